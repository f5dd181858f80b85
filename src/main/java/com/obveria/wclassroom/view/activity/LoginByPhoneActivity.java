/*
 * Logs a teacher in with a phone number and an SMS code. The code button and the delete icon reach
 * onViewClicked through the view binding. The code button posts the number and starts a countdown
 * only when the server answers status "1". The login button checks the inputs and calls initLogin,
 * which posts the number and code. On status "1", initLogin parses the returned teacher, stores
 * its fields in MyApp.UserPF, sets a push alias, opens MainActivity, and closes both this screen
 * and the WeChat login screen. Text watchers only change how the inputs look.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.obveria.wclassroom.util.ClickProxy;
import com.obveria.wclassroom.util.CountDownButton;
import com.obveria.wclassroom.util.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录
 */

public class LoginByPhoneActivity extends BaseActivity {

    /**
     * The countdown is tied to loginCodeBtn in initView, and it is started only after a successful
     * send-code reply.
     */
    private CountDownButton downBtn = new CountDownButton();

    @Override
    protected int getLayout() {
        return R.layout.activity_login_phone;
    }


    @Override
    protected void initView() {
        super.initView();

        downBtn.init(LoginByPhoneActivity.this, loginCodeBtn);

        etLoginNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the number field has any text, the clear icon shows and the underline
                // turns green; when it is emptied, both revert.
                if (s.toString().length() > 0) {
                    loginPwdPhoneEtDelete.setVisibility(View.VISIBLE);
                    loginLine.setBackgroundColor(ContextCompat.getColor(LoginByPhoneActivity.this, R.color.colorGreenViewBg));
                } else {
                    loginPwdPhoneEtDelete.setVisibility(View.GONE);
                    loginLine.setBackgroundColor(ContextCompat.getColor(LoginByPhoneActivity.this, R.color.colorFEight));
                }
            }
        });

        loginVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field's underline follows the same empty or non-empty rule, but there
                // is no clear icon for it.
                if (s.toString().length() > 0) {
                    loginLine2.setBackgroundColor(ContextCompat.getColor(LoginByPhoneActivity.this, R.color.colorGreenViewBg));
                } else {
                    loginLine2.setBackgroundColor(ContextCompat.getColor(LoginByPhoneActivity.this, R.color.colorFEight));
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // The login button's listener is set here rather than through the view binding, which
        // gives tvPhoneLogin no click handler.
        tvPhoneLogin.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etLoginNumber.getText().toString().trim();
                String yanzhengm = loginVerifyCode.getText().toString().trim();

                // After trimming, the number must be exactly 11 characters; for example, a
                // 10-character entry is rejected before any request is sent, and the characters
                // are not checked to be digits.
                if (phoneNumber.equals("") || phoneNumber.length() != 11) {
                    Toast.makeText(LoginByPhoneActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else if (yanzhengm.equals("")) {
                    Toast.makeText(LoginByPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    initLogin(phoneNumber, yanzhengm);
                }
            }
        }));

    }

    /**
     * Opens the phone login screen from any context.
     */
    public static void startActivity(final Context context) {
        final Intent intent = new Intent(context, LoginByPhoneActivity.class);
        context.startActivity(intent);
    }


    /**
     * Handles clicks from both the code button and the clear icon, as wired in
     * LoginByPhoneActivity_ViewBinding.
     */
    public void onViewClicked(View v) {
        String number = etLoginNumber.getText().toString().trim();
        String yanzhengm = loginVerifyCode.getText().toString().trim();

        switch (v.getId()) {
            case R.id.login_code_btn:
                // The same 11-character rule as for login, so no code is requested for a number
                // the login button would reject.
                if (number.equals("") || number.length() != 11) {
                    Toast.makeText(LoginByPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getCode(number);
                }
                break;
            case R.id.login_pwd_phone_et_delete:
                // Clearing the text also fires the number watcher, which hides this icon and
                // resets the underline.
                etLoginNumber.setText("");
                break;
        }
    }

    /**
     * Posts the number as JSON with the shortmessagetype header set to "1". Tagging the request
     * with this activity lets OkGo cancel it by that tag.
     */
    private void getCode(final String number) {
        String url = "https://api.app-server.example/message/sendMessage";
        Map<String, String> params = new HashMap<>();
        params.put("phone", number);

        OkGo.<String>post(url)
                .tag(this)
                .headers("shortmessagetype", "1")
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");

                        // The countdown starts only on status "1", but the server's msg is shown
                        // in a toast for every successful reply, including refusals.
                        if (status.equals("1")) {
                            downBtn.start();
                        }

                        Toast.makeText(LoginByPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the number and code together; the server's status field decides between logging in and
     * showing its msg.
     */
    private void initLogin(final String number, final String yanzhengma) {
        String url = "https://api.app-server.example/apiTeacher/teacherRegisterLoginApp";

        Map<String, String> params = new HashMap<>();
        params.put("phone", number);
        params.put("verificationCode", yanzhengma);

        OkGo.<String>post(url)
                .tag(this)
                .upJson(FastJsonUtils.postJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");

                        if (status.equals("1")) {
                            // The teacher record comes from the nested data field, which is parsed
                            // again into CommonTeacher.
                            String body = FastJsonUtils.getStr(response.body(), "data");
                            CommonTeacher teacher = FastJsonUtils.parseObject(body, CommonTeacher.class);
                            // Every value stored here comes from the response, except the phone
                            // number, which is the one the user typed.
                            MyApp.UserPF.saveHeader(teacher.getSsid());
                            MyApp.UserPF.saveIsLogin(true);
                            MyApp.UserPF.saveUserHeader(teacher.getHeadPortrait());
                            MyApp.UserPF.saveUserId(teacher.getTeacherId());
                            MyApp.UserPF.saveUserName(teacher.getName());
                            MyApp.UserPF.saveUserContent(teacher.getPersonalIntroduce());
                            MyApp.UserPF.saveUserInfoStatus(teacher.getInfoStatus());
                            MyApp.UserPF.saveCertificationStatus(teacher.getCertificationStatus());
                            MyApp.UserPF.savePush(teacher.getPushStatus());
                            MyApp.UserPF.saveUserDetails(teacher.getTeacherDetail());
                            MyApp.UserPF.savePhone(number);
                            MyApp.UserPF.saveUserPic(teacher.getTeacherCover());
                            MyApp.UserPF.saveStudentsName(teacher.getStudentName());
                            MyApp.UserPF.saveStudentsHeaderPic(teacher.getStudentPortrait());

                            // The push alias is "user_" followed by the teacher id; for example,
                            // id 42 gives "user_42".
                            JPushUtil.setAlias(LoginByPhoneActivity.this, "user_" + teacher.getTeacherId(), true);

                            MainActivity.startActivity(LoginByPhoneActivity.this);

                            LoginByPhoneActivity.this.finish();

                            // LoginByWeixinActivity.instance is the static reference set in that
                            // screen's initData, so this closes the login screen still waiting
                            // behind this one.
                            LoginByWeixinActivity.instance.finish();
                        } else {
                            Toast.makeText(LoginByPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request says so, as a refused login shows its msg.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(LoginByPhoneActivity.this, "暂无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * These fields are filled by LoginByPhoneActivity_ViewBinding and set back to null by its
     * unbind.
     */
    EditText etLoginNumber;
    EditText loginVerifyCode;
    Button loginCodeBtn;
    View loginLine;
    View loginLine2;
    ImageView loginPwdPhoneEtDelete;
    Button tvPhoneLogin;
}
