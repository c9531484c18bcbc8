// Stand-in for the OneSignal push service (com.onesignal), a service that can't be had here: init
// starts nothing; the tags sent are kept on this device, as the service keeps a user's tags, and
// getTags hands them over.
package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    private static JSONObject tags = new JSONObject();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        try {
            tags.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void getTags(GetTagsHandler handler) {
        handler.tagsAvailable(tags);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        public void init() {
        }
    }
}
