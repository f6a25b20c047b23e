/*
 * Runs ShortKeyBuilder's main on two words; each output line gives the word, its space-separated
 * spelling and its initials, and the non-Chinese x adds no spelling or initial.
 */
package com.renmenix.framework.tool.spell;

import static org.junit.Assert.*;

import com.renmenix.framework.runtime.MainCapture;

import org.junit.Test;

public class ShortKeyBuilderTest
{
    @Test
    public void wordsGetSpellingAndInitials() throws Exception
    {
        String out = MainCapture.run("", ShortKeyBuilder.class, "广州学生", "绿x");
        assertEquals("广州学生\tguang zhou xue sheng \tgzxs\n绿x\tlv  \tl\n", out.replace("\r", ""));
    }
}
