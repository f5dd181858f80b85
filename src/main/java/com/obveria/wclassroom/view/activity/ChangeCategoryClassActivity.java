/*
 * Edits a series classroom: initData loads its stored values from the server into the form, the
 * user changes title, subtitle, price and count, may open a details editor or pick, crop and
 * upload a cover image, and the save button posts everything back. The fields details and imgurl
 * carry the details text and cover URL between these steps. getDetails fills them first, and they
 * are later replaced by the details editor's result or by a successful upload. Camera and storage
 * permissions gate the picker, with dialog and settings fallbacks whose results come back through
 * onRequestPermissionsResult or onActivityResult.
 */
package com.obveria.wclassroom.view.activity;

import android.Manifest;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obveria.wclassroom.entry.CategoryClassRoomEntity;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.util.PRogDialog;
import com.obveria.wclassroom.util.Utils;
import com.obveria.wclassroom.view.webview.ModifyClassRoomDetailsActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 修改分类课堂的class
 */
public class ChangeCategoryClassActivity extends BaseActivity {
    /**
     * The view fields below are assigned when the matching _ViewBinding class is constructed and
     * set back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.change_category_title_et)
    EditText changeCategoryTitleEt;
    @BindView(R.id.change_category_title_tv)
    TextView changeCategoryTitleTv;
    @BindView(R.id.change_category_title_two_et)
    EditText changeCategoryTitleTwoEt;
    @BindView(R.id.change_category_title_two_tv)
    TextView changeCategoryTitleTwoTv;
    @BindView(R.id.et_change_category_price)
    EditText etChangeCategoryPrice;
    @BindView(R.id.et_change_category_num)
    EditText etChangeCategoryNum;
    @BindView(R.id.change_category_room_num_tv)
    TextView changeCategoryRoomNumTv;
    @BindView(R.id.change_category_fengmian_ll)
    LinearLayout changeCategoryFengmianLl;
    @BindView(R.id.change_category_pic_iv)
    ImageView changeCategoryPicIv;
    /**
     * Matched in onActivityResult, which then starts cropping on the picked image.
     */
    private static final int REQUEST_CODE_CHOOSE = 10;//选择图片
    /**
     * Cover URL sent by setDetails. getDetails fills it with the current cover and a successful
     * upload replaces it, so saving without a new upload keeps the old cover.
     */
    private String imgurl = "";//上传图片地址
    /**
     * Index 0 is the camera and index 1 is storage. The checks in onViewClicked and
     * onActivityResult, and the grantResults reads in onRequestPermissionsResult, all rely on this
     * order.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};// 权限数组
    /**
     * Set only by showDialogTipUserGoToAppSettting. onActivityResult dismisses it when the user
     * comes back from settings with both permissions granted.
     */
    private AlertDialog dialog;//申请权限提示框
    /**
     * These three values drive getLimitFilter. With a length of at least 4 and a '.' POINT_OFFSET
     * places from the end, the text already holds two decimals, as in "12.34".
     */
    public static final int GET_POINT_LOWEST_LENGTH = 4;//输入框金额小数点位置的长度
    public static final double MAX_INPUT = 49999.0;  //输入框最大的输入金额数
    public static final int POINT_OFFSET = 3;  //输入框中小数点的位置
    public static final String REGEX_INPUT_LIMIT = "[0-9.]+";// 输入限制
    /**
     * Sent as the description by setDetails. getDetails sets it, and so does the details editor's
     * result; it is also handed to that editor so the editor opens with the current text.
     */
    private String details = "";//课堂详情

    @Override
    protected int getLayout() {
        return R.layout.activity_change_category;
    }

