/*
 * Keeps a watch face in step with the phone's settings and draws it. When its engine is created it
 * loads the bytes kept on disk, then connects to the Wearable data layer and reads all data items
 * on connect and on each data change. Any item whose bytes differ from the last ones seen for its
 * path is stored, written to disk and routed through the dispatcher into model by the on*
 * callbacks below. Changes returning REDRAW, each time tick and each battery broadcast invalidate
 * the engine, and its onDraw hands model to the FaceDrawer.
 */
package com.quavonex.facescollection.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.codec.ConfigChangeDispatcher;
import com.quavonex.codec.ConfigValueHandler;
import com.quavonex.codec.RefreshLevel;
import com.quavonex.crosspromotion.action.ActionResult;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.facescollection.library.drawer.FaceDrawer;
import com.quavonex.facescollection.library.model.FaceModel;
import com.quavonex.facescollection.library.options.FaceOptions;
import com.quavonex.wearsync.WearDataSync;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A watch face of the faces library. Its engine reads the phone's data items and every later
 * change, decodes each with WearDataSync into the face's model (through a ConfigChangeDispatcher),
 * hands the items of other paths to onUnknownPathUpdate, keeps what it received under
 * getDataDirectory() for its next start, and draws the model with a FaceDrawer on each tick and on
 * each change that asks for it. It vibrates as the user's wear vibration says: on the tick of each
 * full hour, or when a new weather item arrives.
 */
public abstract class BaseFaceService extends CanvasWatchFaceService implements ConfigValueHandler {
    /**
     * Shared state: written by the on* callbacks and the battery receiver, and read by tick,
     * onDataItems and onDraw.
     */
    protected final FaceModel model = new FaceModel();
    private final WearDataSync sync = new WearDataSync();
    /**
     * Built with this service, so each decoded value comes back to the on* methods below.
     */
    private final ConfigChangeDispatcher dispatcher = new ConfigChangeDispatcher(this);
    /**
     * Holds the last bytes seen per path, filled by restore and onDataItems. An item whose bytes
     * equal its entry is skipped, so rereading all items on each change applies only the ones that
     * changed.
     */
    private final Map<String, byte[]> received = new HashMap<>();
    /**
     * Null until onCreateEngine runs, which is why tick checks it.
     */
    private FaceEngine engine;

    /**
     * Called with the raw DataMap for paths WearDataSync has no codec for, and with the decoded
     * value for coded paths the dispatcher has no case for.
     */
    public abstract ActionResult onUnknownPathUpdate(String path, Object params);

    protected abstract File getDataDirectory();

    public abstract WatchFaceStyle.Builder createWatchFaceStyle();

    @Override
    public Engine onCreateEngine() {
        engine = new FaceEngine();
        return engine;
    }

