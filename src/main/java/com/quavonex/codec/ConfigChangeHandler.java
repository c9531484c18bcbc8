package com.quavonex.codec;

/**
 * Receives each changed value with the path of its data item.
 */
public interface ConfigChangeHandler {
    /**
     * The result tells the face whether it must redraw.
     */
    RefreshLevel apply(String path, Object value);
}
