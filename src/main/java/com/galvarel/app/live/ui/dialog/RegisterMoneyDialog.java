/*
 * Bare Dialog subclass whose protected constructor only passes the context to Dialog.
 */
package com.galvarel.app.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class RegisterMoneyDialog extends Dialog {
    protected RegisterMoneyDialog(Context context) {
        super(context);
    }
}
