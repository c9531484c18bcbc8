package com.quavonex.facescollection.library.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.facescollection.library.model.FaceModel;
import com.quavonex.facescollection.library.options.FaceOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Draws a face from its model, one centred line each: the time in the user's hours format and clock
 * font, the date in the user's pattern, the current temperature in the user's unit, the mini data
 * the user chose (today's min and max by default), the condition, the battery the user chose (the
 * phone's by default). The flavor chooses the colours; dimmed is white on black, or all black when
 * the standby mode says so.
 */
public class FaceDrawer {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Typeface lightFont = Typeface.create("sans-serif-light", Typeface.NORMAL);
    private final Typeface thinFont = Typeface.create("sans-serif-thin", Typeface.NORMAL);

    public FaceDrawer(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the face at the given time, or now when time is null. */
    public void draw(FaceModel model, Canvas canvas, Rect bounds, FaceOptions options, boolean dimmed, Calendar time) {
        // Dimmed is always dark, whatever the flavor.
        boolean light = !dimmed && isLight(model.getFlavor());
        int text = light ? Color.BLACK : Color.WHITE;
        int accent = dimmed ? Color.LTGRAY : accent(model.getFlavor(), light);
        UserConfiguration configuration = model.getUserConfiguration();
        Map<String, String> overrides = model.getUserOverrides();
        // Checked after the colours are found and before any drawing, so the overlay is skipped
        // too.
        if (dimmed && configuration != null && configuration.getStandbyMode() == UserConfiguration.StandbyMode.ALL_BLACK) {
            canvas.drawColor(Color.BLACK);
            return;
        }

        paint.setColor(light ? Color.WHITE : Color.BLACK);
        if (options.isRound()) {
            // A round face fills a circle of half the smaller side; the corners are left as they
            // were.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
        // All positions are twelfths of the height. On a face 320 px high, the unit is 26.67 px,
        // so the time's baseline sits at 112 px and its size is 69 px.
        float unit = bounds.height() / 12f;
        Calendar now = time != null ? time : Calendar.getInstance();
        String font = overrides != null ? overrides.get("fontOra") : null;
        // With no override, the default typeface is used. "Roboto-Thin.ttf" gives the thin font,
        // and any other value gives the light one.
        paint.setTypeface(font == null ? null : "Roboto-Thin.ttf".equals(font) ? thinFont : lightFont);
        line(canvas, bounds, 4.2f * unit, 2.6f * unit, text, formatTime(configuration, now.getTime()));
        // Only the time uses the clock font.
        paint.setTypeface(null);
        // The override is a SimpleDateFormat pattern. A malformed one throws
        // IllegalArgumentException.
        String datePattern = overrides != null && overrides.containsKey("dateFormat") ? overrides.get("dateFormat") : "EEE d MMM";
        line(canvas, bounds, 5.4f * unit, 0.9f * unit, text, new SimpleDateFormat(datePattern, Locale.getDefault()).format(now.getTime()));
        WeatherDataHolder weather = model.getWeather();
        if (weather != null) {
            line(canvas, bounds, 7.2f * unit, 1.6f * unit, accent, formatTemperature(configuration, weather.getCurTemp()));
            line(canvas, bounds, 8.3f * unit, 0.9f * unit, text, miniData(overrides, configuration, weather));
            line(canvas, bounds, 9.3f * unit, 0.9f * unit, text, context.getString(weather.getTodayWeather().getStringResID()));
        }
        // This key shows both batteries, whatever the other two keys say.
        boolean both = shows(overrides, "phoneBatteryDoubleVisible");
        String battery = "";
        if ((both || shows(overrides, "wearBatteryVisible")) && model.getWearBattery() != null) {
            // For example, 0.456 gives "Watch 46%".
            battery = "Watch " + Math.round(model.getWearBattery() * 100) + "%";
        }
        // With no overrides at all, the phone's battery shows by default. Once overrides exist, it
        // shows only if asked for.
        if ((overrides == null || both || shows(overrides, "phoneBatteryVisible")) && model.getPhoneBattery() != null) {
            battery += (battery.isEmpty() ? "" : "  ") + "Phone " + Math.round(model.getPhoneBattery() * 100) + "%";
        }
        if (!battery.isEmpty()) {
            line(canvas, bounds, 10.4f * unit, 0.8f * unit, text, battery);
            if (shows(overrides, "icBatteryVisible")) {
                // A plain battery mark just before the line.
                float right = bounds.exactCenterX() - paint.measureText(battery) / 2 - 0.2f * unit;
                // paint still holds the battery line's text colour.
                canvas.drawRect(right - 0.35f * unit, bounds.top + 9.8f * unit, right, bounds.top + 10.4f * unit, paint);
            }
        }
        // Drawn last so that it tints everything, and only when not dimmed. The colour is 0 until
        // the phone sends one.
        if (!dimmed && model.getOverlayMode() != null) {
            canvas.drawColor(model.getOverlayColor(), model.getOverlayMode());
        }
    }

    /** The time in the user's hours format, 24 hours when there is no configuration yet. */
    private static String formatTime(UserConfiguration configuration, Date time) {
        // For example, 14:05 gives "2:05 PM" in 12-hour format, with a locale-dependent marker.
        boolean twelve = configuration != null && configuration.getHoursFormat() == UserConfiguration.HoursFormat.H12;
        return new SimpleDateFormat(twelve ? "h:mm a" : "HH:mm", Locale.getDefault()).format(time);
    }

    /** True when the user's overrides set that key to "true". */
    private static boolean shows(Map<String, String> overrides, String key) {
        // A missing key or a null map gives false. parseBoolean ignores case.
        return overrides != null && Boolean.parseBoolean(overrides.get(key));
    }

    /**
     * The one mini-data line the overrides choose (the settings set exactly one of the four keys),
     * today's min and max when they choose none.
     */
    private String miniData(Map<String, String> overrides, UserConfiguration configuration, WeatherDataHolder weather) {
        // If more than one key is set, the first in this order wins.
        if (shows(overrides, "sunriseSunsetVisible")) {
            return formatTime(configuration, weather.getSunrise()) + " / " + formatTime(configuration, weather.getSunset());
        } else if (shows(overrides, "humidityPressureVisible")) {
            // The casts truncate, so 64.9 shows as 64.
            return (int) weather.getHumidity() + "%  " + (int) weather.getPressure() + "mb";
        } else if (shows(overrides, "meteo3daysVisible")) {
            return condition(weather.getTomorrowWeather()) + " / " + condition(weather.getDayAfterTomorrowWeather()) + " / " + condition(weather.getThirdDayWeather());
        }
        return formatTemperature(configuration, weather.getMinTemp()) + " / " + formatTemperature(configuration, weather.getMaxTemp());
    }

    private String condition(WeatherCondition condition) {
        return context.getString(condition.getStringResID());
    }

    /** A temperature given in Celsius, in the user's unit, Celsius when there is no configuration yet. */
    private static String formatTemperature(UserConfiguration configuration, float celsius) {
        boolean fahrenheit = configuration != null && configuration.getTempFormat() == UserConfiguration.TempFormat.FAHRENHEIT;
        // For example, 21.5 °C gives round(70.7) = 71 °F, or round(21.5) = 22 °C.
        return fahrenheit ? Math.round(celsius * 1.8f + 32) + "°F" : Math.round(celsius) + "°C";
    }

    private void line(Canvas canvas, Rect bounds, float baseline, float size, int color, String text) {
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(text, bounds.exactCenterX(), bounds.top + baseline, paint);
    }

    /** White flavors (all white, white top or bottom, light ones) draw on white. */
    private static boolean isLight(String flavor) {
        // Prefix match, so any flavor name starting with these counts as light.
        return flavor != null && (flavor.startsWith("allwhite") || flavor.startsWith("white") || flavor.startsWith("light"));
    }

    /** Each flavor has its own hue, darker on a light face so that it stays readable. */
    private static int accent(String flavor, boolean light) {
        // hashCode % 360 lies between -359 and 359, so abs gives a hue of 0 to 359. A null flavor
        // gets 45.
        float hue = flavor == null ? 45 : Math.abs(flavor.hashCode() % 360);
        // Light faces get higher saturation and lower brightness, so the hue reads on white.
        return Color.HSVToColor(new float[] {hue, light ? 0.9f : 0.5f, light ? 0.55f : 1f});
    }
}
