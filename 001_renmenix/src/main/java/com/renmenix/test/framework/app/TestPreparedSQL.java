/*
 * Interactive console that builds a prepared SQL statement and runs it against the connection pool
 * named by the first argument. Each input line is one command. The sql command sets the statement
 * text, set fills a parameter by index, show prints the statement and clear resets it. The execute
 * command runs the statement for the first ten rows and prints the grid. The exit command or end
 * of input stops the loop, after which the connection is closed.
 */
package com.renmenix.test.framework.app;

import com.renmenix.framework.dao.PreparedSQL;
import com.renmenix.framework.struct.BasicDataGrid;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class TestPreparedSQL {
    public static void main(String[] argv) throws Exception {
        if (argv.length==0) {
            System.out.println("Usage:com.renmenix.test.framework.app.TestPreparedSQL pool_name");
            return;
        }
        NKFrameWorkDAO dao=new NKFrameWorkDAO(argv[0]);
        dao.open();
        InputStreamReader isr=new InputStreamReader(System.in);
        BufferedReader br=new BufferedReader(isr);
        PrintStream out=System.out;
        PreparedSQL ps=new PreparedSQL();
        boolean exit=false;
        while (!exit) {
            out.print(">>");
            String line=br.readLine();
            // A null line means end of input, so the loop ends here instead of failing on trim.
            if (line==null) {exit=true;continue;}
            line=line.trim();
            // Commands that take arguments are matched case-sensitively and need a trailing space.
            // Bare commands are matched ignoring case.
            if (line.startsWith("sql ")) ps.setSQL(line.substring(4));
            else if (line.equalsIgnoreCase("show")) out.println(ps);
            else if (line.equalsIgnoreCase("clear")) ps.clear();
            else if (line.equalsIgnoreCase("execute")) {
                BasicDataGrid dg=new BasicDataGrid(1);
                dao.select(ps,0,10,dg);
                out.println(dg);
            } else if (line.startsWith("set ")) {
                String p=line.substring(4);
                // For example, "set 1 ZW" splits at the first space into index 1 and value ZW. A
                // line with no space reports Parameter NOT FOUND, while a non-numeric index throws
                // NumberFormatException out of main.
                int psi=p.indexOf(' ');
                if (psi>0) {
                    String i=p.substring(0,psi);
                    String v=p.substring(psi+1);
                    ps.setValue(Integer.parseInt(i),v);
                } else out.println("Parameter NOT FOUND!");
            }
            else if (line.equalsIgnoreCase("exit")) exit=true;
            else out.println("BAD command.");
        }
        dao.close();
    }
}
