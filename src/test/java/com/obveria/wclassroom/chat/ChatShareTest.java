/*
 * Checks the share action in the title bar. It builds a web share with the classroom name, the
 * teacher's intro as description and a link ending in the room's rand, and it shows the no-network
 * toast when the server is unreachable. Leaving must also end the room's timer threads.
 */
package com.obveria.wclassroom.chat;

import com.obveria.wclassroom.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;

import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatShareTest extends ChatTestBase {

    /** Job 9: share the classroom with the teacher's intro, then leave with Back (IM logout). */
    @Test
    public void shareAndLeave() throws Exception {
        arrange(time(-60_000));
        // Timer threads alive before entering are recorded, so that leaving can be checked for any
        // left behind.
        Set<Thread> before = timerThreads();
        enter();
        click(view(R.id.tb_chat).findViewById(R.id.widget_tittle_right));
        waitFor("the share sheet", () -> ShareAction.lastShared() != null && INTRO.equals(ShareAction.lastShared().getDescription()));
        UMWeb web = ShareAction.lastShared();
        assertEquals("古诗词赏析", web.getTitle());
        assertTrue(web.getUrl(), web.getUrl().endsWith("/static/wkt_app/share.html?rand=" + rand));
        back();
        waitFor("the room's timer to end with it", () -> before.containsAll(timerThreads()));
    }

    /**
     * Collects live threads carrying the "Timer-" prefix that java.util.Timer gives its threads by
     * default.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /** Job 9: with no network the share says so. */
    @Test
    public void shareOffline() throws Exception {
        arrange(time(-60_000));
        enter();
        // Pointing the server property at a closed local port makes the share request fail, and
        // the finally block restores it for the tests that follow.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            click(view(R.id.tb_chat).findViewById(R.id.widget_tittle_right));
            waitFor("the no-network toast", () -> "暂无网络连接,请检查网络".equals(latestToast()));
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
    }
}
