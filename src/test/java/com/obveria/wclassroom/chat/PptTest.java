/*
 * Drives the PPT flows of a live classroom and checks them against the server. The first test goes
 * from the classroom's setting panel into AddPPTActivity, uploads two picked pictures, deletes the
 * seeded one, then resumes the classroom and waits for the banner. The second test checks the
 * placeholder and fold toggle when the room has no pictures. Both use MediaTestBase: ware seeds
 * server pictures, png and pick supply files to the picker, and wareUrls reads what the server
 * holds.
 */
package com.obveria.wclassroom.chat;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.view.activity.AddPPTActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Managing the classroom's PPT pictures (AddPPTActivity) and the PPT panel of the classroom. */
public class PptTest extends MediaTestBase {

    @Test
    public void addAndDeletePptPicturesThenTheBannerShowsThem() throws Exception {
        arrange(time(-60000), 1);
        // Seeding one picture before entering makes the list start with one row, and keeps its URL
        // so the deletion can be checked later.
        String old = ware("old.png");
        enter();
        click(view(R.id.rb_chat_setting));
        waitFor("the setting panel", () -> view(R.id.ll_setting).getVisibility() == View.VISIBLE);
        click(view(R.id.ll_setting_class_folder));
        Intent open = next(chat);
        assertEquals(AddPPTActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(rand, open.getStringExtra("rand"));
        // Pauses the classroom by hand because it stays in place while AddPPTActivity runs; the
        // callActivityOnResume call near the end is the matching step.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);

        AddPPTActivity ppt = start(AddPPTActivity.class, open);
        RecyclerView list = ppt.findViewById(R.id.add_ppt_rv);
        waitFor("the listed picture", () -> shown(list) == 1);
        // Granted before the tap, so the add button can go on to the picker without a permission
        // prompt.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ppt.findViewById(R.id.add_ppt_tv));
        File a = png("slide1.png", 320, 240, false), b = png("slide2.png", 320, 240, false);
        pick(ppt, a, b);
        // Waits on both the rows and the server's count because they settle separately: 1 seeded +
        // 2 picked = 3.
        waitFor("three pictures", () -> shown(list) == 3 && wareUrls().size() == 3);
        assertEquals(Arrays.asList("1", "2", "3"), texts(list));
        List<String> urls = wareUrls();
        // Index 0 is the seeded picture, so index 1 is the first picked file, and its stored bytes
        // must equal the file on disk.
        assertTrue(Arrays.equals(server.store().fileBytes(urls.get(1)), java.nio.file.Files.readAllBytes(a.toPath())));

        // Row 0 holds the seeded "old.png", so deleting it leaves 2 rows.
        click(list.getChildAt(0).findViewById(R.id.item_ppt_delete_iv));
        waitFor("the old picture deleted", () -> shown(list) == 2 && wareUrls().size() == 2);
        assertFalse(wareUrls().contains(old));

        ppt.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(chat);
        // Two pictures remain, so the banner reads "1/2"; idle runs inside the poll so each check
        // sees freshly posted layout work.
        waitFor("the banner with the new pictures", () -> {
            idle();
            return texts(view(R.id.chat_ppt_banner)).contains("1/2");
        });
    }

    @Test
    public void withoutPptThePanelShowsItsPlaceholderAndFolds() throws Exception {
        arrange(time(-60000), 1);
        enter();
        assertEquals(View.VISIBLE, view(R.id.chat_ppt_iv).getVisibility());
        assertEquals(View.GONE, view(R.id.chat_ppt_banner).getVisibility());
        View panel = view(R.id.fl_chat_ppt_title);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel starts visible: the first tap keeps it shown with the text "收起", and the
        // second tap hides it and shows "PPT".
        click(view(R.id.chat_ppt_tv));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertShows(chat, "收起");
        click(view(R.id.chat_ppt_tv));
        assertEquals(View.GONE, panel.getVisibility());
        assertShows(chat, "PPT");
    }

    /**
     * Idles first because the RecyclerView lays out rows on the main looper; on MediaTestBase's
     * tall screen the child count covers every row of a short list.
     */
    private static int shown(RecyclerView list) {
        idle();
        return list.getChildCount();
    }
}
