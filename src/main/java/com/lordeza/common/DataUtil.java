package com.lordeza.common;

public class DataUtil {
    /** Formats a number of seconds as "HH:mm:ss". */
    public static String formatDuring(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
