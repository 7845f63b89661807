package com.galvarel.app.live.ui.dialog;

import android.app.Dialog;

/**
 * The constructor is protected, so only subclasses or this package can create one.
 */
public class RegisterMoneyDialog extends Dialog {
    protected RegisterMoneyDialog() {
        super(null);
    }
}
