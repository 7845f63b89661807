package com.galvarel.app.base.common.utils;

import com.galvarel.app.base.common.baseapp.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class FileUtils {

    public static File getCacheDir() {
        return AppContext.getAppContext().getCacheDir();
    }

    /** The text after the last '.', "" when there is none. */
    public static String getFileSuffix(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Copies blockSize bytes from offset of the open file into a cache file of the given name and
     * returns it; null when reading or writing fails.
     */
    public static File getBlock(long offset, File file, long blockSize, String name, RandomAccessFile accessFile) {
        File block = new File(getCacheDir(), name + "_" + file.getName());
        try (FileOutputStream out = new FileOutputStream(block)) {
            byte[] buffer = new byte[8192];
            accessFile.seek(offset);
            long remaining = blockSize;
            while (remaining > 0) {
                int read = accessFile.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
                remaining -= read;
            }
            return block;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
