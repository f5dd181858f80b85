/*
 * Exercises the live room's two voice panels on a simulated clock: hold-to-talk on tab 0 and the
 * record dialog on tab 1. Each test enters a started class through openVoice, drives touches or
 * clicks, and advances time with later(). It then checks the popup text, the .mp3 files in the
 * app's external files directory, the voice rows, and the messages stored(1) returns.
 * assertSentVoice checks that the upload is an MP3 of about the held length with its duration in
 * whole seconds.
 */
package com.obveria.wclassroom.chat;

import android.Manifest;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice: hold to talk (ChatVoiceListenFragment) and record, replay, send (ChatVoiceSendFragment). */
public class ChatVoiceTest extends MediaTestBase {

    @Test
    public void holdToTalkRecordsWhileHeldAndSendsTheVoice() throws Exception {
        View hold = openVoice(0, R.id.fragment_voice_tv);
        touch(hold, MotionEvent.ACTION_DOWN, 40);
        assertEquals("手指上滑，取消发送", popupText());
        later(3500);
        touch(hold, MotionEvent.ACTION_UP, 40);

        waitFor("the voice row", () -> rows(R.id.sb_item).size() == 1 && stored(1).size() == 1);
        // Holding for 3500 ms shows 3, so the duration is truncated to whole seconds, not rounded.
        assertEquals("3”", ((TextView) rows(R.id.sb_item).get(0).findViewById(R.id.tv_chat_item_voice_time)).getText().toString());
        assertSentVoice(stored(1).get(0), 3, 3500);
    }

    @Test
    public void holdToTalkDropsShortSlidOutAndUnuploadedRecordings() throws Exception {
        View hold = openVoice(0, R.id.fragment_voice_tv);
        touch(hold, MotionEvent.ACTION_DOWN, 40);
        // 600 ms is under the one-second minimum, so the recording is refused with a toast and its
        // file is deleted.
        later(600);
        touch(hold, MotionEvent.ACTION_UP, 40);
        assertEquals("语音时间小于1秒!", latestToast());
        assertEquals("the short recording is deleted", 0, recordings().length);

        touch(hold, MotionEvent.ACTION_DOWN, 40);
        later(2000);
        // A move to y -100, above the view, switches the popup to release-to-cancel, and releasing
        // there discards the recording.
        touch(hold, MotionEvent.ACTION_MOVE, -100);
        assertEquals("松开手指，取消发送", popupText());
        touch(hold, MotionEvent.ACTION_UP, -100);
        assertEquals("the cancelled recording is deleted", 0, recordings().length);

        server.store().teacher(teacherId).ssid = null; // the server now refuses the upload
        touch(hold, MotionEvent.ACTION_DOWN, 40);
        later(2000);
        touch(hold, MotionEvent.ACTION_UP, 40);
        waitFor("the upload's refusal", () -> "语音上传失败".equals(latestToast()));
        assertEquals(0, stored(1).size());
        assertEquals(0, rows(R.id.sb_item).size());
    }

    @Test
    public void holdToTalkCountsDownTheLastTenSecondsAndStopsAtTheLimit() throws Exception {
        View hold = openVoice(0, R.id.fragment_voice_tv);
        touch(hold, MotionEvent.ACTION_DOWN, 40);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The countdown starts with ten seconds left of a 60 s limit, so 49 s still shows the
        // hint, 50 s shows 00:10 and 51 s shows 00:09.
        later(49000);
        assertEquals("手指上滑，取消发送", popupText());
        later(1000);
        assertEquals("00:10", popupText());
        later(1000);
        assertEquals("00:09", popupText());
        // Nine more seconds reach 60 s, where the recording ends and is sent without any release.
        later(9000);
        assertFalse("the popup closes at the limit", pop.isShowing());
        waitFor("the voice sent at the limit", () -> stored(1).size() == 1);
        // The late release after the automatic send must not send a second voice, hence the count
        // of 1 below.
        touch(hold, MotionEvent.ACTION_UP, 40);
        assertSentVoice(stored(1).get(0), 60, 60000);
        assertEquals(1, stored(1).size());
    }

    @Test
    public void holdToTalkOnAnOlderPlatformSendsWhenSlidBackBeforeRelease() throws Exception {
        View hold = openVoice(0, R.id.fragment_voice_tv);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 22 only around the touches and restored in finally, since the
        // static outlives this test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            touch(hold, MotionEvent.ACTION_DOWN, 40);
            later(1000);
            // Sliding out and back before the release keeps the voice, and the three one-second
            // later() calls give the 3 s held.
            touch(hold, MotionEvent.ACTION_MOVE, -100);
            later(1000);
            touch(hold, MotionEvent.ACTION_MOVE, 40);
            later(1000);
            touch(hold, MotionEvent.ACTION_UP, 40);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        waitFor("the voice", () -> stored(1).size() == 1);
        assertSentVoice(stored(1).get(0), 3, 3300); // three seconds held, and the touches
    }

    @Test
    public void holdToTalkDropsTheRecordingWhenTheScreenStops() throws Exception {
        View hold = openVoice(0, R.id.fragment_voice_tv);
        touch(hold, MotionEvent.ACTION_DOWN, 40);
        later(2000);
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Pausing and stopping the activity mid-hold must drop the recording, and the 5 s spent
        // stopped must not produce a voice.
        in.callActivityOnPause(chat);
        in.callActivityOnStop(chat);
        later(5000);
        in.callActivityOnRestart(chat);
        in.callActivityOnStart(chat);
        in.callActivityOnResume(chat);
        idle();
        assertEquals(0, stored(1).size());
        assertEquals(0, recordings().length);

        touch(hold, MotionEvent.ACTION_DOWN, 40);
        later(2000);
        touch(hold, MotionEvent.ACTION_UP, 40);
        waitFor("the next voice", () -> stored(1).size() == 1);
        assertSentVoice(stored(1).get(0), 2, 2000);
    }

