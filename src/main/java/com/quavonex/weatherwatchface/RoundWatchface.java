/*
 * Tells BaseWatchface the screen is round; everything else is inherited.
 */
package com.quavonex.weatherwatchface;

public class RoundWatchface extends BaseWatchface {
    @Override
    protected boolean getIsRound() {
        return true;
    }
}
