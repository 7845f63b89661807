/*
 * Builds its content in code: a title, a horizontal progress bar capped at 100 and a percent
 * label. updateProgress may be called before the dialog is created. The value is kept in progress
 * and applied when onCreate builds the views.
 */
package com.galvarel.app.news.information.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.news.R;

/**
 * Shows the progress (0-100) of saving a micro video to the phone.
 */
public class MicroVideoSaveDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Keeps the latest value passed in; onCreate replays it so progress reported before creation
     * is not lost.
     */
    private int progress;

    public MicroVideoSaveDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("正在保存视频");
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        tvProgress = new TextView(getContext());
        root.addView(tvTitle);
        // The bar is 200 dp wide, converted with the screen density.
        root.addView(progressBar, new LinearLayout.LayoutParams((int) (200 * getContext().getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(tvProgress);
        setContentView(root);
        updateProgress(progress);
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        // The views are null until onCreate, so before then only the field is stored.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }
}
