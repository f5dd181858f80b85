/*
 * Connects SearchActivity to its layout. The constructor finds search_et and search_xrv and stores
 * them in the activity's fields. It also sends clicks on the clear view and the back view to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling those fields and
 * detaching both listeners, and it can run only once.
 */
package com.obveria.wclassroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obveria.wclassroom.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View quxiaoIvView;
  private View backTvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view
    // cannot be found.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchXrv = Utils.findRequiredViewAsType(source, R.id.search_xrv, "field 'searchXrv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_quxiao_iv, "method 'onViewClicked'");
    quxiaoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back_tv, "method 'onViewClicked'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchXrv = null;

    quxiaoIvView.setOnClickListener(null);
    quxiaoIvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
