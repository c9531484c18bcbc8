/*
 * Holds the watch face's settings and carries them across a Wearable DataMap: temperature unit, 12
 * or 24 hour time, colour style, vibration, clock font, standby look, and which small data panel
 * to show. Each setting is an enum sent as its ordinal, so toDataMap and the DataMap constructor
 * rely on both ends using the same constant order. The enums also hold the Android resource ids
 * the display needs: colours and backgrounds for each style, and a container view id for each
 * mini-data panel. Only the widget style can change after construction.
 */
package com.quavonex.weatherwatchface.common;

import com.google.android.gms.wearable.DataMap;

public class WidgetConfiguration {
    public static final String DMKEY_TEMP_FORMAT = "DMKEY_TEMP_FORMAT";
    public static final String DMKEY_TIME_FORMAT = "DMKEY_TIME_FORMAT";
    public static final String DMKEY_WIDGET_STYLE = "DMKEY_WIDGET_STYLE";
    public static final String DMKEY_VIBRATION_STYLE = "DMKEY_VIBRATION_STYLE";
    public static final String DMKEY_CLOCKFONT = "DMKEY_CLOCKFONT";
    public static final String DMKEY_STANDBYMODE = "DMKEY_STANDBYMODE";
    public static final String DMKEY_MINIDATA_TYPE = "DMKEY_MINIDATA_TYPE";

    /**
     * The DataMap constructor always sets all seven fields; a null can only come from the other
     * two constructors or from setWidgetStyle.
     */
    private TempFormat temperatureFormat;
    private TimeFormat timeFormat;
    private WidgetStyle widgetStyle;
    private VibrationStyle vibrationStyle;
    private ClockFont clockFont;
    private StandbyMode standbyMode;
    private CustomMiniData miniDataType;

    /**
     * Copies each setting from conf, so calling setWidgetStyle on the copy leaves conf unchanged.
     */
    public WidgetConfiguration(WidgetConfiguration conf) {
        this.temperatureFormat = conf.temperatureFormat;
        this.timeFormat = conf.timeFormat;
        this.widgetStyle = conf.widgetStyle;
        this.vibrationStyle = conf.vibrationStyle;
        this.clockFont = conf.clockFont;
        this.standbyMode = conf.standbyMode;
        this.miniDataType = conf.miniDataType;
    }

    /**
     * Stores each argument as given, with no checks or defaults applied.
     */
    public WidgetConfiguration(TempFormat temperatureFormat, TimeFormat timeFormat, WidgetStyle widgetStyle, VibrationStyle vibrationStyle, ClockFont clockFont, StandbyMode standbyMode, CustomMiniData customMiniData) {
        this.temperatureFormat = temperatureFormat;
        this.timeFormat = timeFormat;
        this.widgetStyle = widgetStyle;
        this.vibrationStyle = vibrationStyle;
        this.clockFont = clockFont;
        this.standbyMode = standbyMode;
        this.miniDataType = customMiniData;
    }

    /**
     * Reverses toDataMap by indexing each enum's values() with the stored ordinal; an ordinal past
     * the end throws ArrayIndexOutOfBoundsException. Six keys are read with no explicit default.
     * The mini-data key defaults to 0, which is MINMAX_TEMPS, so a map that lacks it still yields
     * a complete configuration.
     */
    public WidgetConfiguration(DataMap fromDataMap) {
        this.temperatureFormat = TempFormat.values()[fromDataMap.getInt(DMKEY_TEMP_FORMAT)];
        this.timeFormat = TimeFormat.values()[fromDataMap.getInt(DMKEY_TIME_FORMAT)];
        this.widgetStyle = WidgetStyle.values()[fromDataMap.getInt(DMKEY_WIDGET_STYLE)];
        this.vibrationStyle = VibrationStyle.values()[fromDataMap.getInt(DMKEY_VIBRATION_STYLE)];
        this.clockFont = ClockFont.values()[fromDataMap.getInt(DMKEY_CLOCKFONT)];
        this.standbyMode = StandbyMode.values()[fromDataMap.getInt(DMKEY_STANDBYMODE)];
        this.miniDataType = CustomMiniData.values()[fromDataMap.getInt(DMKEY_MINIDATA_TYPE,0)];
    }

