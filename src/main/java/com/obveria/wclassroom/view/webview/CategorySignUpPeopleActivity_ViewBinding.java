/*
 * Binds the sign-up list screen's title bar, progress bar and web view to the activity's fields by
 * layout id, and nulls those fields on unbind. A missing or wrongly typed view makes the lookup
 * fail during binding rather than later.
 */
package com.obveria.wclassroom.view.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;
import com.obveria.wclassroom.widget.TittleBar;

public class CategorySignUpPeopleActivity_ViewBinding implements Unbinder {
  private CategorySignUpPeopleActivity target;

  public CategorySignUpPeopleActivity_ViewBinding(CategorySignUpPeopleActivity target) {
    // The one-argument form searches the activity window's decor view, so it needs the content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public CategorySignUpPeopleActivity_ViewBinding(CategorySignUpPeopleActivity target,
      View source) {
    this.target = target;

    target.categorySignupPeopleTittlebar = Utils.findRequiredViewAsType(source, R.id.category_signup_people_tittlebar, "field 'categorySignupPeopleTittlebar'", TittleBar.class);
    target.categorySignupPeoplePb = Utils.findRequiredViewAsType(source, R.id.category_signup_people_pb, "field 'categorySignupPeoplePb'", ProgressBar.class);
    target.categorySignupPeopleWebview = Utils.findRequiredViewAsType(source, R.id.category_signup_people_webview, "field 'categorySignupPeopleWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    CategorySignUpPeopleActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categorySignupPeopleTittlebar = null;
    target.categorySignupPeoplePb = null;
    target.categorySignupPeopleWebview = null;
  }
}
