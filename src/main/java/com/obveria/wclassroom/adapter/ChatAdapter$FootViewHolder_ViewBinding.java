/*
 * Fills the footer holder's two text buttons and its container from the item view, and unbind
 * drops those references. The holder's ButterKnife.bind call reaches this class by name.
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

public class ChatAdapter$FootViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind.
   */
  private ChatAdapter.FootViewHolder target;

  @UiThread
  public ChatAdapter$FootViewHolder_ViewBinding(ChatAdapter.FootViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested type, and the
    // quoted field name goes into that error.
    target.btChatEnd = Utils.findRequiredViewAsType(source, R.id.bt_chat_dl_end, "field 'btChatEnd'", TextView.class);
    target.btChatDlZhiboEnd = Utils.findRequiredViewAsType(source, R.id.bt_chat_dl_zhibo_end, "field 'btChatDlZhiboEnd'", TextView.class);
    target.rlDl = Utils.findRequiredViewAsType(source, R.id.rl_dl, "field 'rlDl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btChatEnd = null;
    target.btChatDlZhiboEnd = null;
    target.rlDl = null;
  }
}
