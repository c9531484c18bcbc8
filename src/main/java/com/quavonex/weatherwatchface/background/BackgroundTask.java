/*
 * One synchronous unit of work; TaskLoader runs execute on its background thread.
 */
package com.quavonex.weatherwatchface.background;

public interface BackgroundTask<ReturnType> {

    public ReturnType execute();

}
