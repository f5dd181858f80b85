/*
 * Drives the classroom creation screens end to end against the test server. A paid classroom is
 * built from the title, price, start-time picker and theme screen, and it must appear in the
 * server's store with matching fields and open the details screen with matching extras. Other
 * tests pin the title and price input rules, the ten-minute start rule on both the single and the
 * child creation screens, and what an unreachable server does to the form. The static helpers
 * priceTakesKeysAndPastes and offline are also used by SeriesTest on its own forms.
 */
package com.obveria.wclassroom.classroom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.view.activity.CreateChildClassRoomActivity;
import com.obveria.wclassroom.view.activity.CreateClassRoomActivity;
import com.obveria.wclassroom.view.activity.ThemeChoiceActivity;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateClassRoomTest extends ClassroomTestBase {

    @Test
    public void createsPaidClassroomWithPickedTimeAndTheme() throws Exception {
        // Creating sends the signed-in user's token, so each creating test signs in with a phone
        // number no other test here uses.
        signIn("13900000901");
        CreateClassRoomActivity a = start(CreateClassRoomActivity.class);
        ((android.widget.EditText) a.findViewById(R.id.create_class_title_et)).setText("光学入门");
        // The counter shows characters typed against the 40 limit, so the four-character title
        // gives "4/40".
        assertEquals("4/40", text(a, R.id.create_class_title_tv));
        // The paid option has to make the price row visible before a price can be typed into it.
        click(a, R.id.create_class_shoufei_ll);
        assertEquals(View.VISIBLE, a.findViewById(R.id.create_class_price_ll).getVisibility());
        type(a.findViewById(R.id.create_class_price_et), "19.9");

        // The start time from the picker: a year ahead is as far as its range runs.
        click(a, R.id.create_classroom_time_tv);
        // Index 0 of wheels() is the year wheel, as the maximum check below shows. The later test
        // uses index 4 as the minute wheel.
        NumberPicker year = wheels().get(0);
        // The year range ends one year ahead. For a current year Y the wheel's maximum is Y + 1,
        // and that is the year picked here.
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals(next, year.getMaxValue());
        turn(year, next);
        submitPicker();
        // The label writes the year followed by the year character, so a start next year shows as
        // next + "年".
        assertTrue(text(a, R.id.create_classroom_time_tv).startsWith(next + "年"));

        click(a, R.id.create_classroom_theme_tv);
        // The theme screen is started with the very intent the form sent, so deliver can hand its
        // result back as the answer to that request.
        Intent themeRequest = next(a);
        ThemeChoiceActivity theme = start(ThemeChoiceActivity.class, themeRequest);
        HorizontalInfiniteCycleViewPager pager = theme.findViewById(R.id.hicvp_card_theme_choice);
        // Two cards on from the first shown card is position 2. The form labels it with the ocean
        // theme name, and the server stores it as classroomStyleId 2.
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        click(theme, R.id.theme_tv);
        deliver(a, themeRequest, theme);
        assertEquals("海洋主题", text(a, R.id.create_classroom_theme_tv));
        // The second live-type option is stored as liveType 1.
        click(a, R.id.create_classroom_live_type_two_ll);

        click(a, R.id.create_class_tv);
        Intent details = awaitNext(a);
        // The rand extra of the details intent is the key that fetches the created record from the
        // server's store.
        Store.Classroom c = server.store().classroom(details.getStringExtra("classRoomRand"));
        assertEquals(ClassRoomDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("光学入门", c.name);
        // The price is compared with zero tolerance, so 19.9 must come back exactly as typed.
        // isFree 0 marks the classroom as paid.
        assertEquals(19.9, c.price, 0);
        assertEquals(0, c.isFree);
        assertEquals(1, c.liveType);
        assertEquals(2, c.classroomStyleId);
        // The stored begin time is dash-separated, while the label uses the year character, so the
        // picked year is checked in both forms.
        assertTrue(c.beginTime, c.beginTime.startsWith(next + "-"));
        assertEquals(c.classroomId, details.getIntExtra("classroomId", -1));
        assertEquals("光学入门", details.getStringExtra("classRoomName"));
        // The share image given to the details screen is the cover image the server stored.
        assertEquals(c.coverImage, details.getStringExtra("shareImg"));
        // A successful create finishes the form.
        assertTrue(a.isFinishing());
    }

    @Test
    public void themeChoiceShowsFiveCardsAndReturnsTheShownOne() {
        ThemeChoiceActivity a = start(ThemeChoiceActivity.class);
        // Every name in Store.THEMES must appear on one of the cards.
        for (String name : Store.THEMES) assertShows(a, name);
        HorizontalInfiniteCycleViewPager pager = a.findViewById(R.id.hicvp_card_theme_choice);
        // There are six backgrounds for five themes. The pager cycles, so the fifth step comes
        // back to the first card and the sixth entry repeats the first.
        int[] backgrounds = {R.mipmap.default_mohu, R.mipmap.color_mohu, R.mipmap.haiyang_mohu, R.mipmap.black_mohu,
                R.mipmap.longmao_mohu, R.mipmap.default_mohu};
        for (int i = 0; i < backgrounds.length; i++) {
            // Passing false moves the pager without animation. Idling the main looper lets the
            // background change run before it is read.
            if (i > 0) pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Bitmap shown = ((BitmapDrawable) a.findViewById(R.id.ll_choice_theme).getBackground()).getBitmap();
            // sameAs compares pixels, so the screen's background must hold the same image as the
            // theme's resource.
            assertTrue(shown.sameAs(((BitmapDrawable) a.getResources().getDrawable(backgrounds[i])).getBitmap()));
        }
        // After five single steps the pager shows the first card again. Three more steps show the
        // fourth card, which comes back as "3", its zero-based position.
        pager.setCurrentItem(pager.getCurrentItem() + 3, false);
        click(a, R.id.theme_tv);
        // The screen answers with result code 10004 and the card's position as the string extra
        // classRoomTheme.
        assertEquals(10004, shadowOf(a).getResultCode());
        assertEquals("3", shadowOf(a).getResultIntent().getStringExtra("classRoomTheme"));
        assertTrue(a.isFinishing());
    }

    /** The title is cut at 40; the price takes digits and one dot, two decimals, at most 49999, at least 0.1. */
    @Test
    public void titleAndPriceRules() throws Exception {
        signIn("13900000902");
        CreateClassRoomActivity a = start(CreateClassRoomActivity.class);
        StringBuilder longTitle = new StringBuilder();
        // That is 45 characters, five over the limit, so the field keeps the first 40.
        for (int i = 0; i < 45; i++) longTitle.append('课');
        ((android.widget.EditText) a.findViewById(R.id.create_class_title_et)).setText(longTitle);
        assertEquals(40, text(a, R.id.create_class_title_et).length());
        assertEquals("40/40", text(a, R.id.create_class_title_tv));

        click(a, R.id.create_class_shoufei_ll);
        View price = a.findViewById(R.id.create_class_price_et);
        // Each pair is typed text and kept text. "50000" loses its last digit because 50000 would
        // pass 49999, and "12.345" stops at two decimals. "05" keeps only the 0, ".5" loses its
        // leading dot, "1a2" loses the letter and "1.2.3" loses the second dot.
        String[][] typed = {{"50000", "5000"}, {"12.345", "12.34"}, {"05", "0"}, {".5", "5"}, {"1a2", "12"}, {"1.2.3", "1.23"}};
        for (String[] t : typed) {
            ((android.widget.EditText) price).setText("");
            type(price, t[0]);
            assertEquals(t[0], t[1], text(a, R.id.create_class_price_et));
        }
        // An empty price asks for complete information, "0." counts as zero and points the user to
        // the free option, and 0.05 is below the 0.1 minimum.
        String[][] submitted = {{"", "请填写完整的课堂信息"}, {"0.", "请选择免费课堂"}, {"0.05", "课程价格最小为0.1"}};
        int before = server.store().classrooms.size();
        for (String[] t : submitted) {
            ((android.widget.EditText) price).setText("");
            type(price, t[0]);
            click(a, R.id.create_class_tv);
            assertEquals(t[1], latestToast());
        }
        // None of the refused submissions may add a classroom to the store.
        assertEquals(before, server.store().classrooms.size());
    }

    /** The picker starts ten minutes ahead; submitting that start once time has moved on is refused. */
    @Test
    public void startTimeMustBeTenMinutesAhead() throws Exception {
        // The screens and their time labels are paired by index.
        int[] times = {R.id.create_classroom_time_tv, R.id.create_child_classroom_time_tv};
        Class<?>[] types = {CreateClassRoomActivity.class, CreateChildClassRoomActivity.class};
        for (int i = 0; i < types.length; i++) {
            android.app.Activity a = start(types[i].asSubclass(android.app.Activity.class));
            String label = text(a, times[i]);
            click(a, times[i]);
            NumberPicker minute = wheels().get(4);
            // The wheel's lowest minute is the earliest start it allows. After the 5 ms sleep that
            // start is under ten minutes from now, so submitting it is refused.
            turn(minute, minute.getMinValue());
            Thread.sleep(5);
            submitPicker();
            assertEquals("开课时间不得小于距当前时间10分钟", latestToast());
            // A refused time leaves the label as it was before the picker opened.
            assertEquals(label, text(a, times[i]));
        }
    }

    /** A keyboard sends its key at the cursor as spanned text; the price field's rules hold for it and for a paste. */
    static void priceTakesKeysAndPastes(EditText price) {
        price.setText("1.5");
        // A second dot typed at the end of "1.5" is dropped.
        key(price, 3, ".");
        assertEquals("1.5", price.getText().toString());
        // The paste goes in at the cursor, the end of the text. With "2a" on the clipboard the
        // text still stays "1.5".
        price.setSelection(3);
        ClipboardManager clipboard = price.getContext().getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("price", "2a"));
        price.onTextContextMenuItem(android.R.id.paste);
        assertEquals("1.5", price.getText().toString());
        // A 9 in front of "1000" would make 91000, above 49999, so it is dropped. A 2 after the 1
        // makes 12000, which fits, so it is kept.
        price.setText("1000");
        key(price, 0, "9");
        assertEquals("1000", price.getText().toString());
        key(price, 1, "2");
        assertEquals("12000", price.getText().toString());
    }

    /**
     * Puts a key in at the given cursor the way a soft keyboard does. It composes the text on an
     * input connection and then finishes composing, so the field's rules see composed text instead
     * of a setText call.
     */
    private static void key(EditText field, int at, String key) {
        field.setSelection(at);
        InputConnection ic = field.onCreateInputConnection(new EditorInfo());
        ic.setComposingText(key, 1);
        ic.finishComposingText();
    }

    /** Runs the action with the server unreachable: the failed request closes the progress and says so. */
    static void offline(Runnable action) {
        // Points the app at a loopback port where no server is expected. The finally block
        // restores the test server's address even if the action or the wait throws.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            action.run();
            // Showing the toast is not enough: the progress dialog has to close after the failed
            // request.
            waitFor("the progress closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
        // The toast was recorded while the app was offline, so it is read only after the address
        // is restored.
        assertEquals("暂无网络连接,请检查网络", latestToast());
    }

    @Test
    public void priceFieldTakesKeyboardAndPaste() {
        CreateClassRoomActivity a = start(CreateClassRoomActivity.class);
        click(a, R.id.create_class_shoufei_ll);
        priceTakesKeysAndPastes(a.findViewById(R.id.create_class_price_et));
    }

    @Test
    public void failedCreateRequestClosesTheProgress() throws Exception {
        signIn("13900000903");
        CreateClassRoomActivity a = start(CreateClassRoomActivity.class);
        ((EditText) a.findViewById(R.id.create_class_title_et)).setText("断网课堂");
        // A failed create leaves the form open, so what was typed is kept.
        offline(() -> click(a, R.id.create_class_tv));
        assertFalse(a.isFinishing());
    }
}
