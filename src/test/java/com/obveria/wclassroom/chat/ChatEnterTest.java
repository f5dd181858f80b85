/*
 * Fills the room before the teacher enters: a comment and praise from student 501, plus a PPT ware
 * and one history message written straight into the store. It then checks that entering shows each
 * of them and registers the teacher online as rand + "_" + teacherId.
 */
package com.obveria.wclassroom.chat;

import android.view.View;
import android.widget.TextView;

import com.obveria.wclassroom.R;

import org.junit.Test;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatEnterTest extends ChatTestBase {

    /** Job 1: entering shows history, guide, PPT, countdown, online and praise counts and the teacher. */
    @Test
    public void enterShowsTheRoom() throws Exception {
        // The begin time is an hour ahead, so the room shows its start-time text.
        arrange(time(3600_000));
        Student s = student(501);
        s.send(2, map("messageContent", map("content", "老师好"), "commentSize", "1", "createTime", "1", "nickName", "小明"));
        s.send(3, map("praiseNum", "5", "totalRoomPraiseNum", "5"));
        Store.Ware w = new Store.Ware();
        w.rand = rand;
        w.url = server.httpUrl() + "/static/ppt1.png";
        Store.Msg m = new Store.Msg();
        m.messageId = "m-1";
        m.rand = rand;
        m.content = "{\"messageType\":1,\"messageContent\":{\"contentType\":0,\"content\":\"上节回顾\"}}";
        // The store is shared with the server, so its lists are changed under the store's lock.
        synchronized (server.store()) {
            server.store().wares.add(w);
            server.store().messages.add(m);
        }
        waitFor("the comments stored", () -> server.store().comments(rand).size() == 1);

        enter();
        assertTrue(server.im.online(rand).contains(rand + "_" + teacherId));
        assertShows(chat, "上节回顾");
        click(view(R.id.chat_top));
        // The stored guide marks line breaks as "/n", and the screen shows them as real newlines.
        assertShows(chat, server.store().guide.replace("/n", "\n"));
        assertShows(chat, "直播将于" + room.getString("beginTime") + "开启");
        assertShows(chat, TEACHER);
        assertEquals("2", ((TextView) view(R.id.tv_chat_people)).getText().toString());
        assertEquals("5", ((TextView) view(R.id.tv_chat_dianzan)).getText().toString());
        // With a ware present, the banner is shown and the single PPT image is hidden.
        assertEquals(View.VISIBLE, view(R.id.chat_ppt_banner).getVisibility());
        assertEquals(View.GONE, view(R.id.chat_ppt_iv).getVisibility());
    }
}
