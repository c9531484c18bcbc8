/*
 * Dialog button handler that dismisses the dialog and starts the in-app billing purchase of the
 * "pro" item through the activity's billing service, launching the returned buy intent for a
 * result.
 */
package com.quavonex.weatherwatchface;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.UUID;

class MainActivityBuyClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainActivityBuyClickListener(MainActivity activity){
        this.activity = activity;
    }

    // Starts the in-app purchase flow for the "pro" item
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A fresh random UUID is stored in the activity's title field and logged before each
        // purchase attempt.
        activity.title = UUID.randomUUID().toString();
        Log.d("Payload", activity.title);
        try {
            Bundle b = activity.billingService.getBuyIntent(3, activity.getPackageName(), "pro", "inapp", null);
            // Response code 0 is the billing API's success code; any other code leaves the flow
            // unstarted with no message.
            if (b.getInt("RESPONSE_CODE") == 0) {
                PendingIntent pi = (PendingIntent) b.getParcelable("BUY_INTENT");
                try {
                    // The activity's onActivityResult receives request code 1001 when the purchase
                    // screen closes.
                    activity.startIntentSenderForResult(pi.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
