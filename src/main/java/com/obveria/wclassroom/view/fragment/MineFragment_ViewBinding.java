/*
 * Wires MineFragment to its inflated layout: the constructor finds the name text, round picture
 * and four clickable rows in source, stores the first two on the fragment, and routes every row's
 * clicks to the fragment's single onViewClicked. The rows stay here so unbind can detach their
 * listeners; unbind works only once.
 */
package com.obveria.wclassroom.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;
    /**
     * Row views are held here, not on the fragment, so unbind can clear their listeners.
     */
    private View mineInfoRl;
    private View mineSettingRl;
    private View mineAboutRl;
    private View mineKefuRl;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        // Required lookup: a missing id or a view of another type throws at bind time instead of
        // leaving null.
        target.mineInfoName = Utils.findRequiredViewAsType(source, R.id.mine_info_name, "field 'mineInfoName'", TextView.class);
        target.mineInfoPic = Utils.findRequiredViewAsType(source, R.id.mine_info_pic, "field 'mineInfoPic'", RoundImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mine_info_rl, "method 'onViewClicked'");
        mineInfoRl = view;
        // A debounced listener ignores repeated taps that land before the previous one is
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four rows call the same handler, which must tell them apart by the clicked
                // view's id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_setting_rl, "method 'onViewClicked'");
        mineSettingRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_about_rl, "method 'onViewClicked'");
        mineAboutRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_kefu_rl, "method 'onViewClicked'");
        mineKefuRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mineInfoName = null;
        target.mineInfoPic = null;
        mineInfoRl.setOnClickListener(null);
        mineInfoRl = null;
        mineSettingRl.setOnClickListener(null);
        mineSettingRl = null;
        mineAboutRl.setOnClickListener(null);
        mineAboutRl = null;
        mineKefuRl.setOnClickListener(null);
        mineKefuRl = null;
    }
}
