package com.quavonex.facescollection.library.beans;

/**
 * The eight phases of the moon, from the new moon on; MoonPhaseCalculator gives the index.
 */
public enum MoonPhase {
	/**
	 * Getting these out of order would misname getPhaseIndex's result. Keep eight, new moon first.
	 */
	NEW_MOON,
	WAXING_CRESCENT,
	FIRST_QUARTER,
	WAXING_GIBBOUS,
	FULL_MOON,
	WANING_GIBBOUS,
	LAST_QUARTER,
	WANING_CRESCENT
}
