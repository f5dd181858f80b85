/*
 * Connects SettingActivity to its layout. The constructor finds the push switch, the cache size
 * text, the exit text and the phone text and assigns them to the activity's fields. It then sends
 * clicks on the bind-phone and clear-cache rows to onViewClicked through debouncing listeners. The
 * exit text gets no listener here, since SettingActivity sets its own. unbind nulls the four
 * fields and detaches both listeners, and it throws if the bindings were already cleared.
 */
package com.obveria.wclassroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.obveria.wclassroom.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View bindRlView;
  private View clearCacheRlView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looking up from the decor view means the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingTuisongSb = Utils.findRequiredViewAsType(source, R.id.setting_tuisong_sb, "field 'settingTuisongSb'", SwitchButton.class);
    target.settingCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_cache_tv, "field 'settingCacheTv'", TextView.class);
    target.settingExitTv = Utils.findRequiredViewAsType(source, R.id.setting_exit_tv, "field 'settingExitTv'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tv_phone'", TextView.class);
    // Both rows share one handler, and onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.setting_bind_rl, "method 'onViewClicked'");
    bindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache_rl, "method 'onViewClicked'");
    clearCacheRlView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingTuisongSb = null;
    target.settingCacheTv = null;
    target.settingExitTv = null;
    target.tv_phone = null;

    bindRlView.setOnClickListener(null);
    bindRlView = null;
    clearCacheRlView.setOnClickListener(null);
    clearCacheRlView = null;
  }
}
