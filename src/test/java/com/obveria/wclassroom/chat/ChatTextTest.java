/*
 * Sends one text as the teacher and follows it to a student peer as a typeu 2 message and into the
 * server store. It then checks that the text returns to the screen from history after leaving and
 * re-entering.
 */
package com.obveria.wclassroom.chat;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;

import org.junit.Test;

import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatTextTest extends ChatTestBase {

    /** Job 2: a text goes over IM to the room, shows at once, is stored, and is in the history on re-entry. */
    @Test
    public void sendText() throws Exception {
        arrange(time(-60_000));
        Student s = student(601);
        enter();
        say("今天讲李白");
        assertEquals("", ((EditText) view(R.id.et_chat_input)).getText().toString());
        JSONObject got = s.await(2);
        assertEquals(rand + "_" + teacherId, got.getString("from"));
        List<Store.Msg> stored = server.store().messages(rand);
        assertEquals(1, stored.size());
        // The IM fingerprint doubles as the stored messageId, which links the datagram to the
        // stored row.
        assertEquals(got.getString("fp"), stored.get(0).messageId);
        assertEquals("今天讲李白", JSON.parseObject(stored.get(0).content).getJSONObject("messageContent").getString("content"));

        back();
        enter();
        assertTrue(shows("今天讲李白"));
    }
}
