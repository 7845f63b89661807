/*
 * Binds a flat list of league cup standings to a multi-type list adapter. Each LeagueCupStat's
 * item type picks one of four registered layouts. convert fills type 0 as a group title with name
 * and logo, and type 2 as a standings row. Types 1 and 3 show their layouts unchanged. Rows for
 * the two teams passed to the constructor are drawn in a highlight color.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.efs.sdk.base.core.util.Log;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.entity.LeagueCupStat;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.List;

public class AnaFBCpaAdapter extends BaseMultiItemQuickAdapter<LeagueCupStat, BaseViewHolder> {
    /**
     * These names are matched exactly against each row's team name.
     */
    String hostName = "";
    String guestName = "";

    public AnaFBCpaAdapter(List<LeagueCupStat> data, String hostName, String guestName) {
        super(data);
        Log.d("AnaFBCpaAdapter", "hostName:" + hostName + ",guestName:" + guestName);

        // These ids must match the values returned by LeagueCupStat.getItemType. Items of type 1
        // or 3 get no binding in convert.
        addItemType(0, R.layout.ana_cpa_title);
        addItemType(1, R.layout.ana_cpa_header);
        addItemType(2, R.layout.ana_cpa_data);
        addItemType(3, R.layout.ana_cpa_js);
        this.hostName = hostName;
        this.guestName = guestName;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeagueCupStat item, int pos) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.groupName, item.getTeamName());
            ImageView logo = helper.getView(R.id.groupLogo);
            ImgLoadUtil.loadOrigin(mContext, item.getTeamLogo(), logo);
        } else if (item.getItemType() == 2) {
            int backColor;
            // Row shading alternates by rank parity, not by list position. Ranks 1, 2 and 3 get
            // the first, second and first color.
            if ((item.getRank() % 2) != 0) {
                backColor = SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_ffffff_0affffff);
            } else {
                backColor = SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_F6F7F9_05ffffff);
            }
            int textColor;

            // A row is highlighted only on an exact string match with either team name.
            if (item.getTeamName().equals(hostName) || item.getTeamName().equals(guestName)) {
                textColor = 0xFFF26161;
            } else {
                textColor = SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_505B71_CCFFFFFF);
            }
            LinearLayout ll = helper.getView(R.id.container);
            ll.setBackgroundColor(backColor);
            // Children map by index to rank, team, played, wins/draws/losses, goals for/against
            // and points. For example, 5 wins, 2 draws and 1 loss show as "5/2/1". Any child past
            // index 5 only gets the text color, and every child is cast to TextView.
            for (int i = 0; i < ll.getChildCount(); i++) {
                TextView v = (TextView) ll.getChildAt(i);
                v.setTextColor(textColor);
                if (i == 0) {
                    v.setText(item.getRank() + "");
                } else if (i == 1) {
                    v.setText(item.getTeamName() + "");
                } else if (i == 2) {
                    v.setText(item.getTotalNum() + "");
                } else if (i == 3) {
                    v.setText(item.getWinNum() + "/" + item.getDrawNum() + "/" + item.getLoseNum());
                } else if (i == 4) {
                    v.setText(item.getGoals() + "/" + item.getLoseGoals());
                } else if (i == 5) {
                    v.setText(item.getScore() + "");
                }
            }
        }

    }
}
