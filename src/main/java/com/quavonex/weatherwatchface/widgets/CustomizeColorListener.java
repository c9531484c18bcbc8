/*
 * Receives CustomizeColorWidget's row taps after haptic feedback, with one method for each
 * tappable row.
 */
package com.quavonex.weatherwatchface.widgets;

public interface CustomizeColorListener {
    void onColorClicked();
    void onBlendingModeClicked();
}
