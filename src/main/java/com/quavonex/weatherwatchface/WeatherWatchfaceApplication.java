/*
 * On every process start, checks the app version, reschedules weather updates and starts the
 * battery service. It then builds the dependency graph and an event bus, and initialises the
 * rating and push-notification libraries with device tags. Activities reach the graph through
 * getInstance(context).inject(this), which relies on onCreate having set objectGraph first.
 */
package com.quavonex.weatherwatchface;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.rating.prompt.RatePrompt;

import com.squareup.otto.Bus;
import com.onesignal.OneSignal;
import com.quavonex.versioncheck.VersionChecker;
import com.quavonex.weatherwatchface.dagger.MainModule;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

public class WeatherWatchfaceApplication extends Application {
	private ObjectGraph objectGraph;
	private Bus bus;

	@Override
	public void onCreate() {
		super.onCreate();
		VersionChecker.getInstance().check(this);
		AppPreferences appPreferences = new AppPreferences(this);
		RefreshInterval defaultRefreshInterval = RefreshInterval.TWELVE_HOURS;
		// Uses the stored interval, or TWELVE_HOURS when none is stored, and forces replacement so
		// the alarm is reset on each process start.
		WearUpdaterService.scheduleUpdates(this, appPreferences.hasRefreshInterval() ? appPreferences.getRefreshInterval() : defaultRefreshInterval, true);
		startService(new Intent(this, PhoneBatteryUpdaterService.class));
		List<Object> modules = new ArrayList<>();
		modules.add(new MainModule(this));
		objectGraph = ObjectGraph.create(modules.toArray());
		this.bus = new Bus();

		RatePrompt.with(this);

		OneSignal.startInit(this).init();
		OneSignal.sendTag("app", "com.quavonex.weatherwatchface");
		OneSignal.sendTag("api_version", String.valueOf(Build.VERSION.SDK_INT));
		OneSignal.sendTag("app_version", "4.1.6");
		OneSignal.sendTag("brand", Build.BRAND);
		OneSignal.sendTag("watchface_app", "true");
		OneSignal.sendTag("wearable_app", "true");
	}

	public static WeatherWatchfaceApplication getInstance(Context context) {
		// The cast holds only when this class is the app's declared Application; otherwise it
		// throws ClassCastException.
		return (WeatherWatchfaceApplication) context.getApplicationContext();
	}

	public void inject(Object target) {
		objectGraph.inject(target);
	}

	public ObjectGraph getObjectGraph() {
		return objectGraph;
	}

	public Bus getBus() {
		return bus;
	}
}
