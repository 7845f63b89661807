package com.galvarel.app.live.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvarel.app.live.R;

/**
 * Register-money dialog for logged-out users, built by AnchorHomeFragment and dismissed there.
 */
public class RegisterMoneyDialog1 extends android.app.Dialog {
    public RegisterMoneyDialog1(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }
}
