/*
 * Binds the picture row: the container, avatar, name, send spinner, image and send-failure warning
 * icon are looked up in the item view and stored on the holder, and unbind clears them. The
 * holder's Glide target field is not touched here.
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
import com.obveria.wclassroom.widget.RoundAngleImageView;
import com.obveria.wclassroom.widget.RoundImageView;

public class ChatAdapter$PicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbound.
   */
  private ChatAdapter.PicViewHolder target;

  @UiThread
  public ChatAdapter$PicViewHolder_ViewBinding(ChatAdapter.PicViewHolder target, View source) {
    this.target = target;

    // Lookups run against this row's own item view, so each holder gets its own views; a missing
    // id or a wrong type throws naming the field.
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_item_chat_send_pic, "field 'rlPic'", RelativeLayout.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_item_chat_send_pic, "field 'riv'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_send_pic_name, "field 'tvName'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_item_chat_send_pic, "field 'pb'", ProgressBar.class);
    target.raivContent = Utils.findRequiredViewAsType(source, R.id.item_chat_send_pic_raiv, "field 'raivContent'", RoundAngleImageView.class);
    target.itemChatSendPicWarn = Utils.findRequiredViewAsType(source, R.id.item_chat_send_pic_warn, "field 'itemChatSendPicWarn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.PicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.rlPic = null;
    target.riv = null;
    target.tvName = null;
    target.pb = null;
    target.raivContent = null;
    target.itemChatSendPicWarn = null;
  }
}
