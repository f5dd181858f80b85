/*
 * Wires ModifyBindPhoneActivity to its layout: three fields are found by id and type, the code
 * button is both stored and given a click listener, and the delete and submit views only get click
 * listeners. Every listener is debounced and calls onViewClicked, which separates them by view id.
 * unbind nulls the four fields, detaches the three listeners and may run only once.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class ModifyBindPhoneActivity_ViewBinding implements Unbinder {
    private ModifyBindPhoneActivity target;

    /**
     * Held here because the delete and submit views have no activity field, and the code button's
     * field is nulled before its listener is removed.
     */
    private View modifyPhoneCodeBtnView;
    private View bindPhoneEtDeleteView;
    private View tvModifyPhoneBindView;

    public ModifyBindPhoneActivity_ViewBinding(ModifyBindPhoneActivity target) {
        // Uses the decor view as search root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyBindPhoneActivity_ViewBinding(final ModifyBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.modifyPhoneTv = Utils.findRequiredViewAsType(source, R.id.modify_phone_tv, "field 'modifyPhoneTv'", TextView.class);
        target.etModifyPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_modify_phone_number, "field 'etModifyPhoneNumber'", EditText.class);
        target.modifyPhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.modify_phone_verify_code, "field 'modifyPhoneVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_phone_code_btn, "field 'modifyPhoneCodeBtn' and method 'onViewClicked'");
        target.modifyPhoneCodeBtn = Utils.castView(view, R.id.modify_phone_code_btn, "field 'modifyPhoneCodeBtn'", Button.class);
        modifyPhoneCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The message names only the method, since this view has no field; a missing id still
        // throws.
        view = Utils.findRequiredView(source, R.id.bind_phone_et_delete, "method 'onViewClicked'");
        bindPhoneEtDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_phone_bind, "method 'onViewClicked'");
        tvModifyPhoneBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyBindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modifyPhoneTv = null;
        target.etModifyPhoneNumber = null;
        target.modifyPhoneVerifyCode = null;
        target.modifyPhoneCodeBtn = null;

        // Clearing each listener drops the anonymous class that holds the activity.
        modifyPhoneCodeBtnView.setOnClickListener(null);
        modifyPhoneCodeBtnView = null;
        bindPhoneEtDeleteView.setOnClickListener(null);
        bindPhoneEtDeleteView = null;
        tvModifyPhoneBindView.setOnClickListener(null);
        tvModifyPhoneBindView = null;
    }
}
