/*
 * Provides a list adapter for EventPhraseBean items, each inflated from the single layout id the
 * caller passes in. It also has a helper that turns a match event's numeric type code and its text
 * into an icon resource id.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.score.R;

public class FootballMatchEventAdapter extends BaseQuickAdapter<EventPhraseBean, BaseViewHolder> {

    private Context context;

    /**
     * layoutId becomes the layout inflated for every item.
     */
    public FootballMatchEventAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventPhraseBean item, int pos) {
    }


    /**
     * Maps an event type code to its icon resource; any code not listed falls back to R.mipmap.ks.
     */
    private int matchEventIcon(int type, String text) {
        int flag = R.mipmap.ks;
        switch (type) {
            case 9: // 进球
                flag = R.mipmap.icon_jinqiu_2;
                // A goal whose text contains "乌龙球" gets R.mipmap.wl instead. For example, type 9
                // with null or empty text keeps R.mipmap.icon_jinqiu_2, because the isEmpty check
                // runs before contains and guards against null.
                if (!TextUtils.isEmpty(text) && text.contains("乌龙球")) {
                    flag = R.mipmap.wl;
                }
                break;
            case 18: // 黄牌
                flag = R.mipmap.huangpai;
                break;
            case 22: // 红牌
                flag = R.mipmap.hongpai;
                break;
            case 8: // 点球
                flag = R.mipmap.dq;
                break;
            case 21: // 黄变红
                flag = R.mipmap.honghuang;
                break;
            case 23: // 换人
                flag = R.mipmap.hr;
                break;
            case 30:
                flag = R.mipmap.jq;
                break;
            case 34:
                flag = R.mipmap.jj;
                break;
        }
        return flag;
    }


}
