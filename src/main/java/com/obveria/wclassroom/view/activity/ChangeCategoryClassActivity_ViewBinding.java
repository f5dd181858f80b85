/*
 * Connects the activity to its layout. The constructor finds each annotated field's view under a
 * root view and gives three views debouncing click listeners that all call the activity's
 * onViewClicked, and unbind undoes both. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.obveria.wclassroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class ChangeCategoryClassActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private ChangeCategoryClassActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View changeCategoryDetailsRlView;

  private View changeCategoryFengmianRlView;

  private View changeCategoryBtnView;

  @UiThread
  public ChangeCategoryClassActivity_ViewBinding(ChangeCategoryClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCategoryClassActivity_ViewBinding(final ChangeCategoryClassActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.changeCategoryTitleEt = Utils.findRequiredViewAsType(source, R.id.change_category_title_et, "field 'changeCategoryTitleEt'", EditText.class);
    target.changeCategoryTitleTv = Utils.findRequiredViewAsType(source, R.id.change_category_title_tv, "field 'changeCategoryTitleTv'", TextView.class);
    target.changeCategoryTitleTwoEt = Utils.findRequiredViewAsType(source, R.id.change_category_title_two_et, "field 'changeCategoryTitleTwoEt'", EditText.class);
    target.changeCategoryTitleTwoTv = Utils.findRequiredViewAsType(source, R.id.change_category_title_two_tv, "field 'changeCategoryTitleTwoTv'", TextView.class);
    target.etChangeCategoryPrice = Utils.findRequiredViewAsType(source, R.id.et_change_category_price, "field 'etChangeCategoryPrice'", EditText.class);
    target.etChangeCategoryNum = Utils.findRequiredViewAsType(source, R.id.et_change_category_num, "field 'etChangeCategoryNum'", EditText.class);
    target.changeCategoryRoomNumTv = Utils.findRequiredViewAsType(source, R.id.change_category_room_num_tv, "field 'changeCategoryRoomNumTv'", TextView.class);
    target.changeCategoryFengmianLl = Utils.findRequiredViewAsType(source, R.id.change_category_fengmian_ll, "field 'changeCategoryFengmianLl'", LinearLayout.class);
    target.changeCategoryPicIv = Utils.findRequiredViewAsType(source, R.id.change_category_pic_iv, "field 'changeCategoryPicIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_category_details_rl, "method 'onViewClicked'");
    changeCategoryDetailsRlView = view;
    // A debouncing listener passes a click on to doClick only when no other click was just
    // handled, so a rapid double tap does not start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_category_fengmian_rl, "method 'onViewClicked'");
    changeCategoryFengmianRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_category_btn, "method 'onViewClicked'");
    changeCategoryBtnView = view;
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
    ChangeCategoryClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners removed so that neither the views nor this object keep
    // referring to the activity.
    target.changeCategoryTitleEt = null;
    target.changeCategoryTitleTv = null;
    target.changeCategoryTitleTwoEt = null;
    target.changeCategoryTitleTwoTv = null;
    target.etChangeCategoryPrice = null;
    target.etChangeCategoryNum = null;
    target.changeCategoryRoomNumTv = null;
    target.changeCategoryFengmianLl = null;
    target.changeCategoryPicIv = null;

    changeCategoryDetailsRlView.setOnClickListener(null);
    changeCategoryDetailsRlView = null;
    changeCategoryFengmianRlView.setOnClickListener(null);
    changeCategoryFengmianRlView = null;
    changeCategoryBtnView.setOnClickListener(null);
    changeCategoryBtnView = null;
  }
}
