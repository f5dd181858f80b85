/*
 * Checks the main screen. Its bottom tabs add each fragment to fl_main once and afterwards only
 * show or hide it, and the tab text colours follow the selection. The update check at startup is
 * also tested, with the server's answer set through two system properties. restart closes the
 * screens and resets the fragments' singletons, so each case behaves like a new launch. The
 * properties are cleared after every test so later tests do not inherit them.
 */
package com.obveria.wclassroom.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.view.activity.MainActivity;
import com.obveria.wclassroom.view.fragment.MineFragment;
import com.obveria.wclassroom.view.fragment.MyClassFragment;
import com.obveria.wclassroom.view.fragment.TeacherAfterFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (tabs, update check) and job 6 (the "my class" tab). */
public class MainActivityTest extends HomeTestBase {

    @After
    public void serverVersion() {
        System.clearProperty("standin.version");
        System.clearProperty("standin.forceUpdate");
    }

    /** The app is closed and started again. */
    private void restart() throws Exception {
        // Closing cancels open calls and destroys the screens. freshProcess then clears the
        // fragment singletons and page sizes before the next main().
        closeScreens();
        freshProcess();
    }

    private void tab(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper on 50 ms lets the work posted by the click, such as the fragment
        // change, run before it is checked.
        later(50);
    }

    /** The fragments in fl_main, in the order they were added. */
    private List<Fragment> tabs(MainActivity a) {
        List<Fragment> out = new ArrayList<>();
        // The manager may also hold fragments outside fl_main. Keeping add order means index 1 is
        // the first tab opened after home.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.fl_main) out.add(f);
        return out;
    }

    private int colour(MainActivity a, int id) {
        return ((RadioButton) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsShowEachFragmentCreatedOnceWithColoursFollowing() throws Exception {
        teacher("甲老师");
        MainActivity a = main();
        int on = ContextCompat.getColor(a, R.color.colorThree), off = ContextCompat.getColor(a, R.color.nine);
        List<Fragment> f = tabs(a);
        // Only the home fragment exists at start. The others are made the first time their tab is
        // chosen.
        assertEquals(1, f.size());
        TeacherAfterFragment home = (TeacherAfterFragment) f.get(0);
        assertTrue(home.isVisible());

        tab(a, R.id.rb_myclass);
        MyClassFragment mine1 = (MyClassFragment) tabs(a).get(1);
        assertTrue(mine1.isVisible() && home.isHidden());
        assertNotNull(mine1.getView().findViewById(R.id.banner_class));
        assertEquals(on, colour(a, R.id.rb_myclass));
        assertEquals(off, colour(a, R.id.rb_teacher));

        tab(a, R.id.rb_mine);
        Fragment me = tabs(a).get(2);
        assertTrue(me instanceof MineFragment && me.isVisible() && mine1.isHidden());
        assertEquals(on, colour(a, R.id.rb_mine));
        assertEquals(off, colour(a, R.id.rb_myclass));

        tab(a, R.id.rb_teacher);
        tab(a, R.id.rb_myclass);
        f = tabs(a);
        // Five tab taps have made only three fragments. Returning to a tab reuses the same
        // instance and hides the others.
        assertEquals(3, f.size());
        assertSame(home, f.get(0));
        assertSame(mine1, f.get(1));
        assertTrue(mine1.isVisible() && home.isHidden() && me.isHidden());
        assertEquals(off, colour(a, R.id.rb_mine));
    }

    @Test
    public void higherForcedVersionShowsDialogThatOpensDownload() throws Exception {
        teacher("乙老师");
        // 1.0.1 is above the app's 1.0.0.
        System.setProperty("standin.version", "1.0.1");
        MainActivity a = main();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled. After back and after the download button, which opens
        // the download page as a view intent, it is still showing.
        assertFalse(shadowOf(d).isCancelable());
        d.onBackPressed();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.httpUrl() + "/static/wkt_app/download.html", view.getData().toString());
        assertTrue(d.isShowing());
    }

    @Test
    public void updateCheckRules() throws Exception {
        teacher("丙老师");
        // The same version, or a higher one that is not forced: nothing shows.
        main();
        // settle waits until no HTTP call is queued or running and then runs their answers, so a
        // null dialog below means none was ever shown.
        settle();
        restart();
        System.setProperty("standin.version", "1.1.0");
        System.setProperty("standin.forceUpdate", "0");
        main();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNull(d);
        // The server answers with another status: its msg shows.
        restart();
        System.setProperty("standin.version", "");
        main();
        settle();
        assertEquals("暂无版本信息", ShadowToast.getTextOfLatestToast());
        // A lower version with a two-digit part (0.10.1 against the app's 1.0.0): nothing shows.
        restart();
        System.setProperty("standin.version", "0.10.1");
        System.setProperty("standin.forceUpdate", "1");
        main();
        settle();
        // Comparing 0.10.1 with 1.0.0 part by part finds it lower, so no dialog shows even with
        // forceUpdate set.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
