/*
 * Handler that, for what 1, writes a fixed start command to the owner's outputStream and makes
 * sure a ReadThread is running; other codes are ignored.
 */
package com.torriren.sugar.view.manager;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.address.ChecksumUtil;

/**
 * 开始命令处理器：发送开始测量数据指令并启动读取线程
 */
class StartCommandHandler extends Handler {
    final BluetoothSugarView owner;

    StartCommandHandler(BluetoothSugarView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                byte[] myByte = new byte[9];
                myByte[0] = (byte) 0x53;
                myByte[1] = (byte) 0x4E;
                myByte[2] = (byte) 0x06;
                myByte[3] = (byte) 0x00;
                myByte[4] = (byte) 0x04;
                myByte[5] = (byte) 0x04;
                myByte[6] = (byte) 0x00;
                myByte[7] = (byte) 0x00;
                // Only indices 0 to 7 are set before appendChecksum, and the array it returns is
                // what gets written.
                byte[] newByte = ChecksumUtil.appendChecksum(myByte);
                try {
                    owner.outputStream.write(newByte);
                    owner.readMode = 1;
                    // After readMode is set to 1, this sleeps 300 ms on the handler's own thread,
                    // which holds back that thread's message queue until the reader starts.
                    Thread.sleep(300);
                    // A new ReadThread is created only when none exists or the old one has ended,
                    // so a running reader is kept.
                    if (owner.readThread == null || !owner.readThread.isAlive()) {
                        owner.readThread = null;
                        owner.readThread = owner.new ReadThread();
                        owner.readThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
