// Stand-in for the Wear support library's watch face style and its builder. A watch face builds one
// and hands it to its engine (CanvasWatchFaceService.Engine.setWatchFaceStyle); the stand-in only
// keeps each setter's value under the setter's name.
package android.support.wearable.watchface;

import android.app.Service;

import java.util.LinkedHashMap;
import java.util.Map;

public class WatchFaceStyle {
    private final Map<String, Object> values;

    private WatchFaceStyle(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "WatchFaceStyle" + values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        /**
         * The service is ignored in this stub, while the support library's style records the watch
         * face service's component.
         */
        public Builder(Service service) {
        }

        private Builder set(String setter, Object value) {
            values.put(setter, value);
            return this;
        }

        public Builder setCardPeekMode(int peekMode) {
            return set("cardPeekMode", peekMode);
        }

        public Builder setCardProgressMode(int cardProgressMode) {
            return set("cardProgressMode", cardProgressMode);
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            return set("backgroundVisibility", backgroundVisibility);
        }

        public Builder setAmbientPeekMode(int ambientPeekMode) {
            return set("ambientPeekMode", ambientPeekMode);
        }

        public Builder setPeekOpacityMode(int peekOpacityMode) {
            return set("peekOpacityMode", peekOpacityMode);
        }

        public Builder setViewProtectionMode(int viewProtectionMode) {
            return set("viewProtectionMode", viewProtectionMode);
        }

        public Builder setHotwordIndicatorGravity(int hotwordIndicatorGravity) {
            return set("hotwordIndicatorGravity", hotwordIndicatorGravity);
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            return set("statusBarGravity", statusBarGravity);
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            return set("showSystemUiTime", showSystemUiTime);
        }

        public Builder setShowUnreadCountIndicator(boolean show) {
            return set("showUnreadCountIndicator", show);
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(new LinkedHashMap<>(values));
        }
    }
}
