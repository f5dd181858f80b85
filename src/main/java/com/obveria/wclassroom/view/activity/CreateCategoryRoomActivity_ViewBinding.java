/*
 * Connects CreateCategoryRoomActivity to its layout. The constructor looks up each bound view by
 * id, stores it in the activity's fields, and wires the submit button and the two mode rows to
 * onViewClicked through debouncing listeners. unbind() reverses this by nulling the activity's
 * fields and detaching the three listeners. It can run only once per binding, since a second call
 * finds target null and throws.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class CreateCategoryRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how a repeated unbind is
   * detected.
   */
  private CreateCategoryRoomActivity target;

  /**
   * The three click views are kept only so unbind() can remove their listeners.
   */
  private View tvCreateClassCategoryView;

  private View createCategoryMianfeiLlView;

  private View createCategoryShoufeiLlView;

  /**
   * This form binds against the activity window's decor view, so each id is searched for in the
   * whole window hierarchy.
   */
  public CreateCategoryRoomActivity_ViewBinding(CreateCategoryRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateCategoryRoomActivity_ViewBinding(final CreateCategoryRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.classCategoryTitleEt = Utils.findRequiredViewAsType(source, R.id.class_category_title_et, "field 'classCategoryTitleEt'", EditText.class);
    target.classCategoryTitleTv = Utils.findRequiredViewAsType(source, R.id.class_category_title_tv, "field 'classCategoryTitleTv'", TextView.class);
    target.classCategoryTitleTwoEt = Utils.findRequiredViewAsType(source, R.id.class_category_title_two_et, "field 'classCategoryTitleTwoEt'", EditText.class);
    target.classCategoryTitleTwoTv = Utils.findRequiredViewAsType(source, R.id.class_category_title_two_tv, "field 'classCategoryTitleTwoTv'", TextView.class);
    target.etClassCategoryPrice = Utils.findRequiredViewAsType(source, R.id.et_class_category_price, "field 'etClassCategoryPrice'", EditText.class);
    target.etClassCategoryNum = Utils.findRequiredViewAsType(source, R.id.et_class_category_num, "field 'etClassCategoryNum'", EditText.class);
    target.createCategoryMianfeiIv = Utils.findRequiredViewAsType(source, R.id.create_category_mianfei_iv, "field 'createCategoryMianfeiIv'", ImageView.class);
    target.createCategoryShoufeiIv = Utils.findRequiredViewAsType(source, R.id.create_category_shoufei_iv, "field 'createCategoryShoufeiIv'", ImageView.class);
    target.createCategoryPriceLl = Utils.findRequiredViewAsType(source, R.id.create_category_price_ll, "field 'createCategoryPriceLl'", LinearLayout.class);
    // The local view is reused for each click target, and each one is stored in its field before
    // the next lookup overwrites the local.
    view = Utils.findRequiredView(source, R.id.tv_create_class_category, "method 'onViewClicked'");
    tvCreateClassCategoryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits double submissions from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_category_mianfei_ll, "method 'onViewClicked'");
    createCategoryMianfeiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_category_shoufei_ll, "method 'onViewClicked'");
    createCategoryShoufeiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateCategoryRoomActivity target = this.target;
    // The check runs before anything is cleared, so a second unbind fails at once instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classCategoryTitleEt = null;
    target.classCategoryTitleTv = null;
    target.classCategoryTitleTwoEt = null;
    target.classCategoryTitleTwoTv = null;
    target.etClassCategoryPrice = null;
    target.etClassCategoryNum = null;
    target.createCategoryMianfeiIv = null;
    target.createCategoryShoufeiIv = null;
    target.createCategoryPriceLl = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity as target.
    tvCreateClassCategoryView.setOnClickListener(null);
    tvCreateClassCategoryView = null;
    createCategoryMianfeiLlView.setOnClickListener(null);
    createCategoryMianfeiLlView = null;
    createCategoryShoufeiLlView.setOnClickListener(null);
    createCategoryShoufeiLlView = null;
  }
}
