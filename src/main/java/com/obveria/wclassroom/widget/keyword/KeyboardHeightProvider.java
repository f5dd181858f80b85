package com.obveria.wclassroom.widget.keyword;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard. An invisible full-height popup that resizes with the keyboard sits
 * over the activity; after each layout the screen height less the popup's visible bottom is the
 * keyboard height, which goes to the observer when it changes.
 */
public class KeyboardHeightProvider {

    private final Activity activity;
    private final View parentView;
    private final View popupView;
    private final PopupWindow popupWindow;
    private KeyboardHeightObserver observer;
    private int keyboardHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
        parentView = activity.findViewById(android.R.id.content);
        popupView = new View(activity);
        popupWindow = new PopupWindow(popupView, 0, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measure();
            }
        });
    }

    /**
     * Shows the measuring popup; call once the activity's views are attached.
     */
    public void start() {
        if (!popupWindow.isShowing() && parentView.getWindowToken() != null) {
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Stops measuring and removes the popup.
     */
    public void close() {
        observer = null;
        popupWindow.dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void measure() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int height = Math.max(0, screenSize.y - rect.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (observer != null) {
                observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
