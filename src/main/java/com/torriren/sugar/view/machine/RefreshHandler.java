/*
 * A background loop that polls the shared DataType state and turns it into messages on one
 * Handler. Each pass first reports a battery change and then takes at most one queued parameter
 * record, which it sends by record type: blood oxygen, ECG, temperature, weight and glucose. It
 * runs until stopRequested is set, or until both the measuring flag and BLUETOOTH_STATE are false,
 * and it blocks on its own monitor while paused. The finally block resets DataType and posts 514
 * for the current session.
 */
package com.torriren.sugar.view.machine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennolor.pc300.DataType;
import com.fennolor.pc300.Receive;

/**
 * handler, stopRequested and paused come from ReceiveThread; the constructor only sets the
 * handler, so every message goes to that one Handler.
 */
public class RefreshHandler extends ReceiveThread {

    public RefreshHandler(Handler mHandler) {
        super();
        this.handler = mHandler;
    }

    /**
     * 开始刷（函数入口）
     */
    @Override
    public void run() {
        super.run();
        // The loop holds this object's monitor, which wait() needs; a paused loop resumes only
        // when another thread synchronizes on this instance and calls notify.
        synchronized (this) {
            try {
                // Starting at -1 makes the first pass report the battery level unless rBattery is
                // already -1.
                int temp_battery = -1;

                // A one-element array holding the last data4 value seen; -1 means none yet.
                int[] temp_spo2 = {-1};
                // The loop ends once stopRequested is set; otherwise it keeps going while measuring
                // is true, even after BLUETOOTH_STATE drops.
                while (!stopRequested && (OneMachineActivity.measuring || Receive.BLUETOOTH_STATE)) {
                    // After wait returns, the pass goes on without checking paused again.
                    if (paused) {
                        wait();
                    }

                    //获得电池电量
                    if (temp_battery != DataType.rBattery) {
                        temp_battery = DataType.rBattery;
                        // A value of 8192 ends the session with message 279. Any other new value
                        // goes out as arg1 of message 278, e.g. a change from -1 to 3 sends 278
                        // with arg1 3.
                        if (DataType.rBattery == 8192) {
                            handler.sendEmptyMessage(279);
                            stopRequested = true;//中止循环
                            break;
                        } else {
                            this.handler.obtainMessage(278, DataType.rBattery, 0).sendToTarget();
                        }
                    }

                    //获取指令集
                    if (DataType.PARALIST.size() > 0) {
                        // Records come off the head of the shared list one per pass, oldest first.
                        // A null entry is dropped, and the next pass starts at once without the
                        // sleep.
                        DataType.PARA para = DataType.PARALIST.remove(0);
                        if (para == null) {
                            continue;
                        }
                        switch (para.type) {
                            case 12289:
                                //血氧
                                int spo2 = Integer.valueOf(para.data4);
                                // Message 260 goes out only when data4 changes to 0, not on every
                                // 0 reading.
                                if (spo2 != temp_spo2[0]) {
                                    temp_spo2[0] = spo2;
                                    if (spo2 == 0)
                                        this.handler.obtainMessage(260, 0, 0).sendToTarget();
                                }
                                int haveFinger = Integer.valueOf(para.data5);
                                // data5 equal to 1 sends only 258. Any other value sends 261 with
                                // spo2 and pr as ints from data1 and data2, and pi as the data3
                                // string.
                                if (haveFinger == 1) {
                                    handler.sendEmptyMessage(258);
                                } else {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("spo2", Integer.valueOf(para.data1));
                                    bundle.putInt("pr", Integer.valueOf(para.data2));
                                    bundle.putString("pi", para.data3);
                                    msg.setData(bundle);
                                    msg.what = 261;
                                    handler.sendMessage(msg);
                                }
                                break;
                            case 12290://ECG
                                int ecg_upload = Integer.valueOf(para.data1);
                                // ECG records branch on data1; values outside 8193 to 8196 send
                                // nothing.
                                switch (ecg_upload) {
                                    case 8193:
                                        //测量中
                                        handler.sendEmptyMessage(263);
                                        break;
                                    case 8194:
                                        //上传心率
                                        this.handler.obtainMessage(262,
                                                Integer.valueOf(para.data2), Integer.valueOf(para.data3)).sendToTarget();
                                        break;
                                    case 8195:
                                        //测量完成
                                        handler.sendEmptyMessage(264);
                                        break;
                                    case 8196:
                                        //上传的心电图
                                        int upload_code = Integer.valueOf(para.data2);
                                        // data2 equal to 1 sends 265 with the data3 to data5
                                        // strings under sys, dia and pr. Any other value sends
                                        // progress as 266, with data3 and data4 as arg1 and arg2.
                                        if (upload_code == 1) {
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("sys", para.data3);
                                            bundle.putString("dia", para.data4);
                                            bundle.putString("pr", para.data5);
                                            msg.setData(bundle);
                                            msg.what = 265;
                                            handler.sendMessage(msg);
                                        } else {
                                            //上传的进度
                                            int send_count = Integer.valueOf(para.data3);
                                            int send_num = Integer.valueOf(para.data4);
                                            this.handler.obtainMessage(266, send_count, send_num).sendToTarget();
                                        }
                                        break;
                                }
                                break;
                            case 12291:
                                int getType = Integer.valueOf(para.data1);
                                // Only data1 equal to 1 yields message 267 with the data3 string;
                                // other values are dropped.
                                if (getType == 1) {
                                    String temper = para.data3;
                                    this.handler.obtainMessage(267, temper).sendToTarget();
                                }
                                break;
                            case 12292:
                                int weightGetType = Integer.valueOf(para.data1);
                                // data1 picks the payload of message 268: 0 sends the data2
                                // string, 1 sends "L", 2 sends "H", and any other value sends
                                // nothing.
                                if (weightGetType == 0) {
                                    String weight = para.data2;
                                    this.handler.obtainMessage(268, weight).sendToTarget();
                                } else if (weightGetType == 1) {
                                    //重量
                                    this.handler.obtainMessage(268, "L").sendToTarget();
                                } else if (weightGetType == 2) {
                                    //重量
                                    this.handler.obtainMessage(268, "H").sendToTarget();
                                }
                                break;
                            case 12293://宝宝血糖
                                int backTypeFlag = Integer.valueOf(para.data1);
                                // 8194 and 8196 carry data2 and data3 as arg1 and arg2, while 8193
                                // and 8195 send bare 270 and 273.
                                switch (backTypeFlag) {
                                    case 8193:
                                        //空闲模式
                                        this.handler.obtainMessage(270).sendToTarget();
                                        break;
                                    case 8194:
                                        //有新数据模式
                                        this.handler.obtainMessage(272,
                                                Integer.valueOf(para.data2), Integer.valueOf(para.data3)).sendToTarget();
                                        break;
                                    case 8195:
                                        //试纸错误模式
                                        this.handler.obtainMessage(273).sendToTarget();
                                        break;
                                    case 8196:
                                        //等待信号模式
                                        this.handler.obtainMessage(274,
                                                Integer.valueOf(para.data2), Integer.valueOf(para.data3)).sendToTarget();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;


                        }

                    } else {
                        // With nothing queued the loop sleeps 100 ms, so it checks the battery and
                        // the flags about ten times a second.
                        Thread.sleep(100);
                    }
                }


            } catch (Exception e) {
                // Any exception ends the loop, including an InterruptedException from sleep or
                // wait, and the stack trace is only printed.
                e.printStackTrace();
            } finally {
                // Runs after a normal exit, the battery break or an exception. The state is reset
                // before 514 is posted, unless Pc300Controller.start has already replaced this
                // thread with a new session's.
                if (!Pc300Controller.running || Pc300Controller.recvThread == this) {
                    DataType.init();
                    handler.sendEmptyMessage(514);
                }

            }
        }
    }


}
