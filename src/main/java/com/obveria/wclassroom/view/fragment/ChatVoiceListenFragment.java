/*
 * Records a voice message while the user holds an image button, then either sends it through the
 * presenter or deletes it. Touch events drive the flow: a press starts TimerTools, creates an
 * MP3Recorder and shows a popup. Moves switch the button's tag between send ("1") and cancel
 * ("2"), and a release stops the recorder. The recorder's stop callback then uses the tag and the
 * clip's length to decide whether to send or delete the file. Level callbacks go through a Handler
 * to update the popup's icon and clock, and missing permissions refuse the touch and steer the
 * user to a request dialog or the app settings screen.
 */
package com.obveria.wclassroom.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import com.obveria.wclassroom.util.TimerTools;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.widget.PopupWindowFactory;

import java.io.File;
import java.io.IOException;

public class ChatVoiceListenFragment extends BaseFragment {

    /**
     * Read by index elsewhere: [0] is RECORD_AUDIO and [1] is storage, so reordering changes which
     * permission each check tests.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Bound by ButterKnife in initView. Its tag holds the gesture state: "1" sends on release, "2"
     * cancels, and "3" means the gesture has finished.
     */
    ImageView fragmentVoiceTv;
    Unbinder unbinder;
    private TextView mTextView;//显示时间的文本控件
    private TextView mPopVoiceText;//显示label文本的控件
    private ImageView chehuiIv;
    private ImageView sendIv;
    /**
     * Conversation key read from the arguments in initData and passed to the presenter with each
     * clip.
     */
    private String rand;
    private PopupWindowFactory mVoicePop;
    private AudioManager audioManager;

    private TimerTools timerTools;
    /**
     * A one-element array, so the anonymous timer callbacks can set it. While it is true,
     * ACTION_MOVE leaves the countdown text in place instead of the slide-up hint.
     */
    private boolean[] isLastTenSecond;
    /**
     * Set only when music was playing at press time, so stopVoice abandons audio focus only after
     * this fragment has requested it.
     */
    private boolean isPauseMusic = false;
    private ChatPresenter presenter;
    /**
     * Non-null only while a clip is being recorded. stopVoice sets it back to null, so each press
     * builds a new recorder and a new file.
     */
    private MP3Recorder mp3Recorder;
    private String path;
    /**
     * Path of the latest clip. It still points there after stopVoice, which lets the stop callback
     * and onStop delete that file.
     */
    private String filePath;
    private long voiceTime;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Kept so onActivityResult can dismiss the settings dialog once the permission has been
     * granted.
     */
    private AlertDialog dialog;

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    private static ChatVoiceListenFragment instance;

