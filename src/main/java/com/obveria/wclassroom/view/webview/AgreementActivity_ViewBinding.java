/*
 * Binds AgreementActivity's title bar, progress bar and WebView to its fields, using either a
 * given root view or the window's decor view. unbind clears them again, and it can run only once
 * per binding.
 */
package com.obveria.wclassroom.view.webview;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // The activity form uses the decor view, so the three ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in the error. That way a layout lacking a view fails here rather than
        // later, when the field is used.
        target.agreementTittlebar = Utils.findRequiredViewAsType(source, R.id.agreement_tittlebar, "field 'agreementTittlebar'", TittleBar.class);
        target.agreementPb = Utils.findRequiredViewAsType(source, R.id.agreement_pb, "field 'agreementPb'", ProgressBar.class);
        target.agreementWebview = Utils.findRequiredViewAsType(source, R.id.agreement_webview, "field 'agreementWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // target is nulled on the first call, so any further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views once the bindings are
        // released.
        target.agreementTittlebar = null;
        target.agreementPb = null;
        target.agreementWebview = null;
    }
}
