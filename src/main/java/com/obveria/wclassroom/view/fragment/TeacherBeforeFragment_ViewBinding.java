/*
 * Binds the bt_be_teacher button of TeacherBeforeFragment's layout to the fragment's onClick
 * through a debouncing listener, and removes that listener on unbind. The button is required, so a
 * layout without it makes the constructor throw.
 */
package com.obveria.wclassroom.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class TeacherBeforeFragment_ViewBinding implements Unbinder {
  private TeacherBeforeFragment target;

  private View btBeTeacherView;

  public TeacherBeforeFragment_ViewBinding(final TeacherBeforeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_be_teacher, "method 'onClick'");
    btBeTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherBeforeFragment target = this.target;
    // Only the first unbind succeeds; a second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btBeTeacherView.setOnClickListener(null);
    btBeTeacherView = null;
  }
}
