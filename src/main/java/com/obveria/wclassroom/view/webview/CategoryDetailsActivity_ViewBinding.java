/*
 * Looks up CategoryDetailsActivity's title bar, progress bar and web view by their layout ids and
 * stores them in the activity's fields, then sets those fields back to null on unbind.
 */
package com.obveria.wclassroom.view.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class CategoryDetailsActivity_ViewBinding implements Unbinder {
  private CategoryDetailsActivity target;

  public CategoryDetailsActivity_ViewBinding(CategoryDetailsActivity target) {
    // With only the activity given, views are searched in its window's decor view, so the layout
    // must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryDetailsActivity_ViewBinding(CategoryDetailsActivity target, View source) {
    this.target = target;

    target.categoryDetailsTittlebar = Utils.findRequiredViewAsType(source, R.id.category_details_tittlebar, "field 'categoryDetailsTittlebar'", TittleBar.class);
    target.categoryDetailsPb = Utils.findRequiredViewAsType(source, R.id.category_details_pb, "field 'categoryDetailsPb'", ProgressBar.class);
    target.categoryDetailsWebview = Utils.findRequiredViewAsType(source, R.id.category_details_webview, "field 'categoryDetailsWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    CategoryDetailsActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails fast instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryDetailsTittlebar = null;
    target.categoryDetailsPb = null;
    target.categoryDetailsWebview = null;
  }
}
