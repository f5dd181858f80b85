/*
 * Connects an AddPPTActivity's title bar, RecyclerView and add_ppt_tv text to the activity's
 * fields, and sends taps on that text to onViewClicked(). The one-argument constructor searches
 * the window's decor view. The two-argument constructor does the lookups through Butter Knife's
 * Utils, which throw if a required id is absent or has the wrong type. unbind reverses all of this
 * and may run only once.
 */
package com.obveria.wclassroom.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class AddPPTActivity_ViewBinding implements Unbinder {
  private AddPPTActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field has been
   * nulled.
   */
  private View addPptTvView;

  public AddPPTActivity_ViewBinding(AddPPTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPPTActivity_ViewBinding(final AddPPTActivity target, View source) {
    this.target = target;

    View view;
    target.addPptTitlebar = Utils.findRequiredViewAsType(source, R.id.add_ppt_titlebar, "field 'addPptTitlebar'", TittleBar.class);
    target.addPptRv = Utils.findRequiredViewAsType(source, R.id.add_ppt_rv, "field 'addPptRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_ppt_tv, "field 'addPptTv' and method 'onViewClicked'");
    target.addPptTv = Utils.castView(view, R.id.add_ppt_tv, "field 'addPptTv'", TextView.class);
    addPptTvView = view;
    // Butter Knife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, so quick double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddPPTActivity target = this.target;
    // A second unbind finds target already null and throws, which catches double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPptTitlebar = null;
    target.addPptRv = null;
    target.addPptTv = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    addPptTvView.setOnClickListener(null);
    addPptTvView = null;
  }
}
