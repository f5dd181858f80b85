/*
 * Binds MyClassFragment's banner field to the banner view in source and clears it again in unbind;
 * the constructor must run first, and unbind may run only once.
 */
package com.obveria.wclassroom.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.obveria.wclassroom.R;

public class MyClassFragment_ViewBinding implements Unbinder {
    private MyClassFragment target;

    public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
        this.target = target;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_class, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        MyClassFragment target = this.target;
        // A repeat unbind throws, because target is set to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.banner = null;
    }
}
