/*
 * Covers the settings screen and the bound-phone change screen against the test server: the push
 * switch, rebinding the phone with an SMS code, clearing cache folders, signing out, and the
 * refusals of each. Tests seed preferences through MyApp.UserPF before starting a screen, because
 * the screens read them when they start. Each outcome is checked in three places: the views, the
 * saved preferences and the server's store. confirm() answers the confirmation dialogs, and
 * settle() waits for every request to be answered before the assertions.
 */
package com.obveria.wclassroom.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.activity.ModifyBindPhoneActivity;
import com.obveria.wclassroom.view.activity.SettingActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 8: settings (push switch, changing the bound phone, clearing the cache, signing out). */
public class SettingTest extends AccountBase {

    private static TextView tv(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then runs the main looper so the
     * click's handler has finished before the caller checks anything.
     */
    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushSwitchIsSentAndSaved() throws Exception {
        JSONObject me = signIn(newPhone());
        // Push saved as 1 makes the switch start checked, so one toggle turns it off.
        MyApp.UserPF.savePush(1);
        SettingActivity a = start(SettingActivity.class);
        SwitchButton sb = a.findViewById(R.id.setting_tuisong_sb);
        assertTrue(sb.isChecked());
        sb.toggle();
        // Advances the main looper by a second so work the toggle posted with a delay runs and its
        // request is sent before settle().
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(0, server.store().teacher(me.getIntValue("teacherId")).pushStatus);
        assertEquals(0, MyApp.UserPF.readPush());
    }

    @Test
    public void bindPhoneChangesTheNumber() throws Exception {
        String old = newPhone();
        JSONObject me = signIn(old);
        MyApp.UserPF.savePhone(old);
        // A controller is kept for the settings screen so it can be paused and resumed after the
        // phone changes.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        assertEquals(old, tv(s, R.id.tv_setting_phone).getText().toString());
        click(s, R.id.setting_bind_rl);
        ModifyBindPhoneActivity m = start(ModifyBindPhoneActivity.class, next(s));
        assertEquals(old, tv(m, R.id.modify_phone_tv).getText().toString());
        String phone = newPhone();
        type(m, R.id.et_modify_phone_number, phone);
        // Asking for a code must show the sent toast and disable the code button. The code is then
        // read from the server's store for the new phone.
        click(m, R.id.modify_phone_code_btn);
        settle();
        assertEquals("验证码已发送", latestToast());
        assertFalse(m.findViewById(R.id.modify_phone_code_btn).isEnabled());
        type(m, R.id.modify_phone_verify_code, server.store().smsCode(phone));
        click(m, R.id.tv_modify_phone_bind);
        settle();
        assertTrue(m.isFinishing());
        assertEquals("手机号修改成功", latestToast());
        assertEquals(phone, server.store().teacher(me.getIntValue("teacherId")).phone);
        assertEquals(phone, MyApp.UserPF.readPhone());
        // After a pause and resume, the settings screen must show the new phone, so it reads the
        // phone again on resume, not only when it is created.
        c.pause().resume();
        assertEquals(phone, tv(s, R.id.tv_setting_phone).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirs() throws Exception {
        // Marks external storage as mounted so the external cache directory is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This first screen only supplies the internal and external cache directories. A second
        // screen is started after the files exist, so it measures them.
        SettingActivity probe = start(SettingActivity.class);
        File in = new File(probe.getCacheDir(), "img/a.bin"), ex = new File(probe.getExternalCacheDir(), "b.bin");
        for (File f : new File[]{in, ex}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream o = new FileOutputStream(f)) {
                // Two 1024-byte files, one inside a subfolder, add up to 2048 bytes, shown as
                // 2.00KB. Clearing must delete both and then show 0.0B.
                o.write(new byte[1024]);
            }
        }
        SettingActivity a = start(SettingActivity.class);
        assertEquals("2.00KB", tv(a, R.id.setting_cache_tv).getText().toString());
        click(a, R.id.setting_clear_cache_rl);
        confirm();
        assertFalse(in.exists());
        assertFalse(ex.exists());
        assertEquals("0.0B", tv(a, R.id.setting_cache_tv).getText().toString());
        assertEquals("缓存已清除", latestToast());
    }

    @Test
    public void signOutClearsSessionAndReturnsToSignIn() throws Exception {
        String phone = newPhone();
        JSONObject me = signIn(phone);
        MyApp.UserPF.savePush(1);
        // An alias is set so the test can check that sign-out clears it.
        JPushInterface.setAlias(null, 0, "user_" + me.getIntValue("teacherId"));
        // MainActivity runs behind the settings screen so the test can check that sign-out
        // finishes it too; it is destroyed in finally.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        try {
            SettingActivity a = start(SettingActivity.class);
            click(a, R.id.setting_exit_tv);
            confirm();
            settle();
            assertEquals(LoginByWeixinActivity.class.getName(), nextClass(a));
            assertTrue(a.isFinishing());
            assertTrue(main.get().isFinishing());
            assertFalse(MyApp.UserPF.readIsLogin());
            assertEquals("", MyApp.UserPF.readHeader());
            assertEquals(0, MyApp.UserPF.readUserId());
            assertEquals(0, MyApp.UserPF.readPush());
            assertEquals("", JPushInterface.getAlias());
            // Besides the local reset, the server must no longer map the old token to a teacher.
            assertNull("the server no longer takes the old token", server.store().teacherByToken(me.getString("ssid")));
        } finally {
            main.destroy();
        }
    }

    @Test
    public void phoneChangeRefusals() throws Exception {
        // taken is signed in first, so the server already has it bound and asking a code for it
        // must be refused.
        String old = newPhone(), taken = newPhone();
        signIn(taken);
        signIn(old);
        MyApp.UserPF.savePhone(old);
        ModifyBindPhoneActivity m = start(ModifyBindPhoneActivity.class);
        type(m, R.id.et_modify_phone_number, taken);
        click(m, R.id.modify_phone_code_btn);
        settle();
        assertEquals("该手机号已被绑定请更换手机号", latestToast());
        String phone = newPhone();
        type(m, R.id.et_modify_phone_number, phone);
        // A 3-character code draws one refusal and a wrong 4-digit code another. Neither may
        // finish the screen or change the phone, locally or on the server.
        type(m, R.id.modify_phone_verify_code, "123");
        click(m, R.id.tv_modify_phone_bind);
        settle();
        assertEquals("请输入正确的验证码", latestToast());
        type(m, R.id.modify_phone_verify_code, "0000");
        click(m, R.id.tv_modify_phone_bind);
        settle();
        assertEquals("验证码错误", latestToast());
        assertFalse(m.isFinishing());
        assertEquals(old, MyApp.UserPF.readPhone());
        assertEquals(old, server.store().teacherByPhone(old).phone);
    }

    @Test
    public void refusedTokenKeepsSettings() {
        MyApp.UserPF.saveHeader("no-such-token");
        MyApp.UserPF.saveIsLogin(true);
        MyApp.UserPF.savePush(1);
        SettingActivity a = start(SettingActivity.class);
        ((SwitchButton) a.findViewById(R.id.setting_tuisong_sb)).toggle();
        // One second of delayed main-thread work runs so the toggle's request is sent. With the
        // refused token the change must not be saved, so push stays 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals("登录已失效，请重新登录", latestToast());
        assertEquals(1, MyApp.UserPF.readPush());
        // Two more seconds of main-looper time pass so the toggle's delayed work is done before
        // sign-out is tried.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        click(a, R.id.setting_exit_tv);
        confirm();
        settle();
        // A sign-out the server refuses keeps the session: still signed in, same token, no sign-in
        // screen started, and the settings screen stays open.
        assertTrue(MyApp.UserPF.readIsLogin());
        assertEquals("no-such-token", MyApp.UserPF.readHeader());
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }
}
