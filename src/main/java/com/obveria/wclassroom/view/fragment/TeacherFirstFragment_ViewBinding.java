/*
 * Looks up the three views TeacherFirstFragment needs by id and assigns them to its
 * package-visible fields. It throws when any id is missing or a view has another type. unbind
 * clears those fields once and throws on a repeat call.
 */
package com.obveria.wclassroom.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.wclassroom.R;

public class TeacherFirstFragment_ViewBinding implements Unbinder {
  private TeacherFirstFragment target;

  /**
   * No listeners are set here; the fragment wires its SpringView and adapter callbacks itself.
   */
  public TeacherFirstFragment_ViewBinding(TeacherFirstFragment target, View source) {
    this.target = target;

    target.firstXrv = Utils.findRequiredViewAsType(source, R.id.first_xrv, "field 'firstXrv'", RecyclerView.class);
    target.firstFragmentSpringview = Utils.findRequiredViewAsType(source, R.id.first_fragment_springview, "field 'firstFragmentSpringview'", SpringView.class);
    target.homeFragmentRv = Utils.findRequiredViewAsType(source, R.id.home_fragment_rv, "field 'homeFragmentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstXrv = null;
    target.firstFragmentSpringview = null;
    target.homeFragmentRv = null;
  }
}