    @Test
    public void aRoomEnteredAfterAnotherGetsItsOwnVoices() throws Exception {
        openVoice(0, R.id.fragment_voice_tv);
        // The second openVoice arranges a new classroom, so stored(1) counts only that room's
        // voices, and both panels must send into it.
        back();
        View hold = openVoice(0, R.id.fragment_voice_tv);
        touch(hold, MotionEvent.ACTION_DOWN, 40);
        later(2000);
        touch(hold, MotionEvent.ACTION_UP, 40);
        waitFor("the held voice in the second room", () -> stored(1).size() == 1);

        ((TabLayout) view(R.id.tl_chat_voice)).getTabAt(1).select();
        idle();
        // Tab 1's record button opens the dialog, and after 2 s its send button posts the second
        // voice.
        click(view(R.id.chat_listent_iv));
        later(2000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listent_send_tv));
        waitFor("the recorded voice in the second room", () -> stored(1).size() == 2);
    }

    @Test
    public void recordReplayAndSend() throws Exception {
        click(openVoice(1, R.id.chat_listent_iv));
        Dialog d = ShadowDialog.getLatestDialog();
        TextView time = d.findViewById(R.id.dialog_listent_time_tv);
        later(2500);
        // 2500 ms reads as 00:02, in whole seconds only.
        waitFor("the recorded time", () -> "00:02".equals(time.getText().toString()));
        click(d.findViewById(R.id.dialog_listent_stop_iv));
        View replay = d.findViewById(R.id.dialog_listent_iv);
        assertEquals(View.VISIBLE, replay.getVisibility());

        File mp3 = recordings()[0];
        // The shadow media player needs media info for the file's path, here 2500 ms long, before
        // it can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2500, 0));
        click(replay);
        // The replay button hides while playing and shows again once 2600 ms passes the 2500 ms
        // length.
        assertEquals("replaying", View.GONE, replay.getVisibility());
        later(2600);
        assertEquals("replayed to the end", View.VISIBLE, replay.getVisibility());

        click(d.findViewById(R.id.dialog_listent_send_tv));
        assertFalse(d.isShowing());
        waitFor("the voice row", () -> rows(R.id.sb_item).size() == 1 && stored(1).size() == 1);
        assertSentVoice(stored(1).get(0), 2, 2500);
    }

    @Test
    public void recordingStopsAt90SecondsAndCancelDeletesIt() throws Exception {
        click(openVoice(1, R.id.chat_listent_iv));
        Dialog d = ShadowDialog.getLatestDialog();
        // 91 s passes the dialog's 90 s cap, so recording has stopped by itself and the replay
        // button shows.
        later(91000);
        waitFor("the recording to stop itself", () -> d.findViewById(R.id.dialog_listent_iv).getVisibility() == View.VISIBLE);
        assertEquals(1, recordings().length);
        click(d.findViewById(R.id.dialog_listent_cancel_tv));
        assertFalse(d.isShowing());
        assertEquals("cancel deletes the recording", 0, recordings().length);
        assertEquals(0, stored(1).size());

        click(view(R.id.chat_listent_iv));
        Dialog d2 = ShadowDialog.getLatestDialog();
        // 500 ms is under one second, so send is refused with a toast.
        later(500);
        click(d2.findViewById(R.id.dialog_listent_send_tv));
        assertEquals("语音时间小于一秒", latestToast());
        assertEquals(0, stored(1).size());
    }

    /** Enters a started class, grants the microphone, opens the voice panel on the tab; the view with that id. */
    private View openVoice(int tab, int id) throws Exception {
        arrange(time(-60000));
        enter();
        // Both permissions are granted before the panel opens, so recording is not refused.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(view(R.id.rb_chat_yunyin));
        ((TabLayout) view(R.id.tl_chat_voice)).getTabAt(tab).select();
        idle();
        return view(id);
    }

    private static void touch(View v, int action, int y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 40, and y alone decides between inside the view (40) and slid above it
        // (-100).
        MotionEvent e = MotionEvent.obtain(now, now, action, 40, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** Lets the given time pass on the clock that the recorder and the timers read. */
    private static void later(long ms) throws InterruptedException {
        // The shadow main looper advances the simulated clock by ms and runs the tasks and timers
        // that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(300); // the recorder reports its time every 100 ms of real time
        idle();
    }

    private static String popupText() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) pop.getContentView().findViewById(R.id.tv_recording_text)).getText().toString();
    }

    private static File[] recordings() {
        // listFiles gives null when the directory is missing or unreadable, which is mapped to an
        // empty array.
        File[] f = RuntimeEnvironment.getApplication().getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".mp3"));
        return f == null ? new File[0] : f;
    }

    /** The IM message holds the uploaded MP3 (silent frames of that length) and the duration. */
    private void assertSentVoice(JSONObject c, int seconds, long ms) {
        assertEquals(seconds, c.getIntValue("duration"));
        byte[] mp3 = server.store().fileBytes(c.getString("content"));
        // 0xFF 0xFB opens an MPEG audio frame header.
        assertEquals((byte) 0xFF, mp3[0]);
        assertEquals((byte) 0xFB, mp3[1]);
        // Bytes over 417 give a frame count, and times 1152 and 1000 over 44100 give milliseconds.
        // For example, 134 frames are 55878 bytes, and 55878 / 417 * 1152 * 1000 / 44100 is 3500,
        // well inside the 200 ms tolerance for a 3500 ms hold.
        assertTrue(mp3.length + " bytes for " + ms + " ms", Math.abs(mp3.length / 417 * 1152 * 1000L / 44100 - ms) < 200);
    }
}
