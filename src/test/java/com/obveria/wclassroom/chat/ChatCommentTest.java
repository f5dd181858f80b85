/*
 * Tests the chat screen's comment sheet and comment bubbles. Students send comments (message type
 * 2) through the test server, and the test checks what the sheet, the bubble group ll_gift_group
 * and the server's store hold. list is set when the sheet opens and sheetShows reads it, so
 * sheetShows works only after that.
 */
package com.obveria.wclassroom.chat;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obveria.wclassroom.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ChatCommentTest extends ChatTestBase {

    /**
     * Returns what send returns. The test compares that value with stored messageId values, so it
     * is the comment's message id; n goes out as commentSize.
     */
    private String comment(Student s, String text, int n) throws Exception {
        return s.send(2, map("messageContent", map("content", text), "commentSize", String.valueOf(n),
                "createTime", String.valueOf(System.currentTimeMillis()), "nickName", "小红", "headPortrait", ""));
    }

    private RecyclerView list;

    private boolean sheetShows(String text) {
        return row(list, text) != null;
    }

    /** Job 5: the sheet pages the comments, a live comment arrives in it and as a bubble, delete and mute. */
    @Test
    public void comments() throws Exception {
        arrange(time(-60_000));
        Student s = student(701);
        for (int i = 1; i <= 12; i++) comment(s, "评论" + i, i);
        waitFor("12 comments stored", () -> server.store().comments(rand).size() == 12);
        enter();
        click(view(R.id.iv_chat_pinglun));
        list = sheet(R.id.xrcv_pinglun);
        // With twelve comments, the first page shows 评论12 down to 评论3, which is ten rows. 评论2
        // appears only after pull loads the older page.
        waitFor("the newest page", () -> sheetShows("评论12") && sheetShows("评论3"));
        assertFalse(sheetShows("评论2"));
        pull(list);
        waitFor("the older page", () -> sheetShows("评论1") && sheetShows("评论2"));

        String fp = comment(s, "老师讲得好", 13);
        waitFor("the live comment", () -> sheetShows("老师讲得好"));
        // A live comment also appears as a bubble.
        assertNotNull(find(view(R.id.ll_gift_group), "老师讲得好"));
        click(row(list, "老师讲得好").findViewById(R.id.tv_item_pl_delete));
        waitFor("the deleted comment to go", () -> !sheetShows("老师讲得好"));
        assertFalse(server.store().comments(rand).stream().anyMatch(c -> c.messageId.equals(fp)));

        click(row(list, "评论12").findViewById(R.id.tv_item_pl_jinyan));
        confirm();
        waitFor("the muted student's comment to go", () -> !sheetShows("评论12"));
        // Muting stores 0 for student 701 in the room's forbidden map and removes the comment in
        // that row. The count is 12 + 1 live − 1 deleted − 1 muted = 11, so 评论11 from the same
        // student stays.
        assertEquals(Integer.valueOf(0), server.store().classroom(rand).forbidden.get(701));
        assertEquals(11, server.store().comments(rand).size());
        assertTrue(sheetShows("评论11"));
    }

    /** Job 5: two bubbles that arrive together both go once they are 30 s old. */
    @Test
    public void bubblesExpireTogether() throws Exception {
        arrange(time(-60_000));
        enter();
        Student s = student(702);
        ViewGroup bubbles = view(R.id.ll_gift_group);
        comment(s, "第一条", 1);
        // Bubbles are added one at a time; the second wait also confirms the first has not gone
        // yet.
        waitFor("the first bubble", () -> bubbles.getChildCount() == 1);
        comment(s, "第二条", 2);
        waitFor("the second bubble", () -> bubbles.getChildCount() == 2);
        // 30 s on: the bubbles' timestamps are set back instead of waiting.
        for (int i = 0; i < 2; i++) bubbles.getChildAt(i).findViewById(R.id.iv_gift).setTag(System.currentTimeMillis() - 30_000);
        Thread.sleep(2500); // the timer ticks more than once before the UI thread runs again
        waitFor("both bubbles to go", () -> bubbles.getChildCount() == 0);
    }
}
