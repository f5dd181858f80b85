/*
 * Checks the teacher home screen's share button, its certification label and its "more" popup
 * against the test server. Each test seeds a teacher and may change its certStatus, intro or
 * income under the store lock. It then opens MainActivity through home(), taps a view and reads
 * one of three results: the intent the activity started, the last share ShareAction recorded, or
 * the latest toast. Between a status change and the next tap, the tests call pauseResume() and
 * settle() so the screen shows the new status.
 */
package com.obveria.wclassroom.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.activity.RealNameAuthenticationActivity;
import com.obveria.wclassroom.view.activity.TeacherInfoActivity;
import com.obveria.wclassroom.view.webview.CertificationActivity;
import com.obveria.wclassroom.view.webview.TotalRevenueActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 (share the teacher's home page) and 4 (certification, teacher info, total revenue). */
public class ShareAndCertificationTest extends HomeTestBase {
    /**
     * Base of the certification and web page URLs the app is expected to send; tests append a page
     * name and, for some pages, the teacher id.
     */
    private static final String PAGES = "https://api.classroom.example/static/wkt_app/";

    private MainActivity home() {
        MainActivity a = main();
        settle();
        return a;
    }

    private void certStatus(Store.Teacher t, int status) {
        // The server answers from these same records, so the change is made under the store's
        // lock.
        synchronized (server.store()) {
            t.certStatus = status;
        }
    }

    /** Opens the "more" popup, taps one of its entries and returns the screen it started. */
    private Intent more(MainActivity a, int entry) {
        a.findViewById(R.id.teacher_after_more).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be showing after the tap on more and gone once an entry is chosen, so an
        // entry that leaves it open fails here.
        assertTrue(p.isShowing());
        p.getContentView().findViewById(entry).performClick();
        assertFalse(p.isShowing());
        later(50);
        return next(a);
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    private static void tapShare(MainActivity a, String platform) {
        a.findViewById(R.id.teacher_after_share).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A null platform dismisses the dialog, which the cancel test expects to end with the 取消分享
        // toast. Otherwise the button whose text equals the platform name is tapped; if no button
        // has that text, button() returns null and the click throws.
        if (platform == null) {
            d.dismiss();
        } else {
            button(d.getWindow().getDecorView(), platform).performClick();
        }
        later(50);
    }

    /**
     * Depth-first search from v for a Button whose text exactly equals text. The first match in
     * child order wins, and null comes back when there is none.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void shareSendsTheServersLinkAndTheTeachersProfile() throws Exception {
        teacher("分享老师");
        MyApp.UserPF.saveUserHeader(server.httpUrl() + "/static/head.png");
        MainActivity a = home();
        tapShare(a, "微信");
        UMWeb web = ShareAction.lastShared();
        // The expected link comes from the same /api/viewTeacherCenterUp endpoint with the
        // teacher's token, so the test compares against whatever URL the server issues rather than
        // a fixed one.
        JSONObject q = new JSONObject();
        q.put("teacherId", teacherId);
        assertEquals(post("/api/viewTeacherCenterUp", token, q).getJSONObject("data").getString("url"), web.getUrl());
        assertEquals("分享老师", web.getTitle());
        assertEquals("分享老师的简介", web.getDescription());
        // The thumbnail is the header URL saved in MyApp.UserPF before the screen opened.
        assertEquals(server.httpUrl() + "/static/head.png", web.getThumb().getUrl());
        assertEquals("分享成功", latestToast());
    }

    @Test
    public void shareWithoutIntroAndCancelled() throws Exception {
        Store.Teacher t = teacher("无简介老师");
        synchronized (server.store()) {
            t.introduce = "";
        }
        MainActivity a = home();
        tapShare(a, null);
        // An empty intro must become a single space in the share description, not an empty string.
        assertEquals(" ", ShareAction.lastShared().getDescription());
        assertEquals("取消分享", latestToast());
    }

    @Test
    public void labelOpensCertificationByStatusAndRejectedPageLeadsBack() throws Exception {
        Store.Teacher t = teacher("认证老师");
        MainActivity a = home();
        // A new teacher starts unverified, and tapping the label then opens the real-name form
        // directly instead of a web page.
        assertEquals("未认证", TeacherHomeTest.text(a, R.id.teacher_state_tv));
        a.findViewById(R.id.teacher_state_rl).performClick();
        assertEquals(RealNameAuthenticationActivity.class.getName(), screen(next(a)));

        // Status 3 must show 认证失败 and open CertificationActivity on the rejected page, whose URL
        // carries the teacher id.
        certStatus(t, 3);
        pauseResume();
        settle();
        assertEquals("认证失败", TeacherHomeTest.text(a, R.id.teacher_state_tv));
        later(50);
        a.findViewById(R.id.teacher_state_rl).performClick();
        Intent i = next(a);
        assertEquals(CertificationActivity.class.getName(), screen(i));
        String url = PAGES + "authentication_rejected.html?teacherId=" + teacherId;
        assertEquals(url, i.getStringExtra("certification_type"));

        CertificationActivity c = open(CertificationActivity.class, i);
        WebView web = (WebView) c.findViewById(R.id.certification_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's JavaScript bridge is registered under the name webkit, and the test calls its
        // authenticationRejected method as the page would. setAccessible is needed because the
        // bridge's class need not be public, and invoking even a public method through a
        // non-public class fails otherwise.
        Object bridge = shadowOf(web).getJavascriptInterface("webkit");
        Method m = bridge.getClass().getMethod("authenticationRejected", String.class);
        m.setAccessible(true);
        m.invoke(bridge, String.valueOf(teacherId));
        assertEquals(RealNameAuthenticationActivity.class.getName(), screen(next(c)));
        assertTrue(c.isFinishing());
    }

    @Test
    public void morePopupOpensThePageForEachStatus() throws Exception {
        Store.Teacher t = teacher("状态老师");
        // Indexed by certStatus. Status 0 has no page (the real-name form opens instead), 1
        // expects authenticationOk with the id, 2 expects certification_audit without it, and 3
        // expects authentication_rejected with the id. For example, s = 2 expects PAGES +
        // "certification_audit.html".
        String[] pages = {null, "authenticationOk.html?teacherId=" + teacherId, "certification_audit.html",
                "authentication_rejected.html?teacherId=" + teacherId};
        MainActivity a = home();
        assertEquals(RealNameAuthenticationActivity.class.getName(), screen(more(a, R.id.transparent_renzheng_ll)));
        for (int s = 1; s <= 3; s++) {
            certStatus(t, s);
            pauseResume();
            settle();
            Intent i = more(a, R.id.transparent_renzheng_ll);
            assertEquals(CertificationActivity.class.getName(), screen(i));
            assertEquals(PAGES + pages[s], i.getStringExtra("certification_type"));
        }
    }

    @Test
    public void morePopupOpensTeacherInfoAndTotalRevenue() throws Exception {
        Store.Teacher t = teacher("收益老师");
        synchronized (server.store()) {
            // This income must appear on the served revenue page as 总收益：12.5 元.
            t.totalIncome = 12.5;
        }
        MainActivity a = home();
        assertEquals(TeacherInfoActivity.class.getName(), screen(more(a, R.id.transparent_teacherinfo_ll)));
        Intent i = more(a, R.id.transparent_shouyi_ll);
        assertEquals(TotalRevenueActivity.class.getName(), screen(i));

        TotalRevenueActivity r = open(TotalRevenueActivity.class, i);
        String url = shadowOf((WebView) r.findViewById(R.id.web_page_webview)).getLastLoadedUrl();
        // The page the screen loads is one the server serves: the same path and query on it.
        String page;
        try (InputStream in = new URL(server.httpUrl() + url.replaceFirst("^https?://[^/]+", "")).openStream();
             Scanner sc = new Scanner(in, "UTF-8")) {
            // With \A as the delimiter, next() returns the whole stream as one token.
            page = sc.useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("<title>总收益</title>") && page.contains("总收益：12.5 元"));
    }

    /** Share tapped while the profile could not load (no network): nothing opens, the app goes on. */
    @Test
    public void shareBeforeTheProfileLoadsDoesNothing() throws Exception {
        teacher("冯老师");
        // With the server unreachable the profile cannot load, and the share tap must then open no
        // dialog at all.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            MainActivity a = home();
            a.findViewById(R.id.teacher_after_share).performClick();
            later(50);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
    }
}
