/*
 * Serializable holder of TrendPredictor's tuning values, each given a default by the no-argument
 * constructor.
 */
package com.obbenex.model;

import java.io.Serializable;

public class PredictorConfig implements Serializable {

	public double gainRate;
	public double baseline;
 	public double tolerance;
	public double smoothing;
	public double initialOffset;
 	public int minWindow;
 	public int historySize;
	public double decayRate;
	public double blendWeight;

	public PredictorConfig() {

		this.gainRate = 0.02D;
		this.baseline = 32D;
		this.tolerance = 10D;
		this.smoothing = 0.3D;
		this.initialOffset = 0.0D;
		// With these defaults TrendPredictor records 20 plain points, then 40 summed ones.
		this.minWindow = 40;
		this.historySize = 60;
		this.decayRate = 0.004D;
		this.blendWeight = 0.8D;
	}
}
