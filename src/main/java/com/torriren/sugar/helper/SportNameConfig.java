/*
 * Holds sport names read once, at class initialization, from the comma-separated "sport_name"
 * preference. A missing preference yields a one-element array holding an empty string.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.Location;

public class SportNameConfig {

	public static String[] SPORT_NAMES = loadSportNames();

	private static String[] loadSportNames() {
		PreferenceHelper helper = PreferenceHelper
				.getInstance(Location.getInstance());
		String sportNameString = helper.getString("sport_name", "");
		return sportNameString.split(",");
	}
}
