package com.quavonex.facescollection.library.beans;

/**
 * When the watch vibrates, in the order of the setting's options.
 */
public enum WearVibration {
	/**
	 * Keep this order: it follows the setting's options.
	 */
	NEVER,
	EVERY_HOUR,
	EVERY_WEATHER_UPDATE
}
