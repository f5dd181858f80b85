/*
 * Stand-in for SpringView (com.liaoinstan.springview), which no registry serves: a small working
 * replacement holding only what this app calls. A FrameLayout around one content view: a drag
 * down while the content is at its top (header enabled) or up while it is at its end (footer
 * enabled), released past a threshold, calls OnFreshListener.onRefresh / onLoadmore and shows the
 * header / footer view until onFinishFreshAndLoad().
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private View header;
    private View footer;
    private boolean enable = true;
    private boolean enableHeader = true;
    private boolean enableFooter = true;
    /** True from a release past the threshold until onFinishFreshAndLoad. */
    private boolean busy;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold here is a fixed 48 dp, while SpringView takes the spring distance
        // from the header's or footer's height.
        threshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** Ends a refresh or load: the content springs back and the header and footer hide. */
    public void onFinishFreshAndLoad() {
        busy = false;
        settle(0);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            // The header and footer stay hidden during a drag and appear only once a release
            // passes the threshold, while SpringView reveals them as the content is pulled.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** A downward drag needs the content at its top, an upward one the content at its end. */
    private boolean canPull(float dy) {
        View content = content();
        if (dy > touchSlop) {
            return enableHeader && (content == null || !content.canScrollVertically(-1));
        }
        if (dy < -touchSlop) {
            return enableFooter && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = canPull(ev.getY() - downY);
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || busy) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(dy);
                }
                if (dragging) {
                    // Half the finger's travel, and only in a direction that is enabled.
                    float offset = dy / 2;
                    if ((offset > 0 && !enableHeader) || (offset < 0 && !enableFooter)) {
                        offset = 0;
                    }
                    View content = content();
                    if (content != null) {
                        content.setTranslationY(offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP ? dy / 2 : 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release(float offset) {
        if (offset >= threshold && enableHeader) {
            busy = true;
            settle(threshold);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset <= -threshold && enableFooter) {
            busy = true;
            settle(-threshold);
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            settle(0);
        }
    }

    /**
     * The content moves at once with no animation, while SpringView scrolls it back smoothly.
     */
    private void settle(int offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }
}
