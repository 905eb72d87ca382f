/*
 * Handler that runs a three-step exchange with the meter. For what 1, 2 and 3 it builds a fixed
 * command array, passes it through the owner's xorChecksum and writes the result to outputStream.
 * Steps 1 and 2 also set readModeDual to 1 or 2 and then start a new ReadThread; step 3 only
 * writes. A failed write is printed and that step is dropped.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * 数据读取消息处理器：按读取步骤向设备发送指令
 */
class ReadMessageHandler extends Handler {
    final BluetoothSugarView owner;

    ReadMessageHandler(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e(owner.TAG, "readHandler-->" + msg.what);
        switch (msg.what) {
            case 1:
                owner.showLoading("等待数据");
                // Only 7 of the 8 slots are set, so the last one is still 0 when the array goes to
                // xorChecksum.
                byte[] bytes1 = new byte[8];
                bytes1[0] = (byte) 0x4F;
                bytes1[1] = (byte) 0xFF;
                bytes1[2] = (byte) 0xFF;
                bytes1[3] = (byte) 0xFF;
                bytes1[4] = (byte) 0x02;
                bytes1[5] = (byte) 0xFF;
                bytes1[6] = (byte) 0xFF;
                byte[] firstCommand = owner.xorChecksum(bytes1);
                try {
                    owner.outputStream.write(firstCommand);
                    // The mode is set only after a successful write, so an IOException leaves the
                    // previous mode and thread in place.
                    owner.readModeDual = 1;
                    if (owner.readThread.isAlive() || owner.readThread != null) {
                        owner.readThread = null;
                        // owner.new creates the inner ReadThread tied to this owner instance; the
                        // old reference is dropped without being cancelled.
                        owner.readThread = owner.new ReadThread();
                        owner.readThread.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                byte[] bytes2 = (byte[]) msg.obj;
                // Twelve slots are allocated, and index 11 is left at 0 before xorChecksum.
                byte[] bytes3 = new byte[12];
                bytes3[0] = (byte) 0x4F;
                bytes3[1] = (byte) 0x06;
                bytes3[2] = (byte) 0x00;
                bytes3[3] = (byte) 0x00;
                // Written as a sum, this evaluates to 0x06.
                bytes3[4] = (byte) (0x02 + 0x04);
                bytes3[5] = (byte) 0x02;
                bytes3[6] = (byte) 0x80;
                bytes3[7] = (byte) 0x00;
                bytes3[8] = (byte) 0x05;
                bytes3[9] = (byte) 0x00;
                bytes3[10] = (byte) 0x01;
                byte[] secondCommand = owner.xorChecksum(bytes3);
                try {
                    owner.outputStream.write(secondCommand);
                    owner.readModeDual = 2;
                    if (owner.readThread.isAlive() || owner.readThread != null) {
                        owner.readThread = null;
                        owner.readThread = owner.new ReadThread();
                        owner.readThread.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // Nine slots are allocated with index 8 left at 0; this step writes only and
                // starts no reader.
                byte[] bytes4 = new byte[9];
                bytes4[0] = (byte) 0x4F;
                bytes4[1] = (byte) 0x06;
                bytes4[2] = (byte) 0x00;
                bytes4[3] = (byte) 0x00;
                bytes4[4] = (byte) 0x03;
                bytes4[5] = (byte) 0x02;
                bytes4[6] = (byte) 0x80;
                bytes4[7] = (byte) 0xFE;
                byte[] thirdCommand = owner.xorChecksum(bytes4);
                try {
                    owner.outputStream.write(thirdCommand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
