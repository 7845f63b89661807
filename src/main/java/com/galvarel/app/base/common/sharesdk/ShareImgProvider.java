/*
 * Sends an image file to one fixed platform package. It reuses ShareProvider.start, so the same
 * not-installed toast and shareSuccess callback apply. The two WeChat methods target the same
 * package, and so do the two QQ methods.
 */
package com.galvarel.app.base.common.sharesdk;

import android.content.Context;
import android.content.Intent;

import com.galvarel.app.base.baselib.utils.FileProvider7;

import java.io.File;

/**
 * Shares an image file to one platform app, the way ShareProvider shares links.
 */
public class ShareImgProvider extends ShareProvider {

    public ShareImgProvider(Context context) {
        super(context);
    }

    public void shareToWeChat(String filePath) {
        shareImage(PKG_WECHAT, filePath);
    }

    public void shareToMoments(String filePath) {
        shareImage(PKG_WECHAT, filePath);
    }

    public void shareToQQ(String filePath) {
        shareImage(PKG_QQ, filePath);
    }

    public void shareToZone(String filePath) {
        shareImage(PKG_QQ, filePath);
    }

    public void shareToWeiBo(String filePath) {
        shareImage(PKG_WEIBO, filePath);
    }

    private void shareImage(String packageName, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(packageName);
        // The path becomes a content uri through FileProvider7, and FLAG_GRANT_READ_URI_PERMISSION
        // lets the receiving app open it. A file that FileProvider7 does not cover makes
        // getUriForFile throw before start is reached.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider7.INSTANCE.getUriForFile(context, new File(filePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }
}
