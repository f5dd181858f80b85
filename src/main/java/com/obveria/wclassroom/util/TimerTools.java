package com.obveria.wclassroom.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Time limit of a voice recording. Once a second during the last ten seconds the callback gets
 * the time left, then onTimeOver when the limit is reached. Callbacks run on the main thread.
 */
public class TimerTools {

    /**
     * Longest recording, in seconds.
     */
    private static final int LIMIT_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public interface ITimeerCallBack {
        /**
         * @param time the time left in milliseconds (10000, 9000, ... 1000)
         */
        void onLastTenSeconds(int time);

        void onTimeOver();
    }

    /**
     * Starts counting from zero; a count already running is dropped.
     */
    public void start(final ITimeerCallBack callBack) {
        cancel();
        tick = new Runnable() {
            private int seconds;

            @Override
            public void run() {
                seconds++;
                int left = LIMIT_SECONDS - seconds;
                if (left <= 0) {
                    tick = null;
                    callBack.onTimeOver();
                    return;
                }
                if (left <= 10) {
                    callBack.onLastTenSeconds(left * 1000);
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
