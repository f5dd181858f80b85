/*
 * Sends pictures from the chat screen and checks each row's state (SENDING, SENT, FAILED), the
 * type-2 messages the store receives and the uploaded files. Holding the store's lock keeps the
 * server from answering. That lets a test see a row before its upload finishes, or make a file
 * appear at a chosen moment. load fetches a URL through Glide the way the rows do and waits for
 * either the bitmap or the exception.
 */
package com.obveria.wclassroom.chat;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obveria.wclassroom.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending pictures: picker, compression, upload (mediaType 0), the IM message and the row's state. */
public class ChatPictureTest extends MediaTestBase {

    @Test
    public void picturesArePickedCompressedUploadedAndSent() throws Exception {
        arrange(time(-60000));
        enter();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The small picture is 300×200. The big one is 1400×300 and is made over 100 KB, so
        // compression has to act on it.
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
        // Uploads may finish in either order, so the pictures are told apart by width: 300 is the
        // small one.
        JSONObject first = sent.get(0).getIntValue("width") == 300 ? sent.get(0) : sent.get(1);
        JSONObject second = first == sent.get(0) ? sent.get(1) : sent.get(0);
        assertEquals(200, first.getIntValue("height"));
        // 1400×300 halved gives 700×150, while the small one keeps 300×200.
        assertEquals("Luban scaled the big one down", 700, second.getIntValue("width"));
        assertEquals(150, second.getIntValue("height"));
        for (JSONObject c : sent) {
            // Each content is the uploaded file's URL under /files/, and the store holds its
            // bytes.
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
        // With no ssid on the teacher, the server refuses the upload, which the app reports with
        // the login-expired toast.
        server.store().teacher(teacherId).ssid = null; // the server refuses the upload

        click(view(R.id.rb_chat_pic));
        pick(chat, pic);
        waitFor("the refused picture marked", () -> {
            List<View> rows = rows(R.id.pb_item_chat_send_pic);
            return rows.size() == 1 && state(rows.get(0)) == FAILED;
        });
        assertEquals("登录已失效，请重新登录", latestToast());
        // A refused picture sends no message.
        assertEquals(0, stored(2).size());

        server.store().teacher(teacherId).ssid = token;
        synchronized (server.store()) { // the resent row takes its state before the upload is answered
            // Clicking the failed row's warning icon sends it again.
            click(rows(R.id.pb_item_chat_send_pic).get(0).findViewById(R.id.item_chat_send_pic_warn));
            waitFor("the resent row", () -> {
                List<View> rows = rows(R.id.pb_item_chat_send_pic);
                return rows.size() == 1 && state(rows.get(0)) == SENT;
            });
        }
        waitFor("the picture sent again", () -> {
            List<View> rows = rows(R.id.pb_item_chat_send_pic);
            // Exactly one message is stored after the resend, so the failed attempt left none.
            return stored(2).size() == 1 && rows.size() == 1 && state(rows.get(0)) == SENT;
        });
        assertEquals(300, stored(2).get(0).getIntValue("width"));
    }

    @Test
    public void aRecycledPictureRowKeepsItsNewPictureWhenTheOldOneArrivesLate() throws Exception {
        arrange(time(-60000));
        String late = server.httpUrl() + "/files/late/a.png"; // stored only after the room opens
        history(2, late, 0);
        history(2, server.httpUrl() + "/quick.png", 0); // the server's 120×80 picture
        enter();
        assertTrue(load(late) instanceof Exception); // no load of it still runs
        // rows.get(1) is the quick picture's row. Its holder and adapter position are kept for
        // rebinding.
        RecyclerView list = view(R.id.xrcv_chat);
        List<View> rows = rows(R.id.item_chat_send_pic_raiv);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(rows.get(1));
        int at = holder.getAdapterPosition();
        Store.FileItem f = new Store.FileItem();
        f.type = "image/png";
        // a.png is 80 wide and quick.png 120 wide, so the width seen later tells which picture a
        // row shows.
        f.data = Files.readAllBytes(png("a.png", 80, 120, false).toPath());
        synchronized (server.store()) { // the late picture is answered only after its row is recycled
            server.store().files.put("/files/late/a.png", f);
            // The holder is bound to the late picture's position and then back to its own. The
            // late file is added inside the same lock, so its answer can only arrive after both
            // binds.
            list.getAdapter().bindViewHolder(holder, list.getChildAdapterPosition(rows.get(0)));
            list.getAdapter().bindViewHolder(holder, at);
        }
        assertEquals(80, ((Bitmap) load(late)).getWidth()); // joins a load still running
        ImageView pic = rows.get(1).findViewById(R.id.item_chat_send_pic_raiv);
        // The row still shows the 120-wide quick picture, not the 80-wide late one.
        assertEquals(120, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
    }

    /** Loads a picture as the rows do: the bitmap, or the failure. */
    private Object load(String url) {
        // A one-slot array lets the anonymous target hand its result back, and waitFor polls until
        // either callback fills it.
        Object[] out = new Object[1];
        Glide.with(chat).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> a) {
                out[0] = b;
            }

            @Override
            public void onLoadFailed(Exception e, Drawable d) {
                out[0] = e;
            }
        });
        waitFor(url, () -> out[0] != null);
        return out[0];
    }
}
