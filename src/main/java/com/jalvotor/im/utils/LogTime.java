package com.jalvotor.im.utils;

public class LogTime {

    /**
     * Wall-clock milliseconds, the same clock as the messages' send times.
     */
    public static long getLogTime() {
        return System.currentTimeMillis();
    }
}
