/*
 * Exchanges configuration and phone data with a connected wearable over the Wearable Data API,
 * with each kind of value stored at its own data-item path. Static put methods encode a value with
 * that path's codec and send it as a data item, and every send reports to one shared logging
 * callback. On the receiving side, an instance's handleDataEvents decodes each incoming item
 * through CODECS_BY_PATH and forwards only values that differ from the last one seen for that
 * path. It combines the handler's answers into one RefreshLevel. A value only round-trips when the
 * path in its put method matches a key registered in the static block.
 */
package com.quavonex.wearsync;

import android.graphics.PorterDuff;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.codec.ConfigChangeHandler;
import com.quavonex.codec.DataConverter;
import com.quavonex.codec.EnumConverter;
import com.quavonex.codec.RefreshLevel;

import timber.log.Timber;

import java.util.HashMap;

public class WearDataSync {
    public static final DataConverter<LocationHolder> LOCATION_CODEC = new LocationCodec();
    public static final DataConverter<Float> PHONE_BATTERY_CODEC = new FloatCodec();
    public static final DataConverter<Integer> OVERLAY_COLOR_CODEC = new IntegerCodec();
    public static final DataConverter<HashMap<String, String>> USER_OVERRIDES_CODEC = new StringMapCodec();
    public static final DataConverter<String> FLAVOR_CODEC = new StringCodec();
    public static final EnumConverter<PorterDuff.Mode> OVERLAY_PORTER_DUFF_CODEC = new EnumConverter<>(PorterDuff.Mode.class);
    public static final DataConverter<PhoneDisconnectedVibrations> PHONE_DISCONNECTED_VIBRATIONS_CODEC = new EnumConverter<>(PhoneDisconnectedVibrations.class);
    public static final EnumConverter<WearVibration> WEAR_VIBRATION_CODEC = new EnumConverter<>(WearVibration.class);
    public static final DataConverter<UserConfiguration> USER_CONFIGURATION_CODEC = new UserConfigurationCodec();
    public static final DataConverter<WeatherDataHolder> WEATHER_CODEC = new WeatherCodec();
    /**
     * Holds raw DataConverter values, so decode has to cast each one to the caller's type. The
     * static block below fills the map once.
     */
    public static final HashMap<String, DataConverter> CODECS_BY_PATH = new HashMap<>();
    private static ResultCallback<DataApi.DataItemResult> RESULT_CALLBACK = new DataSentCallback();

    static {
        // Each put method below writes to one of these ten paths. A path that is not registered
        // here makes decode log an error and return its default.
        CODECS_BY_PATH.put("/userConfig", USER_CONFIGURATION_CODEC);
        CODECS_BY_PATH.put("/weather", WEATHER_CODEC);
        CODECS_BY_PATH.put("/phoneBattery", PHONE_BATTERY_CODEC);
        CODECS_BY_PATH.put("/location", LOCATION_CODEC);
        CODECS_BY_PATH.put("/wearVibrationConfig", WEAR_VIBRATION_CODEC);
        CODECS_BY_PATH.put("/overlayPorterDuff", OVERLAY_PORTER_DUFF_CODEC);
        CODECS_BY_PATH.put("/overlayColor", OVERLAY_COLOR_CODEC);
        CODECS_BY_PATH.put("/userOverrides", USER_OVERRIDES_CODEC);
        CODECS_BY_PATH.put("/flavor", FLAVOR_CODEC);
        CODECS_BY_PATH.put("/phoneDisconnectedVibrationsConfig", PHONE_DISCONNECTED_VIBRATIONS_CODEC);
    }

    /**
     * Last decoded value for each path, kept per instance and updated only by handleDataEvents. A
     * new instance therefore forwards every incoming value once.
     */
    private HashMap<String, Object> lastSentValues = new HashMap<>();

    /**
     * Copies the codec's output into the request's own DataMap, then sends it asynchronously. The
     * result arrives later at RESULT_CALLBACK, so a failure is only logged. Example:
     * putPhoneBattery(api, 0.42f) sends an item at /phoneBattery holding value=0.42.
     */
    private static <T> void putData(final GoogleApiClient googleApi, final String path, final DataConverter<T> codec, final T data) {
        final PutDataMapRequest putDataRequest = PutDataMapRequest.create(path);
        final DataMap dataMap = putDataRequest.getDataMap();
        dataMap.putAll(codec.encode(data));
        final PutDataRequest request = putDataRequest.asPutDataRequest();
        Wearable.DataApi.putDataItem(googleApi, request).setResultCallback(RESULT_CALLBACK);
    }

