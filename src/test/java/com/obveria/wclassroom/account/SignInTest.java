/*
 * Drives the sign-in screens through Robolectric against the test server and checks what each path
 * leaves behind: the next activity started, the values in MyApp.UserPF, the JPush alias and
 * whether the screens finish. The JVM-wide system property wclassroom.wechat chooses the WeChat
 * outcome. Teachers are made or read through server.store(), and verification codes are read back
 * from it rather than guessed. noWechat clears the property after every test, so each test starts
 * with it unset; wechatSignInBranches relies on that for its first case.
 */
package com.obveria.wclassroom.account;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.BindPhoneActivity;
import com.obveria.wclassroom.view.activity.CreateTeacherActivity;
import com.obveria.wclassroom.view.activity.LoginByPhoneActivity;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.webview.AgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: WeChat sign-in, phone sign-in, binding a phone to a new WeChat account. */
public class SignInTest extends AccountBase {

    @After
    public void noWechat() {
        System.clearProperty("wclassroom.wechat");
    }

    @Test
    public void wechatSignInStoresTeacherAndOpensMain() throws Exception {
        String phone = newPhone();
        // The teacher is bound to a fresh openId and the fresh phone, so the phone and name
        // asserted below can only come from this record.
        Store.Teacher t = wechatTeacher("wx-main-" + phone, phone, "李老师");
        // The openId comes first, then a comma and a second field; the other tests set a bare
        // openId.
        System.setProperty("wclassroom.wechat", t.openId + ",小李");
        LoginByWeixinActivity a = start(LoginByWeixinActivity.class);
        click(a, R.id.bt_login_by_weixin);
        // Reaching MainActivity means a known, named teacher. The asserts that follow check that
        // the session token (ssid), login flag, id, name and phone were all stored with it.
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals(t.ssid, MyApp.UserPF.readHeader());
        assertTrue(MyApp.UserPF.readIsLogin());
        assertEquals(t.teacherId, MyApp.UserPF.readUserId());
        assertEquals("李老师", MyApp.UserPF.readUserName());
        assertEquals(phone, MyApp.UserPF.readPhone());
        // A push flag of 1 and an alias of "user_" + teacherId (for example "user_42" for teacher
        // 42) show that sign-in also set up push.
        assertEquals(1, MyApp.UserPF.readPush());
        assertEquals("user_" + t.teacherId, JPushInterface.getAlias());
        // The sign-in screen finishes itself once it hands over to MainActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void wechatSignInBranches() throws Exception {
        LoginByWeixinActivity a = start(LoginByWeixinActivity.class);
        // WeChat not installed
        click(a, R.id.bt_login_by_weixin);
        assertEquals("您未安装微信,请使用其他登录方式", latestToast());
        // a new WeChat account: bind a phone, with its new teacherId
        System.setProperty("wclassroom.wechat", "wx-new-" + newPhone());
        click(a, R.id.bt_login_by_weixin);
        Intent bind = waitNext(a);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        Store.Teacher fresh = server.store().teacherByOpenId(System.getProperty("wclassroom.wechat"));
        assertEquals(String.valueOf(fresh.teacherId), bind.getStringExtra("teacherId"));
        // Unlike the MainActivity path, the screen stays open here, so the same activity is reused
        // for the remaining branches.
        assertFalse(a.isFinishing());
        // a frozen account
        String phone = newPhone();
        Store.Teacher frozen = wechatTeacher("wx-frozen-" + phone, phone, "冻老师");
        // Setting the flag on the stored record is enough for the sign-in to end in the frozen
        // toast.
        frozen.frozen = true;
        System.setProperty("wclassroom.wechat", frozen.openId);
        click(a, R.id.bt_login_by_weixin);
        waitFor("frozen toast", () -> "账号已被冻结".equals(latestToast()));
        // settle lets pending work run, so the null from next shows that no activity was started
        // at all, not that one was merely late.
        settle();
        assertNull(next(a));
        // a bound account whose profile is not made yet (isTeacher 0)
        phone = newPhone();
        // A null name is the profile-not-made case. Such a teacher goes to CreateTeacherActivity,
        // yet its id is already stored locally.
        Store.Teacher unnamed = wechatTeacher("wx-unnamed-" + phone, phone, null);
        System.setProperty("wclassroom.wechat", unnamed.openId);
        click(a, R.id.bt_login_by_weixin);
        assertEquals(CreateTeacherActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals(unnamed.teacherId, MyApp.UserPF.readUserId());
    }

    @Test
    public void agreementLinkOpensItsPage() {
        LoginByWeixinActivity a = start(LoginByWeixinActivity.class);
        click(a, R.id.tv_agreement);
        Intent i = next(a);
        assertEquals(AgreementActivity.class.getName(), i.getComponent().getClassName());
        // The intent fired by the sign-in screen starts a fresh AgreementActivity so its WebView
        // load can be checked. Only the path suffix is compared, because the host part is not
        // fixed by this test.
        AgreementActivity page = start(AgreementActivity.class, i);
        WebView web = page.findViewById(R.id.agreement_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/static/wkt_app/index.html"));
    }

    @Test
    public void phoneSignInWithServersCode() {
        LoginByWeixinActivity w = start(LoginByWeixinActivity.class);
        click(w, R.id.bt_login_by_phone);
        // The phone screen is started from the intent the WeChat screen fired, so w can be checked
        // for finishing at the end.
        LoginByPhoneActivity a = start(LoginByPhoneActivity.class, next(w));
        String phone = newPhone();
        type(a, R.id.et_login_number, phone);
        click(a, R.id.login_code_btn);
        settle();
        Button code = a.findViewById(R.id.login_code_btn);
        assertEquals("验证码已发送", latestToast());
        // After the code is sent, the button is disabled and counts down once per second: it shows
        // 60s, then 57s after the main looper is idled for 3 seconds.
        assertFalse(code.isEnabled());
        assertEquals("60s", code.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("57s", code.getText().toString());
        // The correct code is read from the store for this phone.
        type(a, R.id.login_verify_code, server.store().smsCode(phone));
        click(a, R.id.tv_phone_login);
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        Store.Teacher t = server.store().teacherByPhone(phone);
        assertEquals(t.ssid, MyApp.UserPF.readHeader());
        assertEquals(t.teacherId, MyApp.UserPF.readUserId());
        assertEquals(phone, MyApp.UserPF.readPhone());
        assertEquals("user_" + t.teacherId, JPushInterface.getAlias());
        assertTrue(a.isFinishing());
        // Phone sign-in closes the WeChat screen as well as itself.
        assertTrue(w.isFinishing());
    }

    @Test
    public void phoneSignInRefusals() {
        start(LoginByWeixinActivity.class);
        LoginByPhoneActivity a = start(LoginByPhoneActivity.class);
        // "1390000" has only seven digits, so it is refused and the button stays enabled with no
        // countdown.
        type(a, R.id.et_login_number, "1390000");
        click(a, R.id.login_code_btn);
        settle();
        assertEquals("请输入正确的手机号码", latestToast());
        assertTrue(a.findViewById(R.id.login_code_btn).isEnabled());
        String phone = newPhone();
        type(a, R.id.et_login_number, phone);
        click(a, R.id.tv_phone_login);
        // A valid number with an empty code field gets its own toast.
        assertEquals("请输入验证码", latestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        type(a, R.id.login_verify_code, "0000");
        click(a, R.id.tv_phone_login);
        settle();
        assertEquals("验证码错误", latestToast());
        // A wrong code creates no teacher for the phone.
        assertNull(server.store().teacherByPhone(phone));
        assertFalse(a.isFinishing());
    }

    @Test
    public void bindPhoneToNewWechatAccount() throws Exception {
        String taken = newPhone();
        // This phone already belongs to another teacher, so binding it must be refused.
        wechatTeacher("wx-taken-" + taken, taken, "占老师");
        // A new openId, so the WeChat sign-in leads to BindPhoneActivity.
        System.setProperty("wclassroom.wechat", "wx-bind-" + newPhone());
        LoginByWeixinActivity w = start(LoginByWeixinActivity.class);
        click(w, R.id.bt_login_by_weixin);
        BindPhoneActivity a = start(BindPhoneActivity.class, waitNext(w));
        type(a, R.id.et_bind_number, taken);
        click(a, R.id.bind_code_btn);
        settle();
        assertEquals("该手机号已被绑定请更换手机号", latestToast());
        // A taken number gets no SMS code in the store at all.
        assertNull(server.store().smsCode(taken));
        String phone = newPhone();
        type(a, R.id.et_bind_number, phone);
        click(a, R.id.bind_code_btn);
        settle();
        assertEquals("验证码已发送", latestToast());
        assertFalse(a.findViewById(R.id.bind_code_btn).isEnabled());
        type(a, R.id.bind_verify_code, server.store().smsCode(phone));
        click(a, R.id.tv_phone_bind);
        // Binding leads to CreateTeacherActivity. It writes the phone onto the teacher found by
        // the openId and stores that teacher's session values locally.
        assertEquals(CreateTeacherActivity.class.getName(), waitNext(a).getComponent().getClassName());
        Store.Teacher t = server.store().teacherByOpenId(System.getProperty("wclassroom.wechat"));
        assertEquals(phone, t.phone);
        assertEquals(t.teacherId, MyApp.UserPF.readUserId());
        assertEquals(t.ssid, MyApp.UserPF.readHeader());
        assertEquals("user_" + t.teacherId, JPushInterface.getAlias());
        assertTrue(a.isFinishing());
        // Both the bind screen and the WeChat screen finish.
        assertTrue(w.isFinishing());
    }
}
