package com.galvarel.app.user.ui.account.fragment;

import android.app.Activity;

import com.galvarel.app.base.common.base.BaseWebFragment;
import com.galvarel.app.user.ui.account.activity.WalletWebActivity;

/**
 * Wallet pay page. The page's title goes to the hosting WalletWebActivity's title bar.
 */
public class WalletWebFragment extends BaseWebFragment {
    @Override
    protected void setPageTitle(String title) {
        Activity activity = getActivity();
        if (activity instanceof WalletWebActivity) {
            ((WalletWebActivity) activity).showTitle(title);
        }
    }
}
