/*
 * Reuses ComInfoDialog to show a titled message and decides whether its cancel button and centre
 * line appear. Only the three-argument constructor can turn them on; the two-argument constructor
 * leaves showCancel false, which hides them.
 */
package com.galvarel.app.news.material.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvarel.app.news.information.ui.home.widget.ComInfoDialog;

public class MaterialToastDialog extends ComInfoDialog {
    private boolean showCancel;

    public MaterialToastDialog(@NonNull Context context, String title) {
        super(context, title);
    }

    public MaterialToastDialog(@NonNull Context context, String title, boolean showCancel) {
        this(context, title);
        this.showCancel = showCancel;
    }

    /**
     * showCancel is already set by the constructor when onCreate runs. initViews runs after
     * super.onCreate, so this class's visibility choice is applied last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        if (showCancel) {
            viewLineCenter.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            viewLineCenter.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }
}
