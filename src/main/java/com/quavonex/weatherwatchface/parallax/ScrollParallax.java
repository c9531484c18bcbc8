/*
 * Ties a scroll view's vertical offset to a header and a toolbar, so the header moves up and fades
 * while the toolbar background fills in. The constructor registers a one-shot listener that
 * records the header height and a scroll listener that calls applyScroll.
 */
package com.quavonex.weatherwatchface.parallax;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quavonex.weatherwatchface.widgets.NotifyingScrollView;

public class ScrollParallax {

    private Toolbar toolbar;
    final View header;
    /**
     * Stays 0 until the first layout, and applyScroll divides by it.
     */
    int headerHeight = 0;
    private float translationFactor = 1;
    private float fadeFactor = 1;
    private transient int toolbarAlpha = 0;
    private transient float translationY = 0;
    private transient float viewAlpha = 1;
    private transient int lastScrollY = 0;

    public ScrollParallax(Toolbar toolbar, View header, NotifyingScrollView observer) {
        this.toolbar = toolbar;
        this.header = header;
        listenForLayout();
        observer.addScrollListener(new ParallaxScrollListener(this));

    }

    private void listenForLayout() {
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ParallaxLayoutListener(this));
    }

    public void setTranslationFactor(float translationFactor) {
        this.translationFactor = translationFactor;
    }

    public void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
    }

    final void applyScroll(float scroll) {

        translationY = -scroll * translationFactor;
        // With header height 400, both factors 1 and scroll 100, the translation is -100 and the
        // alpha 0.75. Before layout the height is 0, so these float divisions give infinite or NaN
        // values.
        viewAlpha = 1 - (scroll * fadeFactor) / headerHeight;

        header.setTranslationY(translationY);
        header.setAlpha(viewAlpha);

        // Same example: (1 - 300/400) * 255 = 63.75, cast to 63. Past scroll 400 the value exceeds
        // 255 and is clamped, and negative results clamp to 0.
        int computed = (int)((1 - ((headerHeight - scroll)/headerHeight)) * 255);
        toolbarAlpha = (int) Math.min(255, Math.max(0, computed));
        toolbar.getBackground().setAlpha(toolbarAlpha);
    }

    public int getToolbarAlpha() {
        return toolbarAlpha;
    }
}
