/*
 * Runs the phone-side settings screen of the watch face. Widget values come from AppPreferences
 * and from configuration events on the application bus. User changes return through
 * onSelectionAccepted, the color and blending dialogs, or a geocoding task; some are stored in
 * preferences and reschedule weather updates, while others are sent to the watch with
 * WearDataSync. Most options are gated by isPurchased, which asks the hosting MainActivity. View
 * fields exist only between onViewCreated and onDestroyView, while the injected client and
 * preferences live with the retained instance.
 */
package com.quavonex.weatherwatchface.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.VariableFlavors;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.weatherwatchface.MainActivity;
import com.quavonex.weatherwatchface.AppPreferences;
import com.quavonex.weatherwatchface.PhoneBatteryUpdaterService;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.RefreshInterval;
import com.quavonex.weatherwatchface.WearUpdaterService;
import com.quavonex.weatherwatchface.WeatherProvider;
import com.quavonex.weatherwatchface.WeatherWatchfaceApplication;
import com.quavonex.weatherwatchface.properties.PropertyMap;
import com.quavonex.weatherwatchface.widgets.CustomizeColorListener;
import com.quavonex.weatherwatchface.widgets.CustomizeColorWidget;
import com.quavonex.weatherwatchface.widgets.FixedLocationWidget;
import com.quavonex.weatherwatchface.widgets.PrefWidget;
import com.quavonex.wearsync.WearDataSync;

