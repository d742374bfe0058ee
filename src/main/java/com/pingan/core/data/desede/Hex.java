/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte.
 */
package com.pingan.core.data.desede;

/**
 * @see  内部用的工具类
 */
public abstract class Hex {
    public static String bytesToHexString(byte[] bts) {
        if (bts == null || bts.length == 0)
            return null;

        // Each byte becomes its high and low nibble; the byte 0xAB, read as the sign-extended int
        // -85, still masks to 0xA and 0xB, which print as "a" and "b".
        char[] l = new char[bts.length << 1];
        int x = 0;
        for (int bt : bts) {
            l[(x++)] = (char) ((bt & 0xF0) >> 4);
            l[(x++)] = (char) (bt & 0xF);
        }
        StringBuffer sb = new StringBuffer();
        for (int b : l) {
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if ((hexString == null) || (hexString.trim().length() == 0))
            return null;

        // Two characters make one byte: "1f" gives 1 << 4 | 15 = 31.
        byte[] arr = new byte[hexString.length() >> 1];
        int j = 0;
        for (int i = 0; i < hexString.length(); i++) {
            arr[(j++)] = ((byte) (Character.digit(hexString.charAt(i), 16) << 4 | (byte) Character
                    .digit(hexString.charAt(++i), 16)));
        }

        return arr;
    }
    
    /**
     * Produces the same output as bytesToHexString, including null for null or empty input.
     */
    public static String bytesToHex(byte[] bts) {
    	if (bts == null || bts.length == 0)
            return null;

        char[] l = new char[bts.length << 1];
        int x = 0;
        for (int bt : bts) {
            l[(x++)] = (char) ((bt & 0xF0) >> 4);
            l[(x++)] = (char) (bt & 0xF);
        }
        StringBuffer sb = new StringBuffer();
        for (int b : l) {
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }

}
