/*
 * Bottom-anchored, full-screen dialog fragment that shows an anchor's nickname, avatar and an
 * optional level image. Taps on the attention row go to a listener that the caller supplies.
 * setData and addOnAttentionListener only store values. initView reads the listener and initData
 * reads the data, so both setters need to run before those hooks. A listener set afterwards is
 * never attached, and data set afterwards is never displayed.
 */
package com.galvarel.app.base.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

public class AttentionLiveDialog extends BaseDialogFragment {
    private String nickname;
    private String strIcon;
    private String levelImg;
    private View.OnClickListener clickListener;
    private TextView tvName;
    private ImageView ivIcon;
    private ImageView ivLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.live_attent_dialog;
    }

    @Override
    protected void initView() {
        setBottom(true);
        setFullScreen(true);
        ivIcon = findView(R.id.iv_anchor_icon);
        tvName = findView(R.id.tv_anchor_name);
        ivLevel = findView(R.id.iv_dialog_anchor_image);
        RelativeLayout rlAttent = findView(R.id.rl_attention_anchor);
        // The listener is read only once, here; replacing it later does not change what this row
        // calls.
        rlAttent.setOnClickListener(clickListener);

    }

    @Override
    protected void initData() {
        tvName.setText(nickname);

        ImgLoadUtil.loadWrapAvatar(getContext(), strIcon, ivIcon);
        //设置主播级别
        ivLevel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(levelImg)) {
            ivLevel.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(getContext(), levelImg, ivLevel);
        }

    }

    @Override
    protected void setListener() {

    }

    public void setData(String nickname, String headImageUrl, String levelImg) {
        this.nickname = nickname;
        this.strIcon = headImageUrl;
        this.levelImg = levelImg;
    }

    public void addOnAttentionListener(View.OnClickListener attentionListener) {
        clickListener = attentionListener;
    }


}
