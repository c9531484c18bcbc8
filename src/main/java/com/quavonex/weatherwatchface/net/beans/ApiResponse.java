/*
 * Generic envelope pairing an error flag with a typed payload; only the payload is exposed.
 */
package com.quavonex.weatherwatchface.net.beans;

public class ApiResponse<T> {
    private boolean error;
    private T       data;

    public T getData() {
        return data;
    }
}
