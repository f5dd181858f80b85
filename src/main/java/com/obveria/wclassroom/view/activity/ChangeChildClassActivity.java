/*
 * Edit form for one classroom. On open, the time picker is built and the classroom is fetched by
 * the "classRoomRand" extra; DetailsCallback fills the fields and stores classroomId, rand, time,
 * theme, details and imgurl. Each edit updates only its own field: the picker sets time,
 * ThemeChoiceActivity sets theme, ModifyClassRoomDetailsActivity sets details, and a cover goes
 * from picker to crop to upload to imgurl. The save button sends every stored field with the typed
 * title in one JSON request and closes the screen when the server reports success.
 */
package com.obveria.wclassroom.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.constant.AppConst;
import com.obveria.wclassroom.entry.ClassRoomDetailsEntry;
import com.obveria.wclassroom.util.DateUtil;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.webview.ModifyClassRoomDetailsActivity;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits a classroom: title, start time, theme, description and cover. The classroom is loaded
 * from the server by the "classRoomRand" extra, and saved through updateClassroomInformationNew.
 */
public class ChangeChildClassActivity extends BaseActivity {

    EditText changeChildClassTitleEt;
    /**
     * Shows the title's length against the cap, such as "12/40".
     */
    TextView changeChildClassTitleTv;
    TextView changeChildClassroomTimeTv;
    TextView changeChildClassroomThemeTv;
    ImageView changeChildClassroomPicIv;
    /**
     * Placeholder shown in place of the cover image while imgurl is empty.
     */
    LinearLayout changeChildClassroomFengmianLl;

