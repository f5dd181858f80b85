/*
 * Binds the required teacher_details_rv RecyclerView into TeacherSecondFragment's field and throws
 * at construction when it is missing or of another type. The first unbind clears the field; a
 * second throws IllegalStateException.
 */
package com.obveria.wclassroom.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class TeacherSecondFragment_ViewBinding implements Unbinder {
  private TeacherSecondFragment target;

  public TeacherSecondFragment_ViewBinding(TeacherSecondFragment target, View source) {
    this.target = target;

    target.teacherDetailsRv = Utils.findRequiredViewAsType(source, R.id.teacher_details_rv, "field 'teacherDetailsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherDetailsRv = null;
  }
}
