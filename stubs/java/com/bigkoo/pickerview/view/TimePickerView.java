/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no
 * registry serves: a small working replacement holding only what this app calls. A title bar
 * (cancel, title, submit) over one NumberPicker per shown field. The picked time stays inside the
 * range given to setRangDate; a range whose start is after its end cannot be built. Submit hands
 * the time to OnTimeSelectListener. Built with isDialog(true) it shows in a Dialog, otherwise at
 * the bottom of the activity's content.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    private final FrameLayout root;
    private final LinearLayout container;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        if (options.startDate != null && options.endDate != null && options.startDate.after(options.endDate)) {
            throw new IllegalArgumentException("startDate can't be later than endDate");
        }
        start = options.startDate;
        end = options.endDate;
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp();

        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, options.cancelText, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = barText(context, options.titleText, pad);
        title.setTextSize(options.titleSize);
        title.setTextColor(options.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, options.submitText, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the picker closes before onTimeSelect runs, while Android-PickerView hands
                // the time to the listener first and closes afterwards.
                dismiss();
                if (TimePickerView.this.options.listener != null) {
                    TimePickerView.this.options.listener.onTimeSelect(current.getTime(), v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    // A new year or month keeps the day, cut to that month's length.
                    int day = current.get(Calendar.DAY_OF_MONTH);
                    if (index < 2) {
                        current.set(Calendar.DAY_OF_MONTH, 1);
                    }
                    current.set(FIELDS[index], index == 1 ? newVal - 1 : newVal);
                    if (index < 2) {
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    clamp();
                    refresh();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(options.labels[i]);
            // centerLabel is never read here, so each label sits once beside its wheel, and
            // contentTextSize sizes only these labels; Android-PickerView repeats the label on
            // every item with isCenterLabel(false) and also sizes the wheel items.
            label.setTextSize(options.contentTextSize);
            label.setTextColor(Color.DKGRAY);
            wheels.addView(label);
        }
        container.addView(wheels);
        refresh();

        root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.dialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            root.setBackgroundColor(0x60000000);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TimePickerView.this.options.outSideCancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xFF057DFF);
        return view;
    }

    private void clamp() {
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Puts each wheel's bounds and value in line with the current time. */
    private void refresh() {
        int year = current.get(Calendar.YEAR);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int min;
            int max;
            if (i == 0) {
                // With no range the year wheel spans 50 years either side of the current year,
                // while Android-PickerView defaults to 1900 through 2100.
                min = start != null ? start.get(Calendar.YEAR) : year - 50;
                max = end != null ? end.get(Calendar.YEAR) : year + 50;
            } else {
                // These wheels span the whole field even in a range's first or last year, and a
                // pick outside the range snaps back through clamp; Android-PickerView narrows the
                // wheels to the range instead.
                min = current.getActualMinimum(FIELDS[i]);
                max = current.getActualMaximum(FIELDS[i]);
                if (i == 1) {
                    min++;
                    max++;
                }
            }
            picker.setMinValue(Math.min(min, picker.getMaxValue()));
            picker.setMaxValue(max);
            picker.setMinValue(min);
            picker.setWrapSelectorWheel(options.cyclic);
            int value = current.get(FIELDS[i]);
            picker.setValue(i == 1 ? value + 1 : value);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (options.context instanceof Activity && root.getParent() == null) {
            // The panel covers only the activity's content view, while Android-PickerView attaches
            // to the window's decor view by default.
            ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** The dialog the picker shows in, or null when it was not built with isDialog(true). */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel holding the title bar and wheels; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
