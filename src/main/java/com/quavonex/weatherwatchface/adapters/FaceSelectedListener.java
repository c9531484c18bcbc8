/*
 * Receives a chosen card's adapter position, possibly NO_POSITION (-1).
 */
package com.quavonex.weatherwatchface.adapters;

public interface FaceSelectedListener {

    void onFaceSelected(int position);
}
