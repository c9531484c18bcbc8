package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that can clip its whole drawing to the largest circle centered in it.
 */
public class RoundedClippingViewGroup extends FrameLayout {
    private boolean circularClippingActive = true;

    private Path clipPath = new Path(); // no allocations when drawing!

    public RoundedClippingViewGroup(Context context) {
        this(context, null);
    }

    public RoundedClippingViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedClippingViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // API 18 and below use a software layer for the canvas path clipping.
        if (Build.VERSION.SDK_INT <= 18) {
            // Use a software layer on API level 18 and below
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Needed so draw is also called when this group has no background.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // recalculate clip path on every measure
        clipPath.reset();
        // For a 300x200 view this gives center (150,100) and radius 100.
        clipPath.addCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                Math.min(getMeasuredWidth() / 2, getMeasuredHeight() / 2), Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clip the circular area on the canvas
        boolean clipOn = circularClippingActive;
        if (clipOn) {
            canvas.save();
            canvas.clipPath(clipPath);
        }

        // Render the widget (with the actual contents)
        super.draw(canvas);

        if (clipOn) {
            canvas.restore(); // Restore the saved canvas state
        }
    }

    public void setCircularClippingActive(boolean active) {
        circularClippingActive = active;
        // Redraws so the new clipping takes effect.
        invalidate();
    }
}
