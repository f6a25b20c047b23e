/*
 * Runs DigitalStamper's main to encode a number into 20 characters and decode it back, then checks
 * that a changed string fails to decode.
 */
package com.renmenix.framework.tool.codec;

import static org.junit.Assert.*;

import com.renmenix.framework.runtime.MainCapture;

import org.junit.Test;

public class DigitalStamperTest
{
    @Test
    public void encodedNumberDecodesBackAndATamperedOneFails() throws Exception
    {
        final String code = MainCapture.run("", DigitalStamper.class, "-e", "9876543210").trim();
        assertEquals(20, code.length());
        assertEquals("9876543210", MainCapture.run("", DigitalStamper.class, "-d", code).trim());
        // Swapping the first character guarantees that the string differs from the valid code.
        String tampered = (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
        assertEquals(Long.MIN_VALUE, DigitalStamper.decode(tampered));
    }
}
