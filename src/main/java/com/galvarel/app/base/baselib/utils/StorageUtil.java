/*
 * Lazily held single instance that returns a fixed folder under external storage, creating the
 * folder first if it does not yet exist.
 */
package com.galvarel.app.base.baselib.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public static StorageUtil getInstance() {
        return StorageUtil.StorageHolder.holder;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then.
     */
    private static class StorageHolder {
        public static StorageUtil holder = new StorageUtil();
    }

    public String getRootDir() {
        File file = new File(Environment.getExternalStorageDirectory(), "xiaoming");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }
}
