/*
 * Binds the title bar, progress bar and WebView of AboutActivity's layout to its fields, and
 * clears them again on unbind.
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

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // The one-argument form uses the window's decor view as the root, so each id is searched
        // across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong type, naming the field in the
        // error.
        target.aboutTittlebar = Utils.findRequiredViewAsType(source, R.id.about_tittlebar, "field 'aboutTittlebar'", TittleBar.class);
        target.aboutPb = Utils.findRequiredViewAsType(source, R.id.about_pb, "field 'aboutPb'", ProgressBar.class);
        target.aboutWebview = Utils.findRequiredViewAsType(source, R.id.about_webview, "field 'aboutWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutTittlebar = null;
        target.aboutPb = null;
        target.aboutWebview = null;
    }
}
