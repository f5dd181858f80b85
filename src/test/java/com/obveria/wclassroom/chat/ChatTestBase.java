package com.obveria.wclassroom.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obveria.wclassroom.AppTestBase;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.event.IMClientManager;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;
import com.obveria.wclassroom.view.fragment.ChatVoiceListenFragment;
import com.obveria.wclassroom.view.fragment.ChatVoiceSendFragment;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The live classroom as the app reaches it: a signed-in teacher, a classroom made through the
 * server, the classroom page (ClassRoomDetailsActivity) and its "webkit" bridge goClassroom(),
 * which starts the IM SDK and opens ChatTeacherActivity; plus student IM peers in the same room.
 * A tall screen keeps a short history in view.
 */
@Config(qualifiers = "w360dp-h1400dp")
public abstract class ChatTestBase extends AppTestBase {
    protected static final String TEACHER = "林老师";
    protected static final String INTRO = "十年语文教学";
    protected int teacherId;
    protected String token;
    /** The classroom as the server answered CREATINGCLASSROOM (rand, classroomId, name, ...). */
    protected JSONObject room;
    protected String rand;
    protected ClassRoomDetailsActivity details;
    protected ChatTeacherActivity chat;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Student> students = new ArrayList<>();

    /** Signs a teacher in (named, with an intro) and creates a classroom beginning at beginTime. */
    protected JSONObject arrange(String beginTime) throws Exception {
        return arrange(beginTime, 0);
    }

    protected JSONObject arrange(String beginTime, int liveType) throws Exception {
        JSONObject t = signIn("139" + (10000000 + new Random().nextInt(89999999)));
        teacherId = t.getIntValue("teacherId");
        token = t.getString("ssid");
        post("/api/updateTeacherInfo", token, map("name", TEACHER, "personalIntroduce", INTRO));
        MyApp.UserPF.saveUserName(TEACHER);
        JSONObject r = post("/api/creatingClassroom", token, map("name", "古诗词赏析", "beginTime", beginTime,
                "teacherId", teacherId, "liveType", liveType, "classroomStyleId", 0, "isFree", 1));
        room = r.getJSONObject("data").getJSONObject("commonClassroom");
        rand = room.getString("rand");
        return room;
    }

