package com.quavonex.facescollection.library.beans;

import java.util.Calendar;

/**
 * The moon's phase at a calendar's instant, from the age of the moon in the synodic month.
 */
public class MoonPhaseCalculator {
	private static final double SYNODIC_MONTH_DAYS = 29.530588853;
	/** A new moon: 2000-01-06 18:14 UTC. */
	private static final long KNOWN_NEW_MOON_MILLIS = 947182440000L;

	private final Calendar calendar;

	public MoonPhaseCalculator(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * Index into MoonPhase.values(): the nearest of the eight phases.
	 */
	public int getPhaseIndex() {
		// Days since the reference new moon, negative before it.
		double days = (calendar.getTimeInMillis() - KNOWN_NEW_MOON_MILLIS) / 86400000d;
		double age = days % SYNODIC_MONTH_DAYS;
		// Java's % keeps the sign of the dividend, so ages before the reference are moved into 0
		// to one month.
		if (age < 0) {
			age += SYNODIC_MONTH_DAYS;
		}
		// Rounds to the nearest eighth. The last half-eighth wraps to NEW_MOON; for example, age
		// 28 gives floor(7.585 + 0.5) = 8, so 8 % 8 = 0.
		return (int) Math.floor(age / SYNODIC_MONTH_DAYS * 8 + 0.5) % 8;
	}
}
