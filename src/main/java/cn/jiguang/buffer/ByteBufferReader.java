/*
 * Wraps ByteBuffer's relative get calls so that a read past the limit, or any other exception,
 * never reaches the caller. Each reader catches the failure and passes it to logReadError with the
 * StatusInfo and buffer. It then sets StatusInfo.code to 10000 when a StatusInfo was given and
 * returns a fallback value. The fallbacks (-1, 0, null) can also be real data, so callers tell a
 * failed read from a good one by the code.
 */
package cn.jiguang.buffer;

import cn.jiguang.core.StatusInfo;
import cn.jiguang.logging.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

// 字节缓冲读取器
public class ByteBufferReader {
    // 字符串异或解密密钥
    private static final int[] KEY = {23, 52, 4, 70, 126};
    /**
     * Built once when the class loads. The entries serve as the log tag and as prefixes in the
     * error report.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // 逐字符异或解密字符串
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            // The same rotating XOR as the other buffer classes, using this class's own KEY.
            chars[index] ^= KEY[index % 5];
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    // 读取字节
    public static Byte readByte(ByteBuffer byteBuffer, StatusInfo statusInfo) {
        Throwable error;
        try {
            // Advances position by one. The three catches below all end the same way; only the
            // exception type differs.
            return byteBuffer.get();
        } catch (BufferUnderflowException e) {
            // fillInStackTrace resets the trace to this catch point and returns the same exception
            // object.
            error = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            error = e.fillInStackTrace();
        } catch (Exception e) {
            error = e.fillInStackTrace();
        }
        logReadError(error, statusInfo, byteBuffer);
        if (statusInfo != null) {
            // 10000 marks a failed read. When statusInfo is null the failure is only logged.
            statusInfo.code = 10000;
        }
        return null;
    }

    // 读取字节数组
    public static ByteBuffer readBytes(ByteBuffer byteBuffer, byte[] bytes, StatusInfo statusInfo) {
        Throwable error;
        try {
            // Either fills the whole array or, on underflow, throws without transferring any
            // bytes, so a partial read is never left in the array.
            return byteBuffer.get(bytes);
        } catch (BufferUnderflowException e) {
            error = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            error = e.fillInStackTrace();
        } catch (Exception e) {
            error = e.fillInStackTrace();
        }
        logReadError(error, statusInfo, byteBuffer);
        if (statusInfo != null) {
            statusInfo.code = 10000;
        }
        // Null means failure. On success the same buffer is returned for chaining.
        return null;
    }

    // 读取整数
    public static int readInt(ByteBuffer byteBuffer, StatusInfo statusInfo) {
        Throwable error;
        try {
            // Reads four bytes in the buffer's byte order, which is big-endian unless order() was
            // changed.
            return byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            error = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            error = e.fillInStackTrace();
        } catch (Exception e) {
            error = e.fillInStackTrace();
        }
        logReadError(error, statusInfo, byteBuffer);
        if (statusInfo != null) {
            statusInfo.code = 10000;
        }
        // -1 is also a legal int, so check statusInfo.code rather than the returned value.
        return -1;
    }

    // 读取长整数
    public static long readLong(ByteBuffer byteBuffer, StatusInfo statusInfo) {
        Throwable error;
        try {
            return byteBuffer.getLong();
        } catch (BufferUnderflowException e) {
            error = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            error = e.fillInStackTrace();
        } catch (Exception e) {
            error = e.fillInStackTrace();
        }
        logReadError(error, statusInfo, byteBuffer);
        if (statusInfo != null) {
            statusInfo.code = 10000;
        }
        // 0 on failure, which is also a legal long.
        return 0;
    }

    // 读取短整数
    public static short readShort(ByteBuffer byteBuffer, StatusInfo statusInfo) {
        Throwable error;
        try {
            return byteBuffer.getShort();
        } catch (BufferUnderflowException e) {
            error = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            error = e.fillInStackTrace();
        } catch (Exception e) {
            error = e.fillInStackTrace();
        }
        logReadError(error, statusInfo, byteBuffer);
        if (statusInfo != null) {
            statusInfo.code = 10000;
        }
        // This -1 is what ByteBufferCodec.readString treats as a missing length.
        return -1;
    }

    // 记录读取错误
    private static String logReadError(Throwable error, StatusInfo statusInfo, ByteBuffer byteBuffer) {
        StringBuilder report = new StringBuilder();
        // Context (the status plus the buffer's position, limit and capacity from toString) is
        // added only when a StatusInfo is present. With a null statusInfo the report is empty.
        if (statusInfo != null) {
            report.append(statusInfo.toString());
            report.append(new StringBuilder(STRINGS[2]).append(byteBuffer == null ? STRINGS[4] : byteBuffer.toString()).toString());
        }
        // The first log line carries the context report and the second carries the full stack
        // trace.
        Logger.error(STRINGS[3], new StringBuilder(STRINGS[0]).append(report.toString()).toString());
        try {
            StringWriter stringWriter = new StringWriter();
            // A failure while formatting the trace is swallowed, so logging never throws back into
            // the reader.
            error.printStackTrace(new PrintWriter(stringWriter));
            Logger.error(STRINGS[3], new StringBuilder(STRINGS[1]).append(stringWriter.toString()).toString());
        } catch (Exception ignored) {
        }
        return report.toString();
    }
}
