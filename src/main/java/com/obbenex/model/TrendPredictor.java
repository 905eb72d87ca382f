/*
 * Turns peak measurements into a capped, ratio-based prediction by running each point through
 * ForecastReading's staged values and dividing by reference values added with addReading. predict
 * works in phases keyed to history size: early calls only record, the next minWindow calls also
 * sum their peaks into initialSum, and later calls compute a result. history, initialSum and the
 * time-sorted readings are shared state. takeSnapshot exports the sum, the last two points and the
 * history length, and restore rebuilds a history of that length, appending to whatever history
 * already holds.
 */
package com.obbenex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class TrendPredictor implements Serializable {

    private PredictorConfig config;

    private double initialSum; // 预热阶段累加的峰值测量值，用于计算衰减的负贡献项
    private ArrayList history; // 历史记录，保存每次预测的点
    private ArrayList readings; // 参考值列表，按时间升序排列
    private boolean snapshotTaken; // 是否已生成快照

    // 匹配参考值的时间窗口（分钟）
    private static int windowMinutes = 3;


    public TrendPredictor() {

        this.config = new PredictorConfig();
        this.snapshotTaken = false;
        this.history = new ArrayList();
        this.readings = new ArrayList();
        this.initialSum = 0;
    }

    /**
     * Returns the oldest reading inside the window, not the closest one. Minutes come from
     * truncated long division, so with windowMinutes 3 a reading matches from 239999 ms before
     * date (3) to 59999 ms after it (0). The first reading a full minute or more later gives a
     * negative value and ends the search with null, which relies on readings staying sorted.
     */
    private Reading findNearestReading(Date date) {
        for (Iterator iterator = readings.iterator(); iterator.hasNext();) {
            Reading item = (Reading) iterator.next();
            Date predTime = item.getTimestamp();
            //计算参考点和当前观测点之间的时间差
            double diffMinutes = (date.getTime() - predTime.getTime()) / 60000;
            if (diffMinutes < 0.0D) {
                return null;
            }
            if (diffMinutes <= (double) windowMinutes) {
                return item;
            }
        }

        return null;
    }

    /**
     * Works only after warm-up, when the last two entries carry stage values and a blended ratio
     * that the next call reads as last. Once snapshotTaken is set, predict skips the phase checks.
     */
    public CalibrationState takeSnapshot() {
        if (history.size() < config.historySize)
            return null;
        ArrayList tmp = new ArrayList();
        tmp.add((Reading) history.get(history.size() - 2));
        tmp.add((Reading) history.get(history.size() - 1));
        CalibrationState cs = new CalibrationState(initialSum, tmp,
                history.size());
        snapshotTaken = true;
        return cs;
    }

    /**
     * Returns -1 during warm-up, for an out-of-range peak, for a non-positive final stage, and
     * when neither a reference nor an earlier blend exists; only that last case still records the
     * point. finalValue goes to a Reading constructor that does not store it.
     */
    public Double predict(double measuredPeak, Date date, double finalValue) {
        ForecastReading pred = new ForecastReading(this, date, measuredPeak, finalValue); //当前点数据
        Double predValue = Double.valueOf(-1D);
        if (snapshotTaken) {//已生成快照之后
            ForecastReading last = (ForecastReading) history.get(history
                    .size() - 1);
            pred.values[0] = pred.getSecondary(); //完整值
            // Reading fixes scale at 32, so only a values[0] outside 0 to 10000 rejects the point.
            // A rejected point is not added, which leaves last unchanged for the next call.
            if (pred.values[0].doubleValue() < 0.0D
                    || pred.values[0].doubleValue() > 10000D
                    || pred.getScale() < 5D || pred.getScale() > 45D)
                return predValue;
            // With the defaults gainRate 0.02 and baseline 32, and scale 32, the factor is 1, so
            // values[1] equals values[0].
            pred.values[1] = Double.valueOf(pred.values[0].doubleValue()
                    * (1.0D + config.gainRate * (pred.getScale() - config.baseline)));//当前点完整值考虑环境温度情况计算得到
            //对观测视线突变点的处理
            if (last.values[2] != null) {
                // Limits the step from the previous values[2] to tolerance: with last 100 and
                // tolerance 10, 85 becomes 90, 95 stays and 115 becomes 110. Warm-up points keep
                // values[2] null, so the first computed point is not limited.
                if (pred.values[1].doubleValue() - last.values[2].doubleValue() < -config.tolerance)
                    pred.values[2] = Double.valueOf(last.values[2].doubleValue()
                            - config.tolerance);
                else if (pred.values[1].doubleValue()
                        - last.values[2].doubleValue() < config.tolerance)
                    pred.values[2] = pred.values[1];
                else
                    pred.values[2] = Double.valueOf(last.values[2].doubleValue()
                            + config.tolerance);
            } else {
                pred.values[2] = pred.values[1];
            }
            // With smoothing 0.3, values[2] of 110 and a previous values[3] of 100 give 0.3*110 +
            // 0.7*100 = 103.
            if (last.values[3] != null)
                pred.values[3] = Double
                        .valueOf(config.smoothing * pred.values[2].doubleValue() + (1.0D - config.smoothing)
                                * last.values[3].doubleValue());
            else
                pred.values[3] = pred.values[2];
            pred.values[4] = pred.values[3];//得到当前点扣除峰值影响的完整值
            // With the defaults the divisor is 5 * 40 = 200 at history size 60 and grows by a
            // factor of e^0.012 per later point. So 40 peaks of 50 (sum 2000) subtract 10 at first
            // and about 3 after 100 more points.
            double decayedSum = initialSum
                    / (5D * (double) config.minWindow
                    * Math.exp(3D * config.decayRate
                    * ((double) history.size() - (double) config.historySize))); //负贡献项衰减后的值
            pred.values[5] = Double.valueOf(pred.values[4].doubleValue() - decayedSum);//最终点
            if (pred.values[5].doubleValue() <= 0.0D) {
                return predValue;
            }
            //找出参考值中与当前观测点最接近的点
            Reading reference = findNearestReading(date);
            // Blends the new ratio 0.8 to 0.2 with the previous one. With no earlier blend the
            // ratio stands alone, so the result below is values[5] / (values[5] / reference), the
            // reference value itself.
            if (reference != null) {
                predValue = Double.valueOf(pred.values[5].doubleValue()
                        / reference.getValue());
                if (last.blended != null)
                    pred.blended = Double.valueOf(config.blendWeight * predValue.doubleValue()
                            + (1.0D - config.blendWeight) * last.blended.doubleValue());
                else
                    pred.blended = predValue;
            } else if (last.blended != null) {
                predValue = last.blended;
                pred.blended = predValue;
            }
            if (pred.blended != null) {
                double tmpPred = pred.values[5].doubleValue()
                        / pred.blended.doubleValue();
                // Caps the result at 59.9; the return value is re-read from the point, so the two
                // agree.
                if (tmpPred < 59.900000000000002D)
                    pred.setValue(tmpPred);
                else
                    pred.setValue(59.899999999999999D);
                history.add(pred);
                predValue = Double.valueOf(pred.getValue());
            } else {
                history.add(pred);
            }
        } else {
            // With the defaults the first 20 calls (60 - 40) only record points, and their stage
            // values stay null.
            if (history.size() < config.historySize - config.minWindow) {
                history.add(pred);
                return predValue;
            }
            // Calls 21 to 60 add their peak to initialSum, the base of the decaying subtraction.
            if (history.size() < config.historySize) {
                initialSum += measuredPeak;
                history.add(pred);
            } else {
                // Same steps as the snapshot branch, reached once history holds historySize points
                // without a snapshot, as after restore.
                ForecastReading last = (ForecastReading) history.get(history
                        .size() - 1);
                pred.values[0] = pred.getSecondary();
                if (pred.values[0].doubleValue() < 0.0D
                        || pred.values[0].doubleValue() > 10000D
                        || pred.getScale() < 5D || pred.getScale() > 45D)
                    return predValue;
                pred.values[1] = Double.valueOf(pred.values[0].doubleValue()
                        * (1.0D + config.gainRate * (pred.getScale() - config.baseline)));
                if (last.values[2] != null) {
                    if (pred.values[1].doubleValue() - last.values[2].doubleValue() < -config.tolerance)
                        pred.values[2] = Double.valueOf(last.values[2].doubleValue()
                                - config.tolerance);
                    else if (pred.values[1].doubleValue()
                            - last.values[2].doubleValue() < config.tolerance)
                        pred.values[2] = pred.values[1];
                    else
                        pred.values[2] = Double.valueOf(last.values[2].doubleValue()
                                + config.tolerance);
                } else {
                    pred.values[2] = pred.values[1];
                }
                if (last.values[3] != null)
                    pred.values[3] = Double
                            .valueOf(config.smoothing * pred.values[2].doubleValue() + (1.0D - config.smoothing)
                                    * last.values[3].doubleValue());
                else
                    pred.values[3] = pred.values[2];
                pred.values[4] = pred.values[3];
                double decayedSum = initialSum
                        / (5D * (double) config.minWindow
                        * Math.exp(3D * config.decayRate
                        * ((double) history.size() - (double) config.historySize)));
                pred.values[5] = Double.valueOf(pred.values[4].doubleValue() - decayedSum);
                if (pred.values[5].doubleValue() <= 0.0D)
                    return predValue;
                Reading reference = findNearestReading(date);
                if (reference != null) {
                    predValue = Double.valueOf(pred.values[5].doubleValue()
                            / reference.getValue());
                    if (last.blended != null)
                        pred.blended = Double.valueOf(config.blendWeight * predValue.doubleValue()
                                + (1.0D - config.blendWeight) * last.blended.doubleValue());
                    else
                        pred.blended = predValue;
                } else if (last.blended != null) {
                    predValue = last.blended;
                    pred.blended = predValue;
                }
                if (pred.blended != null) {
                    double tmpPred = pred.values[5].doubleValue()
                            / pred.blended.doubleValue();
                    if (tmpPred < 59.900000000000002D)
                        pred.setValue(tmpPred);
                    else
                        pred.setValue(59.899999999999999D);
                    history.add(pred);
                    predValue = Double.valueOf(pred.getValue());
                } else {
                    history.add(pred);
                }
            }
        }
        return predValue;
    }

    /**
     * Skips an entry with equal time and value. An entry with equal time but another value is
     * kept, and the stable sort places it after the earlier one, which findNearestReading returns
     * first.
     */
    public void addReading(Date timestamp, double item) {
        Reading tmp = new Reading(timestamp, item);
        boolean flag = false;
        for (int i = 0; i < readings.size(); i++) {
            Reading r = (Reading) readings.get(i);
            if (r.getTimestamp().compareTo(tmp.getTimestamp()) == 0
                    && r.getValue() == tmp.getValue()) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            readings.add(tmp);
            Collections.sort(readings, new ReadingTimeComparator(
                    this));
        }
    }

    /**
     * Rejects a state shorter than historySize, one with a negative sum, or one without exactly
     * two points. predict casts the last entry to ForecastReading, so the pair must be
     * ForecastReadings, as takeSnapshot supplies.
     */
    public boolean restore(CalibrationState cs) {
        if (cs.getHistorySize() < config.historySize)
            return false;
        if (cs.getInitialSum() < 0.0D)
            return false;
        if (cs.getReadings() == null)
            return false;
        if (cs.getReadings().size() != 2)
            return false;
        initialSum = cs.getInitialSum();
        // Pads with copies of the first point so that history.size() matches the saved length and
        // the decay exponent resumes where it stopped; the saved pair ends up last, in order.
        for (int i = 0; i < cs.getHistorySize() - 2; i++) {
            history.add((Reading) cs.getReadings().get(0));
        }

        history.add((Reading) cs.getReadings().get(0));
        history.add((Reading) cs.getReadings().get(1));
        return true;
    }
}
