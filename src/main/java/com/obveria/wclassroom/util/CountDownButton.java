package com.obveria.wclassroom.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get code" button after an SMS code is sent: the button is disabled and shows
 * the seconds left, then gets its text back and is enabled again.
 */
public class CountDownButton {

    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;

    private Activity activity;
    private Button button;
    private CharSequence text;
    private CountDownTimer timer;

    public void init(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
        this.text = button.getText();
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        button.setText(TOTAL / 1000 + "s");
        timer = new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    cancel();
                    return;
                }
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
