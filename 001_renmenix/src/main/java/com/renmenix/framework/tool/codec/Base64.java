package com.renmenix.framework.tool.codec;

/**
 * Base64 text of bytes, over java.util.Base64 in its MIME form: encode writes lines of 76
 * characters, decode skips line breaks in its input.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // The MIME encoder separates lines with CRLF and adds no separator after the last line.
        return java.util.Base64.getMimeEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        // The MIME decoder skips characters outside the Base64 alphabet instead of rejecting them.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