    /** Each minute: vibrates at a full hour if the user asks for it, and draws the face again. */
    public void tick() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // Only a tick that falls on minute 0 vibrates: at 14:00 with EVERY_HOUR it buzzes, at
        // 14:01 it doesn't.
        if (now.get(Calendar.MINUTE) == 0 && model.getWearVibration() == WearVibration.EVERY_HOUR) {
            vibrate();
        }
        if (engine != null) {
            engine.invalidate();
        }
    }

    /** Routes one data item into the model; true when the face must be drawn again. */
    private boolean apply(String path, byte[] data) {
        // Parsed before the path check so that unknown paths also get a DataMap.
        DataMap dataMap = DataMap.fromByteArray(data);
        if (!WearDataSync.CODECS_BY_PATH.containsKey(path)) {
            onUnknownPathUpdate(path, dataMap);
            return false;
        }
        // Only REDRAW counts; NO_ACTION, or a null from the handler, gives false.
        return dispatcher.apply(path, sync.decode(dataMap, path, null)) == RefreshLevel.REDRAW;
    }

    private void onDataItems(DataItemBuffer items) {
        // Collected over the whole buffer, so the face is invalidated once rather than once per
        // item.
        boolean redraw = false;
        for (int i = 0; i < items.getCount(); i++) {
            DataItem item = items.get(i);
            String path = item.getUri().getPath();
            // With no entry yet, received.get returns null and Arrays.equals is false for any
            // non-null data, so the first item of a path is always applied.
            if (!Arrays.equals(item.getData(), received.get(path))) {
                received.put(path, item.getData());
                keep(path, item.getData());
                redraw |= apply(path, item.getData());
                // Checked for each changed weather item, so a new forecast vibrates once under
                // EVERY_WEATHER_UPDATE. Restored items go through apply only and never vibrate.
                if ("/weather".equals(path) && model.getWearVibration() == WearVibration.EVERY_WEATHER_UPDATE) {
                    vibrate();
                }
            }
        }
        if (redraw) {
            engine.invalidate();
        }
    }

    /** Wait 0 ms, vibrate 500, pause 250, vibrate 300, once. */
    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[]{0, 500, 250, 300}, -1);
    }

    /**
     * Writes one file per path, named by the URL-encoded path (for example "/weather" becomes
     * "%2Fweather"), so slashes don't create folders and each write replaces the last. A failed
     * write is only logged, and the value stays in memory.
     */
    private void keep(String path, byte[] data) {
        File directory = getDataDirectory();
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, URLEncoder.encode(path, "UTF-8")))) {
            out.write(data);
        } catch (IOException e) {
            Timber.e(e, "Can't keep %s", path);
        }
    }

    /**
     * Reads every kept file back: the name decodes to its path, and the bytes go into received and
     * through apply, whose redraw result is ignored. listFiles gives null when the directory is
     * missing, and then the loop runs zero times; a file that fails to read or decode is logged
     * and skipped.
     */
    private void restore() {
        File[] kept = getDataDirectory().listFiles();
        for (File file : kept != null ? kept : new File[0]) {
            try {
                String path = URLDecoder.decode(file.getName(), "UTF-8");
                byte[] data = Files.readAllBytes(file.toPath());
                received.put(path, data);
                apply(path, data);
            } catch (IOException | RuntimeException e) {
                Timber.e(e, "Can't read %s", file);
            }
        }
    }

    /**
     * Owns the data-layer client and the battery receiver; onCreate sets them up and onDestroy
     * tears them down in reverse order.
     */
    private class FaceEngine extends Engine implements GoogleApiClient.ConnectionCallbacks, DataApi.DataListener {
        private final FaceDrawer drawer = new FaceDrawer(BaseFaceService.this);
        /**
         * isScreenRound exists only from API 23, so older watches are drawn as square.
         */
        private final FaceOptions options = new FaceOptions(Build.VERSION.SDK_INT >= 23 && getResources().getConfiguration().isScreenRound());
        private GoogleApiClient client;
        private final BroadcastReceiver battery = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A fraction from level over scale, for example 45 of 100 gives 0.45; missing
                // extras give 0 / 100 = 0.
                model.setWearBattery(intent.getIntExtra("level", 0) / (float) intent.getIntExtra("scale", 100));
                invalidate();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setWatchFaceStyle(createWatchFaceStyle().build());
            // Restore runs before the client connects, so kept values are already in model and
            // received when live items are compared with them.
            restore();
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current level at once.
            registerReceiver(battery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            client = new GoogleApiClient.Builder(BaseFaceService.this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .build();
            client.connect();
        }

        @Override
        public void onDestroy() {
            Wearable.DataApi.removeListener(client, this);
            client.disconnect();
            unregisterReceiver(battery);
            super.onDestroy();
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            // Listening starts before the first read, so a change arriving in between still
            // triggers a reread.
            Wearable.DataApi.addListener(client, this);
            readItems();
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            // The events themselves are not used: every item is read again, and received skips the
            // unchanged ones.
            readItems();
        }

        private void readItems() {
            Wearable.DataApi.getDataItems(client).setResultCallback(BaseFaceService.this::onDataItems);
        }

        @Override
        public void onTimeTick() {
            tick();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            drawer.draw(model, canvas, bounds, options, isInAmbientMode(), Calendar.getInstance());
        }
    }

    /**
     * Reached only for paths that have a codec but no case in the dispatcher, since apply sends
     * paths without a codec to onUnknownPathUpdate itself.
     */
    @Override
    public RefreshLevel onOtherSetting(String path, Object value) {
        onUnknownPathUpdate(path, value);
        return RefreshLevel.NO_ACTION;
    }

    /**
     * Returns NO_ACTION here, for location and for disconnect vibrations, since the drawer reads
     * none of these values; the other callbacks return REDRAW.
     */
    @Override
    public RefreshLevel onWearVibration(WearVibration wearVibration) {
        model.setWearVibration(wearVibration);
        return RefreshLevel.NO_ACTION;
    }

    @Override
    public RefreshLevel onWeather(WeatherDataHolder weatherDataHolder) {
        model.setWeather(weatherDataHolder);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onUserConfig(UserConfiguration userConfiguration) {
        model.setUserConfiguration(userConfiguration);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onPhoneBattery(float phoneBattery) {
        model.setPhoneBattery(phoneBattery);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onLocation(LocationHolder locationHolder) {
        model.setLocation(locationHolder);
        return RefreshLevel.NO_ACTION;
    }

    @Override
    public RefreshLevel onOverlayMode(PorterDuff.Mode mode) {
        model.setOverlayMode(mode);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onOverlayColor(int color) {
        model.setOverlayColor(color);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onUserOverrides(HashMap<String, String> overrides) {
        model.setUserOverrides(overrides);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onFlavor(String flavor) {
        model.setFlavor(flavor);
        return RefreshLevel.REDRAW;
    }

    @Override
    public RefreshLevel onPhoneDisconnectedVibrations(PhoneDisconnectedVibrations phoneDisconnectedVibrations) {
        model.setPhoneDisconnectedVibrations(phoneDisconnectedVibrations);
        return RefreshLevel.NO_ACTION;
    }
}
