package com.obveria.wclassroom.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media jobs of the live classroom: picture files as a camera would leave them, the picker's
 * answer, the chat rows of one kind, and what the stand-in server stored for the room. The screen
 * is tall, so every row of a short history is laid out at once.
 */
@Config(qualifiers = "h2000dp")
public abstract class MediaTestBase extends ChatTestBase {
    private static int wareIds = 900000;

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A PNG of w × h in the app's Pictures folder; noisy ones are far over Luban's 100 KB. */
    protected static File png(String name, int w, int h, boolean noisy) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(7);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, noisy ? r.nextInt() : 0x3366CC);
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        f.getParentFile().mkdirs();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Answers the picker the screen opened (as the picker does, with the chosen paths). */
    protected static void pick(Activity screen, File... files) {
        Intent[] open = new Intent[1];
        waitFor("the picker", () -> (open[0] = next(screen)) != null);
        assertEquals("com.zhihu.matisse.MatisseActivity", open[0].getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        shadowOf(screen).receiveResult(open[0], Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }

    /** The laid-out rows of the chat list that hold the given view id. */
    protected List<View> rows(int id) {
        idle();
        RecyclerView list = view(R.id.xrcv_chat);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) out.add(list.getChildAt(i));
        }
        return out;
    }

    protected static final int SENDING = 0, SENT = 1, FAILED = 2;

    /** What a picture row shows: its spinner (SENDING), its warning (FAILED) or neither (SENT). */
    protected static int state(View row) {
        if (row.findViewById(R.id.pb_item_chat_send_pic).getVisibility() == View.VISIBLE) return SENDING;
        return row.findViewById(R.id.item_chat_send_pic_warn).getVisibility() == View.VISIBLE ? FAILED : SENT;
    }

    /** The messageContent of the room's stored messages of that content type, oldest first. */
    protected List<JSONObject> stored(int contentType) {
        List<JSONObject> out = new ArrayList<>();
        for (Store.Msg m : server.store().messages(rand)) {
            JSONObject c = JSON.parseObject(m.content).getJSONObject("messageContent");
            if (c.getIntValue("contentType") == contentType) out.add(c);
        }
        return out;
    }

    /** Puts a teacher's message into the room's history, as if sent in an earlier session. */
    protected void history(int contentType, String content, int duration) {
        JSONObject c = new JSONObject();
        c.put("contentType", contentType);
        c.put("content", content);
        c.put("duration", duration);
        c.put("width", 120);
        c.put("height", 80);
        JSONObject m = new JSONObject();
        m.put("messageType", 1);
        m.put("createTime", System.currentTimeMillis());
        m.put("colorValue", "");
        m.put("messageContent", c);
        Store.Msg msg = new Store.Msg();
        msg.messageId = "seed-" + content.hashCode();
        msg.rand = rand;
        msg.content = m.toJSONString();
        msg.createTime = System.currentTimeMillis();
        synchronized (server.store()) {
            server.store().messages.add(msg);
        }
    }

    /** Adds a PPT picture to the room on the server; returns its URL. */
    protected String ware(String name) {
        Store.FileItem f = new Store.FileItem();
        f.name = name;
        f.type = "image/png";
        f.data = new byte[]{1};
        Store.Ware w = new Store.Ware();
        synchronized (server.store()) {
            w.coursewareTableId = ++wareIds;
            w.rand = rand;
            w.teacherId = teacherId;
            w.filename = name;
            w.url = server.httpUrl() + "/files/" + w.coursewareTableId + "/" + name;
            server.store().files.put("/files/" + w.coursewareTableId + "/" + name, f);
            server.store().wares.add(w);
        }
        return w.url;
    }

    protected List<String> wareUrls() {
        List<String> out = new ArrayList<>();
        for (Store.Ware w : server.store().wares(rand)) out.add(w.url);
        return out;
    }
}
