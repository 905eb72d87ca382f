/*
 * Converts between Java values and a big-endian wire form: strings with a two-byte length prefix,
 * raw bytes taken from a ByteBuffer, and shorts and ints split into bytes. Reads go through
 * ByteBufferReader, which records failures in the given StatusInfo. The methods here turn decoding
 * or buffer errors into null. encodeString pairs with readString: one writes the length header
 * through shortToBytes, and the other reads it back with readShort.
 */
package cn.jiguang.buffer;

import cn.jiguang.core.StatusInfo;
import cn.jiguang.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

// 字节缓冲区编解码器
public class ByteBufferCodec {

    // 字符串异或解密密钥
    private static final int[] KEY = {100, 127, 32, 1, 44};
    /**
     * Built once when the class loads. STRINGS[2] is the charset name for every string encode and
     * decode here, and the other entries are passed to Logger.warn.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // 逐字符异或解密字符串
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            // Character i is XORed with KEY[i % 5], so the five key values repeat along the
            // string; index 7 uses KEY[2].
            chars[index] ^= KEY[index % 5];
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    // 读取字符串
    public static String readString(ByteBuffer byteBuffer, StatusInfo statusInfo) {
        int length = ByteBufferReader.readShort(byteBuffer, statusInfo);
        // readShort returns -1 when the buffer is too short, and a header with its top bit set is
        // also negative, so both cases end here.
        if (length < 0) {
            Logger.warn(STRINGS[1], STRINGS[3]);
            return null;
        }
        byte[] bytes = new byte[length];
        ByteBufferReader.readBytes(byteBuffer, bytes, statusInfo);
        try {
            return new String(bytes, STRINGS[2]);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    // 读取剩余字节
    public static byte[] remainingBytes(ByteBuffer byteBuffer) {
        try {
            // Consumes everything from position to limit, so the buffer has nothing remaining
            // afterwards.
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            return bytes;
        } catch (NegativeArraySizeException e) {
            Logger.warn(STRINGS[1], STRINGS[4]);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // 读取字符串
    public static String readShortString(ByteBuffer byteBuffer) {
        try {
            // getShort is signed, so a negative length makes the allocation throw and the catch
            // returns null. This path never touches a StatusInfo.
            byte[] bytes = new byte[byteBuffer.getShort()];
            byteBuffer.get(bytes);
            return new String(bytes, STRINGS[2]);
        } catch (Exception e) {
            return null;
        }
    }

    // 写入字符串
    public static byte[] encodeString(String str) {
        // Null and empty strings both encode as a zero length header with no body.
        if (str == null || "".equals(str)) {
            return new byte[]{0, 0};
        }
        byte[] bytes = null;
        try {
            bytes = str.getBytes(STRINGS[2]);
        } catch (UnsupportedEncodingException ignored) {
        }
        if (bytes == null) {
            return new byte[]{0, 0};
        }
        short length = (short) bytes.length;
        byte[] result = new byte[length + 2];
        // The header is the big-endian byte length, not the character count: a string whose
        // encoding is 3 bytes yields 5 bytes starting 0x00 0x03.
        System.arraycopy(shortToBytes(length), 0, result, 0, 2);
        System.arraycopy(bytes, 0, result, 2, length);
        return result;
    }

    // 将整数写入字节数组
    public static void copyIntBytes(byte[] target, int value, int offset) {
        System.arraycopy(intToBytes(value), 0, target, offset, 4);
    }

    // 将字符串字节写入字节数组
    public static void copyStringBytes(byte[] target, String str, int offset) {
        // Uses the platform default charset, not STRINGS[2]. The target must have room for
        // bytes.length from offset, or arraycopy throws.
        byte[] bytes = str.getBytes();
        System.arraycopy(bytes, 0, target, offset, bytes.length);
    }

    // 将短整数转换为字节
    public static byte[] shortToBytes(short value) {
        // Big-endian: 0x1234 gives {0x12, 0x34}.
        return new byte[]{(byte) (value >>> 8), (byte) (value >>> 0)};
    }

    // 将整数转换为字节
    public static byte[] intToBytes(int value) {
        // Big-endian: 258 gives {0, 0, 1, 2}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) (value >>> 0)};
    }

    // 将字节缓冲区转换为字节数组
    public static byte[] toBytes(ByteBuffer byteBuffer) {
        try {
            // Like remainingBytes, this copies and consumes the bytes from position to limit of
            // the original buffer.
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.asReadOnlyBuffer().flip();
            byteBuffer.get(bytes);
            return bytes;
        } catch (NegativeArraySizeException e) {
            Logger.warn(STRINGS[1], STRINGS[0]);
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
