/*
 * Looks up the three views of a DLAdapter row by id and assigns them to a DLViewHolder, then
 * clears those fields again in unbind. Each required lookup fails if the inflated row lacks the id
 * or holds a view of another type.
 */
package com.obveria.wclassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class DLAdapter$DLViewHolder_ViewBinding implements Unbinder {
  private DLAdapter.DLViewHolder target;

  public DLAdapter$DLViewHolder_ViewBinding(DLAdapter.DLViewHolder target, View source) {
    this.target = target;

    target.rlDL = Utils.findRequiredViewAsType(source, R.id.rl_dl_item, "field 'rlDL'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_item_dl_name, "field 'tv_content'", TextView.class);
    target.bt_edit = Utils.findRequiredViewAsType(source, R.id.bt_dl_edit, "field 'bt_edit'", TextView.class);
  }

  @Override
  public void unbind() {
    DLAdapter.DLViewHolder target = this.target;
    // A second unbind throws, since the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDL = null;
    target.tv_content = null;
    target.bt_edit = null;
  }
}
