/*
 * Fills MainActivity's four bound fields by looking up each id under the source view and checking
 * its type, and clears them again in unbind; no click listeners are attached here. A missing id or
 * wrong view type makes the lookup throw during construction.
 */
package com.obveria.wclassroom.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveria.wclassroom.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
        target.rb_myclass = Utils.findRequiredViewAsType(source, R.id.rb_myclass, "field 'rb_myclass'", RadioButton.class);
        target.rb_teacher = Utils.findRequiredViewAsType(source, R.id.rb_teacher, "field 'rb_teacher'", RadioButton.class);
        target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_main = null;
        target.rb_myclass = null;
        target.rb_teacher = null;
        target.rb_mine = null;
    }
}
