/*
 * Scroll view that reports each scroll position change to every registered ScrollListener.
 * onScrollChanged first lets the base class update, then calls the listeners in registration order
 * with the new and the previous offsets.
 */
package com.quavonex.weatherwatchface.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class NotifyingScrollView extends ScrollView {

    /**
     * There is no removal method. Adding a listener twice makes it notified twice, and adding one
     * from inside a callback makes the loop throw ConcurrentModificationException.
     */
    private List<ScrollListener> scrollListeners = new ArrayList<>();

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : scrollListeners) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }
}
