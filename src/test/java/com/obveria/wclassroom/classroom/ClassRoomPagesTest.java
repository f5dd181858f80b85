/*
 * Tests the classroom detail pages and edit screens against the test server. The helpers create a
 * classroom through the app's own API and read it back from the server store. Because the store
 * updates that same object when a screen saves, assertions after a save read its fields directly.
 * WebView pages are driven by calling the bridge methods their links would call, then checking the
 * intents the pages start. The last test points the app at an unreachable address to check that
 * the progress dialog still closes.
 */
package com.obveria.wclassroom.classroom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.view.activity.ChangeChildClassActivity;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;
import com.obveria.wclassroom.view.activity.ModifyClassRoomActivity;
import com.obveria.wclassroom.view.activity.ThemeChoiceActivity;
import com.obveria.wclassroom.view.webview.CategoryChildDetailsActivity;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;
import com.obveria.wclassroom.view.webview.SignUpPeopleActivity;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ClassRoomPagesTest extends ClassroomTestBase {

    /**
     * A null parentRand picks /api/creatingClassroom; otherwise /api/creatingSubClassroom under
     * that series. The style is fixed at 4 and the start time at 2030-03-01 19:30:00, and the
     * later assertions depend on both.
     */
    private static Store.Classroom newClassroom(String token, String name, String parentRand) throws Exception {
        JSONObject c = post(parentRand == null ? "/api/creatingClassroom" : "/api/creatingSubClassroom", token,
                body("name", name, "parentRand", parentRand, "beginTime", "2030-03-01 19:30:00", "liveType", 1,
                        "classroomStyleId", 4)).getJSONObject("data").getJSONObject("commonClassroom");
        return server.store().classroom(c.getString("rand"));
    }

    /**
     * Creates a three-lesson series and returns its seriesClassroomRand, which newClassroom takes
     * as parentRand.
     */
    private static String newSeries(String token) throws Exception {
        return post("/seriesClassroom/createSeriesClassroom", token, body("seriesClassroomTitle", "摄影系列",
                "seriesClassroomCount", 3, "isFree", 1)).getJSONObject("data").getJSONObject("seriesClassroom")
                .getString("seriesClassroomRand");
    }

    /** The extras ChatTeacherActivity reads, as the classroom holds them. */
    private static void assertEntersChat(Intent chat, Store.Classroom c) {
        // The -1 defaults make a missing int extra fail. Some extras are renamed from the stored
        // fields: status is stopStatus, classRoomStyle is classroomStyleId, chatZan is
        // totalPraiseNum, and headerImg is the teacher's portrait.
        assertEquals(ChatTeacherActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(c.rand, chat.getStringExtra("rand"));
        assertEquals(c.classroomId, chat.getIntExtra("classroomId", -1));
        assertEquals(c.stopStatus, chat.getIntExtra("status", -1));
        assertEquals(c.name, chat.getStringExtra("classRoomName"));
        assertEquals(c.beginTime, chat.getStringExtra("beginTime"));
        assertEquals(c.liveType, chat.getIntExtra("liveType", -1));
        assertEquals(c.classroomStyleId, chat.getIntExtra("classRoomStyle", -1));
        assertEquals(c.totalPraiseNum, chat.getIntExtra("chatZan", -1));
        assertEquals(server.store().teacher(c.teacherId).portrait, chat.getStringExtra("headerImg"));
    }

    @Test
    public void subClassPageEditsEntersAndShares() throws Exception {
        // The ssid from signing in is the token every post call sends.
        String token = signIn("13900000921").getString("ssid");
        Store.Classroom c = newClassroom(token, "夜景拍摄", newSeries(token));
        CategoryChildDetailsActivity a = start(CategoryChildDetailsActivity.class, new Intent().putExtra("classRoomRand", c.rand));
        WebView w = a.findViewById(R.id.category_child_details_webview);
        // served fetches the path and query the WebView last loaded, so this checks the page's
        // actual HTML title.
        assertTrue(served(w).contains("<title>夜景拍摄</title>"));
        // The share URL is the server base plus share.html with the classroom's rand.
        UMWeb shared = share(a, R.id.category_child_details_tittlebar);
        assertEquals(server.httpUrl() + "/static/wkt_app/share.html?rand=" + c.rand, shared.getUrl());
        assertEquals("夜景拍摄", shared.getTitle());

        bridge(w, "editSubClass", c.rand);
        Intent edit = next(a);
        assertEquals(ChangeChildClassActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(c.rand, edit.getStringExtra("classRoomRand"));
        // Unlike editSubClass, goClassroom starts its screen only after a request completes, hence
        // awaitNext instead of next.
        bridge(w, "goClassroom");
        Intent chat = awaitNext(a);
        assertEntersChat(chat, c);
        assertEquals(c.coverImage, chat.getStringExtra("shareImg"));
        // The chat gets the cover as shareImg and the same link the title bar shared.
        assertEquals(shared.getUrl(), chat.getStringExtra("shareUrl"));
    }

    @Test
    public void changeChildClassLoadsAndSavesTheClassroom() throws Exception {
        String token = signIn("13900000922").getString("ssid");
        Store.Classroom c = newClassroom(token, "人像布光", newSeries(token));
        ChangeChildClassActivity a = start(ChangeChildClassActivity.class, new Intent().putExtra("classRoomRand", c.rand));
        // The counter shows title length over the limit: "人像布光" has 4 characters, giving "4/40";
        // "龙猫小梅" is the theme label shown for style 4.
        waitFor("the classroom", () -> text(a, R.id.change_child_class_title_et).equals("人像布光"));
        assertEquals("4/40", text(a, R.id.change_child_class_title_tv));
        assertEquals("龙猫小梅", text(a, R.id.change_child_classroom_theme_tv));
        assertEquals("2030-03-01 19:30:00", text(a, R.id.change_child_classroom_time_tv));

        click(a, R.id.change_child_classroom_theme_tv);
        Intent themeRequest = next(a);
        ThemeChoiceActivity theme = start(ThemeChoiceActivity.class, themeRequest);
        click(theme, R.id.theme_tv);
        // Picks a theme in ThemeChoiceActivity and hands its result back; the tapped theme turns
        // out to be style 0, as asserted below.
        deliver(a, themeRequest, theme);
        ((EditText) a.findViewById(R.id.change_child_class_title_et)).setText("人像布光进阶");
        // The first save tap runs inside CreateClassRoomTest.offline. The screen must stay open,
        // because the second tap is the one awaited to save and finish.
        CreateClassRoomTest.offline(() -> click(a, R.id.change_child_classroom_btn));
        click(a, R.id.change_child_classroom_btn);
        waitFor("saved", a::isFinishing);
        assertEquals("修改成功", latestToast());
        // c is the store's own object, so these fields show the saved values: the new title, style
        // 0, and an unchanged start time.
        assertEquals("人像布光进阶", c.name);
        assertEquals(0, c.classroomStyleId);
        assertEquals("2030-03-01 19:30:00", c.beginTime);
    }

    @Test
    public void courseManagementLoadsByIdAndSaves() throws Exception {
        String token = signIn("13900000923").getString("ssid");
        Store.Classroom c = newClassroom(token, "风光摄影", null);
        // ModifyClassRoomActivity is loaded by classroomId, not rand, yet uses the same field ids;
        // no theme is chosen, so style stays 4.
        ModifyClassRoomActivity a = start(ModifyClassRoomActivity.class, new Intent().putExtra("classroomId", c.classroomId));
        waitFor("the classroom", () -> text(a, R.id.change_child_class_title_et).equals("风光摄影"));
        ((EditText) a.findViewById(R.id.change_child_class_title_et)).setText("风光摄影入门");
        click(a, R.id.change_child_classroom_btn);
        waitFor("saved", a::isFinishing);
        assertEquals("风光摄影入门", c.name);
        assertEquals(4, c.classroomStyleId);
    }

    @Test
    public void classroomPageEntersManagesListsAndShares() throws Exception {
        String token = signIn("13900000924").getString("ssid");
        Store.Classroom c = newClassroom(token, "街头摄影", null);
        // Set on the store object before the pages load, so the sign-up page must report "共 7
        // 人报名".
        c.signUpNum = 7;
        ClassRoomDetailsActivity a = start(ClassRoomDetailsActivity.class, new Intent().putExtra("classRoomRand", c.rand)
                .putExtra("classroomId", c.classroomId).putExtra("classRoomName", c.name).putExtra("shareImg", c.coverImage));
        WebView w = a.findViewById(R.id.classroomdetails_webview);
        assertTrue(served(w).contains("<title>街头摄影</title>"));
        UMWeb shared = share(a, R.id.classroomdetails_tittlebar);
        assertEquals(server.httpUrl() + "/static/wkt_app/share.html?rand=" + c.rand, shared.getUrl());
        assertEquals("街头摄影", shared.getTitle());
        // The share thumbnail comes from the shareImg extra passed in, which is the cover image.
        assertEquals(c.coverImage, shared.getThumb().getUrl());

        bridge(w, "courseManagement");
        Intent manage = next(a);
        assertEquals(ModifyClassRoomActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(c.classroomId, manage.getIntExtra("classroomId", -1));
        bridge(w, "toSignList");
        Intent list = next(a);
        // Starts the sign-up screen from the intent the bridge produced, checking that the intent
        // carries enough to load the list.
        SignUpPeopleActivity signUps = start(SignUpPeopleActivity.class, list);
        assertTrue(served((WebView) signUps.findViewById(R.id.web_page_webview)).contains("共 7 人报名"));
        bridge(w, "goClassroom");
        Intent chat = awaitNext(a);
        assertEntersChat(chat, c);
        assertEquals(c.coverImage, chat.getStringExtra("shareImg"));
        assertEquals(shared.getUrl(), chat.getStringExtra("shareUrl"));
    }

    @Test
    public void detailPagesCloseTheirProgressWhenEnteringFails() throws Exception {
        String token = signIn("13900000925").getString("ssid");
        Store.Classroom c = newClassroom(token, "微距摄影", newSeries(token));
        // Both pages are started while the server address is still valid, so they load normally
        // before entering is made to fail.
        CategoryChildDetailsActivity child = start(CategoryChildDetailsActivity.class, new Intent().putExtra("classRoomRand", c.rand));
        ClassRoomDetailsActivity details = start(ClassRoomDetailsActivity.class, new Intent().putExtra("classRoomRand", c.rand)
                .putExtra("classroomId", c.classroomId));
        // Port 1 on the loopback address is meant to refuse the request; the finally block
        // restores the real server for later tests.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            for (WebView w : new WebView[]{child.findViewById(R.id.category_child_details_webview),
                    details.findViewById(R.id.classroomdetails_webview)}) {
                bridge(w, "goClassroom");
                Dialog progress = ShadowDialog.getLatestDialog();
                // The dialog must already be a showing ProgressDialog right after the bridge call,
                // before the request fails.
                assertTrue(progress instanceof ProgressDialog && progress.isShowing());
                waitFor("the progress dialog to close", () -> !progress.isShowing());
            }
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
        // Failing to enter must start no screen from either page.
        assertNull(next(child));
        assertNull(next(details));
    }
}