import timber.log.Timber;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SettingsFragment extends Fragment implements FixedLocationWidget.OnGeocodeRequested, PrefWidget.OnCheckedChangeListener, CustomizeColorListener {

    /**
     * Client for the wearable data layer, passed to every WearDataSync call; the inject adapter
     * sets it, not the fragment.
     */
    @Inject GoogleApiClient mGoogleApiClient;
    @Inject AppPreferences appPreferences;

    FixedLocationWidget fixedLocationWidget;
    PrefWidget pwWeatherProvider;
    PrefWidget pwDateFormat;
    PrefWidget pwWeatherRefresh;
    PrefWidget pwWearVibration;
    PrefWidget pwTimeFormat;
    PrefWidget pwTempFormat;
    PrefWidget pwPhoneDisconnectedCycles;
    PrefWidget pwClockFont;
    PrefWidget pwStandbyMode;
    PrefWidget pwMinidata;
    PrefWidget pwBatteryInfo;
    PrefWidget pwLocationProvider;
    CustomizeColorWidget customizeColorWidget;
    List<PrefWidget> prefWidgets;
    /**
     * Created for each attached activity and used by the fixed-location lookup task off the main
     * thread.
     */
    Geocoder geocoder;

    /**
     * A retained instance keeps its injected fields and geocoder across activity recreation; only
     * the views are rebuilt.
     */
    public SettingsFragment() {
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilt on every attach so the geocoder uses the current activity; the battery service
        // is also started on each attach.
        geocoder = new Geocoder(activity);
        activity.startService(new Intent(activity, PhoneBatteryUpdaterService.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.part_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because the lines below call methods on the bound fields and
        // would throw on null.
        ButterKnife.inject(this, view);

        customizeColorWidget.setListener(this);
        fixedLocationWidget.setGeocodeRequestedListener(this);
        for (PrefWidget widget : prefWidgets) {
            widget.setOnCheckedChangeListener(this);
        }
        updateWidgetsFromPreferences();
        // Registers for the @Subscribe events below; onDestroyView() unregisters it, so the two calls must stay paired
        // with the view lifecycle.
        WeatherWatchfaceApplication.getInstance(getActivity()).getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        WeatherWatchfaceApplication.getInstance(getActivity()).getBus().unregister(this);
    }

    /**
     * Widget positions here are enum ordinals, so the item order in each widget must match the
     * declaration order of WeatherProvider and RefreshInterval. For the location provider,
     * position 0 means device location and position 1 means fixed location.
     */
    private void updateWidgetsFromPreferences() {
        pwWeatherProvider.setSelectedItem(appPreferences.getWeatherProvider().ordinal());
        pwWeatherRefresh.setSelectedItem(appPreferences.getRefreshInterval().ordinal());
        pwLocationProvider.setSelectedItem(appPreferences.isUseFixedLocation() ? 1 : 0);
        if (appPreferences.isUseFixedLocation()) {
            Location fixedLocation = appPreferences.getFixedLocation();
            final String fixedLocationName = appPreferences.getFixedLocationName();
            fixedLocationWidget.setCoordinates(fixedLocation.getLatitude(), fixedLocation.getLongitude());
            fixedLocationWidget.setEditTextContent(fixedLocationName);
        }
        fixedLocationWidget.setControlsEnabled(appPreferences.isUseFixedLocation());
        customizeColorWidget.setColor(appPreferences.getOverlayColor());
        // The stored mode is an ordinal of PorterDuff.Mode. DST is shown with the disabled label,
        // the reverse of BlendingModeChosenListener, and any other mode by its enum name; this is
        // the text the blending dialog later searches for.
        PorterDuff.Mode porterDuffMode = PorterDuff.Mode.values()[appPreferences.getPorterDuffMode()];
        customizeColorWidget.setBlendingMode(porterDuffMode.equals(PorterDuff.Mode.DST) ? getString(R.string.DISABLED) : porterDuffMode.name());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the warning dialog can reappear each time the screen returns
        // while no provider is enabled.
        checkLocationProviders();
    }

    /**
     * Reflects settings reported on the bus. Each event's enum ordinal selects the matching widget
     * item, so widget order must follow enum order.
     */
    @Subscribe
    public void onNewUserConfiguration(UserConfiguration userConfiguration) {
        pwTempFormat.setSelectedItem(userConfiguration.getTempFormat().ordinal());
        pwTimeFormat.setSelectedItem(userConfiguration.getHoursFormat().ordinal());
        pwStandbyMode.setSelectedItem(userConfiguration.getStandbyMode().ordinal());
    }

    @Subscribe
    public void onNewPhoneDisconnectedVibrations(PhoneDisconnectedVibrations vibrations) {
        pwPhoneDisconnectedCycles.setSelectedItem(vibrations.ordinal());
    }

    @Subscribe
    public void onNewFlavor(VariableFlavors.Flavor userFlavor) {
        // For these two flavor names, mini-data is forced to position 0 and battery to position 2,
        // both are locked, and the resulting overrides are sent so the watch matches. Any other
        // flavor only unlocks both widgets.
        if("custom11".equals(userFlavor.getName()) || "custom12".equals(userFlavor.getName())) {
            pwMinidata.setSelectedItem(0);
            pwMinidata.setEnabled(false);
            pwBatteryInfo.setSelectedItem(2);
            pwBatteryInfo.setEnabled(false);
            WearDataSync.putUserOverrides(mGoogleApiClient, buildUserOverrides());
        } else {
            pwBatteryInfo.setEnabled(true);
            pwMinidata.setEnabled(true);
        }
    }

    @Subscribe
    public void onWearVibrations(WearVibration wearVibrations) {
        pwWearVibration.setSelectedItem(wearVibrations.ordinal());
    }

    /**
     * Reverses buildUserOverrides by reading the key/value map back into widget positions. Clock
     * font and date format stay untouched when their key is missing, while mini-data and battery
     * fall back to defaults.
     */
    @Subscribe
    public void onUserOverrides(PropertyMap overrides) {

        HashMap<String, String> map = overrides.getValues();

        if(map.containsKey("fontOra")) {
            if("Roboto-Light.ttf".equals(map.get("fontOra")))
                pwClockFont.setSelectedItem(0);
            else
                pwClockFont.setSelectedItem(1);
        }

        // A missing key acts as min/max temperature shown and the rest hidden, and the first
        // "true" wins. For example, minMaxTemperatureVisibile=false with sunriseSunsetVisible=true
        // gives [false, true, false, false] and selects position 1; if all are false, position 0
        // is selected.
        String[] minidata = new String[]{"true", "false", "false", "false"};
        if(map.containsKey("minMaxTemperatureVisibile"))
            minidata[0] = map.get("minMaxTemperatureVisibile");
        if(map.containsKey("sunriseSunsetVisible"))
            minidata[1] = map.get("sunriseSunsetVisible");
        if(map.containsKey("humidityPressureVisible"))
            minidata[2] = map.get("humidityPressureVisible");
        if(map.containsKey("meteo3daysVisible"))
            minidata[3] = map.get("meteo3daysVisible");

        boolean done = false;
        for(int i = 0; i < minidata.length && !done; i++) {
            if("true".equals(minidata[i])) {
                pwMinidata.setSelectedItem(i);
                done = true;
            }
        }
        if(!done)
            pwMinidata.setSelectedItem(0);

        // Position 2 wins whenever the double phone battery flag is true. Otherwise
        // wearBatteryVisible, which defaults to true, selects 0 when true and 1 when false.
        boolean isWearBatteryVisibile = true;
        if(map.containsKey("wearBatteryVisible"))
            isWearBatteryVisibile = Boolean.parseBoolean(map.get("wearBatteryVisible"));

        boolean isWearPhoneBatteryVisible = false;
        if(map.containsKey("phoneBatteryDoubleVisible"))
            isWearPhoneBatteryVisible = Boolean.parseBoolean(map.get("phoneBatteryDoubleVisible"));;

        if(isWearPhoneBatteryVisible)
            pwBatteryInfo.setSelectedItem(2);
        else
            pwBatteryInfo.setSelectedItem(isWearBatteryVisibile ? 0 : 1);

        // Any unrecognized pattern, including the default "MMMM d, yyyy", selects position 0.
        if(map.containsKey("dateFormat")) {
            String dateFormat = map.get("dateFormat");
            if ("d MMMM yyyy".equals(dateFormat))
                pwDateFormat.setSelectedItem(1);
            else if ("yyyy MMMM d".equals(dateFormat))
                pwDateFormat.setSelectedItem(2);
            else
                pwDateFormat.setSelectedItem(0);
        }
    }

    /**
     * With enabledOnly true, only an enabled provider can be returned. The dialog cannot be
     * cancelled by back or an outside touch, and OK opens the location settings.
     */
    public void checkLocationProviders() {
        Criteria locationCriteria = new Criteria();
        String provider = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).getBestProvider(locationCriteria, true);
        Timber.d("Enabled provider: " + provider);

        // only the passive provider (or none) means no real location source is enabled
        if (TextUtils.isEmpty(provider) || "passive".equals(provider)) {
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage("You've no location providers enabled!\nThis may cause problems during weather update producing incorrect data. Please enable at least one provider")
                    .setPositiveButton(android.R.string.ok, new LocationSettingsClickListener(this))
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
    }

    private void sendUserConfiguration() {
        WearDataSync.putUserConfiguration(mGoogleApiClient, buildUserConfiguration());
    }

    /**
     * Each widget position is used as an ordinal of its enum, so an item order that differs from
     * the enum order sends the wrong value, and an out-of-range position throws.
     */
    private UserConfiguration buildUserConfiguration() {
        return new UserConfiguration(UserConfiguration.HoursFormat.values()[pwTimeFormat.getSelectedItemPosition()],
                UserConfiguration.TempFormat.values()[pwTempFormat.getSelectedItemPosition()],
                UserConfiguration.StandbyMode.values()[pwStandbyMode.getSelectedItemPosition()]);
    }

    /**
     * Without a purchase, the upgrade dialog appears instead. Otherwise the picker opens on the
     * saved overlay color, and OverlayColorPickedListener applies the result.
     */
    @Override
    public void onColorClicked() {
        if (!isPurchased()) {
            showUpgradeDialog();
        } else {
            ColorPickerDialog fragment = ColorPickerDialog.newInstance(appPreferences.getOverlayColor());
            fragment.setColorPickedListener(new OverlayColorPickedListener(this));
            fragment.show(getChildFragmentManager(), "colorpicker");
        }
    }

    @Override
    public void onBlendingModeClicked() {
        if (!isPurchased()) {
            showUpgradeDialog();
        } else {
            // The first entry is the disabled label, which is saved as DST; the others are
            // PorterDuff.Mode names, the form BlendingModeChosenListener parses.
            final String[] itemChoices = new String[]{
                    getString(R.string.DISABLED),
                    PorterDuff.Mode.MULTIPLY.name(),
                    PorterDuff.Mode.OVERLAY.name(),
                    PorterDuff.Mode.ADD.name(),
                    PorterDuff.Mode.LIGHTEN.name(),
                    PorterDuff.Mode.DARKEN.name(),
                    PorterDuff.Mode.SCREEN.name()
            };
            // The preselected index is the position of the widget's current text in this list, or
            // -1 from indexOf when it matches no entry.
            SingleChoiceDialogFragment fragment = SingleChoiceDialogFragment.newInstance(getString(R.string.blending_mode), itemChoices, Arrays.asList(itemChoices).indexOf(customizeColorWidget.getBlendingModeText()));
            fragment.setOnItemChoosenListener(new BlendingModeChosenListener(this));
            fragment.show(getChildFragmentManager(), "blendingMode");
        }
    }

    /**
     * Temperature format, time format and weather provider are free. Any other widget accepts a
     * change only with a purchase, and onSelectionRejected answers a refusal with the upgrade
     * dialog.
     */
    @Override
    public boolean onSelectionRequested(PrefWidget widget, RadioGroup is, int oldselID, int newselID) {
        return isPurchased() || widget.equals(pwTempFormat) || widget.equals(pwTimeFormat) || widget.equals(pwWeatherProvider);
    }

    @Override
    public void onSelectionRejected(PrefWidget widget, RadioGroup is, int oldselID, int newselID) {
        showUpgradeDialog();
    }

    @Override
    public void onSelectionAccepted(PrefWidget widget, final RadioGroup is, final int selId) {
        // Either vibration widget sends both vibration values, read from the widgets' current
        // positions rather than from selId.
        if (widget.getId() == pwWearVibration.getId() || widget.getId() == pwPhoneDisconnectedCycles.getId()) {
            WearDataSync.putPhoneDisconnectedVibrations(mGoogleApiClient, PhoneDisconnectedVibrations.values()[pwPhoneDisconnectedCycles.getSelectedItemPosition()]);
            WearDataSync.putWearVibration(mGoogleApiClient, WearVibration.values()[pwWearVibration.getSelectedItemPosition()]);
        } else if (widget.getId() == R.id.pw_weatherprovider) {
            // selId is used as the WeatherProvider ordinal, and updates are rescheduled at once so
            // the new provider takes effect.
            appPreferences.setWeatherProvider(WeatherProvider.values()[selId]);
            WearUpdaterService.scheduleUpdates(getActivity(), appPreferences.getRefreshInterval(), true);
        } else if (widget.getId() == R.id.pw_weatherrefresh) {
            RefreshInterval selectedRefresh = RefreshInterval.values()[selId];
            // Updates are rescheduled only when the setter returns true.
            if(appPreferences.setRefreshInterval(selectedRefresh)) {
                WearUpdaterService.scheduleUpdates(getActivity(), selectedRefresh, true);
            }
        } else if (widget.getId() == pwMinidata.getId() || widget.getId() == pwBatteryInfo.getId() || widget.getId() == pwClockFont.getId() || widget.getId() == pwDateFormat.getId()) {
            // Clock font, date format, mini-data and battery share one override map, which is
            // rebuilt in full from all four widgets.
            WearDataSync.putUserOverrides(mGoogleApiClient, buildUserOverrides());
        } else {
            // Position 1 enables the fixed-location controls. Position 0 disables them and clears
            // the saved fixed location.
            if (pwLocationProvider.getId() == widget.getId()) {
                fixedLocationWidget.setControlsEnabled(pwLocationProvider.getSelectedItemPosition() == 1);
                if(pwLocationProvider.getSelectedItemPosition() == 0) {
                    appPreferences.clearFixedLocation();
                }
            } else {
                // Every remaining widget, such as time, temperature or standby, belongs to the
                // user configuration, which is sent as a whole.
                sendUserConfiguration();
            }
        }
    }

    /**
     * Writes every override key on each call, so the watch receives a complete set; these are the
     * values onUserOverrides reads back.
     */
    private HashMap<String, String> buildUserOverrides() {
        HashMap<String, String> overrides = new HashMap<String, String>();

        // Position 0, and any position other than 1 or 2, uses "MMMM d, yyyy".
        String dateFormat = "MMMM d, yyyy";
        if(pwDateFormat.getSelectedItemPosition() == 1)
            dateFormat = "d MMMM yyyy";
        else if(pwDateFormat.getSelectedItemPosition() == 2)
            dateFormat = "yyyy MMMM d";

        overrides.put("dateFormat", dateFormat);

        // Exactly one mini-data flag is "true", the one at the selected position; a position
        // outside 0..3 sets all four to "false".
        overrides.put("minMaxTemperatureVisibile", Boolean.toString(pwMinidata.getSelectedItemPosition() == 0));
        overrides.put("sunriseSunsetVisible", Boolean.toString(pwMinidata.getSelectedItemPosition() == 1));
        overrides.put("humidityPressureVisible", Boolean.toString(pwMinidata.getSelectedItemPosition() == 2));
        overrides.put("meteo3daysVisible", Boolean.toString(pwMinidata.getSelectedItemPosition() == 3));
        overrides.put("fontOra", pwClockFont.getSelectedItemPosition() == 0 ? "Roboto-Light.ttf" : "Roboto-Thin.ttf");
        // Position 2 shows the double phone battery together with the wear battery and hides the
        // single phone battery and icBatteryVisible. Positions 0 and 1 show only the wear or only
        // the phone battery, with icBatteryVisible true.
        if(pwBatteryInfo.getSelectedItemPosition() == 2) {
            overrides.put("phoneBatteryDoubleVisible", "true");
            overrides.put("wearBatteryVisible", "true");
            overrides.put("phoneBatteryVisible", "false");
            overrides.put("icBatteryVisible", "false");
        } else {
            overrides.put("phoneBatteryDoubleVisible", "false");
            overrides.put("wearBatteryVisible", pwBatteryInfo.getSelectedItemPosition() == 0 ? "true" : "false");
            overrides.put("phoneBatteryVisible", pwBatteryInfo.getSelectedItemPosition() == 1 ? "true" : "false");
            overrides.put("icBatteryVisible", "true");
        }

        return overrides;
    }

    /**
     * The controls are disabled before the task starts so a second lookup cannot begin. The task
     * re-enables them when it finishes, if the view still exists.
     */
    @Override
    public void onGeocodeRequested(FixedLocationWidget source, final EditText placeToSearchEditText) {
        fixedLocationWidget.setControlsEnabled(false);
        final String placeToSearch =  placeToSearchEditText.getText().toString();

        //async get coordinates from location
        new FixedLocationLookupTask(this, placeToSearch, placeToSearchEditText).execute();
    }

    /**
     * Returns false while the fragment is detached, which locks the paid options; the cast assumes
     * the host activity is a MainActivity.
     */
    public boolean isPurchased() {
        boolean purchased = false;
        if (getActivity() != null) {
            purchased = ((MainActivity) getActivity()).checkProPurchase();
        } else {
            Timber.e("Activity is null iup");
        }
        return purchased;
    }

    private void showUpgradeDialog() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showProDialog();
        }
    }
}
