/*
 * Exercises the teacher home in MainActivity: the profile header, the lessons, introduction and
 * series tabs held by the three Teacher*Fragment instances, pull to refresh, load more and taps on
 * rows. Each test seeds the server's store with a teacher and numbered classrooms or series, opens
 * the screen and waits through waitFor or settle. It then asserts on view text, list rows,
 * MyApp.UserPF values and the intents that taps start. The static helpers text and classroom are
 * also called from the other home tests. lessons and seriesList read views through the fragments'
 * getInstance(), so they are called only after main().
 */
package com.obveria.wclassroom.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.app.MyApp;
import com.obveria.wclassroom.view.activity.LoginByWeixinActivity;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.fragment.TeacherFirstFragment;
import com.obveria.wclassroom.view.fragment.TeacherSecondFragment;
import com.obveria.wclassroom.view.fragment.TeacherThirdFragment;
import com.obveria.wclassroom.view.webview.CategoryDetailsActivity;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the teacher home (header, the three tabs' lists, refresh, load more, taps). */
public class TeacherHomeTest extends HomeTestBase {

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView lessons() {
        return (RecyclerView) TeacherFirstFragment.getInstance().getView().findViewById(R.id.first_xrv);
    }

    static RecyclerView seriesList() {
        return (RecyclerView) TeacherThirdFragment.getInstance().getView().findViewById(R.id.home_third_fragment_xrv);
    }

    /**
     * Searches linearly by exact name under the store lock and returns the first match in the
     * store's list, or null when no classroom has that name.
     */
    static Store.Classroom classroom(String name) {
        synchronized (server.store()) {
            for (Store.Classroom c : server.store().classrooms) if (name.equals(c.name)) return c;
        }
        return null;
    }

    /** Load more on the series tab, then its delayed request and answer. */
    private static void loadMoreSeries() {
        loadMore(seriesList(), TeacherThirdFragment.getInstance().getView().findViewById(R.id.home_third_fragment_springview));
        later(3000);
        settle();
    }

    /** Load more on the lessons tab and on the series tab, then their delayed requests and answers. */
    private static void loadMoreBoth() {
        // Lessons are asked for first, then series, and both waits share the single later(3000)
        // inside loadMoreSeries.
        loadMore(lessons(), TeacherFirstFragment.getInstance().getView().findViewById(R.id.first_fragment_springview));
        loadMoreSeries();
    }

    private static String first(RecyclerView rv, int i) {
        return rows(rv).get(i).get(0);
    }

    @Test
    public void headerShowsTheServersProfile() throws Exception {
        Store.Teacher t = teacher("王老师");
        classrooms("头课", 1);
        synchronized (server.store()) {
            // The values test the header's formatting. Income 12345.5 must read 1.23万, balance 88
            // reads 88.00, and 12000 followers read 1.2万. Status 2 reads 认证中, and the one
            // classroom's 7 praises show as the like count.
            t.totalIncome = 12345.5;
            t.accountBalance = 88;
            t.followNum = 12000;
            t.certStatus = 2;
            classroom("头课1").totalPraiseNum = 7;
        }
        MainActivity a = main();
        waitFor("header", () -> text(a, R.id.teacher_after_name_tv).equals("王老师"));
        assertEquals("王老师的简介", text(a, R.id.teacher_after_centent_tv));
        assertEquals(Arrays.asList("1.23万", "88.00", "7", "1.2万", "认证中"), Arrays.asList(text(a, R.id.teacher_after_data_shouyi),
                text(a, R.id.teacher_after_data_money), text(a, R.id.teacher_after_data_zan),
                text(a, R.id.teacher_after_data_fensi), text(a, R.id.teacher_state_tv)));
        ImageView icon = (ImageView) a.findViewById(R.id.teacher_state_iv);
        // Status 2 must also pick the the_certification icon and be saved in MyApp.UserPF.
        assertEquals(R.mipmap.the_certification, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(2, MyApp.UserPF.readCertificationStatus());
    }

    @Test
    public void listsReachTheirTabsAndTapsOpenDetails() throws Exception {
        teacher("李老师");
        classrooms("单课", 2);
        series("系列", 1);
        MainActivity a = main();
        // The wait checks both counts together because the two tabs fill separately.
        waitFor("lists", () -> lessons().getAdapter().getItemCount() == 2 && seriesList().getAdapter().getItemCount() == 1);
        settle();
        assertEquals("单课2", first(lessons(), 0));
        assertEquals("系列1", first(seriesList(), 0));
        RecyclerView intro = (RecyclerView) TeacherSecondFragment.getInstance().getView().findViewById(R.id.teacher_details_rv);
        // The introduction tab holds exactly one row, the teacher's detailed introduction.
        assertEquals(Collections.singletonList(Collections.singletonList("李老师的详细介绍")), rows(intro));

        Store.Classroom c = classroom("单课2");
        // Row 0 is 单课2, the higher number, and its intent must carry that classroom's rand, id,
        // name and cover image.
        row(lessons(), 0).performClick();
        Intent i = next(a);
        assertEquals(ClassRoomDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(c.rand, i.getStringExtra("classRoomRand"));
        assertEquals(c.classroomId, i.getIntExtra("classroomId", -1));
        assertEquals("单课2", i.getStringExtra("classRoomName"));
        assertEquals(c.coverImage, i.getStringExtra("shareImg"));

        row(seriesList(), 0).performClick();
        i = next(a);
        assertEquals(CategoryDetailsActivity.class.getName(), i.getComponent().getClassName());
        synchronized (server.store()) {
            // The series intent's rand must match the last series added, which is the only one
            // here.
            assertEquals(server.store().series.get(server.store().series.size() - 1).rand, i.getStringExtra("rand"));
        }
        assertEquals(1, i.getIntExtra("isFree", -1));

        // A class the platform banned: back on the screen the list is reloaded, and tapping it only tells so.
        synchronized (server.store()) {
            classroom("单课1").banned = true;
        }
        pauseResume();
        settle();
        // Row 1 is 单课1, now banned, so the tap must start nothing and only show the ban toast.
        row(lessons(), 1).performClick();
        assertNull(next(a));
        assertEquals("该直播已经被官方禁播", latestToast());
    }

    @Test
    public void pullToRefreshReloadsHeaderAndLists() throws Exception {
        Store.Teacher t = teacher("赵老师");
        classrooms("旧课", 1);
        MainActivity a = main();
        waitFor("list", () -> lessons().getAdapter().getItemCount() == 1);
        // The name and both lists change on the server after the first load, and a pull on the
        // outer springview must bring in all three.
        synchronized (server.store()) {
            t.name = "赵老师新";
        }
        classrooms("新课", 1);
        series("新系列", 1);
        pull(a.findViewById(R.id.springview), 600);
        later(1000);
        settle();
        assertEquals("赵老师新", text(a, R.id.teacher_after_name_tv));
        assertEquals("新课1", first(lessons(), 0));
        assertEquals("新系列1", first(seriesList(), 0));
    }

    /** Load more appends the next page; one that fails (no network) ends its spinner, and the next asks for the same page. */
    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        teacher("钱老师");
        // 16 of each against a page size of 15: page 1 fills 15 rows, and page 2 holds the one
        // left, 课1 or 系列1.
        classrooms("课", 16);
        series("系列", 16);
        main();
        waitFor("page 1", () -> lessons().getAdapter().getItemCount() == 15 && seriesList().getAdapter().getItemCount() == 15);
        // An unreachable port makes the first load more fail. The finally block restores the URL
        // for every later request.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            loadMoreBoth();
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
        // The second load more must ask for page 2 again; had it asked for page 3, which is empty,
        // the counts would stay at 15.
        loadMoreBoth();
        assertEquals(16, lessons().getAdapter().getItemCount());
        assertEquals("课1", first(lessons(), 15));
        assertEquals(16, seriesList().getAdapter().getItemCount());
        assertEquals("系列1", first(seriesList(), 15));
    }

    @Test
    public void emptyListsShowThePlaceholder() throws Exception {
        teacher("孙老师");
        MainActivity a = main();
        waitFor("header", () -> text(a, R.id.teacher_after_name_tv).equals("孙老师"));
        settle();
        // With no classrooms or series, each of these tabs must hide its springview and show the
        // placeholder list, whose single row reads 暂无课程 on the lessons tab.
        View first = TeacherFirstFragment.getInstance().getView(), third = TeacherThirdFragment.getInstance().getView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.home_fragment_rv).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.first_fragment_springview).getVisibility());
        assertEquals(Collections.singletonList(Collections.singletonList("暂无课程")), rows((RecyclerView) first.findViewById(R.id.home_fragment_rv)));
        assertEquals(View.VISIBLE, third.findViewById(R.id.home_third_fragment_rv).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.home_third_fragment_springview).getVisibility());
    }

    /** Each list reloads with its own page size: after more series were loaded, coming back keeps them all. */
    @Test
    public void reloadKeepsEachListsLoadedRows() throws Exception {
        teacher("周老师");
        // 17 series: page 1 holds 15 and load more adds 2. The reload on resume must keep all 17,
        // not drop back to 15.
        series("系列", 17);
        main();
        waitFor("page 1", () -> seriesList().getAdapter().getItemCount() == 15);
        loadMoreSeries();
        assertEquals(17, seriesList().getAdapter().getItemCount());
        pauseResume();
        settle();
        assertEquals(17, seriesList().getAdapter().getItemCount());
        // perPageSize is a static field, so this shows that reloading the series did not change
        // the lessons' page size of 15.
        assertEquals(15, TeacherFirstFragment.perPageSize);
    }

    /** A pull to refresh after load more starts the series tab again from page 1: load more then reaches every series once. */
    @Test
    public void refreshThenLoadMoreShowsEverySeriesOnce() throws Exception {
        teacher("郑老师");
        // 31 series fill pages of 15, 15 and 1. After the pull, page 1 holds 15 rows again, and
        // two more loads must add pages 2 and 3. A repeated row would make the set smaller than
        // the list, and a missing one would leave fewer than 31.
        series("系列", 31);
        MainActivity a = main();
        waitFor("page 1", () -> seriesList().getAdapter().getItemCount() == 15);
        loadMoreSeries();
        pull(a.findViewById(R.id.springview), 600);
        later(1000);
        settle();
        loadMoreSeries();
        loadMoreSeries();
        List<String> names = new ArrayList<>();
        for (List<String> r : rows(seriesList())) names.add(r.get(0));
        assertEquals(31, new HashSet<>(names).size());
        assertEquals(31, names.size());
    }

    /** A profile answer with another status (here an ended session) signs the teacher out. */
    @Test
    public void profileRefusedSignsOut() throws Exception {
        teacher("吴老师");
        // Status 1 is saved first, so finding 0 afterwards shows that the sign-out cleared it.
        MyApp.UserPF.saveCertificationStatus(1);
        server.expireSession(teacherId);
        MainActivity a = main();
        settle();
        assertEquals(LoginByWeixinActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", latestToast());
        // Sign-out must clear the login flag, user id, header and certification status in
        // MyApp.UserPF.
        assertFalse(MyApp.UserPF.readIsLogin());
        assertEquals(0, MyApp.UserPF.readUserId());
        assertEquals("", MyApp.UserPF.readHeader());
        assertEquals(0, MyApp.UserPF.readCertificationStatus());
    }

    /** Back on the screen after an empty load more, page 1 is reloaded, so the next load more asks for page 2 again. */
    @Test
    public void reloadAfterEmptyLoadMoreAsksPage2Again() throws Exception {
        teacher("陈老师");
        // 15 of each exactly fill page 1, so the first load more gets an empty page 2. Five newer
        // rows are then added, and the resume reloads page 1 as 新课5 to 新课1 followed by 课15 to 课6.
        // The next load more must ask page 2 again and get 课5 to 课1: 20 rows with 课1 last.
        classrooms("课", 15);
        series("系列", 15);
        main();
        waitFor("page 1", () -> lessons().getAdapter().getItemCount() == 15 && seriesList().getAdapter().getItemCount() == 15);
        loadMoreBoth();
        classrooms("新课", 5);
        series("新系列", 5);
        pauseResume();
        settle();
        loadMoreBoth();
        assertEquals(20, lessons().getAdapter().getItemCount());
        assertEquals("课1", first(lessons(), 19));
        assertEquals(20, seriesList().getAdapter().getItemCount());
        assertEquals("系列1", first(seriesList(), 19));
    }
}
