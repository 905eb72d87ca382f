/*
 * Orders Reading objects by ascending timestamp, for sorting TrendPredictor's reference list; both
 * inputs must be Readings.
 */
package com.obbenex.model;

import java.util.Comparator;

final class ReadingTimeComparator implements Comparator {

	ReadingTimeComparator(TrendPredictor trendPredictor) {
	}

	@Override
	public final int compare(Object e1, Object e2) {
		Reading r1 = (Reading) e1;
		Reading r2 = (Reading) e2;
		return r1.getTimestamp().compareTo(r2.getTimestamp());
	}
}
