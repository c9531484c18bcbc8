package com.quavonex.facescollection.library.options;

/**
 * How a face is shown: on a round or a square screen.
 */
public class FaceOptions {
    /**
     * Set once in the constructor and never changed.
     */
    private final boolean round;

    public FaceOptions(boolean round) {
        this.round = round;
    }

    public boolean isRound() {
        return round;
    }
}
