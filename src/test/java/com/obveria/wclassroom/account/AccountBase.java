package com.obveria.wclassroom.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.obveria.wclassroom.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: typing and the picture picker answering. */
abstract class AccountBase extends AppTestBase {
    private static int seq = (int) (System.nanoTime() % 1000000);

    /** An 11-digit phone number no other test uses. */
    static String newPhone() {
        return String.format("139%08d", ++seq);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until no request is in flight and every answer has been handled on the main thread. */
    static void settle() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor("the server's answers", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
            ShadowLooper.idleMainLooper();
        } while (d.runningCallsCount() + d.queuedCallsCount() != 0);
    }

    /** Waits for the next activity that a started. */
    static Intent waitNext(Activity a) {
        Intent[] got = new Intent[1];
        waitFor("next screen", () -> (got[0] = next(a)) != null);
        return got[0];
    }

    /** Makes a WeChat account on the server with the phone bound (and the profile named, if name is given). */
    static Store.Teacher wechatTeacher(String openId, String phone, String name) throws Exception {
        JSONObject q = new JSONObject();
        q.put("openId", openId);
        q.put("nickName", "微信" + openId);
        int id = post("/apiTeacher/wxLogin", null, q).getIntValue("data");
        q.clear();
        q.put("phone", phone);
        post("/message/sendMessage", null, q);
        q.put("verificationCode", server.store().smsCode(phone));
        q.put("teacherId", id);
        String token = post("/apiTeacher/teacherRegisterLoginApp", null, q).getJSONObject("data").getString("ssid");
        if (name != null) {
            q.clear();
            q.put("teacherId", id);
            q.put("name", name);
            post("/api/updateTeacherInfo", token, q);
        }
        return server.store().teacher(id);
    }

    static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a small PNG as a picture on the device. */
    static File writeImage(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Answers the picker the activity opened with requestCode, as the picker does, choosing the file. */
    static void pick(Activity a, int requestCode, File image) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("picker not opened", r);
        assertEquals("com.zhihu.matisse.MatisseActivity", r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getPath());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }

    static String nextClass(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }
}
