/*
 * Tests the series screens against the test server. It covers creating a paid series from the form
 * and the form's count and price rules. It also covers the series web page, whose bridge calls
 * open the add-lesson, buyers, manage and lesson screens and whose share matches the server's
 * share data. Further tests create a lesson inside a series, edit a series' description, cover and
 * title, and check how each form reports failures. newSeries creates a free series straight
 * through the API, so tests that need an existing series skip the form. Price-field and offline
 * checks reuse CreateClassRoomTest's static helpers.
 */
package com.obveria.wclassroom.classroom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.view.activity.ChangeCategoryClassActivity;
import com.obveria.wclassroom.view.activity.CreateCategoryRoomActivity;
import com.obveria.wclassroom.view.activity.CreateChildClassRoomActivity;
import com.obveria.wclassroom.view.webview.CategoryChildDetailsActivity;
import com.obveria.wclassroom.view.webview.CategoryDetailsActivity;
import com.obveria.wclassroom.view.webview.CategorySignUpPeopleActivity;
import com.obveria.wclassroom.view.webview.ModifyClassRoomDetailsActivity;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives bitmaps real pixels, so the photo decoded and cropped for the cover
 * can be drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesTest extends ClassroomTestBase {

    /**
     * Posts a free series with six parts and the subtitle that the edit test expects. It returns
     * the new series' rand, read from data.seriesClassroom.seriesClassroomRand in the answer.
     */
    private static String newSeries(String token, String title) throws Exception {
        return post("/seriesClassroom/createSeriesClassroom", token, body("seriesClassroomTitle", title,
                "seriesClassroomSubtitle", "从零开始", "seriesClassroomCount", 6, "isFree", 1))
                .getJSONObject("data").getJSONObject("seriesClassroom").getString("seriesClassroomRand");
    }

    @Test
    public void createsPaidSeries() throws Exception {
        signIn("13900000911");
        CreateCategoryRoomActivity a = start(CreateCategoryRoomActivity.class);
        ((EditText) a.findViewById(R.id.class_category_title_et)).setText("素描十二讲");
        ((EditText) a.findViewById(R.id.class_category_title_two_et)).setText("铅笔与光影");
        // The title and the subtitle each have their own counter against 40, and both are five
        // characters long here.
        assertEquals("5/40", text(a, R.id.class_category_title_tv));
        assertEquals("5/40", text(a, R.id.class_category_title_two_tv));
        type(a.findViewById(R.id.et_class_category_num), "12");
        click(a, R.id.create_category_shoufei_ll);
        assertEquals(View.VISIBLE, a.findViewById(R.id.create_category_price_ll).getVisibility());
        type(a.findViewById(R.id.et_class_category_price), "99.5");
        click(a, R.id.tv_create_class_category);

        // The rand extra of the details intent is the key that fetches the created series from the
        // store.
        Intent details = awaitNext(a);
        assertEquals(CategoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        Store.Series s = server.store().series(details.getStringExtra("rand"));
        assertEquals("素描十二讲", s.title);
        assertEquals("铅笔与光影", s.subtitle);
        assertEquals(12, s.count);
        // The price must come back exactly as typed, and isFree 0 marks the series as paid.
        assertEquals(99.5, s.price, 0);
        assertEquals(0, s.isFree);
        assertTrue(a.isFinishing());
    }

    /** Period count 1 to 24; a paid series' price at least 0.1. Nothing reaches the server. */
    @Test
    public void seriesCountAndPriceRules() throws Exception {
        signIn("13900000912");
        CreateCategoryRoomActivity a = start(CreateCategoryRoomActivity.class);
        ((EditText) a.findViewById(R.id.class_category_title_et)).setText("系列");
        // While the series is free only the part count is checked. 25 and 0 fall outside 1 to 24,
        // and an empty count asks for complete information.
        String[][] free = {{"25", "系列课程不能大于24期"}, {"0", "系列课程不能小于1期"}, {"", "请填写完整的课堂信息"}};
        int before = server.store().series.size();
        for (String[] t : free) {
            ((EditText) a.findViewById(R.id.et_class_category_num)).setText(t[0]);
            click(a, R.id.tv_create_class_category);
            assertEquals(t[1], latestToast());
        }
        click(a, R.id.create_category_shoufei_ll);
        ((EditText) a.findViewById(R.id.et_class_category_num)).setText("3");
        type(a.findViewById(R.id.et_class_category_price), "0.05");
        click(a, R.id.tv_create_class_category);
        assertEquals("课程价格最小为0.1", latestToast());
        // None of the refused submissions may add a series to the store.
        assertEquals(before, server.store().series.size());
    }

    @Test
    public void seriesPageOpensItsScreensAndShares() throws Exception {
        // The ssid from the sign-in answer is the token that the direct API posts below send.
        String token = signIn("13900000913").getString("ssid");
        String rand = newSeries(token, "水彩系列");
        // A lesson is added through the API with a fixed future begin time, so the series page has
        // a lesson to list and open.
        JSONObject sub = post("/api/creatingSubClassroom", token, body("name", "第一讲", "parentRand", rand,
                "beginTime", "2030-01-01 10:00:00", "isFree", 1)).getJSONObject("data").getJSONObject("commonClassroom");
        CategoryDetailsActivity a = start(CategoryDetailsActivity.class, new Intent().putExtra("rand", rand));
        WebView w = a.findViewById(R.id.category_details_webview);
        // served gives the HTML the web view loaded. Its title carries the series title, and the
        // lesson's name must be listed in it.
        String page = served(w);
        assertTrue(page, page.contains("<title>水彩系列</title>") && page.contains("第一讲"));

        // Each bridge call invokes a page hook by name. The screen it opens must carry the series
        // rand under the extra name checked below.
        bridge(w, "addChildClass");
        Intent add = next(a);
        assertEquals(CreateChildClassRoomActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(rand, add.getStringExtra("categoryClassRoomRand"));
        bridge(w, "peopleBuy");
        Intent buyers = next(a);
        assertEquals(CategorySignUpPeopleActivity.class.getName(), buyers.getComponent().getClassName());
        assertEquals(rand, buyers.getStringExtra("classRand"));
        bridge(w, "seriesClassManage");
        Intent manage = next(a);
        assertEquals(ChangeCategoryClassActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(rand, manage.getStringExtra("categoryClassRoomRand"));
        // subClassDetail takes the lesson's rand and opens that lesson's screen with the same
        // rand.
        bridge(w, "subClassDetail", sub.getString("rand"));
        Intent child = next(a);
        assertEquals(CategoryChildDetailsActivity.class.getName(), child.getComponent().getClassName());
        assertEquals(sub.getString("rand"), child.getStringExtra("classRoomRand"));

        // The share made from the title bar is compared with the server's own share data for this
        // series.
        UMWeb shared = share(a, R.id.category_details_tittlebar);
        JSONObject s = post("/seriesClassroom/seriesDetailsToShare", token, body("seriesClassroomRand", rand))
                .getJSONObject("data").getJSONObject("share");
        assertEquals(s.getString("url"), shared.getUrl());
        assertEquals("水彩系列", shared.getTitle());
        assertEquals(s.getString("coverImage"), shared.getThumb().getUrl());
    }

    @Test
    public void createsSubClassInTheSeries() throws Exception {
        String token = signIn("13900000914").getString("ssid");
        String rand = newSeries(token, "书法系列");
        CreateChildClassRoomActivity a = start(CreateChildClassRoomActivity.class,
                new Intent().putExtra("categoryClassRoomRand", rand).putExtra("isFree", 1000));
        ((EditText) a.findViewById(R.id.create_child_class_title_et)).setText("楷书");
        assertEquals("2/40", text(a, R.id.create_child_class_title_tv));
        // The second purchase-type option makes the lesson free, so the stored isFree is 1.
        click(a, R.id.create_child_classroom_goumai_type_two_ll);
        click(a, R.id.create_child_class_tv);

        Intent child = awaitNext(a);
        assertEquals(CategoryChildDetailsActivity.class.getName(), child.getComponent().getClassName());
        Store.Classroom c = server.store().classroom(child.getStringExtra("classRoomRand"));
        // parentRand ties the new lesson to the series it was created in.
        assertEquals(rand, c.parentRand);
        assertEquals("楷书", c.name);
        assertEquals(1, c.isFree);
        assertEquals(c.classroomId, child.getIntExtra("classroomId", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void editsSeriesDescriptionCoverAndTitle() throws Exception {
        String token = signIn("13900000915").getString("ssid");
        String rand = newSeries(token, "国画系列");
        ChangeCategoryClassActivity a = start(ChangeCategoryClassActivity.class,
                new Intent().putExtra("categoryClassRoomRand", rand));
        // The fields fill only after the server answers, so the test waits for the title before
        // reading the subtitle and the count that newSeries set.
        waitFor("the series", () -> text(a, R.id.change_category_title_et).equals("国画系列"));
        assertEquals("从零开始", text(a, R.id.change_category_title_two_et));
        assertEquals("6", text(a, R.id.et_change_category_num));

        click(a, R.id.change_category_details_rl);
        Intent detailsRequest = next(a);
        // The description editor is started with the request the edit screen sent, and deliver
        // returns its text to that screen.
        ModifyClassRoomDetailsActivity details = start(ModifyClassRoomDetailsActivity.class, detailsRequest);
        ((EditText) details.findViewById(R.id.modify_details_et)).setText("六讲山水，两讲花鸟");
        click(details, R.id.modify_details_btn);
        deliver(a, detailsRequest, details);

        // The cover: picker, then crop, then upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView pic = a.findViewById(R.id.change_category_pic_iv);
        // The loaded cover is kept so the wait below can tell the new drawable apart by identity.
        waitFor("the old cover", () -> pic.getDrawable() != null);
        Object oldCover = pic.getDrawable();
        click(a, R.id.change_category_fengmian_rl);
        Intent pick = next(a);
        File photo = new File(a.getCacheDir(), "photo.png");
        // A 6 by 4 PNG in the cache directory is the photo returned to the picker request under
        // extra_result_selection_path.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "extra_result_selection_path", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        int files = server.store().files.size();
        // After the crop the cover must change and the store must hold one more file. The cropped
        // output file must no longer exist.
        File out = crop(a, 69);
        waitFor("the new cover", () -> pic.getDrawable() != null && pic.getDrawable() != oldCover);
        assertEquals(files + 1, server.store().files.size());
        assertFalse(out.exists());

        ((EditText) a.findViewById(R.id.change_category_title_et)).setText("国画山水");
        click(a, R.id.change_category_btn);
        // A successful save finishes the screen and shows the success toast.
        waitFor("saved", () -> a.isFinishing());
        assertEquals("修改成功", latestToast());
        Store.Series s = server.store().series(rand);
        assertEquals("国画山水", s.title);
        assertEquals("六讲山水，两讲花鸟", s.description);
        // The stored cover is a URL under the server's /files/ path, which is the uploaded image.
        assertTrue(s.headimg, s.headimg.startsWith(server.httpUrl() + "/files/"));
        // Editing keeps the series free, as newSeries created it.
        assertEquals(1, s.isFree);
    }

    @Test
    public void seriesPriceFieldsTakeKeyboardAndPaste() throws Exception {
        String token = signIn("13900000916").getString("ssid");
        CreateCategoryRoomActivity a = start(CreateCategoryRoomActivity.class);
        click(a, R.id.create_category_shoufei_ll);
        // The same key and paste rules are checked on the create form's price field and on the
        // edit form's price field.
        CreateClassRoomTest.priceTakesKeysAndPastes(a.findViewById(R.id.et_class_category_price));
        ChangeCategoryClassActivity c = start(ChangeCategoryClassActivity.class,
                new Intent().putExtra("categoryClassRoomRand", newSeries(token, "版画系列")));
        // The edit form is checked only once the series has loaded into it.
        waitFor("the series", () -> text(c, R.id.change_category_title_et).equals("版画系列"));
        CreateClassRoomTest.priceTakesKeysAndPastes(c.findViewById(R.id.et_change_category_price));
    }

    /** A failed request or a refused load closes the progress and tells the user. */
    @Test
    public void seriesFormsReportFailedRequests() throws Exception {
        String token = signIn("13900000917").getString("ssid");
        CreateCategoryRoomActivity a = start(CreateCategoryRoomActivity.class);
        ((EditText) a.findViewById(R.id.class_category_title_et)).setText("断网系列");
        type(a.findViewById(R.id.et_class_category_num), "3");
        // Each of the three forms is run offline, and the edit form must stay open after the
        // failure.
        CreateClassRoomTest.offline(() -> click(a, R.id.tv_create_class_category));

        String rand = newSeries(token, "篆刻系列");
        CreateChildClassRoomActivity child = start(CreateChildClassRoomActivity.class,
                new Intent().putExtra("categoryClassRoomRand", rand));
        ((EditText) child.findViewById(R.id.create_child_class_title_et)).setText("断网一讲");
        CreateClassRoomTest.offline(() -> click(child, R.id.create_child_class_tv));

        ChangeCategoryClassActivity c = start(ChangeCategoryClassActivity.class,
                new Intent().putExtra("categoryClassRoomRand", rand));
        waitFor("the series", () -> text(c, R.id.change_category_title_et).equals("篆刻系列"));
        CreateClassRoomTest.offline(() -> click(c, R.id.change_category_btn));
        assertFalse(c.isFinishing());

        // For an unknown rand the server refuses the load. Its message must show as a toast, and
        // the progress dialog must be closed.
        start(ChangeCategoryClassActivity.class, new Intent().putExtra("categoryClassRoomRand", "no-such-series"));
        waitFor("the refusal", () -> "系列课不存在".equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
