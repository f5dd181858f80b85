package com.obveria.wclassroom.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Forwards clicks to the wrapped listener, dropping any click that comes within a second of the
 * last one passed on (guards against double taps).
 */
public class ClickProxy implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    private final View.OnClickListener origin;
    private long lastClickTime = -MIN_INTERVAL;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            origin.onClick(v);
        }
    }
}
