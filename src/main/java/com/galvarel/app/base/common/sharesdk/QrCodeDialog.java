/*
 * Shows a QR code as a dialog fragment whose whole view is one padded white ImageView built in
 * code, with no layout. BaseDialogFragment's hooks then size the dialog, draw the code and attach
 * the close-on-tap listener. initData and setListener both use qrCodeView, so they rely on
 * onCreateView having run first. setShareUrl has to be called before initData runs.
 */
package com.galvarel.app.base.common.sharesdk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Shows the share url as a QR code; tapping it closes the dialog.
 */
public class QrCodeDialog extends BaseDialogFragment {
    private String shareUrl;
    private ImageView qrCodeView;

    public QrCodeDialog setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        qrCodeView = new ImageView(inflater.getContext());
        qrCodeView.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dp2px(16);
        qrCodeView.setPadding(padding, padding, padding, padding);
        return qrCodeView;
    }

    @Override
    protected int getLayoutId() {
        // 0 because the view comes from onCreateView rather than from an inflated layout.
        return 0;
    }

    @Override
    protected void initView() {
        // setWidthScreen(false) is called so the dialog does not stretch to the screen width.
        setWidthScreen(false);
    }

    @Override
    protected void initData() {
        // The bitmap is 220dp square; with 16dp padding on each side, the view is 252dp wide.
        int size = DisplayUtil.dp2px(220);
        // A null url is encoded as an empty string instead of being passed to the encoder.
        qrCodeView.setImageBitmap(CodeUtils.createImage(shareUrl == null ? "" : shareUrl, size, size, null));
    }

    @Override
    protected void setListener() {
        qrCodeView.setOnClickListener(v -> dismiss());
    }
}
