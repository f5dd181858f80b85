/*
 * Binds the view with id chat_listent_iv to the fragment's chatListentIv and clears it on unbind.
 * The fragment binds in initView and unbinds in onDestroyView, and a second unbind throws because
 * target is nulled the first time.
 */
package com.obveria.wclassroom.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class ChatVoiceSendFragment_ViewBinding implements Unbinder {
  private ChatVoiceSendFragment target;

  public ChatVoiceSendFragment_ViewBinding(ChatVoiceSendFragment target, View source) {
    this.target = target;

    target.chatListentIv = Utils.findRequiredViewAsType(source, R.id.chat_listent_iv, "field 'chatListentIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatVoiceSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatListentIv = null;
  }
}
