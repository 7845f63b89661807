/*
 * Bottom, full-screen dialog that shows cast help content and closes when its back image is
 * tapped. In landscape it caps the scroll area at half the screen height.
 */
package com.galvarel.app.base.cast.engine;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.baselib.R;

public class DeviceHelpDialog extends BaseDialogFragment {

    private ImageView helpIv;
    private ScrollView scrollView;

    @Override protected int getLayoutId() {
        return R.layout.main_dialog_cast_help;
    }

    @Override protected void initView() {
        helpIv = (ImageView) findView(R.id.iv_help_back);
        scrollView = (ScrollView) findView(R.id.scrollView);
    }

    @Override protected void initData() {
        setFullScreen(true);
        setBottom(true);
        // In landscape, a 1080 px tall screen gives the scroll view a 540 px height; portrait
        // keeps the height from the layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = DisplayUtil.getScreenHeight(getHostActivity()) / 2;
            scrollView.setLayoutParams(layoutParams);
        }
    }

    @Override protected void setListener() {
        helpIv.setOnClickListener(view -> {
            super.dismiss();
        });
    }
}
