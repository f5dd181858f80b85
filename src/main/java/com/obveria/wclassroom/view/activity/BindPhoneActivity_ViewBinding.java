/*
 * Connects BindPhoneActivity's number and code inputs, delete icon and code button to its fields.
 * Taps on the delete icon, the code button and tv_phone_bind all go to onViewClicked(View) with
 * the tapped view, and the switch there picks the action by id. tv_phone_bind gets only a listener
 * and no field. unbind nulls the four fields, detaches the three listeners and throws if called
 * twice.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View bindPhoneEtDeleteView;

  /**
   * Each clickable view is kept separately so unbind can remove its listener. tv_phone_bind has no
   * activity field to reach it through.
   */
  private View bindCodeBtnView;

  private View tvPhoneBindView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etBindNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_number, "field 'etBindNumber'", EditText.class);
    target.bindVerifyCode = Utils.findRequiredViewAsType(source, R.id.bind_verify_code, "field 'bindVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_et_delete, "field 'bindPhoneEtDelete' and method 'onViewClicked'");
    target.bindPhoneEtDelete = Utils.castView(view, R.id.bind_phone_et_delete, "field 'bindPhoneEtDelete'", ImageView.class);
    bindPhoneEtDeleteView = view;
    // Passes the tapped view p0 on, since the shared handler switches on its id. Butter Knife's
    // debouncing drops a tap made while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_code_btn, "field 'bindCodeBtn' and method 'onViewClicked'");
    target.bindCodeBtn = Utils.castView(view, R.id.bind_code_btn, "field 'bindCodeBtn'", Button.class);
    bindCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because the activity declares no field for
    // tv_phone_bind. The lookup still throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_phone_bind, "method 'onViewClicked'");
    tvPhoneBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call finds target already null, so cleanup cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBindNumber = null;
    target.bindVerifyCode = null;
    target.bindPhoneEtDelete = null;
    target.bindCodeBtn = null;

    // Removing each listener drops its anonymous class's reference to the activity.
    bindPhoneEtDeleteView.setOnClickListener(null);
    bindPhoneEtDeleteView = null;
    bindCodeBtnView.setOnClickListener(null);
    bindCodeBtnView = null;
    tvPhoneBindView.setOnClickListener(null);
    tvPhoneBindView = null;
  }
}
