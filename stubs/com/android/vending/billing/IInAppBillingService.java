// Stand-in for Google Play's in-app billing service (the AIDL interface IInAppBillingService, API 3),
// a billing service that can't be had here. Stub is the store's side of the binder: it answers
// unpaid. getPurchases gives RESPONSE_CODE 0 and only the items that a test's own recordPurchase
// call added (none otherwise); getBuyIntent answers as a store that can't sell here
// (RESPONSE_CODE 3, billing unavailable, no buy intent).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private final ArrayList<String> ownedItems = new ArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            // A binder from another process gives null here. Generated AIDL code wraps such a
            // binder in a proxy instead.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        /** For a test's own call only: the user bought the item. */
        public void recordPurchase(String sku) {
            ownedItems.add(sku);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle owned = new Bundle();
            owned.putInt("RESPONSE_CODE", 0);
            // Only the item list is given. The Play service also returns purchase data and
            // signature lists, which read as null here.
            owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(ownedItems));
            return owned;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 3);
            return answer;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
