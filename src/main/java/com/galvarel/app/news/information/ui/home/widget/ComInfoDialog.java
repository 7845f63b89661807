/*
 * Builds a dialog from dialog_com_info in the common_dialog style, centres its window, and fills
 * an optional title and body, hiding each one that is empty. Both buttons forward to the listener
 * when one is set and just dismiss when none is. With a listener, closing the dialog is left to
 * that listener.
 */
package com.galvarel.app.news.information.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.news.R;

/**
 * A centred title dialog with cancel and confirm; the choice goes to the SureOrCancelListener.
 */
public class ComInfoDialog extends Dialog {

    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvCancel;
    protected TextView tvSure;
    protected View viewLineCenter;
    private final String title;
    private final String content;
    private SureOrCancelListener sureOrCancelListener;

    public ComInfoDialog(@NonNull Context context, String title) {
        // The short form passes an empty body, which onCreate then hides.
        this(context, title, "");
    }

    public ComInfoDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.common_dialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_info);
        Window window = getWindow();
        // getWindow can return null, and the gravity change is skipped then.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
        viewLineCenter = findViewById(R.id.viewLineCenter);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The listener field is read at click time, so setSureOrCancelListener works whether it is
        // called before or after show.
        tvCancel.setOnClickListener(v -> {
            if (sureOrCancelListener != null) {
                sureOrCancelListener.cancel();
            } else {
                dismiss();
            }
        });
        tvSure.setOnClickListener(v -> {
            if (sureOrCancelListener != null) {
                sureOrCancelListener.sure();
            } else {
                dismiss();
            }
        });
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        this.sureOrCancelListener = sureOrCancelListener;
    }

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }
}