    /**
     * Picker result only; the cropped image comes back under UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_CODE_CHOOSE = 10;
    /**
     * Theme names by classroomStyleId, as ThemeChoiceActivity returns them.
     */
    private static final String[] THEMES = {"默认主题", "粉蔻年华", "海洋主题", "春之藤蔓", "龙猫小梅"};
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TimePickerView pvTime;
    /**
     * classroomId and rand come from the loaded classroom and are sent back in setDetails, which
     * identifies the classroom being updated.
     */
    private int classroomId;
    private String rand;
    /**
     * Start time in DateUtil.dateToString form, as it is sent.
     */
    private String time = "";
    /**
     * classroomStyleId kept as text. It stays "0" until the classroom loads with a style or a
     * theme is picked, and it is parsed to an int when saving.
     */
    private String theme = "0";
    /**
     * Description text. It is replaced as a whole by ModifyClassRoomDetailsActivity's result and
     * sent unchanged on save.
     */
    private String details = "";
    /**
     * Cover URL returned by the upload or the loaded classroom; "" means no cover.
     */
    private String imgurl = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_change_child_class;
    }

    @Override
    protected void initView() {
        super.initView();
        // The 40 here has to match the "/40" in the counter below.
        Utils.inputEt(this, changeChildClassTitleEt, 40);
        changeChildClassTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText in DetailsCallback, so the
                // counter is right once the classroom loads; "abc" shows "3/40".
                changeChildClassTitleTv.setText(s.length() + "/40");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // pvTime must exist before the time field is tapped, because that click calls show on it.
        setTimePicker();
        getDetails();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_child_classroom_time_tv:
                pvTime.show();
                break;
            case R.id.change_child_classroom_theme_tv:
                // ThemeChoiceActivity is expected to answer with result code 10004 and a
                // "classRoomTheme" extra.
                startActivityForResult(new Intent(this, ThemeChoiceActivity.class), 10003);
                break;
            case R.id.change_child_classroom_details_rl:
                Intent intent = new Intent(this, ModifyClassRoomDetailsActivity.class);
                // The current description is passed in so it can be edited; the reply comes under
                // 10001 with result code 10002.
                intent.putExtra("classroomDetails", details);
                startActivityForResult(intent, 10001);
                break;
            case R.id.change_child_classroom_fengmian_rl:
                // Same permission check as the picker elsewhere; a grant from request 321 leads to
                // choosePic.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    choosePic();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 321);
                }
                break;
            case R.id.change_child_classroom_btn:
                // Only the title is checked. Time, theme, description and cover are sent as they
                // stand, even when still empty.
                String title = changeChildClassTitleEt.getText().toString().trim();
                if (title.isEmpty()) {
                    Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                } else {
                    setDetails(title);
                }
                break;
            default:
                break;
        }
    }

    private void choosePic() {
        // One image only; its path goes on to the 3:2 crop in onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array does nothing; a single denial stops with a toast.
        if (requestCode == 321 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            choosePic();
        }
    }

    private void setTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // The earliest selectable moment is now plus 600000 ms, which is ten minutes.
        selectedDate.setTimeInMillis(System.currentTimeMillis() + 600000);
        // The range runs a year ahead of now.
        Calendar endDate = Calendar.getInstance();
        // The picker's range ends one year from now.
        endDate.add(Calendar.YEAR, 1);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The range was fixed when the picker was built, so the choice is checked again
                // against the current time. Built at 10:00, the earliest time offered is 10:10;
                // picking 10:10 at 10:05 passes, but picking 10:10 at 10:15 shows the toast and
                // keeps the old time.
                if (date.getTime() < System.currentTimeMillis() + 600000) {
                    Toast.makeText(ChangeChildClassActivity.this, "开课时间不得小于距当前时间10分钟", Toast.LENGTH_SHORT).show();
                } else {
                    // The label uses the dateToStrLong form, while time stores the dateToString
                    // form that is sent to the server.
                    changeChildClassroomTimeTv.setText(DateUtil.dateToStrLong(date));
                    time = DateUtil.dateToString(date);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setTitleSize(20)
                .setTitleText("请选择时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10003 && resultCode == 10004) {
            // The theme arrives as its style id in text form and goes through showTheme.
            showTheme(data.getStringExtra("classRoomTheme"));
        } else if (requestCode == 10001 && resultCode == 10002) {
            details = data.getStringExtra("classroomDetails");
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // Only the first picked path is cropped, at an aspect ratio of 3:2.
            Utils.startUCrop(this, mSelected.get(0), UCrop.REQUEST_CROP, 3.0f, 2.0f);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            PRogDialog.showProgressDialog(this, "正在上传...");
            String s = String.valueOf(UCrop.getOutput(data));
            // strip the "file://" scheme
            final String finalImgStr = s.substring(7);
            OkGo.<String>post(AppConst.URL + AppConst.CLASSROOMCOVERIMGUPLOAD)
                    .tag(this)
                    .isMultipart(true)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .params("file", new File(finalImgStr))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            if (status.equals("1")) {
                                // The URL sits inside the reply's data object under imgUrl, so the
                                // reply is read in two steps.
                                imgurl = FastJsonUtils.getStr(FastJsonUtils.getStr(response.body(), "data"), "imgUrl");
                                showCover();
                                // The cropped copy is deleted only after a successful upload; on
                                // failure it stays in the cache.
                                Utils.deleteFile(finalImgStr);
                            } else {
                                Toast.makeText(ChangeChildClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(ChangeChildClassActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void showTheme(String theme) {
        this.theme = theme;
        // Ids 0 to 4 pick a name from THEMES, so "2" shows THEMES[2]. Any other id is still stored
        // in theme, but the label keeps its old text.
        int styleId = Integer.parseInt(theme);
        if (styleId >= 0 && styleId < THEMES.length) {
            changeChildClassroomThemeTv.setText(THEMES[styleId]);
        }
    }

    /**
     * The cover placeholder shows until the classroom has a cover.
     */
    private void showCover() {
        // A null cover from the server becomes "", so setDetails sends an empty string instead of
        // null.
        if (imgurl == null || imgurl.isEmpty()) {
            imgurl = "";
            changeChildClassroomFengmianLl.setVisibility(View.VISIBLE);
        } else {
            changeChildClassroomFengmianLl.setVisibility(View.GONE);
            Glide.with(this).load(imgurl).into(changeChildClassroomPicIv);
        }
    }

    /**
     * Loads the classroom by its rand.
     */
    protected void getDetails() {
        PRogDialog.showProgressDialog(this, "正在加载...");
        // The extra is used here because the rand field is only filled once this reply arrives.
        OkGo.<String>post(AppConst.URL + AppConst.SEARCHCLASSROOMBYRAND + "?rand=" + getIntent().getStringExtra("classRoomRand"))
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .execute(new DetailsCallback("classroom"));
    }

    /**
     * Fills the form from the classroom found under key in the reply's data.
     */
    protected class DetailsCallback extends StringCallback {
        /**
         * Name of the field inside the reply's data that holds the classroom; getDetails passes
         * "classroom".
         */
        private String key;

        protected DetailsCallback(String key) {
            this.key = key;
        }

        @Override
        public void onSuccess(Response<String> response) {
            PRogDialog.ProgressDialogDismiss();
            String status = FastJsonUtils.getStr(response.body(), "status");
            String msg = FastJsonUtils.getStr(response.body(), "msg");
            if (status.equals("1")) {
                String data = FastJsonUtils.getStr(response.body(), "data");
                // The body is read twice: first its data, then the object under key within it.
                ClassRoomDetailsEntry entry = FastJsonUtils.parseObject(FastJsonUtils.getStr(data, key), ClassRoomDetailsEntry.class);
                classroomId = entry.getClassroomId();
                rand = entry.getRand();
                changeChildClassTitleEt.setText(entry.getName());
                // The server's begin time is shown and stored as it is, and is sent back unchanged
                // unless the picker sets a new one.
                time = entry.getBeginTime();
                changeChildClassroomTimeTv.setText(time);
                // Without a style, theme stays "0" and the theme label keeps its old text.
                if (entry.getClassroomStyle() != null) {
                    showTheme(String.valueOf(entry.getClassroomStyle().getClassroomStyleId()));
                }
                details = entry.getDescription();
                imgurl = entry.getCoverImage();
                showCover();
            } else {
                Toast.makeText(ChangeChildClassActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Response<String> response) {
            PRogDialog.ProgressDialogDismiss();
            Toast.makeText(ChangeChildClassActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void setDetails(String name) {
        PRogDialog.showProgressDialog(this, "保存中...");
        Map<String, Object> map = new HashMap<>();
        map.put("classroomId", classroomId);
        map.put("rand", rand);
        map.put("name", name);
        map.put("beginTime", time);
        // theme holds digits taken from a style id, and here it is turned back into the int the
        // server takes.
        map.put("classroomStyleId", Integer.parseInt(theme));
        map.put("description", details);
        map.put("coverImage", imgurl);
        OkGo.<String>post(AppConst.URL + AppConst.UPDATECLASSROOMINFORMATIONNEW)
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // The server's msg is shown for any status; only status "1" closes the
                        // screen, so a rejected save leaves the form open for another try.
                        Toast.makeText(ChangeChildClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (status.equals("1")) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(ChangeChildClassActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
