// Stand-in for the Wear support library's canvas watch face service: a WallpaperService whose
// Engine draws a frame through onDraw(Canvas, Rect) on the surface the watch gives it
// (onSurfaceCreated / onSurfaceChanged), hears each minute from the system's time tick broadcast
// and enters or leaves ambient mode on the watch's commands (COMMAND_ENTER_AMBIENT,
// COMMAND_EXIT_AMBIENT through onCommand). The style it is given is only kept.
package android.support.wearable.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WallpaperService {
    public static final String COMMAND_ENTER_AMBIENT = "android.support.wearable.watchface.ENTER_AMBIENT";
    public static final String COMMAND_EXIT_AMBIENT = "android.support.wearable.watchface.EXIT_AMBIENT";

    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder surface;
        private boolean ambient;
        private WatchFaceStyle style;
        private final BroadcastReceiver timeTick = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeTick();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            registerReceiver(timeTick, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(timeTick);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            surface = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surface = holder;
            invalidate();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            surface = null;
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            boolean enter = COMMAND_ENTER_AMBIENT.equals(action);
            if ((enter || COMMAND_EXIT_AMBIENT.equals(action)) && enter != ambient) {
                ambient = enter;
                onAmbientModeChanged(enter);
            }
            return null;
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            // Only kept here. The library's engine passes the style on to the system.
            this.style = style;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Draws a frame now on the watch's surface, when it has given one. */
        public void invalidate() {
            // Draws at once on the calling thread. The library's invalidate only schedules onDraw.
            SurfaceHolder holder = surface;
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas != null) {
                try {
                    onDraw(canvas, holder.getSurfaceFrame());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
