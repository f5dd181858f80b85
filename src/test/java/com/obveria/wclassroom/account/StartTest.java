/*
 * Checks what the app sets up on start and how GuideActivity hands over to LoginByWeixinActivity.
 * The tests cover the four-page guide, its skip text, the login text that only the last page
 * shows, and a leftward fling that leaves only from the last page. fling builds a swipe from raw
 * touch events, so the pager's own gesture handling is exercised.
 */
package com.obveria.wclassroom.account;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.GuideActivity;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the app starts on the guide, whose exits open the WeChat sign-in. */
public class StartTest extends AccountBase {

    @Test
    public void appStartsOnGuideAndSkipOpensSignIn() {
        // MyApp.onCreate ran through: IM, OkGo, UserPF, Umeng, JPush
        assertNotNull(ClientCoreSDK.getInstance().getChatTransDataEvent());
        assertNotNull(MyApp.getContext());
        // OkGo is set to retry three times and to carry a User-Agent common header. A user id of 0
        // means no one is signed in yet.
        assertEquals(3, OkGo.getInstance().getRetryCount());
        assertNotNull(OkGo.getInstance().getCommonHeaders().toMap().get("User-Agent"));
        assertEquals(0, MyApp.UserPF.readUserId());

        GuideActivity a = start(GuideActivity.class);
        ViewPager pager = a.findViewById(R.id.guide_viewPager);
        // Four pages, and on the first one the login text is hidden.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.guide_login_tv).getVisibility());
        click(a, R.id.guide_jump_tv);
        assertEquals(LoginByWeixinActivity.class.getName(), nextClass(a));
        // Skipping finishes the guide, so back does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void lastPageShowsLoginTextAndLeftFlingLeaves() {
        GuideActivity a = start(GuideActivity.class);
        ViewPager pager = a.findViewById(R.id.guide_viewPager);
        View login = a.findViewById(R.id.guide_login_tv);
        fling(pager);
        assertNull("a fling before the last page stays", next(a));
        // Passing false jumps without animation, so visibility can be checked straight away.
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, login.getVisibility());
        // Moving back to page 2 hides the login text again, so its visibility follows the current
        // page.
        pager.setCurrentItem(2, false);
        assertEquals(View.GONE, login.getVisibility());
        pager.setCurrentItem(3, false);
        login.performClick();
        assertEquals(LoginByWeixinActivity.class.getName(), nextClass(a));

        // A second guide is started so the fling-from-last-page case begins with no intent already
        // fired.
        GuideActivity b = start(GuideActivity.class);
        ((ViewPager) b.findViewById(R.id.guide_viewPager)).setCurrentItem(3, false);
        fling(b.findViewById(R.id.guide_viewPager));
        assertEquals(LoginByWeixinActivity.class.getName(), nextClass(b));
        assertTrue(b.isFinishing());
    }

    private static void fling(View v) {
        // All three events share the down time t, and the event time advances 10 ms each. The
        // finger goes from x=600 to 400 to 100 at y=400, a 500-pixel leftward swipe within 20 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
