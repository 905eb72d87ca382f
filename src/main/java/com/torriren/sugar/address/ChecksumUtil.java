package com.torriren.sugar.address;

public class ChecksumUtil {
    public ChecksumUtil() {
    }

    // Writes the low byte of the sum of bytes 2..length-2 into the last byte.
    public static byte[] appendChecksum(byte[] srcBytes) {
        int sum = 0;
        for (int i = 2; i < srcBytes.length - 1; i++) {
            sum += srcBytes[i];
        }
        srcBytes[srcBytes.length - 1] = (byte) sum;
        return srcBytes;
    }
}
