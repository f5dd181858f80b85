/*
 * Looks up a paragraph row's title text and its container in the inflated item view and stores
 * them in the holder, and unbind nulls them again. ButterKnife.bind locates this class from the
 * holder's class name.
 */
package com.obveria.wclassroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class ChatAdapter$DLViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.DLViewHolder target;

  @UiThread
  public ChatAdapter$DLViewHolder_ViewBinding(ChatAdapter.DLViewHolder target, View source) {
    this.target = target;

    target.tvDuanLuo = Utils.findRequiredViewAsType(source, R.id.item_chat_send_duanluo_name, "field 'tvDuanLuo'", TextView.class);
    target.rlDL = Utils.findRequiredViewAsType(source, R.id.rl_item_chat_send_duanluo, "field 'rlDL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.DLViewHolder target = this.target;
    // Once cleared, target is null, so any later unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDuanLuo = null;
    target.rlDL = null;
  }
}
