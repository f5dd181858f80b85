/*
 * Collects a teacher's name, ID number and photos of both sides of an ID card, then submits them
 * for identity verification. Tapping either photo slot checks camera and storage permissions. It
 * then opens the Matisse picker with a request code that marks which side was tapped.
 * onActivityResult uploads the chosen file and stores the returned image URL in isImgUrl or
 * theImgUrl. The title bar's right action requires both text fields and both stored URLs before
 * setData posts them as JSON, and a status of "1" closes the screen. Permission refusals lead to a
 * request dialog, the system prompt, or the app settings screen, whose return is re-checked under
 * request code 123.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.widget.TittleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 实名验证
 */
public class RealNameAuthenticationActivity extends BaseActivity {
    /**
     * Request code for the nameid_is_iv slot; onActivityResult stores the upload result for this
     * code in isImgUrl.
     */
    private static final int REQUEST_CODE_CHOOSE_IS = 101;
    /**
     * Request code for the nameid_the_iv slot; its upload result goes to theImgUrl.
     */
    private static final int REQUEST_CODE_CHOOSE_THE = 102;

    @BindView(R.id.nameid_is_iv)
    ImageView nameidIsIv;
    @BindView(R.id.nameid_the_iv)
    ImageView nameidTheIv;
    @BindView(R.id.realname_name_et)
    EditText realnameNameEt;
    @BindView(R.id.realname_id_et)
    EditText realnameIdEt;
    @BindView(R.id.realname_tittlebar)
    TittleBar realnameTittlebar;

    /**
     * Server URLs of the uploaded images. Each stays empty until an upload answers with status
     * "1", and the submit handler refuses to send while either is still empty.
     */
    private String isImgUrl = "";
    private String theImgUrl = "";

