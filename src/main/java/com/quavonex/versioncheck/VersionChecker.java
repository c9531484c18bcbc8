package com.quavonex.versioncheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Tells an update apart from a plain start: compares the installed versionCode with the one stored
 * at the last start, stores the new one and logs the update.
 */
public class VersionChecker {
    /**
     * Created eagerly and holds no state of its own; all state is in the preferences.
     */
    private static final VersionChecker INSTANCE = new VersionChecker();

    public static VersionChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("versioncheck", Context.MODE_PRIVATE);
        // -1 means no code was stored yet, since Android versionCodes are positive.
        int storedVersionCode = preferences.getInt("versionCode", -1);
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VersionChecker", "No package info", e);
            // Nothing is stored, so the next start compares against the same stored code.
            return;
        }
        if (storedVersionCode != versionCode) {
            preferences.edit().putInt("versionCode", versionCode).apply();
            // On the first start the code is stored but no update is logged.
            if (storedVersionCode != -1) {
                Log.i("VersionChecker", "Updated from " + storedVersionCode + " to " + versionCode);
            }
        }
    }
}
