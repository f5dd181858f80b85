/*
 * Screen that binds a phone number to a teacher account. It checks the number's format, asks the
 * server whether the number is free, and only then requests an SMS code. It submits the number,
 * code and the teacherId from the launching intent, and on success stores the returned profile in
 * MyApp.UserPF and moves to CreateTeacherActivity. Taps reach onViewClicked(View) through
 * BindPhoneActivity_ViewBinding, which also fills the four view fields. initView uses those
 * fields, so they must be assigned before it runs.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.entry.CommonTeacher;
import com.obveria.wclassroom.push.JPushUtil;
import com.obveria.wclassroom.util.CountDownButton;
import com.obveria.wclassroom.util.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号的界面
 */

public class BindPhoneActivity extends BaseActivity {

    /**
     * Drives the resend countdown on bindCodeBtn; it is started only after the SMS service reports
     * success.
     */
    private CountDownButton downBtn = new CountDownButton();
    /**
     * Package-private so BindPhoneActivity_ViewBinding can assign these views directly.
     */
    EditText etBindNumber;
    EditText bindVerifyCode;
    ImageView bindPhoneEtDelete;
    Button bindCodeBtn;


    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        super.initView();

        //CountDownButton倒计时设置
        downBtn.init(BindPhoneActivity.this, bindCodeBtn);

        //输入框内容改变
        etBindNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon appears for any non-empty text, spaces included, because this
                // length is checked before trimming.
                if (editable.toString().length() > 0) {
                    bindPhoneEtDelete.setVisibility(View.VISIBLE);
                } else {
                    bindPhoneEtDelete.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();


    }


    /**
     * Shared handler for the delete icon, the code button and tv_phone_bind. The view id picks the
     * action. Both inputs are read and trimmed first, even for the delete tap.
     */
    public void onViewClicked(View view) {

        String num = etBindNumber.getText().toString().trim();
        String verifyCode = bindVerifyCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bind_code_btn:
                // Only the length is checked, after trimming. A 10-character entry shows the
                // toast, while any 11 characters pass.
                if (num.equals("") || num.length() != 11) {
                    Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    getCode(num);
                }
                break;
            case R.id.bind_phone_et_delete:
                // Clearing the text fires afterTextChanged with an empty value, which hides the
                // delete icon again.
                etBindNumber.setText("");
                break;
            case R.id.tv_phone_bind:
                if (num.equals("") || num.length() != 11) {
                    Toast.makeText(BindPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // The code must be exactly 4 characters after trimming. An empty field or a
                    // 6-character entry gets the toast.
                    if (verifyCode.equals("") || verifyCode.length() != 4) {
                        Toast.makeText(BindPhoneActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        initLogin(num, verifyCode);
                    }
                }
                break;
        }

    }

    //获取验证码
    private void getCode(final String num) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", num);
        String json = FastJsonUtils.postJson(map);
        // First request: asks whether the number is already in use. The SMS request is nested in
        // its success callback, so it is never sent for a taken number.
        OkGo.<String>post("https://api.service.example/api/selectIsPhone")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // Outer status "1" means the lookup succeeded. The inner data.status then
                        // tells taken ("1") from free. Any other outer status shows the server's
                        // msg.
                        if (status.equals("1")) {
                            //检查手机号是否已被绑定
                            String data = FastJsonUtils.getStr(response.body(), "data");
                            String state = FastJsonUtils.getStr(data, "status");
                            if (state.equals("1")) {//手机号已经被注册或者绑定过
                                Toast.makeText(BindPhoneActivity.this, "该手机号已被绑定请更换手机号", Toast.LENGTH_SHORT).show();
                            } else {//手机号可用
                                Map<String, Object> map = new HashMap<>();
                                map.put("phone", num);
                                String json = FastJsonUtils.postJson(map);
                                // The shortmessagetype header is set to "1" on this send request.
                                OkGo.<String>post("https://api.service.example/message/sendMessage")
                                        .tag(this)
                                        .headers("shortmessagetype", "1")
                                        .upJson(json)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) { //发送验证码
                                                String status = FastJsonUtils.getStr(response.body(), "status");
                                                String msg = FastJsonUtils.getStr(response.body(), "msg");
                                                // The countdown starts only on a successful send.
                                                // The server's msg is toasted either way.
                                                if (status.equals("1")) {
                                                    downBtn.start();
                                                }
                                                Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        } else {
                            Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //手机登录
    private void initLogin(final String num, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", num);
        map.put("verificationCode", verifyCode);
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a whole
        // number, before any request is made.
        String teacherId = getIntent().getStringExtra("teacherId");
        map.put("teacherId", Integer.parseInt(teacherId));
        String json = FastJsonUtils.postJson(map);
        OkGo.<String>post("https://api.service.example/apiTeacher/teacherRegisterLoginApp")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");
                        // On status "1" the data object is parsed into CommonTeacher, and each
                        // profile field is saved to MyApp.UserPF before leaving the screen.
                        if (status.equals("1")) {
                            CommonTeacher bean = FastJsonUtils.parseObject(
                                    FastJsonUtils.getStr(response.body(), "data"),
                                    CommonTeacher.class);

                            MyApp.UserPF.saveHeader(bean.getSsid());
                            MyApp.UserPF.saveIsLogin(true);
                            MyApp.UserPF.saveUserHeader(bean.getTeacherPortrait());
                            MyApp.UserPF.saveUserId(bean.getTeacherId());
                            MyApp.UserPF.saveUserName(bean.getName());  //老师的姓名
                            MyApp.UserPF.saveUserContent(bean.getPersonalIntroduce());
                            MyApp.UserPF.saveUserInfoStatus(bean.getInfoStatus());
                            MyApp.UserPF.saveCertificationStatus(bean.getCertificationStatus());
                            MyApp.UserPF.savePush(bean.getPushStatus());
                            MyApp.UserPF.saveUserDetails(bean.getTeacherDetail());
                            MyApp.UserPF.savePhone(bean.getPhone());  //老师的手机号
                            MyApp.UserPF.saveUserPic(bean.getTeacherCover());
                            MyApp.UserPF.saveStudentsName(bean.getStudentName()); // 学生真实姓名
                            MyApp.UserPF.saveStudentsHeaderPic(bean.getStudentPortrait()); // 学生头像路径

                            // Registers the push alias as "user_" plus the teacher id. For
                            // example, id 42 gives "user_42".
                            JPushUtil.setAlias(BindPhoneActivity.this, "user_" + bean.getTeacherId(), true);
                            startActivity(new Intent(BindPhoneActivity.this, CreateTeacherActivity.class));
                            finish();
                            // Finishes the WeChat login screen through its static instance, so
                            // Back from CreateTeacherActivity does not return to either login
                            // screen.
                            LoginByWeixinActivity.instance.finish();//销毁微信登录界面
                        } else {
                            Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
