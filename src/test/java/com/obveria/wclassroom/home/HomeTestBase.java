package com.obveria.wclassroom.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.obveria.wclassroom.AppTestBase;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.fragment.MineFragment;
import com.obveria.wclassroom.view.fragment.MyClassFragment;
import com.obveria.wclassroom.view.fragment.TeacherAfterFragment;
import com.obveria.wclassroom.view.fragment.TeacherFirstFragment;
import com.obveria.wclassroom.view.fragment.TeacherSecondFragment;
import com.obveria.wclassroom.view.fragment.TeacherThirdFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import standin.Store;

/**
 * Home-area helpers: a fresh signed-in teacher per test, the process-wide singletons and page sizes
 * of the home fragments as a new process has them, screens that are closed after each test, and
 * the gestures (pull, load more) the home lists react to.
 */
public abstract class HomeTestBase extends AppTestBase {
    private static int phones = (int) (System.nanoTime() % 10000000);
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected String token;
    protected int teacherId;

    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{TeacherAfterFragment.class, TeacherFirstFragment.class, TeacherSecondFragment.class,
                TeacherThirdFragment.class, MyClassFragment.class, MineFragment.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        TeacherFirstFragment.perPageSize = 15;
        TeacherThirdFragment.perPageSize = 15;
    }

    @After
    public void closeScreens() {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        ShadowLooper.idleMainLooper();
    }

    /** Signs a new teacher in and gives the server-side record a name, intro and detail. */
    protected Store.Teacher teacher(String name) throws IOException {
        JSONObject t = signIn(String.format("139%08d", ++phones % 100000000));
        token = t.getString("ssid");
        teacherId = t.getIntValue("teacherId");
        synchronized (server.store()) {
            Store.Teacher s = server.store().teacher(teacherId);
            s.name = name;
            s.introduce = name + "的简介";
            s.detail = name + "的详细介绍";
            return s;
        }
    }

    protected void classrooms(String prefix, int n) throws IOException {
        for (int i = 1; i <= n; i++) {
            JSONObject q = new JSONObject();
            q.put("name", prefix + i);
            q.put("beginTime", "2030-01-01 10:00:00");
            post("/api/creatingClassroom", token, q);
        }
    }

    protected void series(String prefix, int n) throws IOException {
        for (int i = 1; i <= n; i++) {
            JSONObject q = new JSONObject();
            q.put("seriesClassroomTitle", prefix + i);
            q.put("seriesClassroomCount", 3);
            q.put("isFree", 1);
            post("/seriesClassroom/createSeriesClassroom", token, q);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // On a device the screen's first frame (which makes the pager's pages) always comes before
        // any answer; Robolectric runs queued answers between onResume and the first layout, so
        // the server holds its answers until the screen is shown.
        ActivityController<T> c;
        synchronized (server.store()) {
            c = Robolectric.buildActivity(type, intent).setup();
        }
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    protected MainActivity main() {
        return open(MainActivity.class, new Intent());
    }

    /** The screen goes to the background and comes back (onPause, onResume). */
    protected void pauseResume() {
        opened.get(opened.size() - 1).pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until no HTTP call is queued or running, then runs what their answers posted. */
    protected static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor("the calls to end", () -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the main thread's clock run on, for the screens' delayed reloads. */
    protected static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A finger drag on the view by dy pixels (down is positive), as a user pulls a list. */
    protected static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : Math.max(v.getHeight() - 10, -dy + 10);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to its end, then pulls the spring view holding it up: "load more". */
    protected static void loadMore(RecyclerView rv, View spring) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        later(100);
        pull(spring, -600);
    }

    /** The list's rows as the adapter binds them: the row views' texts. */
    protected static List<List<String>> rows(RecyclerView rv) {
        List<List<String>> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            out.add(texts(row(rv, i)));
        }
        return out;
    }

    /** The bound view of row i, made as the list makes it. */
    protected static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }
}
