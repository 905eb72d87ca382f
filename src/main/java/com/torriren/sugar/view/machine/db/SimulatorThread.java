/*
 * Simulates a measuring device with two threads that share the inherited stop flag. run() appends
 * the bytes of frameTemplate, in order and over and over, to the shared Receive.originalData list.
 * startSimulation starts a MeasurementThread, which posts a rising and then falling count through
 * mHandler every 300 ms, then posts a result Bundle of sys, dia and pr strings. It finally sends
 * message 1 to ThreadDoneHandler. stopSimulation sets stop, which ends both loops at their next
 * check.
 */
package com.torriren.sugar.view.machine.db;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennolor.base.BaseThread;
import com.fennolor.pc300.Receive;

/***************************
 * 模拟血压仪
 *
 ***************************/
public class SimulatorThread extends BaseThread {


    MeasurementThread measurementThread;
    /**
     * Fed out one byte at a time; run() wraps the index so the sequence restarts at index 0 after
     * its last byte.
     */
    private byte[] frameTemplate = new byte[]{
            (byte) 0xAA,
            (byte) 0x55,
            0x0F,
            0x07,
            0x02,
            0x1A, 0x19, 0x18, 0x17, 0x1A,
            0x4C,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x20, 0x2B, 0x39, 0x49, (byte) 0xDA, 0x64,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x68, 0x71, 0x76, 0x76, 0x6F, 0x26,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x65, 0x5A, 0x4D, 0x41, 0x37, 0x6B,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x30, 0x2D, 0x2D, 0x2F, 0x31, (byte) 0xFC,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x32, 0x32, 0x31, 0x2E, 0x2C, (byte) 0x88,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x2A, 0x28, 0x26, 0x24, 0x22, 0x21,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x21, 0x1F, 0x1E, 0x1D, 0x1B, (byte) 0xD9,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x1A, 0x19, 0x18, 0x17, 0x19, (byte) 0xAE,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x1F, 0x2A, 0x37, 0x48, (byte) 0xD9, (byte) 0xD2,
            (byte) 0xAA, 0x55, 0x0F, 0x08, 0x01,
            0x62, 0x4B, 0x00, 0x3C, 0x00, 0x3A, (byte) 0xCD,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x68, 0x71, 0x77, 0x76, 0x70, 0x51,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x66, 0x5A, 0x4E, 0x42, 0x38, (byte) 0xD5,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x30, 0x2D, 0x2D, 0x2F, 0x31, (byte) 0xFC,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x33, 0x32, 0x31, 0x2F, 0x2C, (byte) 0x81,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x2A, 0x28, 0x26, 0x24, 0x22, 0x21,
            (byte) 0xAA, 0x55, 0x0F, 0x07, 0x02,
            0x20, 0x1F, 0x1D, 0x1C, 0x1B, 0x34,
    };
    /**
     * Set by startSimulation and cleared by stopSimulation or when a measurement finishes;
     * MeasurementThread.run does nothing unless this is true when it starts.
     */
    public boolean simulating = false;
    /**
     * Handler() binds to the Looper of the thread that constructs SimulatorThread, so that thread
     * must have a Looper or construction throws.
     */
    private Handler handler = new ThreadDoneHandler(this);

    public SimulatorThread(Handler mH) {
        super();
        this.mHandler = mH;
    }

    @Override
    public void run() {
        setName(this.getClass().toString());
        int j = 0;
        try {
            while (stop == false) {
                // Pauses 30 ms only while more than 15 entries are queued, so bytes are added at
                // full speed until that backlog builds up.
                if (Receive.originalData.size() > 15)
                    sleep(30);
                Receive.originalData.add(frameTemplate[j++]);
                j %= frameTemplate.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startSimulation() {
        simulating = true;
        stop = false;
        // A measurement already running is left alone and no second one starts.
        if (measurementThread != null && measurementThread.isAlive()) {
            return;
        }
        // A Thread can be started only once, so a finished thread is replaced; a NEW one is
        // reused.
        if (measurementThread == null || measurementThread.getState() != Thread.State.NEW) {
            measurementThread = new MeasurementThread();
        }
        measurementThread.start();
    }

    public void stopSimulation() {
        simulating = false;
        stop = true;
        measurementThread = null;
    }

    /**
     * Draws from 0 to max-1 until the value falls within start..end inclusive; start must be below
     * max or the loop never ends. For example, (1, 15, 100) keeps only 1–15.
     */
    private int randomBetween(int start, int end, int max) {
        int rand;
        do {
            rand = (int) (Math.random() * max);
        } while (rand < start || rand > end);
        return rand;
    }

    class MeasurementThread extends Thread {
        private boolean deflating = false;
        private int sysValue = 115;
        private int diaValue = 80;
        private int prValue = 75;

        public MeasurementThread() {
            super();
        }

        @Override
        public void run() {
            super.run();
            if (simulating) {
                // 开始测量
                mHandler.sendEmptyMessage(263);
                int count = 0;
                while (stop == false) {
                    // The threshold is redrawn from 160–240 on every pass; once count reaches it,
                    // deflating stays true.
                    if (count >= randomBetween(160, 240, 1000))
                        deflating = true;

                    // Count rises by 1–15 per 300 ms step, then falls by the same amount; once it
                    // drops below 30 the loop breaks before posting that value.
                    if (deflating == false) {
                        count += randomBetween(1, 15, 100);
                    } else {
                        count -= randomBetween(1, 15, 100);
                        if (count < 30) {
                            // 测量完毕
                            break;
                        }
                    }
                    // 当前袖带压力
                    Message msg = mHandler.obtainMessage(262, count, 0);
                    msg.sendToTarget();
                    try {
                        sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                simulating = false;
                // No result is sent if stopSimulation ran during the measurement.
                if (stop == false) {
                    // 发送测量结果
                    prValue = randomBetween(60, 110, 100);
                    sysValue = randomBetween(110, 200, 1000);
                    // Diastolic is systolic minus 30–40; for example, sys 150 with a draw of 35
                    // gives dia 115.
                    diaValue = sysValue - randomBetween(30, 40, 100);

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("sys", sysValue + "");
                    data.putString("dia", diaValue + "");
                    data.putString("pr", prValue + "");
                    msg.setData(data);
                    msg.what = 265;
                    mHandler.sendMessage(msg);

                }
            }
            // Sent on every exit path, including a stop or a start with simulating false.
            handler.sendEmptyMessage(1);
        }

    }
}
