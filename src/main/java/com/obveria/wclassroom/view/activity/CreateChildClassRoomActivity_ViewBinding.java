/*
 * Connects CreateChildClassRoomActivity to its layout: it looks up each view by id, stores it in
 * the activity's fields, and attaches click listeners that all forward to onViewClicked, which
 * then branches on the view id. Each clickable view is also kept in a field here so that unbind
 * can detach its listener. Binding happens once, in the constructor, and unbind clears the
 * activity's fields and the listeners and can succeed only once.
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

public class CreateChildClassRoomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity, and null after unbind.
   */
  private CreateChildClassRoomActivity target;

  private View createChildClassroomTimeTvView;

  private View createChildClassroomGoumaiTypeOneLlView;

  private View createChildClassroomThemeTvView;

  private View createChildClassroomGoumaiTypeTwoLlView;

  private View createChildClassroomLiveTypeOneLlView;

  private View createChildClassroomLiveTypeTwoLlView;

  private View createChildClassTvView;

  public CreateChildClassRoomActivity_ViewBinding(CreateChildClassRoomActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateChildClassRoomActivity_ViewBinding(final CreateChildClassRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or has the wrong type;
    // the string names the field or method for that error message.
    target.createChildClassTitleEt = Utils.findRequiredViewAsType(source, R.id.create_child_class_title_et, "field 'createChildClassTitleEt'", EditText.class);
    target.createChildClassTitleTv = Utils.findRequiredViewAsType(source, R.id.create_child_class_title_tv, "field 'createChildClassTitleTv'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped and then cast, so a
    // single lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.create_child_classroom_time_tv, "field 'createChildClassroomTimeTv' and method 'onViewClicked'");
    target.createChildClassroomTimeTv = Utils.castView(view, R.id.create_child_classroom_time_tv, "field 'createChildClassroomTimeTv'", TextView.class);
    createChildClassroomTimeTvView = view;
    // The debouncing listener drops a click that comes right after another, which keeps a quick
    // double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_child_classroom_theme_tv, "field 'createChildClassroomThemeTv' and method 'onViewClicked'");
    target.createChildClassroomThemeTv = Utils.castView(view, R.id.create_child_classroom_theme_tv, "field 'createChildClassroomThemeTv'", TextView.class);
    createChildClassroomThemeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.createChildClassroomGoumaiTypeOneIv = Utils.findRequiredViewAsType(source, R.id.create_child_classroom_goumai_type_one_iv, "field 'createChildClassroomGoumaiTypeOneIv'", ImageView.class);
    target.createChildClassroomGoumaiTypeTwoIv = Utils.findRequiredViewAsType(source, R.id.create_child_classroom_goumai_type_two_iv, "field 'createChildClassroomGoumaiTypeTwoIv'", ImageView.class);
    target.createChildClassroomLiveTypeOneIv = Utils.findRequiredViewAsType(source, R.id.create_child_classroom_live_type_one_iv, "field 'createChildClassroomLiveTypeOneIv'", ImageView.class);
    target.createChildClassroomLiveTypeTwoIv = Utils.findRequiredViewAsType(source, R.id.create_child_classroom_live_type_two_iv, "field 'createChildClassroomLiveTypeTwoIv'", ImageView.class);
    target.createChildClassroomLl = Utils.findRequiredViewAsType(source, R.id.create_child_classroom_ll, "field 'createChildClassroomLl'", LinearLayout.class);
    // The option rows are click targets only and are not stored on the activity; their icons are
    // the separate ImageViews bound above.
    view = Utils.findRequiredView(source, R.id.create_child_classroom_goumai_type_one_ll, "method 'onViewClicked'");
    createChildClassroomGoumaiTypeOneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_child_classroom_goumai_type_two_ll, "method 'onViewClicked'");
    createChildClassroomGoumaiTypeTwoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_child_classroom_live_type_one_ll, "method 'onViewClicked'");
    createChildClassroomLiveTypeOneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_child_classroom_live_type_two_ll, "method 'onViewClicked'");
    createChildClassroomLiveTypeTwoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_child_class_tv, "method 'onViewClicked'");
    createChildClassTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the rest of the method can
    // still reach it.
    CreateChildClassRoomActivity target = this.target;
    // target also acts as the bound flag: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createChildClassTitleEt = null;
    target.createChildClassTitleTv = null;
    target.createChildClassroomTimeTv = null;
    target.createChildClassroomThemeTv = null;
    target.createChildClassroomGoumaiTypeOneIv = null;
    target.createChildClassroomGoumaiTypeTwoIv = null;
    target.createChildClassroomLiveTypeOneIv = null;
    target.createChildClassroomLiveTypeTwoIv = null;
    target.createChildClassroomLl = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the activity.
    createChildClassroomTimeTvView.setOnClickListener(null);
    createChildClassroomTimeTvView = null;
    createChildClassroomThemeTvView.setOnClickListener(null);
    createChildClassroomThemeTvView = null;
    createChildClassroomGoumaiTypeOneLlView.setOnClickListener(null);
    createChildClassroomGoumaiTypeOneLlView = null;
    createChildClassroomGoumaiTypeTwoLlView.setOnClickListener(null);
    createChildClassroomGoumaiTypeTwoLlView = null;
    createChildClassroomLiveTypeOneLlView.setOnClickListener(null);
    createChildClassroomLiveTypeOneLlView = null;
    createChildClassroomLiveTypeTwoLlView.setOnClickListener(null);
    createChildClassroomLiveTypeTwoLlView = null;
    createChildClassTvView.setOnClickListener(null);
    createChildClassTvView = null;
  }
}
