package com.fennolor.pc300;

import java.util.Vector;

/**
 * 数据帧校验。帧格式：0xAA 0x55 | 标志 | 长度 | 数据 | CRC8，长度为其后的字节数（含 CRC），
 * CRC 为 CRC-8/MAXIM（多项式 0x31，反射，初值 0），覆盖 CRC 之前的全部字节。
 */
public class Verifier {

    public static final byte HEAD1 = (byte) 0xAA;
    public static final byte HEAD2 = 0x55;

    /**
     * Drops bytes before the first frame head and any leading frame with a bad CRC, then returns
     * how many complete, valid frames follow one another from the start of data.
     */
    public static int checkIntactCnt(Vector<Byte> data) {
        synchronized (data) {
            int count = 0;
            int pos = 0;
            while (true) {
                if (pos == 0) {
                    while (data.size() >= 2 && !(data.get(0) == HEAD1 && data.get(1) == HEAD2)) {
                        data.remove(0);
                    }
                }
                if (data.size() < pos + 4 || data.get(pos) != HEAD1 || data.get(pos + 1) != HEAD2) {
                    return count;
                }
                int frameLength = 4 + (data.get(pos + 3) & 0xFF);
                if (data.size() < pos + frameLength) {
                    return count;
                }
                byte crc = 0;
                for (int i = pos; i < pos + frameLength - 1; i++) {
                    crc = crc8(crc, data.get(i));
                }
                if (crc != data.get(pos + frameLength - 1)) {
                    if (pos == 0) {
                        // A broken first frame is skipped by one byte so the search resyncs.
                        data.remove(0);
                        continue;
                    }
                    return count;
                }
                count++;
                pos += frameLength;
            }
        }
    }

    static byte crc8(byte crc, byte b) {
        int c = (crc ^ b) & 0xFF;
        for (int i = 0; i < 8; i++) {
            c = (c & 0x01) != 0 ? (c >>> 1) ^ 0x8C : c >>> 1;
        }
        return (byte) c;
    }

    /**
     * 组一个完整的帧（计算 CRC）
     */
    public static byte[] buildFrame(byte flag, byte... payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = HEAD1;
        frame[1] = HEAD2;
        frame[2] = flag;
        frame[3] = (byte) (payload.length + 1);
        System.arraycopy(payload, 0, frame, 4, payload.length);
        byte crc = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            crc = crc8(crc, frame[i]);
        }
        frame[frame.length - 1] = crc;
        return frame;
    }
}
