/*
 * Binds the voice message row: it locates the container, avatar, name, spinner, bubble, play
 * button, duration text, custom seek bar and an extra themed image, assigns each to the holder,
 * and unbind clears them all. The holder constructor's ButterKnife.bind reaches this class by name
 * once per created holder.
 */
package com.obveria.wclassroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.MySeekBar;
import com.obveria.wclassroom.widget.RoundImageView;

public class ChatAdapter$VoiceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; null once unbound.
   */
  private ChatAdapter.VoiceViewHolder target;

  @UiThread
  public ChatAdapter$VoiceViewHolder_ViewBinding(ChatAdapter.VoiceViewHolder target, View source) {
    this.target = target;

    // Every lookup is required; a missing id or another view type throws with the quoted field
    // name.
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_item_chat_send_voice, "field 'rlVoice'", RelativeLayout.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_item_chat_send_voice_riv, "field 'riv'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_send_voice_name, "field 'tvName'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_item_chat_send_voice, "field 'pb'", ProgressBar.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.item_chat_send_voice_rl, "field 'rlMessage'", RelativeLayout.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_item_start, "field 'btStart'", Button.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_item_voice_time, "field 'tvTime'", TextView.class);
    // The seek bar must be the MySeekBar type, since the adapter hands this view to the shared
    // player.
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb_item, "field 'sb'", MySeekBar.class);
    target.ivVoiceLongMao = Utils.findRequiredViewAsType(source, R.id.item_chat_send_voice_iv_longmao, "field 'ivVoiceLongMao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.VoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so that a second unbind throws at the check above.
    this.target = null;

    target.rlVoice = null;
    target.riv = null;
    target.tvName = null;
    target.pb = null;
    target.rlMessage = null;
    target.btStart = null;
    target.tvTime = null;
    target.sb = null;
    target.ivVoiceLongMao = null;
  }
}
