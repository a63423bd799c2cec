/*
 * Reports CPU facts for the current device from android.os.Build and from Linux files under /proc
 * and /sys. Each public method is static and independent. The file-reading methods catch every
 * Throwable, so callers get a fallback value (false, 0 or 1) instead of an exception. Only isArm64
 * reuses the private /proc/cpuinfo field reader.
 */
package org.brironor.base.lib.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuInfo {


    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * Checks the ABI string first and reads /proc/cpuinfo only when the ABI is null or lacks
     * "arm64". A failure while reading that file yields false.
     */
    public static boolean isArm64() {
        boolean ret = false;
        String abi64 = "arm64";
        String abi = getCpuAbi();
        if (abi != null && abi.toLowerCase().contains(abi64)) {
            ret = true;
            return ret;
        }
        try {
            String processor = readCpuInfoField("Processor");
            if (processor != null && processor.toLowerCase().contains("aarch64")) {
                ret = true;
                return ret;
            }
        }
        catch (Throwable ee)
        {
        }

        return false;
    }
    /**
     * Reads the first line of cpu0's cpuinfo_max_freq and parses it as a long. A missing file, an
     * empty file or non-numeric text all yield 0, and no other core is consulted.
     */
    public static long getMaxCpuFreq() {
        long result = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            if(line != null) {
                result = Long.parseLong(line);
            }
            reader.close();
        } catch (Throwable ex) {
        }
        return result;
    }

    /**
     * Same steps as getMaxCpuFreq, applied to cpu0's cpuinfo_min_freq, with 0 on any failure.
     */
    public static long getMinCpuFreq() {
        long result = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            String line = reader.readLine();
            if(line != null) {
                result = Long.parseLong(line);
            }
            reader.close();
        } catch (Throwable ex) {
        }
        return result;
    }

    /**
     * Returns the value of the first "name : value" line in /proc/cpuinfo whose name matches, or null.
     */
    private static String readCpuInfoField(String s) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        // The name is inserted unescaped, so it acts as regex text, and matches() needs the whole
        // line to fit, case-sensitively. For example, "Processor\t: AArch64 rev 4" gives "AArch64
        // rev 4", while "model Processor : x" does not match.
        Pattern compile = Pattern.compile(s + "\\s*:\\s*(.*)");
        try {
            Matcher matcher;
            do {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return null;
                }
                matcher = compile.matcher(readLine);
            } while (!matcher.matches());
            return matcher.group(1);
        } finally {
            bufferedReader.close();
        }
    }

    public static int getCpuCount() {
        int count = 1;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Counts only entries named cpu followed by digits, so cpu0 and cpu7 count but
                    // cpufreq and cpuidle do not.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            // If listFiles returns null, this dereference throws and is caught, leaving the
            // default of 1. An existing directory with no matching entries gives 0.
            count = files.length;
        } catch (Throwable ex) {
        }
        return count;
    }
}
