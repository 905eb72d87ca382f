/*
 * A growable byte array that appends unsigned integers in big-endian order and returns the written
 * bytes. position counts the bytes written and is where the next append goes. Every append calls
 * ensureCapacity first, so data grows on demand. putShortAt and putIntAt overwrite earlier bytes
 * without moving position. toByteArray copies out the first position bytes, so the writer can keep
 * appending afterwards.
 */
package cn.jiguang.buffer;

import java.math.BigInteger;

// 字节缓冲写入器
public class ByteBufferWriter {
    // 字符串异或解密密钥
    private static final int[] KEY = {28, 96, 7, 2, 112};
    /**
     * Built once when the class loads. The entries supply the text of the range and offset
     * exceptions.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    private static final BigInteger TWO_POW_64 = BigInteger.ONE.shiftLeft(64);
    // 数据
    private byte[] data;
    // 标记
    private int mark;
    // 位置
    private int position;

    // 逐字符异或解密字符串
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            // The same rotating XOR: index i uses KEY[i % 5].
            chars[index] ^= KEY[index % 5];
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    // 构造方法初始化
    public ByteBufferWriter() {
        // Starts with 32 bytes of capacity; data grows later as needed.
        this(32);
    }

    // 构造方法初始化
    public ByteBufferWriter(int capacity) {
        this.data = new byte[capacity];
        this.position = 0;
        this.mark = -1;
    }

    // 检查范围
    private static void checkRange(long value, int bits) {
        // Values are treated as unsigned and negatives are rejected, so signed data must be masked
        // first; for example, write 0xFF rather than -1 as a byte.
        if (value < 0 || value > 1L << bits) {
            throw new IllegalArgumentException(value + STRINGS[3] + bits + STRINGS[4] + (1L << bits));
        }
    }

    // 确保容量
    private void ensureCapacity(int needed) {
        if (this.data.length - this.position < needed) {
            // 计算新数据
            byte[] newData = new byte[Math.max(this.data.length * 2, this.position + needed)];
            byte[] oldData = this.data;
            int length = this.position;
            // Only the first position bytes hold data, so only those are carried over.
            System.arraycopy(oldData, 0, newData, 0, length);
            this.data = newData;
        }
    }

    // 获取位置
    public int getPosition() {
        return this.position;
    }

    // 写入字节
    public void writeByte(int value) {
        checkRange((long) value, 8);
        // 确保容量
        ensureCapacity(1);
        byte[] bytes = this.data;
        int position = this.position;
        // Keeps only the low eight bits.
        bytes[position] = (byte) ((value & 255) & 255);
        this.position = position + 1;
    }

    // 放置短整数
    public void putShortAt(int value, int offset) {
        checkRange((long) value, 16);
        // Both bytes must already be written: with position 6, offsets up to 4 are accepted. A
        // negative offset passes this check and fails at the array write instead.
        if (offset > this.position - 2) {
            throw new IllegalArgumentException(STRINGS[1]);
        }
        byte[] bytes = this.data;
        bytes[offset] = (byte) ((value >>> 8 & 255) & 255);
        bytes[offset + 1] = (byte) (value & 255 & 255);
    }

    // 写入整数
    public void writeInt(long value) {
        // A long parameter lets unsigned values up to 0xFFFFFFFF through, which an int could not
        // hold.
        checkRange(value, 32);
        // 确保容量
        ensureCapacity(4);
        byte[] bytes = this.data;
        int position = this.position;
        // 转换数据
        bytes[position] = (byte) ((int) ((value >>> 24) & 255));
        this.position = 1 + position;
        int position2 = this.position;
        bytes[position2] = (byte) ((int) ((value >>> 16) & 255));
        this.position = position2 + 1;
        int position3 = this.position;
        bytes[position3] = (byte) ((int) ((value >>> 8) & 255));
        this.position = position3 + 1;
        int position4 = this.position;
        bytes[position4] = (byte) ((int) (value & 255));
        this.position = position4 + 1;
    }

    public void putIntAt(long value, int offset) {
        checkRange(value, 32);
        // The same rule as putShortAt, but for four bytes: position 8 allows offsets 0 to 4.
        if (offset > this.position - 4) {
            throw new IllegalArgumentException(STRINGS[1]);
        }
        byte[] bytes = this.data;
        bytes[offset] = (byte) ((int) ((value >>> 24) & 255));
        bytes[offset + 1] = (byte) ((int) ((value >>> 16) & 255));
        bytes[offset + 2] = (byte) ((int) ((value >>> 8) & 255));
        bytes[offset + 3] = (byte) ((int) (value & 255));
    }

    public void writeVarBytes(byte[] bytes) {
        // Writes a two-byte length header, then the bytes. The length goes through writeShort's
        // range check, so very long arrays throw before anything is written.
        writeShort(bytes.length);
        writeRange(bytes, 0, bytes.length);
    }

    public void writeRange(byte[] bytes, int offset, int length) {
        // Makes room for length bytes before copying. offset and length index into the source
        // array, not into data.
        ensureCapacity(length);
        System.arraycopy(bytes, offset, this.data, this.position, length);
        this.position += length;
    }

    public void writeShort(int value) {
        checkRange((long) value, 16);
        ensureCapacity(2);
        byte[] bytes = this.data;
        int position1 = this.position;
        // High byte first: 0x0102 becomes 01 02.
        bytes[position1] = (byte) ((value >>> 8 & 255) & 255);
        this.position = position1 + 1;
        int position2 = this.position;
        bytes[position2] = (byte) ((value & 255) & 255);
        this.position = position2 + 1;
    }

    public void writeLong(long value) {
        // There is no range check, so any long, including a negative one, is written as its 8-byte
        // two's complement; -1 becomes eight 0xFF bytes.
        ensureCapacity(8);
        byte[] bytes = this.data;
        int position1 = this.position;
        bytes[position1] = (byte) ((int) ((value >>> 56) & 255));
        this.position = position1 + 1;
        int position2 = this.position;
        bytes[position2] = (byte) ((int) ((value >>> 48) & 255));
        this.position = position2 + 1;
        int position3 = this.position;
        bytes[position3] = (byte) ((int) ((value >>> 40) & 255));
        this.position = position3 + 1;
        int position4 = this.position;
        bytes[position4] = (byte) ((int) ((value >>> 32) & 255));
        this.position = position4 + 1;
        int position5 = this.position;
        bytes[position5] = (byte) ((int) ((value >>> 24) & 255));
        this.position = position5 + 1;
        int position6 = this.position;
        bytes[position6] = (byte) ((int) ((value >>> 16) & 255));
        this.position = position6 + 1;
        int position7 = this.position;
        bytes[position7] = (byte) ((int) ((value >>> 8) & 255));
        this.position = position7 + 1;
        int position8 = this.position;
        bytes[position8] = (byte) ((int) (value & 255));
        this.position = position8 + 1;
    }

    public void writeBytes(byte[] bytes) {
        writeRange(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        // Sized to position rather than data.length, so spare capacity is not returned. The result
        // is a separate array from data.
        byte[] result = new byte[this.position];
        System.arraycopy(this.data, 0, result, 0, result.length);
        return result;
    }
}
