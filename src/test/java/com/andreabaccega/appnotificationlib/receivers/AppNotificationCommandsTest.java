/*
 * Runs the app-notification receivers under Robolectric. A command check sends the stored last
 * command id and device data to a local CommandServer. A notification command with a dataUri
 * becomes a wake-up alarm whose intent goes to the notification maker, and the handled id is
 * written back to the preference file that prefs() reads. Tests find alarms by the action of their
 * saved intent, so the order of scheduling does not matter. One test swaps the default time zone
 * and restores it in finally, because the Calendar instances in the receivers and here read it.
 */
package com.andreabaccega.appnotificationlib.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import com.quavonex.weatherwatchface.PhoneWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.CommandServer;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationCommandsTest {
    /**
     * alarmFor matches scheduled alarms against these two actions: one for the next command check
     * and one for showing a notification.
     */
    private static final String CHECK_ACTION = "com.sampledev.appnotificationlib.COMMANDCHECKERRECEIVER";
    private static final String MAKER_ACTION = "com.sampledev.appnotificationlib.ANLNOTIFICATIONMAKER";

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records each alarm that is set instead of firing it, so tests can read its type,
     * trigger time and pending intent.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));

    /**
     * Tests write this file directly to seed the last command id and the next check time before a
     * receiver runs.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("appnotificationlib_prefs", 0);
    }

    private int lastCommandId() {
        // Zero when no command id has been stored yet.
        return prefs().getInt("SP_KEY_LAST_COMMAND_ID", 0);
    }

    /** Runs a command check as the alarm would and waits for its request thread to end. */
    private void checkCommands() throws InterruptedException {
        // Assertions on the server's requests or on the stored id must come after this returns, or
        // they could run before the request has been made.
        PhoneWork.runAndWait(() -> new CommandCheckerReceiver().onReceive(context, new Intent(CHECK_ACTION)));
    }

    /**
     * Returns the first scheduled alarm with that action, or null when there is none; a second
     * alarm with the same action would not be seen.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aNotificationCommandIsScheduledAndMarkedHandled() throws Exception {
        // Stored id 2 makes command 1 older than the last handled one and command 3 newer.
        prefs().edit().putInt("SP_KEY_LAST_COMMAND_ID", 2).commit();
        // The server answers with both commands; only command 3 has a title, a text and a delay of
        // 3600000 ms, one hour.
        List<String> commands = Arrays.asList("{\"commandID\":1,\"type\":\"notification\",\"dataUri\":\"https://old.example\"}",
                "{\"commandID\":3,\"type\":\"notification\",\"contentTitle\":\"New faces\",\"contentText\":\"Try them\","
                        + "\"dataUri\":\"https://faces.example/new\",\"delay\":3600000}");
        // Read before the check runs, so the expected trigger is now + 3600000 and the 60-second
        // tolerance below covers the time the check itself takes.
        long now = System.currentTimeMillis();
        try (CommandServer server = new CommandServer(commands)) {
            checkCommands();
            Map<String, String> request = server.getRequests().get(0);
            // The request carries the id stored before the check, not the highest id the server
            // holds.
            assertEquals("2", request.get("lastCommandID"));
            assertEquals(context.getPackageName(), request.get("package"));
            // The versionCode of the app under test as built for these tests.
            assertEquals("416", request.get("versionCode"));
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), request.get("sdkInt"));
            assertEquals("1", request.get("apiLevel"));
        }

        ShadowAlarmManager.ScheduledAlarm notification = alarmFor(MAKER_ACTION);
        // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when it fires.
        assertEquals(AlarmManager.RTC_WAKEUP, notification.type);
        assertTrue(Math.abs(notification.triggerAtTime - (now + 3600000)) < 60000);
        Intent maker = shadowOf(notification.operation).getSavedIntent();
        assertEquals(context.getPackageName(), maker.getPackage());
        assertEquals("New faces", maker.getStringExtra("EXTRA_CONTENTITLE"));
        assertEquals("https://faces.example/new", maker.getStringExtra("EXTRA_DATAURI"));
        assertEquals("the handled broadcast stores the id", 3, lastCommandId());
        assertNotNull("the next check is scheduled", alarmFor(CHECK_ACTION));
    }

    @Test
    public void aCommandWithoutTypeIsStoredAsTheLastOne() throws Exception {
        // The command has an id but no type, so nothing is scheduled, yet its id 5 is still
        // stored.
        try (CommandServer server = new CommandServer(Collections.singletonList("{\"commandID\":5}"))) {
            checkCommands();
        }
        assertEquals(5, lastCommandId());
        assertNull(alarmFor(MAKER_ACTION));
    }

    @Test
    public void aServerErrorOrBadJsonKeepTheIdAndNoDataUriSchedulesNothing() throws Exception {
        prefs().edit().putInt("SP_KEY_LAST_COMMAND_ID", 4).commit();
        // No server is open for this check, so it gets no reply; the seeded id 4 must survive it.
        checkCommands();
        try (CommandServer server = new CommandServer(Collections.singletonList("not json"))) {
            checkCommands();
            // Exactly one request reached this server, the one made by the check just above.
            assertEquals(1, server.getRequests().size());
        }
        // Neither the unanswered check nor the reply that is not JSON changed the stored id.
        assertEquals(4, lastCommandId());
        // A notification command with no dataUri is handled, but no maker alarm results.
        try (CommandServer server = new CommandServer(Collections.singletonList("{\"commandID\":6,\"type\":\"notification\"}"))) {
            checkCommands();
        }
        assertEquals("handled, but nothing to show", 6, lastCommandId());
        assertNull(alarmFor(MAKER_ACTION));
    }

    @Test
    public void theNotificationShowsItsTextIconAndLink() throws Exception {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The maker takes its large icon as a Base64 string of image bytes; here it is a 4×4 PNG.
        String largeIcon = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        // Taking the saved intent from the pending intent gives the same intent an alarm would
        // deliver, so onReceive can be called directly.
        Intent intent = shadowOf(ANLNotificationMaker.getPendingIntent(context, "Title", "Text", largeIcon, "https://faces.example/x")).getSavedIntent();

        new ANLNotificationMaker().onReceive(context, intent);

        // The maker posts under id 10, which this lookup depends on.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getNotification(10);
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.getLargeIcon());
        // Tapping the notification opens the dataUri with ACTION_VIEW.
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://faces.example/x", view.getDataString());
    }

    @Test
    public void aHandledCommandIsStoredOnlyWhenHigher() {
        prefs().edit().putInt("SP_KEY_LAST_COMMAND_ID", 7).commit();
        // Id 6 is lower than the stored 7, so it is ignored; id 8 then replaces 7, and the stored
        // id only grows.
        new ANLNotificationBroadcastReceiver().onReceive(context, new Intent().putExtra("id", 6));
        assertEquals(7, lastCommandId());
        new ANLNotificationBroadcastReceiver().onReceive(context, new Intent().putExtra("id", 8));
        assertEquals(8, lastCommandId());
    }

    /** A time zone in which the wall clock now reads the given hour. */
    private static TimeZone zoneAtHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The offset is the wanted hour minus the current UTC hour, in whole hours. For example,
        // at 14:xx UTC and hour 9 it is −5 h, so local time reads 9:xx with the minutes unchanged.
        return new SimpleTimeZone((hour - utc.get(Calendar.HOUR_OF_DAY)) * 3600000, "test");
    }

    @Test
    public void theNextCheckIsAtTheStoredTimeOrSixHoursOnOrElevenTomorrow() {
        // Saved so that the finally block can give later tests in the same JVM their usual zone
        // back.
        TimeZone zone = TimeZone.getDefault();
        try {
            // A stored next-check time two hours ahead is used as it is when the device boots.
            long ahead = System.currentTimeMillis() + 2 * 3600000;
            prefs().edit().putLong("SP_KEY_LASTCHECK", ahead).commit();
            new ANLBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertEquals(ahead, alarmFor(CHECK_ACTION).triggerAtTime);

            // With no stored time and a local hour of 9, the next check lands six hours on, within
            // a minute.
            prefs().edit().clear().commit();
            TimeZone.setDefault(zoneAtHour(9));
            Calendar expected = Calendar.getInstance();
            expected.add(Calendar.HOUR_OF_DAY, 6);
            new NetworkStateReceiver().onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            assertTrue(Math.abs(alarmFor(CHECK_ACTION).triggerAtTime - expected.getTimeInMillis()) < 60000);

            // At local hour 20 the next check is instead set to 11 o'clock on the following day.
            prefs().edit().clear().commit();
            TimeZone.setDefault(zoneAtHour(20));
            new NetworkStateReceiver().onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(alarmFor(CHECK_ACTION).triggerAtTime);
            Calendar today = Calendar.getInstance();
            assertEquals(11, next.get(Calendar.HOUR_OF_DAY));
            today.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(today.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
            // The chosen time is also stored under SP_KEY_LASTCHECK, which the boot case above
            // reads back.
            assertEquals(next.getTimeInMillis(), prefs().getLong("SP_KEY_LASTCHECK", 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
