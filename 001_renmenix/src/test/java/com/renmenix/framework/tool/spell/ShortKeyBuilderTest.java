package com.renmenix.framework.tool.spell;

import static org.junit.Assert.*;

import com.renmenix.framework.runtime.MainCapture;

import org.junit.Test;

public class ShortKeyBuilderTest
{
    @Test
    public void wordsGetSpellingAndInitials() throws Exception
    {
        String out = MainCapture.run("", ShortKeyBuilder.class, "中国银行", "绿x");
        assertEquals("中国银行\tzhong guo yin xing \tzgyx\n绿x\tlv  \tl\n", out.replace("\r", ""));
    }
}
