/*
 * Exercises the teacher profile screens and real-name authentication against the test server. It
 * checks what the screens show and what the server store and saved preferences hold afterwards.
 * Each test signs in with a fresh phone, seeds server data through post where needed, then types,
 * clicks and answers the picture picker with small PNGs written to the activity's external files
 * dir. After each step that sends a request, settle() waits for the answers. Refusals are covered
 * with an unknown token, and network failures with offline(), which changes the server address for
 * one action.
 */
package com.obveria.wclassroom.account;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.CreateTeacherActivity;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.activity.RealNameAuthenticationActivity;
import com.obveria.wclassroom.view.activity.TeacherInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 5-7: a new teacher's profile, editing the profile with its pictures, real-name authentication. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AccountBase {

    /**
     * Reads an EditText's current text. The cast fails if the id names a different view type.
     */
    private static String text(android.app.Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Turns a file URL returned by the server into a key of its files map by dropping the server's
     * base URL. The URL must start with that base: base plus "/f/1.png" gives "/f/1.png".
     */
    private static String stored(String url) {
        return url.substring(server.httpUrl().length());
    }

    @Test
    public void newTeacherFillsProfileThenMainOpens() throws Exception {
        JSONObject me = signIn(newPhone());
        CreateTeacherActivity a = start(CreateTeacherActivity.class);
        settle();
        type(a, R.id.teacher_info_name_et, "新老师");
        type(a, R.id.teacher_info_content_et, "教数学");
        type(a, R.id.teacher_info_details_et, "十年教龄");
        click(a, R.id.teacher_info_btn);
        // waitNext polls until MainActivity is started, because the save's answer arrives after
        // the click has returned.
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        Store.Teacher t = server.store().teacher(me.getIntValue("teacherId"));
        assertEquals("新老师", t.name);
        assertEquals("教数学", t.introduce);
        // After this first save, the server's isTeacher flag and the saved user-info status must
        // both read 1.
        assertEquals(1, t.isTeacher);
        assertEquals("新老师", MyApp.UserPF.readUserName());
        assertEquals(1, MyApp.UserPF.readUserInfoStatus());
    }

    @Test
    public void editProfileWithHeadAndCoverPictures() throws Exception {
        JSONObject me = signIn(newPhone());
        // The profile is named on the server before the screen opens, so the values the screen
        // loads can be checked against it.
        JSONObject q = new JSONObject();
        q.put("teacherId", me.getIntValue("teacherId"));
        q.put("name", "王老师");
        q.put("personalIntroduce", "语文");
        post("/api/updateTeacherInfo", me.getString("ssid"), q);
        grantCameraAndStorage();
        TeacherInfoActivity a = start(TeacherInfoActivity.class);
        settle();
        assertEquals("王老师", text(a, R.id.teacher_info_name_et));
        assertEquals("语文", text(a, R.id.teacher_info_content_et));
        // The cover prompt row is visible while no cover is chosen; the test checks further down
        // that it turns GONE after a pick.
        assertEquals(View.VISIBLE, a.findViewById(R.id.teacher_info_fengmian_ll).getVisibility());

        ImageView head = a.findViewById(R.id.teacher_info_riv);
        // The drawable from before the pick is kept so the wait below can tell the uploaded head
        // apart from what was shown before.
        Drawable before = head.getDrawable();
        click(a, R.id.teacher_info_head_ll);
        // 1001 is the request code the head picker must use; pick fails if the code or the picker
        // class differs.
        pick(a, 1001, writeImage(new File(a.getExternalFilesDir(null), "head.png")));
        File headCrop = crop(a, 69);
        settle();
        // The head counts as shown only once it is a new BitmapDrawable. After this successful
        // upload, the crop file must be gone.
        waitFor("head shown", () -> head.getDrawable() != before && head.getDrawable() instanceof BitmapDrawable);
        assertFalse("cropped file deleted after upload", headCrop.exists());

        click(a, R.id.teacher_info_fengmian_rl);
        pick(a, 1002, writeImage(new File(a.getExternalFilesDir(null), "cover.png")));
        File coverCrop = crop(a, 2000);
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.teacher_info_fengmian_ll).getVisibility());
        ImageView cover = a.findViewById(R.id.teacher_info_pic_iv);
        waitFor("cover shown", () -> cover.getDrawable() instanceof BitmapDrawable);
        assertFalse(coverCrop.exists());

        type(a, R.id.teacher_info_name_et, "王老师王老师王老师王老师");
        // Input limits: the 12-character name keeps its first 10 characters, the 21-character
        // intro keeps 20, and 300 detail characters keep 255. The server receives the cut values.
        assertEquals("王老师王老师王老师王", text(a, R.id.teacher_info_name_et));
        type(a, R.id.teacher_info_content_et, "一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, text(a, R.id.teacher_info_content_et).length());
        // new char[300] holds 300 NUL characters, and each is replaced by the same character,
        // giving a 300-character string.
        type(a, R.id.teacher_info_details_et, new String(new char[300]).replace('\0', '字'));
        assertEquals(255, text(a, R.id.teacher_info_details_et).length());
        click(a, R.id.teacher_info_btn);
        settle();
        assertTrue(a.isFinishing());
        Store.Teacher t = server.store().teacher(me.getIntValue("teacherId"));
        assertEquals("王老师王老师王老师王", t.name);
        assertEquals(255, t.detail.length());
        // Both pictures must exist in the server's file store under different URLs, and the saved
        // preferences must hold those same URLs.
        assertNotNull(server.store().files.get(stored(t.portrait)));
        assertNotNull(server.store().files.get(stored(t.cover)));
        assertNotSame(t.portrait, t.cover);
        assertEquals(t.portrait, MyApp.UserPF.readUserHeader());
        assertEquals(t.cover, MyApp.UserPF.readUserPic());
        assertEquals(t.name, MyApp.UserPF.readUserName());
        assertEquals(1, MyApp.UserPF.readUserInfoStatus());
    }

    @Test
    public void realNameAuthenticationGoesPending() throws Exception {
        // Request codes 101 and 102 tell the front and back ID photo pickers apart. Each pick is
        // settled so its upload finishes before the next one starts.
        JSONObject me = signIn(newPhone());
        grantCameraAndStorage();
        RealNameAuthenticationActivity a = start(RealNameAuthenticationActivity.class);
        click(a, R.id.nameid_is_iv);
        pick(a, 101, writeImage(new File(a.getExternalFilesDir(null), "front.png")));
        settle();
        click(a, R.id.nameid_the_iv);
        pick(a, 102, writeImage(new File(a.getExternalFilesDir(null), "back.png")));
        settle();
        type(a, R.id.realname_name_et, "张三");
        type(a, R.id.realname_id_et, "110101199001011234");
        // The submit button is the right-hand text of the title bar, reached through the title bar
        // view.
        a.findViewById(R.id.realname_tittlebar).findViewById(R.id.widget_tittle_right_tv).performClick();
        settle();
        assertTrue(a.isFinishing());
        Store.Teacher t = server.store().teacher(me.getIntValue("teacherId"));
        assertEquals("张三", t.realName);
        assertNotNull(server.store().files.get(stored(t.frontImage)));
        assertNotNull(server.store().files.get(stored(t.backImage)));
        assertFalse(t.frontImage.equals(t.backImage));
        JSONObject q = new JSONObject();
        q.put("teacherId", t.teacherId);
        // After submission, the teacher center endpoint must report status 2 for this teacher.
        assertEquals(2, post("/api/viewTeacherCenterUp", me.getString("ssid"), q)
                .getJSONObject("data").getJSONObject("teacherCenterVo").getIntValue("status"));
    }

    @Test
    public void realNameWithAMissingFieldSendsNothing() throws Exception {
        JSONObject me = signIn(newPhone());
        RealNameAuthenticationActivity a = start(RealNameAuthenticationActivity.class);
        View submit = a.findViewById(R.id.realname_tittlebar).findViewById(R.id.widget_tittle_right_tv);
        // Only the ID number is typed at first, so the missing-field check fires. The name is then
        // added with no photos, so the photo check fires. Neither step may move certStatus from 0.
        type(a, R.id.realname_id_et, "110101199001011234");
        submit.performClick();
        settle();
        assertEquals("请填写完整的个人信息", latestToast());
        type(a, R.id.realname_name_et, "张三");
        submit.performClick();
        settle();
        assertEquals("请重新上传身份证照片", latestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, server.store().teacher(me.getIntValue("teacherId")).certStatus);
    }

    @Test
    public void refusedTokenKeepsProfileAndPicture() throws Exception {
        // The unknown token is saved before the screen starts, so its load and each later request
        // are refused.
        MyApp.UserPF.saveHeader("no-such-token");
        MyApp.UserPF.saveUserName("旧名字");
        TeacherInfoActivity a = start(TeacherInfoActivity.class);
        settle();
        click(a, R.id.teacher_info_head_ll);
        // Without camera and storage permission, the first click shows a dialog and starts no
        // picker.
        assertTrue("permission asked first", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull("no picker without permission", next(a));
        grantCameraAndStorage();
        click(a, R.id.teacher_info_head_ll);
        pick(a, 1001, writeImage(new File(a.getExternalFilesDir(null), "head2.png")));
        File headCrop = crop(a, 69);
        settle();
        // The refused upload leaves the crop on disk, unlike the successful one in
        // editProfileWithHeadAndCoverPictures.
        assertTrue("a refused upload keeps the crop", headCrop.exists());
        type(a, R.id.teacher_info_name_et, "新名字");
        click(a, R.id.teacher_info_btn);
        settle();
        assertEquals("登录已失效，请重新登录", latestToast());
        assertFalse(a.isFinishing());
        // The refused save must leave the screen open and the saved name unchanged.
        assertEquals("旧名字", MyApp.UserPF.readUserName());
    }

    /** Runs the action with the server unreachable: the failed request closes the progress and says so. */
    private static void offline(Runnable action) {
        // Points the wclassroom.server property at loopback port 1 so the request fails. The
        // finally block restores the test server's URL even if the action throws; without it,
        // later tests would fail as well.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            action.run();
            settle();
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
        // After the failure, the no-network toast must show and the latest dialog, the progress,
        // must be closed.
        assertEquals("暂无网络连接,请检查网络", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedUploadAndSavesCloseTheProgressAndTell() throws Exception {
        signIn(newPhone());
        grantCameraAndStorage();
        RealNameAuthenticationActivity a = start(RealNameAuthenticationActivity.class);
        File front = writeImage(new File(a.getExternalFilesDir(null), "front3.png"));
        click(a, R.id.nameid_is_iv);
        // The first front pick runs offline and fails. The same click and pick are then repeated
        // online, which shows the screen can retry with the same file.
        offline(() -> pick(a, 101, front));
        click(a, R.id.nameid_is_iv);
        pick(a, 101, front);
        settle();
        click(a, R.id.nameid_the_iv);
        pick(a, 102, writeImage(new File(a.getExternalFilesDir(null), "back3.png")));
        settle();
        type(a, R.id.realname_name_et, "李四");
        type(a, R.id.realname_id_et, "110101199001011234");
        // With both photos uploaded and both fields filled, only the submission is made to fail,
        // and the screen must stay open.
        offline(() -> a.findViewById(R.id.realname_tittlebar).findViewById(R.id.widget_tittle_right_tv).performClick());
        assertFalse(a.isFinishing());

        TeacherInfoActivity t = start(TeacherInfoActivity.class);
        settle();
        type(t, R.id.teacher_info_name_et, "断网老师");
        // A profile save that fails the same way must also leave TeacherInfoActivity open.
        offline(() -> click(t, R.id.teacher_info_btn));
        assertFalse(t.isFinishing());
    }
}
