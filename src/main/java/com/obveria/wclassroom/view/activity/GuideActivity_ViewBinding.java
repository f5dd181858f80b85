/*
 * Connects GuideActivity's four view fields to the views in its layout and clears them again. The
 * constructor finds each view by id in the source view and stores it in the target activity's
 * field. unbind empties those fields once, and a second call throws.
 */
package com.obveria.wclassroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.obveria.wclassroom.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // This constructor uses the window's decor view as the root, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception if the id is missing from the layout or the view
    // has a different type, so a layout change shows up at bind time.
    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'guideViewPager'", ViewPager.class);
    target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", Indicator.class);
    target.guideJumpTv = Utils.findRequiredViewAsType(source, R.id.guide_jump_tv, "field 'guideJumpTv'", TextView.class);
    target.guideLoginTv = Utils.findRequiredViewAsType(source, R.id.guide_login_tv, "field 'guideLoginTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is set to null on the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewPager = null;
    target.guideIndicator = null;
    target.guideJumpTv = null;
    target.guideLoginTv = null;
  }
}
