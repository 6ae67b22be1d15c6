package com.daltedex.smartdialer.devconsole.utils;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtil {
    /**
     * The CPU time (user + system, in clock ticks) a process has used, from /proc/[pid]/stat; 0 when
     * the process doesn't exist or the file can't be read.
     */
    public static long getProcCpuTime(int pid) {
        if (pid <= 0) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            // The name (field 2) may hold spaces; the fields after it start behind its ')'.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return 0;
        }
    }
}
