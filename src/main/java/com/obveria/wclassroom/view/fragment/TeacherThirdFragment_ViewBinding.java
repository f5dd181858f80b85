/*
 * Connects the three views in TeacherThirdFragment's layout to its fields, and clears them again
 * on unbind. There is only the two-argument constructor, so the caller passes the fragment's
 * inflated root view.
 */
package com.obveria.wclassroom.view.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.wclassroom.R;

public class TeacherThirdFragment_ViewBinding implements Unbinder {
    private TeacherThirdFragment target;

    @UiThread
    public TeacherThirdFragment_ViewBinding(TeacherThirdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error.
        target.homeThirdFragmentRv = Utils.findRequiredViewAsType(source, R.id.home_third_fragment_rv, "field 'homeThirdFragmentRv'", RecyclerView.class);
        target.homeThirdFragmentXrv = Utils.findRequiredViewAsType(source, R.id.home_third_fragment_xrv, "field 'homeThirdFragmentXrv'", RecyclerView.class);
        target.homeThirdFragmentSpringview = Utils.findRequiredViewAsType(source, R.id.home_third_fragment_springview, "field 'homeThirdFragmentSpringview'", SpringView.class);
    }

    @Override
    public void unbind() {
        TeacherThirdFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.homeThirdFragmentRv = null;
        target.homeThirdFragmentXrv = null;
        target.homeThirdFragmentSpringview = null;
    }
}
