package com.galvarel.app.base.common.sharesdk;

import android.content.Context;

import java.io.File;

public class ImageDecoder {

    /** The file of that name in the app's cache directory (not created). */
    public static File cacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}
