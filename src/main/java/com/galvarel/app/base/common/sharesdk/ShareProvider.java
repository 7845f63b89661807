package com.galvarel.app.base.common.sharesdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bfw.util.ToastUtils;

/**
 * Shares a link to one platform app (WeChat, Moments, QQ, QZone, Weibo) by sending it the title,
 * text and url as plain text. shareSuccess is called once the platform app has been opened.
 */
public class ShareProvider {
    static final String PKG_WECHAT = "com.tencent.mm";
    static final String PKG_QQ = "com.tencent.mobileqq";
    static final String PKG_WEIBO = "com.sina.weibo";

    protected final Context context;

    public ShareProvider(Context context) {
        this.context = context;
    }

    public void shareToWeChat(ShareSdkParamBean bean) {
        share(PKG_WECHAT, bean);
    }

    public void shareToMoments(ShareSdkParamBean bean) {
        share(PKG_WECHAT, bean);
    }

    public void shareToQQ(ShareSdkParamBean bean) {
        share(PKG_QQ, bean);
    }

    public void shareToZone(ShareSdkParamBean bean) {
        share(PKG_QQ, bean);
    }

    public void shareToSinaWeiBo(ShareSdkParamBean bean) {
        share(PKG_WEIBO, bean);
    }

    public void shareSuccess() {
    }

    private void share(String packageName, ShareSdkParamBean bean) {
        if (bean == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{bean.getTitle(), bean.getText(), bean.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(intent);
    }

    /** Opens the platform app; tells the user when it is not installed. */
    protected void start(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            shareSuccess();
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未安装该应用");
        }
    }
}
