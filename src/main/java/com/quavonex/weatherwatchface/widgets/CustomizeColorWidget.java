/*
 * Shows a color preference row with a title, a swatch tinted with the chosen color, and the
 * blending-mode text. Construction inflates the row layout into itself and binds the child views,
 * so every setter relies on those fields being non-null. Taps on the color or blending-mode row
 * arrive through the bound click listeners at onClickColor or onClickBlendingMode, which give
 * haptic feedback and forward to the single CustomizeColorListener.
 */
package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

/**
 * Custom LinearLayout that shows a color preference item with a title, a preview of the
 * color and the current blending mode.
 * <p/>
 * <p>Attributes:<br/>
 * {@link android.R.attr#text}
 * </p>
 */
public class CustomizeColorWidget extends LinearLayout {
    TextView title;
    ImageView colorView;
    TextView blendingMode;

    /**
     * Must be set before the first tap, because both click handlers call it without a null check.
     */
    private CustomizeColorListener listener;

    public CustomizeColorWidget(Context context) {
        this(context, null);
    }

    public CustomizeColorWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeColorWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflate our content layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated views children of this layout, which
        // ButterKnife.inject needs in order to find them.
        inflater.inflate(R.layout.layout_colorwidget, this, true);

        // Fill our local content properties
        ButterKnife.inject(this);
        // The title comes from android:text when it is a resource reference such as @string/x. A
        // missing attribute, a literal string, or code-only construction with null attrs falls
        // back to app_name.
        title.setText(context.getString(attrs == null ? R.string.app_name : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "text", R.string.app_name)));
    }

    public void setColor(int color) {
        // SRC_ATOP paints the color only over the image's opaque pixels, so the swatch keeps its
        // shape and transparency.
        colorView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        colorView.invalidate();
    }

    public String getBlendingModeText() {
        return blendingMode.getText().toString();
    }

    public void setBlendingMode(String value) {
        blendingMode.setText(value);
    }

    public void setListener(CustomizeColorListener listener) {
        this.listener = listener;
    }

    public void onClickColor(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        listener.onColorClicked();
    }

    public void onClickBlendingMode(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        listener.onBlendingModeClicked();
    }

}
