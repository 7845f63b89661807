/*
 * Presents an app update prompt built from a package info object: a version title, change notes
 * and, when an official link exists, a link row that opens it in a browser. Both buttons only
 * forward to the listener and never dismiss. The dialog also ignores outside taps and the back
 * key, so the listener must close it. A forced update hides the cancel button, leaving confirm as
 * the only choice.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.update.PkgInfo;
import com.galvarel.app.baselib.R;

public class UpdateDialog extends Dialog {

    private Activity activity;
    private SureOrCancelListener mSureOrCancelListener;

    private boolean isForceUpdate;

    /**
     * Assigned in initView, so they are null until the dialog has been created by its first show.
     */
    private TextView tvVersion, tvUpdateDetail, tvCancel, tvConfirm;

    private PkgInfo pkgInfo;

    public UpdateDialog(@NonNull Activity activity, PkgInfo pkgInfo, boolean isForceUpdate) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        this.pkgInfo = pkgInfo;
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_new_layout);
        try {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            Window window = getWindow();
            // 获得窗口对象的布局参数
            WindowManager.LayoutParams params = window.getAttributes();
            // 设定悬浮窗口长宽属性
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        tvVersion = (TextView) findViewById(R.id.tv_beta_title);
        tvUpdateDetail = (TextView) findViewById(R.id.tv_beta_upgrade_feature);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.sure();
                }
            }
        });

        // GONE removes the cancel button from the layout instead of leaving a blank space.
        if (isForceUpdate) {
            tvCancel.setVisibility(View.GONE);
        }

        // A null package info leaves the title, notes and link row as the layout defines them;
        // only the buttons are wired.
        if (pkgInfo != null) {
            tvVersion.setText("V" + pkgInfo.getVersion());
            tvUpdateDetail.setText(pkgInfo.getMsg());
            // The link row is made visible only for a non-empty URL; otherwise it keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(pkgInfo.getOfficialUrl())) {
                findViewById(R.id.ll_downurl_click).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_jumplink).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.startBrowser(pkgInfo.getOfficialUrl());
                    }
                });
            }
        }
    }

    /**
     * Takes effect only after onCreate has run, since tvConfirm is null before then. Called
     * earlier, or called with null or empty text, it does nothing.
     */
    public void setConfirmText(String text) {
        if (tvConfirm != null && !TextUtils.isEmpty(text)) {
            tvConfirm.setText(text);
        }
    }

    public void setSureOrCancelListener(SureOrCancelListener mSureOrCancelListener) {
        this.mSureOrCancelListener = mSureOrCancelListener;
    }


    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }
}
