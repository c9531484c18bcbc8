/*
 * One-shot layout callback: on the header's first global layout it stores the header height in
 * ScrollParallax and unregisters itself, so later layouts do not update that height.
 */
package com.quavonex.weatherwatchface.parallax;

import android.view.ViewTreeObserver;

class ParallaxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScrollParallax parallax;

    ParallaxLayoutListener(ScrollParallax parallax) {
        this.parallax = parallax;
    }

    @Override
    public void onGlobalLayout() {
        parallax.headerHeight = parallax.header.getHeight();
        parallax.header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
