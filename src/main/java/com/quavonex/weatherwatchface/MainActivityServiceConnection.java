/*
 * Ties the activity to the in-app billing service: on connect it stores the service interface on
 * the activity, and on disconnect sets it back to null.
 */
package com.quavonex.weatherwatchface;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class MainActivityServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainActivityServiceConnection(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        // checkProPurchase runs after billingService is assigned; when it reports a purchase, the
        // options menu is rebuilt and the rate dialog is told.
        if (activity.checkProPurchase()){
            activity.invalidateOptionsMenu();
            activity.rateDialog.onProPurchased();
        }
    }
}
