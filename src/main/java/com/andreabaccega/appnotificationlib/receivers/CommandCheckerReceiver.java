/*
 * Polls a remote command endpoint and acts on its JSON reply. Each delivery of the check alarm
 * runs doCheck and at once re-arms the next check through Utils. doCheck, on a background thread,
 * sends the last handled command id plus app and device details as query parameters, then passes
 * the parsed reply to handleResponse. handleResponse records or broadcasts the command id and, for
 * notification commands, sets an alarm that later fires ANLNotificationMaker's broadcast.
 */
package com.andreabaccega.appnotificationlib.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandCheckerReceiver extends BroadcastReceiver
{
	private static final String TAG = "ANL";

	@Override
	public void onReceive(final Context context, Intent intent)
	{
		// The check runs asynchronously, so rescheduling happens right away whatever the network
		// outcome.
		doCheck(context);
		Utils.rescheduleCommandCheck(context);
	}

	private void doCheck(final Context context)
	{
		// Network I/O is moved off the main thread, where onReceive runs.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				SharedPreferences prefs = Utils.getSP(context);
				try
				{
					final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					// -1 is sent when no operator code is available.
					int mobileCountryCode = -1;
					String temp = context.getPackageName();
					String appVersionCode = Integer.toString(context.getPackageManager().getPackageInfo(temp, 0).versionCode);

					final TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
					final String networkOperator = manager.getNetworkOperator();

					// The operator string starts with the three-digit mobile country code, e.g.
					// "22201" gives 222; shorter strings leave -1.
					if (networkOperator != null && networkOperator.length() >= 3)
						mobileCountryCode = Integer.parseInt(networkOperator.substring(0, 3));
					String countryCode = Locale.getDefault().getISO3Country();

					Uri.Builder uriBuilder = new Uri.Builder().scheme("https").authority("anl.appvendor.example").appendPath("api").appendPath("command");
					uriBuilder.appendQueryParameter("lastCommandID", String.valueOf(prefs.getInt(Constants.SP_KEY_LAST_COMMAND_ID, 0)));
					uriBuilder.appendQueryParameter("package", temp);
					uriBuilder.appendQueryParameter("versionCode", String.valueOf(appVersionCode));
					uriBuilder.appendQueryParameter("mcc", Integer.toString(mobileCountryCode));
					uriBuilder.appendQueryParameter("iso3Country", countryCode);
					uriBuilder.appendQueryParameter("sdkInt", Integer.toString(Build.VERSION.SDK_INT));
					uriBuilder.appendQueryParameter("buildDevice", String.valueOf(Build.DEVICE));
					uriBuilder.appendQueryParameter("apiLevel", "1");

					String url = uriBuilder.build().toString();
					HttpGet get = new HttpGet(url);
					// The whole response body is read as a string and parsed as JSON; any failure,
					// whether HTTP, parsing or package lookup, ends in the catch and is only
					// logged.
					final String s = EntityUtils.toString(defaultHttpClient.execute(get).getEntity());
					defaultHttpClient.getConnectionManager().shutdown();
					handleResponse(context, new JSONObject(s));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * With both commandID and type present, the id goes out in a broadcast under the "id" extra,
	 * the same key ANLNotificationBroadcastReceiver reads; with commandID but no type, the id is
	 * stored directly. A reply without commandID changes nothing stored.
	 */
	private void handleResponse(Context context, JSONObject jsonObject) throws JSONException
	{
		if (jsonObject.has("commandID"))
		{
			if (jsonObject.has("type"))
			{
				Intent intent = new Intent();
				intent.putExtra("id", jsonObject.getInt("commandID"));
				intent.setAction("com.sampledev.anlibrary.ANL_COMMAND_HANDLED");
				context.sendBroadcast(intent);
			}
			else
			{
				SharedPreferences.Editor e = Utils.getSP(context).edit();
				e.putInt(Constants.SP_KEY_LAST_COMMAND_ID, jsonObject.getInt("commandID"));
				e.commit();
			}
		}

		// This check is independent of the commandID branch, so a notification reply without
		// commandID is still scheduled.
		if (jsonObject.has("type") && jsonObject.getString("type").equals("notification"))
			handleTypeNotification(context, jsonObject);
	}

	/**
	 * Absent fields stay null and delay defaults to 0, so triggerAt is now; a delay of 60000 fires
	 * about a minute later. Nothing is scheduled when dataUri is missing or empty.
	 */
	private void handleTypeNotification(Context context, JSONObject jsonObject) throws JSONException
	{
		String contentTitle = null;
		String contentText = null;
		String largeIcon = null;
		long delay = 0;
		if (jsonObject.has("contentTitle"))
			contentTitle = jsonObject.getString("contentTitle");
		if (jsonObject.has("contentText"))
			contentText = jsonObject.getString("contentText");

		if (jsonObject.has("largeIcon"))
			largeIcon = jsonObject.getString("largeIcon");

		long current = System.currentTimeMillis();

		if (jsonObject.has("delay"))
			delay = jsonObject.getLong("delay");

		long triggerAt = current + delay;

		String dataUri = null;
		if (jsonObject.has("dataUri"))
			dataUri = jsonObject.getString("dataUri");

		if (!TextUtils.isEmpty(dataUri))
		{
			PendingIntent pendingIntent = ANLNotificationMaker.getPendingIntent(context, contentTitle, contentText, largeIcon, dataUri);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Cancel then set replaces any pending notification alarm; RTC_WAKEUP wakes the device
			// to post it.
			alarmManager.cancel(pendingIntent);
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
		}
	}

	/**
	 * Request code 1 with FLAG_UPDATE_CURRENT returns an equal PendingIntent on each call, which
	 * lets Utils cancel the previous check alarm before setting a new one.
	 */
	public static PendingIntent getPendingIntent(Context ctx)
	{
		Intent intent = new Intent();
		intent.setPackage(ctx.getPackageName());
		intent.setAction("com.sampledev.appnotificationlib.COMMANDCHECKERRECEIVER");
		return PendingIntent.getBroadcast(ctx, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
