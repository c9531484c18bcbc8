/*
 * Routes face-card clicks to the holder's onClickCard through ButterKnife's debouncing base, which
 * filters rapid repeat clicks; the view is cast to WatchfaceCardWidget.
 */
package com.quavonex.weatherwatchface.adapters;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.quavonex.weatherwatchface.widgets.WatchfaceCardWidget;

final class CardClickListener extends DebouncingOnClickListener {
        final FaceItemAdapter.ViewHolder target;
        CardClickListener(FaceItemAdapter.ViewHolder target) { this.target = target; }
        @Override public void doClick(View view) {
            target.onClickCard((WatchfaceCardWidget) view);
        }
    }