    @Override
    protected void initView() {
        super.initView();
        // The price box takes only digits and one point, at most two decimals, and a value up to
        // MAX_INPUT; see getLimitFilter.
        etChangeCategoryPrice.setFilters(new InputFilter[]{getLimitFilter()});
        /**
         * 课堂标题输入限制
         */
        Utils.inputEt(this, changeCategoryTitleEt, 40);
        changeCategoryTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a live count against the 40-character limit, e.g. "12/40" after twelve
                // characters.
                changeCategoryTitleTv.setText(s.length() + "/40");
            }
        });

        /**
         * 课堂简介限制
         */
        Utils.inputEt(this, changeCategoryTitleTwoEt, 40);
        changeCategoryTitleTwoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same counter for the subtitle box.
                changeCategoryTitleTwoTv.setText(s.length() + "/40");
            }
        });
        // Hidden on open; nothing in this class makes it visible again.
        changeCategoryFengmianLl.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the classroom from the server so the form starts with its stored values.
        getDetails();
    }

    @OnClick({R.id.change_category_details_rl, R.id.change_category_fengmian_rl, R.id.change_category_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_category_details_rl://课堂详情
                // Opens the details editor with the current details. An answer with result code
                // 10002 is taken in onActivityResult as the new details, under the same extra key.
                Intent intent = new Intent();
                intent.setClass(ChangeCategoryClassActivity.this, ModifyClassRoomDetailsActivity.class);
                intent.putExtra("classroomDetails", details);
                startActivityForResult(intent, 10001);
                break;
            case R.id.change_category_fengmian_rl://封面
                // From Android 6.0 runtime permissions apply, so both camera and storage must be
                // granted before the picker opens; older versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkWriteExternal = ContextCompat.checkSelfPermission(this, permissions[1]);//检查系统权限返回值
                    int checkCamera = ContextCompat.checkSelfPermission(this, permissions[0]);
                    if ((checkWriteExternal == PackageManager.PERMISSION_GRANTED) && (checkCamera == PackageManager.PERMISSION_GRANTED)) {//允许

                        /**
                         * 返回照片
                         */
                        Matisse.from(ChangeCategoryClassActivity.this)
                                .choose(MimeType.ofImage())
                                .showSingleMediaType(true)
                                .capture(true)
                                .captureStrategy(
                                        new CaptureStrategy(true, "PhotoPicker"))
                                .countable(true)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.8f)
                                .theme(R.style.Matisse_Dracula)
                                .imageEngine(new GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);

                    } else {//不允许，提示申请
                        // For this brand the in-app request is skipped and the user goes straight
                        // to the app's settings page; other brands get the explanation dialog
                        // first.
                        if (Build.BRAND.toUpperCase().equals("MEIZU")) {
                            goToAppSetting();
                        } else {
                            showDialogTipUserRequestPermission();
                        }
                    }
                } else {
                    /**
                     * 返回照片
                     */
                    Matisse.from(ChangeCategoryClassActivity.this)
                            .choose(MimeType.ofImage())
                            .showSingleMediaType(true)
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, "PhotoPicker"))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.8f)
                            .theme(R.style.Matisse_Dracula)
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
                break;
            case R.id.change_category_btn://保存
                // The subtitle is the only field that may be empty; title, price and count must
                // all be filled.
                String classroomTitle = changeCategoryTitleEt.getText().toString().trim();
                String subtitle = changeCategoryTitleTwoEt.getText().toString().trim();
                String money = etChangeCategoryPrice.getText().toString().trim();
                String num = etChangeCategoryNum.getText().toString().trim();
                if (classroomTitle.isEmpty() || money.isEmpty() || num.isEmpty()) {
                    Toast.makeText(this, "请填写完整的课堂信息", Toast.LENGTH_SHORT).show();
                } else {
                    // A price that parses to zero, such as "0" or "0.00", is saved with isFree 1,
                    // and any other price with 0. Count comes from the number box, while imgurl
                    // and details come from the loaded or updated state.
                    if (Double.parseDouble(money) == 0) {
                        setDetails(Integer.parseInt(num), details, imgurl, Double.parseDouble(money), subtitle, classroomTitle, 1);
                    } else {
                        setDetails(Integer.parseInt(num), details, imgurl, Double.parseDouble(money), subtitle, classroomTitle, 0);
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择图片回调
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // maxSelectable(1) means exactly one path comes back. UCrop.REQUEST_CROP is the request
            // code matched by the crop branch below.
            Utils.startUCrop(ChangeCategoryClassActivity.this, mSelected.get(0), UCrop.REQUEST_CROP, 3.0f, 2.0f);
        } else if (requestCode == 123) {
            // 123 is the return from the settings page opened by goToAppSetting. The result code
            // is ignored and both permissions are checked again; if either is still missing, the
            // settings dialog is shown again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkWriteExternal = ContextCompat.checkSelfPermission(this, permissions[1]);//检查系统权限返回值
                int checkCamera = ContextCompat.checkSelfPermission(this, permissions[0]);
                if ((checkWriteExternal == PackageManager.PERMISSION_GRANTED)
                        && (checkCamera == PackageManager.PERMISSION_GRANTED)) {//允许
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(ChangeCategoryClassActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
                } else {
                    showDialogTipUserGoToAppSettting();
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {//剪切回调
            // Both upload callbacks close this progress dialog.
            PRogDialog.showProgressDialog(this, "正在上传...");
            String s = String.valueOf(UCrop.getOutput(data));
            // 去掉 "file://" 前缀
            final String finalImgStr = s.substring(7, s.length());
            File file = new File(finalImgStr);
            // A multipart upload of the cropped file under the field name "file", tagged with this
            // activity and sent with the stored token header.
            OkGo.<String>post("https://api.lesson-host.example/api/classroomCoverImgUpload")
                    .tag(this)
                    .isMultipart(true)
                    .headers("youzhi-token", MyApp.UserPF.readHeader())
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            String status = FastJsonUtils.getStr(response.body(), "status");
                            String msg = FastJsonUtils.getStr(response.body(), "msg");
                            // On status "1", data.imgUrl becomes the cover to save and is shown.
                            // The local cropped file is deleted only in this case, so a failed
                            // upload leaves it in place.
                            if (status.equals("1")) {
                                String data = FastJsonUtils.getStr(response.body(), "data");
                                imgurl = FastJsonUtils.getStr(data, "imgUrl");
                                Glide.with(ChangeCategoryClassActivity.this).load(imgurl).into(changeCategoryPicIv);
                                Utils.deleteFile(finalImgStr);
                            } else {
                                Toast.makeText(ChangeCategoryClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(ChangeCategoryClassActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (requestCode == 10001 && resultCode == 10002) {//返回课堂详情
            // The details are replaced only when the editor returns 10002; any other result keeps
            // the current text.
            details = data.getStringExtra("classroomDetails");
        }
    }

    /**
     * 弹出权限申请提示
     */
    private void showDialogTipUserRequestPermission() {

        // Allow starts the system permission request. Deny only closes the dialog, so the picker
        // stays closed until the next tap.
        new android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要允许晨曦课堂拍摄照片和录制视频吗?")
                .setPositiveButton("允许",
                        (dialog, which) -> startRequestPermission())
                .setNegativeButton("拒绝",
                        (dialog, which) -> dialog.dismiss()).setCancelable(false).show();

    }

    /**
     * 开始申请权限
     */
    private void startRequestPermission() {
        // 321 is the code that onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the permissions field: 0 is the camera, 1 is storage.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When either permission is denied, the rationale check uses the first denied one:
                // the camera if it was denied, otherwise storage. If the system would no longer
                // show a rationale, the settings dialog opens; otherwise only a toast asks again.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    //权限不允许的第二次提醒
                    if (!shouldShowRequestPermissionRationale(permissions[grantResults[0] != PackageManager.PERMISSION_GRANTED ? 0 : 1])) {
                        //点击了拒绝并且点击了不再提醒
                        showDialogTipUserGoToAppSettting();
                    } else {
                        Toast.makeText(ChangeCategoryClassActivity.this, "请开启权限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangeCategoryClassActivity.this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 提示用户去应用设置中开启权限
     */
    private void showDialogTipUserGoToAppSettting() {

        // Kept in the dialog field so the return from settings can close it. Cancel closes the
        // whole screen, and setCancelable(false) stops back or outside taps from dismissing the
        // dialog.
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许晨曦课堂使用存储权限与相机权限")
                .setPositiveButton("立即开启", (dialog, which) -> {
                    // 跳转到应用设置界面
                    goToAppSetting();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // 关闭当前页面
                    finish();
                })

                .setCancelable(false).show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Started for a result with 123 so that onActivityResult checks the permissions again when
        // the user returns.
        startActivityForResult(intent, 123);
    }

    /**
     * 输入限制
     *
     * @return 输入限制
     */
    private InputFilter getLimitFilter() {
        // Each edit arrives as source replacing dest from destStart to destEnd. The checks run in
        // order, and the first one that fails drops the edit.
        return (source, sourceStart, sourceEnd, dest, destStart, destEnd) -> {
            Matcher matcher = Pattern.compile(REGEX_INPUT_LIMIT).matcher(source.toString());  //正则表达式限制只能输入小数点、数字
            // Returning "" drops the typed text and null keeps it. A deletion passes through here,
            // because its source is already empty and the replacement is "" anyway. Mixed input
            // such as "a1" is dropped whole.
            if (!matcher.matches()) {
                return "";
            }
            if (destStart == 0 && source.toString().equals(".")) { // 第一位输入是"." 禁止
                return "";
            }
            // E.g. dest "1.5" plus source "." would hold two points, so the edit is refused.
            if ((dest.toString() + source).indexOf('.') != (dest.toString() + source).lastIndexOf('.')) {//最多只有一个小数点
                return "";
            }
            // E.g. after "0" only "." is accepted, so "05" cannot be typed but "0.5" can.
            if (dest.toString().equals("0") && !source.toString().equals(".")) {//第一位输入0后输入的必须是小数点
                return "";
            }
            // The value is checked with the new text where it goes: "4999" + "9" = 49999 is
            // allowed, "5000" + "0" = 50000 is rejected.
            if (Double.parseDouble(dest.toString().substring(0, destStart) + source + dest.toString().substring(destEnd)) > MAX_INPUT) { // 超过最大金额禁止输入
                return "";
            }
            // E.g. dest "12.34" has length 5 and '.' at index 2, so any further input is refused.
            // "12.3" has '2' at index 1, so it still takes one more digit.
            if (dest.length() >= GET_POINT_LOWEST_LENGTH && dest.charAt(dest.length() - POINT_OFFSET) == '.') {//小数点后只能输入两位
                return "";
            }
            return null;
        };
    }

    /**
     * 获取课堂详情
     */
    private void getDetails() {
        // Each branch of both callbacks dismisses this dialog.
        PRogDialog.showProgressDialog(this, "正在加载...");
        Map<String, Object> map = new HashMap<>();
        // The classroom key is read from the launching intent's "categoryClassRoomRand" extra;
        // setDetails sends the same key back.
        map.put("seriesClassroomRand", getIntent().getStringExtra("categoryClassRoomRand"));
        map.put("teacherId", MyApp.UserPF.readUserId());
        OkGo.<String>post("https://api.lesson-host.example/seriesClassroom/api/searchStudentBuySeriesClassroom")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        if (status.equals("1")) {
                            PRogDialog.ProgressDialogDismiss();
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            // The entity is read from data.seriesClassroom, and every form field
                            // plus details and imgurl are filled from it, so saving right after
                            // load resends the stored values.
                            CategoryClassRoomEntity entity = FastJsonUtils.parseObject(FastJsonUtils.getStr(data, "seriesClassroom"), CategoryClassRoomEntity.class);
                            changeCategoryTitleEt.setText(entity.getSeriesClassroomTitle());
                            changeCategoryTitleTwoEt.setText(entity.getSeriesClassroomSubtitle());
                            etChangeCategoryPrice.setText(entity.getSeriesClassroomPrice() + "");
                            etChangeCategoryNum.setText(entity.getSeriesClassroomCount() + "");
                            details = entity.getSeriesClassroomDescription();
                            //封面
                            Glide.with(ChangeCategoryClassActivity.this).load(entity.getSeriesClassroomHeadimg()).into(changeCategoryPicIv);
                            imgurl = entity.getSeriesClassroomHeadimg();
                            // For a free classroom (isFree 1) the price box cannot take focus, so
                            // the price cannot be edited on this screen.
                            if (entity.getIsFree()==1){
                                etChangeCategoryPrice.setFocusable(false);
                                etChangeCategoryPrice.setFocusableInTouchMode(false);
                            }

                        } else {
                            PRogDialog.ProgressDialogDismiss();
                            Toast.makeText(ChangeCategoryClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(ChangeCategoryClassActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 上传课堂修改内容
     */
    private void setDetails(int count, String description, String headimg, double price, String subtitle, String title, int isFree) {
        // Both callbacks close this dialog.
        PRogDialog.showProgressDialog(this,"保存中...");
        Map<String, Object> map = new HashMap<>();
        // Every field is sent on each save, not only the changed ones.
        map.put("seriesClassroomRand", getIntent().getStringExtra("categoryClassRoomRand"));
        map.put("seriesClassroomCount", count);
        map.put("seriesClassroomDescription", description);
        map.put("seriesClassroomHeadimg", headimg);
        map.put("seriesClassroomPrice", price);
        map.put("seriesClassroomSubtitle", subtitle);
        map.put("seriesClassroomTitle", title);
        map.put("isFree", isFree);
        OkGo.<String>post("https://api.lesson-host.example/seriesClassroom/changeSeriesClassroom")
                .tag(this)
                .headers("youzhi-token", MyApp.UserPF.readHeader())
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // On status "1" the server message is shown and the screen closes.
                        // Otherwise the message is shown and the form stays open for another try.
                        if (status.equals("1")) {
                            Toast.makeText(ChangeCategoryClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangeCategoryClassActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        PRogDialog.ProgressDialogDismiss();
                        Toast.makeText(ChangeCategoryClassActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
