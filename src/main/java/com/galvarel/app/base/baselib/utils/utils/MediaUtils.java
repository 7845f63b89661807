package com.galvarel.app.base.baselib.utils.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.galvarel.app.base.baselib.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

public class MediaUtils {

    public interface OnLoadVideoImageListener {
        /** The cover picture file, or null when no frame could be read. Called on the main thread. */
        void onLoadImage(File file);
    }

    /** Saves the first frame of the video as a JPEG cover in the cache folder (in the background). */
    public static void getImageForVideo(String videoPath, OnLoadVideoImageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                Bitmap bitmap = retriever.getFrameAtTime();
                if (bitmap != null) {
                    file = new File(AppUtils.getContext().getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            File result = file;
            main.post(() -> listener.onLoadImage(result));
        }).start();
    }
}
