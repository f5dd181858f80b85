/*
 * RadioButton's own toggle only ever checks. This one flips the state, so tapping a checked button
 * clears it.
 */
package com.obveria.wclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that a second tap unchecks again.
 */
public class ToggleRadioButton extends RadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // A tap calls toggle, so a checked button becomes unchecked here.
        setChecked(!isChecked());
    }
}
