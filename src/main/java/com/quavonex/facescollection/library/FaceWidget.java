/*
 * A SurfaceView that paints a face model onto its own surface through a pluggable drawer. Painting
 * happens only through redraw(), which locks the holder's canvas and sets the drawing flag so that
 * draw() accepts the call, then posts the canvas. Any other call to draw() throws. The surface
 * callbacks track whether the surface exists; a redraw requested before it is created is held in a
 * pending flag and run in surfaceCreated. Nothing is painted unless the drawer, the model and the
 * options are all set.
 */
package com.quavonex.facescollection.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quavonex.facescollection.library.options.FaceOptions;
import com.quavonex.facescollection.library.model.FaceModel;
import com.quavonex.facescollection.library.drawer.FaceDrawer;

public class FaceWidget extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Passed unchanged to the drawer on each paint; changing it does not repaint until redraw() is
     * called.
     */
    private boolean dimmed = false;
    private FaceDrawer drawer;
    private boolean drawing = false;
    private FaceModel faceData;
    private boolean surfaceReady = false;
    private boolean redrawPending = false;
    private FaceOptions options;
    /**
     * Reused on every paint and reset to the full canvas size, so a 320x320 canvas gives bounds
     * (0, 0, 320, 320).
     */
    private transient Rect bounds = new Rect();

    public FaceWidget(Context context) {
        this(context, null);
    }

    public FaceWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public void redraw() {
        if (this.surfaceReady) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null when no surface is available; draw() then paints
                // nothing, and the finally block posts only a canvas that was actually locked.
                canvas = getHolder().lockCanvas();
                this.drawing = true;
                draw(canvas);
                this.drawing = false;
            } finally {
                if (canvas != null) {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
        } else {
            // Surface not created yet; redraw once it is.
            this.redrawPending = true;
        }
    }

    // Only allowed from redraw(), which holds the locked surface canvas.
    @Override
    public void draw(Canvas canvas) {
        // The flag is set only inside redraw(), so this separates a paint onto the locked surface
        // canvas from any other call, which reaches the throw below.
        if (this.drawing) {
            if (!(this.drawer == null || this.faceData == null || this.options == null || canvas == null)) {
                this.bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
                this.drawer.draw(this.faceData, canvas, this.bounds, this.options, this.dimmed, null);
            }
            return;
        }
        throw new RuntimeException("not in redraw");
    }

    public FaceDrawer getDrawer() {
        return this.drawer;
    }

    public void setDrawer(FaceDrawer drawer) {
        this.drawer = drawer;
        invalidate();
    }

    /**
     * Like setOptions and setNewDimmedStatus, this only stores the value; callers must call
     * redraw() to show it.
     */
    public void setFaceData(FaceModel faceData) {
        this.faceData = faceData;
    }

    public void setOptions(FaceOptions options) {
        this.options = options;
    }

    public void setNewDimmedStatus(boolean dimmed) {
        this.dimmed = dimmed;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceReady = true;
        // Replays a redraw that was asked for while no surface existed.
        if (this.redrawPending) {
            redraw();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // From here until the next surfaceCreated, redraw() defers instead of locking the canvas.
        this.surfaceReady = false;
    }
}