    protected static String time(long fromNowMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNowMs));
    }

    /** Opens the classroom page as CreateClassRoomActivity does, then enters the live room through its bridge. */
    protected ChatTeacherActivity enter() throws Exception {
        open();
        waitFor("the IM login and the first history page", () -> ClientCoreSDK.getInstance().isConnectedToServer()
                && server.im.online(rand).contains(rand + "_" + teacherId) && !progressShowing());
        return chat;
    }

    /** As enter(), without waiting for the login. */
    protected ChatTeacherActivity open() throws Exception {
        Intent i = new Intent(MyApp.getContext(), ClassRoomDetailsActivity.class);
        i.putExtra("classRoomRand", rand);
        i.putExtra("classroomId", room.getIntValue("classroomId"));
        i.putExtra("classRoomName", room.getString("name"));
        i.putExtra("beginTime", room.getString("beginTime"));
        i.putExtra("status", 0);
        i.putExtra("shareImg", room.getString("coverImage"));
        details = launch(ClassRoomDetailsActivity.class, i);
        Field share = ClassRoomDetailsActivity.class.getDeclaredField("shareUrl");
        share.setAccessible(true);
        waitFor("the page's share link", () -> get(share, details) != null);
        Object bridge = shadowOf((WebView) details.findViewById(R.id.classroomdetails_webview)).getJavascriptInterface("webkit");
        Method go = bridge.getClass().getMethod("goClassroom");
        go.setAccessible(true);
        go.invoke(bridge);
        Intent[] next = new Intent[1];
        waitFor("the bridge to open the live room", () -> (next[0] = next(details)) != null);
        chat = launch(ChatTeacherActivity.class, next[0]);
        return chat;
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the live room with the Back key, as a user does, and lets the screen end. */
    protected void back() {
        chat.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor("the IM logout", () -> !server.im.online(rand).contains(rand + "_" + teacherId));
        org.junit.Assert.assertTrue(chat.isFinishing());
        destroy(chat);
    }

    /** Runs the rest of a finished activity's life, as the system would after finish(). */
    protected void destroy(Activity a) {
        for (ActivityController<?> c : controllers) if (c.get() == a && !a.isDestroyed()) c.pause().stop().destroy();
        idle();
    }

    private <T extends Activity> T launch(Class<T> type, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        controllers.add(0, c);
        idle();
        return c.get();
    }

    /** True while a shown dialog shows this text. */
    protected static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return true;
        return false;
    }

    private static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** Runs what is due on the main looper, with a little time for layout frames and short delays. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Scrolls the list until a row shows the text; returns that row, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = -1; i < list.getAdapter().getItemCount(); i++) {
            if (i >= 0) {
                list.scrollToPosition(i);
                idle();
            }
            View v = find(list, text);
            if (v == null) continue;
            while (v.getParent() != list) v = (View) v.getParent();
            return v;
        }
        return null;
    }

    /** The list with this id in the latest dialog (a bottom sheet). */
    protected static RecyclerView sheet(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Long-presses a chat row as a user does; returns the pop-up menu that opened, or null. */
    protected View longPress(String text) {
        View v = find(chat.getWindow().getDecorView(), text);
        while (!v.isLongClickable()) v = (View) v.getParent();
        android.widget.PopupWindow before = shadowOf(chat.getApplication()).getLatestPopupWindow();
        v.performLongClick();
        idle();
        android.widget.PopupWindow w = shadowOf(chat.getApplication()).getLatestPopupWindow();
        return w == before || !w.isShowing() ? null : w.getContentView();
    }

    /** Sends a text as the teacher does (text button, input, send) and waits for its row. */
    protected void say(String text) {
        if (view(R.id.ll_text_input).getVisibility() != View.VISIBLE) click(view(R.id.rb_chat_text));
        ((android.widget.EditText) view(R.id.et_chat_input)).setText(text);
        click(view(R.id.bt_text_send));
        waitFor("the row " + text, () -> find(chat.getWindow().getDecorView(), text) != null);
    }

    protected boolean shows(String text) {
        idle();
        return find(chat.getWindow().getDecorView(), text) != null;
    }

    /** Scrolls a list to its top and pulls it down past its refresh threshold. */
    protected static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        idle();
    }

    protected <V extends View> V view(int id) {
        return chat.findViewById(id);
    }

    /** Clicks the given button (DialogInterface.BUTTON_...) of the latest dialog. */
    protected static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        click(b);
    }

    protected static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    protected Student student(int id) throws Exception {
        Student s = new Student(id);
        students.add(s);
        return s;
    }

    /** A student's IM client: raw UDP JSON (IM-WIRE.md), logged in as "<rand>_<studentId>". */
    protected class Student {
        public final int id;
        public final String user;
        public final List<JSONObject> got = new CopyOnWriteArrayList<>();
        private final DatagramSocket socket = new DatagramSocket();

        Student(int id) throws Exception {
            this.id = id;
            user = rand + "_" + id;
            Thread t = new Thread(() -> {
                byte[] b = new byte[65535];
                while (!socket.isClosed()) {
                    DatagramPacket p = new DatagramPacket(b, b.length);
                    try {
                        socket.receive(p);
                    } catch (Exception e) {
                        return;
                    }
                    got.add(JSON.parseObject(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)));
                }
            }, "student-" + id);
            t.setDaemon(true);
            t.start();
            raw(map("t", "login", "user", user, "token", "0"));
            waitFor("the student's login", () -> got.stream().anyMatch(j -> "login".equals(j.getString("t"))));
        }

        /** Sends a data message to the room; returns its fingerprint. */
        public String send(int typeu, Object data) throws Exception {
            String fp = UUID.randomUUID().toString();
            raw(map("t", "data", "fp", fp, "from", user, "to", "0", "typeu", typeu, "data", JSON.toJSONString(data)));
            return fp;
        }

        /** Waits for a data datagram of that typeu; returns the latest one (fp, from, data, ...). */
        public JSONObject await(int typeu) {
            JSONObject[] d = new JSONObject[1];
            waitFor("typeu " + typeu + " at the student", () -> {
                for (JSONObject j : got) if ("data".equals(j.getString("t")) && j.getIntValue("typeu") == typeu) d[0] = j;
                return d[0] != null;
            });
            return d[0];
        }

        /** The data content of a datagram, parsed. */
        public JSONObject data(JSONObject datagram) {
            return JSON.parseObject(datagram.getString("data"));
        }

        private void raw(Map<String, Object> m) throws Exception {
            byte[] b = JSON.toJSONString(m).getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(b, b.length, new InetSocketAddress("127.0.0.1", server.imPort())));
        }

        void close() {
            try {
                raw(map("t", "logout", "user", user));
            } catch (Exception ignored) {
            }
            socket.close();
        }
    }

    /** EventBus swallows what a subscriber (the screen's IM event handler) throws: keep it to fail the test. */
    public static class Crashes {
        public final List<Throwable> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) {
            seen.add(e.throwable);
        }
    }

    private final Crashes crashes = new Crashes();

    @Before
    public void watch() {
        EventBus.getDefault().register(crashes);
    }

    /** Statics of the app and the IM stand-in outlive a test in this JVM: end and reset them. */
    @After
    public void leave() throws Exception {
        EventBus.getDefault().unregister(crashes);
        for (Student s : students) s.close();
        for (ActivityController<?> c : controllers) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        ClientCoreSDK.getInstance().release();
        reset(IMClientManager.class, "instance");
        reset(ChatVoiceListenFragment.class, "instance");
        reset(ChatVoiceSendFragment.class, "instance");
        reset(ClassRoomDetailsActivity.class, "instance");
        if (!crashes.seen.isEmpty()) throw new AssertionError("an IM event handler threw", crashes.seen.get(0));
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
