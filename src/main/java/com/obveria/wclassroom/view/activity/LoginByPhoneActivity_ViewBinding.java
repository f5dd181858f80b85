/*
 * Connects LoginByPhoneActivity's seven view fields to its layout and routes two clicks to the
 * activity. Each field is looked up by id in the source view. The code button and the clear icon
 * also get debouncing click listeners that call onViewClicked. Both views are kept in fields so
 * unbind can remove those listeners after it nulls the activity's fields. unbind works once, and a
 * second call throws.
 */
package com.obveria.wclassroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  private LoginByPhoneActivity target;

  /**
   * These two views are held only so unbind can remove the listeners it attached to them.
   */
  private View loginCodeBtnView;

  private View loginPwdPhoneEtDeleteView;

  @UiThread
  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    // The decor view is used as the lookup root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginNumber = Utils.findRequiredViewAsType(source, R.id.et_login_number, "field 'etLoginNumber'", EditText.class);
    target.loginVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_verify_code, "field 'loginVerifyCode'", EditText.class);
    // A view that needs both a field and a click handler is found first and then cast, so the same
    // reference serves both purposes.
    view = Utils.findRequiredView(source, R.id.login_code_btn, "field 'loginCodeBtn' and method 'onViewClicked'");
    target.loginCodeBtn = Utils.castView(view, R.id.login_code_btn, "field 'loginCodeBtn'", Button.class);
    loginCodeBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onViewClicked
    // with the clicked view, which the activity then tells apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two underline views are kept as plain View, since the activity only changes their
    // background colour.
    target.loginLine = Utils.findRequiredView(source, R.id.login_line, "field 'loginLine'");
    target.loginLine2 = Utils.findRequiredView(source, R.id.login_line2, "field 'loginLine2'");
    view = Utils.findRequiredView(source, R.id.login_pwd_phone_et_delete, "field 'loginPwdPhoneEtDelete' and method 'onViewClicked'");
    target.loginPwdPhoneEtDelete = Utils.castView(view, R.id.login_pwd_phone_et_delete, "field 'loginPwdPhoneEtDelete'", ImageView.class);
    loginPwdPhoneEtDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only this view is bound to the login button; its click listener is added by the activity
    // itself.
    target.tvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.tv_phone_login, "field 'tvPhoneLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPhoneActivity target = this.target;
    // The first unbind clears target, so a repeated call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginNumber = null;
    target.loginVerifyCode = null;
    target.loginCodeBtn = null;
    target.loginLine = null;
    target.loginLine2 = null;
    target.loginPwdPhoneEtDelete = null;
    target.tvPhoneLogin = null;

    // The listeners refer to the activity through the captured target, so removing them lets the
    // views stop holding it.
    loginCodeBtnView.setOnClickListener(null);
    loginCodeBtnView = null;
    loginPwdPhoneEtDeleteView.setOnClickListener(null);
    loginPwdPhoneEtDeleteView = null;
  }
}
