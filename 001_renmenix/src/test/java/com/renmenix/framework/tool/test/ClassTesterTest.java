/*
 * Feeds ClassTester a script of commands on standard input through MainCapture and checks what it
 * prints and the two files it saves. The script declares variables, creates objects, calls
 * methods, views values and array elements, sends an unknown command and a failing forName, then
 * saves the command history. The output is expected to end with ":)" once input runs out.
 */
package com.renmenix.framework.tool.test;

import static org.junit.Assert.*;

import com.renmenix.framework.runtime.MainCapture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ClassTesterTest
{
    @Test
    public void commandsRunUntilEndOfInput() throws Exception
    {
        // Deleting the file first lets the exists check at the end show that this run wrote it.
        new File("target/ct.html").delete();
        String out = MainCapture.run("save -result \"target/ct.html\"\nvar v\nset v = new com.renmenix.framework.tool.test.Variable()\n"
                + "execute v.setName(\"abc\")\nview v\nlistmethod v getN\nvar a\nset a = {\"a\",\"b\"}\nview a[1]\nnosuch\n"
                + "var s\nset s = new java.lang.StringBuffer()\nexecute s.append(\"ab\")\nexecute s.insert(s.indexOf(\"b\"),\"x,y\")\nview s.toString()\n"
                + "String n[20]\nset n[1] = \"z\"\nview n[1]\nvar c\nset c = java.lang.String.class\nexecute c.forName(\"no.such.Clazz\")\n"
                + "save -command \"target/ct.test\"\n",
                ClassTester.class);

        assertTrue(out, out.contains("String                  name                    abc"));
        assertTrue(out, out.contains("   0 public String getName()\n"));
        assertTrue(out, out.contains("java.lang.String\nb\n"));
        assertTrue(out, out.contains("无法识别的命令:nosuch"));
        assertTrue(out, out.contains("java.lang.String\nax,yb\n"));
        assertTrue(out, out.contains("java.lang.String\nz\n"));
        // This message uses "\r\n" between its two lines, unlike the other output.
        assertTrue(out, out.contains("无法执行方法'forName':\r\njava.lang.ClassNotFoundException: no.such.Clazz"));
        assertTrue(out, out.endsWith(":)\n"));
        // Index 1 is the script's second line, because the opening save -result command is
        // recorded first.
        assertEquals("var v", Files.readAllLines(new File("target/ct.test").toPath()).get(1));
        assertTrue(new File("target/ct.html").exists());
    }
}