    public static void putLocation(final GoogleApiClient googleApi, LocationHolder location) {
        putData(googleApi, "/location", LOCATION_CODEC, location);
    }

    public static void putWeather(final GoogleApiClient googleApi, WeatherDataHolder weather) {
        putData(googleApi, "/weather", WEATHER_CODEC, weather);
    }

    public static void putPhoneBattery(final GoogleApiClient googleApi, float phoneBattery) {
        putData(googleApi, "/phoneBattery", PHONE_BATTERY_CODEC, phoneBattery);
    }

    public static void putPhoneDisconnectedVibrations(final GoogleApiClient googleApi, final PhoneDisconnectedVibrations vibrations) {
        putData(googleApi, "/phoneDisconnectedVibrationsConfig", PHONE_DISCONNECTED_VIBRATIONS_CODEC, vibrations);
    }

    public static void putWearVibration(final GoogleApiClient googleApi, final WearVibration wearVibration) {
        putData(googleApi, "/wearVibrationConfig", WEAR_VIBRATION_CODEC, wearVibration);
    }


    public static void putUserConfiguration(final GoogleApiClient googleApi, final UserConfiguration configuration) {
        putData(googleApi, "/userConfig", USER_CONFIGURATION_CODEC, configuration);
    }


    public static void putFlavor(final GoogleApiClient googleApi, final String flavor) {
        putData(googleApi, "/flavor", FLAVOR_CODEC, flavor);
    }

    public static void putOverlayColor(final GoogleApiClient googleApi, final int color) {
        putData(googleApi, "/overlayColor", OVERLAY_COLOR_CODEC, color);
    }

    public static void putOverlayPorterDuff(final GoogleApiClient googleApi, final PorterDuff.Mode porterDuff) {
        putData(googleApi, "/overlayPorterDuff", OVERLAY_PORTER_DUFF_CODEC, porterDuff);
    }

    public static void putUserOverrides(final GoogleApiClient googleApi, final HashMap<String, String> userOverrides) {
        putData(googleApi, "/userOverrides", USER_OVERRIDES_CODEC, userOverrides);
    }

    /**
     * Looks up the codec by exact path and replaces defaultValue with that codec's result, even
     * when the result is null. An unknown path such as "/foo" logs an error and returns
     * defaultValue unchanged. The cast is unchecked, so a wrong T is not caught here.
     */
    public <T> T decode(DataMap data, String path, T defaultValue) {
        if (CODECS_BY_PATH.containsKey(path)) {
            @SuppressWarnings("unchecked")
            final DataConverter<T> codec = (DataConverter<T>) CODECS_BY_PATH.get(path);
            defaultValue = codec.decode(data);
        } else {
            Timber.e("Didn't find anything mayching path: %s", path);
        }
        return defaultValue;

    }

    /**
     * Returns NO_ACTION when the buffer's status is not a success or no value changed. Otherwise
     * the level builds up by escalating through each handler answer in buffer order. Example:
     * "/flavor" holding "a" that arrives in two separate calls reaches the handler only the first
     * time.
     */
    public RefreshLevel handleDataEvents(final DataItemBuffer dataEvents, final ConfigChangeHandler handler) {
        RefreshLevel refreshLevel = RefreshLevel.NO_ACTION;
        if (dataEvents.getStatus().isSuccess()) {
            final int count = dataEvents.getCount();
            for (int i = 0; i < count; i++) {
                final DataItem event = dataEvents.get(i);
                // The item's raw bytes are parsed into a DataMap, and its URI path picks the
                // codec. Passing null as the default means unknown paths give null and are skipped
                // below.
                final DataMap data = DataMap.fromByteArray(event.getData());
                final String path = event.getUri().getPath();
                final Object content = decode(data, path, null);
                // only changed values are passed on to the handler
                if (content != null && (!lastSentValues.containsKey(path) || !lastSentValues.get(path).equals(content))) {
                    // The value is stored before the handler runs, so it counts as seen even if
                    // the handler throws.
                    lastSentValues.put(path, content);
                    refreshLevel = refreshLevel.escalate(handler.apply(path, content));
                }
            }
        }
        return refreshLevel;
    }

}
