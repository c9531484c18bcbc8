/*
 * Passes the scroll view's new vertical offset to ScrollParallax.applyScroll; the horizontal and
 * old offsets are ignored.
 */
package com.quavonex.weatherwatchface.parallax;

import android.widget.ScrollView;

import com.quavonex.weatherwatchface.widgets.ScrollListener;

class ParallaxScrollListener implements ScrollListener {

    final ScrollParallax parallax;

    ParallaxScrollListener(ScrollParallax parallax) {
        this.parallax = parallax;
    }

    @Override
    public void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt) {
        parallax.applyScroll(t);
    }
}
