package com.quavonex.weatherwatchface.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonex.weatherwatchface.common.WidgetConfiguration.CustomMiniData;
import com.quavonex.weatherwatchface.common.WidgetConfiguration.StandbyMode;
import com.quavonex.weatherwatchface.common.WidgetConfiguration.TempFormat;
import com.quavonex.weatherwatchface.common.WidgetConfiguration.TimeFormat;
import com.quavonex.weatherwatchface.common.WidgetConfiguration.WidgetStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WatchfaceWidget extends LinearLayout {

	private static final String TAG = WatchfaceWidget.class.getSimpleName();

	// Class constants:
	private static final String[] enDaySuffixes = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "th", "th",	"th", "th", "th", "th", "th",	"th", "th",	"th", "st",	"nd", "rd", "th", "th",	"th", "th", "th", "th", "th",	"st"};
	/**
	 * Uses %d, so the temperature getters must return integral values. Passing a float or double
	 * would throw IllegalFormatConversionException.
	 */
	public static final String TEMP_FORMAT = "%d°";
	/**
	 * Passed through Html.fromHtml, so the unit is rendered smaller than the number.
	 */
	public static final String PRESSURE_FORMAT = "%d<small>mb</small>";
	/**
	 * Zero-pads both fields in both time modes. For example, 7:05 shows as "07:05" even in 12h
	 * mode.
	 */
	public static final String SUNSET_SUNRISE_FORMAT = "%02d:%02d";
	
	// View related objects:
	private TextView tvLeadingZero, tvHour, tvDoubleDots, tvMinutes, tvSunrise, tvSunset, tvMinTemp, tvMaxTemp, tvTempNow, tvCurBatteryLevel, tvDate, tvDay, tvHumidity, tvPressure, tvAmPm;
	private ImageView ivWeather, ivWeaTomorrow, ivWeaDayAfterTomorrow, ivWeaThirdDay;
	private LinearLayout llFH, llSH, llTemps, llWeatherNextDays, llHumidityPressure, llSunriseSunset;
	private LinearLayout[] possibleMinimaps;
	private TextView[] tvsOnFH, tvsOnSH, bottomTvsWithBG;
	
	
	// Weatherdata + configuration:
	private WeatherCondition lastWeatherCondition;
	private WidgetConfiguration curConfig, curDrawConfig;
	
	private boolean isDimmed = false;
	private Date dateObj = new Date();
	
	/**
	 * Holds the last applied color resource id, not the resolved color. The initial -1 forces the
	 * filter to be built on the first updateUI.
	 */
	private int lastSHColorFilterColor = -1;
	private Typeface typeFace_light, typeFace_thin;
	
	/**
	 * Stays null until setIsRound is called.
	 */
	private Boolean isRound = null;

	// Calendar and dateformat obs:
	private final GregorianCalendar calendar, sunRiseCalendar, sunSetCalendar;
	/**
	 * sdf's pattern is replaced on each updateUI when the locale is English, so the pattern set
	 * here only survives for other languages.
	 */
	private final SimpleDateFormat sdf, sdfDay;

	/** Empty/Default constructor for our clockface view
	 * @param context */
	public WatchfaceWidget(Context context) {
		this(context, null);
	}

	/** Constructor for our clockface view
	 * @param context 
	 * @param attr */
	public WatchfaceWidget(Context context, AttributeSet attr){
		this(context, attr, 0);
	}

	/** Constructor for our clockface view
	 * @param context 
	 * @param attr 
	 * @param defStyle */
	public WatchfaceWidget(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflates into this view (attachToRoot true), so the returned layout is this widget
		// itself.
		final LinearLayout mainLL = (LinearLayout) inflater.inflate(R.layout.layout_widget, this, true);
		mainLL.setOrientation(LinearLayout.VERTICAL);

		// Initialize widgets
		initViewObjects();

		this.calendar = new GregorianCalendar();
		this.sunRiseCalendar = new GregorianCalendar();
		this.sunSetCalendar = new GregorianCalendar();
		this.sdf = new SimpleDateFormat(context.getString(R.string.dateformat));
		this.sdfDay = new SimpleDateFormat("EEEE");
		this.typeFace_light = Typeface.create("sans-serif-light", Typeface.NORMAL);
		this.typeFace_thin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
	}
	
	/** Initialize all view objects */
	private void initViewObjects(){
		tvLeadingZero = (TextView) findViewById(R.id.tv_time_leadingzero);
		tvHour = (TextView) findViewById(R.id.tv_time_hour);
		tvDoubleDots = (TextView) findViewById(R.id.tv_doubledots);
		tvMinutes = (TextView) findViewById(R.id.tv_time_minutes);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvTempNow = (TextView) findViewById(R.id.tv_weather_temperature_now);
		tvAmPm = (TextView) findViewById(R.id.tv_ampm);
		tvDay = (TextView) findViewById(R.id.tv_day);
		tvMinTemp = (TextView) findViewById(R.id.tv_mintemp);
		tvMaxTemp = (TextView) findViewById(R.id.tv_maxtemp);
		tvCurBatteryLevel = (TextView) findViewById(R.id.tv_battery_indicator);
		tvHumidity = (TextView) findViewById(R.id.tv_humidity);
		tvPressure = (TextView) findViewById(R.id.tv_pressure);
		tvSunrise = (TextView) findViewById(R.id.tv_sunrise);
		tvSunset = (TextView) findViewById(R.id.tv_sunset);
		ivWeather = (ImageView) findViewById(R.id.iv_weather_now);
		ivWeaTomorrow = (ImageView) findViewById(R.id.tv_weatomorrow);
		ivWeaDayAfterTomorrow = (ImageView) findViewById(R.id.tv_weadayaftertomorrow);
		ivWeaThirdDay = (ImageView) findViewById(R.id.tv_weathirdday);
		llFH = (LinearLayout) findViewById(R.id.ll_firsthalf);
		llSH = (LinearLayout) findViewById(R.id.ll_secondhalf);

		// Mini data containers:
		llTemps = (LinearLayout) findViewById(R.id.ll_temps);
		llWeatherNextDays = (LinearLayout) findViewById(R.id.ll_weanextdays);
		llHumidityPressure = (LinearLayout) findViewById(R.id.ll_humidipressure);
		llSunriseSunset = (LinearLayout) findViewById(R.id.ll_sunriseset);
		// Every container listed here is hidden unless its id matches the chosen CustomMiniData
		// container id.
		possibleMinimaps = new LinearLayout[]{llTemps, llWeatherNextDays, llHumidityPressure, llSunriseSunset};

		// Text views grouped by the half they are on, for coloring:
		tvsOnFH = new TextView[]{tvHour, tvDoubleDots, tvMinutes, tvAmPm, tvDay, tvDate};
		tvsOnSH = new TextView[]{tvTempNow, tvCurBatteryLevel, tvMinTemp, tvMaxTemp, tvSunset, tvSunrise, tvPressure, tvHumidity};
		// Each of these views must have a background drawable, because updateUI tints it without a
		// null check.
		bottomTvsWithBG = new TextView[]{tvMinTemp, tvMaxTemp, tvCurBatteryLevel, tvSunrise, tvSunset};
	}
	
	/** Called once when we know what form-factor the screen has.
	 * @param isRound 
	 */
	public void setIsRound(boolean isRound){
		this.isRound = isRound;
		
		// If it's a square screen, we use these default values, otherwise we'll change:
		int pxMarginHoriz = (int) getResources().getDimension(R.dimen.wea_horiz_margin_square);
		int pxMarginTop = (int) getResources().getDimension(R.dimen.wea_top_margin_square);
		int pxMarginBottomSH = (int) getResources().getDimension(R.dimen.wea_sh_bottom_margin_square);
		
		if (isRound){
			pxMarginHoriz = (int) getResources().getDimension(R.dimen.wea_horiz_margin_round);
			pxMarginTop = (int) getResources().getDimension(R.dimen.wea_top_margin_round);
			pxMarginBottomSH = (int) getResources().getDimension(R.dimen.wea_sh_bottom_margin_round);
			
			// Also adjust the weather icon margin and the weight of the second half
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivWeather.getLayoutParams();
			lp1.rightMargin = getResources().getDimensionPixelSize(R.dimen.weaiconmarginright_round);
			
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) llSH.getLayoutParams();
			// A round screen gives the second half a weight of 5 so it takes a larger share of the
			// height.
			lp2.weight = 5;
		}
		// Only the top padding of the whole widget is set here. Horizontal and bottom spacing go
		// on the second half only.
		setPadding(0, pxMarginTop, 0, 0);
		llSH.setPadding(pxMarginHoriz, llSH.getPaddingTop(), pxMarginHoriz, pxMarginBottomSH);
	}

	/** Updates the WeatherCondition within this WeatherView, if you wanna redraw
	 * as well, call {@link #updateUI()} manually!
	 * @param weatherCondition */
	public void updateWeatherCondition(WeatherCondition weatherCondition){
		this.lastWeatherCondition = weatherCondition;
	}
	
	/** Returns the last set WeatherCondition
	 * @return last set WeatherCondition */
	public WeatherCondition getLastWeatherCondition(){
		return lastWeatherCondition;
	}

	/** Updates current battery level in this widget
	 * @param curBatteryLevel */
	public void updateBatteryLevel(final int curBatteryLevel){
		tvCurBatteryLevel.setText(String.format("%d%%", curBatteryLevel));
	}

	/** Can be called here from outside to update our config. This will not automatically
	 * update our UI, you need to manually call {@link #updateUI()} afterwards!
	 * @param widgetConfiguration */
	public void updateConfiguration(final WidgetConfiguration widgetConfiguration){
		// curDrawConfig is only assigned through setDimmed, so this must be called before the
		// first updateUI.
		this.curConfig = widgetConfiguration;
		// Rebuilds the drawn copy from the new configuration while keeping the current ambient
		// state.
		setDimmed(isDimmed);	//Call to copy/not copy configuration
	}
	
	private final boolean isEnglish(){
		boolean ret = false;
		try {
			// Compares three-letter codes so that regional variants such as en_US still count as
			// English. getISO3Language can throw MissingResourceException for unknown languages.
			ret = Locale.ENGLISH.getISO3Language().equals(Locale.getDefault().getISO3Language());
		} catch (Exception e){
			//ISO3Language failed cause we don't know language. just use false!
		}
		
		return ret;
	}	

	/** Purely assigns latest data to UI-Objects, doesn't perform layouting or drawing.
	 * Set the weather condition and configuration **before** calling this method. */
	@SuppressLint("NewApi")
	public void updateUI(){
		ivWeather.setImageResource(lastWeatherCondition.getWeather().getLightRes());
		calendar.setTimeInMillis(System.currentTimeMillis());
		dateObj.setTime(calendar.getTimeInMillis());
		if (isEnglish()){
			// The localized dateformat string takes the day suffix as a format argument. For
			// example, on the 3rd it receives "rd".
			String pattern = getContext().getString(R.string.dateformat, enDaySuffixes[calendar.get(GregorianCalendar.DATE)]); 
			sdf.applyLocalizedPattern(pattern);
		}
		
		if (TimeFormat.TWENTY_FOR.equals(curDrawConfig.getTimeFormat())){
			tvHour.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
			tvLeadingZero.setVisibility(GONE);
		} else {
			// Calendar.HOUR is 0 at both midnight and noon, so it is shown as 12. For example,
			// 00:30 displays as 12 with "am".
			final int curHour12 = calendar.get(Calendar.HOUR);
			tvHour.setText(String.format("%d", (curHour12 == 0) ? 12 : curHour12));
			if (calendar.get(GregorianCalendar.AM_PM) == GregorianCalendar.AM){
				tvAmPm.setText("am");
			} else {
				tvAmPm.setText("pm");
			}
			if (curHour12 >= 10 || curHour12 == 0){
				tvLeadingZero.setVisibility(GONE);
			} else {
				tvLeadingZero.setVisibility(GONE);
			}
		}
		
		tvMinutes.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
		
		// The font is reapplied on every update so that a changed clock font setting takes effect
		// without other calls.
		tvHour.setTypeface(getCurrentTypeface());
		tvMinutes.setTypeface(getCurrentTypeface());
		
		tvDate.setText(sdf.format(dateObj));
		tvDay.setText(sdfDay.format(dateObj));
		
		// getTopBgRes is a color resource and is resolved to a color here, while getBottomBgRes
		// below is used as a drawable resource.
		setBackgroundColor(getResources().getColor(curDrawConfig.getWidgetStyle().getTopBgRes()));	//Set BG on this overall widget surface
		llSH.setBackgroundResource(curDrawConfig.getWidgetStyle().getBottomBgRes());
		
		final int textColorOnFH = getResources().getColor(curDrawConfig.getWidgetStyle().getTopTextColorRes());
		for (TextView tv : tvsOnFH){
			tv.setTextColor(textColorOnFH);
		}
		
		//Set color and visibility of the minidata container. Default is weather nextdays
		final int textColorOnSH= getResources().getColor(curDrawConfig.getWidgetStyle().getBottomTextColorRes());
		for (TextView tv : tvsOnSH){
			tv.setTextColor(textColorOnSH);
		}
		
		// A configuration without a mini data type falls back to the next-days weather container.
		CustomMiniData miniData = curDrawConfig.getMiniDataType();
		if (miniData == null){
			miniData = CustomMiniData.WEATHER_NEXTDAYS;
		}
		setVisibilityOnMinidata(miniData);
		
		if (TempFormat.C.equals(curDrawConfig.getTemperatureFormat())){
			tvTempNow.setText(String.format(TEMP_FORMAT, lastWeatherCondition.getCurTempC()));
			tvMinTemp.setText(String.format(TEMP_FORMAT, lastWeatherCondition.getMinTempC()));
			tvMaxTemp.setText(String.format(TEMP_FORMAT, lastWeatherCondition.getMaxTempC()));
		} else {
			tvTempNow.setText(String.format(TEMP_FORMAT, lastWeatherCondition.getCurTempF()));
			tvMinTemp.setText(String.format(TEMP_FORMAT, lastWeatherCondition.getMinTempF()));
			tvMaxTemp.setText(String.format(TEMP_FORMAT, lastWeatherCondition.getMaxTempF()));
		}
		
		// Humidity and pressure are truncated to whole numbers, not rounded. For example, 1013.9
		// displays as 1013mb.
		tvHumidity.setText(Integer.toString((int) lastWeatherCondition.getHumidity())+"%");
		tvPressure.setText(Html.fromHtml(String.format(PRESSURE_FORMAT, (int) lastWeatherCondition.getPressure())));
		
		// The sunrise and sunset values are treated as epoch milliseconds in the default time
		// zone.
		sunRiseCalendar.setTimeInMillis(lastWeatherCondition.getSunrise());
		sunSetCalendar.setTimeInMillis(lastWeatherCondition.getSunset());
		
		if (TimeFormat.TWENTY_FOR.equals(curDrawConfig.getTimeFormat())){
			tvSunrise.setText(String.format(SUNSET_SUNRISE_FORMAT, sunRiseCalendar.get(Calendar.HOUR_OF_DAY), sunRiseCalendar.get(Calendar.MINUTE)));
			tvSunset.setText(String.format(SUNSET_SUNRISE_FORMAT, sunSetCalendar.get(Calendar.HOUR_OF_DAY), sunSetCalendar.get(Calendar.MINUTE)));
			// The sunrise and sunset backgrounds are replaced here, before the color filter steps
			// below read them.
			tvSunrise.setBackgroundResource(R.drawable.ic_arrow_up_white);
			tvSunset.setBackgroundResource(R.drawable.ic_arrow_down_white);
		} else {
			// Applies the same 0-to-12 mapping as the clock. For example, a sunset at 12:15 shows
			// as "12:15".
			tvSunrise.setText(String.format(SUNSET_SUNRISE_FORMAT, sunRiseCalendar.get(Calendar.HOUR) == 0 ? 12 : sunRiseCalendar.get(Calendar.HOUR), sunRiseCalendar.get(Calendar.MINUTE)));
			tvSunset.setText(String.format(SUNSET_SUNRISE_FORMAT, sunSetCalendar.get(Calendar.HOUR) == 0 ? 12 :  sunSetCalendar.get(Calendar.HOUR), sunSetCalendar.get(Calendar.MINUTE)));
			
			tvSunrise.setBackgroundResource(R.drawable.ic_sunrise_am);
			tvSunset.setBackgroundResource(R.drawable.ic_sunset_pm);
		}
		
		//am/pm indicator is only shown in 12h mode
		if (TimeFormat.TWENTY_FOR.equals(curDrawConfig.getTimeFormat())){
			// INVISIBLE keeps the space of the am/pm view, so the clock layout does not shift
			// between modes.
			tvAmPm.setVisibility(View.INVISIBLE);
		} else {
			tvAmPm.setVisibility(View.VISIBLE);
		}
		
		if (lastWeatherCondition != null){
			updateWeatherCondition(lastWeatherCondition);
		}
		
		// Forecast icons are only replaced when data is present. Otherwise the previous icon stays
		// visible.
		if (lastWeatherCondition.getTomorrowWeather() != null){
			ivWeaTomorrow.setImageResource(lastWeatherCondition.getTomorrowWeather().getLightRes());
		}
		
		if (lastWeatherCondition.getTheDayAfterTomorrowWeather() != null){
			ivWeaDayAfterTomorrow.setImageResource(lastWeatherCondition.getTheDayAfterTomorrowWeather().getLightRes());
		}
		
		if (lastWeatherCondition.getThirdDayWeather() != null){
			ivWeaThirdDay.setImageResource(lastWeatherCondition.getThirdDayWeather().getLightRes());
		}
		
		//Only rebuild the color filter of the bottom icons when the color changed
		final int bottomIconsColorRes = curDrawConfig.getWidgetStyle().getBottomIconsColorRes();
		// The filter is rebuilt and reapplied only when the style's icon color resource changes,
		// not on every update.
		if (lastSHColorFilterColor != bottomIconsColorRes){
			// SRC_ATOP tints only the opaque pixels, so each icon keeps its shape in the new
			// color.
			final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(getResources().getColor(bottomIconsColorRes), Mode.SRC_ATOP);
			ivWeather.setColorFilter(porterDuffColorFilter);
			ivWeaTomorrow.setColorFilter(porterDuffColorFilter);
			ivWeaDayAfterTomorrow.setColorFilter(porterDuffColorFilter);
			ivWeaThirdDay.setColorFilter(porterDuffColorFilter);
			for (final TextView textViewToColor : bottomTvsWithBG){
				// The filter is set on the background drawable object itself, so it affects
				// whatever drawable the view holds at this moment.
				final Drawable ninePatchDrawable = textViewToColor.getBackground();
				ninePatchDrawable.setColorFilter(porterDuffColorFilter);
			}
			
			lastSHColorFilterColor = bottomIconsColorRes;
		}
		// The sunrise and sunset backgrounds above are new drawables when the time format changes,
		// whatever the icon color, so they take the icons' filter on every update.
		tvSunrise.getBackground().setColorFilter(ivWeather.getColorFilter());
		tvSunset.getBackground().setColorFilter(ivWeather.getColorFilter());
	}
	
	/** Will call setVisibility() on exactly one container and hide all others
	 * @param visibleMiniData Minidata whose container should be visible
	 */
	private void setVisibilityOnMinidata(final CustomMiniData visibleMiniData){
		for (final LinearLayout minimapContainer : possibleMinimaps){
			// Matches on view id, so each container id in the layout must equal the corresponding
			// CustomMiniData container id.
			minimapContainer.setVisibility(visibleMiniData.getContainerID() == minimapContainer.getId() ? VISIBLE : GONE);
		}
	}

	/** Returns the typeface that we should currently set in our widget based on our settings
	 * @return clock typeface */
	private Typeface getCurrentTypeface(){
		// Light is the default for any clock font other than LIGHT or THIN.
		Typeface ret = typeFace_light;
		
		switch (curDrawConfig.getClockFont()){
		case LIGHT:
			ret = typeFace_light;
			break;
		case THIN:
			ret = typeFace_thin;
			break;
		}
		
		return ret;
	}

	/** Call when device switches to/from AmbientMode
	 * @param isDimmed */
	public void setDimmed(final boolean isDimmed){
		this.isDimmed = isDimmed;
		if (isDimmed){
			//Build independent copy of configuration to handle all-black style
			this.curDrawConfig = new WidgetConfiguration(this.curConfig);
			if (StandbyMode.ALL_BLACK.equals(curConfig.getStandbyMode())){
				curDrawConfig.setWidgetStyle(WidgetConfiguration.WidgetStyle.ALL_BLACK);
			}
		} else {
			//Reset curdisplayed configuration to configuration
			this.curDrawConfig = new WidgetConfiguration(this.curConfig);
		}
	}
	
	/** Returns the *current configured* WidgetStyle of our Widget
	 * @return configured WidgetStyle
	 */
	public WidgetStyle getCurrentWidgetStyle(){
		// Reads the configured style, which can differ from the drawn style while dimmed.
		return curConfig.getWidgetStyle();
	}
	
	/** Returns the *current drawn* WidgetStyle of our Widget which can be different
	 * due to an enabled All-Black mode during ambient mode
	 * @return WidgetStyle that is currently drawn
	 */
	public WidgetStyle getCurrentDrawnWidgetStyle(){
		return curDrawConfig.getWidgetStyle();
	}
	
	/** Return currently drawn minidata
	 * @return currently drawn minidata type
	 */
	public CustomMiniData getCurrentDrawnMinidata(){
		return curDrawConfig.getMiniDataType();
	}
}
