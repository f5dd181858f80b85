/*
 * Connects a ClassRoomDetailsActivity to its views and later lets go of them. One constructor
 * searches the activity's whole window, the other any root view it is given. unbind drops the
 * target and nulls the three fields, so the activity no longer holds its views.
 */
package com.obveria.wclassroom.view.webview;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

/**
 * Puts ClassRoomDetailsActivity's title bar, progress bar and WebView into its fields. A missing id
 * or a wrong view type throws.
 */
public class ClassRoomDetailsActivity_ViewBinding implements Unbinder {
    private ClassRoomDetailsActivity target;

    @UiThread
    public ClassRoomDetailsActivity_ViewBinding(ClassRoomDetailsActivity target) {
        // The decor view is the search root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassRoomDetailsActivity_ViewBinding(ClassRoomDetailsActivity target, View source) {
        this.target = target;

        // The quoted name is used only in the exception message when the lookup fails.
        target.classroomdetailsTittlebar = Utils.findRequiredViewAsType(source, R.id.classroomdetails_tittlebar, "field 'classroomdetailsTittlebar'", TittleBar.class);
        target.classroomdetailsPb = Utils.findRequiredViewAsType(source, R.id.classroomdetails_pb, "field 'classroomdetailsPb'", ProgressBar.class);
        target.classroomdetailsWebview = Utils.findRequiredViewAsType(source, R.id.classroomdetails_webview, "field 'classroomdetailsWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        ClassRoomDetailsActivity target = this.target;
        // A second unbind call ends here, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classroomdetailsTittlebar = null;
        target.classroomdetailsPb = null;
        target.classroomdetailsWebview = null;
    }
}
