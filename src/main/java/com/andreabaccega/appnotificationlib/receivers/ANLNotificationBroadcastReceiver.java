/*
 * Records a handled command id in the library's shared preferences, raising the stored
 * last-command id only when the broadcast's id is larger.
 */
package com.andreabaccega.appnotificationlib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class ANLNotificationBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("Received", "ANLNotificationBroadcastReceiver with id" + intent.getIntExtra("id", 0));
		final int lastCommandId = Utils.getSP(context).getInt(Constants.SP_KEY_LAST_COMMAND_ID, 0);
		final int commandId = intent.getIntExtra("id", 0);
		// Keeps the stored id from going down: an id of 5 arriving after 7 is ignored, and a
		// missing extra reads as 0, which never raises it.
		if (lastCommandId < commandId)
		{
			SharedPreferences.Editor e = Utils.getSP(context).edit();
			e.putInt(Constants.SP_KEY_LAST_COMMAND_ID, commandId);
			e.commit();
		}

	}

}
