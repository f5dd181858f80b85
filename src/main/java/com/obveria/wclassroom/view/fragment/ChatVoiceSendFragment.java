/*
 * Records a voice message as MP3 from a bottom dialog, lets the user replay it, and hands the file
 * to ChatPresenter for sending. A tap on chatListentIv checks permissions, starts MP3Recorder
 * through createVoice and opens the dialog. During recording the recorder calls ondb, which posts
 * to handler to update the time label and to stop recording automatically past 90000. Playback
 * runs through MediaManager while MyThread ticks a counter into the same label. Send, cancel, back
 * and stop share the flags isTime and sendType and finish the recording through stopVoice, which
 * drops the recorder so the next recording gets a new file.
 */
package com.obveria.wclassroom.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.adapter.ChatAdapter;
import com.obveria.wclassroom.base.BaseFragment;
import com.obveria.wclassroom.presenter.ChatPresenter;
import com.obveria.wclassroom.util.FileUtils;
import com.obveria.wclassroom.util.MediaManager;
import com.obveria.wclassroom.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Implements RecorderListener so MP3Recorder reports progress through ondb while recording and
 * calls stop when it ends. setPresenter must be called before a send reaches setChat.
 */
public class ChatVoiceSendFragment extends BaseFragment  implements MP3Recorder.RecorderListener{
    ImageView chatListentIv;
    Unbinder unbinder;


    private Dialog dialog;
    private ImageView dialogIv;
    private ImageView dialogStopIv;
    private TextView sendTv;
    private TextView cancelTv;
    private TextView timeTv;
    /**
     * Set true once the dialog is sent, cancelled or backed out of; while false, the stop button
     * and the 90000 auto-stop also end the recording.
     */
    private boolean sendType = false;
    private boolean isPause = false;
    /**
     * Latest recording time reported by ondb. setChat sends only when it is at least 1000, and
     * each new recording resets it to 0.
     */
    private long currentSecond = 0;
    /**
     * Tick count of the playback timer, raised by one on each handler message of type 1.
     */
    private int times;
    /**
     * Loop condition of MyThread; clearing it lets the ticking thread finish after its current
     * sleep.
     */
    private boolean isTime = false;
    private String rand;
    /**
     * True when a tap found music playing and took transient audio focus; stopVoice gives the
     * focus back only in that case.
     */
    private boolean isPauseMusic = false;
    private AudioManager audioManager;

    private ChatPresenter presenter;

    private static ChatVoiceSendFragment instance;
    private static final String SEND_VOICE = "1";
    private Gson gson;
    private GsonBuilder builder;

    private String path;
    /**
     * Null when no recording is open; createVoice creates it and stopVoice drops it.
     */
    private MP3Recorder mp3Recorder;
    /**
     * MP3 file of the current recording, used for replay, deletion on cancel and sending.
     */
    private String filePath;
    private Thread timeThread;

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the first call while a screen lives creates the fragment and stores rand in its
     * arguments. onDestroy clears it, so the next screen's call stores that screen's rand.
     */
    public static ChatVoiceSendFragment getInstance(String rand) {
        if (instance == null) {
            synchronized (ChatVoiceSendFragment.class) {
                if (instance == null) {
                    instance = new ChatVoiceSendFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("rand", rand);
                    instance.setArguments(bundle);
                }
            }
        }
        return instance;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        builder = new GsonBuilder();
        gson = builder.create();
    }

