/*
 * Covers the guard rules of the teacher's live room: no login without a network, and no message or
 * paragraph from empty input. It also checks that re-entry restores the open paragraph, that the
 * comment sheet shows its empty view and skips empty comments, and that notice rows and non-ban
 * pushes trigger nothing. Each test arranges a classroom that began a minute ago, so the class
 * counts as started.
 */
package com.obveria.wclassroom.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the live-room jobs rest on. */
public class ChatRulesTest extends ChatTestBase {

    /** Without a network the room offers the network settings and does not log in. */
    @Test
    public void noNetworkNoLogin() throws Exception {
        arrange(time(-60_000));
        // Clearing the active network info makes the platform report no connection before the page
        // opens.
        shadowOf((ConnectivityManager) MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        waitFor("the network dialog", () -> dialogShows("目前的网络是不可用的，是否去设置？"));
        // The sleep and idle give any late IM login or request time to land, so the emptiness
        // checks below mean something.
        Thread.sleep(300);
        idle();
        assertTrue(server.im.online(rand).isEmpty());
    }

    /** Empty input sends nothing: an empty text, an unnamed paragraph. */
    @Test
    public void emptyInputSendsNothing() throws Exception {
        arrange(time(-60_000));
        enter();
        click(view(R.id.rb_chat_text));
        click(view(R.id.bt_text_send));
        assertEquals("请输入内容", latestToast());
        // The paragraph dialog is confirmed with its name field left empty.
        click(find(chat.getWindow().getDecorView(), "+ 添加段落"));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_duanluo_yes));
        assertEquals("请给章节命名", latestToast());
        Thread.sleep(300);
        idle();
        assertTrue(server.store().messages(rand).isEmpty());
        assertTrue(server.store().paragraphs(rand).isEmpty());
    }

    /** A started class shows no countdown; re-entry restores the open paragraph, which new texts join. */
    @Test
    public void reentryRestoresState() throws Exception {
        arrange(time(-60_000));
        enter();
        // A beginTime one minute in the past means no countdown notice may appear.
        assertFalse(shows("直播将于" + room.getString("beginTime") + "开启"));
        click(find(chat.getWindow().getDecorView(), "+ 添加段落"));
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_duanluo)).setText("第二章");
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_duanluo_yes));
        waitFor("the paragraph", () -> shows("+ 结束段落"));
        back();
        // Re-entering rebuilds the screen, and the paragraph name and its end button must show
        // again.
        enter();
        assertTrue(shows("第二章"));
        assertTrue(shows("+ 结束段落"));
        say("白日依山尽");
        waitFor("stored", () -> server.store().messages(rand).size() == 2);
        // Two messages are stored though only one text was said, so index 1 is the text, and it
        // must carry the paragraph's id.
        assertEquals(server.store().paragraphs(rand).get(0).paragraphId, (int) server.store().messages(rand).get(1).paragraphId);
    }

    /** The comment sheet: empty view with no comments; a comment with no text is ignored. */
    @Test
    public void commentSheetRules() throws Exception {
        arrange(time(-60_000));
        Student s = student(1201);
        enter();
        click(view(R.id.iv_chat_pinglun));
        RecyclerView list = sheet(R.id.xrcv_pinglun);
        View empty = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_empty_pl);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // This comment has empty content and must be ignored, so the later one is the only row
        // expected.
        s.send(2, map("messageContent", map("content", ""), "commentSize", "1", "createTime", "1", "nickName", "小红"));
        s.send(2, map("messageContent", map("content", "有声音吗"), "commentSize", "2", "createTime", "2", "nickName", "小红"));
        waitFor("the comment", () -> row(list, "有声音吗") != null);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The mute notices get no long-press menu; a ban push other than replayStatus "2" is ignored. */
    @Test
    public void noticesAndPushesIgnored() throws Exception {
        arrange(time(-60_000));
        enter();
        click(view(R.id.rb_chat_setting));
        waitFor("the setting panel", () -> view(R.id.ll_setting).isShown());
        click(view(R.id.bt_allow_pl));
        confirm();
        waitFor("the notice row", () -> shows("讲师开启禁言模式"));
        // A null from longPress means no popup opened for the notice row.
        assertNull(longPress("讲师开启禁言模式"));
        // replayStatus "1" is not the ban value, so neither the dialog nor an exit should follow.
        server.im.push(rand, 8, "{\"replayStatus\":\"1\"}");
        Thread.sleep(300);
        idle();
        assertFalse(dialogShows("课堂已被封停"));
        assertFalse(chat.isFinishing());
    }
}
