/*
 * Tells BaseWatchface the screen is rectangular; everything else is inherited.
 */
package com.quavonex.weatherwatchface;

public class RectWatchface extends BaseWatchface {
    @Override
    protected boolean getIsRound() {
        return false;
    }
}
