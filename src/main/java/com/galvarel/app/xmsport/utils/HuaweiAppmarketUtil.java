/*
 * Reads an install tracking id for a given package from an app market content provider and returns
 * it, or null. The query passes the package name as selection arguments with no selection clause
 * and reads only the first row. The cursor is closed in a finally block even if the query throws.
 */
package com.galvarel.app.xmsport.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class HuaweiAppmarketUtil {
    /**
     * Returns null when the query gives no cursor, no row for the package, or fewer than five
     * columns.
     */
    public static String getTrackId(String packageName, Application application) {
        Log.i("HuaweiAppmarketUtil", "getTrackId");
        String trackidString = null;
        Cursor cursor = null;
        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
        ContentResolver cr = application.getContentResolver();
        String whereArgs[] = new String[]{packageName};
        try {
            // A null projection asks for all columns; column 4 is taken as the track id, and
            // columns 1 to 3 are only logged.
            cursor = cr.query(uri, null, null, whereArgs, null);
            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                Log.i("HuaweiAppmarketUtil", "packageName=" + packageName);
                // At least five columns are needed so getString(4) stays in range. An empty cursor
                // makes moveToFirst false and goes to the error log instead.
                if (hasRow && cursor.getColumnCount() > 4) {
                    Log.i("HuaweiAppmarketUtil", "enter appgallery time=" + cursor.getString(1));
                    Log.i("HuaweiAppmarketUtil", "installed time=" + cursor.getString(2));
                    Log.i("HuaweiAppmarketUtil", "donwload time=" + cursor.getString(3));
                    Log.i("HuaweiAppmarketUtil", "track id=" + cursor.getString(4));
                    trackidString = cursor.getString(4);
                } else {
                    Log.e("HuaweiAppmarketUtil", "appgallery not support");
                }
            }
        } finally {
            // Closing here releases the cursor on every path, including when a call throws; the
            // exception still reaches the caller.
            if (null != cursor) {
                cursor.close();
            }
        }

        return trackidString;
    }
}
