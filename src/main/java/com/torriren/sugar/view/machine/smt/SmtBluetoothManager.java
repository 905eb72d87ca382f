/*
 * Finds and connects to one Bluetooth LE device by address, in two phases that share volatile
 * flags. scheduleConnect(..., true) starts a timer that restarts the LE scan every two minutes and
 * lazily starts a polling thread. BtScanCallback sets deviceFound when the target address appears.
 * The polling thread then stops the scan timer and the scan, and calls scheduleConnect(...,
 * false), which starts a connect timer that asks Bt4ThFacadeSingleton to connect until
 * setConnected(true) is called. The caller must set adapter and address before the first scan
 * tick.
 */
package com.torriren.sugar.view.machine.smt;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.torriren.sugar.framework.util.Logger;
import com.talvaria.cgmadi.bluetooth4.Bt4ThCallback;
import com.talvaria.cgmadi.bluetooth4.Bt4ThFacadeSingleton;

import java.util.Timer;
import java.util.TimerTask;

public class SmtBluetoothManager<T extends Context & Bt4ThCallback> {
    private Timer connectTimer = null;
    private ConnectTimerTask connectTask = null;
    private Timer scanTimer = null;
    private ScanTimerTask scanTask = null;
    /**
     * Not assigned in this class, so callers must set it before a scan task runs, or the task
     * throws.
     */
    public BluetoothAdapter adapter;
    public Thread thread;
    /**
     * Prevents a second connect timer from being stacked while one is active. It is cleared only
     * by stopConnectTimer.
     */
    private boolean connectScheduled = false;
    private boolean connected = false;
    /**
     * Volatile because BtScanCallback writes it on the scan callback thread and the polling thread
     * reads it.
     */
    volatile boolean deviceFound = false;
    /**
     * Set by startScan and cleared by the polling thread, so each found event is handled once per
     * scan session.
     */
    private volatile boolean scanning = false;
    private T context;
    private String address;
    private BluetoothAdapter.LeScanCallback scanCallback = new BtScanCallback(this);

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public SmtBluetoothManager(T context) {
        this.context = context;
        // The thread is created but not started here. The first scan tick starts it through
        // ensureThreadStarted.
        thread = new Thread(new ScanLoopRunnable());
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        Logger.error("BTManager", "开始扫描蓝牙设备。。");
        scanning = true;
        deviceFound = false;
        scanTimer = new Timer();
        scanTask = new ScanTimerTask();
        // The first run is immediate, then it repeats every 120000 ms (1000 * 60 * 2) until
        // stopScanTimer cancels it.
        scanTimer.schedule(scanTask, 0, 1000 * 60 * 2);
    }

    private void ensureThreadStarted() {
        // A started, still-looping thread reports alive, so repeated scan ticks do not call
        // start() again.
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    public void scheduleConnect(long delay, long pervious, boolean bloodPressure) {
        if (bloodPressure) {
            startScan();
        } else {
            // Repeated calls while a connect timer is active are ignored, so delay and period
            // changes take effect only after stopConnectTimer.
            if (!connectScheduled) {
                connectTimer = new Timer();
                connectTask = new ConnectTimerTask();
                connectTimer.schedule(connectTask, delay, pervious);
                connectScheduled = true;
            }
        }
    }

    /**
     * 停止连接定时器
     */
    public void stopConnectTimer() {
        // The task and the timer are both cancelled and nulled, so calling this again, or before
        // anything is scheduled, does nothing.
        if (connectTask != null) {
            connectTask.cancel();
            connectTask = null;
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
            Logger.error("BTManager", "绑定TH定时任务已停止。。。");
        }

        // Reset even when nothing was running, so the next scheduleConnect can create a fresh
        // timer.
        connectScheduled = false;
    }

    /**
     * 停止扫描定时器
     */
    public void stopScanTimer() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
            Logger.error("BTManager", "扫描TH的定时任务已停止...");
        }
    }


    /**
     * 连接任务
     */
    private class ConnectTimerTask extends TimerTask {

        @Override
        public void run() {
            // connected is set only from outside through setConnected. Ticks keep running but skip
            // the connect call once it is true.
            if (!connected) {
                Logger.error("BTManager", "执行连接...");
                Bt4ThFacadeSingleton.getInstance().connectTh(context, address);
            } else {
                Logger.error("BTManager", "已经绑定成功,不执行重连");
            }
        }
    }

    /**
     * 扫描任务
     */
    private class ScanTimerTask extends TimerTask {

        @Override
        public void run() {
            if (!deviceFound) {
                Logger.error("BTManager", "未扫描到设备，继续扫描。。。");
                // Stopping first restarts any scan still running from the previous tick instead of
                // starting a second one on the same callback.
                adapter.stopLeScan(scanCallback);
                ensureThreadStarted();
                adapter.startLeScan(scanCallback);
            }
        }
    }

    /**
     * 扫描到设备后停止扫描并开始定时连接
     */
    private class ScanLoopRunnable implements Runnable {

        @Override
        public void run() {
            while (true) {
                // The loop spins without sleeping, and it acts only when a match arrives during an
                // active scan session.
                if (deviceFound && scanning) {
                    Logger.error("BTManager", "停止扫描");
                    scanning = false;
                    stopScanTimer();
                    adapter.stopLeScan(scanCallback);
                    // No initial delay, then a connect attempt every 180000 ms (1000 * 60 * 3).
                    scheduleConnect(0, 1000 * 60 * 3, false);
                }
            }
        }
    }
}
