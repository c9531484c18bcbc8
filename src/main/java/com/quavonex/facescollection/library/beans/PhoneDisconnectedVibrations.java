package com.quavonex.facescollection.library.beans;

/**
 * How many times the watch vibrates when the phone goes away, in the order of the setting's
 * options.
 */
public enum PhoneDisconnectedVibrations {
	/**
	 * Keep this order: it follows the setting's options.
	 */
	DISABLED,
	ONE,
	THREE,
	FIVE,
	NINE
}
