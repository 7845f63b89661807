package com.galvarel.app.base.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.baselib.utils.Utils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the floating window's header: the pictures of up to four kept pages side by side in one
 * bitmap (a page of type 4 shows its letter instead of a picture).
 */
public class HeaderDrawingUtils {
    private static final int MAX = 4;

    /** Loads the pictures off the main thread and passes the combined bitmap (null if none loaded). */
    public static void headerDrawing(List<SuspensionData> datas, int width, int height, Utils.Callback<Bitmap> callback) {
        List<SuspensionData> items = new ArrayList<>(datas.subList(0, Math.min(MAX, datas.size())));
        new Thread(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (SuspensionData data : items) {
                try {
                    if (data.getType() == 4 && data.getImg() != null && data.getImg().length() == 1) {
                        bitmaps.add(drawText(data.getImg(), 1));
                    } else {
                        bitmaps.add(Glide.with(AppContext.getAppContext()).asBitmap().load(data.getImg()).submit(width, height).get());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            callback.onCall(bitmaps.isEmpty() ? null : combine(bitmaps, width, height));
        }).start();
    }

    /** A letter on a grey circle; scale 1 gives a 100 px bitmap. */
    public static Bitmap drawText(String text, int scale) {
        int size = 100 * Math.max(1, scale);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#9AA4B8"));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2, paint);
        return bitmap;
    }

    private static Bitmap combine(List<Bitmap> bitmaps, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int cell = width / bitmaps.size();
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), null, new Rect(i * cell, 0, (i + 1) * cell, height), null);
        }
        return result;
    }
}
