package com.galvarel.app.news.information.ui.home.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks to confirm deleting a micro video (title and hint text); the answer goes to the
 * SureOrCancelListener.
 */
public class DeleteMicroVideoDialog extends ComInfoDialog {

    public DeleteMicroVideoDialog(@NonNull Context context, String title, String hint) {
        super(context, title, hint);
    }
}
