package com.quavonex.weatherwatchface;

import android.os.Environment;
import android.support.wearable.watchface.l;

import timber.log.Timber;

import com.quavonex.crosspromotion.action.ActionResult;
import com.quavonex.facescollection.library.BaseFaceService;

import java.io.File;

public class WWService extends BaseFaceService {
    @Override
    public ActionResult onUnknownPathUpdate(String path, Object params) {
        // Unhandled paths are logged and ignored.
        Timber.d("onUnknownPathUpdate: Path: %s", path);
        return ActionResult.NO_ACTION;
    }

    @Override
    protected File getDataDirectory() {
        // Data lives in a "weatherwatchface" folder at the root of external storage.
        return new File(Environment.getExternalStorageDirectory(), "weatherwatchface");
    }

    @Override
    public void tick() {
        Timber.d("tick start");
        super.tick();
        Timber.d("tick end");
    }

    @Override
    public l createWatchFaceStyle() {
        // Builder values are passed as they stand; the method names do not say what each one sets.
        return new l(this)
                .a(0)
                .c(0)
                .d(0)
                .e(0)
                .f(3)
                .i(81)
                .a(false)
                .b(false)
                .b(0)
                .h(49);
    }
}
