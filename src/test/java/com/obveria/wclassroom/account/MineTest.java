/*
 * Drives the Mine tab against the test server and checks that a refused session token ends the
 * session. The first test makes a WeChat teacher with a bound phone and a profile name through the
 * server's own endpoints, signs in with that phone, and runs MainActivity through a controller so
 * it is destroyed in finally. The second test writes a signed-in session by hand, using a token
 * the server does not know. Both call settle() after each action so every answer is handled before
 * the assertions run.
 */
package com.obveria.wclassroom.account;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.activity.MyInfoActivity;
import com.obveria.wclassroom.view.activity.SettingActivity;
import com.obveria.wclassroom.view.fragment.MineFragment;
import com.obveria.wclassroom.view.webview.AboutActivity;
import com.obveria.wclassroom.view.webview.KeFuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the Mine tab and its rows; a refused token signs the app out. */
public class MineTest extends AccountBase {

    @Test
    public void mineTabShowsTeacherAndOpensItsRows() throws Exception {
        String phone = newPhone();
        // The phone is fresh from newPhone, so the WeChat id built from it does not collide with
        // accounts other tests made.
        Store.Teacher t = wechatTeacher("wx-mine-" + phone, phone, "赵老师");
        signIn(phone);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity a = c.get();
            settle();
            click(a, R.id.rb_mine);
            settle();
            // The header is compared with the stored nickName field, not with the profile name
            // passed to wechatTeacher.
            assertEquals(t.nickName, ((TextView) a.findViewById(R.id.mine_info_name)).getText().toString());
            // rows and opens are parallel arrays: clicking rows[i] must start opens[i], so
            // started[0] is the MyInfoActivity intent used below.
            int[] rows = {R.id.mine_info_rl, R.id.mine_kefu_rl, R.id.mine_about_rl, R.id.mine_setting_rl};
            Class<?>[] opens = {MyInfoActivity.class, KeFuActivity.class, AboutActivity.class, SettingActivity.class};
            Intent[] started = new Intent[rows.length];
            for (int i = 0; i < rows.length; i++) {
                click(a, rows[i]);
                // next(a) takes the intent this click started, so each loop pass checks only its
                // own row's launch.
                started[i] = next(a);
                assertEquals(opens[i].getName(), started[i].getComponent().getClassName());
            }
            // Each screen is started from the exact intent its row produced, so any extras the row
            // set reach it.
            MyInfoActivity info = start(MyInfoActivity.class, started[0]);
            settle();
            assertEquals("赵老师", ((EditText) info.findViewById(R.id.teacher_info_name_et)).getText().toString());
            KeFuActivity kefu = start(KeFuActivity.class, started[1]);
            // Only the end of the loaded URL is checked, which leaves the host part out of the
            // assertion.
            assertTrue(shadowOf((WebView) kefu.findViewById(R.id.web_page_webview)).getLastLoadedUrl().endsWith("/static/wkt_app/kefu.html"));
            AboutActivity about = start(AboutActivity.class, started[2]);
            assertTrue(shadowOf((WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl().endsWith("/static/wkt_app/about.html"));
        } finally {
            c.destroy();
        }
    }

    @Test
    public void refusedTokenSignsOut() {
        // These five values and the push alias make the app look signed in with a token the server
        // will refuse.
        MyApp.UserPF.saveHeader("no-such-token");
        MyApp.UserPF.saveIsLogin(true);
        MyApp.UserPF.saveUserId(42);
        MyApp.UserPF.saveUserName("旧老师");
        MyApp.UserPF.savePhone("13900000000");
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, "user_42");
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            FragmentActivity host = c.get();
            // The fragment is hosted alone in a bare FragmentActivity, so the refused token is met
            // by the fragment's own request. commitNow attaches it before settle() runs.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.getInstance()).commitNow();
            settle();
            // One refusal has to do all of this: open the WeChat sign-in screen, show the toast,
            // and reset each saved field and the push alias to empty or zero.
            assertEquals(LoginByWeixinActivity.class.getName(), nextClass(host));
            assertEquals("登录已失效，请重新登录", latestToast());
            assertFalse(MyApp.UserPF.readIsLogin());
            assertEquals("", MyApp.UserPF.readHeader());
            assertEquals(0, MyApp.UserPF.readUserId());
            assertEquals("", MyApp.UserPF.readUserName());
            assertEquals("", MyApp.UserPF.readPhone());
            assertEquals("", JPushInterface.getAlias());
        } finally {
            c.destroy();
        }
    }
}
