/*
 * Counts steps by feeding the accelerometer, at its fastest rate, into a StepDetector while the
 * service lives. onCreate marks the service running in a static flag and in UserPrefs. onDestroy
 * clears both flags and unregisters the listener, then calls startService on its own class, so a
 * stopped service asks to be started again.
 */
package com.torriren.sugar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.StepDetector;
import com.torriren.sugar.address.UserPrefs;

/**
 * 计步器服务
 */
public class StepCounterService extends Service {

    private SensorManager sensorManager;

    private PowerManager powerManager;
    private StepDetector stepListener;

    /**
     * Set true in onCreate and false in onDestroy; other classes can read it without binding.
     */
    public static Boolean isRunning = false;

    private UserPrefs dataHelper;

    @Override
    public void onCreate() {
        Logger.error("计步器服务开启：：", "onCreate");
        isRunning = true;


        dataHelper = UserPrefs.getInstance(getApplicationContext());

        dataHelper.setStepServiceFlag(true);
        stepListener = new StepDetector(this);
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        isRunning = false;
        Log.e("计步器服务销毁了：：", "service destroy");
        dataHelper.setStepServiceFlag(false);

        if (stepListener != null) {

            sensorManager.unregisterListener(stepListener);
        }
        // The restart request comes after cleanup, so the new instance's onCreate registers a
        // fresh listener and sets both flags true again.
        startService(new Intent(this, StepCounterService.class));
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
