/*
 * Plays voice rows (message type 1) and opens pictures and PPT pages in ImagePreviewActivity.
 * Robolectric's ShadowMediaPlayer stands in for the audio and the paused main looper for time.
 * later advances the main looper's clock so timed work, such as seek-bar updates and completion,
 * runs. assertButton compares a row's play-button background with a mipmap by ConstantState, which
 * drawables from one resource share.
 */
package com.obveria.wclassroom.chat;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;

import com.obveria.wclassroom.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing voice rows (MyMediaPlayer and the row's seek bar) and viewing pictures and PPT (ImagePreview). */
public class ChatPlayTest extends MediaTestBase {

    @Test
    public void voiceRowPlaysAndPausesWithItsSeekBar() throws Exception {
        arrange(time(-60000));
        String url = server.httpUrl() + "/files/1/talk.mp3";
        history(1, url, 5);
        // A 5000 ms track that takes 100 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 100));
        enter();
        View row = rows(R.id.sb_item).get(0);
        SeekBar bar = row.findViewById(R.id.sb_item);
        // The seek bar stays hidden until the row plays.
        assertEquals(View.GONE, bar.getVisibility());

        click(row.findViewById(R.id.item_chat_send_voice_rl));
        later(1100);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(5000, bar.getMax());
        // 1100 ms minus the 100 ms of preparation leaves about 1000 ms played; the range tolerates
        // the bar's update timing.
        assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 800 && bar.getProgress() <= 1100);
        assertButton(row, R.mipmap.pause);

        click(row.findViewById(R.id.item_chat_send_voice_rl));
        int paused = bar.getProgress();
        later(1000);
        // While paused, the progress does not move.
        assertEquals("paused", paused, bar.getProgress());
        assertButton(row, R.mipmap.start);

        click(row.findViewById(R.id.item_chat_send_voice_rl));
        later(1000);
        assertTrue("resumed", bar.getProgress() > paused + 500);
        assertButton(row, R.mipmap.pause);
        // About 2000 ms were played before this, so 4000 ms more passes the 5000 ms end: the bar
        // hides and the button returns to start.
        later(4000);
        assertEquals("played to the end", View.GONE, bar.getVisibility());
        assertButton(row, R.mipmap.start);
    }

    @Test
    public void anotherRowReleasesThePlayingOneAndAnUnplayableOneShowsItsError() throws Exception {
        arrange(time(-60000));
        String one = server.httpUrl() + "/files/1/one.mp3", two = server.httpUrl() + "/files/2/two.mp3";
        String bad = server.httpUrl() + "/files/3/bad.mp3";
        history(1, one, 5);
        history(1, two, 5);
        history(1, bad, 5);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(two), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Setting this URL as the data source throws, which the row reports as a playback error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("unreadable"));
        enter();
        List<View> rows = rows(R.id.sb_item);
        click(rows.get(0).findViewById(R.id.item_chat_send_voice_rl));
        later(500);
        click(rows.get(1).findViewById(R.id.item_chat_send_voice_rl));
        later(500);
        // Starting the second row stops the first: its bar hides and its button returns to start.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.sb_item).getVisibility());
        assertButton(rows.get(0), R.mipmap.start);
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.sb_item).getVisibility());
        assertButton(rows.get(1), R.mipmap.pause);

        click(rows.get(2).findViewById(R.id.item_chat_send_voice_rl));
        // The unplayable row shows the error toast, and the row that was playing is stopped too.
        assertEquals("播放出错1", latestToast());
        assertButton(rows.get(1), R.mipmap.start);
        assertButton(rows.get(2), R.mipmap.start);
    }

    @Test
    public void pictureRowsAndThePptBannerOpenThePreview() throws Exception {
        arrange(time(-60000), 1);
        String a = server.httpUrl() + "/files/1/a.png", b = server.httpUrl() + "/files/2/b.png";
        history(2, a, 0);
        history(0, "中间的文字", 0);
        history(2, b, 0);
        String p1 = ware("p1.png"), p2 = ware("p2.png");
        enter();

        click(rows(R.id.item_chat_send_pic_raiv).get(1).findViewById(R.id.item_chat_send_pic_raiv));
        // Only picture rows go to the preview. The text row between them is left out, so b is
        // index 1 of [a, b].
        assertPreview(next(chat), 1, a, b);

        Banner banner = view(R.id.chat_ppt_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, view(R.id.chat_ppt_iv).getVisibility());
        // With two wares, the banner's indicator reads 1/2 on its first page.
        assertTrue(texts(banner).contains("1/2"));
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        pages.setCurrentItem(1, false);
        idle();
        // Only the page whose left edge equals the pager's scroll offset is on screen, so that
        // child is clicked rather than a neighbouring one.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) click(pages.getChildAt(i));
        }
        // The PPT preview lists both wares and opens at the clicked page, index 1.
        assertPreview(next(chat), 1, p1, p2);
    }

    private static void assertPreview(Intent i, int index, String... images) {
        assertEquals(ImagePreviewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList(images), i.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(index, i.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
    }

    private void assertButton(View row, int icon) {
        assertEquals(chat.getDrawable(icon).getConstantState(),
                row.findViewById(R.id.bt_item_start).getBackground().getConstantState());
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
