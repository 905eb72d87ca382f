/*
 * Builds command frames and sends them to a device on a background thread. Static methods build
 * one frame each with Verifier.buildFrame and put it on a queue shared by every instance. run
 * takes frames off that queue in order and writes them through the Isender given to the
 * constructor, until the inherited stop flag turns true. Commands can be queued before any thread
 * exists, and they wait there until a thread is running.
 */
package com.fennolor.pc300;

import android.util.Log;

import com.fennolor.base.BaseThread;
import com.fennolor.base.Isender;

import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 发送命令的线程。命令由静态方法放进队列，线程依次交给 Isender；线程停止后队列里的命令留到下一个线程发送。
 * 命令帧的标志与设备回应的标志相同（见 AnalyseData）。
 */
public class SendCMDThread extends BaseThread {

    private static final String TAG = "SendCMD thread";
    /**
     * Static and unbounded, so offer never blocks or fails, and every instance drains the same
     * queue.
     */
    private static final LinkedBlockingQueue<byte[]> COMMANDS = new LinkedBlockingQueue<byte[]>();

    private Isender sender;

    public SendCMDThread(Isender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        super.run();
        while (!stop) {
            try {
                // The timed poll lets the loop check stop at least every 100 ms even when no
                // command arrives.
                byte[] command = COMMANDS.poll(100, TimeUnit.MILLISECONDS);
                // With a null sender the frame has already been taken off the queue, so it is
                // dropped.
                if (command != null && sender != null) {
                    sender.send(command);
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "stopped");
            }
        }
    }

    /**
     * The frame is the payload length plus 5 bytes; SendCMDID, for example, queues AA 55 FF 02 01
     * followed by the CRC byte.
     */
    private static void add(byte flag, byte... payload) {
        COMMANDS.offer(Verifier.buildFrame(flag, payload));
    }

    /** 查询设备名称 */
    public static void SendCMDID() {
        add((byte) 0xFF, (byte) 0x01);
    }

    /** 回应设备的时间请求：年(后两位)、月、日、时、分、秒 */
    public static void SendDateAndTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, and the year keeps two digits, so a year
        // ending in 24 is sent as 24.
        add((byte) 0xFF, (byte) 0x03, (byte) (c.get(Calendar.YEAR) % 100), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND));
    }

    public static void QueryBPStatus() {
        add((byte) 0x41, (byte) 0x00);
    }

    public static void QuerySPO2Status() {
        add((byte) 0x54, (byte) 0x00);
    }

    public static void QueryGULStatus() {
        add((byte) 0xE1, (byte) 0x00);
    }

    public static void QueryTEMPStatus() {
        add((byte) 0x71, (byte) 0x00);
    }

    /** 查询心电模块版本 */
    public static void SendCMDECGVer() {
        add((byte) 0x31, (byte) 0x01);
    }

    /** 开始测血压 */
    public static void SendStartMeasure() {
        add((byte) 0x40, (byte) 0x01);
    }

    /** 停止测血压 */
    public static void SendStopMeasure() {
        add((byte) 0x40, (byte) 0x02);
    }

    public static void SendStartECG() {
        add((byte) 0x30, (byte) 0x01);
    }

    public static void SendStopECG() {
        add((byte) 0x30, (byte) 0x02);
    }

    /** 请求补发心电数据包 */
    public static void SendReissueECGPack() {
        add((byte) 0x32, (byte) 0x01);
    }
}
