/*
 * Binds RealNameAuthenticationActivity's annotated fields to views found by id, and routes clicks
 * on both photo slots to its onViewClicked. The one-argument constructor searches the activity's
 * decor view, while the other accepts any root view. unbind clears fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.obveria.wclassroom.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RealNameAuthenticationActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  private View nameidIsIvView;

  private View nameidTheIvView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so layout
    // ids and annotations must stay in step.
    view = Utils.findRequiredView(source, R.id.nameid_is_iv, "field 'nameidIsIv' and method 'onViewClicked'");
    target.nameidIsIv = Utils.castView(view, R.id.nameid_is_iv, "field 'nameidIsIv'", ImageView.class);
    nameidIsIvView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still
    // pending, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameid_the_iv, "field 'nameidTheIv' and method 'onViewClicked'");
    target.nameidTheIv = Utils.castView(view, R.id.nameid_the_iv, "field 'nameidTheIv'", ImageView.class);
    nameidTheIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.realnameNameEt = Utils.findRequiredViewAsType(source, R.id.realname_name_et, "field 'realnameNameEt'", EditText.class);
    target.realnameIdEt = Utils.findRequiredViewAsType(source, R.id.realname_id_et, "field 'realnameIdEt'", EditText.class);
    target.realnameTittlebar = Utils.findRequiredViewAsType(source, R.id.realname_tittlebar, "field 'realnameTittlebar'", TittleBar.class);
  }

  @Override
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameidIsIv = null;
    target.nameidTheIv = null;
    target.realnameNameEt = null;
    target.realnameIdEt = null;
    target.realnameTittlebar = null;

    // Listeners are removed through the saved views, because the activity fields were already
    // nulled above.
    nameidIsIvView.setOnClickListener(null);
    nameidIsIvView = null;
    nameidTheIvView.setOnClickListener(null);
    nameidTheIvView = null;
  }
}
