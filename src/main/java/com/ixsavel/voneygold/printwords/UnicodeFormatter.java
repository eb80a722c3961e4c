package com.ixsavel.voneygold.printwords;

/**
 * Hex text of raw bytes, for logging what goes to the printer.
 */
public class UnicodeFormatter {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The byte as two hex digits. */
    public static String byteToHex(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0x0f], HEX[b & 0x0f]});
    }
}
