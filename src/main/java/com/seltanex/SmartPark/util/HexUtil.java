package com.seltanex.SmartPark.util;

/**
 * Hex text of strings.
 */
public class HexUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte of the string (platform charset) becomes two upper-case hex digits, e.g. "A1" gives
     * "4131".
     */
    public static String str2HexStr(String str) {
        byte[] bytes = str.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b & 0xF0) >> 4]);
            sb.append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
