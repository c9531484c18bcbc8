/*
 * Weather watch face service built on BaseFaceService. It logs unknown update paths and reports no
 * action for them, keeps its data in a folder on external storage, wraps the base tick in debug
 * logs, and builds the face's system UI style.
 */
package com.quavonex.weatherwatchface;

import android.os.Environment;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;

import timber.log.Timber;

import com.quavonex.crosspromotion.action.ActionResult;
import com.quavonex.facescollection.library.BaseFaceService;

import java.io.File;

public class WWService extends BaseFaceService {
    @Override
    public ActionResult onUnknownPathUpdate(String path, Object params) {
        Timber.d("onUnknownPathUpdate: Path: %s", path);
        // Unrecognized paths are not treated as errors; the caller gets NO_ACTION.
        return ActionResult.NO_ACTION;
    }

    @Override
    protected File getDataDirectory() {
        // Names a folder under the external storage root; this method does not create it.
        return new File(Environment.getExternalStorageDirectory(), "weatherwatchface");
    }

    @Override
    public void tick() {
        Timber.d("tick start");
        super.tick();
        Timber.d("tick end");
    }

    @Override
    public WatchFaceStyle.Builder createWatchFaceStyle() {
        // Hides the system clock and the unread indicator, and centres the hotword indicator at
        // the bottom and the status bar at the top.
        return new WatchFaceStyle.Builder(this)
                .setCardPeekMode(0)
                .setBackgroundVisibility(0)
                .setAmbientPeekMode(0)
                .setPeekOpacityMode(0)
                .setViewProtectionMode(3)
                .setHotwordIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setShowSystemUiTime(false)
                .setShowUnreadCountIndicator(false)
                .setCardProgressMode(0)
                .setStatusBarGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
