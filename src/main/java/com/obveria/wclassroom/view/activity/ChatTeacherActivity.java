/*
 * Runs the teacher's side of a live classroom chat. It reads the room id, start time, class status
 * and live type from the launching intent, builds the message list, the comment sheet, the
 * paragraph sheet, the voice pager and the courseware banner, then hands network work to
 * ChatPresenter, which reports back through the ITeacherChatView callbacks. Chat state lives in
 * chatList, a LinkedList whose tail is a sentinel item (lastMessageData); refreshMessages,
 * tihuanPicList and showHistoryMessage insert around it so it stays last. IM events arrive on the
 * main thread in MessageEventBus, which adds or removes comments and messages and updates the
 * online and like counters. A single Timer drops the countdown header at the start time and
 * expires gift bubbles once a second until onDestroy cancels it.
 */
package com.obveria.wclassroom.view.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.ChatAdapter;
import com.obveria.wclassroom.adapter.DLAdapter;
import com.obveria.wclassroom.adapter.PLAdapter;
import com.obveria.wclassroom.adapter.VoiceAdapter;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.entry.AddPPTEntity;
import com.obveria.wclassroom.entry.MessageInfo;
import com.obveria.wclassroom.entry.TeacherModel;
import com.obveria.wclassroom.entry.chat.HistoryMessageData;
import com.obveria.wclassroom.entry.chat.HistoryMessageDataContent;
import com.obveria.wclassroom.entry.chat.MessageContent;
import com.obveria.wclassroom.entry.duanluo.DLData;
import com.obveria.wclassroom.entry.pinglun.HistoryPLData;
import com.obveria.wclassroom.entry.pinglun.PLDataContent;
import com.obveria.wclassroom.entry.pinglun.PLMessageContent;
import com.obveria.wclassroom.event.IMClientManager;
import com.obveria.wclassroom.presenter.ChatPresenter;
import com.obveria.wclassroom.util.DateUtil;
import com.obveria.wclassroom.util.GlideImageLoader;
import com.obveria.wclassroom.util.LogUtil;
import com.obveria.wclassroom.util.MyMediaPlayer;
import com.obveria.wclassroom.util.UIUtils;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.ITeacherChatView;
import com.obveria.wclassroom.view.fragment.ChatVoiceListenFragment;
import com.obveria.wclassroom.view.fragment.ChatVoiceSendFragment;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;
import com.obveria.wclassroom.widget.NoScrollViewPager;
import com.obveria.wclassroom.widget.RoundImageView;
import com.obveria.wclassroom.widget.TittleBar;
import com.obveria.wclassroom.widget.ToggleRadioButton;
import com.obveria.wclassroom.widget.keyword.KeyboardHeightObserver;
import com.obveria.wclassroom.widget.keyword.KeyboardHeightProvider;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the keyboard-height observer that lifts the tool bar, and as
 * the click listener for the sheet buttons. It is also the touch listener for the chat list and
 * content area, where a touch clears the bottom radio group.
 */