    /**
     * Returns one shared instance while its screen lives. rand is stored only when the instance is
     * made; onDestroy clears it, so the next screen's call stores that screen's rand.
     */
    public static ChatVoiceListenFragment getInstance(String rand) {
        if (instance == null) {
            synchronized (ChatVoiceListenFragment.class) {
                if (instance == null) {
                    instance = new ChatVoiceListenFragment();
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
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        // Concatenating with "" turns the File into its path string, which createVoice uses as the
        // prefix of each clip name.
        path = context.getExternalFilesDir(null) + "";
        // Precondition: the fragment was made by getInstance; otherwise getArguments() returns
        // null here.
        rand = getArguments().getString("rand");
        timerTools = new TimerTools();
        isLastTenSecond = new boolean[]{false};
        fragmentVoiceTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Runs on every touch event, not only on a press. Any chat-list audio that is
                // playing is paused and released, so it does not mix with the recording.
                if (!ChatAdapter.mPlayer.isNull() && ChatAdapter.mPlayer.isPlaying()) {
                    ChatAdapter.mPlayer.pause();
                    ChatAdapter.mPlayer.release();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int audioPermission = ContextCompat.checkSelfPermission(context, permissions[0]);
                    int storagePermission = ContextCompat.checkSelfPermission(context, permissions[1]);
                    // A missing permission refuses the gesture. Returning false means ACTION_DOWN
                    // is not consumed, so no MOVE or UP for this press reaches the listener.
                    if (storagePermission != PackageManager.PERMISSION_GRANTED || audioPermission != PackageManager.PERMISSION_GRANTED) {
                        // For the brand checked here, the app settings screen opens directly
                        // instead of the in-app request dialog.
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                        return false;
                    }
                    // Coordinates are relative to the button; wantToCancle compares them with its
                    // width and height.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            Log.e("zzzz", "ACTION_DOWN");
                            // Starts a new timer run for each press. onLastTenSeconds swaps the
                            // hint for a countdown, and onTimeOver ends the recording as if the
                            // finger were lifted.
                            timerTools.start(new TimerTools.ITimeerCallBack() {
                                @Override
                                public void onLastTenSeconds(int time) {
                                    isLastTenSecond[0] = true;
                                    mPopVoiceText.setText(Utils.getFormatHMS(time));
                                    Log.e("zzz", "onLastTenSeconds");
                                }

                                @Override
                                public void onTimeOver() {
                                    isLastTenSecond[0] = false;
                                    Log.e("zzz", "onTimeOver");
                                    mVoicePop.dismiss();
                                    stopVoice();
                                    // If the finger was in the cancel zone when time ran out, the
                                    // clip file is deleted here too.
                                    if (fragmentVoiceTv.getTag().equals("2")) {
                                        FileUtils.deleteFile(filePath);
                                        Log.e("MP3", "删除录音");
                                    }
                                    fragmentVoiceTv.setTag("3");
                                }
                            });
                            fragmentVoiceTv.setTag("1");
                            // Transient focus is requested only while music plays, which asks the
                            // music player to pause for the clip. isPauseMusic records that the
                            // focus must be given back.
                            if (audioManager.isMusicActive()) {
                                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                                isPauseMusic = true;
                            }
                            // createVoice must run before popupWindow, because popupWindow
                            // attaches its listener to the recorder that createVoice builds.
                            createVoice();
                            popupWindow();
                            mVoicePop.showAtLocation(v, Gravity.CENTER, 0, 0);
                            mPopVoiceText.setText("手指上滑，取消发送");
                            chehuiIv.setVisibility(View.GONE);
                            sendIv.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_MOVE://滑动
                            Log.e("zzzz", "ACTION_MOVE");
                            // Example with the 50 px margin: y = -60 (60 px above the button)
                            // switches to cancel, while y = -40 stays on send.
                            if (wantToCancle(x, y)) {
                                mPopVoiceText.setText("松开手指，取消发送");
                                chehuiIv.setVisibility(View.VISIBLE);
                                sendIv.setVisibility(View.GONE);
                                fragmentVoiceTv.setTag("2");
                            } else {
                                // During the last ten seconds the countdown text is kept instead
                                // of the hint.
                                if (!isLastTenSecond[0]) {
                                    mPopVoiceText.setText("手指上滑，取消发送");
                                }
                                chehuiIv.setVisibility(View.GONE);
                                sendIv.setVisibility(View.VISIBLE);
                                fragmentVoiceTv.setTag("1");
                            }
                            break;
                        case MotionEvent.ACTION_UP://松开
                            Log.e("zzzz", "ACTION_UP");

                            // The flag and timer are reset first, so the next press starts with
                            // the hint and a fresh countdown.
                            isLastTenSecond[0] = false;
                            timerTools.cancel();
                            mVoicePop.dismiss();
                            // Tag "2" means the finger was released in the cancel zone, so the
                            // clip is deleted. Otherwise the stop callback decides whether to send
                            // it.
                            if (fragmentVoiceTv.getTag().equals("2")) {
                                stopVoice();
                                FileUtils.deleteFile(filePath);
                                Log.e("MP3", "删除录音");

                            } else {
                                stopVoice();
                            }
                            // Tag "3" marks the gesture as finished until the next ACTION_DOWN
                            // sets "1".
                            fragmentVoiceTv.setTag("3");

                            break;

                    }

                    // Consuming the event keeps the MOVE and UP events for this press arriving
                    // here.
                    return true;
                }else {
                    // Below Android M, permissions are granted at install time, so the same
                    // gesture handling runs with no check and no audio-focus request.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            timerTools.start(new TimerTools.ITimeerCallBack() {
                                @Override
                                public void onLastTenSeconds(int time) {
                                    isLastTenSecond[0] = true;
                                    mPopVoiceText.setText(Utils.getFormatHMS(time));
                                    Log.e("zzz", "onLastTenSeconds");
                                }

                                @Override
                                public void onTimeOver() {
                                    isLastTenSecond[0] = false;
                                    Log.e("zzz", "onTimeOver");
                                    mVoicePop.dismiss();
                                    stopVoice();
                                    if (fragmentVoiceTv.getTag().equals("2")) {
                                        FileUtils.deleteFile(filePath);
                                        Log.e("MP3", "删除录音");
                                    }
                                    fragmentVoiceTv.setTag("3");
                                }
                            });
                            fragmentVoiceTv.setTag("1");
                            createVoice();
                            popupWindow();
                            mVoicePop.showAtLocation(v, Gravity.CENTER, 0, 0);
                            mPopVoiceText.setText("手指上滑，取消发送");
                            chehuiIv.setVisibility(View.GONE);
                            sendIv.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_MOVE://滑动
                            if (wantToCancle(x, y)) {
                                mPopVoiceText.setText("松开手指，取消发送");
                                chehuiIv.setVisibility(View.VISIBLE);
                                sendIv.setVisibility(View.GONE);
                                fragmentVoiceTv.setTag("2");
                            } else {
                                if (!isLastTenSecond[0]) {
                                    mPopVoiceText.setText("手指上滑，取消发送");
                                }
                                chehuiIv.setVisibility(View.GONE);
                                sendIv.setVisibility(View.VISIBLE);
                                fragmentVoiceTv.setTag("1");
                            }
                            break;
                        case MotionEvent.ACTION_UP://松开
                            isLastTenSecond[0] = false;
                            timerTools.cancel();
                            mVoicePop.dismiss();
                            if (fragmentVoiceTv.getTag().equals("2")) {
                                stopVoice();
                                FileUtils.deleteFile(filePath);
                                Log.e("MP3", "删除录音");
                            } else {
                                stopVoice();
                            }
                            fragmentVoiceTv.setTag("3");
                            break;
                    }
                    return true;
                }

            }
        });
    }

    /**
     * Builds a new popup on each press and rebinds the views that the callbacks and the handler
     * write to, so those fields stay null until the first press. It must follow createVoice,
     * because it registers the stop and level listener on the current mp3Recorder.
     */
    private void popupWindow() {
        View view = View.inflate(context, R.layout.layout_chat_microphone, null);
        mVoicePop = new PopupWindowFactory(context, view);
        mTextView = view.findViewById(R.id.tv_recording_time);
        mPopVoiceText = view.findViewById(R.id.tv_recording_text);
        chehuiIv = view.findViewById(R.id.iv_recording_icon_chehui);
        sendIv = view.findViewById(R.id.iv_recording_icon);
        mp3Recorder.setRecorderListener(new MP3Recorder.RecorderListener() {
            @Override
            public void stop(long time) {
                Log.e("MP3", "录音文件保存完毕,文件保存在:" + filePath);
                voiceTime = time;
                // The int cast applies before the division: 800 ms gives 0, so the clip is deleted
                // with a toast, while 1500 ms gives 1 and goes on. A short clip released in the
                // cancel zone skips the toast and is deleted below.
                if (((int) voiceTime / 1000) < 1 && !fragmentVoiceTv.getTag().equals("2")) {
                    Toast.makeText(context, "语音时间小于1秒!", Toast.LENGTH_SHORT).show();
                    FileUtils.deleteFile(filePath);
                } else {
                    if (fragmentVoiceTv.getTag().equals("2")) {
                        Log.d("zzzz", "取消发送");
                        FileUtils.deleteFile(filePath);
                    } else {
                        // Hands the finished file and its length in milliseconds to the presenter,
                        // together with this conversation's rand.
                        presenter.sendMp3Voice(rand, new File(filePath), voiceTime);
                    }
                }
            }

            @Override
            public void ondb(double db, long time) {
                // Packs the level and elapsed time into a message, so the view updates run on the
                // handler's looper thread.
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putDouble("db", db);
                bundle.putLong("time", time);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Uses the no-argument constructor, so the handler is tied to the looper of the thread that
     * creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            double db = bundle.getDouble("db");
            long time = bundle.getLong("time");
            // Scales the level to a drawable level: db 50 gives 50 * 20000 / 100 = 10000, the top
            // of the level range, and db 25 gives 5000.
            sendIv.getDrawable().setLevel((int) (db * 20000.0 / 100.0));
            mTextView.setText(Utils.long2String(time));

        }
    };

    /**
     * Returns true once the finger leaves the button sideways, or moves more than 50 px above its
     * top or below its bottom.
     */
    private boolean wantToCancle(int x, int y) {
        if (x < 0 || x > fragmentVoiceTv.getWidth()) { // 超出按钮左右边界
            return true;
        }
        return y < -50 || y > fragmentVoiceTv.getHeight() + 50; //超出按钮上下边界
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_listen_voice_chat;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older fragment from clearing a newer shared instance.
        if (instance == this) instance = null;
    }

    private void createVoice() {
        try {
            // A recorder is built only when none exists. The time-based file name is appended
            // directly to path.
            if (mp3Recorder == null) {
                filePath = path + FileUtils.getFileNameByTime() + ".mp3";
                mp3Recorder = new MP3Recorder(filePath);
            }
            // An IOException from the start is only logged, and mp3Recorder stays set.
            mp3Recorder.startRecording();
            Log.e("MP3", "开始录音");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopVoice() {
        try {
            if (mp3Recorder == null) {
                Log.e("MP3", "您还未开始录音呢!");
            } else {
                // Pauses before stopping, then drops the recorder so the next press starts a new
                // file; filePath keeps the old path.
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

    /**
     * Shown on M and later when a permission is missing. "Allow" starts the system request, and
     * "deny" just closes the dialog.
     */
    private void showDialogTipUserRequestPermission() {
        new android.app.AlertDialog.Builder(context).setTitle("提示").setMessage("要允许" + "春晓微课堂开启麦克风权限吗?")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    private void startRequestPermission() {
        // Requests both permissions together; the result comes back in onRequestPermissionsResult
        // under request code 321.
        requestPermissions(permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first result, the audio permission, is checked. If the system will no
            // longer show its own prompt, the settings dialog appears; otherwise a toast asks the
            // user again.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    Toast.makeText(context, "请开启权限", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the dialog in the dialog field, so a return from settings with the permission granted
     * can close it.
     */
    private void showDialogTipUserGoToAppSettting() {
        dialog = new AlertDialog.Builder(context).setTitle("麦克风权限不可用").setMessage("请在-应用设置-权限-中，允许春晓微课堂使用麦克风权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Request code 123 routes the return from the settings screen to onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Rechecks only the audio permission. If it is still denied, the settings dialog
            // appears again, so the user cycles between it and the settings screen until granting
            // or cancelling.
            if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserGoToAppSettting();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "权限获取成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the fragment leaves the screen, clears the countdown, stops the timer and hides the
        // popup, ends a recording still held as a cancel, then deletes whatever file filePath
        // points to.
        isLastTenSecond[0] = false;
        timerTools.cancel();
        if (mVoicePop != null) {
            mVoicePop.dismiss();
        }
        if (mp3Recorder != null) {
            // Setting the tag to cancel makes the stop callback discard the unfinished clip rather
            // than send it.
            fragmentVoiceTv.setTag("2");
            stopVoice();
        }
        FileUtils.deleteFile(filePath);
    }
}
