/*
 * Drives the settings and watch-face pages of MainActivity and checks what each choice stores in
 * AppPreferences, writes to the wearable data layer through WearDataSync, or refuses without pro.
 * Each test starts from an empty data layer with PhoneAppTest's store bound. Recording a pro
 * purchase before open makes the app pro from the start; tests that skip it run into the pro
 * dialog. open caches both pages' views, and choose and click drain the main looper after each
 * click so that writes and dialogs have happened before assertions read them. PlacesGeocoder
 * replaces the platform geocoder for the fixed-place lookups.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.LocationManager;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.squareup.otto.Bus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataLayerReset;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.weatherwatchface.properties.PropertyMap;
import com.quavonex.weatherwatchface.widgets.CustomizeColorWidget;
import com.quavonex.weatherwatchface.widgets.FixedLocationWidget;
import com.quavonex.weatherwatchface.widgets.PrefWidget;
import com.quavonex.wearsync.WearDataSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.PlacesGeocoder.class)
public class SettingsTest {
    /** The device's geocoder: it knows Milan only. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Exact, case-sensitive match; any other name, "milan" included, gets an empty list,
            // which the screen reports as not found.
            if (!"Milan".equals(name)) return Collections.emptyList();
            Address milan = new Address(Locale.ITALY);
            milan.setLatitude(45.4642);
            milan.setLongitude(9.19);
            return Collections.singletonList(milan);
        }
    }

    private final Application application = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(application);
    /**
     * One store per test, bound in setUp; tests call recordPurchase on it to become pro.
     */
    private final PhoneAppTest.Store store = new PhoneAppTest.Store();
    private MainActivity activity;
    private View settings;
    private View flavors;

    @Before
    public void setUp() {
        DataLayerReset.clear();
        PhoneAppTest.bindStore(store);
    }

    private void open() {
        // Starts with a null intent, so no link opens the pro dialog.
        activity = PhoneAppTest.start(null);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // Page 0 holds the watch-face flavour radio buttons, and page 1 holds the preference
        // widgets.
        flavors = pages.getItem(0).getView();
        settings = pages.getItem(1).getView();
    }

    private PrefWidget widget(int id) {
        return settings.findViewById(id);
    }

    private void choose(int id, int position) {
        ((RadioGroup) widget(id).findViewById(R.id.options_container)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static HashMap<String, String> sentOverrides() {
        return WearDataSync.USER_OVERRIDES_CODEC.decode(PhoneWork.item("/userOverrides"));
    }

    @Test
    public void withoutProTemperatureTimeAndProviderChange() {
        open();
        // Kept to show that a provider change replaces the weather refresh alarm.
        ShadowAlarmManager.ScheduledAlarm before = PhoneWork.alarmFor(WearUpdaterService.class);
        choose(R.id.pw_tempformat, 1);
        choose(R.id.pw_timeformat, 1);
        // Position 1 of each widget gives Fahrenheit and 12-hour time, while standby stays
        // ALL_BLACK.
        assertEquals(new UserConfiguration(UserConfiguration.HoursFormat.H12, UserConfiguration.TempFormat.FAHRENHEIT,
                UserConfiguration.StandbyMode.ALL_BLACK), WearDataSync.USER_CONFIGURATION_CODEC.decode(PhoneWork.item("/userConfig")));
        choose(R.id.pw_weatherprovider, 1);
        assertEquals(WeatherProvider.values()[1], prefs.getWeatherProvider());
        assertNotSame(before, PhoneWork.alarmFor(WearUpdaterService.class));
        // None of these three choices needs pro, so no pro dialog opened.
        assertNull(PhoneAppTest.proDialog());
    }

    @Test
    public void withoutProOtherOptionsGoBackAndOpenTheProDialog() {
        open();
        // Without pro, opening the colour picker shows the pro dialog instead. It is dismissed so
        // the next check sees only the dialog opened by the refresh choice.
        click(settings.findViewById(R.id.ll_colorwidget_color));
        PhoneAppTest.proDialog().dismiss();
        choose(R.id.pw_weatherrefresh, 1);
        // The refused refresh choice snaps back to position 3 and nothing is stored.
        assertEquals(3, widget(R.id.pw_weatherrefresh).getSelectedItemPosition());
        assertNotNull(PhoneAppTest.proDialog());
        assertFalse(prefs.hasRefreshInterval());
        choose(R.id.pw_watchfacesleepmode, 1);
        // Sleep mode returns to position 0 and no /userConfig item is written.
        assertEquals(0, widget(R.id.pw_watchfacesleepmode).getSelectedItemPosition());
        assertNull(PhoneWork.item("/userConfig"));

        store.recordPurchase("pro");
        // With pro recorded, the same choice sticks and is sent as StandbyMode.NORMAL.
        choose(R.id.pw_watchfacesleepmode, 1);
        assertEquals(UserConfiguration.StandbyMode.NORMAL, WearDataSync.USER_CONFIGURATION_CODEC.decode(PhoneWork.item("/userConfig")).getStandbyMode());
    }

    @Test
    public void withProTheRefreshIntervalIsSavedAndRescheduledOnlyWhenItChanges() {
        store.recordPurchase("pro");
        open();
        choose(R.id.pw_weatherrefresh, 1);
        // Position 1 is three hours; the alarm is rescheduled with that interval in ms.
        assertEquals(RefreshInterval.THREE_HOURS, prefs.getRefreshInterval());
        ShadowAlarmManager.ScheduledAlarm alarm = PhoneWork.alarmFor(WearUpdaterService.class);
        assertEquals(RefreshInterval.THREE_HOURS.getMins() * 60 * 1000L, alarm.interval);
        // Storing one hour directly makes position 0 match the stored value, so the choice below
        // is no change and the alarm object stays the same.
        prefs.setRefreshInterval(RefreshInterval.ONE_HOUR);
        choose(R.id.pw_weatherrefresh, 0);
        assertSame(alarm, PhoneWork.alarmFor(WearUpdaterService.class));
    }

    @Test
    public void bothVibrationsAreSentWhicheverChanges() {
        store.recordPurchase("pro");
        open();
        // Position 2 sends THREE disconnection vibrations; the hourly vibration item is written
        // too, with its current NEVER value.
        choose(R.id.pw_vibphonedisconnected_cycles, 2);
        assertSame(PhoneDisconnectedVibrations.THREE, WearDataSync.PHONE_DISCONNECTED_VIBRATIONS_CODEC.decode(PhoneWork.item("/phoneDisconnectedVibrationsConfig")));
        assertSame(WearVibration.NEVER, WearDataSync.WEAR_VIBRATION_CODEC.decode(PhoneWork.item("/wearVibrationConfig")));
    }

    @Test
    public void faceOptionsSendEveryOverride() {
        store.recordPurchase("pro");
        open();
        choose(R.id.pw_clockfont, 1);
        HashMap<String, String> overrides = sentOverrides();
        // Every face-option choice writes all ten override keys, not only the one that changed.
        assertEquals(10, overrides.size());
        // Clock font position 1 maps to Roboto-Thin; the other keys hold their initial values.
        assertEquals("Roboto-Thin.ttf", overrides.get("fontOra"));
        assertEquals("true", overrides.get("minMaxTemperatureVisibile"));
        assertEquals("MMMM d, yyyy", overrides.get("dateFormat"));
        assertEquals("true", overrides.get("wearBatteryVisible"));
        assertEquals("true", overrides.get("icBatteryVisible"));
        // Mini-data position 3 swaps the min/max temperatures for the three-day forecast.
        choose(R.id.pw_minidata, 3);
        assertEquals("false", sentOverrides().get("minMaxTemperatureVisibile"));
        assertEquals("true", sentOverrides().get("meteo3daysVisible"));
        // Battery position 2 shows both phone battery values and hides the icon battery.
        choose(R.id.pw_battery_infos, 2);
        assertEquals("true", sentOverrides().get("phoneBatteryDoubleVisible"));
        assertEquals("false", sentOverrides().get("icBatteryVisible"));
        choose(R.id.pw_dateformatmode, 1);
        // Date position 1 is d MMMM yyyy, and the font from the first choice is still sent.
        assertEquals("d MMMM yyyy", sentOverrides().get("dateFormat"));
        assertEquals("Roboto-Thin.ttf", sentOverrides().get("fontOra"));
    }

    @Test
    public void aFixedPlaceThatIsFoundIsSavedAndUsed() throws Exception {
        store.recordPurchase("pro");
        open();
        EditText place = settings.findViewById(android.R.id.edit);
        // The place field stays disabled until fixed location is chosen at position 1.
        assertFalse(place.isEnabled());
        choose(R.id.pw_locationprovider, 1);
        assertTrue(place.isEnabled());
        ShadowAlarmManager.ScheduledAlarm before = PhoneWork.alarmFor(WearUpdaterService.class);
        place.setText("Milan");
        // The set button runs the geocoder lookup in the background and the toast appears when it
        // ends, so the test polls for it.
        click(settings.findViewById(android.R.id.button1));
        PhoneWork.waitFor(() -> "Location set :)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(45.4642, prefs.getFixedLocation().getLatitude(), 1e-4);
        assertEquals(9.19, prefs.getFixedLocation().getLongitude(), 1e-4);
        assertEquals("Milan", prefs.getFixedLocationName());
        // Each coordinate is shown with five decimals: 45.4642 becomes 45.46420 and 9.19 becomes
        // 9.19000.
        assertEquals("45.46420, 9.19000", ((TextView) settings.findViewById(android.R.id.text1)).getText().toString());
        // Saving a fixed place replaces the weather refresh alarm.
        assertNotSame(before, PhoneWork.alarmFor(WearUpdaterService.class));
        // Going back to position 0 turns fixed location off and disables the field again.
        choose(R.id.pw_locationprovider, 0);
        assertFalse(prefs.isUseFixedLocation());
        assertFalse(place.isEnabled());
    }

    @Test
    public void aPlaceThatCantBeFoundSavesNothing() throws Exception {
        store.recordPurchase("pro");
        open();
        choose(R.id.pw_locationprovider, 1);
        EditText place = settings.findViewById(android.R.id.edit);
        place.setText("Nowhere");
        click(settings.findViewById(android.R.id.button1));
        // Nowhere gets an empty result, so the error toast shows, fixed location stays off and the
        // field stays editable.
        PhoneWork.waitFor(() -> "Cannot retrieve location".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.isUseFixedLocation());
        assertTrue(place.isEnabled());
    }

    @Test
    public void aLookupThatEndsAfterTheUserLeftTheScreenIsDropped() throws Exception {
        store.recordPurchase("pro");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity = screen.get();
        settings = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getItem(1).getView();
        choose(R.id.pw_locationprovider, 1);
        ((EditText) settings.findViewById(android.R.id.edit)).setText("Milan");
        // The latch blocks the serial AsyncTask executor, so the lookup queued by the click cannot
        // run until the activity is destroyed.
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        settings.findViewById(android.R.id.button1).performClick();
        // The finally releases the executor even if teardown throws, so later tasks are not left
        // blocked.
        try {
            screen.pause().stop().destroy();
        } finally {
            gate.countDown();
        }
        CountDownLatch lookedUp = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this marker runs only after the lookup has
        // finished.
        AsyncTask.SERIAL_EXECUTOR.execute(lookedUp::countDown);
        lookedUp.await();
        // Delivers the lookup's result on the main thread; for a destroyed screen it must show no
        // toast.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void widgetsMadeInCodeTakeTheDefaultTitleAndOptions() {
        String appName = application.getString(R.string.app_name);
        // A widget built without attributes falls back to the app name as its title and to the
        // temperature-format entries as its options.
        PrefWidget widget = new PrefWidget(application);
        assertEquals(appName, ((TextView) widget.findViewById(android.R.id.title)).getText().toString());
        assertEquals(application.getResources().getStringArray(R.array.arr_temperatureformat).length,
                ((RadioGroup) widget.findViewById(R.id.options_container)).getChildCount());
        // The older PrefWidget class in the top-level package uses the same title fallback.
        com.quavonex.weatherwatchface.PrefWidget olderWidget = new com.quavonex.weatherwatchface.PrefWidget(application);
        assertEquals(appName, ((TextView) olderWidget.findViewById(android.R.id.title)).getText().toString());
        assertEquals(appName, ((TextView) new CustomizeColorWidget(application).findViewById(android.R.id.title)).getText().toString());
        assertEquals(appName, ((TextView) new FixedLocationWidget(application).findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void thePickedOverlayColourIsSentAndSaved() {
        store.recordPurchase("pro");
        open();
        click(settings.findViewById(R.id.ll_colorwidget_color));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker wheel = picker.findViewById(R.id.cp_picker);
        // The wheel may adjust the colour it is given, so the checks compare with what it reports
        // rather than with the literal.
        wheel.setColor(0xff3366cc);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(wheel.getColor(), WearDataSync.OVERLAY_COLOR_CODEC.decode(PhoneWork.item("/overlayColor")).intValue());
        assertEquals(wheel.getColor(), prefs.getOverlayColor());
    }

    @Test
    public void theBlendingModeIsSentAndSavedWithDisabledAsDst() {
        store.recordPurchase("pro");
        open();
        TextView mode = settings.findViewById(R.id.blendingmode);
        // Before any choice, the label shows DISABLED.
        assertEquals(activity.getString(R.string.DISABLED), mode.getText().toString());
        click(settings.findViewById(R.id.ll_colorwidget_blendingmode));
        // Item 1 of the mode list is MULTIPLY, which is sent as the mode and stored by ordinal.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertSame(PorterDuff.Mode.MULTIPLY, WearDataSync.OVERLAY_PORTER_DUFF_CODEC.decode(PhoneWork.item("/overlayPorterDuff")));
        assertEquals(PorterDuff.Mode.MULTIPLY.ordinal(), prefs.getPorterDuffMode());
        assertEquals("MULTIPLY", mode.getText().toString());
        click(settings.findViewById(R.id.ll_colorwidget_blendingmode));
        // Item 0, labelled DISABLED, is sent and stored as DST.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertSame(PorterDuff.Mode.DST, WearDataSync.OVERLAY_PORTER_DUFF_CODEC.decode(PhoneWork.item("/overlayPorterDuff")));
        assertEquals(PorterDuff.Mode.DST.ordinal(), prefs.getPorterDuffMode());
    }

    @Test
    public void theWatchsValuesComeBackToTheScreens() throws Exception {
        // Items are written before the screen opens, so the screen must read stored values rather
        // than wait for change events.
        WearDataSync.putUserConfiguration(null, new UserConfiguration(UserConfiguration.HoursFormat.H12,
                UserConfiguration.TempFormat.FAHRENHEIT, UserConfiguration.StandbyMode.NORMAL));
        WearDataSync.putWearVibration(null, WearVibration.EVERY_HOUR);
        WearDataSync.putPhoneDisconnectedVibrations(null, PhoneDisconnectedVibrations.FIVE);
        HashMap<String, String> overrides = new HashMap<>();
        overrides.put("fontOra", "Roboto-Thin.ttf");
        overrides.put("dateFormat", "yyyy MMMM d");
        WearDataSync.putUserOverrides(null, overrides);
        WearDataSync.putFlavor(null, "custom11");
        // Kept to show later that opening the screen does not rewrite the flavour item.
        DataItem flavor = PhoneWork.dataItem("/flavor");
        store.recordPurchase("pro");
        open();
        // Stored values load in the background, so the test waits until the first widget reflects
        // them.
        PhoneWork.waitFor(() -> widget(R.id.pw_tempformat).getSelectedItemPosition() == 1);
        assertEquals(1, widget(R.id.pw_timeformat).getSelectedItemPosition());
        assertEquals(1, widget(R.id.pw_watchfacesleepmode).getSelectedItemPosition());
        assertEquals(1, widget(R.id.pw_wearvibration).getSelectedItemPosition());
        // FIVE disconnection vibrations land at position 3.
        assertEquals(3, widget(R.id.pw_vibphonedisconnected_cycles).getSelectedItemPosition());
        assertEquals(1, widget(R.id.pw_clockfont).getSelectedItemPosition());
        // The date format yyyy MMMM d is position 2.
        assertEquals(2, widget(R.id.pw_dateformatmode).getSelectedItemPosition());
        assertTrue(((RadioButton) flavors.findViewById(R.id.radio_watchface_custom11)).isChecked());
        assertFalse(((RadioButton) flavors.findViewById(R.id.radio_watchface_allblack)).isChecked());
        assertSame(flavor, PhoneWork.dataItem("/flavor"));
        // With the custom11 flavour, the mini-data and battery widgets are disabled. Battery sits
        // at position 2, and the overrides are resent with both keys below set to true, although
        // neither was in the stored map.
        assertFalse(widget(R.id.pw_minidata).isEnabled());
        assertEquals(2, widget(R.id.pw_battery_infos).getSelectedItemPosition());
        assertFalse(widget(R.id.pw_battery_infos).isEnabled());
        assertEquals("true", sentOverrides().get("phoneBatteryDoubleVisible"));
        assertEquals("true", sentOverrides().get("minMaxTemperatureVisibile"));
    }

    @Test
    public void withoutProOnlyAllBlackStaysChecked() {
        open();
        RadioButton white = flavors.findViewById(R.id.radio_watchface_allwhite);
        click(white);
        // Without pro the click is undone, all-black stays checked, the pro dialog opens and no
        // flavour is written.
        assertFalse(white.isChecked());
        assertTrue(((RadioButton) flavors.findViewById(R.id.radio_watchface_allblack)).isChecked());
        assertNotNull(PhoneAppTest.proDialog());
        assertNull(PhoneWork.item("/flavor"));
    }

    @Test
    public void withProACheckedFlavorIsSentAndPosted() {
        store.recordPurchase("pro");
        open();
        click(flavors.findViewById(R.id.radio_watchface_custom12));
        assertEquals("custom12", WearDataSync.FLAVOR_CODEC.decode(PhoneWork.item("/flavor")));
        // custom12 disables the mini-data widget. Switching to allwhite re-enables it and unchecks
        // custom12, so the buttons act as one group across the page.
        assertFalse(widget(R.id.pw_minidata).isEnabled());
        click(flavors.findViewById(R.id.radio_watchface_allwhite));
        assertEquals("allwhite", WearDataSync.FLAVOR_CODEC.decode(PhoneWork.item("/flavor")));
        assertFalse(((RadioButton) flavors.findViewById(R.id.radio_watchface_custom12)).isChecked());
        assertTrue(widget(R.id.pw_minidata).isEnabled());
    }

    @Test
    public void withNoLocationProviderTheSettingsWarnAndOpenTheLocationSettings() {
        ShadowLocationManager locations = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        // With both providers off, opening settings shows a warning whose positive button starts
        // the system location-settings action.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("You've no location providers enabled!"));
        click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aPrefWidgetAsksBeforeEachUserChangeAndNotForChangesFromCode() {
        // The options come from the battery array through the entries attribute.
        PrefWidget widget = new PrefWidget(application, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/arr_battery").build());
        List<String> calls = new ArrayList<>();
        // One-element array so the listener can read a value the test changes between clicks.
        boolean[] accept = {true};
        widget.setOnCheckedChangeListener(new PrefWidget.OnCheckedChangeListener() {
            @Override
            public boolean onSelectionRequested(PrefWidget prefWidget, RadioGroup group, int oldSelection, int newSelection) {
                calls.add("requested " + oldSelection + "->" + newSelection);
                return accept[0];
            }

            @Override
            public void onSelectionAccepted(PrefWidget prefWidget, RadioGroup group, int newSelection) {
                calls.add("accepted " + newSelection);
            }

            @Override
            public void onSelectionRejected(PrefWidget prefWidget, RadioGroup group, int oldSelection, int newSelection) {
                calls.add("rejected " + oldSelection + "->" + newSelection);
            }
        });
        RadioGroup options = widget.findViewById(R.id.options_container);
        // User clicks first call onSelectionRequested. Returning true accepts the move from 0 to
        // 1; returning false rejects the next click and the selection stays at 1.
        options.getChildAt(1).performClick();
        accept[0] = false;
        options.getChildAt(2).performClick();
        assertEquals(1, widget.getSelectedItemPosition());
        // setSelectedItem changes the selection without calling the listener; the call with 3
        // leaves it at 0.
        widget.setSelectedItem(0);
        widget.setSelectedItem(3);
        assertEquals(0, widget.getSelectedItemPosition());
        // The log holds only the two clicks, showing that changes made from code skip the
        // listener.
        assertEquals(Arrays.asList("requested 0->1", "accepted 1", "requested 1->2", "rejected 1->2"), calls);
    }

    @Test
    public void overridesFromTheWatchPickTheirPositionsAndFallBackToTheDefaults() {
        open();
        // Overrides from the watch arrive as a PropertyMap on the app's Otto bus, so posting one
        // directly acts like a received item.
        Bus bus = WeatherWatchfaceApplication.getInstance(activity).getBus();
        HashMap<String, String> overrides = new HashMap<>();
        overrides.put("dateFormat", "d MMMM yyyy");
        overrides.put("wearBatteryVisible", "false");
        overrides.put("minMaxTemperatureVisibile", "false");
        overrides.put("humidityPressureVisible", "true");
        bus.post(new PropertyMap(overrides));
        // d MMMM yyyy maps to date position 1, a hidden watch battery to battery position 1, and
        // hidden min/max with humidity/pressure shown to mini-data position 2.
        assertEquals(1, widget(R.id.pw_dateformatmode).getSelectedItemPosition());
        assertEquals(1, widget(R.id.pw_battery_infos).getSelectedItemPosition());
        assertEquals(2, widget(R.id.pw_minidata).getSelectedItemPosition());

        overrides.put("dateFormat", "dd/MM/yyyy");
        overrides.put("phoneBatteryDoubleVisible", "true");
        overrides.put("humidityPressureVisible", "false");
        bus.post(new PropertyMap(overrides));
        // dd/MM/yyyy gives date position 0, the double phone battery gives battery position 2, and
        // with min/max and humidity/pressure both false, mini-data is 0.
        assertEquals(0, widget(R.id.pw_dateformatmode).getSelectedItemPosition());
        assertEquals(2, widget(R.id.pw_battery_infos).getSelectedItemPosition());
        assertEquals(0, widget(R.id.pw_minidata).getSelectedItemPosition());

        // Moving mini-data away from 0 first shows that an empty map resets it rather than leaving
        // it where it was.
        widget(R.id.pw_minidata).setSelectedItem(3);
        bus.post(new PropertyMap(new HashMap<>()));
        // An empty map puts every widget back at position 0.
        assertEquals(0, widget(R.id.pw_battery_infos).getSelectedItemPosition());
        assertEquals(0, widget(R.id.pw_minidata).getSelectedItemPosition());
        assertEquals(0, widget(R.id.pw_dateformatmode).getSelectedItemPosition());
    }
}
