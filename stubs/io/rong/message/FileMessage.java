// Stand-in for the RongCloud IM SDK (io.rong.imlib / io.rong.message): chat rooms kept by io.localim.ChatRoomHub.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {

    private Uri fileUrl;

    protected FileMessage(Uri fileUrl) {
        this.fileUrl = fileUrl;
    }

    public static FileMessage obtain(Uri fileUrl) {
        return new FileMessage(fileUrl);
    }

    public Uri getFileUrl() {
        return fileUrl;
    }
}
