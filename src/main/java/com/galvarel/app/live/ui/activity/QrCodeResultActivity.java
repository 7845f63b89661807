/*
 * Shows the failure screen after an unrecognised QR scan; the rescan button and the title bar back
 * action both just finish it, returning to the scanner. The title bar status mode follows the dark
 * or light skin, and applySkin reapplies the navigation bar colour.
 */
package com.galvarel.app.live.ui.activity;

import android.view.View;
import android.widget.Button;

import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;

public class QrCodeResultActivity extends BaseRefreshActivity implements SkinCompatSupportable {

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_result;
    }

    @Override
    protected void initView() {
        Button rescanBtn = findView(R.id.btn_qr_code_rescan);
        CommonTitleBar titleBar = findView(R.id.tb_qr_code_result);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            // Mode 1 with the dark skin, 0 otherwise.
            titleBar.setStatusBarMode(1);
        } else {
            titleBar.setStatusBarMode(0);
        }
        rescanBtn.setOnClickListener(v -> finish());

        titleBar.setListener((v, action, extra) -> {
            // 2：左侧返回按钮
            if (action == 2) {
                finish();
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void applySkin() {
        // Called through SkinCompatSupportable; sets the same navigation bar colour the scanner
        // screen uses.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black_00)
                .init();
    }

}
