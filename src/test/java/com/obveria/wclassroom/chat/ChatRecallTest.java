/*
 * Drives the teacher's long-press menu on chat rows. Recalling a text removes its row, sends a
 * typeu 14 message with the recalled messageId to a student peer, and deletes the text from the
 * server store. Copy puts the row's text on the system clipboard.
 */
package com.obveria.wclassroom.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.obveria.wclassroom.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatRecallTest extends ChatTestBase {

    /** Job 4: long press, recall (MESSAGEBACK) removes the row on typeu 14; copy puts the text on the clipboard. */
    @Test
    public void recallAndCopy() throws Exception {
        arrange(time(-60_000));
        Student s = student(801);
        enter();
        say("第一句");
        say("第二句");
        waitFor("both stored", () -> server.store().messages(rand).size() == 2);
        // The first stored message is the one recalled below, so its id must match the one the
        // student receives.
        String first = server.store().messages(rand).get(0).messageId;

        View menu = longPress("第一句");
        click(menu.findViewById(R.id.tv_chat_pop_back));
        confirm();
        waitFor("the recalled row to go", () -> !shows("第一句"));
        assertEquals(first, s.data(s.await(14)).getString("messageId"));
        assertEquals(1, server.store().messages(rand).size());
        assertTrue(shows("第二句"));

        menu = longPress("第二句");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_chat_pop_copy).getVisibility());
        click(menu.findViewById(R.id.tv_chat_pop_copy));
        ClipboardManager cm = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第二句", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
