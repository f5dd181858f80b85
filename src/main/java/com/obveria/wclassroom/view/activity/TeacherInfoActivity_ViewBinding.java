/*
 * Binds TeacherInfoActivity's views from a root view, by default the window's decor view,
 * assigning its package-visible fields by id. It hooks the cover area, the save button and the
 * avatar row to onViewClicked through debouncing listeners. Those three clickable views are kept
 * so that unbind can detach their listeners. unbind clears every assigned field and can succeed
 * once; a second call throws IllegalStateException.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.RoundImageView;
import com.obveria.wclassroom.widget.TittleBar;

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TeacherInfoActivity target;

  /**
   * This and the next two fields exist only so unbind can remove the click listeners.
   */
  private View fengmianRlView;

  private View btnView;

  private View headLlView;

  /**
   * Uses the decor view as the search root, so the activity's layout must already be set when this
   * runs.
   */
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception if the id is absent or the view has another
    // type; the quoted text names the field in that message.
    target.teacherInfoRiv = Utils.findRequiredViewAsType(source, R.id.teacher_info_riv, "field 'teacherInfoRiv'", RoundImageView.class);
    target.teacherInfoNameEt = Utils.findRequiredViewAsType(source, R.id.teacher_info_name_et, "field 'teacherInfoNameEt'", EditText.class);
    target.teacherInfoContentEt = Utils.findRequiredViewAsType(source, R.id.teacher_info_content_et, "field 'teacherInfoContentEt'", EditText.class);
    target.teacherInfoDetailsEt = Utils.findRequiredViewAsType(source, R.id.teacher_info_details_et, "field 'teacherInfoDetailsEt'", EditText.class);
    target.teacherInfoFengmianLl = Utils.findRequiredViewAsType(source, R.id.teacher_info_fengmian_ll, "field 'teacherInfoFengmianLl'", LinearLayout.class);
    target.teacherInfoPicIv = Utils.findRequiredViewAsType(source, R.id.teacher_info_pic_iv, "field 'teacherInfoPicIv'", ImageView.class);
    target.teacherInfoTittlebar = Utils.findRequiredViewAsType(source, R.id.teacher_info_tittlebar, "field 'teacherInfoTittlebar'", TittleBar.class);
    view = Utils.findRequiredView(source, R.id.teacher_info_fengmian_rl, "field 'teacherInfoFengmianRl' and method 'onViewClicked'");
    target.teacherInfoFengmianRl = Utils.castView(view, R.id.teacher_info_fengmian_rl, "field 'teacherInfoFengmianRl'", RelativeLayout.class);
    fengmianRlView = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after a click
    // has run, so taps arriving in that window produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_info_btn, "field 'teacherInfoBtn' and method 'onViewClicked'");
    target.teacherInfoBtn = Utils.castView(view, R.id.teacher_info_btn, "field 'teacherInfoBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teacherInfoScrollview = Utils.findRequiredViewAsType(source, R.id.teacher_info_scrollview, "field 'teacherInfoScrollview'", ScrollView.class);
    // The avatar row has no field in the activity; only its click is bound, and onViewClicked
    // recognises it by id.
    view = Utils.findRequiredView(source, R.id.teacher_info_head_ll, "method 'onViewClicked'");
    headLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, another unbind call fails at the
    // check above.
    this.target = null;

    target.teacherInfoRiv = null;
    target.teacherInfoNameEt = null;
    target.teacherInfoContentEt = null;
    target.teacherInfoDetailsEt = null;
    target.teacherInfoFengmianLl = null;
    target.teacherInfoPicIv = null;
    target.teacherInfoTittlebar = null;
    target.teacherInfoFengmianRl = null;
    target.teacherInfoBtn = null;
    target.teacherInfoScrollview = null;

    // Detaching the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    fengmianRlView.setOnClickListener(null);
    fengmianRlView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    headLlView.setOnClickListener(null);
    headLlView = null;
  }
}
