/*
 * Drives the search screen against the test server's store. Each test seeds a teacher and numbered
 * classrooms, opens SearchActivity into the shared field s, types a query and then checks the
 * result list's item count and row titles, the latest toast, or the screen a tapped row starts.
 * Every helper reads s, so a test must call open before type, list, scrollUp or title. scrollUp
 * scrolls the list toward its end and then calls later(1000) and settle() before the assertions
 * read the rows.
 */
package com.obveria.wclassroom.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.view.activity.SearchActivity;
import com.obveria.wclassroom.view.webview.ClassRoomDetailsActivity;

import org.junit.Test;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 5: searching the teacher's classes. */
public class SearchTest extends HomeTestBase {
    private SearchActivity s;

    private XRecyclerView list() {
        return (XRecyclerView) s.findViewById(R.id.search_xrv);
    }

    /** Types into the search field, key by key as the keyboard does, and waits for the answer. */
    private void type(String text) {
        EditText et = (EditText) s.findViewById(R.id.search_et);
        // Replacing the range from 0 to the current length swaps the whole old text for the query
        // in one edit, so a second search (物理 after 数学) leaves no old characters behind.
        et.getText().replace(0, et.length(), text);
        settle();
    }

    private void scrollUp() {
        // A large positive dy moves the content toward its last row, so the list reaches its end,
        // where the tests expect the next page to be asked for.
        list().scrollBy(0, 10000);
        later(1000);
        settle();
    }

    private String title(int i) {
        // The first string of row i, as rows() gives it, is the classroom title the assertions
        // compare.
        return rows(list()).get(i).get(0);
    }

    @Test
    public void typingSearchesPullUpLoadsMoreClearEmpties() throws Exception {
        // Eleven 数学 classrooms and one 语文 one: with ten results on the first page, the query 数学
        // needs a second page, and the 语文 classroom must not be counted.
        teacher("搜索老师");
        classrooms("数学", 11);
        classrooms("语文", 1);
        s = open(SearchActivity.class, new Intent());
        type("数学");
        assertEquals(10, list().getAdapter().getItemCount());
        // Titles run from the highest number down: row 0 is 数学11, and after the second page row 10
        // is 数学1.
        assertEquals("数学11", title(0));
        scrollUp();
        assertEquals(11, list().getAdapter().getItemCount());
        assertEquals("数学1", title(10));

        // A query with no match must show the empty-result toast and empty the list, so no 数学 rows
        // remain.
        type("物理");
        assertEquals("暂无搜索结果", latestToast());
        assertEquals(0, list().getAdapter().getItemCount());

        // The clear icon must empty the field and hide the list, not leave an empty list showing.
        s.findViewById(R.id.search_quxiao_iv).performClick();
        assertEquals("", ((EditText) s.findViewById(R.id.search_et)).getText().toString());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void resultOpensDetailsUnlessBanned() throws Exception {
        teacher("结果老师");
        classrooms("英语", 2);
        Store.Classroom c = TeacherHomeTest.classroom("英语2");
        // Store records are changed under the store's lock, as everywhere in these tests, because
        // the server answers from the same objects.
        synchronized (server.store()) {
            TeacherHomeTest.classroom("英语1").banned = true;
        }
        s = open(SearchActivity.class, new Intent());
        type("英语");
        // Row 0 is 英语2, the higher number, so the extras must carry that classroom's rand, id,
        // name and cover image.
        row(list(), 0).performClick();
        Intent i = next(s);
        assertEquals(ClassRoomDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(c.rand, i.getStringExtra("classRoomRand"));
        assertEquals(c.classroomId, i.getIntExtra("classroomId", -1));
        assertEquals("英语2", i.getStringExtra("classRoomName"));
        assertEquals(c.coverImage, i.getStringExtra("shareImg"));

        // Row 1 is the banned 英语1: the tap must start nothing and only show the ban toast.
        row(list(), 1).performClick();
        assertNull(next(s));
        assertEquals("该直播已经被官方禁播", latestToast());
    }

    /** An empty further page ends loading more; a pull down starts again from page 1. */
    @Test
    public void pagesEndAndPullDownReloads() throws Exception {
        teacher("翻页老师");
        classrooms("化学", 12);
        s = open(SearchActivity.class, new Intent());
        type("化学");
        // With 12 results, page 2 adds two rows. The next two scrolls reach an empty page, and the
        // count must stay at 12.
        scrollUp();
        assertEquals(12, list().getAdapter().getItemCount());
        scrollUp();
        scrollUp();
        assertEquals(12, list().getAdapter().getItemCount());

        // Scroll back to the top first so the pull starts there. Afterwards the list must hold
        // page 1 again: 10 rows, with 化学12 first.
        list().scrollToPosition(0);
        later(100);
        pull(list(), 600);
        later(1000);
        settle();
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("化学12", title(0));
    }

    /** A load more that fails (no network) ends its spinner; scrolling up again asks for the same page. */
    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        teacher("断网老师");
        classrooms("生物", 11);
        s = open(SearchActivity.class, new Intent());
        type("生物");
        // An unreachable port makes the load-more request fail. The finally block restores the
        // server URL so that later requests, in this test and in others, reach the test server
        // again.
        System.setProperty("wclassroom.server", "http://127.0.0.1:1");
        try {
            scrollUp();
        } finally {
            System.setProperty("wclassroom.server", server.httpUrl());
        }
        // The failed page added nothing. Scrolling to the top and down again must ask for page 2
        // once more, giving 11 rows with 生物1 last.
        assertEquals(10, list().getAdapter().getItemCount());
        list().scrollToPosition(0);
        later(100);
        scrollUp();
        assertEquals(11, list().getAdapter().getItemCount());
        assertEquals("生物1", title(10));
    }
}
