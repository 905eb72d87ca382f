/*
 * Turns device and timer messages, keyed by msg.what, into changes on OneMachineActivity. It
 * updates the shown pulse, SpO2, pressure, temperature and sugar values, drives the wave-drawing
 * thread, and saves readings through the shared static dataManager. The oximeter, pressure,
 * temperature and sugar saves share one throttle: activity.pulseCounter holds the seconds of the
 * last save, and each save path compares currentSeconds() against it. Code 513 builds the sender,
 * controller and worker threads for a connection, and code 514 tears them down and offers a
 * reconnect dialog.
 */
package com.torriren.sugar.view.machine;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.machine.db.ReportWriterThread;
import com.fennolor.pc300.SendCMDThread;

class MachineMessageHandler extends Handler {

    final OneMachineActivity activity;

    MachineMessageHandler(OneMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // arg1 is shown as the pulse rate. The wave is drawn only when arg2 equals 8204; any
            // other value turns it off.
            case 272:
                activity.showPulseRate(msg.arg1);
                if (msg.arg2 == 8204) {
                    activity.drawThread.setWaveEnabled(true);
                } else {
                    activity.drawThread.setWaveEnabled(false);
                }
                break;

            // arg1 goes to the ECG result dialog, and arg2 is kept in pulseRate so that a later
            // save (case 2 or a retry) uses it.
            case 274:
                activity.pulseRate = msg.arg2;
                activity.showPulseRate(activity.pulseRate);
                activity.showEcgDialog(msg.arg1);
                // falls through: the ECG measurement is over
            case 273:
                activity.drawThread.pause();
                activity.drawThread.resetFlags();
                activity.drawThread.clear();
                activity.showToastRes(R.string.ecg_measure_stop, Toast.LENGTH_SHORT);
                break;

            // Posted by TimeoutThread with the ECG value as obj. Using toString then parseInt
            // accepts both an Integer and its digit string, and the value is saved with the stored
            // pulse rate.
            case 2:
                activity.saveEcg(activity.pulseRate, Integer.parseInt(msg.obj.toString()));
                break;

            case 275:
                activity.showToastRes(R.string.ecgprobeoff, Toast.LENGTH_SHORT);
                break;

            case 270:
                // A new ECG run dismisses any result dialog still open, which also makes a pending
                // TimeoutThread skip its automatic save.
                if (activity.ecgDialog != null && activity.ecgDialog.isShowing()) {
                    activity.ecgDialog.dismiss();
                }
                if (activity.drawThread.isPaused()) {
                    activity.drawThread.resume();
                }
                activity.showToastRes(R.string.ecg_startmeasure, Toast.LENGTH_SHORT);

                // Clearing the thread and setting the start index to 0 makes the new trace start
                // fresh rather than continue after the old samples.
                activity.drawThread.clear();
                activity.drawThread.setStartIndex(0);
                break;

            case 278:
                activity.handleStatus(msg.arg1);
                break;

            // End of an oximeter run: the flags and waves are cleared, the record writer is paused
            // and the file stream is closed, with needsInit set and lastSaveTime zeroed for the
            // next run.
            case 258:
                activity.sugarSaved = false;
                activity.drawThread.clearSpo2Wave();
                activity.drawThread.clear();

                activity.recordThread.pauseWriting();
                activity.needsInit = true;
                OneMachineActivity.lastSaveTime = 0;
                OneMachineActivity.dataManager.closeFileStream();

                activity.tempRaw = activity.currentSeconds();
                // A save needs more than 10 seconds since the shared pulseCounter. For example,
                // tempRaw 130 against pulseCounter 118 gives 12 and saves, while 125 gives 7 and
                // only shows the "measure over 10 seconds" toast.
                if (activity.tempRaw - activity.pulseCounter > 10) {
                    // Values are read back from the displayed text, and "---" in either view means
                    // no reading. In that case nothing is inserted, though pulseCounter still
                    // moves forward.
                    if (!"---".equals(activity.spo2View.getText().toString()) && !"---".equals(activity.pulseView.getText().toString())) {
                        OneMachineActivity.dataManager.insertOximeter(activity.userKey, Integer.valueOf(activity.spo2View.getText().toString()), Integer.valueOf(activity.pulseView.getText().toString()), OneMachineActivity.dataManager.getTimestamp());
                    }
                    activity.pulseCounter = activity.tempRaw;
                } else {
                    activity.showToast("为了数据的准确性请检测10秒以上");
                }
                break;

            // A live oximeter reading: the bundle's "spo2" goes into heartRate and "pr" into
            // pulseRate. Setting sugarSaved true stops case 262 from showing the head image until
            // case 258 clears it.
            case 261:
                if (activity.drawThread.isPaused()) {
                    activity.drawThread.resume();
                }
                activity.sugarSaved = true;
                activity.heartRate = msg.getData().getInt("spo2");
                activity.pulseRate = msg.getData().getInt("pr");
                Logger.error("血氧", activity.heartRate + "  " + activity.pulseRate);
                activity.showSpo2(activity.heartRate);
                activity.showPulseRate(activity.pulseRate);
                activity.updateRecord();
                break;

            // Start of a pressure run: both values are zeroed on screen, and the measure button is
            // set to its running state (true). Cases 264, 265 and 266 set it back to false and
            // clear ecgRunning.
            case 263:
                if (activity.drawThread.isPaused()) {
                    activity.drawThread.resume();
                }
                activity.ecgRunning = true;
                activity.systolic = 0;
                activity.diastolic = 0;
                activity.showDiastolic(activity.diastolic);
                activity.showSystolic(activity.systolic);
                activity.setMeasureButtonState(activity.startButton, true);
                break;

            // arg1 is shown as systolic. Wave colouring happens only once the drawing Thread
            // exists, and arg2 == 1 shows the head image only while sugarSaved is false.
            case 262:
                activity.systolic = msg.arg1;
                activity.showSystolic(activity.systolic);
                if (activity.thread != null) {
                    activity.drawThread.setColors(1, activity.systolic);
                }
                if (!activity.sugarSaved && msg.arg2 == 1) {
                    activity.showHeadImage();
                }
                break;

            case 266:
                activity.ecgRunning = false;
                activity.systolic = 0;
                activity.diastolic = 0;
                activity.showDiastolic(activity.diastolic);
                activity.showSystolic(activity.systolic);

                activity.drawThread.setColors(3, 0);

                // arg1 picks the error list (0 for pressureErrors1, otherwise pressureErrors2),
                // and arg2 is a 1-based index into it, with 15 remapped to the last entry. For
                // example, arg2 3 reads index 2, and arg2 15 with 10 entries reads index 9.
                String errorMessage;
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 15) {
                        msg.arg2 = activity.pressureErrors1.length;
                    }
                    errorMessage = activity.pressureErrors1[msg.arg2 - 1];
                } else {
                    if (msg.arg2 == 15) {
                        msg.arg2 = activity.pressureErrors2.length;
                    }
                    errorMessage = activity.pressureErrors2[msg.arg2 - 1];
                }
                // The message is wrapped in a white font tag and rendered through Html.fromHtml
                // for the long toast.
                String coloredText = "<font color=\"#ffffff\">" + errorMessage;
                activity.showToast(Html.fromHtml(coloredText), Toast.LENGTH_LONG);
                activity.setMeasureButtonState(activity.startButton, false);
                break;

            // The run ended without a result: values and button are reset, and the wave switches
            // to colour mode 0.
            case 264:
                activity.ecgRunning = false;
                activity.systolic = 0;
                activity.diastolic = 0;
                activity.showDiastolic(activity.diastolic);
                activity.showSystolic(activity.systolic);
                activity.setMeasureButtonState(activity.startButton, false);
                activity.drawThread.setColors(0, activity.systolic);
                break;

            // The final result arrives as strings in the bundle. Integer.valueOf throws on
            // non-numeric text, and this handler has no catch around it.
            case 265:
                activity.ecgRunning = false;
                activity.systolic = Integer.valueOf(msg.getData().getString("sys"));
                activity.diastolic = Integer.valueOf(msg.getData().getString("dia"));
                activity.pulseRate = Integer.valueOf(msg.getData().getString("pr"));
                activity.showSystolic(activity.systolic);
                activity.showDiastolic(activity.diastolic);
                activity.showPulseRate(activity.pulseRate);

                activity.tempRaw = activity.currentSeconds();
                // The row is saved only when more than 5 seconds have passed since the shared
                // pulseCounter, so a second result within that window inserts nothing.
                if (activity.tempRaw - activity.pulseCounter > 5) {
                    OneMachineActivity.dataManager.insertPressure(activity.userKey, activity.systolic, activity.diastolic, activity.pulseRate, OneMachineActivity.dataManager.getTimestamp());
                    activity.pulseCounter = activity.tempRaw;
                }
                // Colour mode 2 takes the combined grade; for example, 135/92 gives 4.
                activity.drawThread.setColors(2, BloodPressureGrade.combinedGrade(activity.systolic, activity.diastolic));
                activity.setMeasureButtonState(activity.startButton, false);
                break;

            // "L" and "H" show the fixed values 100 and 1400 and are never saved. A number is
            // shown as temperature × 100 − 3000 (for example, 36.5 gives 650), and sugarRaw keeps
            // that scaled value.
            case 267:
                String temperatureData = (String) msg.obj;
                activity.sugarRaw = 0;
                if (temperatureData.equals("L")) {
                    activity.showTemp(100);
                } else if (temperatureData.equals("H")) {
                    activity.showTemp(1400);
                } else {
                    float tempValue = Float.valueOf(temperatureData);
                    activity.sugarRaw = (int) (tempValue * 100.0F - 3000.0F);
                    activity.showTemp(activity.sugarRaw);
                    // Only readings above 32.0 are saved, and only when more than 2 seconds have
                    // passed since pulseCounter.
                    if (tempValue > 32.0F) {
                        activity.tempRaw = activity.currentSeconds();
                        if (activity.tempRaw - activity.pulseCounter > 2) {
                            OneMachineActivity.dataManager.insertTemp(activity.userKey, String.valueOf(tempValue), OneMachineActivity.dataManager.getTimestamp());
                            activity.pulseCounter = activity.tempRaw;
                        }
                    }
                }
                break;

            case 268:
                String sugarData = (String) msg.obj;
                if (sugarData.equals("L")) {
                    // Out-of-range sugar shows -1 ("L") or -2 ("H") and is never saved.
                    activity.showSugarText(-1.0F);
                } else if (sugarData.equals("H")) {
                    activity.showSugarText(-2.0F);
                } else {
                    activity.sugarLevel = Float.valueOf(sugarData);
                    activity.showSugarText(activity.sugarLevel);
                    // With an empty user key the sugar value is shown but not saved; otherwise the
                    // same 5-second throttle on pulseCounter applies.
                    if (!activity.userKey.equals("")) {
                        activity.tempRaw = activity.currentSeconds();
                        if (activity.tempRaw - activity.pulseCounter > 5) {
                            OneMachineActivity.dataManager.insertSugar(activity.userKey, String.valueOf(activity.sugarLevel), OneMachineActivity.dataManager.getTimestamp(), activity.sugarType);
                            activity.pulseCounter = activity.tempRaw;
                        }
                    }
                }
                break;

            case 770:
                // A self-rescheduling tick: tickCount cycles 0, 1, 2 every 500 ms until case 514
                // removes the pending 770 messages.
                activity.tickCount = (activity.tickCount + 1) % 3;
                activity.uiHandler.sendEmptyMessageDelayed(770, 500L);
                break;

            case 294:
                activity.showHeadImage();
                break;

            case 293:
                activity.headImage.setVisibility(View.INVISIBLE);
                break;

            // Connection established: the sender wraps the Bluetooth output stream, and the
            // controller reads the input stream and posts its results back through uiHandler.
            case 513:
                OneMachineActivity.bluetoothConnected = true;
                activity.initTitleBar();
                Log.e(activity.tag, "连接成功  " + activity.bluetoothHelper.getOutputStream());
                activity.sender = new StreamSender(activity.bluetoothHelper.getOutputStream());
                Pc300Controller.start(activity.bluetoothHelper.getInputStream(), activity.sender, activity.uiHandler);
                SendCMDThread.SendCMDECGVer();
                activity.drawThread.resume();
                // The drawing thread and the record thread are created only once per connection;
                // case 514 stops them and sets them to null so the next connection builds new ones.
                if (activity.thread == null) {
                    // Clears the stop that case 514 requested, so the new thread's loop runs.
                    activity.drawThread.restart();
                    activity.thread = new Thread(activity.drawThread, "DarwWave");
                    activity.thread.start();
                }
                if (activity.recordThread == null) {
                    activity.recordThread = new ReportWriterThread();
                    activity.recordThread.start();
                }
                // The record writer is left paused after every connect, whether it was just
                // created or already existed.
                activity.recordThread.pauseWriting();
                activity.showToastRes(R.string.stirng_bluetooth_connectsuccess, Toast.LENGTH_SHORT);
                break;

            case 514:
                // Ignored while the activity is exiting, so closing the screen raises no reconnect
                // dialog.
                if (!activity.exiting) {
                    activity.bluetoothHelper.disconnect();
                    OneMachineActivity.bluetoothConnected = false;
                    Pc300Controller.stop();
                    activity.initTitleBar();
                    // The drawing loop is stopped and woken, not only paused, so it ends before the
                    // next connection starts a new thread on it.
                    activity.drawThread.requestStop();
                    activity.drawThread.resume();

                    if (activity.recordThread != null) {
                        activity.recordThread.stopWriting();
                        activity.recordThread = null;
                    }
                    activity.thread = null;
                    activity.resetDisplay();

                    // Pending 769 and 770 messages are dropped so that the 770 tick ends with the
                    // connection.
                    activity.uiHandler.removeMessages(769);
                    activity.uiHandler.removeMessages(770);

                    // A dialog is built only when none is already showing, so repeated disconnect
                    // messages do not stack dialogs. Outside touches cannot close it, which leaves
                    // cancel (a toast) or confirm (search and reconnect).
                    if (activity.measureDialog == null || !activity.measureDialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setIcon(R.drawable.ic_savepower_help_press_icon);
                        builder.setMessage("蓝牙连接失败，请检测设备是否正常开启。是否重新连接？");
                        builder.setNegativeButton(R.string.string_dialog_cancel, new CancelClickListener(this));
                        builder.setPositiveButton(R.string.string_dialog_confirm, new ReconnectClickListener(this));
                        activity.measureDialog = builder.create();
                        activity.measureDialog.setCanceledOnTouchOutside(false);
                        activity.measureDialog.show();
                    }
                }
                break;
        }
    }
}
