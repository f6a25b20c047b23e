/*
 * Writes 3001 random bytes to a file, encodes it with EncodeBase64File, deletes the original,
 * decodes the .b64 copy and compares the restored file byte for byte.
 */
package com.renmenix.test.framework.tool;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

public class Base64FileTest
{
    @Test
    public void encodedFileDecodesBackByteForByte() throws Exception
    {
        // 3001 is not a multiple of 3, so the last group needs padding; the fixed seed 5 keeps the
        // data the same on every run.
        byte[] data = new byte[3001];
        new Random(5).nextBytes(data);
        File file = new File("target/b64test/data.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);

        EncodeBase64File.main(new String[] {file.getPath()});
        // Deleting the original means the file read at the end can only have come from the
        // decoder.
        file.delete();
        DecodeBase64File.main(new String[] {file.getPath() + ".b64"});

        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }
}
