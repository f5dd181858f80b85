/*
 * Drives the live room's setting panel. The comment switch stores commentStatus 0 and sends
 * students a typeu 2 notice. Ending the class stores stopStatus 2, logs out of IM and finishes the
 * screen, after which re-entry shows an ended class with disabled tools.
 */
package com.obveria.wclassroom.chat;

import android.view.View;
import android.widget.RadioGroup;

import com.obveria.wclassroom.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatSettingTest extends ChatTestBase {

    /** Job 6: the setting panel reads the comment state; the switch stores it and tells the room. */
    @Test
    public void commentMode() throws Exception {
        arrange(time(-60_000));
        Student s = student(901);
        enter();
        click(view(R.id.rb_chat_setting));
        waitFor("the setting panel", () -> view(R.id.ll_setting).isShown());
        click(view(R.id.bt_allow_pl));
        confirm();
        waitFor("the notice row", () -> shows("讲师开启禁言模式"));
        assertEquals(0, server.store().classroom(rand).commentStatus);
        assertEquals("讲师开启禁言模式", s.data(s.await(2)).getJSONObject("messageContent").getString("content"));
    }

    /** Job 7: closing the class stores stopStatus 2, logs out and ends the screen; an ended class takes no content. */
    @Test
    public void closeClass() throws Exception {
        arrange(time(-60_000));
        enter();
        click(view(R.id.rb_chat_setting));
        waitFor("the setting panel", () -> view(R.id.ll_setting).isShown());
        click(view(R.id.bt_end_live));
        confirm();
        waitFor("the IM logout", () -> !server.im.online(rand).contains(rand + "_" + teacherId));
        assertTrue(chat.isFinishing());
        assertEquals(2, server.store().classroom(rand).stopStatus);
        // Completing the finished activity's lifecycle lets the next enter() start from a fresh
        // screen.
        destroy(chat);

        enter();
        RadioGroup tools = view(R.id.rg_chat_bottom);
        // The first three children of the bottom tool group must all be disabled.
        for (int i = 0; i < 3; i++) assertFalse(tools.getChildAt(i).isEnabled());
        assertTrue(shows("直播已结束"));
        assertFalse(shows("+ 添加段落"));
        // The overlay over the tools is what reports that the class has ended.
        click(view(R.id.chat_tool_zhezhao_ll));
        assertEquals("课程已结束，无法增加内容", latestToast());
    }
}
