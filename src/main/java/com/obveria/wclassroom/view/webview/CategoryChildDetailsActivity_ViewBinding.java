/*
 * Connects CategoryChildDetailsActivity's three annotated view fields to views in its layout, and
 * sets them back to null on unbind.
 */
package com.obveria.wclassroom.view.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class CategoryChildDetailsActivity_ViewBinding implements Unbinder {
    private CategoryChildDetailsActivity target;

    public CategoryChildDetailsActivity_ViewBinding(CategoryChildDetailsActivity target) {
        // With no root given, views are looked up from the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryChildDetailsActivity_ViewBinding(CategoryChildDetailsActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and of the stated type; otherwise it throws
        // with a message naming the field.
        target.categoryChildDetailsTittlebar = Utils.findRequiredViewAsType(source, R.id.category_child_details_tittlebar, "field 'categoryChildDetailsTittlebar'", TittleBar.class);
        target.categoryChildDetailsPb = Utils.findRequiredViewAsType(source, R.id.category_child_details_pb, "field 'categoryChildDetailsPb'", ProgressBar.class);
        target.categoryChildDetailsWebview = Utils.findRequiredViewAsType(source, R.id.category_child_details_webview, "field 'categoryChildDetailsWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        CategoryChildDetailsActivity target = this.target;
        // A second unbind throws, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryChildDetailsTittlebar = null;
        target.categoryChildDetailsPb = null;
        target.categoryChildDetailsWebview = null;
    }
}
