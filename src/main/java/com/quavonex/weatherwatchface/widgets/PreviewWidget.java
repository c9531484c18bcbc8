/*
 * Shows a watch face preview image placed inside a round or square watch frame drawn by the
 * foreground image. After the first layout, onGlobalLayout derives the screen area of both frames
 * from the foreground's measured size. setRoundShape then resizes the preview and moves it into
 * the chosen area. The ImageLoader, injected in the constructor, loads the normal or the dimmed
 * preview URL, and showingDimmed records which was last requested so togglePreview can switch
 * between them.
 */
package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;

import javax.inject.Inject;

public class PreviewWidget extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    ImageView foreground;
    ImageView preview;
    @Inject ImageLoader imageLoader;

    /**
     * Both stay null until the first global layout, so calling setRoundShape or toggleShape before
     * then dereferences null.
     */
    private transient Rect roundBounds;
    private transient Rect squareBounds;
    private boolean roundShape = true;
    private boolean showingDimmed = false;

    private String previewUrl;
    private String dimmedPreviewUrl;

    public PreviewWidget(Context context) {
        this(context, null);
    }

    public PreviewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.previewwidget, this, true);
        ButterKnife.inject(this);
        WeatherWatchfaceApplication.getInstance(context).inject(this);

        // The bounds depend on real view sizes, which are known only after layout has run.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so the bounds are computed a single time; later size changes do not
        // recompute them.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int originalWidth = foreground.getWidth();
        int originalHeight = foreground.getHeight();

        // Scales points from a 540 by 400 reference frame, multiplying before dividing to limit
        // integer truncation. At exactly 540 by 400, the round area is 204 pixels wide at point
        // (270, 201).
        Point newRoundTopLeft = new Point(originalWidth * 270 / 540, originalHeight * 201 / 400);
        int newRoundSize = originalWidth * 204 / 540;
        roundBounds = new Rect(newRoundTopLeft.x, newRoundTopLeft.y,
                newRoundTopLeft.x + newRoundSize, newRoundTopLeft.y + newRoundSize);

        Point newSquareTopLeft = new Point(originalWidth * 270 / 540, originalHeight * 177 / 400);
        int newSquareSize = originalWidth * 156 / 540;
        squareBounds = new Rect(newSquareTopLeft.x, newSquareTopLeft.y,
                newSquareTopLeft.x + newSquareSize, newSquareTopLeft.y + newSquareSize);

        // Reapplies the current shape now that bounds exist.
        setRoundShape(roundShape);
    }

    public void toggleShape() {
        setRoundShape(!roundShape);
    }

    public void setRoundShape(boolean roundShape) {
        this.roundShape = roundShape;
        Rect usedBounds;
        if (roundShape) {
            usedBounds = roundBounds;
            foreground.setImageResource(R.drawable.preview_round);
        } else {
            usedBounds = squareBounds;
            foreground.setImageResource(R.drawable.preview_square);
        }

        preview.getLayoutParams().height = usedBounds.height();
        preview.getLayoutParams().width = usedBounds.width();
        preview.setLayoutParams(preview.getLayoutParams());

        // The stored top-left acts as the center point. Round bounds at (270, 201) with size 204
        // place the preview at x 168, y 99, and square bounds at (270, 177) with size 156 give x
        // 192, y 99.
        preview.setX(usedBounds.left - usedBounds.width() / 2);
        preview.setY(usedBounds.top - usedBounds.height() / 2);
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setDimmedPreviewUrl(String dimmedPreviewUrl) {
        this.dimmedPreviewUrl = dimmedPreviewUrl;
    }

    public void showPreview() {
        imageLoader.displayImage(previewUrl, preview);
        showingDimmed = false;
    }

    public void showDimmedPreview() {
        imageLoader.displayImage(dimmedPreviewUrl, preview);
        showingDimmed = true;
    }

    /**
     * Returns true when the dimmed preview was just requested.
     */
    public boolean togglePreview() {
        if (showingDimmed) {
            showPreview();
        } else {
            showDimmedPreview();
        }
        return showingDimmed;
    }
}
