/*
 * Wraps the given string map without copying, and getValues returns that same instance, so changes
 * made through either side are shared.
 */
package com.quavonex.weatherwatchface.properties;

import java.util.HashMap;

public class PropertyMap {

    private final HashMap<String, String> values;

    public PropertyMap(HashMap<String, String> data) {
        values = data;
    }

    public HashMap<String, String> getValues() {
        return values;
    }
}
