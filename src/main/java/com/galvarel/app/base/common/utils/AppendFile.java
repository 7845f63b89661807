/*
 * Holds static switches for release and file logging and a date formatter, and exposes write
 * methods for match, push, chat and live content. Every write method has an empty body, so calling
 * any of them records nothing.
 */
package com.galvarel.app.base.common.utils;

import java.text.SimpleDateFormat;

public class AppendFile {

    /**
     * Formats dates as year, month and day joined by underscores.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
    public static boolean openReleaseLog = false;
    public static boolean openFileLog = true;


    public static void writeToMatchListFile(String content) {
    }


    public static void writeToMatchDetailFile(String content) {
    }


    public static void writeToMatchFollowedFile(String content) {
    }


    public static void writeToPushFile(String filename, String content) {
    }


    public static void writeToChatFile(String orderId, String content) {
    }


    public static void writeToSocrePushFile(String content) {
    }

    public static void writeToLivePushFile(String fileName, String content) {
    }
}
