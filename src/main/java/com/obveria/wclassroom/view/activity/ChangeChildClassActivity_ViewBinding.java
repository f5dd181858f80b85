/*
 * Wires a ChangeChildClassActivity layout into that activity's fields and its click handler using
 * Butter Knife, and can undo that wiring. The constructor looks up six views that become activity
 * fields. It attaches debounced click listeners to five views, and every one of them calls the
 * activity's single onViewClicked method. Those five clicked views are also kept here so that
 * unbind can detach them. unbind may be called once, after construction, and leaves the activity
 * with null view fields.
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

public class ChangeChildClassActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private ChangeChildClassActivity target;
    private View timeTvView;
    private View themeTvView;
    private View detailsRlView;
    private View fengmianRlView;
    private View btnView;

    /**
     * Searches the whole window decor view, so the activity must already have its content view
     * set; otherwise the first required lookup fails with an exception.
     */
    public ChangeChildClassActivity_ViewBinding(ChangeChildClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeChildClassActivity_ViewBinding(final ChangeChildClassActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field or method when
        // the id is missing from source, and the typed lookups also fail when the view has another
        // class, so the layout must contain every id bound below.
        target.changeChildClassTitleEt = Utils.findRequiredViewAsType(source, R.id.change_child_class_title_et, "field 'changeChildClassTitleEt'", EditText.class);
        target.changeChildClassTitleTv = Utils.findRequiredViewAsType(source, R.id.change_child_class_title_tv, "field 'changeChildClassTitleTv'", TextView.class);
        // The time view is both a field and a click source, so it is found once as a plain View,
        // cast for the field, and kept in timeTvView for unbind.
        View view = Utils.findRequiredView(source, R.id.change_child_classroom_time_tv, "field 'changeChildClassroomTimeTv' and method 'onViewClicked'");
        target.changeChildClassroomTimeTv = Utils.castView(view, R.id.change_child_classroom_time_tv, "field 'changeChildClassroomTimeTv'", TextView.class);
        timeTvView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the main thread's next
        // pass, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_child_classroom_theme_tv, "field 'changeChildClassroomThemeTv' and method 'onViewClicked'");
        target.changeChildClassroomThemeTv = Utils.castView(view, R.id.change_child_classroom_theme_tv, "field 'changeChildClassroomThemeTv'", TextView.class);
        themeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.changeChildClassroomPicIv = Utils.findRequiredViewAsType(source, R.id.change_child_classroom_pic_iv, "field 'changeChildClassroomPicIv'", ImageView.class);
        target.changeChildClassroomFengmianLl = Utils.findRequiredViewAsType(source, R.id.change_child_classroom_fengmian_ll, "field 'changeChildClassroomFengmianLl'", LinearLayout.class);
        // The details row, cover row and button are bound only for clicks, with no activity field;
        // onViewClicked receives the clicked view as its only clue to which of the five was
        // tapped.
        view = Utils.findRequiredView(source, R.id.change_child_classroom_details_rl, "method 'onViewClicked'");
        detailsRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_child_classroom_fengmian_rl, "method 'onViewClicked'");
        fengmianRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_child_classroom_btn, "method 'onViewClicked'");
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeChildClassActivity target = this.target;
        // Fails on a second call; this.target is cleared before anything else, so even a call that
        // later throws leaves the binding marked as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeChildClassTitleEt = null;
        target.changeChildClassTitleTv = null;
        target.changeChildClassroomTimeTv = null;
        target.changeChildClassroomThemeTv = null;
        target.changeChildClassroomPicIv = null;
        target.changeChildClassroomFengmianLl = null;

        // The listeners capture the activity, so detaching them stops a view that outlives this
        // binding from holding the activity or calling into it after unbind.
        timeTvView.setOnClickListener(null);
        timeTvView = null;
        themeTvView.setOnClickListener(null);
        themeTvView = null;
        detailsRlView.setOnClickListener(null);
        detailsRlView = null;
        fengmianRlView.setOnClickListener(null);
        fengmianRlView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
