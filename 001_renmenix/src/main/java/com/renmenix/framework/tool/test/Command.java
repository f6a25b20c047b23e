package com.renmenix.framework.tool.test;

/**
 * One line typed to ClassTester: the command word before the first blank, and the rest as its
 * parameter (empty when there is none). A null line, the end of input, reads as "exit".
 */
public class Command {
    protected String command;
    protected String parameter;

    public Command(String line) {
        if (line == null) {
            line = "exit";
        }
        // Blanks are trimmed first and only the first space splits. For example, "  get   a b "
        // gives command "get" and parameter "a b".
        line = line.trim();
        int p = line.indexOf(' ');
        if (p < 0) {
            command = line;
            parameter = "";
        } else {
            command = line.substring(0, p);
            parameter = line.substring(p + 1).trim();
        }
    }

    public String getCommand() {
        return command;
    }

    public String getParameter() {
        return parameter;
    }

    /** Compares the command word, ignoring case. */
    public boolean equals(String command) {
        // This overloads rather than overrides Object.equals, so collections never call it.
        return this.command.equalsIgnoreCase(command);
    }

    public String toString() {
        if (parameter.length() == 0) {
            return command;
        }
        return new StringBuffer(command).append(" ").append(parameter).toString();
    }
}
