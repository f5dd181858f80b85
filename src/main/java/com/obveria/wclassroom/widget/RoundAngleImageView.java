/*
 * Clips the image to a rounded rectangle. Each draw rebuilds a rounded-rect path the size of the
 * view and lets ImageView draw inside that clip.
 */
package com.obveria.wclassroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (pictures in the chat list).
 */
public class RoundAngleImageView extends ImageView {

    /**
     * The radius is given in dp and scaled by screen density at draw time. For example, 8 dp at
     * density 2 gives a 16 px radius.
     */
    private static final float RADIUS_DP = 8;

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so any drawing after onDraw is not cut.
        canvas.restoreToCount(save);
    }
}
