package com.quavonex.codec;

/**
 * What a face has to do after a change, from least to most.
 */
public enum RefreshLevel {
    /**
     * escalate compares by declared order, so keep the least action first.
     */
    NO_ACTION,
    REDRAW;

    /**
     * The higher of this and other; a null from a handler changes nothing.
     */
    public RefreshLevel escalate(RefreshLevel other) {
        return other != null && other.compareTo(this) > 0 ? other : this;
    }
}
