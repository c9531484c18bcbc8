// Stand-in for Branch's deep-link service (io.branch.referral), a link service that can't be had
// here: initSession hands the listener the query parameters of the link that opened the activity
// as the referring JSON, or an error when there is no link.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static final Branch INSTANCE = new Branch();

    public static Branch getInstance(Context context) {
        return INSTANCE;
    }

    public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        if (data == null) {
            listener.onInitFinished(new JSONObject(), new BranchError());
            return false;
        }
        JSONObject referringParams = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                referringParams.put(name, data.getQueryParameter(name));
            }
        } catch (JSONException e) {
            listener.onInitFinished(referringParams, new BranchError());
            return false;
        }
        listener.onInitFinished(referringParams, null);
        return true;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
