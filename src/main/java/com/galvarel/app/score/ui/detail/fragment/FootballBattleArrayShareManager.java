/*
 * Shows a FootballBattleArrayImgShowDialog2 for the given share data, using the Activity passed to
 * the constructor. When the data is null, a toast with the score_net_exception_connect_fail text
 * appears instead of the dialog.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.app.Activity;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.api.data.FootballBattleArrayShareData;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.dialog.FootballBattleArrayImgShowDialog2;

/**
 * 生成图片分享工具类
 */
public class FootballBattleArrayShareManager {

    /**
     * Held for the manager's lifetime and used as the dialog's context on every share call.
     */
    private Activity context;

    public FootballBattleArrayShareManager(Activity context) {
        this.context = context;
    }

    public void share(FootballBattleArrayShareData data) {
        if (data == null) {
            ToastUtils.showToast(AppUtils.getString(R.string.score_net_exception_connect_fail));
            return;
        }
        FootballBattleArrayImgShowDialog2 dialog = new FootballBattleArrayImgShowDialog2(context, data);
        dialog.show();
    }
}
