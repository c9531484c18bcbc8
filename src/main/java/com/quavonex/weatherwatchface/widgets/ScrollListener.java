/*
 * Receives NotifyingScrollView scroll changes: the new left and top offsets, then the previous
 * ones.
 */
package com.quavonex.weatherwatchface.widgets;

import android.widget.ScrollView;

public interface ScrollListener {
    void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt);
}
