/*
 * Shows a dialog that reports an update download's progress, with cancel and confirm buttons
 * forwarded to one listener. The constructor stores the package info and force flag, and onCreate
 * applies them: it sets up the window, then binds views in initView. Until that binding has run,
 * the view fields are null, and updateProgress, setLayoutButtonViisble and setConfirmText do
 * nothing. A forced update hides the cancel button. A non-empty official URL in the package info
 * reveals a link that opens the browser.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.update.PkgInfo;
import com.galvarel.app.baselib.R;

public class UpdateProgressDialog extends Dialog {

    private Activity activity;
    private TextView tvVersion, tvProgress, tvCancel, tvConfirm;
    private ViewGroup layoutButton;
    private ProgressBar progressBar;
    private PkgInfo pkgInfo;
    private boolean isForceUpdate;

    public UpdateProgressDialog(@NonNull Activity activity, PkgInfo pkgInfo, boolean isForceUpdate) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        this.pkgInfo = pkgInfo;
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_progress_new_layout);
        // Any failure in the window setup or in initView is only printed, so views can stay
        // unbound; each public setter below checks for null for that reason.
        try {
            // With both flags off, neither an outside tap nor the back key closes the dialog; it
            // closes only through whatever the listener does.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.gravity = Gravity.CENTER;
            // The window takes the full width and is centred vertically.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvVersion = findViewById(R.id.tv_beta_title);
        progressBar = findViewById(R.id.progress_bar);
        tvProgress = findViewById(R.id.tv_progress);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        layoutButton = findViewById(R.id.layout_button);
        // The link row is made visible only when there is a non-empty official URL; otherwise it
        // keeps the visibility the layout gives it.
        if (pkgInfo != null && !TextUtils.isEmpty(pkgInfo.getOfficialUrl())) {
            findViewById(R.id.ll_downurl_click).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_jumplink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.startBrowser(pkgInfo.getOfficialUrl());
                }
            });
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set before or after the dialog
                // is shown.
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.sure();
                }
            }
        });

        // For a forced update the cancel button is hidden, which leaves confirm as the only
        // action.
        if (isForceUpdate) {
            tvCancel.setVisibility(View.GONE);
        }

        if (pkgInfo != null) {
            tvVersion.setText(pkgInfo.getVersion());
        }

    }

    /**
     * The value is clamped to 0..100. For example, 150 shows "100%" and -5 shows "0%".
     */
    public void updateProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 100) {
            progress = 100;
        }

        if (tvProgress != null) {
            tvProgress.setText(progress + "%");
        }

        if (progressBar != null) {
            // Below 4 the bar stays empty while the text still shows the number. For example, 3
            // shows "3%" with an empty bar, and 4 fills the bar to 4.
            progressBar.setProgress(progress < 4 ? 0 : progress);
        }

    }

    /**
     * This shows or hides the whole button row, not the single buttons.
     */
    public void setLayoutButtonViisble(boolean viisble) {
        if (layoutButton != null) {
            layoutButton.setVisibility(viisble ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfirmText(String text) {
        // A null or empty text is ignored, so the confirm button keeps its current label.
        if (tvConfirm != null && !TextUtils.isEmpty(text)) {
            tvConfirm.setText(text);
        }
    }

    private SureOrCancelListener mSureOrCancelListener;

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.mSureOrCancelListener = listener;
    }

    /**
     * Clicks on cancel call cancel() and clicks on confirm call sure(). Neither dismisses the
     * dialog by itself.
     */
    public interface SureOrCancelListener {

        void cancel();

        void sure();

    }

}
