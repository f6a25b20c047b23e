/*
 * Turns a number into an even-length digit stamp and back by interleaving each shifted digit with
 * a check digit taken from a fixed 10000-digit sequence. encode and decode both build that shared
 * sequence through check_maze first. They then pick the check digits by the product of (digit+1)
 * over the number's digits, so decode recomputes the same offset from the payload and rejects a
 * stamp whose check digits differ. Invalid input gives null from encode and Long.MIN_VALUE from
 * decode.
 */
package com.renmenix.framework.tool.codec;

public class DigitalStamper {

    private final static int MAZE_SIZE = 10000;

    /**
     * Shared digit sequence, null until the first encode or decode call builds it.
     */
    private static String m_maze = null;

    /**
     * Lazily builds the fixed digit sequence used to verify stamps.
     */
    private static void check_maze() {
        if (m_maze == null) {

            char[] data = new char[MAZE_SIZE];
            for (int i = 0; i < MAZE_SIZE; i++) {
                int f = (i + 78) % 37 | (i + 75) % 17;
                if (f < 0)
                    f = 0 - f;
                data[i] = (char) ('0' + f % 10);
            }
            m_maze = new String(data);
        }
    }

    /**
     * @param ch
     * @param n
     * @return a string of n copies of ch, or null if n is negative
     */
    private static String repeat(char ch, int n) {
        if (n < 0)
            return null;

        if (n == 0)
            return "";

        char[] buf = new char[n];
        for (int i = 0; i < n; i++)
            buf[i] = ch;
        return new String(buf);
    }

    public static String encode(long number, int length) {
        check_maze();

        if (length % 2 != 0)
            return null;

        int half_length = length / 2;

        // Padding with zeros and then keeping the last half_length characters fixes the payload
        // width; for example encode(7, 4) works on "07".
        String f_number = repeat('0', half_length) + number;
        f_number = f_number.substring(f_number.length() - half_length);

        long m = 1;
        for (int i = 0; i < f_number.length(); i++) {
            char ch = f_number.charAt(i);
            int v = ch - '0';
            v = v + 1;
            m = m * v;
        }
        // the index into the maze
        int index = (int) (m % (MAZE_SIZE - half_length));
        // the maze digits for this number
        String maze = m_maze.substring(index, index + half_length);

        char[] data = new char[length];
        // Even positions get check digits and odd positions get digit+1 mod 10, so "07" becomes
        // check, '1', check, '8'.
        for (int i = 0; i < f_number.length(); i++) {
            // put the digit from the maze for verification
            data[i + i] = maze.charAt(i);

            // put the shifted digit
            char ch = f_number.charAt(i);
            int v = (int) (ch - '0');
            v = (v + 1) % 10;
            ch = (char) ('0' + v);
            data[i + i + 1] = ch;
        }

        return new String(data);
    }

    public static long decode(String number) {
        check_maze();

        int length = number.length();
        if (length % 2 != 0)
            return Long.MIN_VALUE;

        int half_length = length / 2;
        char[] maze_data = new char[half_length];
        char[] num_data = new char[half_length];
        long m = 1;
        for (int i = 0; i < half_length; i++) {
            maze_data[i] = number.charAt(i + i);
            char ch = number.charAt(i + i + 1);
            int v = (int) (ch - '0');
            if (v < 0 || v > 10)
                return Long.MIN_VALUE;
            // Reverses the +1 shift: '0' maps to 10, so the stored digit becomes 9, and m equals
            // the product computed in encode.
            if (v == 0)
                v = 10;
            m = m * v;
            num_data[i] = (char) ('0' + v - 1);
        }

        String maze = new String(maze_data);
        int index = (int) (m % (MAZE_SIZE - half_length));
        String maze2 = m_maze.substring(index, index + half_length);
        // The payload is parsed only when the check digits match the recomputed slice.
        if (maze.equals(maze2)) {
            String f_number = new String(num_data);
            return Long.parseLong(f_number);
        }
        return Long.MIN_VALUE;
    }

    public static void main(String[] args) {
        // "-e" encodes args[1] into a 20-character stamp; any other flag decodes args[1].
        if ("-e".equalsIgnoreCase(args[0])) {
            long value = Long.parseLong(args[1]);
            System.out.println(encode(value, 20));
        } else {
            String value = args[1];
            System.out.println(decode(value));
        }
    }
}
