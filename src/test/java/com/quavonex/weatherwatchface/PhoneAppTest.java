/*
 * Runs the phone app's Application and MainActivity under Robolectric and checks startup
 * scheduling, the toolbar, the pager, the share action and the pro purchase flow. Store subclasses
 * the billing stub so it can log the SKUs asked for and fail on demand. bindStore routes the
 * activity's billing bind to such a store and has to run before start, because the bind happens
 * during setup. start, menuItem and proDialog are reused by the other tests in this package. Tests
 * that bind no store exercise the path where billing is unreachable.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.vending.billing.IInAppBillingService;
import com.onesignal.OneSignal;
import com.quavonex.weatherwatchface.fragments.FlavorFragment;
import com.quavonex.weatherwatchface.fragments.SettingsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneAppTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /** The store as the billing stand-in answers it, remembering the items asked for. */
    static class Store extends IInAppBillingService.Stub {
        /**
         * SKUs passed to getBuyIntent, in call order; a test compares this list with the one it
         * expects after clicking the go-pro button.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * When set, getPurchases throws, so a test can check how the activity treats a store that
         * cannot answer.
         */
        boolean failing;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            if (failing) throw new IllegalStateException("store not reachable");
            return super.getPurchases(apiVersion, packageName, type, continuationToken);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            asked.add(sku);
            return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }
    }

    /** Binds the store stand-in as the store's billing service, as the Play store app answers MainActivity's bind. */
    static void bindStore(IInAppBillingService.Stub store) {
        // Matched against the intent the activity binds with: both the action and the package must
        // equal it for the shadow to hand back store.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    static MainActivity start(Intent intent) {
        // setup runs create, start and resume and makes the activity visible; draining the looper
        // then runs any work those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static MenuItem menuItem(MainActivity activity, int id) {
        // Drains first so a pending options-menu rebuild, for example after invalidateOptionsMenu,
        // is applied before the item is read.
        ShadowLooper.idleMainLooper();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    static Dialog proDialog() {
        // Returns the first dialog that is still showing and contains the go-pro button, or null.
        // Dismissed dialogs stay in the shown list, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_gopro) != null) return dialog;
        }
        return null;
    }

    @Test
    public void theAppStartsAndShowsTheFlavorsAndTheSettings() throws Exception {
        // The Application created for the test has already scheduled the repeating refresh alarm
        // and started the battery service.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        // The interval is minutes × 60 × 1000 ms; twelve hours is the interval when no refresh
        // preference is stored.
        assertEquals(RefreshInterval.TWELVE_HOURS.getMins() * 60 * 1000L, alarms.getNextScheduledAlarm().interval);
        assertEquals(PhoneBatteryUpdaterService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        JSONObject[] tags = new JSONObject[1];
        // The callback receives the tags the app sent; the one-element array lets the lambda hand
        // the result back.
        OneSignal.getTags(sent -> tags[0] = sent);
        assertEquals("4.1.6", tags[0].getString("app_version"));
        assertEquals("35", tags[0].getString("api_version"));
        // Version code 416 is saved under versionCode in the versioncheck preferences.
        assertEquals(416, application.getSharedPreferences("versioncheck", Context.MODE_PRIVATE).getInt("versionCode", 0));

        // Storing a new interval and re-running onCreate must replace the alarm's interval, here
        // with three hours.
        new AppPreferences(application).setRefreshInterval(RefreshInterval.THREE_HOURS);
        application.onCreate();
        assertEquals(RefreshInterval.THREE_HOURS.getMins() * 60 * 1000L, alarms.getNextScheduledAlarm().interval);

        MainActivity activity = start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Weather Watch Face", toolbar.getTitle().toString());
        assertNotNull(toolbar.getLogo());
        assertTrue(activity.getSupportActionBar().isShowing());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Watchfaces", pager.getAdapter().getPageTitle(0));
        assertEquals("Settings", pager.getAdapter().getPageTitle(1));
        // Their views are non-null below, so getItem returns fragments that have already been laid
        // out.
        FlavorFragment flavors = (FlavorFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        SettingsFragment settings = (SettingsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals("allblack", flavors.getView().findViewById(R.id.radio_watchface_allblack).getTag());
        assertNotNull(settings.getView().findViewById(R.id.pw_weatherprovider));
    }

    @Test
    public void theShareItemSharesTheAppText() throws Exception {
        MainActivity activity = start(null);
        MenuItem share = menuItem(activity, R.id.menu_item_share);
        assertNotNull(MenuItemCompat.getActionProvider(share));
        // ShareActionProvider keeps its intent in the support library's chooser model
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        // get(Context, String) and getIntent are not public, so both are made accessible before
        // being invoked.
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Method getIntent = model.getDeclaredMethod("getIntent");
        getIntent.setAccessible(true);
        // get is static, hence the null target; the file name must match the provider's history
        // file for the model holding the share intent to be returned.
        Intent intent = (Intent) getIntent.invoke(get.invoke(null, activity, "share_history.xml"));
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(activity.getString(R.string.share_content), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void goingProAsksTheStoreAndAPurchaseHidesTheItem() {
        Store store = new Store();
        bindStore(store);
        MainActivity activity = start(null);
        // With a bound store that has no recorded purchase, the app is not pro and the go-pro item
        // shows.
        assertFalse(activity.checkProPurchase());
        assertTrue(menuItem(activity, R.id.menu_item_gopro).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_item_gopro);
        ShadowLooper.idleMainLooper();
        // The click asks the store for a buy intent for the pro SKU and closes the dialog.
        proDialog().findViewById(R.id.btn_gopro).performClick();
        assertEquals(Collections.singletonList("pro"), store.asked);
        assertNull(proDialog());

        // A result with request code 1001 and RESULT_OK thanks the user with a toast right away.
        activity.onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals("Thanks, enjoy :)", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper clock by one second runs the delayed rating prompt.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.please_rate_us), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Once the store reports a pro purchase, a menu rebuild hides the go-pro item.
        store.recordPurchase("pro");
        activity.invalidateOptionsMenu();
        assertTrue(activity.checkProPurchase());
        assertFalse(menuItem(activity, R.id.menu_item_gopro).isVisible());
    }

    @Test
    public void aLinkAskingForProOpensTheProDialog() {
        // An ACTION_VIEW link whose query carries ask-pro opens the pro dialog on start.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://weatherapp.example/open?ask-pro=1")));
        assertNotNull(proDialog());
    }

    @Test
    public void withoutALinkNoProDialogOpens() {
        // A plain ACTION_MAIN intent carries no link, so no dialog shows.
        start(new Intent(Intent.ACTION_MAIN));
        assertNull(proDialog());
    }

    @Test
    public void withoutTheStoreServiceTheStoredPurchaseDecides() {
        // No store is bound here, so the answer comes from the default shared preferences: false
        // until launchedAtLeastOnce is true.
        MainActivity activity = start(null);
        assertFalse(activity.checkProPurchase());
        // commit writes synchronously, so the very next check reads the new value.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("launchedAtLeastOnce", true).commit();
        assertTrue(activity.checkProPurchase());
        activity.invalidateOptionsMenu();
        assertFalse(menuItem(activity, R.id.menu_item_gopro).isVisible());
    }

    @Test
    public void aFailingStoreFallsBackToWhatItAnsweredLast() {
        Store store = new Store();
        // The purchase is known at the activity's first check, so it answers true. Once
        // getPurchases throws, the app keeps that earlier answer.
        store.recordPurchase("pro");
        bindStore(store);
        MainActivity activity = start(null);
        assertTrue(activity.checkProPurchase());
        store.failing = true;
        assertTrue(activity.checkProPurchase());
    }
}