    public TempFormat getTemperatureFormat() {
        return temperatureFormat;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public WidgetStyle getWidgetStyle() {
        return widgetStyle;
    }

    public VibrationStyle getVibrationStyle() {
        return vibrationStyle;
    }

    public ClockFont getClockFont() {
        return clockFont;
    }

    /**
     * The only setter; every other setting is fixed once the object is built.
     */
    public void setWidgetStyle(WidgetStyle widgetStyle) {
        this.widgetStyle = widgetStyle;
    }

    public StandbyMode getStandbyMode() {
        return standbyMode;
    }

    public CustomMiniData getMiniDataType() {
        return miniDataType;
    }

    /**
     * Every field but the mini-data type must be non-null or ordinal() throws NullPointerException. The three-argument
     * constructor and setWidgetStyle accept null without checking.
     */
    public DataMap toDataMap() {
        DataMap dm = new DataMap();

        dm.putInt(DMKEY_TEMP_FORMAT,temperatureFormat.ordinal());
        dm.putInt(DMKEY_TIME_FORMAT,timeFormat.ordinal());
        dm.putInt(DMKEY_WIDGET_STYLE,widgetStyle.ordinal());
        dm.putInt(DMKEY_VIBRATION_STYLE,vibrationStyle.ordinal());
        dm.putInt(DMKEY_CLOCKFONT,clockFont.ordinal());
        dm.putInt(DMKEY_STANDBYMODE,standbyMode.ordinal());
        // Written only when set (the test screen sends none); the reading side takes MINMAX_TEMPS when it is absent.
        if (miniDataType != null) dm.putInt(DMKEY_MINIDATA_TYPE,miniDataType.ordinal());

        return dm;
    }

    /**
     * Like every enum in this class, it is sent as its ordinal, so the order of its constants is
     * part of the DataMap format.
     */
    public enum TempFormat {
        C,F
    }

    public enum TimeFormat {
        TWENTY_FOR,TWELVE
    }

    /**
     * Each constant lists five resource ids in constructor order: the top background colour, the
     * bottom background drawable, the top text colour, the bottom text colour and the bottom icon
     * colour. The second is always a drawable and the other four are colour resources.
     */
    public enum WidgetStyle {
        ALL_BLACK(android.R.color.black,R.drawable.bg_black,android.R.color.white,android.R.color.white,android.R.color.white),
        ALL_WHITE(android.R.color.white,R.drawable.bg_white,android.R.color.black,android.R.color.black,android.R.color.black),
        WHITE_TOP_BLACK_BOTTOM(android.R.color.white,R.drawable.bg_black,android.R.color.black,android.R.color.white,android.R.color.white),
        WHITE_BOTTOM_BLACK_TOP(android.R.color.black,R.drawable.bg_white,android.R.color.white,android.R.color.black,android.R.color.black),
        WHITE_TOP_BLACK_BOTTOM_YELLOWICONS(android.R.color.white,R.drawable.bg_black,android.R.color.black,android.R.color.white,R.color.giallo),
        BLACK_TOP_BLACK_BOTTOM_YELLOWICONS(android.R.color.black,R.drawable.bg_black,android.R.color.white,android.R.color.white,R.color.giallo),
        BLACK_TOP_ACQUA_BOTTOM(android.R.color.black,R.drawable.bg_aqua,android.R.color.white,android.R.color.white,R.color.giallo),
        WHITE_TOP_MAGENTA_BOTTOM_TEXTANDICONSWHITE(android.R.color.white,R.drawable.bg_magenta_black,android.R.color.black,android.R.color.white,android.R.color.white),
        BLACK_TOP_MAGENTA_BOTTOM_TEXTANDICONSWHITE(android.R.color.black,R.drawable.bg_magenta_black,android.R.color.white,android.R.color.white,android.R.color.white),
        AQUA_TOP_MAGENTA_BOTTOM_TEXTWHITE_ICONSYELLOW(R.color.verdeazzurroacqua,R.drawable.bg_magenta_yellow,android.R.color.white,android.R.color.white,R.color.giallo)
        ;

        private final int topBgRes;
        private final int bottomBgRes;
        private final int topTextColorRes;
        private final int bottomTextColorRes;
        private final int bottomIconsColorRes;

        WidgetStyle(int topBgRes,int bottomBgRes,int topTextColorRes,int bottomTextColorRes,int bottomIconsColorRes) {
            this.topBgRes=topBgRes;
            this.bottomBgRes=bottomBgRes;
            this.topTextColorRes=topTextColorRes;
            this.bottomTextColorRes=bottomTextColorRes;
            this.bottomIconsColorRes=bottomIconsColorRes;
        }

        public int getTopBgRes() {
            return topBgRes;
        }

        public int getBottomBgRes() {
            return bottomBgRes;
        }

        public int getTopTextColorRes() {
            return topTextColorRes;
        }

        public int getBottomTextColorRes() {
            return bottomTextColorRes;
        }

        public int getBottomIconsColorRes() {
            return bottomIconsColorRes;
        }
    }

    public enum VibrationStyle {
        NEVER,EVERY_HOUR,EVERY_WEATHER_UPDATE
    }

    public enum ClockFont {
        THIN,LIGHT
    }

    public enum StandbyMode {
        ALL_BLACK,NORMAL
    }

    /**
     * Each panel option carries the id of the layout container that shows it, returned by
     * getContainerID; MINMAX_TEMPS must stay first because the DataMap constructor falls back to
     * ordinal 0.
     */
    public enum CustomMiniData {
        MINMAX_TEMPS(R.id.ll_temps),SUNRISE_SUNSET(R.id.ll_sunriseset),HUMIDITY_PRESSURE(R.id.ll_humidipressure),
        WEATHER_NEXTDAYS(R.id.ll_weanextdays);

        private int llID;

        CustomMiniData(int llID) {
            this.llID = llID;
        }

        public int getContainerID() {
            return llID;
        }
    }
}
