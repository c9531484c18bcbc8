/*
 * Card showing a watch face icon inside a circular or rectangular clip, a title, and an optional
 * free ribbon. The constructor inflates the card layout into itself, binds the child views and
 * turns circular clipping on. Setters then change those views directly, and loadIcon hands the
 * icon view to a caller-supplied ImageLoader.
 */
package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavonex.weatherwatchface.R;

public class WatchfaceCardWidget extends CardView {
    ImageView icon;
    RoundedClippingViewGroup clippingViewGroup;
    TextView title;
    ImageView ribbonFree;

    public WatchfaceCardWidget(Context context) {
        this(context, null);
    }

    public WatchfaceCardWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchfaceCardWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflate our content layout
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_watchface_card, this, true);

        // Fill our local content properties
        ButterKnife.inject(this);
        // Every card starts round until setRoundWFMaskActive(false) is called.
        clippingViewGroup.setCircularClippingActive(true);
    }

    public void setFreeBackground(boolean addRibbon) {
        if (addRibbon) {
            ribbonFree.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the ribbon's space, so the card layout does not
            // shift.
            ribbonFree.setVisibility(INVISIBLE);
        }
    }

    public void setRoundWFMaskActive(boolean roundWfMaskActive) {
        clippingViewGroup.setCircularClippingActive(roundWfMaskActive);
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void loadIcon(ImageLoader imageLoader, String url) {
        imageLoader.displayImage(url, icon);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public String getTitle() {return title.getText().toString();}

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