public class ChatTeacherActivity extends BaseActivity implements KeyboardHeightObserver, ITeacherChatView, View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "ChatTeacherActivity";
    /**
     * Request code given to the image picker's forResult and matched in onActivityResult, which
     * then sends each chosen image.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Tags for showDLDialog: TAG_DL_ADD opens a new paragraph by name, and TAG_DL_EDIT renames the
     * DLData passed with it.
     */
    public static final int TAG_DL_ADD = 0;
    public static final int TAG_DL_EDIT = 1;
    @BindView(R.id.et_chat_input)
    EditText etChatInput;
    @BindView(R.id.rb_chat_text)
    ToggleRadioButton rbChatText;
    @BindView(R.id.rb_chat_pic)
    ToggleRadioButton rbChatPic;
    @BindView(R.id.rb_chat_yunyin)
    ToggleRadioButton rbChatYunyin;
    @BindView(R.id.rb_chat_setting)
    ToggleRadioButton rbChatSetting;
    @BindView(R.id.rg_chat_bottom)
    RadioGroup rgChatBottom;
    @BindView(R.id.rcv_chat_pinglun)
    XRecyclerView rcvChatPinglun;
    @BindView(R.id.ll_yuyin)
    LinearLayout llYuyin;
    @BindView(R.id.tl_chat_voice)
    TabLayout tlChatVoice;
    @BindView(R.id.vp_send_voice)
    NoScrollViewPager vpSendVoice;
    @BindView(R.id.bt_text_send)
    Button btTextSend;
    @BindView(R.id.tb_chat)
    TittleBar tbChat;
    @BindView(R.id.tv_beginTime)
    TextView tvBeginTime;
    @BindView(R.id.rtlTime)
    RelativeLayout rlTime;
    @BindView(R.id.iv_teacher)
    RoundImageView rivTeacher;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.tv_teacher_guide)
    TextView tvGuide;
    @BindView(R.id.ll_text_input)
    LinearLayout llTextInput;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.xrcv_chat)
    SwipeRecyclerView xrcvChat;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_tool)
    LinearLayout chatToolLl;
    @BindView(R.id.ll_tool_zhezhao)
    LinearLayout chatToolZhezhaoLl;
    @BindView(R.id.ll_toast)
    LinearLayout chatMobileLl;
    @BindView(R.id.chat_ppt_tv)
    TextView chatPptTv;
    @BindView(R.id.chat_ppt_banner)
    Banner chatPptBanner;
    @BindView(R.id.chat_ppt_iv)
    ImageView chatPptIv;
    @BindView(R.id.ll_gift_group)
    LinearLayout llGiftGroup;
    @BindView(R.id.iv_chat_people)
    ImageView ivPeople;
    @BindView(R.id.tv_chat_people)
    TextView tvChatPeople;
    @BindView(R.id.tv_chat_dianzan)
    TextView tvChatDianZan;
    @BindView(R.id.iv_chat_top)
    ImageView chatTop;
    @BindView(R.id.iv_chat_bottom)
    ImageView chatBottom;
    @BindView(R.id.bt_end_live_iv)
    ImageView btEndLiveIv;
    @BindView(R.id.bt_allow_pl_iv)
    ImageView btAllowPlIv;
    @BindView(R.id.bt_allow_pl_tv)
    TextView btAllowPlTv;
    @BindView(R.id.bsl_chat) BottomSheetLayout bslChat;
    @BindView(R.id.fl_chat_ppt_title)
    FrameLayout flChatPptTitle;
    private ChatAdapter chatAdapter;
    private BottomSheetDialog bottomSheetDialog;
    private XRecyclerView xrcvPinglun;
    private View plView, dlView;
    private AlertDialog dialog;
    /**
     * imUserId is built in initView as rand + "_" + the stored user id, so room "8812" and user 35
     * give "8812_35"; initData logs in to IM with it.
     */
    private String imUserId, rand, beginTime, classRoomName, classroomId;
    private RelativeLayout rlHeader;
    private Runnable runnable = null;
    private TextView headTimeTv, guideTv;

    private ImageView guideBackIv;
    private LinearLayoutManager chatLayoutManager;
    private ChatPresenter presenter = new ChatPresenter(this, this);
    /**
     * Sentinel message created in initData with content type 5 and no message id; the list code
     * removes and re-appends it so real messages are inserted before it.
     */
    private HistoryMessageData lastMessageData;
    /**
     * A LinkedList, because history pages are prepended with addAll(0, ...) while new messages go
     * just before the tail sentinel.
     */
    private LinkedList<HistoryMessageData> chatList = new LinkedList<>();
    private List<HistoryPLData> plList = new LinkedList<>();
    private List<DLData> dlDataList = new ArrayList<>();
    private DLAdapter dlAdapter;
    private BottomSheetDialog dlBottomSheetDialog;
    private AlertDialog dlDialog;
    private Handler handler = new Handler();
    /**
     * Passed to presenter.getHistoryMessage; showHistoryMessage reads it to choose between
     * replacing the list for a paragraph jump (FIND_MSG_DL) and prepending an ordinary history
     * page.
     */
    private int queryType = FIND_MSG_NORMAL;//刚进入界面为0，查询历史记录为1,查询新的历史记录为2
    /**
     * Page number for history queries; DLAddListener resets it to 0 when jumping to a paragraph.
     */
    private int chatPage = 1;
    /**
     * Comment page number, incremented on each pull-to-refresh of the comment sheet and reset to 1
     * whenever the sheet is closed or cancelled.
     */
    private int pingLunPage = 1;
    /**
     * Set in initView to the number of headers above the messages: 2 while the time header
     * remains, 1 once it is gone. showHistoryMessage adds it to the page size, so ten prepended
     * messages under two headers scroll to position 12, where the previously first message now
     * sits.
     */
    private int itemNum = 1; //查询历史记录会更新headview，所以要保存headview的条目
    /**
     * Anchor message id sent with history queries; showHistoryMessage replaces it with the id of
     * the first loaded message after a paragraph query.
     */
    private String messageID = null;
    /**
     * Read only by showLoinOutDialog: when true, leaving asks for confirmation first; when false,
     * it logs out and finishes at once.
     */
    private boolean statusType = false;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Set by setParaState and reset by endDLSuccess together with paragraphId and colorValue.
     * DLListener uses it to choose between opening a new paragraph and ending the current one.
     */
    private boolean isDlFinish = true;//判断上一个段落是否结束
    /**
     * Id of the open paragraph, 0 when none; sendText, sendPic and sendErrorPic receive it so each
     * message is filed under that paragraph.
     */
    private int paragraphId = 0;
    /**
     * Colour of the open paragraph, sent with each message; null when no paragraph is open.
     */
    private String colorValue = null;
    private LinearLayout llEmptyPl;
    private PLAdapter plAdapter;
    private ProgressDialog progressDialog;
    /**
     * Class status from the "status" extra. Value 2 disables sending, hides the online count and
     * marks the adapter as ended; value 1 drops the countdown header straight away.
     */
    private int classStatus;
    /**
     * Index 0 is storage write and index 1 is camera; checkPer and onActivityResult read them by
     * index, and onRequestPermissionsResult looks only at the result for index 0.
     */
    private String[] permissions =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
    /**
     * Mirrors the comment permission set by setPLState (true when students may comment) and
     * chooses which confirmation dialog bt_allow_pl opens.
     */
    private boolean allowPL = true;
    /**
     * True between onStop and onResume; while set, incoming comment events are dropped instead of
     * added to the sheet.
     */
    private boolean isStop = false;
    /**
     * Set when a paragraph row is tapped, so the next FIND_MSG_DL result replaces chatList instead
     * of being prepended; showHistoryMessage clears it after the first use.
     */
    private boolean isFirstSerchDL = false;
    private CustomPopWindow customPopWindow;

    /**
     * Read by showHistoryMessage: with value 1 it first looks for dlId among the messages already
     * loaded and scrolls there instead of inserting the new page.
     */
    private int dlType = 0;// 0时为正常状态，1为按照普通查询，2为点击未读消息向后查，应该在这里面设置messageIDf

    public static final int FIND_MSG_NORMAL = 0;   //未锚点查询
    public static final int FIND_MSG_DL = 1;  //查询之前段落id
    public static final int FIND_AFTER_MSG_DL = 2; //锚点查询后的

    /**
     * Courseware image URLs, rebuilt by getPPTList and shared with the banner click handler, which
     * opens the full-screen preview at the tapped index.
     */
    private List<String> imgstr;
    /**
     * Comment total taken from the latest comment event.
     */
    private int pinglunNumber;
    /**
     * From the "liveType" extra; 0 hides the courseware title area and its toggle.
     */
    private int liveType;
    private boolean pptType;
    /**
     * List headers, added time header first. timeView is set to null once the start time passes or
     * the class is already live, and that null test elsewhere tells whether one or two headers
     * precede the messages.
     */
    private View timeView = null;
    private View tipView = null;

    /**
     * Builds every list, sheet and dialog and issues the first history query. The "beginTime"
     * extra is parsed with the pattern yyyy-MM-dd HH:mm:ss and the result is used directly, so
     * callers must pass a string in that form.
     */
    @Override
    protected void initView() {
        alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.chat_mobile);
        Intent intent = getIntent();
        rand = intent.getStringExtra("rand");//直播间id
        String shareImg = intent.getStringExtra("headerImg");//老师头像
        imUserId = rand + "_" + MyApp.UserPF.readUserId();
        beginTime = intent.getStringExtra("beginTime");//开课时间
        classRoomName = intent.getStringExtra("classRoomName");//课堂名称
        classroomId = intent.getIntExtra("classroomId", 0) + "";
        classStatus = intent.getIntExtra("status", 0);
        liveType = intent.getIntExtra("liveType", 0);
        // The parsed start time decides the banner: if now is later the banner is hidden,
        // otherwise it shows "live starts at" with the given time.
        long beginMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                parse(beginTime, new ParsePosition(0)).getTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime > beginMillis) {
            tvBeginTime.setVisibility(View.GONE);
        } else {
            tvBeginTime.setText("直播将于" + beginTime + "开启");
        }
        tbChat.setTittleContent(classRoomName);
        tbChat.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoinOutDialog();
            }
        });
        Glide.with(this).load(shareImg).asBitmap().into(rivTeacher);
        tvName.setText(MyApp.UserPF.readUserName());
        // For an ended class the first three bottom buttons are disabled and an overlay covers the
        // tool bar; tapping it only toasts that no content can be added.
        if (classStatus == 2) {
            rgChatBottom.getChildAt(0).setEnabled(false);
            rgChatBottom.getChildAt(1).setEnabled(false);
            rgChatBottom.getChildAt(2).setEnabled(false);
            chatToolZhezhaoLl.setVisibility(View.VISIBLE);
            btEndLiveIv.setImageResource(R.mipmap.zhibo_end_false);
            chatToolZhezhaoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(ChatTeacherActivity.this, "课程已结束，无法增加内容", Toast.LENGTH_SHORT).show();
                }
            });
        }
        setKeyWordHight();
        initBottomViewPager();

        // Both sheet bodies are inflated once and reused as the content of their bottom-sheet
        // dialogs for the life of the screen.
        plView = LayoutInflater.from(ChatTeacherActivity.this).inflate(R.layout.layout_chat_pinglun, null, false);
        dlView = LayoutInflater.from(ChatTeacherActivity.this).inflate(R.layout.layout_chat_duanluo, null, false);
        final ImageView plClose = plView.findViewById(R.id.iv_pl_close);
        ImageView dlClose = dlView.findViewById(R.id.iv_dl_close);
        TextView dlAdd = dlView.findViewById(R.id.tv_add_duanluo);
        if (classStatus == 2) {
            dlAdd.setVisibility(View.GONE);
        }
        llEmptyPl = plView.findViewById(R.id.ll_empty_pl);
        dlAdd.setOnClickListener(this);
        dlClose.setOnClickListener(this);
        plClose.setOnClickListener(this);

        XRecyclerView xrcvDl = dlView.findViewById(R.id.xrcv_duanluo);
        dlAdapter = new DLAdapter(dlDataList, new DLAddListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvDl.setLayoutManager(layoutManager);
        xrcvDl.setAdapter(dlAdapter);
        xrcvDl.setPullRefreshEnabled(false);
        xrcvDl.setLoadingMoreEnabled(false);

        xrcvPinglun = plView.findViewById(R.id.xrcv_pinglun);
        LinearLayoutManager plLayoutManager = new LinearLayoutManager(this);
        plLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrcvPinglun.setRefreshProgressStyle(22);
        xrcvPinglun.setLayoutManager(plLayoutManager);
        plAdapter = new PLAdapter(ChatTeacherActivity.this, plList, new PLListener());
        xrcvPinglun.setAdapter(plAdapter);
        xrcvPinglun.setLoadingListener(new PlLoadMoreListener());
        // Older comment pages load through pull-to-refresh (PlLoadMoreListener.onRefresh), not
        // through load-more, which stays disabled.
        xrcvPinglun.setLoadingMoreEnabled(false);


        chatLayoutManager = new LinearLayoutManager(ChatTeacherActivity.this, LinearLayoutManager.VERTICAL, false);
        xrcvChat.setLayoutManager(chatLayoutManager);
        // The null checks keep the headers from being re-inflated, and the insertion order (time,
        // then tip) fixes their positions 0 and 1 above the messages.
        if (timeView == null) {
            timeView = LayoutInflater.from(ChatTeacherActivity.this).inflate(R.layout.layout_chat_time, null, false);
        }
        if (tipView == null) {
            tipView = LayoutInflater.from(ChatTeacherActivity.this).inflate(R.layout.layout_chat_tips, null, false);
        }
        xrcvChat.addHeaderView(timeView);
        xrcvChat.addHeaderView(tipView);
        headTimeTv = timeView.findViewById(R.id.tv_chat_begin_time);
        rlHeader = timeView.findViewById(R.id.rl_chat_header);
        guideBackIv = tipView.findViewById(R.id.iv_tip_close);
        guideTv = tipView.findViewById(R.id.tv_teacher_guide);

        // Same past-start test as above, here deciding whether the header's countdown row is
        // shown.
        if (currentTime > beginMillis) {
            rlHeader.setVisibility(View.GONE);
        } else {
            headTimeTv.setText("直播将于" + beginTime + "开启");
        }
        // Closing the tip removes its header and notifies the adapter so positions are recomputed;
        // itemNum is not changed here.
        guideBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xrcvChat.removeHeaderView(tipView);
                chatAdapter.notifyDataSetChanged();
            }
        });
        myMediaPlayer = new MyMediaPlayer();
        // The adapter holds this same chatList, so each change to chatList below is followed by a
        // notify call. It also gets the paragraph button listener, the long-press menu listener
        // and the shared player.
        chatAdapter = new ChatAdapter(this, chatList, MyApp.UserPF.readUserName(), shareImg,
                new DLListener(), new DLLongListener(), myMediaPlayer, getIntent().getIntExtra("classRoomStyle",0));
        xrcvChat.setAdapter(chatAdapter);
        // First history query: FIND_MSG_NORMAL, page 1 and a null anchor.
        presenter.getHistoryMessage(queryType, chatPage, rand, messageID);
        xrcvChat.setOnTouchListener(this);
        flContent.setOnTouchListener(this);
        // The paragraph name dialog is built once and cannot be cancelled by touching outside;
        // showDLDialog rebinds its buttons on each use.
        View dlAlertView = LayoutInflater.from(MyApp.getContext()).inflate(R.layout.dialog_add_duanluo, null);
        dlDialog = new AlertDialog.Builder(this).setView(dlAlertView).setCancelable(false).create();
        tbChat.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shareByWX();
            }
        });
        clearTiming();
        initOthers();
        presenter.getGuide();
        // When the list's bottom edge moves up, for example when the keyboard shrinks it, it
        // scrolls to the last element after 100 ms so the newest message stays visible.
        xrcvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    xrcvChat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xrcvChat.scrollToPosition(chatList.size() - 1);
                        }
                    }, 100);
                }
            }
        });
        if (classStatus == 2) {
            ivPeople.setVisibility(View.GONE);
            tvChatPeople.setVisibility(View.GONE);
        }
        bottomSheetDialog = new BottomSheetDialog(ChatTeacherActivity.this);
        bottomSheetDialog.setContentView(plView);
        // Looks up the design_bottom_sheet frame inside the dialog so its behaviour can be made
        // non-hideable and a downward drag cannot dismiss it.
        BottomSheetBehavior plBehavior = BottomSheetBehavior.from(bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        plBehavior.setHideable(false);
        // Cancelling the comment sheet resets its paging the same way the close button in onClick
        // does, so the next open starts again from page 1.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                plAdapter.setFinish(false);
                plAdapter.notifyDataSetChanged();
                xrcvPinglun.setPullRefreshEnabled(true);
                pingLunPage = 1;
            }

        });
        dlBottomSheetDialog = new BottomSheetDialog(ChatTeacherActivity.this);
        dlBottomSheetDialog.setContentView(dlView);
        BottomSheetBehavior dlBehavior = BottomSheetBehavior.from(dlBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        dlBehavior.setHideable(false);
        // The paragraph list is cleared on cancel because showDL appends, and the next getDL would
        // otherwise add to the old rows.
        dlBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dlDataList.clear();
                dlAdapter.notifyDataSetChanged();
            }
        });

        // The same beginTime string is converted again by DateUtil for the timer's run date.
        final long time = DateUtil.string2Long(beginTime);

        // This fires once at the start time to drop the countdown header. Timer.schedule with a
        // Date already in the past runs the task at once. The work is posted to the UI thread
        // because Timer runs on its own thread. onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeView != null) {
                            xrcvChat.removeHeaderView(timeView);
                        }
                        timeView = null;
                        chatAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, new Date(time));
        // Status 1 removes the time header at once and leaves itemNum at its default of 1. Status
        // 2 counts two headers only if timeView still exists, and any other status counts two.
        if (classStatus == 1) {
            xrcvChat.removeHeaderView(timeView);
            timeView = null;
        } else if (classStatus == 2) {
            if (timeView != null) {
                itemNum = 2;
            } else {
                itemNum = 1;
            }
        } else {
            itemNum = 2;
        }
        // While the list is dragged or settling, the jump-button panel is shown, its fade is
        // cancelled and any pending hide is removed; when the list comes to rest, showMobile fades
        // it out again.
        xrcvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    chatMobileLl.setVisibility(View.VISIBLE);
                    alphaAnimation.cancel();
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                } else {
                    showMobile();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Live type 0 hides the courseware area and its toggle; any other value shows both.
        if (liveType == 0) {
            flChatPptTitle.setVisibility(View.GONE);
            chatPptTv.setVisibility(View.GONE);
        } else {
            flChatPptTitle.setVisibility(View.VISIBLE);
            chatPptTv.setVisibility(View.VISIBLE);
        }
        chatPptBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ImagePreview.getInstance()
                        .setContext(ChatTeacherActivity.this)
                        .setIndex(position)
                        .setImageList(imgstr)
                        .setZoomTransitionDuration(300)
                        .setEnableClickClose(true)
                        .setEnableDragClose(false)
                        .start();
            }
        });
    }

    /**
     * Starts the fade on the jump-button panel and hides the panel 3000 ms later. The runnable is
     * kept in a field so the next scroll or button tap can remove a pending hide before it fires.
     */
    private void showMobile() {
        chatMobileLl.startAnimation(alphaAnimation);
        runnable = new Runnable() {
            @Override
            public void run() {
                chatMobileLl.clearAnimation();
                chatMobileLl.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Registers for EventBus, logs in to IM as imUserId and shows the progress dialog that
     * showHistoryMessage dismisses. It then appends the sentinel, so chatAdapter and chatList must
     * already exist from initView.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(ChatTeacherActivity.this);
        presenter.initForLogin();//初始化im sdk数据
        presenter.doLogin(imUserId);//精灵登录
        showProgressDialog();
        MessageContent m = new MessageContent();
        m.setContentType(5);
        lastMessageData = new HistoryMessageData();
        HistoryMessageDataContent hcontent = new HistoryMessageDataContent();
        hcontent.setMessageContent(m);
        lastMessageData.setMessageDataContent(hcontent);
        chatList.add(lastMessageData);
        chatAdapter.notifyDataSetChanged();
        // Tells the adapter whether the class has ended (status 2), which it uses when drawing the
        // list.
        if (classStatus == 2) {
            chatAdapter.setEnd(true);
        } else {
            chatAdapter.setEnd(false);
        }
        chatTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xrcvChat.scrollToPosition(0);
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                showMobile();
            }
        });
        // The scroll target adds one while the time header is still present; with 20 adapter items
        // and the header it scrolls to 21, otherwise to 20.
        chatBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeView != null) {
                    xrcvChat.scrollToPosition(chatAdapter.getItemCount() + 1);
                } else {
                    xrcvChat.scrollToPosition(chatAdapter.getItemCount());
                }
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                showMobile();
            }
        });
        // Tapping a failed image resends it: the message content holds the local file path, the
        // entry is removed, and the file is sent again under the current paragraph with width and
        // height 0.
        chatAdapter.addItemClickListener(new ChatAdapter.onItemClickListener() {
            @Override
            public void onCFImageClick(long itemId, int position) {
                File file = new File(chatList.get(position).getMessageDataContent().getMessageContent().getContent());
                chatList.remove(position);
                chatAdapter.notifyDataSetChanged();
                presenter.sendErrorPic(rand, file, paragraphId, colorValue, 0, 0);
            }
        });
    }

    /**
     * Inserts a message just before the sentinel, marks it with send state 1 and scrolls to the
     * end; with [a, b, sentinel] the new item goes to index 2, giving [a, b, data, sentinel].
     */
    @Override
    public void tihuanPicList(HistoryMessageData data) {
        chatList.add(chatList.size() - 1, data);
        data.getMessageDataContent().getMessageContent().setSendState(1);
        chatAdapter.notifyDataSetChanged();
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
        topSmoothScroller.setTargetPosition(chatAdapter.getItemCount());
        chatLayoutManager.startSmoothScroll(topSmoothScroller);

    }
    /**
     * Player shared with the chat adapter; it is paused in onPause and when a message is
     * withdrawn.
     */
    private MyMediaPlayer myMediaPlayer;
    /** Runs the start-time and gift-bubble tasks; cancelled in onDestroy. */
    private final Timer timer = new Timer();

    /**
     * Rebuilds imgstr on every call. An empty list shows the placeholder image; otherwise the
     * banner is made visible and then configured and started, and that setup runs only when it is
     * visible.
     */
    @Override
    public void getPPTList(List<AddPPTEntity> pptList) {
        imgstr = new ArrayList<String>();
        if (pptList.size() <= 0) {
            chatPptIv.setVisibility(View.VISIBLE);
            chatPptBanner.setVisibility(View.GONE);
        } else {
            chatPptIv.setVisibility(View.GONE);
            chatPptBanner.setVisibility(View.VISIBLE);
            for (int i = 0; i < pptList.size(); i++) {
                imgstr.add(pptList.get(i).getCoursewareUrl());
            }
        }
        if (chatPptBanner.getVisibility() == View.VISIBLE) {
            chatPptBanner.setBannerStyle(2);
            chatPptBanner.setImageLoader(new GlideImageLoader());
            chatPptBanner.setImages(imgstr);
            chatPptBanner.setBannerAnimation(Transformer.Default);
            chatPptBanner.setIndicatorGravity(7);
            chatPptBanner.start();
        }
    }

    /**
     * Logs whether the IM client is currently connected to its server.
     */
    public void refreshMyid() {
        Log.e("chatTui", ClientCoreSDK.getInstance().isConnectedToServer() ? "通信正常" : "连接断开");
    }

    /**
     * Registers this activity as the GUI target of the three IM listeners; onDestroy releases the
     * manager.
     */
    private void initOthers() {
        refreshMyid();
        IMClientManager.getInstance(this).getTransDataListener().setMainGUI(this);
        IMClientManager.getInstance(this).getBaseEventListener().setMainGUI(this);
        IMClientManager.getInstance(this).getMessageQoSListener().setMainGUI(this);
    }

    /**
     * Builds the two voice tabs, direct sending and recording, both for the same room and sharing
     * this presenter, and binds the tab strip to the pager.
     */
    private void initBottomViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("直发模式");
        titles.add("录音模式");
        final ChatVoiceListenFragment listenFragment = ChatVoiceListenFragment.getInstance(rand);
        listenFragment.setPresenter(presenter);
        fragmentList.add(listenFragment);
        final ChatVoiceSendFragment sendFragment = ChatVoiceSendFragment.getInstance(rand);
        sendFragment.setPresenter(presenter);
        fragmentList.add(sendFragment);
        VoiceAdapter voiceAdapter = new VoiceAdapter(getSupportFragmentManager(), ChatTeacherActivity.this, fragmentList, titles);
        vpSendVoice.setAdapter(voiceAdapter);
        tlChatVoice.setupWithViewPager(vpSendVoice);
        tlChatVoice.setTabsFromPagerAdapter(voiceAdapter);
    }

    /**
     * Each bottom toggle opens its panel when checked and closes it when unchecked. The picture
     * button unchecks itself after starting the permission check, so it acts as a plain button;
     * the settings panel itself is shown later by setPLState once the comment state is loaded.
     */
    @OnCheckedChanged({R.id.rb_chat_pic, R.id.rb_chat_setting, R.id.rb_chat_text, R.id.rb_chat_yunyin})
    public void onCheckedChangeListener(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.rb_chat_pic:
                rgChatBottom.clearCheck();
                LogUtil.i(TAG, "pic" + isChecked);
                if (isChecked) {
                    checkPer();
                }
                rbChatPic.setChecked(false);
                break;
            case R.id.rb_chat_setting:
                LogUtil.i(TAG, "set" + isChecked);
                if (isChecked) {
                    rgChatBottom.clearCheck();
                    presenter.getPLState(classroomId);
                } else {
                    llSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_chat_text:
                LogUtil.i(TAG, "text" + isChecked);
                if (isChecked) {
                    rgChatBottom.clearCheck();
                    llTextInput.setVisibility(View.VISIBLE);
                    UIUtils.showKeyBoard(this, etChatInput);
                } else {
                    llTextInput.setVisibility(View.GONE);
                    UIUtils.disappearKeyBoard(etChatInput);
                    if (customPopWindow != null) {
                        customPopWindow.dissmiss();
                    }
                }
                break;
            case R.id.rb_chat_yunyin:
                LogUtil.i(TAG, "yuyin" + isChecked);
                if (isChecked) {
                    rgChatBottom.clearCheck();
                    llYuyin.setVisibility(View.VISIBLE);
                } else {
                    llYuyin.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Shows or hides the bubble area. showGift still adds bubbles while it is hidden, and
     * clearTiming still expires them.
     */
    @OnCheckedChanged({R.id.tb_danmu})
    public void danmuListener(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            llGiftGroup.setVisibility(View.VISIBLE);
            UIUtils.showToast("弹幕已开启");
        } else {
            llGiftGroup.setVisibility(View.GONE);
            UIUtils.showToast("弹幕已关闭");
        }
    }


    /**
     * On API 23 and above the picker starts only when camera and storage are both granted.
     * Otherwise, on devices whose brand matches the checked name, app settings open; elsewhere a
     * runtime request with code 321 is made. Below API 23 the picker starts directly.
     */
    private void checkPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                    permissions[1]);
            int hasWritePer = ContextCompat.checkSelfPermission(this,
                    permissions[0]);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                    hasWritePer == PackageManager.PERMISSION_GRANTED) {
                new ChoicePicThread().start();
            } else {
                if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                    goToAppSetting();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 321);
                }
            }
        } else {
            new ChoicePicThread().start();

        }
    }

    /**
     * Starts this screen with a bare intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChatTeacherActivity.class);
        context.startActivity(intent);
    }

    /**
     * Gives the tool bar a bottom margin equal to the keyboard height so it sits just above the
     * keyboard; a height of 0 means the keyboard closed, which also dismisses the long-press menu.
     * The observer is attached only between onResume and onPause.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, height);
        if (height == 0) {
            if (customPopWindow != null) {
                customPopWindow.dissmiss();
            }
        }
        chatToolLl.setLayoutParams(lp);
    }

    /**
     * Creates the keyboard height provider and defers start with post until the root layout has
     * been attached.
     */
    private void setKeyWordHight() {
        keyboardHeightProvider = new KeyboardHeightProvider(this);

        findViewById(R.id.rl_chat_teacher).post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
    }

    /**
     * Sending trims the input, and the field is cleared only in refreshMessages when a type 0
     * message comes back. The courseware toggle keeps its state in its own label, "PPT" or the
     * collapse text. Opening comments clears plList and queries pingLunPage, which is 1 after
     * every close.
     */
    @OnClick({R.id.bt_text_send, R.id.iv_chat_pinglun,
            R.id.iv_tip_close, R.id.chat_ppt_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_text_send://发送文本消息
                presenter.sendText(etChatInput.getText().toString().trim(), paragraphId, colorValue);
                break;
            case R.id.chat_ppt_tv:
                if (chatPptTv.getText().toString().equals("PPT")) {
                    chatPptTv.setText("收起");
                    flChatPptTitle.setVisibility(View.VISIBLE);
                } else {
                    chatPptTv.setText("PPT");
                    flChatPptTitle.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_chat_pinglun: //点击打开底部弹窗
                plList.clear();
                bottomSheetDialog.show();
                plAdapter.notifyDataSetChanged();
                presenter.getHistoryPL(pingLunPage, rand, 0);
                rgChatBottom.clearCheck();
                break;

            case R.id.iv_tip_close:
                rlTips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Ending the class is offered only when the status is not 2. The comment toggle opens the
     * dialog that moves allowPL to the opposite state.
     */
    @OnClick({R.id.ll_setting_class_folder, R.id.bt_dl_setting, R.id.bt_end_live, R.id.bt_allow_pl})
    public void onSettingClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_setting_class_folder://管理ppt
                intent.setClass(ChatTeacherActivity.this, AddPPTActivity.class);
                intent.putExtra("rand", rand);
                startActivity(intent);
                break;
            case R.id.bt_dl_setting://打开段落
                dlBottomSheetDialog.show();
                presenter.getDL(rand);
                break;
            case R.id.bt_end_live://关闭直播
                if (classStatus != 2) {
                    showNormalTwoDialog(this, "提示", "确定关闭课堂?");
                }
                break;
            case R.id.bt_allow_pl://禁言模式
                if (allowPL) {
                    jinYanDialog();
                } else {
                    closeJinYanDialog();
                }
                break;
        }
    }

    /**
     * Opening the add dialog closes the paragraph sheet first and clears its rows. Closing the
     * comment sheet resets paging, the finished flag and pull-to-refresh exactly as cancelling it
     * does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_duanluo://添加段落
                dlBottomSheetDialog.dismiss();
                rgChatBottom.clearCheck();
                showDLDialog(TAG_DL_ADD, null);
                dlDataList.clear();
                break;
            case R.id.iv_dl_close:
                dlBottomSheetDialog.dismiss();
                dlDataList.clear();
                break;
            case R.id.iv_pl_close:
                bottomSheetDialog.dismiss();
                plAdapter.setFinish(false);
                plAdapter.notifyDataSetChanged();
                xrcvPinglun.setPullRefreshEnabled(true);
                pingLunPage = 1;
                break;
        }
    }

    /**
     * Confirm calls presenter.closeClass with classroomId, and cancel only dismisses.
     */
    private void showNormalTwoDialog(Context context, String title, String message) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle(title);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.closeClass(classroomId);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Binds the copy and withdraw entries of the long-press menu to the message at position.
     * Withdraw asks for confirmation and sends that message's id to presenter.messageBack; copy
     * puts the message content on the clipboard as plain text. Both entries dismiss the menu.
     */
    private void handleLogic(View contentView, final int position, final CustomPopWindow customPopWindow) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_chat_pop_back: //弹出菜单撤回
                        new AlertDialog.Builder(ChatTeacherActivity.this)
                                .setMessage("您确定撤回这条消息吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.messageBack(rand, chatList.get(position).getMessageId());
                                        customPopWindow.dissmiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                customPopWindow.dissmiss();
                            }
                        }).create().show();
                        break;
                    case R.id.tv_chat_pop_copy://弹出菜单复制
                        String messageContent = chatList.get(position).getMessageDataContent().getMessageContent().getContent();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("Label", messageContent));
                        ToastUtil.getInstance()._short(ChatTeacherActivity.this,"复制成功");
                        customPopWindow.dissmiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_chat_pop_copy).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_chat_pop_back).setOnClickListener(listener);
    }

    /**
     * "Yes" asks the presenter to end paragraphId; endDLSuccess then clears the local paragraph
     * state.
     */
    private void showNormalFinishDLDialog(Context context, String title, String message) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle(title);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.endDL(rand, paragraphId);
                    }
                });
        normalDialog.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * The dialog is shown before its views are looked up, since an AlertDialog's content views
     * exist only after show. Edit mode prefills and selects the current name and rejects an
     * unchanged trimmed name; add mode starts a paragraph. Neither path dismisses the dialog here:
     * refreshMessages (type 3) and changeDLSucccess do.
     */
    private void showDLDialog(final int tag, final DLData dlData) {
        dlDialog.show();
        Button cancel = dlDialog.findViewById(R.id.bt_dialog_duanluo_cancel);
        Button yes = dlDialog.findViewById(R.id.bt_dialog_duanluo_yes);
        final EditText editText = dlDialog.findViewById(R.id.et_dialog_duanluo);
        rgChatBottom.clearCheck();
        UIUtils.showKeyBoard(this, editText);
        if (tag == TAG_DL_EDIT && dlData != null) {
            editText.setText(dlData.getName());
            editText.setSelectAllOnFocus(true);
        } else {
            editText.setText("");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == TAG_DL_EDIT && dlData != null) {
                    String s = editText.getText().toString().trim();
                    if (s.equals(dlData.getName())) {
                        UIUtils.showToast("段落名相同就不需要修改了哦");
                    } else {
                        presenter.editDL(rand, s, dlData);
                    }
                } else if (tag == TAG_DL_ADD) {
                    presenter.startDL(rand, editText.getText().toString().trim());
                }
            }
        });
    }

    /**
     * A touch-down anywhere on the list or content closes the open bottom panel; returning false
     * lets the list still scroll and handle clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rgChatBottom.clearCheck();
        }
        return false;
    }

    /**
     * Back runs the leave flow and then still forwards the key to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showLoinOutDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With statusType set, leaving needs a "yes", which logs out of IM before finishing; without
     * it, logout and finish happen immediately.
     */
    private void showLoinOutDialog() {
        if (statusType) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChatTeacherActivity.this);
            builder.setTitle("提示");
            builder.setMessage("确认离开直播间?");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.doLogout();
                    finish();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            presenter.doLogout();
            finish();
        }
    }

    /**
     * Only the first result, storage, is checked for code 321. A denial with no rationale to show
     * means the system will not ask again, so the settings dialog is offered; otherwise a toast
     * asks the user to grant it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        showDialogTipUserGoToAppSettting();
                    } else {
                        UIUtils.showToast("请开启权限");
                    }
                } else {
                    UIUtils.showToast("权限获取成功");
                }
            }
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile fill in only outWidth and outHeight without loading
     * pixels. The same options object is reused, so each image's size overwrites the previous one
     * before that image is sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                BitmapFactory.decodeFile(Matisse.obtainPathResult(data).get(i), options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                presenter.sendPic(rand, new File(Matisse.obtainPathResult(data).get(i)), paragraphId, colorValue, outWidth, outHeight);
            }
        } else if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 验证是否许可权限
                int writeExternalStorage = ContextCompat.checkSelfPermission(this, permissions[0]);
                int camera = ContextCompat.checkSelfPermission(this, permissions[1]);
                if (writeExternalStorage == PackageManager.PERMISSION_GRANTED &&
                        camera == PackageManager.PERMISSION_GRANTED) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                } else {
                    showDialogTipUserGoToAppSettting();
                }
            }
        }
    }

    /**
     * Waits 200 ms and then opens the picker: images only, camera capture allowed, at most 6
     * selections, portrait only; the result returns to onActivityResult with REQUEST_CODE_CHOOSE.
     */
    class ChoicePicThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(200);
                Matisse.from(ChatTeacherActivity.this)
                        .choose(MimeType.ofImage())
                        .showSingleMediaType(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                        .countable(false)
                        .maxSelectable(6)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.8f)
                        .theme(R.style.Matisse_Dracula)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored in the dialog field so onActivityResult can dismiss it after a grant; it cannot be
     * cancelled, and choosing cancel finishes the whole screen.
     */
    private void showDialogTipUserGoToAppSettting() {
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许春晓微课堂使用存储权限与相机权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();


    }

    /**
     * Events are delivered on the main thread, and getTypeu selects the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageInfo) {
        switch (messageInfo.getTypeu()) {
            case 1: //收到评论消息
                // A comment is added only while the screen is on, the app process is not in the
                // background and the activity is not stopped, and only for non-empty content with
                // type 2. The student id is the part of msgId after the first underscore, so
                // "8812_35" yields 35. The bubble's tag is the current time, so each comment gets
                // a new bubble.
                if (isScreenOn(this) && !isBackground(this) && !isStop) {
                    if (!messageInfo.getContent().equals("") && messageInfo.getType() == 2) {
                        HistoryPLData plData = new HistoryPLData();
                        PLDataContent content = new PLDataContent();
                        PLMessageContent messageContent = new PLMessageContent();
                        messageContent.setContent(messageInfo.getContent());
                        content.setNickName(messageInfo.getUserName());
                        content.setHeadPortrait(messageInfo.getHeader());
                        content.setCreateTime(Long.parseLong(messageInfo.getTime()));
                        plData.setMessageId(messageInfo.getFp());
                        plData.setStudentId(Integer.parseInt(messageInfo.getMsgId().substring(messageInfo.getMsgId().indexOf("_") + 1)));
                        plData.setDataContent(content);
                        content.setMessageContent(messageContent);
                        pinglunNumber = messageInfo.getCommentSize();
                        plList.add(plData);
                        plAdapter.notifyDataSetChanged();
                        xrcvPinglun.scrollToPosition(plAdapter.getItemCount());
                        llEmptyPl.setVisibility(View.GONE);
                        showGift(2, String.valueOf(System.currentTimeMillis()), messageInfo.getHeader(), messageInfo.getContent(), "", "");

                    }
                }
                break;
            // Type 7: the session expired, so this logs out, closes the class details screen if it
            // is open, and finishes.
            case 7://重新登录
                presenter.doLogout();
                if (ClassRoomDetailsActivity.instance != null) {
                    ClassRoomDetailsActivity.instance.finish();
                }
                finish();
                Toast.makeText(ChatTeacherActivity.this, "会话已过期,请重新登录", Toast.LENGTH_SHORT).show();
                break;
            case 2://修改在线人数
                tvChatPeople.setText(messageInfo.getOnlineNum());
                break;
            case 5://封停课堂
                showNormalDialog();
                break;
            case 3://点赞 打赏
                tvChatDianZan.setText(Utils.intChange1Str(messageInfo.getTotalPraiseNum()));
                showGift(1, String.valueOf(System.currentTimeMillis()), messageInfo.getHeader(), messageInfo.getContent(), messageInfo.getGiftLogoUrl(), messageInfo.getGiftNum());
                break;
            case 6:
                // Type 6: removes the comment equal to a probe that carries only the message id,
                // and shows the empty view when none remain.
                HistoryPLData data = new HistoryPLData();
                data.setMessageId(messageInfo.getFp());
                plList.remove(data);
                plAdapter.notifyDataSetChanged();
                if (plList.size() == 0)
                    llEmptyPl.setVisibility(View.VISIBLE);
                break;
            case 13:
                // Type 13: removes every message in the given paragraph. The i-- keeps the loop on
                // the element that shifted into the removed slot.
                for (int i = 0; i < chatList.size(); i++) {
                    if (chatList.get(i).getParagraphId() != null) {
                        if (chatList.get(i).getParagraphId() == messageInfo.getParagraphId()) {
                            chatList.remove(i);
                            i--;
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 14:
                // Type 14: removes the withdrawn message, walking backwards so removals do not
                // shift unvisited indexes, then pauses any playing audio.
                for (int i = chatList.size() - 1; i >= 0; i--) {
                    if (messageInfo.getFp().equals(chatList.get(i).getMessageId())) {
                        chatList.remove(i);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
                if (myMediaPlayer.isPlaying()) {
                    myMediaPlayer.pause();
                }
                break;
        }
    }

    /**
     * Offers to open Wi-Fi settings when the presenter reports no network.
     */
    @Override
    public void showNetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("提示");   //设置标题
        builder.setMessage("目前的网络是不可用的，是否去设置？");  //设置内容
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));  //进入无线网络配置界面
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The like count comes from the "chatZan" launch extra, and the online count comes from
     * people; the progress text switches to fetching chat history while the dialog stays up.
     */
    @Override
    public void loginSuccess(String people, String num, String zan) {
        tvChatDianZan.setText(Utils.intChange1Str(getIntent().getIntExtra("chatZan",0)));
        tvChatPeople.setText(people);
        progressDialog.setMessage("正在获取聊天记录");
    }

    @Override
    public void showLoginErrorMessage(String error_code) {
        new AlertDialog.Builder(this).setTitle("友情提示").setMessage("Sorry，IM服务器连接失败，错误码=" + error_code).setPositiveButton("知道了", null).show();
    }


    @Override
    public void onDeleteSuccess() {
    }

    /**
     * Scroller that brings the target item to the top edge of the list instead of scrolling the
     * minimum needed to reveal it.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    @Override
    public void emptyMessage() {
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * For dlType 1, if dlId is already loaded, it scrolls to that message plus one and returns
     * without inserting. Otherwise it reverses the page and prepends it. In normal mode [m1, m2,
     * S] with page [c, b, a] becomes [a, b, c, m1, m2, S] and scrolls to 3 + itemNum. A first
     * paragraph search replaces the list and re-adds the sentinel.
     */
    @Override
    public void showHistoryMessage(List<HistoryMessageData> list) {
        progressDialog.dismiss();
        if (list.size() == 0) {
            chatAdapter.notifyDataSetChanged();
        } else {
            if (dlType == 1) {
                for (int i = 0; i < chatList.size(); i++) {
                    if (dlId.equals(chatList.get(i).getMessageId())) {
                        messageID = chatList.get(0).getMessageId();
                        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
                        topSmoothScroller.setTargetPosition(i + 1);
                        chatLayoutManager.startSmoothScroll(topSmoothScroller);
                        return;
                    }
                }
            }
            progressDialog.dismiss();
            Collections.reverse(list);
            if (queryType == FIND_MSG_DL) {
                if (isFirstSerchDL) {
                    chatList.clear();
                }
                chatList.addAll(0, list);
                if (isFirstSerchDL) {
                    chatList.add(lastMessageData);
                    isFirstSerchDL = false;
                }
                chatAdapter.setDlFinish(isDlFinish, paragraphId);
                chatAdapter.notifyDataSetChanged();
                xrcvChat.scrollToPosition(0);
            } else {
                if (chatList.size() > 0) {
                    chatList.remove(chatList.size() - 1);
                }
                chatList.addAll(0, list);
                chatList.add(lastMessageData);
                chatAdapter.setDlFinish(isDlFinish, paragraphId);
                chatAdapter.notifyDataSetChanged();
                xrcvChat.scrollToPosition(list.size() + itemNum);
            }
            if (dlType == 1) {
                messageID = chatList.get(0).getMessageId();
            }
            if (dlType == 2) {
                messageID = chatList.get(0).getMessageId();
            }
        }
    }

    /**
     * Replaces each "/n" in the guide with a real newline, fills both tip views, and hides the
     * in-layout tip container.
     */
    @Override
    public void showGuide(String guide) {
        rlTips.setVisibility(View.GONE);
        guideTv.setText(guide.replace("/n", "\n"));
        tvGuide.setText(guide.replace("/n", "\n"));
    }

    /**
     * Expected comment page size; a page shorter than this is taken as the last one.
     */
    private int queryNumber = 10;

    /**
     * An empty page marks the end and turns off pull-to-refresh. A short page also marks the end
     * but is still shown: with 4 comments the page is reversed, prepended and scrolled to position
     * 4, and a full page scrolls to 10.
     */
    @Override
    public void showHistoryPL(List<HistoryPLData> list) {
        if (plList.size() == 0 && list.size() == 0) {
            llEmptyPl.setVisibility(View.VISIBLE);
        } else {
            llEmptyPl.setVisibility(View.GONE);
        }
        if (list.size() == 0) {
            xrcvPinglun.refreshComplete();
            plAdapter.setFinish(true);
            plAdapter.notifyDataSetChanged();
            xrcvPinglun.setPullRefreshEnabled(false);
        } else {
            if (list.size() < queryNumber) {
                plAdapter.setFinish(true);
            }
            Collections.reverse(list);
            plList.addAll(0, list);
            plAdapter.notifyDataSetChanged();
            xrcvPinglun.scrollToPosition(list.size() < queryNumber ? list.size() : queryNumber);
            xrcvPinglun.refreshComplete();
        }
    }

    /**
     * Appends, so callers clear dlDataList before each getDL.
     */
    @Override
    public void showDL(List<DLData> list) {
        dlDataList.addAll(list);
        dlAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the sentinel, appends the message, re-appends the sentinel and scrolls to the end. A
     * type 0 echo clears the text input; a type 3 echo pushes the paragraph state to the adapter
     * and closes the name dialog.
     */
    @Override
    public void refreshMessages(HistoryMessageData messageData) {
        if (chatList.size() > 0) {
            chatList.remove(chatList.size() - 1);
        }
        chatList.add(messageData);
        chatList.add(lastMessageData);

        if (messageData.getMessageDataContent().getMessageContent().getContentType() == 0) {
            etChatInput.setText("");
        } else if (messageData.getMessageDataContent().getMessageContent().getContentType() == 3) {
            chatAdapter.setDlFinish(isDlFinish, paragraphId);
            dlDialog.dismiss();
        }
        chatAdapter.notifyDataSetChanged();
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
        topSmoothScroller.setTargetPosition(chatAdapter.getItemCount());
        chatLayoutManager.startSmoothScroll(topSmoothScroller);
    }

    /**
     * Stops one short of the end to skip the sentinel and matches messages whose content equals
     * fp, the local file path of an image being sent.
     */
    @Override
    public void refreshPicPb(String fp, int state) {
        for (int i = 0; i < chatList.size() - 1; i++) {
            if (chatList.get(i).getMessageDataContent().getMessageContent().getContent().equals(fp)) {
                chatList.get(i).getMessageDataContent().getMessageContent().setSendState(state);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same path match as refreshPicPb, used when a send fails so the adapter can show the warning
     * state.
     */
    @Override
    public void refreshPicWarning(String fp, int state) {
        for (int i = 0; i < chatList.size() - 1; i++) {
            if (chatList.get(i).getMessageDataContent().getMessageContent().getContent().equals(fp)) {
                chatList.get(i).getMessageDataContent().getMessageContent().setSendState(state);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records the open paragraph the presenter reports; every later send uses these values.
     */
    @Override
    public void setParaState(boolean isFinish, int paraId, String color) {
        this.isDlFinish = isFinish;
        this.paragraphId = paraId;
        this.colorValue = color;
    }

    /**
     * Clears the open paragraph so new messages go out unfiled, and lets the adapter redraw its
     * paragraph button.
     */
    @Override
    public void endDLSuccess() {
        paragraphId = 0;
        colorValue = null;
        isDlFinish = true;
        chatAdapter.setDlFinish(isDlFinish, paragraphId);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the message by a probe carrying only dlId and renames it if it is loaded; the dialog
     * is closed either way.
     */
    @Override
    public void changeDLSucccess(String dlId, String dlName) {
        dlDialog.dismiss();
        HistoryMessageData data = new HistoryMessageData();
        data.setMessageId(dlId);
        if (chatList.indexOf(data) != -1) {
            chatList.get(chatList.indexOf(data)).setName(dlName);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens this app's system settings page; the return arrives in onActivityResult as code 123.
     */
    @Override
    public void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, 123);
    }

    /**
     * Reports the share outcome as a toast; nothing happens on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ChatTeacherActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ChatTeacherActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ChatTeacherActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The thumbnail and link come from the "shareImg" and "shareUrl" extras, the title is the
     * class name and the description is the teacher's introduction; the panel offers WeChat chat
     * and Moments.
     */
    @Override
    public void shareByWX(final TeacherModel m) {
        UMImage thumb = new UMImage(ChatTeacherActivity.this, getIntent().getStringExtra("shareImg"));
        UMWeb web = new UMWeb(getIntent().getStringExtra("shareUrl"));
        web.setTitle(classRoomName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(m.getPersonalIntroduce());//描述
        new ShareAction(ChatTeacherActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Open paragraph id, 0 when none.
     */
    @Override
    public int getParaId() {
        return paragraphId;
    }

    /**
     * Open paragraph colour, null when none.
     */
    @Override
    public String getColorValue() {
        return colorValue;
    }

    /**
     * State 1 means students may comment and any other value means they are muted; the icon and
     * allowPL follow, and the settings panel is shown, since this also answers the settings
     * toggle.
     */
    @Override
    public void setPLState(int state) {
        if (state == 1) {
            allowPL = true;
            btAllowPlIv.setImageResource(R.mipmap.pinglun_close);
            btAllowPlTv.setText("禁言模式");
        } else {
            allowPL = false;
            btAllowPlIv.setImageResource(R.mipmap.pinglun_on);
            btAllowPlTv.setText("禁言模式");
        }
        llSetting.setVisibility(View.VISIBLE);

    }

    /**
     * After a change, announces the new mode in the chat; DLLongListener gives no menu for these
     * two announcements.
     */
    @Override
    public void setPLStateFinish(int state) {
        setPLState(state);
        if (state == 1) {
            presenter.sendText("讲师关闭禁言模式", paragraphId, colorValue);
        } else {
            presenter.sendText("讲师开启禁言模式", paragraphId, colorValue);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Each button's tag is the HistoryPLData of its row. Delete acts at once; mute asks first,
     * then mutes the student and deletes the comment.
     */
    public class PLListener implements View.OnClickListener {

        @Override

        public void onClick(final View v) {
            final HistoryPLData plData = (HistoryPLData) v.getTag();
            switch (v.getId()) {
                case R.id.tv_item_pl_delete:
                    presenter.deletePl(classroomId, plData.getStudentId(), plData.getMessageId());
                    break;
                case R.id.tv_item_pl_jinyan:
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatTeacherActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("禁止此学员在该直播间内评论功能且删除该条评论？");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.jinYanPl(classroomId, plData.getStudentId());
                            presenter.deletePl(classroomId, plData.getStudentId(), plData.getMessageId());
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
            }
        }
    }

    /**
     * Index size - 2 is the last real message before the sentinel. If that message has type 3, the
     * one refreshMessages treats as a paragraph start, the paragraph is empty, and the dialog
     * warns that ending it deletes it.
     */
    public class DLListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isDlFinish) {
                showDLDialog(TAG_DL_ADD, null);
            } else {
                if (chatList.get(chatList.size() - 2).getMessageDataContent().getMessageContent().getContentType() == 3) {
                    showNormalFinishDLDialog(ChatTeacherActivity.this, "提示", "段落里没有内容，结束后会自动删除本段落，是否结束？");
                } else {
                    showNormalFinishDLDialog(ChatTeacherActivity.this, "提示", "是否结束本段落?");
                }

            }
        }
    }

    /**
     * The tag Bundle carries the message position and type, and type 0 adds the copy entry. The
     * menu is placed half its width left of the view's left edge and its full height above it, so
     * a view at (200, 800) with a 300x120 menu puts it at (50, 680). Only messages with send state
     * 1 get it. The long press is always consumed.
     */
    public class DLLongListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            final Bundle bundle = (Bundle) v.getTag();
            View contentView = LayoutInflater.from(ChatTeacherActivity.this).inflate(R.layout.pop_chat, null);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int viewWidth = contentView.getMeasuredWidth();
            int viewHeight = contentView.getMeasuredHeight();
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            TextView tv = contentView.findViewById(R.id.tv_chat_pop_line);
            TextView tvCopy = contentView.findViewById(R.id.tv_chat_pop_copy);
            final int finalPosition = bundle.getInt("position");
            if (bundle.getInt("type") == 0){
                tvCopy.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
            }
            //禁言提示消息和未发送成功的消息不弹出菜单
            if (chatList.get(finalPosition).getMessageDataContent().getMessageContent().getContent().equals("讲师关闭禁言模式")) {
            } else if (chatList.get(finalPosition).getMessageDataContent().getMessageContent().getContent().equals("讲师开启禁言模式")) {

            } else if (chatList.get(finalPosition).getMessageDataContent().getMessageContent().getSendState() == 1) {
                customPopWindow = new CustomPopWindow.PopupWindowBuilder(ChatTeacherActivity.this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAtLocation(v, Gravity.NO_GRAVITY, locations[0] - viewWidth / 2, locations[1] - viewHeight);
                handleLogic(contentView, finalPosition, customPopWindow);
            }
            return true;
        }
    }

    /**
     * Tapping a row jumps to that paragraph: a FIND_MSG_DL query from page 0 anchored at its
     * message id, remembered in dlId for showHistoryMessage. The edit button closes the sheet and
     * opens the rename dialog for the row's DLData.
     */
    public class DLAddListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_dl_item:
                    isFirstSerchDL = true;
                    final DLData dlData = (DLData) v.getTag();
                    queryType = FIND_MSG_DL;
                    chatPage = 0;
                    dlType = 1;
                    presenter.getHistoryMessage(queryType, chatPage, rand, dlData.getMessageId());
                    dlId = dlData.getMessageId();
                    dlBottomSheetDialog.dismiss();
                    dlDataList.clear();
                    dlAdapter.notifyDataSetChanged();
                    break;
                case R.id.bt_dl_edit://编辑段落名
                    dlBottomSheetDialog.dismiss();
                    dlDataList.clear();
                    final DLData editDlData = (DLData) v.getTag();
                    showDLDialog(TAG_DL_EDIT, editDlData);
                    Log.d(TAG, editDlData.toString() + "编辑");
                    break;
            }
        }
    }

    /**
     * Message id of the paragraph last tapped; showHistoryMessage searches chatList for it.
     */
    private String dlId;

    /**
     * Pull-down fetches the next older comment page; load-more only ends its spinner.
     */
    class PlLoadMoreListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pingLunPage++;
            presenter.getHistoryPL(pingLunPage, rand, 0);
        }

        @Override
        public void onLoadMore() {
            xrcvPinglun.loadMoreComplete();
        }
    }

    //离开界面时暂停音频播放
    @Override
    protected void onPause() {
        // The keyboard observer is detached until onResume, so height changes while paused do not
        // move the tool bar.
        myMediaPlayer.isPlaying();
        if (myMediaPlayer.isPlaying()) {
            myMediaPlayer.pause();
        }
        MobclickAgent.onPause(this);
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as stopped so MessageEventBus ignores incoming comments.
        isStop = true;
    }

    /**
     * Reattaches the keyboard observer, clears isStop and reloads the courseware on every resume,
     * so changes made in AddPPTActivity show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        keyboardHeightProvider.setKeyboardHeightObserver(ChatTeacherActivity.this);
        isStop = false;
        presenter.getPPT(rand);
    }

    /**
     * Releases the IM manager, cancels the shared timer so no header or bubble task runs
     * afterwards, closes the keyboard provider and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        IMClientManager.getInstance(this).release();
        timer.cancel();
        super.onDestroy();
        keyboardHeightProvider.close();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(this);
        //解绑友盟的分享销毁
        UMShareAPI.get(this).release();
    }

    //type为消息（2），或者点赞（1）
    private void showGift(int type, String tag, String userHeader, String giftName, String giftBaseUrl, String giftNum) {
        // A bubble with the same tag only gets its timestamp refreshed. Otherwise, when 3 or more
        // are shown, the older of the first two is removed before the new one is added; with
        // timestamps 1000 and 2000 child 0 goes.
        View giftView = llGiftGroup.findViewWithTag(tag);
        if (giftView == null) {
            if (llGiftGroup.getChildCount() >= 3) {
                long time1 = (long) llGiftGroup.getChildAt(0).findViewById(R.id.iv_gift).getTag();
                long time2 = (long) llGiftGroup.getChildAt(1).findViewById(R.id.iv_gift).getTag();
                if (time1 > time2) {
                    removeGiftView(1);
                } else {
                    removeGiftView(0);
                }
            }
            llGiftGroup.addView(getNewGiftView(type, tag, userHeader, giftName, giftBaseUrl, giftNum));
        } else {
            ImageView iv = giftView.findViewById(R.id.iv_gift);
            iv.setTag(System.currentTimeMillis());
        }
    }

    /**
     * The tag identifies the bubble in showGift, and the timestamp on iv_gift drives expiry in
     * clearTiming. Type 1 shows the gift image and "x" plus the count on the pink background;
     * otherwise the message text is shown.
     */
    private View getNewGiftView(int type, String tag, String userHeader, String giftName, String giftBaseUrl, String giftNum) {
        View view = LayoutInflater.from(ChatTeacherActivity.this).inflate(R.layout.item_gift, null);
        view.setTag(tag);
        ImageView giftIv = view.findViewById(R.id.iv_gift);
        ImageView giftIvIv = view.findViewById(R.id.gift_iv_iv);
        TextView giftText = view.findViewById(R.id.tv_gift);
        TextView textView = view.findViewById(R.id.tv_gift_num);
        LinearLayout linearLayout = view.findViewById(R.id.ll_gift);
        LinearLayout linearLeft = view.findViewById(R.id.ll_left);
        RoundImageView roundImageView = view.findViewById(R.id.cv_send_gift_userIcon);
        Glide.with(ChatTeacherActivity.this).load(userHeader).asBitmap().into(roundImageView);
        if (type == 1) {
            giftText.setVisibility(View.GONE);
            giftIvIv.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            Glide.with(ChatTeacherActivity.this).load(giftBaseUrl).into(giftIv);
            giftIv.setTag(System.currentTimeMillis());
            textView.setText("x" + giftNum);
            linearLeft.setBackgroundResource(R.drawable.shape_gift_pink_bg);
        } else {
            giftText.setVisibility(View.VISIBLE);
            giftIvIv.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            giftText.setText(giftName);
            giftIv.setTag(System.currentTimeMillis());
            linearLeft.setBackgroundResource(R.drawable.shape_gift_bg);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Called once from initView; the task it schedules shares the timer that onDestroy cancels.
     */
    private void clearTiming() {
        // This runs every second from the start, until onDestroy cancels the timer. The check runs
        // on the UI thread, where removeGiftView removes at once, so no index goes stale. A bubble
        // whose iv_gift timestamp is 30 000 ms or more old is removed. The children are walked
        // from the last, so an earlier removal does not shift the index of a later one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    final int count = llGiftGroup.getChildCount();
                    final long currentTime = System.currentTimeMillis();
                    for (int i = count - 1; i >= 0; i--) {
                        ImageView iv = llGiftGroup.getChildAt(i).findViewById(R.id.iv_gift);
                        if (currentTime - (long) iv.getTag() >= 30 * 1000) {
                            removeGiftView(i);
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /**
     * The null check guards the group, and removal goes through runOnUiThread so the method can be
     * called from any thread.
     */
    private void removeGiftView(final int childIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llGiftGroup != null) {
                    llGiftGroup.removeViewAt(childIndex);
                }
            }
        });
    }

    /**
     * Shown when the class is banned; it cannot be cancelled, and its only button logs out and
     * finishes.
     */
    private void showNormalDialog() {
        final android.support.v7.app.AlertDialog.Builder normalDialog =
                new android.support.v7.app.AlertDialog.Builder(this);
        normalDialog.setCancelable(false);//点击外部不消失

        normalDialog.setTitle("课堂已被封停");
        normalDialog.setMessage("课堂已被强制关闭，如有疑问请联系客服");
        normalDialog.setPositiveButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.doLogout();
                        finish();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Blocks input with a non-cancelable "logging in" dialog; loginSuccess changes its text and
     * showHistoryMessage dismisses it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在登入聊天室");
        progressDialog.show();
    }

    /**
     * Finds this app's process by package name and returns true only if its importance is
     * IMPORTANCE_BACKGROUND; if the process is not listed, the result is false.
     */
    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {

                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;

                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Confirm sends state 0, which mutes comments; setPLStateFinish then updates the UI and posts
     * the announcement.
     */
    private void jinYanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatTeacherActivity.this);
        builder.setTitle("提示");
        builder.setMessage("开启禁言模式后评论区将不能发言，是否开启？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.setPLState(classroomId, 0);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Confirm sends state 1, which allows comments again.
     */
    private void closeJinYanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatTeacherActivity.this);
        builder.setTitle("提示");
        builder.setMessage("关闭禁言模式后评论区可以继续发言，是否关闭？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.setPLState(classroomId, 1);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Uses PowerManager.isScreenOn; MessageEventBus adds comments only while it is true.
     */
    private boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * Fade animation for the jump-button panel, loaded from R.anim.chat_mobile in initView.
     */
    AlphaAnimation alphaAnimation;

    @Override
    protected int getLayout() {
        return R.layout.activity_chat_teacher;
    }


}
