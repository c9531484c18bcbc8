// Stand-in for the Wear support library's watch face style builder, under the name WWService calls
// it by. A watch face hands it to its engine (CanvasWatchFaceService.Engine.setWatchFaceStyle); as
// WWService's own comment says that these names don't tell what each value sets, the stand-in only
// keeps each call's value under the call's name.
package android.support.wearable.watchface;

import android.app.Service;

import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public l(Service service) {
    }

    private l set(String call, Object value) {
        values.put(call, value);
        return this;
    }

    public l a(int value) {
        return set("a(int)", value);
    }

    public l b(int value) {
        return set("b(int)", value);
    }

    public l c(int value) {
        return set("c(int)", value);
    }

    public l d(int value) {
        return set("d(int)", value);
    }

    public l e(int value) {
        return set("e(int)", value);
    }

    public l f(int value) {
        return set("f(int)", value);
    }

    public l h(int value) {
        return set("h(int)", value);
    }

    public l i(int value) {
        return set("i(int)", value);
    }

    public l a(boolean value) {
        return set("a(boolean)", value);
    }

    public l b(boolean value) {
        return set("b(boolean)", value);
    }

    @Override
    public String toString() {
        return "WatchFaceStyle" + values;
    }
}
