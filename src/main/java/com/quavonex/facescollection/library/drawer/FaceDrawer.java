package com.quavonex.facescollection.library.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.facescollection.library.model.FaceModel;
import com.quavonex.facescollection.library.options.FaceOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Draws a face from its model, one centred line each: the time in the user's hours format, the
 * date, the current temperature and today's min and max in the user's unit, the condition, the
 * phone's battery. The flavor chooses the colours; dimmed is white on black.
 */
public class FaceDrawer {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceDrawer(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the face at the given time, or now when time is null. */
    public void draw(FaceModel model, Canvas canvas, Rect bounds, FaceOptions options, boolean dimmed, Calendar time) {
        boolean light = !dimmed && isLight(model.getFlavor());
        int text = light ? Color.BLACK : Color.WHITE;
        int accent = dimmed ? Color.LTGRAY : accent(model.getFlavor(), light);
        UserConfiguration configuration = model.getUserConfiguration();

        paint.setColor(light ? Color.WHITE : Color.BLACK);
        if (options.isRound()) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
        float unit = bounds.height() / 12f;
        Calendar now = time != null ? time : Calendar.getInstance();
        line(canvas, bounds, 4.2f * unit, 2.6f * unit, text, formatTime(configuration, now));
        line(canvas, bounds, 5.4f * unit, 0.9f * unit, text, new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(now.getTime()));
        WeatherDataHolder weather = model.getWeather();
        if (weather != null) {
            line(canvas, bounds, 7.2f * unit, 1.6f * unit, accent, formatTemperature(configuration, weather.getCurTemp()));
            line(canvas, bounds, 8.3f * unit, 0.9f * unit, text, formatTemperature(configuration, weather.getMinTemp()) + " / " + formatTemperature(configuration, weather.getMaxTemp()));
            line(canvas, bounds, 9.3f * unit, 0.9f * unit, text, context.getString(weather.getTodayWeather().getStringResID()));
        }
        if (model.getPhoneBattery() != null) {
            line(canvas, bounds, 10.4f * unit, 0.8f * unit, text, "Phone " + Math.round(model.getPhoneBattery() * 100) + "%");
        }
        if (!dimmed && model.getOverlayMode() != null) {
            canvas.drawColor(model.getOverlayColor(), model.getOverlayMode());
        }
    }

    /** The time in the user's hours format, 24 hours when there is no configuration yet. */
    private static String formatTime(UserConfiguration configuration, Calendar time) {
        boolean twelve = configuration != null && configuration.getHoursFormat() == UserConfiguration.HoursFormat.H12;
        return new SimpleDateFormat(twelve ? "h:mm a" : "HH:mm", Locale.getDefault()).format(time.getTime());
    }

    /** A temperature given in Celsius, in the user's unit, Celsius when there is no configuration yet. */
    private static String formatTemperature(UserConfiguration configuration, float celsius) {
        boolean fahrenheit = configuration != null && configuration.getTempFormat() == UserConfiguration.TempFormat.FAHRENHEIT;
        return fahrenheit ? Math.round(celsius * 1.8f + 32) + "°F" : Math.round(celsius) + "°C";
    }

    private void line(Canvas canvas, Rect bounds, float baseline, float size, int color, String text) {
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(text, bounds.exactCenterX(), bounds.top + baseline, paint);
    }

    /** White flavors (all white, white top or bottom, light ones) draw on white. */
    private static boolean isLight(String flavor) {
        return flavor != null && (flavor.startsWith("allwhite") || flavor.startsWith("white") || flavor.startsWith("light"));
    }

    /** Each flavor has its own hue, darker on a light face so that it stays readable. */
    private static int accent(String flavor, boolean light) {
        float hue = flavor == null ? 45 : Math.abs(flavor.hashCode() % 360);
        return Color.HSVToColor(new float[] {hue, light ? 0.9f : 0.5f, light ? 0.55f : 1f});
    }
}
