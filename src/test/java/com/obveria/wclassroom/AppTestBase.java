package com.obveria.wclassroom;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.app.MyApp;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job under Robolectric with app.MyApp as the manifest declares it, against the stand-in
 * server (stubs/server) started in this JVM; the wclassroom.server / wclassroom.im settings point
 * the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = Server.start(0, 0);
        }
        System.setProperty("wclassroom.server", server.httpUrl());
        System.setProperty("wclassroom.im", "127.0.0.1:" + server.imPort());
    }

    /**
     * ButterKnife's click guard is static and let go by a message on the main looper, which
     * Robolectric drops between tests: a test that ended right after a click must not block the next.
     */
    @Before
    public void releaseClickGuard() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Runs the crop screen the activity opened (uCrop's own, built from the started intent): once its
     * crop action shows, presses it and hands the screen's result back. Returns the cropped file. Its
     * image math needs real graphics: the test class runs with @GraphicsMode(NATIVE).
     */
    protected static File crop(Activity a, int requestCode) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("crop not opened", r);
        assertEquals(requestCode, r.requestCode);
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, r.intent).setup().get();
        Menu menu = ((Toolbar) c.findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu();
        int done = com.yalantis.ucrop.R.id.menu_crop;
        waitFor("the crop action, shown once the picture is laid out", () -> menu.findItem(done) != null && menu.findItem(done).isVisible());
        menu.performIdentifierAction(done, 0);
        waitFor("the crop", c::isFinishing);
        Intent result = shadowOf(c).getResultIntent();
        assertEquals("crop: " + UCrop.getError(result), Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, result);
        return new File(UCrop.getOutput(result).getPath());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String latestToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Posts JSON to the stand-in server as the app would, for arranging a test's data. */
    protected static JSONObject post(String path, String token, Object body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.httpUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("youzhi-token", token);
        try (OutputStream o = c.getOutputStream()) {
            o.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JSON.parseObject(s.useDelimiter("\\A").next());
        }
    }

    /** Signs a teacher in by phone on the server and stores the session in UserPF as the app does. */
    protected static JSONObject signIn(String phone) throws IOException {
        JSONObject q = new JSONObject();
        q.put("phone", phone);
        post("/message/sendMessage", null, q);
        q.put("verificationCode", server.store().smsCode(phone));
        JSONObject t = post("/apiTeacher/teacherRegisterLoginApp", null, q).getJSONObject("data");
        MyApp.UserPF.saveHeader(t.getString("ssid"));
        MyApp.UserPF.saveIsLogin(true);
        MyApp.UserPF.saveUserId(t.getIntValue("teacherId"));
        MyApp.UserPF.saveUserName(t.getString("name"));
        return t;
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static void assertShows(Activity a, String text) {
        List<String> t = texts(a.getWindow().getDecorView());
        assertTrue(text + " not in " + t, t.contains(text));
    }
}
