/*
 * Fills the fragment's fragmentVoiceTv field by id from the inflated view and clears it again on
 * unbind; ButterKnife.bind returns it as the fragment's Unbinder.
 */
package com.obveria.wclassroom.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class ChatVoiceListenFragment_ViewBinding implements Unbinder {
    private ChatVoiceListenFragment target;

    public ChatVoiceListenFragment_ViewBinding(ChatVoiceListenFragment target, View source) {
        this.target = target;
        target.fragmentVoiceTv = Utils.findRequiredViewAsType(source, R.id.fragment_voice_tv, "field 'fragmentVoiceTv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatVoiceListenFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentVoiceTv = null;
    }
}
