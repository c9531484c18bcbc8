/*
 * Reacts to any broadcast it receives by re-arming the scheduled command-check alarm through
 * Utils.rescheduleCommandCheck.
 */
package com.andreabaccega.appnotificationlib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Utils.rescheduleCommandCheck(context);
	}
}
