/*
 * Tests paragraphs in the teacher's chat. The "+ 添加段落" row starts a paragraph through a naming
 * dialog, the "+ 结束段落" row ends it after a confirm, and the paragraph sheet lists, jumps to and
 * renames paragraphs. Each test checks the screen through shows, and the room's paragraphs and
 * messages in the server's store.
 */
package com.obveria.wclassroom.chat;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.obveria.wclassroom.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatParagraphTest extends ChatTestBase {

    private void name(String name) {
        // Fills in the latest dialog (the one opened by the add row or an edit button) and
        // confirms it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_duanluo)).setText(name);
        click(d.findViewById(R.id.bt_dialog_duanluo_yes));
    }

    private void startParagraph(String name) {
        click(find(chat.getWindow().getDecorView(), "+ 添加段落"));
        name(name);
        // The name row and the end row appear together once the paragraph exists.
        waitFor("the paragraph row", () -> shows(name) && shows("+ 结束段落"));
    }

    private void endParagraph() {
        click(find(chat.getWindow().getDecorView(), "+ 结束段落"));
        confirm();
        waitFor("the paragraph's end", () -> shows("+ 添加段落"));
    }

    /** Job 3: start a paragraph, write in it (its id and colour go along), end it. */
    @Test
    public void startWriteEnd() throws Exception {
        arrange(time(-60_000));
        enter();
        startParagraph("第一章");
        Store.Paragraph p = server.store().paragraphs(rand).get(0);
        assertEquals("第一章", p.name);
        say("床前明月光");
        waitFor("both stored", () -> server.store().messages(rand).size() == 2);
        // The start of a paragraph is itself stored as a message with the paragraph's messageId. A
        // line sent while the paragraph is open carries its paragraphId and colorValue.
        Store.Msg start = server.store().messages(rand).get(0), line = server.store().messages(rand).get(1);
        assertEquals(p.messageId, start.messageId);
        assertEquals(p.paragraphId, (int) line.paragraphId);
        assertEquals(p.colorValue, line.colorValue);
        endParagraph();
        assertFalse(p.open);
        say("举头望明月");
        waitFor("stored", () -> server.store().messages(rand).size() == 3);
        // Once the paragraph is ended, new lines carry no paragraphId.
        assertNull(server.store().messages(rand).get(2).paragraphId);
    }

    /** Job 3: the paragraph sheet lists the paragraphs, jumps to one, and renames it. */
    @Test
    public void sheetJumpRename() throws Exception {
        arrange(time(-60_000));
        enter();
        startParagraph("第一章");
        say("静夜思");
        endParagraph();
        for (int i = 1; i <= 10; i++) say("第" + i + "句");
        // After leaving and re-entering, the ten lines sent after 静夜思 push it out of view, so the
        // jump below has to move the list.
        back();
        enter();
        assertFalse(shows("静夜思"));
        click(view(R.id.rb_chat_setting));
        waitFor("the setting panel", () -> view(R.id.ll_setting).isShown());
        click(view(R.id.bt_dl_setting));
        waitFor("the paragraph list", () -> row(sheet(R.id.xrcv_duanluo), "第一章") != null);
        click(row(sheet(R.id.xrcv_duanluo), "第一章"));
        waitFor("the jump", () -> shows("静夜思"));
        // The jump brings 静夜思 on screen and leaves 第10句 off it.
        assertFalse(shows("第10句"));

        click(view(R.id.bt_dl_setting));
        waitFor("the paragraph list", () -> row(sheet(R.id.xrcv_duanluo), "第一章") != null);
        click(row(sheet(R.id.xrcv_duanluo), "第一章").findViewById(R.id.bt_dl_edit));
        // The edit dialog opens filled with the current name.
        assertEquals("第一章", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_duanluo)).getText().toString());
        name("第一章 李白");
        waitFor("the new name", () -> shows("第一章 李白"));
        Store.Paragraph p = server.store().paragraphs(rand).get(0);
        assertEquals("第一章 李白", p.name);
        // Renaming rewrites the content of the first stored message, the paragraph's start,
        // instead of adding one: 12 = start + 静夜思 + 10 lines.
        assertEquals("第一章 李白", JSON.parseObject(server.store().messages(rand).get(0).content).getJSONObject("messageContent").getString("content"));
        assertEquals(12, server.store().messages(rand).size());
    }

    /** Job 3: renaming the open paragraph keeps it open. */
    @Test
    public void renameKeepsItOpen() throws Exception {
        arrange(time(-60_000));
        enter();
        startParagraph("第二章");
        click(view(R.id.rb_chat_setting));
        waitFor("the setting panel", () -> view(R.id.ll_setting).isShown());
        click(view(R.id.bt_dl_setting));
        waitFor("the paragraph list", () -> row(sheet(R.id.xrcv_duanluo), "第二章") != null);
        click(row(sheet(R.id.xrcv_duanluo), "第二章").findViewById(R.id.bt_dl_edit));
        name("第二章 杜甫");
        waitFor("the new name", () -> shows("第二章 杜甫"));
        Store.Paragraph p = server.store().paragraphs(rand).get(0);
        assertEquals("第二章 杜甫", p.name);
        assertTrue(p.open);
    }

    /** Job 3: ending a paragraph with nothing in it deletes it, and its row goes (typeu 13). */
    @Test
    public void emptyParagraphGoes() throws Exception {
        arrange(time(-60_000));
        enter();
        startParagraph("空段");
        endParagraph();
        waitFor("the row to go", () -> !shows("空段"));
        // Ending an empty paragraph removes its start message too, leaving the store empty.
        assertTrue(server.store().paragraphs(rand).isEmpty());
        assertTrue(server.store().messages(rand).isEmpty());
    }
}
