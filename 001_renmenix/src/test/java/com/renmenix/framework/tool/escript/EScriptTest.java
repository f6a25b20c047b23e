/*
 * Feeds lines to the EScript console and checks each printed result, including an error for a
 * missing operand, and checks how ETokenizer splits an expression.
 */
package com.renmenix.framework.tool.escript;

import static org.junit.Assert.*;

import com.renmenix.framework.runtime.MainCapture;

import org.junit.Test;

public class EScriptTest
{
    @Test
    public void consolesEvaluateAndSplitExpressions() throws Exception
    {
        String out = MainCapture.run("1+2*3\n8-2-1\n\"ab\" & \"cd\"\n2 >= 3\nUCase(\"abc\")\nMid(\"abcdef\", 2, 3)\nSUM(1, 2, A)\n1 +\n\n",
                EScript.class);
        assertEquals(">>=7\n>>=5\n>>=abcd\n>>=false\n>>=ABC\n>>=bcd\n>>=103\n>>" + new EScriptException("缺少操作数", "1 +") + "\n>>",
                out.replace("\r", ""));

        // Each token prints with its argument list, or null; the comma inside the quoted "a,b"
        // does not split the argument.
        out = MainCapture.run("F(1, \"a,b\") & x\n", ETokenizer.class);
        assertEquals(">>F\t[1, \"a,b\"]\n&\tnull\nx\tnull\n>>", out.replace("\r", ""));
    }
}
