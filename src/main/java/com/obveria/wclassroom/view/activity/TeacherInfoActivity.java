/*
 * Lets a teacher edit their profile: on start it fetches the current profile and fills the avatar,
 * the cover image and three text fields. Tapping the avatar row or the cover area checks camera
 * and storage permissions, opens an image picker, then a cropper, then uploads the cropped file,
 * keeping the returned URL in imgUrl or picUrl. The save button sends those URLs with the trimmed
 * text fields. Request codes chain the steps: picker codes lead to a crop, crop codes lead to an
 * upload, and the settings-screen code rechecks permissions. The view fields are filled by the
 * companion binding class, which also routes the three clicks to onViewClicked.
 */
package com.obveria.wclassroom.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.entry.TeacherInfo;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.widget.RoundImageView;
import com.obveria.wclassroom.widget.TittleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherInfoActivity extends BaseActivity {

    /**
     * These view fields are package-visible and unannotated because the binding class assigns them
     * directly; they are null before binding and after unbind.
     */
    RoundImageView teacherInfoRiv;
    EditText teacherInfoNameEt;
    EditText teacherInfoContentEt;
    EditText teacherInfoDetailsEt;
    LinearLayout teacherInfoFengmianLl;
    ImageView teacherInfoPicIv;
    TittleBar teacherInfoTittlebar;
    RelativeLayout teacherInfoFengmianRl;
    TextView teacherInfoBtn;
    ScrollView teacherInfoScrollview;

    /**
     * Picker request codes; onActivityResult maps them to a crop aspect ratio, 1:1 for the avatar
     * and 3:2 for the cover.
     */
    private static final int REQUEST_CODE_CHOOSE_HEAD = 1001;
    private static final int REQUEST_CODE_CHOOSE_PIC = 1002;
    /**
     * The current avatar and cover URLs, set by getTeacherInfo or by a successful upload, and sent
     * unchanged by the save button, so an image the user did not touch is resent with its existing
     * URL.
     */
    private String imgUrl = "", picUrl = "";
    private TeacherInfo teacherInfo;
    /**
     * Read by position elsewhere: index 0 is storage and index 1 is camera, so reordering would
     * swap the checks; the whole array goes to requestPermissions.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Only the go-to-settings dialog is kept here, so that returning from system settings with
     * both permissions granted can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Takes no extras; the screen gets the teacher id from stored user data.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teacher_info;
    }

    @Override
    protected void initView() {
        super.initView();
        Utils.inputEt(this, teacherInfoNameEt, 10);
        Utils.inputEt(this, teacherInfoContentEt, 20);
        Utils.inputEt(this, teacherInfoDetailsEt, 255);
    }

    @Override
    protected void initData() {
        super.initData();
        // The fetch is asynchronous, so the fields stay empty until its response arrives and then
        // overwrite anything typed in the meantime.
        initInfo();
        // This listener serves the multi-line details field. On touch down the direct parent is
        // told not to intercept, so the gesture starts in the field; on move it stays so, letting
        // the field scroll its text. On up, interception is allowed again. Returning false keeps
        // the field's own touch handling.
        teacherInfoDetailsEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * One handler for the three bound views, dispatched by id; the avatar and cover cases run the
     * same permission flow and differ only in the request code passed to choosePic.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.teacher_info_fengmian_rl:
                // Runtime checks apply only from API 23; on older versions the picker opens at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
                    int wtitePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && wtitePermission == PackageManager.PERMISSION_GRANTED) {
                        choosePic(REQUEST_CODE_CHOOSE_PIC);
                    } else {
                        // When the device brand string matches, the app settings page opens
                        // directly instead of the request dialog, and the return arrives in
                        // onActivityResult with code 123.
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                    }
                } else {
                    choosePic(REQUEST_CODE_CHOOSE_PIC);
                }

                break;
            case R.id.teacher_info_btn:
                // Text is trimmed before sending, so a field of only spaces goes out as an empty
                // string.
                String name = teacherInfoNameEt.getText().toString().trim();
                String content = teacherInfoContentEt.getText().toString().trim();
                String details = teacherInfoDetailsEt.getText().toString().trim();
                int teacherId = MyApp.UserPF.readUserId();
                setTeacherInfo(imgUrl, picUrl, name, content, details, teacherId);
                break;
            case R.id.teacher_info_head_ll:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
                    int wtitePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && wtitePermission == PackageManager.PERMISSION_GRANTED) {
                        choosePic(REQUEST_CODE_CHOOSE_HEAD);
                    } else {
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                    }
                } else {
                    choosePic(REQUEST_CODE_CHOOSE_HEAD);
                }

                break;
            default:
                break;
        }
    }

    private void initInfo() {
        getTeacherInfo();
    }

    // 选本地图片
    private void choosePic(int requestCode) {
        // Allows one image and offers camera capture in the picker; the request code passed in
        // comes back in onActivityResult to tell avatar from cover.
        Matisse.from(this)
                .choose(MimeType.ofImage())//展示什么类型的资源
                .showSingleMediaType(true)//单独类型时不显示类型切换按钮
                .capture(true)//使用相机
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine()).forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches in order: a picked avatar or cover starts a crop, code 123 is the return from
        // app settings, and a finished crop starts an upload. For example, an avatar pick crops
        // 1:1 under UCrop.REQUEST_CROP, whose branch then uploads to the head portrait endpoint.
        if (requestCode == REQUEST_CODE_CHOOSE_HEAD && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // Only the first path is used; maxSelectable(1) in choosePic limits the list to one
            // entry.
            Utils.startUCrop(this, pathList.get(0), UCrop.REQUEST_CROP, 1.0f, 1.0f);
        } else if (requestCode == REQUEST_CODE_CHOOSE_PIC && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // 2000 is the cover crop's request code and is matched by the last branch below; the
            // 3.0 and 2.0 give a 3:2 crop.
            Utils.startUCrop(this, pathList.get(0), 2000, 3.0f, 2.0f);
        } else if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int wtitePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
                int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
                if (wtitePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                } else {
                    showDialogTipUserGoToAppSettting();
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The progress dialog opened here is closed in both upload callbacks.
            PRogDialog.showProgressDialog(this, "正在上传...");
            Uri resultUri = UCrop.getOutput(data);
            String finalImg = String.valueOf(resultUri);
            // strip the "file://" scheme
            String finalImgStr = finalImg.substring(7, finalImg.length());
            File file = new File(finalImgStr);
            // Multipart upload of the cropped file with the stored token header; tag(this) ties
            // the request to this activity.
            OkGo.<String>post("https://api.app.example/api/teacherHeadPortraitUpload")
                    .tag(this)
                    .isMultipart(true)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            // Only status "1" updates imgUrl, reloads the round image and deletes
                            // the local crop; any other status just closes the progress dialog,
                            // leaving imgUrl and the file as they were.
                            if (FastJsonUtils.getStr(response.body(), "status").equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                imgUrl = FastJsonUtils.getStr(data, "imgUrl");
                                Glide.with(TeacherInfoActivity.this).load(imgUrl).asBitmap().into(teacherInfoRiv);
                                Utils.deleteFile(finalImgStr);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(TeacherInfoActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            // Same flow as the avatar branch, but the result goes to picUrl and the cover image
            // view.
            PRogDialog.showProgressDialog(this, "正在上传...");
            Uri resultUri = UCrop.getOutput(data);
            String finalImg = String.valueOf(resultUri);
            // strip the "file://" scheme
            String finalImgStr = finalImg.substring(7, finalImg.length());
            File file = new File(finalImgStr);
            OkGo.<String>post("https://api.app.example/api/teacherCoverUpload")
                    .tag(this)
                    .isMultipart(true)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            if (FastJsonUtils.getStr(response.body(), "status").equals("1")) {
                                // Hides the empty-cover placeholder once a cover exists, matching
                                // what getTeacherInfo does for a fetched cover.
                                teacherInfoFengmianLl.setVisibility(View.GONE);
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                picUrl = FastJsonUtils.getStr(data, "imgUrl");
                                Glide.with(TeacherInfoActivity.this).load(picUrl).asBitmap().into(teacherInfoPicIv);
                                Utils.deleteFile(finalImgStr);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(TeacherInfoActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Shown before the first system request; only the positive button calls requestPermissions,
     * and setCancelable(false) forces a choice.
     */
    private void showDialogTipUserRequestPermission() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要允许春晓微课堂拍摄照片和录制视频吗?")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
    }

    private void startRequestPermission() {
        // 321 is the code onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty arrays
        if (requestCode == 321 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only grantResults[0], the storage permission, decides the outcome. A denial
                // where no rationale should be shown, as after the user chose not to be asked
                // again, leads to the settings dialog; otherwise a short notice is shown.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        showDialogTipUserGoToAppSettting();
                    } else {
                        Toast.makeText(this, "请开启权限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stored in the dialog field so the 123 branch can close it. Cancel finishes the whole
     * activity, and the dialog cannot be dismissed by tapping outside.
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
     * Opens this app's details page in system settings; the 123 request code brings the return
     * into onActivityResult for a recheck.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    /**
     * Sends the profile as JSON, with headPortrait going out under both the headPortrait and
     * teacherPortrait keys. On status "1" the same values are written to local user storage and
     * the activity closes. Otherwise the server's msg (or, when the request fails, a notice) is shown
     * and the screen stays open.
     */
    private void setTeacherInfo(String headPortrait, String teacherCover, String name, String personalIntroduce, String teacherDetail, int teacherId) {
        // The progress dialog is closed in both callbacks before any toast.
        PRogDialog.showProgressDialog(this, "请稍候...");
        Map map = new HashMap();
        map.put("headPortrait", headPortrait);
        map.put("teacherCover", teacherCover);
        map.put("teacherPortrait", headPortrait);
        map.put("name", name);
        map.put("personalIntroduce", personalIntroduce);
        map.put("teacherDetail", teacherDetail);
        // teacherId is put as an int, so it is serialised as a number, unlike the string fields.
        map.put("teacherId", teacherId);
        OkGo.<String>post("https://api.app.example/api/updateTeacherInfo")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            Toast.makeText(TeacherInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            MyApp.UserPF.saveUserInfoStatus(1);
                            MyApp.UserPF.saveUserName(name);
                            MyApp.UserPF.saveUserHeader(headPortrait);
                            MyApp.UserPF.saveUserContent(personalIntroduce);
                            MyApp.UserPF.saveUserDetails(teacherDetail);
                            MyApp.UserPF.saveUserPic(teacherCover);
                            finish();
                        } else {
                            Toast.makeText(TeacherInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(TeacherInfoActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs without a progress dialog, and only onSuccess is overridden, so when the request fails
     * the fields and both URLs keep their initial values.
     */
    private void getTeacherInfo() {
        Map map = new HashMap();
        map.put("teacherId", MyApp.UserPF.readUserId());
        OkGo.<String>post("https://api.app.example/api/viewTeacherCenterUp")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String teacherCenterVo = FastJsonUtils.getStr(data, "teacherCenterVo");
                            // The profile is nested two levels deep, under data and then
                            // teacherCenterVo, in the response body.
                            teacherInfo = FastJsonUtils.parseObject(teacherCenterVo, TeacherInfo.class);

                            // A null portrait resets imgUrl to an empty string and shows the
                            // default head image, so saving without a new upload sends an empty
                            // avatar URL.
                            if (teacherInfo.getTeacherPortrait() != null) {
                                imgUrl = teacherInfo.getTeacherPortrait();
                                Glide.with(TeacherInfoActivity.this).load(imgUrl).asBitmap().into(teacherInfoRiv);
                            } else {
                                imgUrl = "";
                                teacherInfoRiv.setImageResource(R.mipmap.pic_head);
                            }
                            // The cover decides the placeholder: present hides
                            // teacherInfoFengmianLl and loads the image, absent shows the
                            // placeholder and empties picUrl.
                            if (teacherInfo.getTeacherCover() != null) {
                                teacherInfoFengmianLl.setVisibility(View.GONE);
                                picUrl = teacherInfo.getTeacherCover();
                                Glide.with(TeacherInfoActivity.this).load(picUrl).asBitmap().into(teacherInfoPicIv);
                            } else {
                                picUrl = "";
                                teacherInfoFengmianLl.setVisibility(View.VISIBLE);
                            }
                            teacherInfoNameEt.setText(teacherInfo.getTeacherName());
                            teacherInfoContentEt.setText(teacherInfo.getPersonalIntroduce());
                            teacherInfoDetailsEt.setText(teacherInfo.getTeacherDetail());
                        }
                    }
                });
    }
}
