/*
 * Outcome tag paired with each TaskResult value; OK is the default.
 */
package com.quavonex.weatherwatchface.background;

public enum ResultStatus {

    OK,
    IO_ERROR,
    NETWORK_ERROR,
    PROCESS_RESPONSE_ERROR

}