    @Override
    public void initData() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // rand comes from the arguments set in getInstance and is passed unchanged to
        // sendMp3Voice.
        rand = getArguments().getString("rand");
        path = context.getExternalFilesDir(null) + "";
        chatListentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taking transient focus pauses other players for the recording; isPauseMusic
                // remembers this so stopVoice can abandon the focus.
                if (audioManager.isMusicActive()) {//判断是否有音乐正在播放
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);//获取音频焦点
                    isPauseMusic = true;
                }

                // Any voice clip playing in the chat list is paused and released so it does not
                // play over the recording.
                if (!ChatAdapter.mPlayer.isNull() && ChatAdapter.mPlayer.isPlaying()) {
                    ChatAdapter.mPlayer.pause();
                    ChatAdapter.mPlayer.release();
                }
                // Runtime permissions exist only from API 23; on older systems recording starts
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int audioPermission = ContextCompat.checkSelfPermission(context, permissions[0]);
                    // Both microphone and storage must be granted before recording starts.
                    if (ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
                        // The recorder starts before the dialog opens, and the flags and the time
                        // are reset for the new recording.
                        createVoice();
                        showCustomizeDialog();
                        sendType = false;
                        isPause = false;
                        currentSecond = 0;
                    } else {
                        // On one device brand the in-app prompt is skipped and the app's settings
                        // page opens directly.
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                    }
                } else {
                    createVoice();
                    showCustomizeDialog();
                    sendType = false;
                    isPause = false;
                    currentSecond = 0;
                }

            }
        });
    }


    /**
     * Each call builds a new dialog and replaces the dialog field. The dialog is full width,
     * pinned to the bottom and not closed by outside taps, and keylistener handles back.
     */
    private void showCustomizeDialog() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_listent_chat, null);
        dialog = new Dialog(context, R.style.style_dialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        // Zero padding on the decor view lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

         dialog.setOnKeyListener(keylistener);
        initDialogView(view);
        initDialogListener();
    }

    private void initDialogView(View view) {
        dialogIv = view.findViewById(R.id.dialog_listent_iv);
        sendTv = view.findViewById(R.id.dialog_listent_send_tv);
        cancelTv = view.findViewById(R.id.dialog_listent_cancel_tv);
        timeTv = view.findViewById(R.id.dialog_listent_time_tv);
        dialogStopIv = view.findViewById(R.id.dialog_listent_stop_iv);
    }

    private void initDialogListener() {
        // Play swaps the play icon for the stop icon and plays filePath through MediaManager; the
        // completion listener swaps them back and ends the ticking.
        dialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogIv.setVisibility(View.GONE);
                dialogStopIv.setVisibility(View.VISIBLE);

                int time = MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dialogIv.setVisibility(View.VISIBLE);
                        dialogStopIv.setVisibility(View.GONE);
                        isTime = false;
                    }
                });
                // If the counter has already reached the value playSound returned, ticking stays
                // off. Otherwise the counter restarts at 0 and ticking is turned on. Example: with
                // times at 0 and a returned 5, times is set to 0 and isTime becomes true.
                if (times >= time) {
                    isTime = false;
                } else {
                    times = 0;

                    isTime = true;
                }
                // A thread is started on a tap only when none is still ticking. It ends once isTime
                // is false, which is set on completion, send, cancel or back.
                if (timeThread == null || !timeThread.isAlive()) {
                    timeThread = new Thread(new MyThread());
                    timeThread.start();
                }
            }
        });

        // Stop halts playback. While nothing has been sent or cancelled, it also ends the
        // recording, so the file is complete before it is replayed or sent.
        dialogStopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogIv.setVisibility(View.VISIBLE);
                dialogStopIv.setVisibility(View.GONE);
                MediaManager.pause();
                MediaManager.release();
                isPause = true;
                if (!sendType) {
                    stopVoice();
                }
            }
        });

        // Send closes the dialog and stops playback first. An open recording is finished before
        // setChat so the uploaded file is complete. setChat can still reject it as too short.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = true;
                dialog.dismiss();
                sendType = true;
                MediaManager.pause();
                MediaManager.release();
                isTime = false;
                if (mp3Recorder != null && mp3Recorder.isRecording()){
                    stopVoice();
                    setChat();
                }else {
                    setChat();
                }
            }
        });

        // Cancel finishes any open recording before deleting filePath, so the recorder has stopped
        // writing when the file goes.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPause = true;
                sendType = true;
                isTime = false;
                if (mp3Recorder != null && mp3Recorder.isRecording()){
                    stopVoice();
                }
                FileUtils.deleteFile(filePath);
                MediaManager.pause();
                MediaManager.release();
                dialog.dismiss();
            }
        });
    }
    /**
     * 开始录音
     */
    private void createVoice() {
        // An existing recorder is restarted on its old file; otherwise a new one is made with a
        // time-based file name. On IOException the error is only printed, and the caller still
        // opens the dialog.
        try {
            if (mp3Recorder == null) {
                // filePath is path followed directly by the time-based name and .mp3.
                filePath = path + FileUtils.getFileNameByTime() + ".mp3";
                mp3Recorder = new MP3Recorder(filePath);
                mp3Recorder.setRecorderListener(this);
            }
            mp3Recorder.startRecording();
            Log.e("MP3", "开始录音");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音
     */
    private void stopVoice(){
        // Pauses the recorder, then stops it. Nulling it makes the next createVoice start a new
        // file. Called with no recorder, it only logs.
        try {
            if (mp3Recorder == null) {
                Log.e("MP3", "您还未开始录音呢!");
            }else {
                mp3Recorder.pasueRecording();
                Log.e("MP3", "暂停录音");
                mp3Recorder.stopRecording();
                Log.e("MP3", "结束录音!");
                mp3Recorder = null;
                // Gives back the focus taken for the recording, so paused music resumes.
                if (isPauseMusic) {
                    audioManager.abandonAudioFocus(null);
                    isPauseMusic = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points at this fragment, so destroying an older
        // fragment does not drop a newer instance.
        if (instance == this) instance = null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_send_voice_chat;
    }

    /**
     * Sleeps one second before each tick, so the first label update comes one second after
     * playback starts. The loop ends at the first check after isTime turns false.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (isTime) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the fragment. The
     * ticker thread and the recorder callback post here, so the views are updated on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    times++;
                    // Example: the first tick makes times 1 and shows getFormatHMS(0), the second
                    // shows 1000, so the label starts at zero.
                    timeTv.setText(Utils.getFormatHMS(times * 1000 - 1000));
                    break;
                case 2:

                    // Time reported by ondb. This local shadows the field of the same name, which
                    // ondb sets itself.
                    long currentSecond = msg.getData().getLong("time");
                    // Past 90000 the recording ends just as the stop button would end it; the
                    // label then shows the reported time.
                    if (currentSecond > 90000) {
                        dialogIv.setVisibility(View.VISIBLE);
                        dialogStopIv.setVisibility(View.GONE);
                        MediaManager.pause();
                        MediaManager.release();
                        isPause = true;
                        if (!sendType) {
                            stopVoice();
                        }
                    }
                    timeTv.setText(Utils.getFormatHMS(currentSecond));
            }
        }
    };

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
            // Only the first event of a back press is handled, and returning true keeps the
            // default back handling from running. As with cancel, the recording is finished, the
            // file deleted, and the ticking and playback stopped.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dialog.dismiss();
                if (mp3Recorder != null && mp3Recorder.isRecording()){
                    stopVoice();
                }
                FileUtils.deleteFile(filePath);

                isTime = false;
                isPause = true;

                sendType = true;
                MediaManager.pause();
                MediaManager.release();
                return true;
            }
            return false;
        }};

    /**
     * 录音结束的回调
     * @param voiceTime 音频时长
     */
    @Override
    public void stop(long voiceTime) {
        Log.e("MP3", "录音文件保存完毕,文件保存在:" + filePath);
    }

    /**
     * 录音过程中的回调，把当前录音时长交给handler刷新界面
     * @param db
     * @param currentSecond
     */
    @Override
    public void ondb(double db, long currentSecond) {
        // The time goes through handler so the label is set on the handler's thread. It is also
        // kept in currentSecond for setChat.
        Message msg = new Message();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putLong("time", currentSecond);
        msg.setData(bundle);
        handler.sendMessage(msg);
        this.currentSecond = currentSecond;
    }


    /**
     * Sends only recordings of at least 1000 in the recorder's time unit; shorter ones only show a
     * toast.
     */
    private void setChat() {
        if (currentSecond >= 1 * 1000) {
            presenter.sendMp3Voice(rand,new File(filePath),currentSecond);
        }else {
            Toast.makeText(context, "语音时间小于一秒", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*************************************处理动态权限申请的内容 开始  *************************************/
    //弹窗
    private  void showDialogTipUserRequestPermission() {

        // Shown after a failed permission check; only the positive button asks the system for both
        // permissions.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("要允许星河学堂开启麦克风权限吗?")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startRequestPermission();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();
    }


    /**
     * Index 0 is the microphone and index 1 is storage. The click check reads both, while the
     * result handlers read only index 0.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private void startRequestPermission() {

        // Request code 321 routes the answer to onRequestPermissionsResult.
        requestPermissions(permissions, 321);
    }



    //处理权限申请的回调。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 321) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    // Only the microphone result is read. When the system would no longer show its
                    // own prompt, the user gets the settings dialog instead of a toast.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //判断是否勾选禁止后不再询问
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                        if (showRequestPermission) {
                            Toast.makeText(context, "请开启权限", Toast.LENGTH_SHORT).show();
                        } else {
                            showDialogTipUserGoToAppSettting();//跳转到设置界面去开启权限
                        }
                    } else {
                        Toast.makeText(context, "权限获取成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }


    }


    // 跳转到设置界面去开启权限的对话框
    private void showDialogTipUserGoToAppSettting() {

        // Stored in the dialog field, replacing the recording dialog reference, so
        // onActivityResult can dismiss it once permission is granted.
        dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle("麦克风权限不可用")
                .setMessage("请在-应用设置-权限-中，允许星河学堂使用麦克风权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Request code 123 routes the return from settings to onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On return only the microphone is checked again. While it is still denied, the
                // settings dialog reopens, so the user keeps being asked until it is granted or
                // the dialog is cancelled.
                int requestAudioPermissionResult = ContextCompat.checkSelfPermission(
                        context, permissions[0]);
                if (requestAudioPermissionResult != PackageManager.PERMISSION_GRANTED) {
                    // 用户还是不愿意给权限，继续给弹框提醒
                    showDialogTipUserGoToAppSettting();
                } else {
                    // 用户给了权限，关闭对话框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
/*************************************处理动态权限申请的内容 结束 *************************************/


}
