/*
 * Counts steps from accelerometer readings by finding turning points in a single averaged signal.
 * onSensorChanged maps the three axes to one value and tracks whether it is rising or falling. At
 * each change of direction, it compares the swing between the latest peak and valley with the
 * previous swing. A swing that passes the checks, at least 300 ms after the last counted step,
 * posts a message to StepHandler, which updates the stored daily count through stepManager and
 * userInfo.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.database.StepDao;

public class StepDetector implements SensorEventListener {

    /**
     * StepHandler overwrites this with the stored daily total; here it is only logged.
     */
    int stepCount = 0;
    private float baseline;
    private float[] prevAverages = new float[6];
    private float[] axisScales = new float[2];
    /**
     * Sign of the last movement: 1 rising, -1 falling, 0 flat.
     */
    private float[] prevSigns = new float[6];
    /**
     * Row 0 keeps the last valley (the value before an upward turn) and row 1 the last peak; their
     * difference is the swing measured at each turn.
     */
    private float[][] peakHistory = {new float[6], new float[6]};
    private float[] prevDeltas = new float[6];
    /**
     * Row of the turn that last counted a step, or -1. The next turn, from the opposite row, fails
     * isNotContra and resets this to -1, so one swing cannot count at both ends.
     */
    private int lastPeakIndex = -1;
    /**
     * Static, so the 300 ms gap between steps is shared by all detector instances.
     */
    private static long lastEventTime;
    private static long lastStepTime;
    /**
     * Public and non-final, so other code can change the minimum swing at runtime.
     */
    public static float STEP_THRESHOLD = 5f;
    /**
     * Built with the no-argument Handler constructor, so step messages run on the looper of the
     * thread that constructs the detector.
     */
    private Handler handler = new StepHandler(this);
    private Context context;
    StepDao stepManager;
    UserPrefs userInfo;

    public StepDetector(Context context) {
        this.context = context;
        Logger.error("调用运动表", "===============");
        stepManager = StepDao.getInstance(context);
        userInfo = UserPrefs.getInstance(context);
        // baseline is 240 and axisScales[1] is -(240/60) = -4, so an axis reading a maps to 240 -
        // 4a. At rest, with 9.8 on one axis and 0 on the others, the average is (240+240+200.8)/3
        // ≈ 226.9.
        baseline = (480 / 2) * 1.0f;
        axisScales[0] = -(baseline * 0.05098581f);
        axisScales[1] = -(baseline * (1.0f / 60));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int arg1) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            } else {
                // Only accelerometer events reach the step logic; for them j is 1, which selects
                // axisScales[1].
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1
                        : 0;
                if (j == 1) {
                    // Average of the three scaled axis values
                    float vSum = 0;
                    for (int i = 0; i < 3; i++) {
                        final float v = baseline + event.values[i]
                                * axisScales[j];
                        vSum += v;
                    }
                    int k = 0;
                    float v = vSum / 3;
                    float direction = (v > prevAverages[k] ? 1
                            : (v < prevAverages[k] ? -1 : 0));
                    // A change of direction marks a peak or a valley
                    if (direction == -prevSigns[k]) {
                        // Turning upward means the previous value was a valley, stored in row 0;
                        // turning downward stores a peak in row 1.
                        int pos = (direction > 0 ? 0 : 1);
                        int neg = 1 - pos;
                        peakHistory[pos][k] = prevAverages[k];
                        float diff = Math.abs(peakHistory[pos][k]
                                - peakHistory[neg][k]);
                        if (diff > STEP_THRESHOLD) {
                            // Example: previous swing 9, new swing 8 gives 8 > 6 and 9 > 2.67, so
                            // both size checks pass. A swing of 30 after 9 fails the second check,
                            // since 9 < 10.
                            boolean isAlmostAsLargeAsPrevious = diff > (prevDeltas[k] * 2 / 3);
                            boolean isPreviousLargeEnough = prevDeltas[k] > (diff / 3);
                            boolean isNotContra = (lastPeakIndex != neg);

                            if (isAlmostAsLargeAsPrevious
                                    && isPreviousLargeEnough && isNotContra) {
                                lastEventTime = System.currentTimeMillis();
                                // A step closer than 300 ms to the last counted one is dropped,
                                // and lastPeakIndex is left unchanged.
                                if (lastEventTime - lastStepTime > 300) {
                                    Logger.info("StepDetector", "mStep:"
                                            + stepCount);
                                    handler.sendEmptyMessage(0);
                                    lastPeakIndex = pos;
                                    lastStepTime = lastEventTime;
                                }
                            } else {
                                lastPeakIndex = -1;
                            }
                        }
                        // Recorded at every turn, even when the swing is below STEP_THRESHOLD.
                        prevDeltas[k] = diff;
                    }
                    prevSigns[k] = direction;
                    prevAverages[k] = v;
                }
            }
        }
    }

}
