/*
 * Starts a WeChat login through the UMeng share API and sends the returned profile to the server.
 * The activity is its own auth listener: getPlatformInfo reports back to onComplete, onError or
 * onCancel. onComplete posts the profile; the reply's status and msg then lead to the bind-phone
 * screen, a toast, or a saved login that opens CreateTeacherActivity or MainActivity. The static
 * instance is set in initData so the phone login screen can close this one after it succeeds.
 */
package com.obveria.wclassroom.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.base.BaseActivity;
import com.obveria.wclassroom.entry.CommonTeacher;
import com.obveria.wclassroom.push.JPushUtil;
import com.obveria.wclassroom.util.FastJsonUtils;
import com.obveria.wclassroom.view.webview.AgreementActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录
 */

public class LoginByWeixinActivity extends BaseActivity implements UMAuthListener {

    private static final String TAG = "LoginByWeixinActivity";

    @Override
    protected int getLayout() {
        return R.layout.activity_login_weixin;
    }

    @Override
    protected void initData() {
        // Recording the instance lets LoginByPhoneActivity finish this screen once a phone login
        // succeeds.
        instance = this;
        // If a MainActivity instance is recorded, it is closed so that it does not stay beneath
        // the login screen.
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
        UMShareConfig config = new UMShareConfig();
        // Asks the UMeng SDK to authorize on each user-info request before the configuration is
        // applied to this context.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }


    public static LoginByWeixinActivity instance;
    TextView bt_weixin;
    TextView tv_phone;
    TextView tv_agreement;

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_by_weixin:
                // The result arrives at this activity's UMAuthListener methods, because the
                // activity is passed as the listener.
                UMShareAPI.get(LoginByWeixinActivity.this).getPlatformInfo(LoginByWeixinActivity.this, SHARE_MEDIA.WEIXIN, LoginByWeixinActivity.this);
                break;
            case R.id.bt_login_by_phone:
                LoginByPhoneActivity.startActivity(LoginByWeixinActivity.this);
                break;
            case R.id.tv_agreement:
                AgreementActivity.startActivity(LoginByWeixinActivity.this);
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    //微信返回消息
    @Override
    public void onComplete(SHARE_MEDIA platform, final int action, final Map<String, String> data) {

        Map<String, String> map = new HashMap<>();
        // WeChat profile values are copied under the server's field names; a key that is missing
        // from data is sent with a null value.
        map.put("headImage", data.get("iconurl"));
        map.put("openId", data.get("openid"));
        map.put("registerTerminal", "2");
        map.put("unionId", data.get("unionid"));
        map.put("nickName", data.get("name"));

        String url = "https://api.app-server.example/apiTeacher/wxLogin";

        OkGo.<String>post(url)
                .tag(this)
                .upJson(FastJsonUtils.postJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String status = FastJsonUtils.getStr(response.body(), "status");
                        String msg = FastJsonUtils.getStr(response.body(), "msg");

                        // This message is shown whatever the status, and the checks below keep it
                        // from leading on to any screen.
                        if (msg.equals("程序异常")) {
                            Toast.makeText(LoginByWeixinActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                        // Status "0" with any other message sends the user to bind a phone number,
                        // passing the data field as teacherId; this screen stays open on that
                        // path.
                        if (status.equals("0") && !msg.equals("程序异常") && !msg.equals("账号已被冻结")) {
                            String body = FastJsonUtils.getStr(response.body(), "data");
                            Intent intent = new Intent(LoginByWeixinActivity.this, BindPhoneActivity.class);
                            intent.putExtra("teacherId", body);
                            LoginByWeixinActivity.this.startActivity(intent);
                        } else if (status.equals("0") && msg.equals("账号已被冻结")) {
                            //冻结
                            Toast.makeText(LoginByWeixinActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            String body = FastJsonUtils.getStr(response.body(), "data");
                            CommonTeacher teacher = FastJsonUtils.parseObject(body, CommonTeacher.class);
                            MyApp.UserPF.saveHeader(teacher.getSsid());
                            MyApp.UserPF.saveIsLogin(true);
                            // Unlike phone login, the picture stored here comes from
                            // getTeacherPortrait and the phone number comes from the response.
                            MyApp.UserPF.saveUserHeader(teacher.getTeacherPortrait());
                            MyApp.UserPF.saveUserId(teacher.getTeacherId());
                            MyApp.UserPF.saveUserName(teacher.getName());
                            MyApp.UserPF.saveUserContent(teacher.getPersonalIntroduce());
                            MyApp.UserPF.saveUserInfoStatus(teacher.getInfoStatus());
                            MyApp.UserPF.saveCertificationStatus(teacher.getCertificationStatus());
                            MyApp.UserPF.savePush(teacher.getPushStatus());
                            MyApp.UserPF.saveUserDetails(teacher.getTeacherDetail());
                            MyApp.UserPF.savePhone(teacher.getPhone());
                            MyApp.UserPF.saveUserPic(teacher.getTeacherCover());
                            MyApp.UserPF.saveStudentsName(teacher.getStudentName());
                            MyApp.UserPF.saveStudentsHeaderPic(teacher.getStudentPortrait());

                            JPushUtil.setAlias(LoginByWeixinActivity.this, "user_" + teacher.getTeacherId(), true);

                            // An isTeacher value of 0 leads to CreateTeacherActivity; any other
                            // value opens MainActivity.
                            if (teacher.getIsTeacher() == 0) {
                                LoginByWeixinActivity.this.startActivity(new Intent(LoginByWeixinActivity.this, CreateTeacherActivity.class));
                            } else {
                                MainActivity.startActivity(LoginByWeixinActivity.this);
                            }
                            // The screen closes only after a completed login.
                            LoginByWeixinActivity.this.finish();
                        }
                    }
                });

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        // Only the SDK message for error code 2008, app not installed, gets a toast; other errors
        // pass silently.
        String error = throwable.getMessage();
        if (error.equals("错误码：2008 错误信息：没有安装应用")) {
            Toast.makeText(LoginByWeixinActivity.this, "您未安装微信,请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {

    }

    /**
     * Opens the WeChat login screen from any context; its initData then records the new instance.
     */
    public static void startActivity(final Context context) {

        final Intent intent = new Intent(context, LoginByWeixinActivity.class);

        context.startActivity(intent);

    }
}
