/*
 * Binds a ranking list with four row kinds, chosen by the item's type: two header layouts (types 1
 * and 2), body rows (type 3) and a footer (type 4). Header rows rebuild a strip of TextOrderView
 * column titles, taking their sort state from the item and sending their clicks to funClick. Body
 * rows fill a logo, a name, an index and three values, and open a team detail route when tapped.
 * The footer shows either a fixed note or a link to a full ranking, whose text comes from
 * getRankingName. source and funClick are fixed at construction, while rankingName can be set at
 * any time before the footer binds.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.MatchLibRankDataModel;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.TextOrderView;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailRankActivity;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibRankAdapter extends BaseMultiItemQuickAdapter<MatchLibRankDataModel, BaseViewHolder> {

    /**
     * Starts empty, so getRankingName returns "的排名" until setRankingName is called with a real
     * name.
     */
    private String rankingName = "";

    /**
     * When this is 1, header columns are drawn with state 0 and get no click callback, whatever
     * the item's sort fields say.
     */
    int source;
    /**
     * Handed to interactive header columns only; it stays null when the two-argument constructor
     * is used.
     */
    Function2<Integer, Integer, Integer> funClick;

    /**
     * Registers one layout for each item type from 1 to 4; getItemType on every item must return
     * one of these values, or the base adapter has no layout for the row.
     */
    public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int source) {
        super(data);
        addItemType(1, R.layout.score_fragment_match_lib_rank_header_player);
        addItemType(2, R.layout.score_fragment_match_lib_rank_header_coutry);
        addItemType(3, R.layout.score_fragment_match_lib_rank_body);
        addItemType(4, R.layout.score_fragment_match_lib_rank_footer);
        this.source = source;
    }

    /**
     * Same registration as the other constructor, but also keeps a callback that sortable header
     * columns forward their clicks to.
     */
    public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int source, Function2<Integer, Integer, Integer> funClick) {
        super(data);
        addItemType(1, R.layout.score_fragment_match_lib_rank_header_player);
        addItemType(2, R.layout.score_fragment_match_lib_rank_header_coutry);
        addItemType(3, R.layout.score_fragment_match_lib_rank_body);
        addItemType(4, R.layout.score_fragment_match_lib_rank_footer);
        this.source = source;
        this.funClick = funClick;
    }

    public void setRankingName(String rankingName) {
        this.rankingName = rankingName;
    }

    public String getRankingName() {
        // Appends "的排名" unless the name already contains "排名", so "积分" becomes "积分的排名", "世界排名"
        // stays as it is, and an empty name gives just "的排名".
        return TextUtils.isEmpty(rankingName) || !rankingName.contains("排名") ? rankingName + "的排名" : rankingName;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibRankDataModel item, int pos) {
        // Body row: all text is set on every bind, because the view may be recycled from another
        // row.
        if (item.getItemType() == 3) {
            ImgLoadUtil.loadOrigin(mContext, item.getLogo(), (ImageView) helper.itemView.findViewById(R.id.iv_logo));
            ((TextView) helper.itemView.findViewById(R.id.tv_name)).setText(item.getName());
            ((TextView) helper.itemView.findViewById(R.id.tv_index)).setText(item.getIndex() + "");
            ((TextView) helper.itemView.findViewById(R.id.tv_value1)).setText(item.getValue1());
            ((TextView) helper.itemView.findViewById(R.id.tv_value2)).setText(item.getValue2());
            ((TextView) helper.itemView.findViewById(R.id.tv_value3)).setText(item.getValue3());
            // The else branch resets the default colour, so a recycled row does not keep the
            // custom colour of an earlier item.
            if (item.getValue3Color() != null) {
                ((TextView) helper.itemView.findViewById(R.id.tv_value3)).setTextColor(mContext.getResources().getColor(item.getValue3Color()));
            } else {
                ((TextView) helper.itemView.findViewById(R.id.tv_value3)).setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }

            ((LinearLayout) helper.itemView.findViewById(R.id.tv_value3).getParent()).setBackgroundColor(SkinCompatResources.getColor(mContext,
                    pos % 2 == 1 ? R.color.skin_ffffff_0affffff : R.color.skin_fcfbfa_14ffffff));

            // The listener is replaced on every bind so that it captures the current item's
            // sportId and teamId for the route.
            helper.getView(R.id.ll_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", item.getSportId())
                            .withSerializable("teamId", item.getTeamId())
                            .navigation(mContext);
                }
            });

        }

        if (item.getItemType() == 4) {
            // Page 1 shows the fixed unit note and hides the detail view; INVISIBLE keeps its
            // space in the layout.
            if (item.getPageIndex() == 1) {
                ((TextView) helper.itemView.findViewById(R.id.tv_remark)).setText("身价单位为欧元，M=百万欧元、B=十亿欧元");
                ((TextView) helper.itemView.findViewById(R.id.tv_detail)).setVisibility(View.INVISIBLE);
            } else {
                // Builds the remark from the ranking name, giving, for example, "#为球队在积分的排名，点击查看"
                // when rankingName is "积分".
                String s = "#为球队在" + getRankingName() + "，点击查看";
                // Two font tags give the plain part and the link part different colours;
                // Html.fromHtml turns them into styled text.
                String string = "<font color=\"#959db0\">" + s + "</font><font color=\"#5790FF\">完整排名</font>";
                ((TextView) helper.itemView.findViewById(R.id.tv_remark)).setText(Html.fromHtml(string));
                ((TextView) helper.itemView.findViewById(R.id.tv_detail)).setVisibility(View.VISIBLE);
                ((TextView) helper.itemView.findViewById(R.id.tv_detail)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the club ranking by default and switches to the country ranking
                        // only when isCountry equals 1.
                        int type = MatchLibDetailRankActivity.RankType.FootballClub;
                        if (item.getIsCountry() == 1) {
                            type = MatchLibDetailRankActivity.RankType.FootballCountry;
                        }
                        ARouter.getInstance().build("/SCORE/MatchLibDetailRankActivity").withInt("type", type).navigation(
                                mContext);
                    }
                });

            }


        }


        // Stays null for types 3 and 4; the type check below keeps the loop from reading it in
        // those cases.
        String[] title = null;

        if (item.getItemType() == 2) {
            title = new String[]{"积分", "上期积分", "排名变动"};
        }

        if (item.getItemType() == 1) {
            title = new String[]{"球员数", "总身价", "平均身价"};
        }

        if (item.getItemType() == 1 || item.getItemType() == 2) {
            LinearLayout layout_container = helper.getView(R.id.ll_contains);
            // Clears the old columns first, because a recycled header would otherwise gain another
            // set of titles on each bind.
            layout_container.removeAllViews();

            // Scales the 83/375 ratio to the device width with integer math; for example, 1080 px
            // gives 1080*83/375 = 239 px per column.
            int width = DisplayUtil.getScreenWidth(mContext) * 83 / 375;

            for (int i = 0; i < title.length; i++) {
                TextOrderView tv = new TextOrderView(mContext);
                tv.setWidth(width);
                tv.setIndex(i);
                tv.setText(title[i]);
                // Type 2 headers, and every header when source is 1, are static with state 0.
                // Otherwise the column at getStatausIndex shows getStatausValue, the other columns
                // show state 1, and all of them get funClick.
                if (source == 1 || item.getItemType() == 2) {
                    tv.setStatue(0);
                } else {
                    if (item.getStatausIndex() == i) {
                        tv.setStatue(item.getStatausValue());
                    } else {
                        tv.setStatue(1);
                    }
                    tv.setFunClick(funClick);
                }
                // Called after all the setters, so the view is built from the width, index, text,
                // state and callback set above.
                tv.init();
                layout_container.addView(tv);
            }
        }

    }
}
