/*
 * Checks how the teacher's live room reacts to IM traffic from others. Student logins raise the
 * online counter, and a typeu 3 praise message updates the praise count, the gift group and the
 * stored total. A typeu 8 push with replayStatus "2" brings the ban dialog and then the logout,
 * and an expired session closes both screens.
 */
package com.obveria.wclassroom.chat;

import android.widget.TextView;

import com.obveria.wclassroom.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ChatRoomEventsTest extends ChatTestBase {

    private String people() {
        return ((TextView) view(R.id.tv_chat_people)).getText().toString();
    }

    /** Job 8: the online count follows logins; praise and gifts update the count and show the gift bubble. */
    @Test
    public void onlineAndGifts() throws Exception {
        arrange(time(-60_000));
        enter();
        // Only the teacher is logged in at first, so the counter starts at 1 and each student
        // login adds one.
        assertEquals("1", people());
        Student a = student(1101);
        waitFor("two online", () -> "2".equals(people()));
        Student b = student(1102);
        waitFor("three online", () -> "3".equals(people()));
        a.send(3, map("totalRoomPraiseNum", "12", "praiseNum", "2", "teacherMessageId", "", "headerImg", "",
                "roomGiftPaySuccessVo", map("giftNum", "2", "giftLogoUrl", server.httpUrl() + "/static/flower.png")));
        waitFor("the praise count", () -> "12".equals(((TextView) view(R.id.tv_chat_dianzan)).getText().toString()));
        assertNotNull(find(view(R.id.ll_gift_group), "x2"));
        // The screen shows totalRoomPraiseNum (12), but the store holds 2, so the displayed count
        // and the stored count differ.
        assertEquals(2, server.store().classroom(rand).totalPraiseNum);
    }

    /** Job 8: a ban shows its dialog; confirming logs out and leaves. */
    @Test
    public void ban() throws Exception {
        arrange(time(-60_000));
        enter();
        server.im.push(rand, 8, "{\"replayStatus\":\"2\"}");
        waitFor("the ban dialog", () -> dialogShows("课堂已被封停"));
        confirm();
        // IM users are keyed as rand_teacherId, so the teacher's absence from the room's online
        // list proves the logout.
        waitFor("the IM logout", () -> !server.im.online(rand).contains(rand + "_" + teacherId));
        assertTrue(chat.isFinishing());
    }

    /** Job 8: session expiry (typeu 10) logs out, closes the classroom page and the live room. */
    @Test
    public void sessionExpiry() throws Exception {
        arrange(time(-60_000));
        enter();
        server.expireSession(teacherId);
        waitFor("the live room to end", () -> chat.isFinishing());
        assertTrue(details.isFinishing());
        assertEquals("会话已过期,请重新登录", latestToast());
        waitFor("the IM logout", () -> !server.im.online(rand).contains(rand + "_" + teacherId));
    }
}
