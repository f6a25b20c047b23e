package com.renmenix.framework.tool.codec;

import static org.junit.Assert.*;

import com.renmenix.framework.tool.test.MainCapture;

import org.junit.Test;

public class DigitalStamperTest
{
    @Test
    public void encodedNumberDecodesBackAndATamperedOneFails() throws Exception
    {
        final String code = MainCapture.run("", () -> { DigitalStamper.main(new String[] {"-e", "9876543210"}); return null; }).trim();
        assertEquals(20, code.length());
        assertEquals("9876543210", MainCapture.run("", () -> { DigitalStamper.main(new String[] {"-d", code}); return null; }).trim());
        String tampered = (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
        assertEquals(Long.MIN_VALUE, DigitalStamper.decode(tampered));
    }
}
