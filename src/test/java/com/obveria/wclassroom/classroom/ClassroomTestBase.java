package com.obveria.wclassroom.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.AppTestBase;
import com.obveria.wclassroom.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the classroom job tests share: typing, the pages' bridge, the picker and arranged data. */
abstract class ClassroomTestBase extends AppTestBase {

    /** Clicks as the user would, then lets the main looper run what the click posted. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the keys one by one, so each passes the field's input filters as typing would. */
    static void type(View field, String keys) {
        for (char c : keys.toCharArray()) ((EditText) field).append(String.valueOf(c));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the screen the activity starts next. */
    static Intent awaitNext(Activity a) {
        Intent[] n = new Intent[1];
        waitFor("the next screen", () -> (n[0] = next(a)) != null);
        return n[0];
    }

    /** Calls a method of the "webkit" object the activity registered on its WebView, as the page's link does. */
    static void bridge(WebView w, String method, String... args) throws Exception {
        Object o = shadowOf(w).getJavascriptInterface("webkit");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = o.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(o, (Object[]) args);
    }

    /** The page the WebView last loaded, fetched from the stand-in server by its path and query. */
    static String served(WebView w) throws IOException {
        URL u = new URL(shadowOf(w).getLastLoadedUrl());
        try (InputStream in = new URL(server.httpUrl() + u.getFile()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Taps the title bar's share button until it shares (once the link has come), and returns what was shared. */
    static UMWeb share(Activity a, int tittleBar) {
        View button = a.findViewById(tittleBar).findViewById(R.id.widget_tittle_right);
        UMWeb before = ShareAction.lastShared();
        waitFor("the share link", () -> button.performClick() && ShareAction.lastShared() != before);
        return ShareAction.lastShared();
    }

    /** The open picker dialog's wheels, year first. */
    static List<NumberPicker> wheels() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> out = new ArrayList<>();
        collectWheels(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** Turns a wheel of the open picker as the user would. */
    static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** Taps the open picker's submit text. */
    static void submitPicker() {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** Hands the result the callee finished with back to the caller that started it for result. */
    static void deliver(Activity caller, Intent request, Activity callee) {
        assertEquals(true, callee.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static JSONObject body(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
