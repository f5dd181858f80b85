package com.obveria.wclassroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.wclassroom.R;

/**
 * Title bar of a screen: a back button on the left, the title in the middle, and on the right a
 * share button and a text button, each shown once a listener is set for it. Until a left listener
 * is set, back finishes the hosting Activity. The title starts as the Activity's title.
 */
public class TittleBar extends RelativeLayout {

    private TextView leftTv;
    private TextView contentTv;
    private TextView rightTv;
    private TextView rightTextTv;

    public TittleBar(Context context) {
        this(context, null);
    }

    public TittleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_tittle_bar, this, true);
        leftTv = findViewById(R.id.widget_tittle_left);
        contentTv = findViewById(R.id.widget_tittle_content);
        rightTv = findViewById(R.id.widget_tittle_right);
        rightTextTv = findViewById(R.id.widget_tittle_right_tv);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.widget_tittle_bg));
        }
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.widget_tittle_height));
        final Activity activity = findActivity(context);
        if (activity != null) {
            contentTv.setText(activity.getTitle());
            leftTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public void setTittleContent(String content) {
        contentTv.setText(content);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftTv.setOnClickListener(listener);
    }

    /**
     * Shows the right-hand share button with this action.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        rightTv.setVisibility(VISIBLE);
        rightTv.setOnClickListener(listener);
    }

    /**
     * Shows the right-hand text button (submit) with this action.
     */
    public void setRightTvOnClickListener(OnClickListener listener) {
        rightTextTv.setVisibility(VISIBLE);
        rightTextTv.setOnClickListener(listener);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
