/*
 * Connects a ChatTeacherActivity layout to that activity with Butter Knife. It looks up 39 views
 * and writes them into activity fields, and gives 13 views listeners that forward to four activity
 * methods. Five views report through checked-change listeners: four go to onCheckedChangeListener
 * and one goes to danmuListener. Four clicks go to onViewClicked and four go to onSettingClicked.
 * Each view that has a listener is also kept in a private field so that unbind can detach it.
 * unbind reverses both steps, nulling the activity fields first and then removing every listener,
 * and may run once per binding.
 */
package com.obveria.wclassroom.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.NoScrollViewPager;
import com.obveria.wclassroom.widget.RoundImageView;
import com.obveria.wclassroom.widget.TittleBar;
import com.obveria.wclassroom.widget.ToggleRadioButton;

public class ChatTeacherActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what makes a second unbind throw.
     */
    private ChatTeacherActivity target;
    /**
     * The 13 View fields hold only the views that carry listeners, so unbind can reach those
     * without an activity field (the danmu toggle, comment icon, tip close and the four setting
     * entries) and detach them.
     */
    private View rbChatYunyinView;
    private View rbChatTextView;
    private View rbChatPicView;
    private View rbChatSettingView;
    private View btTextSendView;
    private View chatPptTvView;
    private View ivChatDanmuView;
    private View ivChatPinglunView;
    private View ivTipCloseView;
    private View llSettingClassFolderView;
    private View btAllowPlView;
    private View btDlSettingView;
    private View btEndLiveView;

    /**
     * Uses the window's decor view as the search root, which contains the content layout only once
     * setContentView has run; calling this earlier makes the first required lookup throw.
     */
    public ChatTeacherActivity_ViewBinding(ChatTeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order, and the first missing or mistyped view throws, leaving the
     * activity with only the fields bound before it; source may be any view that contains all the
     * ids below.
     */
    public ChatTeacherActivity_ViewBinding(final ChatTeacherActivity target, View source) {
        this.target = target;

        target.rcvChatPinglun = Utils.findRequiredViewAsType(source, R.id.rcv_chat_pinglun, "field 'rcvChatPinglun'", XRecyclerView.class);
        // The voice toggle is needed both as a field and as a listener source, so it is fetched
        // untyped, cast with castView for the field, and saved in rbChatYunyinView for unbind.
        View view = Utils.findRequiredView(source, R.id.rb_chat_yunyin, "field 'rbChatYunyin' and method 'onCheckedChangeListener'");
        target.rbChatYunyin = Utils.castView(view, R.id.rb_chat_yunyin, "field 'rbChatYunyin'", ToggleRadioButton.class);
        // The listener is attached through a cast to CompoundButton, so the view at this id must
        // be one; unlike the click listeners it is not debounced and fires on every checked change
        // in either direction, including programmatic setChecked calls.
        rbChatYunyinView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeListener(buttonView, isChecked);
            }
        });
        // All four bottom toggles share onCheckedChangeListener, and the buttonView argument is
        // the only thing that tells it which toggle changed.
        view = Utils.findRequiredView(source, R.id.rb_chat_text, "field 'rbChatText' and method 'onCheckedChangeListener'");
        target.rbChatText = Utils.castView(view, R.id.rb_chat_text, "field 'rbChatText'", ToggleRadioButton.class);
        rbChatTextView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeListener(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_chat_pic, "field 'rbChatPic' and method 'onCheckedChangeListener'");
        target.rbChatPic = Utils.castView(view, R.id.rb_chat_pic, "field 'rbChatPic'", ToggleRadioButton.class);
        rbChatPicView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeListener(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_chat_setting, "field 'rbChatSetting' and method 'onCheckedChangeListener'");
        target.rbChatSetting = Utils.castView(view, R.id.rb_chat_setting, "field 'rbChatSetting'", ToggleRadioButton.class);
        rbChatSettingView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangeListener(buttonView, isChecked);
            }
        });
        // From here on, views bound only as fields are fetched with findRequiredViewAsType, which
        // combines the lookup and the type check in one call.
        target.rgChatBottom = Utils.findRequiredViewAsType(source, R.id.rg_chat_bottom, "field 'rgChatBottom'", RadioGroup.class);
        target.etChatInput = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'etChatInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_text_send, "field 'btTextSend' and method 'onViewClicked'");
        target.btTextSend = Utils.castView(view, R.id.bt_text_send, "field 'btTextSend'", Button.class);
        btTextSendView = view;
        // Debounced: further clicks before the main thread's next pass are dropped, so one tap on
        // the send button yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTextInput = Utils.findRequiredViewAsType(source, R.id.ll_text_input, "field 'llTextInput'", LinearLayout.class);
        target.chatToolLl = Utils.findRequiredViewAsType(source, R.id.chat_tool_ll, "field 'chatToolLl'", LinearLayout.class);
        // vpSendVoice must be a NoScrollViewPager and xrcvChat a SwipeRecyclerView, or subclasses
        // of them; a plain ViewPager or RecyclerView at these ids fails the type check and throws.
        target.vpSendVoice = Utils.findRequiredViewAsType(source, R.id.vp_send_voice, "field 'vpSendVoice'", NoScrollViewPager.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.tlChatVoice = Utils.findRequiredViewAsType(source, R.id.tl_chat_voice, "field 'tlChatVoice'", TabLayout.class);
        target.llYuyin = Utils.findRequiredViewAsType(source, R.id.ll_yuyin, "field 'llYuyin'", LinearLayout.class);
        target.xrcvChat = Utils.findRequiredViewAsType(source, R.id.xrcv_chat, "field 'xrcvChat'", SwipeRecyclerView.class);
        target.bslChat = Utils.findRequiredViewAsType(source, R.id.bsl_chat, "field 'bslChat'", BottomSheetLayout.class);
        target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.tbChat = Utils.findRequiredViewAsType(source, R.id.tb_chat, "field 'tbChat'", TittleBar.class);
        // This icon and label are fields separate from the clickable bt_allow_pl and bt_end_live
        // containers bound further down, and only those containers receive the clicks.
        target.btAllowPlIv = Utils.findRequiredViewAsType(source, R.id.bt_allow_pl_iv, "field 'btAllowPlIv'", ImageView.class);
        target.btAllowPlTv = Utils.findRequiredViewAsType(source, R.id.bt_allow_pl_tv, "field 'btAllowPlTv'", TextView.class);
        target.btEndLiveIv = Utils.findRequiredViewAsType(source, R.id.bt_end_live_iv, "field 'btEndLiveIv'", ImageView.class);
        target.llGiftGroup = Utils.findRequiredViewAsType(source, R.id.ll_gift_group, "field 'llGiftGroup'", LinearLayout.class);
        target.tvChatDianZan = Utils.findRequiredViewAsType(source, R.id.tv_chat_dianzan, "field 'tvChatDianZan'", TextView.class);
        target.tvChatPeople = Utils.findRequiredViewAsType(source, R.id.tv_chat_people, "field 'tvChatPeople'", TextView.class);
        target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_begin_time, "field 'tvBeginTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvName'", TextView.class);
        target.rivTeacher = Utils.findRequiredViewAsType(source, R.id.riv_teacher, "field 'rivTeacher'", RoundImageView.class);
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_chat_time, "field 'rlTime'", RelativeLayout.class);
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_teacher_guide, "field 'tvGuide'", TextView.class);
        target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_chat_people, "field 'ivPeople'", ImageView.class);
        target.chatToolZhezhaoLl = Utils.findRequiredViewAsType(source, R.id.chat_tool_zhezhao_ll, "field 'chatToolZhezhaoLl'", LinearLayout.class);
        target.chatTop = Utils.findRequiredViewAsType(source, R.id.chat_top, "field 'chatTop'", ImageView.class);
        target.chatBottom = Utils.findRequiredViewAsType(source, R.id.chat_bottom, "field 'chatBottom'", ImageView.class);
        target.chatMobileLl = Utils.findRequiredViewAsType(source, R.id.chat_mobile_ll, "field 'chatMobileLl'", LinearLayout.class);
        target.flChatPptTitle = Utils.findRequiredViewAsType(source, R.id.fl_chat_ppt_title, "field 'flChatPptTitle'", FrameLayout.class);
        target.chatPptIv = Utils.findRequiredViewAsType(source, R.id.chat_ppt_iv, "field 'chatPptIv'", ImageView.class);
        target.chatPptBanner = Utils.findRequiredViewAsType(source, R.id.chat_ppt_banner, "field 'chatPptBanner'", Banner.class);
        // The PPT label is the last view that is both a field and a click source; like the send
        // button it routes to onViewClicked.
        view = Utils.findRequiredView(source, R.id.chat_ppt_tv, "field 'chatPptTv' and method 'onViewClicked'");
        target.chatPptTv = Utils.castView(view, R.id.chat_ppt_tv, "field 'chatPptTv'", TextView.class);
        chatPptTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The danmu toggle has no activity field, so its checked state reaches the activity only
        // through danmuListener, and the CompoundButton cast still requires the view to be a
        // CompoundButton.
        view = Utils.findRequiredView(source, R.id.iv_chat_danmu, "method 'danmuListener'");
        ivChatDanmuView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.danmuListener(buttonView, isChecked);
            }
        });
        // The comment icon and tip close button share onViewClicked with the send button and the
        // PPT label, four sources in all, told apart only by the view passed in.
        view = Utils.findRequiredView(source, R.id.iv_chat_pinglun, "method 'onViewClicked'");
        ivChatPinglunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tip_close, "method 'onViewClicked'");
        ivTipCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four setting entries route to onSettingClicked, a separate handler from
        // onViewClicked, so moving an id between the two groups changes which method handles it.
        view = Utils.findRequiredView(source, R.id.ll_setting_class_folder, "method 'onSettingClicked'");
        llSettingClassFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_allow_pl, "method 'onSettingClicked'");
        btAllowPlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_dl_setting, "method 'onSettingClicked'");
        btDlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_end_live, "method 'onSettingClicked'");
        btEndLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The null check together with the early clear makes a repeated unbind fail with
        // IllegalStateException instead of working on fields that are already null.
        ChatTeacherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are cleared first, so the activity holds no views after unbind, and any
        // of its code that reads them afterwards sees null.
        target.rcvChatPinglun = null;
        target.rbChatYunyin = null;
        target.rbChatText = null;
        target.rbChatPic = null;
        target.rbChatSetting = null;
        target.rgChatBottom = null;
        target.etChatInput = null;
        target.btTextSend = null;
        target.llTextInput = null;
        target.chatToolLl = null;
        target.vpSendVoice = null;
        target.llSetting = null;
        target.tlChatVoice = null;
        target.llYuyin = null;
        target.xrcvChat = null;
        target.bslChat = null;
        target.rlTips = null;
        target.flContent = null;
        target.tbChat = null;
        target.btAllowPlIv = null;
        target.btAllowPlTv = null;
        target.btEndLiveIv = null;
        target.llGiftGroup = null;
        target.tvChatDianZan = null;
        target.tvChatPeople = null;
        target.tvBeginTime = null;
        target.tvName = null;
        target.rivTeacher = null;
        target.rlTime = null;
        target.tvGuide = null;
        target.ivPeople = null;
        target.chatToolZhezhaoLl = null;
        target.chatTop = null;
        target.chatBottom = null;
        target.chatMobileLl = null;
        target.flChatPptTitle = null;
        target.chatPptIv = null;
        target.chatPptBanner = null;
        target.chatPptTv = null;

        ((CompoundButton) rbChatYunyinView).setOnCheckedChangeListener(null);
        rbChatYunyinView = null;
        ((CompoundButton) rbChatTextView).setOnCheckedChangeListener(null);
        rbChatTextView = null;
        ((CompoundButton) rbChatPicView).setOnCheckedChangeListener(null);
        rbChatPicView = null;
        ((CompoundButton) rbChatSettingView).setOnCheckedChangeListener(null);
        rbChatSettingView = null;
        // Removing each listener drops an anonymous class that captures the activity, so a view
        // kept alive elsewhere cannot call back into it after unbind.
        btTextSendView.setOnClickListener(null);
        btTextSendView = null;
        chatPptTvView.setOnClickListener(null);
        chatPptTvView = null;
        ((CompoundButton) ivChatDanmuView).setOnCheckedChangeListener(null);
        ivChatDanmuView = null;
        ivChatPinglunView.setOnClickListener(null);
        ivChatPinglunView = null;
        ivTipCloseView.setOnClickListener(null);
        ivTipCloseView = null;
        llSettingClassFolderView.setOnClickListener(null);
        llSettingClassFolderView = null;
        btAllowPlView.setOnClickListener(null);
        btAllowPlView = null;
        btDlSettingView.setOnClickListener(null);
        btDlSettingView = null;
        // After this, every stored view field is null and the binding cannot be reused; binding
        // again needs a new instance.
        btEndLiveView.setOnClickListener(null);
        btEndLiveView = null;
    }
}
