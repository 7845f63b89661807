package com.galvarel.app.news.material.view.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvarel.app.news.information.ui.home.widget.ComInfoDialog;

/**
 * Shown once to a newly authorised tip writer: what a tip needs before it can be published.
 */
public class MaterialPublishTipDialog extends ComInfoDialog {

    public MaterialPublishTipDialog(@NonNull Context context) {
        super(context, "发布须知", "请选择赛事与玩法，填写标题和推荐理由后发布；发布的情报需经审核。");
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvCancel.setVisibility(android.view.View.GONE);
        viewLineCenter.setVisibility(android.view.View.GONE);
        tvSure.setText("我知道了");
    }
}
