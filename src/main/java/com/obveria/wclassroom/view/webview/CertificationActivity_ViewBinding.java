/*
 * Fills CertificationActivity's title bar, progress bar and web view fields from the layout by id,
 * and sets them back to null on unbind.
 */
package com.obveria.wclassroom.view.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Without a source view, the lookup uses the activity window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view found has another type.
    target.certificationTittlebar = Utils.findRequiredViewAsType(source, R.id.certification_tittlebar, "field 'certificationTittlebar'", TittleBar.class);
    target.certificationPb = Utils.findRequiredViewAsType(source, R.id.certification_pb, "field 'certificationPb'", ProgressBar.class);
    target.certificationWebview = Utils.findRequiredViewAsType(source, R.id.certification_webview, "field 'certificationWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // Clearing target first means that a second unbind throws "Bindings already cleared." instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificationTittlebar = null;
    target.certificationPb = null;
    target.certificationWebview = null;
  }
}
