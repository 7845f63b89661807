/*
 * Recursive helpers that clear a folder and measure it, plus a formatter that turns the byte total
 * into a readable size. One instance without state is reached through INSTANCE.
 */
package com.galvarel.app.base.baselib.utils;

import java.io.File;
import java.text.DecimalFormat;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public boolean deleteDir(String path) {
        // A null path counts as nothing to delete and returns true.
        return path == null || deleteDir(new File(path));
    }

    /** Deletes the directory (or file) and everything below it. */
    public boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty directory; their
                // results are ignored, so only the top-level delete decides the return value.
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    public long getDirLength(String path) {
        return path == null ? 0 : getDirLength(new File(path));
    }

    /** Total size in bytes of the files below dir. */
    public long getDirLength(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long length = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                length += getDirLength(child);
            }
        }
        return length;
    }

    /** A byte count as B, KB, MB or GB with two decimals. */
    public String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1536 gives 1536 / 1024.0 = 1.5, formatted as "1.50KB"; 1023 stays "1023B"
        // without decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
