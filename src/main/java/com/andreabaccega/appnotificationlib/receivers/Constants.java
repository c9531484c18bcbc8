/*
 * Shared preference file name and keys the receivers use to persist the next check time and the
 * last command id.
 */
package com.andreabaccega.appnotificationlib.receivers;

class Constants {
    public static final String TAG = "ANL";
    public static final String SP_NAME = "appnotificationlib_prefs";
    public static final String SP_KEY_LAST_SCHEDULED_CHECK = "SP_KEY_LASTCHECK";

    public static final String SP_KEY_LAST_COMMAND_ID = "SP_KEY_LAST_COMMAND_ID";
}