    /**
     * Index 0 is storage write and index 1 is camera. The checks below read them by index, and the
     * whole array is passed to the system permission request.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Holds the settings prompt so the return path under code 123 can dismiss it once both
     * permissions are granted; stays null until showDialogTipUserGoToAppSettting runs.
     */
    private AlertDialog dialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        //正面照片
        nameidIsIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the size is captured only once, after the
                // first layout pass.
                nameidIsIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = nameidIsIv.getHeight();
                int width = nameidIsIv.getWidth();
                // Pins the view at the pixel size it had after the first layout, replacing
                // whatever sizing rule the layout file gave it.
                ViewGroup.LayoutParams layoutParams = nameidIsIv.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                nameidIsIv.setLayoutParams(layoutParams);
            }
        });

        //反面照片
        nameidTheIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same one-time size pinning as for the front photo slot.
                nameidTheIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = nameidTheIv.getHeight();
                int width = nameidTheIv.getWidth();
                ViewGroup.LayoutParams layoutParams = nameidTheIv.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                nameidTheIv.setLayoutParams(layoutParams);
            }
        });
        Utils.inputEt(RealNameAuthenticationActivity.this, realnameNameEt, 10);
    }

    @Override
    protected void initData() {
        super.initData();

        // Each tap re-reads and trims both text fields before validating.
        realnameTittlebar.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = realnameNameEt.getText().toString().trim();
                String shenfenzheng = realnameIdEt.getText().toString().trim();
                // The checks run in order: empty text fields first, then missing uploaded URLs.
                // Each shows its own toast and returns before any network call.
                if (name.isEmpty() || shenfenzheng.isEmpty()) {
                    Toast.makeText(RealNameAuthenticationActivity.this, "请填写完整的个人信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isImgUrl.isEmpty() || theImgUrl.isEmpty()) {
                    Toast.makeText(RealNameAuthenticationActivity.this, "请重新上传身份证照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog is shown here and dismissed when the request answers or
                // fails.
                PRogDialog.showProgressDialog(RealNameAuthenticationActivity.this, "请稍候...");
                // setData's last two parameters shadow the fields of the same name, so it works
                // with the URL values captured at tap time.
                setData(name, shenfenzheng, isImgUrl, theImgUrl);

            }
        });
    }

    /**
     * Both photo slots share one handler; the branches differ only in the request code handed to
     * choosePic.
     */
    @OnClick({R.id.nameid_is_iv, R.id.nameid_the_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //身份证正面
            case R.id.nameid_is_iv:
                // Below API 23 permissions are granted at install time, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
                    int writePermission = ContextCompat.checkSelfPermission(this, permissions[0]);

                    // Both camera and storage must be granted. If either is missing, one device
                    // brand matched by name is sent straight to the app settings screen, and every
                    // other brand gets the request dialog first.
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                        choosePic(REQUEST_CODE_CHOOSE_IS);
                    } else {
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                    }
                } else {
                    choosePic(REQUEST_CODE_CHOOSE_IS);
                }

                break;
            //身份证反面
            case R.id.nameid_the_iv:
                // Same permission flow as the front slot, with the back-side request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
                    int writePermission = ContextCompat.checkSelfPermission(this, permissions[0]);

                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                        choosePic(REQUEST_CODE_CHOOSE_THE);
                    } else {
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                    }
                } else {
                    choosePic(REQUEST_CODE_CHOOSE_THE);
                }

                break;
        }
    }

    /**
     * 选择身份证照片
     */
    private void choosePic(int requestCode) {

        // Single-image pick with in-app camera capture. CaptureStrategy takes a public-storage
        // flag and a FileProvider authority string, which must match a provider the app declares
        // for capture to work. The request code is echoed back to onActivityResult.
        Matisse.from(RealNameAuthenticationActivity.this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .countable(true)
                .maxSelectable(1) // 图片选择的最多数量
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f) // 缩放比例
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                .forResult(requestCode); // 设置作为标记的请求码
    }

    /**
     * 提交信息
     */
    private void setData(String name, String shenfenzheng, String isImgUrl, String theImgUrl) {
        // The image values are the URLs returned by the earlier uploads, not local files.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("idNumber", shenfenzheng);
        map.put("frontImage", isImgUrl);
        map.put("backImage", theImgUrl);

        // The activity is the request tag, the key OkGo uses to cancel requests as a group. The
        // token header comes from MyApp.UserPF.readHeader, and FastJsonUtils.postJson serializes
        // the map.
        OkGo.<String>post("https://api.microclass.example/api/teacherIdentityAuthentication")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both branches dismiss the progress dialog opened by the submit handler.
                        // On status "1" the screen closes; otherwise the server's msg text is
                        // shown.
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            PRogDialog.ProgressDialogDismiss();
                            finish();
                        } else {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(RealNameAuthenticationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any transport or HTTP failure is reported as no network connection.
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(RealNameAuthenticationActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the stored URL and the shown image
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_IS && resultCode == RESULT_OK) {
            // Matisse returns local paths; with maxSelectable(1) the first entry is the chosen
            // image.
            List<String> pathList = Matisse.obtainPathResult(data);
            File file = new File(pathList.get(0));
            PRogDialog.showProgressDialog(RealNameAuthenticationActivity.this, "正在上传...");
            // Uploads the file as a multipart part named file. On status "1", the nested data
            // object's imgUrl becomes the front URL and Glide shows it in the front slot.
            OkGo.<String>post("https://api.microclass.example/api/teacherIdCardUpload")
                    .tag(this)
                    .isMultipart(true)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            // A status other than "1" leaves isImgUrl as it was and shows no
                            // message, so the submit check still blocks unless an earlier upload
                            // succeeded.
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                isImgUrl = FastJsonUtils.getStr(data, "imgUrl");
                                Glide.with(RealNameAuthenticationActivity.this).load(isImgUrl).into(nameidIsIv);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(RealNameAuthenticationActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else if (requestCode == REQUEST_CODE_CHOOSE_THE && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            File file = new File(pathList.get(0));
            PRogDialog.showProgressDialog(RealNameAuthenticationActivity.this, "正在上传...");
            OkGo.<String>post("https://api.microclass.example/api/teacherIdCardUpload")
                    .tag(this)
                    .isMultipart(true)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                theImgUrl = FastJsonUtils.getStr(data, "imgUrl");
                                Glide.with(RealNameAuthenticationActivity.this).load(theImgUrl).into(nameidTheIv);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(RealNameAuthenticationActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
                int writePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    // dialog is set only by showDialogTipUserGoToAppSettting, so it is still null
                    // when settings were opened directly from the photo-slot handler.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                } else {
                    // If either permission is still missing, the settings prompt is shown again,
                    // and its cancel button closes the activity.
                    showDialogTipUserGoToAppSettting();
                }
            }
        }

    }

    /**
     * Explains the need first; only the allow button triggers the system prompt. Back presses and
     * outside touches cannot dismiss it.
     */
    private void showDialogTipUserRequestPermission() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要允许示例应用拍摄照片和录制视频吗?")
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
        // Requests both permissions under code 321, which onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first result, for storage, decides the outcome. If it was refused and
                // the system would show no rationale, as after "don't ask again", the settings
                // prompt is shown. Otherwise a toast asks the user to enable it.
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

    private void showDialogTipUserGoToAppSettting() {
        // Keeps the dialog in the field so the code 123 return path can close it. Cancelling
        // finishes the whole activity, not just the dialog.
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许示例应用使用存储权限与相机权限")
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
                        // 退出界面
                        finish();
                    }
                }).setCancelable(false).show();

    }

    /**
     * Opens this app's system details page, addressed by a package URI built from the app's own
     * package name. The result comes back under request code 123.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);

        startActivityForResult(intent, 123);
    }

    /**
     * Launcher that needs only a Context and passes no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
        context.startActivity(intent);
    }
}
