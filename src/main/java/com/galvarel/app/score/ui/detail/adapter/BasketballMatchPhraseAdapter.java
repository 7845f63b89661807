/*
 * Renders a basketball match's live text feed as a multi-type list: type 0 is a play entry, type 1
 * a row of period tabs, type 2 a score-comparison statistic, and type 4 a header with both teams'
 * logos and names. convert branches on the view type and casts the item to that type's bean class,
 * so each item must report the type that fits its class. getPeriodString turns period numbers in
 * entries and tabs into labels. Tab clicks are passed to the clickMenu callback, which the host
 * sets to react to the chosen period.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.BasketballMatchStatistics;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.MatchCompareView;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class BasketballMatchPhraseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Until setClickMenu is called, tab clicks reach this default, which ignores the period and
     * returns 0.
     */
    Function1<Integer, Integer> clickMenu = integer -> {
        return 0;
    };

    public BasketballMatchPhraseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.basketball_live_msg_item_content_new);
        addItemType(1, R.layout.basketball_live_msg_item_section_new);
        addItemType(2, R.layout.item_basketball_outs_statistics);
        addItemType(4, R.layout.football_live_msg_item_key_section);
    }

    /**
     * The tab listeners read this field only when clicked, so a callback set here also reaches
     * tabs that are already bound.
     */
    public void setClickMenu(Function1<Integer, Integer> clickMenu) {
        this.clickMenu = clickMenu;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int pos) {
        switch (helper.getItemViewType()) {
            case 0:
                // The time keeps only the text before the first dot, so "08:45.3" shows as
                // "08:45". A null time leaves just the period label and a trailing space.
                MatchPhraseBean bean2 = (MatchPhraseBean) item;
                ((TextView) helper.getView(R.id.tv_time)).setText(getPeriodString(bean2.getPeriod()) + " " + (bean2.getTime() == null ? "" : bean2.getTime().split("\\.")[0]));
                ((TextView) helper.getView(R.id.tv_score)).setText(bean2.getHostScore() + "-" + bean2.getGuestScore());
                ((TextView) helper.getView(R.id.tv_content)).setText(bean2.getCnText());
                // Team 1 gets a blue marker, and any other team value gets a red one.
                if (bean2.getTeam() == 1) {
                    helper.getView(R.id.view_color).setBackgroundColor(Color.parseColor("#647aef"));
                } else {
                    helper.getView(R.id.view_color).setBackgroundColor(Color.parseColor("#ff4343"));
                }
                // Only the entry at adapter position 1 shows the iv_bg image. The others hide it
                // with INVISIBLE, so its space stays in the layout.
                if (pos == 1) {
                    helper.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_bg).setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                MatchPhraseBean bean = (MatchPhraseBean) item;
                LinearLayout layout = helper.getView(R.id.menu_container);
                // All tab views are hidden first, so tabs left over from a recycled row with more
                // periods do not stay visible.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setVisibility(View.GONE);
                }
                // Each period in getSelectItems goes into the child view at the same index, so the
                // container must hold at least as many children as there are periods. The tab
                // equal to getSelectIndex gets the highlighted background and white text, and the
                // rest get a transparent background and gray text.
                for (int i = 0; i < bean.getSelectItems().size(); i++) {
                    TextView view = (TextView) layout.getChildAt(i);
                    view.setVisibility(View.VISIBLE);
                    view.setText(getPeriodString(bean.getSelectItems().get(i)));
                    if (bean.getSelectItems().get(i) == bean.getSelectIndex()) {
                        view.setBackgroundResource(R.drawable.bg_e3ac72_ffd1a1);
                        view.setTextColor(Color.WHITE);
                    } else {
                        view.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        view.setTextColor(Color.parseColor("#959db0"));
                    }
                    // The period value is copied into a local so the click lambda can capture it;
                    // clicking the tab for period 3 passes 3 to clickMenu.
                    int period = bean.getSelectItems().get(i);
                    view.setOnClickListener(v -> clickMenu.invoke(period));
                }


                break;
            case 2:
                //篮球比分统计
                View rlRoot = helper.getView(R.id.rl_Root);
                BasketballMatchStatistics statistics = (BasketballMatchStatistics) item;
                MatchCompareView matchCompareView = helper.getView(R.id.compared_view);
                matchCompareView.setData(statistics.getData());
                View vSpace = helper.getView(R.id.v_space);
                // The statistics row third from the end gets a visible spacer and a bottom-rounded
                // background; with 10 items that is position 7. Every other statistics row has its
                // spacer gone and gets the background rounded on all four corners.
                vSpace.setVisibility(pos == getItemCount() - 3 ? View.VISIBLE : View.GONE);
                if (pos == getItemCount() - 3) {
                    rlRoot.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.football_match_live_event_item_solid_bg_bottom_radius));
                } else {
                    rlRoot.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.football_match_live_event_item_solid_bg_4_radius));
                }
                break;
            case 4:
                EventPhraseBean eventBean = (EventPhraseBean) item;
                ImageView ivHostTeamLogo = helper.getView(R.id.ivHostTeamLogo);
                TextView tvHostTeamName = helper.getView(R.id.tvHostTeamName);
                ImageView ivGuestTeamLogo = helper.getView(R.id.ivGuestTeamLogo);
                TextView tvGuestTeamName = helper.getView(R.id.tvGuestTeamName);
                String hostTeamName = eventBean.getHostTeamName(), hostTeamIcon = eventBean.getHostTeamLogo(),
                        guestTeamName = eventBean.getGuestTeamName(), guestTeamIcon = eventBean.getGuestTeamLogo();
                ImgLoadUtil.loadWrapTeamLogo(mContext, hostTeamIcon, ivHostTeamLogo);
                ImgLoadUtil.loadWrapTeamLogo(mContext, guestTeamIcon, ivGuestTeamLogo);
                tvHostTeamName.setText(hostTeamName);
                tvGuestTeamName.setText(guestTeamName);
                break;
        }
    }

    /**
     * Builds a period label from string resources. Periods 1 to 4 join three resources with the
     * number's resource in the middle, and 5 to 10 and 101 each use a single resource. Any other
     * value, 0 included, falls back to the same label as 10.
     */
    private String getPeriodString(int period) {
        StringBuilder sb = new StringBuilder();
        switch (period) {
            case 1:
                sb.append(AppUtils.getString(R.string.score_di))
                        .append(AppUtils.getString(R.string.score_1))
                        .append(AppUtils.getString(R.string.score_jie));

                break;
            case 2:

                sb.append(AppUtils.getString(R.string.score_di))
                        .append(AppUtils.getString(R.string.score_2))
                        .append(AppUtils.getString(R.string.score_jie));

                break;
            case 3:

                sb.append(AppUtils.getString(R.string.score_di))
                        .append(AppUtils.getString(R.string.score_3))
                        .append(AppUtils.getString(R.string.score_jie));

                break;
            case 4:

                sb.append(AppUtils.getString(R.string.score_di))
                        .append(AppUtils.getString(R.string.score_4))
                        .append(AppUtils.getString(R.string.score_jie));

                break;
            case 5:
                sb.append(AppUtils.getString(R.string.score_99));
                break;
            case 6:
                sb.append(AppUtils.getString(R.string.score_100));
                break;
            case 7:
                sb.append(AppUtils.getString(R.string.score_OT1));
                break;
            case 8:
                sb.append(AppUtils.getString(R.string.score_OT2));
                break;
            case 9:
                sb.append(AppUtils.getString(R.string.score_OT3));
                break;
            case 10:
                sb.append(AppUtils.getString(R.string.score_OT4));
                break;
            case 101:
                sb.append(AppUtils.getString(R.string.score_101));
                break;
            default:
                sb.append(AppUtils.getString(R.string.score_OT4));
                break;
        }
        return sb.toString();
    }
}
