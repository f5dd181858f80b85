package com.obveria.wclassroom.chat;

import android.Manifest;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending pictures: picker, compression, upload (mediaType 0), the IM message and the row's state. */
public class ChatPictureTest extends MediaTestBase {

    @Test
    public void picturesArePickedCompressedUploadedAndSent() throws Exception {
        arrange(time(-60000));
        enter();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File small = png("small.png", 300, 200, false);
        File big = png("big.png", 1400, 300, true);
        assertTrue(big.length() > 100 * 1024);

        click(view(R.id.rb_chat_pic));
        pick(chat, small, big);
        synchronized (server.store()) { // the server answers no upload until both rows are seen
            waitFor("both rows, each with its spinner", () -> {
                List<View> rows = rows(R.id.pb_item_chat_send_pic);
                return rows.size() == 2 && state(rows.get(0)) == SENDING && state(rows.get(1)) == SENDING;
            });
        }
        waitFor("both pictures sent", () -> {
            List<View> rows = rows(R.id.pb_item_chat_send_pic);
            return stored(2).size() == 2 && state(rows.get(0)) == SENT && state(rows.get(1)) == SENT;
        });

        List<JSONObject> sent = stored(2);
        JSONObject first = sent.get(0).getIntValue("width") == 300 ? sent.get(0) : sent.get(1);
        JSONObject second = first == sent.get(0) ? sent.get(1) : sent.get(0);
        assertEquals(200, first.getIntValue("height"));
        assertEquals("Luban scaled the big one down", 700, second.getIntValue("width"));
        assertEquals(150, second.getIntValue("height"));
        for (JSONObject c : sent) {
            assertTrue(c.getString("content"), c.getString("content").startsWith(server.httpUrl() + "/files/"));
            assertTrue(server.store().fileBytes(c.getString("content")).length > 0);
        }
    }

    @Test
    public void aRefusedPictureIsMarkedAndItsWarningSendsItAgain() throws Exception {
        arrange(time(-60000));
        enter();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pic = png("pic.png", 300, 200, false);
        server.store().teacher(teacherId).ssid = null; // the server refuses the upload

        click(view(R.id.rb_chat_pic));
        pick(chat, pic);
        waitFor("the refused picture marked", () -> {
            List<View> rows = rows(R.id.pb_item_chat_send_pic);
            return rows.size() == 1 && state(rows.get(0)) == FAILED;
        });
        assertEquals("登录已失效，请重新登录", latestToast());
        assertEquals(0, stored(2).size());

        server.store().teacher(teacherId).ssid = token;
        synchronized (server.store()) { // the resent row takes its state before the upload is answered
            click(rows(R.id.pb_item_chat_send_pic).get(0).findViewById(R.id.item_chat_send_pic_warn));
            waitFor("the resent row", () -> {
                List<View> rows = rows(R.id.pb_item_chat_send_pic);
                return rows.size() == 1 && state(rows.get(0)) == SENT;
            });
        }
        waitFor("the picture sent again", () -> {
            List<View> rows = rows(R.id.pb_item_chat_send_pic);
            return stored(2).size() == 1 && rows.size() == 1 && state(rows.get(0)) == SENT;
        });
        assertEquals(300, stored(2).get(0).getIntValue("width"));
    }
}
