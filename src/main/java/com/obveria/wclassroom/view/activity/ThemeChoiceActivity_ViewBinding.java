/*
 * Finds the activity's three views by id in the given root and assigns them to its fields,
 * throwing if any view is missing or has the wrong type. The one-argument constructor uses the
 * window's decor view as that root. The unbind method nulls the fields and the stored target, so a
 * second call throws.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.obveria.wclassroom.R;

public class ThemeChoiceActivity_ViewBinding implements Unbinder {
  private ThemeChoiceActivity target;

  public ThemeChoiceActivity_ViewBinding(ThemeChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeChoiceActivity_ViewBinding(ThemeChoiceActivity target, View source) {
    this.target = target;

    target.infiniteCycleViewPager = Utils.findRequiredViewAsType(source, R.id.hicvp_card_theme_choice, "field 'infiniteCycleViewPager'", HorizontalInfiniteCycleViewPager.class);
    target.ll_them = Utils.findRequiredViewAsType(source, R.id.ll_choice_theme, "field 'll_them'", LinearLayout.class);
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infiniteCycleViewPager = null;
    target.ll_them = null;
    target.themeTv = null;
  }
}
