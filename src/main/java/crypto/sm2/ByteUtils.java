/*
 * Converts between Java numbers and byte arrays for the SM2 key classes. The int and long helpers
 * use little-endian order. The BigInteger helpers use fixed 32-byte big-endian unsigned fields,
 * which is how key coordinates are stored. toHex renders bytes as uppercase hex.
 */
package crypto.sm2;

import java.math.BigInteger;

public final class ByteUtils {

    /**
     * 整数转换为4字节的byte数组
     *
     * @param i
     * @return 4字节的byte数组
     */
    public static byte[] intToBytes(int i) {
        // Lowest byte goes first, so 0x01020304 becomes {04, 03, 02, 01}; intToBytes and
        // bytesToInt undo each other.
        byte[] bt = new byte[4];
        bt[0] = (byte) (0xff & i);
        bt[1] = (byte) (0xff & (i >> 8));
        bt[2] = (byte) (0xff & (i >> 16));
        bt[3] = (byte) (0xff & (i >> 24));
        return bt;
    }

    /**
     * 将四个字节转换成一个整型
     *
     * @param bytes 字节数组
     */
    public static int bytesToInt(byte[] bytes) {
        // Only the first four bytes are read, so fewer than four throws. Each byte is widened with
        // sign extension before shifting, and the masks strip the copied sign bits.
        int addr = bytes[0] & 0xFF;
        addr |= ((bytes[1] << 8) & 0xFF00);
        addr |= ((bytes[2] << 16) & 0xFF0000);
        addr |= ((bytes[3] << 24) & 0xFF000000);
        return addr;
    }

    /**
     * 将一个Long数字转换成8字节的byte数组.
     *
     * @param val - 需要处理的整数
     * @return val对应的byte数组
     */
    public static byte[] longToBytes(long val) {
        // Byte i holds bits 8i to 8i+7, so the lowest byte comes first, as in intToBytes.
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (0xFF & (val >> (i * 8)));
        }
        return b;
    }

    public static byte[] bigIntegerTo32Bytes(BigInteger pointX) {
        if (pointX == null) {
            return null;
        }
        byte[] bytes = null;
        // toByteArray is minimal two's complement, so a 256-bit positive value with its top bit
        // set gets a leading 0x00 sign byte and is 33 long; dropping that byte leaves the 32
        // magnitude bytes.
        if (pointX.toByteArray().length == 33) {
            bytes = new byte[32];
            System.arraycopy(pointX.toByteArray(), 1, bytes, 0, 32);
        } else if (pointX.toByteArray().length == 32) {
            bytes = pointX.toByteArray();

        } else {
            // Shorter values are right-aligned in the zero-filled array, so 255 (toByteArray {00,
            // FF}) ends as 30 zero bytes, 00, FF. Values needing more than 33 bytes don't fit this
            // layout.
            bytes = new byte[32];
            for (int i = 0; i < 32 - pointX.toByteArray().length; i++) {
                bytes[i] = 0;
            }
            System.arraycopy(pointX.toByteArray(), 0, bytes, 32 - pointX.toByteArray().length, pointX.toByteArray().length);
        }
        return bytes;
    }

    public static BigInteger bytes32ToBigInteger(byte[] byteArray) {
        // A set top bit would make BigInteger read the value as negative, so a zero byte is
        // prepended to keep it unsigned. In that branch the array must hold at least 32 bytes.
        if (byteArray[0] < 0) {
            byte[] temp = new byte[33];
            temp[0] = 0;
            System.arraycopy(byteArray, 0, temp, 1, 32);
            return new BigInteger(temp);
        } else {
            return new BigInteger(byteArray);
        }
    }

    public static String toHex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking gives 0 to 255, so -1 prints as "ff". Single digits get a leading zero, so
            // 0x0A becomes "0a". An empty array gives "".
            stmp = Integer.toHexString(b[n] & 0XFF);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }
}
