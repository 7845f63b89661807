/*
 * Builds ACTION_SEND intents and wraps each one in a system chooser. Text shares are built by
 * textIntent, and image shares carry a content uri. Every share goes through start, which adds
 * FLAG_ACTIVITY_NEW_TASK for a non-activity context. The one exception is shareForResultText
 * called from an activity.
 */
package com.galvarel.app.base.common.sharesdk.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvarel.app.base.baselib.utils.FileProvider7;

import java.io.File;

/**
 * Sharing through the platform share sheet (ACTION_SEND with a chooser).
 */
public class SystemShareUtil {
    /**
     * The request code that the calling activity's onActivityResult receives for
     * shareForResultText.
     */
    public static final int REQUEST_CODE_SHARE = 0x5348;

    private static Intent textIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * A non-activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
     */
    private static void start(Context context, Intent chooser) {
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareText(Context context, String chooserTitle, String subject, String text) {
        start(context, Intent.createChooser(textIntent(subject, text), chooserTitle));
    }

    /** Like shareText, but from an activity it starts the chooser for a result (REQUEST_CODE_SHARE). */
    public static void shareForResultText(Context context, String chooserTitle, String subject, String text) {
        Intent chooser = Intent.createChooser(textIntent(subject, text), chooserTitle);
        // startActivityForResult exists only on Activity. From any other context the chooser is
        // started normally, and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, REQUEST_CODE_SHARE);
        } else {
            start(context, chooser);
        }
    }

    public static void shareImage(Context context, String chooserTitle, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider7.INSTANCE.getUriForFile(context, file));
        // The read grant lets the chosen app open the content uri, which it could not read
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, chooserTitle));
    }
}
