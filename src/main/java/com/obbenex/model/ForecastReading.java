/*
 * Holds one predicted point: six stage values that all start null, plus a blended ratio. The
 * three-argument super constructor keeps secondary and leaves value at 0.
 */
package com.obbenex.model;

import java.util.Date;

final class ForecastReading extends Reading{

	public ForecastReading(TrendPredictor trendPredictor, Date timestamp, double secondary, double value) {
		super(timestamp, secondary, value);
		values = new Double[6];
		for (int i = 0; i < values.length; i++) {
			values[i] = null;
		}

		blended = null;
	}

	public Double values[];// 0扣除环境温度和峰值影响前完整值  1考虑环境温度后得到的完整值  2扣除环境温度影响后 3环境温度修正后的平滑数据  4扣除峰值影响的完整值  5最终值
 	public Double blended;
}
