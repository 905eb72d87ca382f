/*
 * Detects shakes from the accelerometer between start() and stop(): readings closer than 70 ms to
 * the last accepted one are dropped, and each accepted one becomes a speed from the change since
 * the previous reading. Every second reading at or above the threshold vibrates for 100 ms, calls
 * the ShakeListener and blocks further shakes until ShakeResetTask, posted one second later, sets
 * canTrigger back.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;

public class ShakeDetector implements SensorEventListener {
    private static final int UPTATE_INTERVAL_TIME = 70;
    /**
     * 速度阈值，当摇晃速度达到这值后产生作用
     */
    private static final int SPEED_SHRESHOLD = 3000;
    private SensorManager sensorManager;
    /**
     * 上次检测时间
     */
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private Vibrator vibrator;
    private Context context;
    private ShakeListener listener;
    /**
     * Created with the object, so the constructing thread must have a Looper; resetTask runs on
     * that thread.
     */
    private Handler handler = new Handler();
    private int shakeCount;
    boolean canTrigger = true;

    public void setOnShakeListener(ShakeListener l) {
        this.listener = l;
    }

    private Runnable resetTask = new ShakeResetTask(this);

    public ShakeDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start() {
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//传感器类型：加速度传感器
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * 停止监听对象
     */
    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdate = System.currentTimeMillis();
        // lastTime starts at 0, so the first reading gives a huge interval and a near-zero speed;
        // it only seeds lastX, lastY and lastZ.
        long timeInterval = currentUpdate - lastTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastTime = currentUpdate;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Length of the change vector per millisecond, times 10000: a change of 25 over 80 ms
        // gives 25 / 80 * 10000 = 3125, above the 3000 threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

        if (speed >= SPEED_SHRESHOLD) {
            //达到速度阀值，发出提示
            if (canTrigger) {
                // shakeCount is only cleared when it reaches 2, so the two qualifying readings
                // need not be consecutive.
                shakeCount++;
                if (shakeCount == 2) {
                    shakeCount = 0;
                    canTrigger = false;
                    vibrator.vibrate(100);
                    handler.postDelayed(resetTask, 1000);
                    if (null != listener) {
                        listener.onShake();
                    }
                }
            }
        }
    }

    public interface ShakeListener {
        void onShake();
    }
}
