/*
 * Connects TeacherAfterFragment to its inflated layout. The constructor looks up each view by id
 * inside source and stores typed references in the fragment's fields. Six views also get a click
 * listener that forwards to the fragment's single onViewClicked handler. unbind reverses this
 * once: it clears the fragment fields and removes the listeners from the remembered views. The
 * constructor needs a view that contains every listed id, and unbind may be called only once per
 * binding.
 */
package com.obveria.wclassroom.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.RoundImageView;

public class TeacherAfterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TeacherAfterFragment target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener.
   */
  private View teacherAfterMoreView;

  private View teacherAfterShareView;

  private View teacherAfterCategoryClassroomView;

  private View teacherAfterCreateClassroomView;

  private View teacherAfterSearchView;

  private View teacherStateRlView;

  /**
   * Every lookup here is required. Utils.findRequiredView throws an IllegalStateException carrying
   * the quoted description when an id is absent from source, and castView throws when the view is
   * not of the requested class. So a layout change that drops or retypes any of these views fails
   * at bind time rather than later.
   */
  public TeacherAfterFragment_ViewBinding(final TeacherAfterFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once as a plain View. It is then
    // cast for the field and kept untyped in this class for listener removal.
    view = Utils.findRequiredView(source, R.id.teacher_after_more, "field 'teacherAfterMore' and method 'onViewClicked'");
    target.teacherAfterMore = Utils.castView(view, R.id.teacher_after_more, "field 'teacherAfterMore'", ImageView.class);
    teacherAfterMoreView = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled after
    // the previous one. It passes the clicked view on, so the one handler can tell which of the
    // six views was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_after_share, "field 'teacherAfterShare' and method 'onViewClicked'");
    target.teacherAfterShare = Utils.castView(view, R.id.teacher_after_share, "field 'teacherAfterShare'", ImageView.class);
    teacherAfterShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only as fields go through findRequiredViewAsType, which combines the lookup and
    // the cast with the same failure rules.
    target.teacherAfterHeaderRl = Utils.findRequiredViewAsType(source, R.id.teacher_after_header_rl, "field 'teacherAfterHeaderRl'", RelativeLayout.class);
    target.teacherAfterIv = Utils.findRequiredViewAsType(source, R.id.teacher_after_iv, "field 'teacherAfterIv'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.teacherAfterToolbar = Utils.findRequiredViewAsType(source, R.id.teacher_after_toolbar, "field 'teacherAfterToolbar'", Toolbar.class);
    target.teacherAfterTablayout = Utils.findRequiredViewAsType(source, R.id.teacher_after_tablayout, "field 'teacherAfterTablayout'", TabLayout.class);
    target.teacherAfterToolbarlayout = Utils.findRequiredViewAsType(source, R.id.teacher_after_toolbarlayout, "field 'teacherAfterToolbarlayout'", CollapsingToolbarLayout.class);
    target.teacherAfterViewpager = Utils.findRequiredViewAsType(source, R.id.teacher_after_viewpager, "field 'teacherAfterViewpager'", ViewPager.class);
    target.teacherAfterRiv = Utils.findRequiredViewAsType(source, R.id.teacher_after_riv, "field 'teacherAfterRiv'", RoundImageView.class);
    target.teacherAfterNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_after_name_tv, "field 'teacherAfterNameTv'", TextView.class);
    target.teacherAfterCententTv = Utils.findRequiredViewAsType(source, R.id.teacher_after_centent_tv, "field 'teacherAfterCententTv'", TextView.class);
    target.teacherAfterDataShouyi = Utils.findRequiredViewAsType(source, R.id.teacher_after_data_shouyi, "field 'teacherAfterDataShouyi'", TextView.class);
    target.teacherAfterDataMoney = Utils.findRequiredViewAsType(source, R.id.teacher_after_data_money, "field 'teacherAfterDataMoney'", TextView.class);
    target.teacherAfterDataZan = Utils.findRequiredViewAsType(source, R.id.teacher_after_data_zan, "field 'teacherAfterDataZan'", TextView.class);
    target.teacherAfterDataFensi = Utils.findRequiredViewAsType(source, R.id.teacher_after_data_fensi, "field 'teacherAfterDataFensi'", TextView.class);
    target.teacherStateTv = Utils.findRequiredViewAsType(source, R.id.teacher_state_tv, "field 'teacherStateTv'", TextView.class);
    target.teacherStateIv = Utils.findRequiredViewAsType(source, R.id.teacher_state_iv, "field 'teacherStateIv'", ImageView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    // The id and the field name differ here: teacher_after_create_category_classroom is stored in
    // teacherAfterCategoryClassroom, typed as TextView.
    view = Utils.findRequiredView(source, R.id.teacher_after_create_category_classroom, "field 'teacherAfterCategoryClassroom' and method 'onViewClicked'");
    target.teacherAfterCategoryClassroom = Utils.castView(view, R.id.teacher_after_create_category_classroom, "field 'teacherAfterCategoryClassroom'", TextView.class);
    teacherAfterCategoryClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next two only receive clicks. The fragment has no field for them, so the
    // fields of this class are the only references kept.
    view = Utils.findRequiredView(source, R.id.teacher_after_create_classroom, "method 'onViewClicked'");
    teacherAfterCreateClassroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_after_search, "method 'onViewClicked'");
    teacherAfterSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_state_rl, "method 'onViewClicked'");
    teacherStateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherAfterFragment target = this.target;
    // A second unbind finds target already null and throws, so the caller must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later use of these fields in the fragment sees null, and the fragment object
    // no longer holds the views.
    target.teacherAfterMore = null;
    target.teacherAfterShare = null;
    target.teacherAfterHeaderRl = null;
    target.teacherAfterIv = null;
    target.appBarLayout = null;
    target.teacherAfterToolbar = null;
    target.teacherAfterTablayout = null;
    target.teacherAfterToolbarlayout = null;
    target.teacherAfterViewpager = null;
    target.teacherAfterRiv = null;
    target.teacherAfterNameTv = null;
    target.teacherAfterCententTv = null;
    target.teacherAfterDataShouyi = null;
    target.teacherAfterDataMoney = null;
    target.teacherAfterDataZan = null;
    target.teacherAfterDataFensi = null;
    target.teacherStateTv = null;
    target.teacherStateIv = null;
    target.springView = null;
    target.teacherAfterCategoryClassroom = null;

    // Each listener is removed from its view before the reference is dropped, so a view that
    // outlives the binding no longer calls back into the fragment.
    teacherAfterMoreView.setOnClickListener(null);
    teacherAfterMoreView = null;
    teacherAfterShareView.setOnClickListener(null);
    teacherAfterShareView = null;
    teacherAfterCategoryClassroomView.setOnClickListener(null);
    teacherAfterCategoryClassroomView = null;
    teacherAfterCreateClassroomView.setOnClickListener(null);
    teacherAfterCreateClassroomView = null;
    teacherAfterSearchView.setOnClickListener(null);
    teacherAfterSearchView = null;
    teacherStateRlView.setOnClickListener(null);
    teacherStateRlView = null;
  }
}
