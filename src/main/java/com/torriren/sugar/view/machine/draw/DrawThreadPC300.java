/*
 * Drawing loop for a wave view: run reads ECG frames and SpO2 samples from the static lists in
 * DataType and feeds each value to addSample, sleeping between samples to pace the trace. Unread
 * ECG frames always take priority over SpO2. ECG frames are read by index and left in their list,
 * while SpO2 samples are removed from the front. The loop lasts while stopped is false and
 * Receive.BLUETOOTH_STATE holds, then resets DataType and clears the view.
 */
package com.torriren.sugar.view.machine.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.torriren.sugar.view.machine.DrawWave;
import com.fennolor.pc300.DataType;
import com.fennolor.pc300.Receive;

import java.util.ArrayList;
import java.util.List;

public class DrawThreadPC300 extends DrawWave {
    private List<Integer> ecgValues = null;
    private boolean collectingCrest = false;
    private int ecgIndex = 0;

    public DrawThreadPC300(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public DrawThreadPC300(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public DrawThreadPC300(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public synchronized void resume() {
        super.resume();
        // Resuming drops the queued ECG and SpO2 data and restarts the ECG index at 0, so drawing
        // picks up fresh data rather than the backlog built up during the pause.
        DataType.ECGDATA_WAVE.clear();
        DataType.SPO2DATA_WAVE.clear();
        ecgIndex = 0;
        clear();
    }

    /**
     * Unlike resume, this clears only the flags and the screen: it neither notifies a waiting
     * thread nor empties the lists.
     */
    public void restart() {
        waiting = false;
        stopped = false;
        clear();
    }

    public void setWaveEnabled(boolean enable) {
        probeOff = enable;
    }

    public void setStartIndex(int index) {
        // The next ECG frame read is at this index; an index past the list's end leaves ECG
        // undrawn until the list grows beyond it.
        ecgIndex = index;
    }

    public void resetFlags() {
        setOut = false;
        probeOff = false;
    }

    public void clearSpo2Wave() {
        DataType.SPO2DATA_WAVE.clear();
    }

    public void run() {
        super.run();
        initScreen();
        // The loop holds this object's monitor the whole time, including during Thread.sleep.
        // resume and any other synchronized method here therefore block until the loop is inside
        // wait() or has ended.
        synchronized (this) {
            try {
                long lastTime = 0;//记录当前时间。
                DataType.ECGDATA_WAVE.clear();//情况心电波。
                ecgIndex = 0;
                DataType.SPO2DATA_WAVE.clear();//清空血氧波
                collectingCrest = false;//采集标志
                while (!stopped && Receive.BLUETOOTH_STATE) {
                    // This is a single check, not a loop, so any notify on this object lets
                    // drawing continue.
                    if (waiting) wait();
                    collectingCrest = false;
                    if (DataType.ECGDATA_WAVE.size() - ecgIndex > 0) {
                        isEcg = true;//心电波标志
                        DataType.ECGData edata = DataType.ECGDATA_WAVE.get(ecgIndex);//取心电数据
                        // A frame numbered 0 discards the gain samples, so the next nonzero frame
                        // restarts calibration at gain 2.0.
                        if (edata.frameNum == 0) {//如果frameNum的值0
                            setOut = true;//不断线开始画新的波形
                            ecgValues = null;
                        } else {
                            setOut = false;//否则，不清屏
                            if (ecgValues == null) {//如果波形关系为空
                                gain = 2.0f;//初始值
                                lastTime = System.currentTimeMillis();
                                ecgValues = new ArrayList<Integer>();
                            } else if ((System.currentTimeMillis() - lastTime) < 3000) {//动态调整波形大小
                                collectingCrest = true;//采集标志为true
                            } else if (ecgValues.size() > 0) {
                                gain = DataType.computeGain(DataType.computeCrest(ecgValues), 255, 50);
                                ecgValues.clear();
                            }
                        }
                        // A backlog of more than 20 unread frames cuts the per-sample delay from 9
                        // ms to 4 ms so drawing catches up; for example, 25 frames past ecgIndex
                        // draw at 4 ms per value.
                        if ((DataType.ECGDATA_WAVE.size() - ecgIndex) > 20) {
                            for (int i = 0; i < edata.data.size(); i++) {
                                drawSample(edata.data.get(i), 4);
                            }

                        } else {
                            for (int i = 0; i < edata.data.size(); i++) {
                                drawSample(edata.data.get(i), 9);
                            }
                        }
                        // Frames stay in ECGDATA_WAVE and only the index moves, so the list keeps
                        // growing until resume or the start of run clears it.
                        ecgIndex++;
                    } else if (DataType.SPO2DATA_WAVE.size() > 0) {
                        isEcg = false;
                        //取出血氧波频率
                        DataType.WaveData pdata = DataType.SPO2DATA_WAVE.remove(0);
                        //画血氧波形
                        if (DataType.SPO2DATA_WAVE.size() > 20) {
                            // Size is checked after the removal: more than 20 SpO2 samples still
                            // queued gives 19 ms per sample instead of 25 ms. A null entry is
                            // skipped without drawing.
                            if (pdata != null)
                                drawSample(pdata, 19);
                        } else if (pdata != null) {
                            drawSample(pdata, 25);
                        }
                    } else {
                        // With nothing unread in either list, the loop waits half a second before
                        // polling again.
                        Thread.sleep(500);
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            } finally {
                // Runs on stop, disconnect or error, so the shared DataType state is reset and the
                // view cleared on every exit path.
                DataType.init();
                clear();
            }
        }
    }

    /**
     * Stores the value for gain calibration only while collectingCrest is set, then feeds it to
     * addSample. Posts message 0x126 to the handler when the sample's flag is 1, then sleeps delay
     * milliseconds. Exceptions are printed and the sample is not retried.
     */
    private void drawSample(DataType.WaveData wave, long delay) {
        try {
            if (collectingCrest && ecgValues != null) {
                ecgValues.add(wave.data);
            }
            addSample(wave.data);
            if (wave.flag == 1) {
                handler.sendEmptyMessage(0x126);
            }
            Thread.sleep(delay);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void drawAt(int x, int y) {
        setColors(x,y);
    }
}
