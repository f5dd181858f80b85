/*
 * Binds the ID card row: it finds seven views by id, casts each to the holder field's type and
 * assigns it, and unbind later sets every one back to null. ButterKnife.bind in the holder
 * constructor picks this class by name, so the constructor runs once per created holder.
 */
package com.obveria.wclassroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.RoundAngleImageView;
import com.obveria.wclassroom.widget.RoundImageView;

public class ChatAdapter$IDCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here marks the bindings as gone.
   */
  private ChatAdapter.IDCardViewHolder target;

  @UiThread
  public ChatAdapter$IDCardViewHolder_ViewBinding(ChatAdapter.IDCardViewHolder target, View source) {
    this.target = target;

    // Every id here is required: a layout lacking one, or holding a view of another type, makes
    // the lookup throw with the quoted field name.
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_item_chat_send_id, "field 'rlIdcard'", RelativeLayout.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_item_chat_send_id, "field 'riv'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_send_id_name, "field 'tvName'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_item_chat_send_id, "field 'pb'", ProgressBar.class);
    target.raivContent = Utils.findRequiredViewAsType(source, R.id.iv_chat_send_id_pic, "field 'raivContent'", RoundAngleImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_chat_send_id_card_name, "field 'tvTittle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_send_id_card_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.IDCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.rlIdcard = null;
    target.riv = null;
    target.tvName = null;
    target.pb = null;
    target.raivContent = null;
    target.tvTittle = null;
    target.tvContent = null;
  }
}
