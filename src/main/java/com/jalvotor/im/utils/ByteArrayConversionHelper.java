package com.jalvotor.im.utils;

/**
 * Byte array conversion helper
 */

public final class ByteArrayConversionHelper {

    private ByteArrayConversionHelper() {
    }

    /**
     * byte array to int
     *
     * @param b byte array (length must be 4)
     * @return int size
     */
    public static int byteArrayToInt(byte[] b) {
        return byteArrayToInt(b, 0);
    }

    /**
     * Big-endian: b[offset] is the most significant byte, and four bytes are needed from offset.
     * Example: {0x00,0x00,0x01,0x02} gives 258.
     */
    public static int byteArrayToInt(byte[] b, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (b[i + offset] & 0x000000FF) << shift;
        }
        return value;
    }

    /**
     * byte array to short
     *
     * @param b byte array (length must be 2)
     * @return short size
     */
    public static short byteArrayToShort(byte[] b) {
        return byteArrayToShort(b, 0);
    }

    /**
     * Big-endian like byteArrayToInt. The compound add narrows to short at each step, so
     * {0xFF,0xFF} gives -1.
     */
    public static short byteArrayToShort(byte[] b, int offset) {
        short s = 0;
        for (int i = 0; i < 2; i++) {
            int shift = (2 - 1 - i) * 8;
            s += (b[i + offset] & 0xFF) << shift;
        }
        return s;
    }

    /**
     * byte Array concatenation
     * 
     * @param arr1
     * @param arr2
     * @return byte Array
     */
    public static byte[] byteCombine(byte[] arr1, byte[] arr2) {
        // Both arrays must be non-null. The result holds arr1 followed by arr2.
        byte[] result = new byte[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, result, 0, arr1.length);
        System.arraycopy(arr2, 0, result, arr1.length, arr2.length);
        return result;
    }

    /**
     * double to byte array
     *
     * @param d double
     * @return byte array
     */
    public static byte[] getBytes(double d) {
        // Uses the little-endian long layout, so only getDouble reads it back correctly.
        return getBytes(Double.doubleToLongBits(d));
    }

    /**
     * int to byte array
     *
     * @param i int
     * @return byte array
     */
    public static byte[] getBytes(int i) {
        // Big-endian, the inverse of byteArrayToInt. Example: 258 becomes {0x00,0x00,0x01,0x02}.
        byte[] bytes = new byte[4];
        for (int j = bytes.length - 1; j >= 0; j--) {
            bytes[j] = (byte) (i & 0xFF);
            i >>= 8;
        }
        return bytes;
    }

    /**
     * long to byte array
     *
     * @param l long
     * @return byte array
     */
    public static byte[] getBytes(long l) {
        // Little-endian, unlike the int and short helpers. Example: 1L becomes
        // {0x01,0,0,0,0,0,0,0}. It round-trips with getLong only.
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) ((l >> (8 * i)) & 0xffL);
        }
        return b;
    }

    /**
     * short to byte array
     *
     * @param s short
     * @return byte array
     */
    public static byte[] getBytes(short s) {
        byte[] bytes = new byte[2];
        for (int i = bytes.length - 1; i >= 0; i--) {
            bytes[i] = (byte) (s & 0xFF);
            s >>= 8;
        }
        return bytes;
    }

    /**
     * byte array to double
     *
     * @param b byte array
     * @return double
     */
    public static double getDouble(byte[] b) {
        return Double.longBitsToDouble(getLong(b));
    }

    public static double getDouble(byte[] b, int offset) {
        return Double.longBitsToDouble(getLong(b, offset));
    }

    /**
     * byte array to long
     *
     * @param b byte array(length must be 8)
     * @return long
     */
    public static long getLong(byte[] b) {
        return getLong(b, 0);
    }

    /**
     * Little-endian: b[offset] is the least significant byte, and eight bytes are needed from
     * offset.
     */
    public static long getLong(byte[] b, int offset) {
        long l = 0;
        l |= b[7 + offset] & 0xff;
        l <<= 8;
        l |= b[6 + offset] & 0xff;
        l <<= 8;
        l |= b[5 + offset] & 0xff;
        l <<= 8;
        l |= b[4 + offset] & 0xff;
        l <<= 8;
        l |= b[3 + offset] & 0xff;
        l <<= 8;
        l |= b[2 + offset] & 0xff;
        l <<= 8;
        l |= b[1 + offset] & 0xff;
        l <<= 8;
        l |= b[0 + offset] & 0xff;
        return l;
    }
}
