/*
 * Connects a LoginByWeixinActivity to three TextViews in its layout and sends each one's clicks to
 * the activity's single onClick, which can tell them apart by the view passed in. The constructor
 * finds each view by id under the source view, casts it into the activity field, keeps the raw
 * view here and attaches a debouncing listener. unbind reverses all of this and works once per
 * binding, since it nulls target and a second call throws.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class LoginByWeixinActivity_ViewBinding implements Unbinder {
    private LoginByWeixinActivity target;

    private View tvPhoneView;
    private View btWeixinView;
    private View tvAgreementView;

    public LoginByWeixinActivity_ViewBinding(LoginByWeixinActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the activity
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginByWeixinActivity_ViewBinding(final LoginByWeixinActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_login_by_phone, "field 'tv_phone' and method 'onClick'");
        target.tv_phone = Utils.castView(view, R.id.bt_login_by_phone, "field 'tv_phone'", TextView.class);
        // Kept apart from the activity field so unbind can still detach the listener after that
        // field has been nulled.
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login_by_weixin, "field 'bt_weixin' and method 'onClick'");
        target.bt_weixin = Utils.castView(view, R.id.bt_login_by_weixin, "field 'bt_weixin'", TextView.class);
        btWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
        target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginByWeixinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_phone = null;
        target.bt_weixin = null;
        target.tv_agreement = null;

        // Detaching the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        btWeixinView.setOnClickListener(null);
        btWeixinView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
    }
}
