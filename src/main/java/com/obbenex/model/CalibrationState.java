package com.obbenex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Snapshot of a TrendPredictor: the warm-up sum, its last two readings and the length of its
 * history. THservice writes it to the cache folder and reads it back.
 */
public class CalibrationState implements Serializable {

    private static final long serialVersionUID = 1L;

    private double initialSum;
    private List readings;
    private int historySize;

    public CalibrationState(double initialSum, List readings, int historySize) {
        this.initialSum = initialSum;
        this.readings = readings;
        this.historySize = historySize;
    }

    public double getInitialSum() {
        return initialSum;
    }

    public List getReadings() {
        return readings;
    }

    public int getHistorySize() {
        return historySize;
    }
}
