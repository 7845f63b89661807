/*
 * Hosts a WalletWebFragment that loads a payment URL sent by WalletActivity, under a back button
 * and a title view. getIntentData turns the wallUrl extra into the fragment's argument bundle, and
 * initView attaches the fragment with that bundle, so the bundle is null if getIntentData has not
 * run first. showTitle lets other code set the title text once the view exists.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.WalletWebFragment;

public class WalletWebActivity extends SystemBarActivity {

    private WalletWebFragment webFragment;
    /**
     * Fragment arguments: the URL, an empty title and JS type 206.
     */
    private Bundle bundle;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.user_wallet_web_layout;
    }

    @Override
    protected void initView() {
        ivBack = findView(R.id.ivBack);
        tvTitle = findView(R.id.tv_title);

        // Errors from creating or committing the fragment are only printed, which leaves the
        // container empty.
        try {
            webFragment = new WalletWebFragment();
            webFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.flContainer, webFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // With no intent there is no URL, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }

        String wallUrl = intent.getStringExtra("wallUrl");
        bundle = new Bundle();
        bundle.putString("KEY_WEB_URL", wallUrl);
        bundle.putString("KEY_WEB_TITLE", "");
        // JS bridge type used by the wallet pay page
        bundle.putInt("KEY_WEB_JS_TYPE", 206);

    }


    @Override
    protected void bindEvent() {
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Does nothing until initView has found the title view.
     */
    public void showTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Sends the URL as wallUrl, which getIntentData reads, plus the amount and order id under
     * amount and recharge.
     */
    public static void goWalletActivity(Activity context, String wallUrl, String payMoney, String payOrderId) {
        Intent intent = new Intent(context, WalletWebActivity.class);
        intent.putExtra("wallUrl", wallUrl);

        intent.putExtra("amount", payMoney);
        intent.putExtra("recharge", payOrderId);

        context.startActivity(intent);
    }
}
