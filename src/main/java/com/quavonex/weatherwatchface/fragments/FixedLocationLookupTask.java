/*
 * Looks up a typed place name's coordinates off the main thread and applies the result to the
 * settings screen. onPreExecute locks the location controls and hides the keyboard. doInBackground
 * asks the fragment's geocoder for one match, and onPostExecute passes it to onLocationResolved,
 * which saves it and reschedules updates. The task reads and writes the fragment's widgets and
 * preferences directly, so it depends on those fields being set.
 */
package com.quavonex.weatherwatchface.fragments;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quavonex.weatherwatchface.WearUpdaterService;

import timber.log.Timber;

import java.util.List;

/**
 * async get coordinates from location
 *
 */
class FixedLocationLookupTask extends AsyncTask<Void, Void, Address> {

        /**
         * Runs on a worker thread and asks for at most one match. It returns null both when
         * nothing is found and when the lookup throws, so the caller handles both cases the same
         * way.
         */
        protected Address doInBackground(Void ... params) {
                Address address = null;
            try {
                List<Address> addresses = this.fragment.geocoder.getFromLocationName(this.query, 1);
                if(addresses != null && addresses.size() != 0) {
                    address = addresses.get(0);
                }
            } catch (Exception e) {
                Timber.e(e, "Error fetching location");
            }

                return address;
        }

        /**
         * Runs on the main thread before the lookup starts; the keyboard is closed with the window
         * token of the field the query came from.
         */
        protected void onPreExecute() {
                this.fragment.fixedLocationWidget.setControlsEnabled(false);
            ((InputMethodManager)this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        protected void onPostExecute(Address address) {
                this.onLocationResolved(address);
        }

        /**
         * Controls are re-enabled whatever the result. On success, the saved name is the widget's
         * current text, not the matched address, and updates are rescheduled so the new location
         * is used. A result that comes after the user left the screen, whose widget is gone, is
         * dropped.
         */
        protected void onLocationResolved(Address address) {
            if (this.fragment.fixedLocationWidget == null) return;
            this.fragment.fixedLocationWidget.setControlsEnabled(true);
            if(address == null) {
                Toast.makeText(this.fragment.getActivity(), "Cannot retrieve location", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.fragment.getActivity(), "Location set :)", Toast.LENGTH_LONG).show();
                this.fragment.fixedLocationWidget.setCoordinates(address.getLatitude(), address.getLongitude());
                this.fragment.appPreferences.setFixedLocation(address.getLatitude(), address.getLongitude());
                this.fragment.appPreferences.setFixedLocationName(this.fragment.fixedLocationWidget.getText());
                WearUpdaterService.scheduleUpdates(this.fragment.getActivity(), this.fragment.appPreferences.getRefreshInterval(), true);
            }

        }

    /**
     * Fragment whose geocoder, widgets and preferences the task uses and updates.
     */
    final SettingsFragment fragment;
    /**
     * Place name captured when the task was created, so later edits to the field do not change
     * this lookup.
     */
    final String query;
    final EditText editText;

    FixedLocationLookupTask(SettingsFragment fragment, String query, EditText editText) {
        super();
                this.fragment = fragment;
        this.query = query;

                this.editText = editText;
        }
}
