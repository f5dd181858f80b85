/*
 * Binds the text message row: seven views, including the bubble container and an extra image that
 * only one theme shows, are found by id and cast to the holder's field types, and unbind nulls
 * each one. ButterKnife.bind in the holder's constructor reaches this class by name.
 */
package com.obveria.wclassroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.RoundImageView;

public class ChatAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.TextViewHolder target;

  @UiThread
  public ChatAdapter$TextViewHolder_ViewBinding(ChatAdapter.TextViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is absent.
    target.rlText = Utils.findRequiredViewAsType(source, R.id.rl_item_chat_send_text, "field 'rlText'", RelativeLayout.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_item_chat_send_text, "field 'riv'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_send_text_name, "field 'tvName'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_item_chat_send_wenzi, "field 'pb'", ProgressBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_send_text_content, "field 'tvContent'", TextView.class);
    target.ivLongMao = Utils.findRequiredViewAsType(source, R.id.item_chat_send_text_iv_longmao, "field 'ivLongMao'", ImageView.class);
    // This field is typed RelativeLayout, so the view at that id must be one, or the lookup
    // throws.
    target.llItemChatSendText = Utils.findRequiredViewAsType(source, R.id.ll_item_chat_send_text, "field 'llItemChatSendText'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above instead of clearing twice.
    this.target = null;

    target.rlText = null;
    target.riv = null;
    target.tvName = null;
    target.pb = null;
    target.tvContent = null;
    target.ivLongMao = null;
    target.llItemChatSendText = null;
  }
}
