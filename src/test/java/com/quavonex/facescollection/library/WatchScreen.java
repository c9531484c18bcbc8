/*
 * A SurfaceHolder whose canvas draws into an in-memory bitmap. Each lockCanvas call clears the
 * recorded texts and typefaces, so the two lists hold only what was drawn since the last lock,
 * index for index. The lifecycle and format methods do nothing, and getSurface returns null.
 */
package com.quavonex.facescollection.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a watch's screen, a bitmap that a face draws on, with the texts of its last frame and
 * the typeface of each.
 */
public class WatchScreen implements SurfaceHolder {
    public final Bitmap bitmap;
    public final List<String> texts = new ArrayList<>();
    public final List<Typeface> typefaces = new ArrayList<>();
    private final Canvas canvas;

    public WatchScreen(int size) {
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Only the four-argument drawText is overridden, so text drawn through other drawText
        // overloads is not recorded.
        canvas = new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                // Added even when null, which keeps both lists the same length.
                typefaces.add(paint.getTypeface());
                super.drawText(text, x, y, paint);
            }
        };
    }

    @Override
    public Canvas lockCanvas() {
        texts.clear();
        typefaces.clear();
        return canvas;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole frame counts as redrawn and the lists are
        // cleared.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        // A new Rect is returned on each call, matching the bitmap's size.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }
}
