/*
 * Schedules the next command-check alarm, persisting its time, and opens the library's private
 * preferences.
 */
package com.andreabaccega.appnotificationlib.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;

class Utils
{

	public static void rescheduleCommandCheck(Context context)
	{
		// A missing key defaults to now, which leads to the branch that computes a new time.
		long lastScheduledCheckTimestamp = getSP(context).getLong(Constants.SP_KEY_LAST_SCHEDULED_CHECK, System.currentTimeMillis());
		PendingIntent pendingIntent = CommandCheckerReceiver.getPendingIntent(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		// A stored time still in the future is kept, so repeated calls do not push the check
		// later.
		if (lastScheduledCheckTimestamp > System.currentTimeMillis())
		{

			alarmManager.set(AlarmManager.RTC, lastScheduledCheckTimestamp, pendingIntent);
		}
		else
		{

			Calendar cal = Calendar.getInstance(Locale.getDefault());
			// Before 16:00 the check is six hours out, e.g. 10:30 becomes 16:30; from 16:00 on it
			// is the next day at 11 with the current minutes kept, e.g. 18:20 becomes 11:20
			// tomorrow.
			if (cal.get(Calendar.HOUR_OF_DAY) < 16)
			{
				cal.add(Calendar.HOUR_OF_DAY, 6);
			}
			else
			{
				cal.add(Calendar.DAY_OF_MONTH, 1);
				cal.set(Calendar.HOUR_OF_DAY, 11);
			}
			long timeInMillis = cal.getTimeInMillis();
			SharedPreferences.Editor edit = getSP(context).edit();
			edit.putLong(Constants.SP_KEY_LAST_SCHEDULED_CHECK, timeInMillis);
			edit.commit();
			// RTC does not wake the device; the alarm is delivered once the device is next awake.
			alarmManager.set(AlarmManager.RTC, timeInMillis, pendingIntent);
		}
	}

	public static SharedPreferences getSP(Context ctx)
	{
		return ctx.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
	}

}
