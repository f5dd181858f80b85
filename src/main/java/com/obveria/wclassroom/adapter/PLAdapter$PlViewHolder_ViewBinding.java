/*
 * Finds the eight views of a PLAdapter row by id and assigns them to a PlViewHolder. In unbind it
 * nulls every one of them, so the holder stops referencing the views. Each required lookup fails
 * if the inflated row lacks its id or the view has another type.
 */
package com.obveria.wclassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.RoundImageView;

public class PLAdapter$PlViewHolder_ViewBinding implements Unbinder {
  private PLAdapter.PlViewHolder target;

  public PLAdapter$PlViewHolder_ViewBinding(PLAdapter.PlViewHolder target, View source) {
    this.target = target;

    // The typed lookup requires the layout to use RoundImageView for this id.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_item_pinglun, "field 'riv'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_pl_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_pl_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_pl_content, "field 'tvContent'", TextView.class);
    target.tvJinYan = Utils.findRequiredViewAsType(source, R.id.tv_item_pl_jinyan, "field 'tvJinYan'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_item_pl_delete, "field 'tvDelete'", TextView.class);
    target.rlFoot = Utils.findRequiredViewAsType(source, R.id.rl_pinglun_foot, "field 'rlFoot'", RelativeLayout.class);
    // The divider is looked up without a type check because the holder field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line5, "field 'line'");
  }

  @Override
  public void unbind() {
    PLAdapter.PlViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvJinYan = null;
    target.tvDelete = null;
    target.rlFoot = null;
    target.line = null;
  }
}
