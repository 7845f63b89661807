/*
 * Binds one row per team in two modes switched by isShowTeamMember: a compact view (root1) that
 * opens the team's detail screen when tapped, and an expanded view (root2) that lists up to five
 * players built in code. setShowTeamMember flips the mode and rebinds every row. Each player line
 * starts with a position marker chosen by sportId (a text label for DOTA, a rank icon for LOL,
 * none for other sports), followed by a nationality image and the player name.
 */
package com.galvarel.app.match.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetitionTeamMemberBean;
import com.galvarel.app.match.ui.activity.CompetetionTeamDataDetailActivity;
import com.galvarel.app.match.util.DpUtil;

import java.util.List;

public class CompetitionTeamRcvAdapter extends BaseQuickAdapter<CompetitionTeamMemberBean, BaseViewHolder> {

    /**
     * Shared by all rows; it is read at bind time and again inside the click listener when a row
     * is tapped.
     */
    private boolean isShowTeamMember;
    /**
     * Overwritten on each bind with the current row's member container, so it refers only to the
     * row bound most recently.
     */
    private LinearLayout viewGroup;
    /**
     * Compared with MatchEnum codes to pick the position marker, and passed on to the detail
     * screen.
     */
    private int sportId;

    public CompetitionTeamRcvAdapter(List<CompetitionTeamMemberBean> data, int sportId) {
        super(R.layout.item_competition_team_content, data);
        this.sportId = sportId;
    }

    public void setShowTeamMember(boolean showTeamMember) {
        isShowTeamMember = showTeamMember;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CompetitionTeamMemberBean item) {
        viewGroup = holder.getView(R.id.ll_member_container);
        if (isShowTeamMember) {
            holder.getView(R.id.root1).setVisibility(View.GONE);
            holder.getView(R.id.root2).setVisibility(View.VISIBLE);
            // Clearing first is needed because a recycled holder still carries the previous team's
            // player lines; without it, lines from several teams would pile up.
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            List<CompetitionTeamMemberBean.Players> players = item.players;
            if (players != null && players.size() > 0) {
                // At most five players are shown; a roster of 7 gives lines for indices 0 to 4,
                // the same range that the position labels and icons cover.
                int size = Math.min(item.players.size(), 5);
                for (int i = 0; i < size; i++) {
                    createTeamMemberItem(viewGroup, item.players.get(i), i);
                }
            }
        } else {
            holder.getView(R.id.root1).setVisibility(View.VISIBLE);
            holder.getView(R.id.root2).setVisibility(View.GONE);
        }
        // The mode is checked when the tap happens, so taps in expanded mode do nothing. The cast
        // requires the adapter's context to be an Activity, or it throws ClassCastException.
        holder.itemView.setOnClickListener(v -> {
            if (!isShowTeamMember) {
                CompetetionTeamDataDetailActivity.newInstance((Activity)getContext(), item.teamId, sportId);
            }
        });
        ImgLoadUtil.loadOriginTeamLogo(getContext(), item.teamLogo, holder.getView(R.id.iv_team_logo));
        // Both mode layouts show the team name, so both text views are filled whichever one is
        // visible.
        holder.setText(R.id.tv_team_name, item.getCompetetionTeamName());
        holder.setText(R.id.tv_team_name2, item.getCompetetionTeamName());
        // Marks the logo as a child-click target; the response comes from whatever child-click
        // listener is set on this adapter.
        addChildClickViewIds(R.id.iv_team_logo);
    }

    private void createTeamMemberItem(LinearLayout viewGroup, CompetitionTeamMemberBean.Players players, int position) {
        LinearLayout llItem = new LinearLayout(getContext());
        // Height 0 with weight 1 makes the lines share the container's height equally if it is
        // vertical; five lines would each take one fifth.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        itemParams.weight = 1;
        // A new LinearLayout is horizontal by default, so the marker, nationality image and name
        // sit side by side.
        llItem.setGravity(Gravity.CENTER_VERTICAL);
        if (sportId == MatchEnum.DOTA.code) {
            TextView positionTxt = new TextView(getContext());
            LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            positionParams.leftMargin = DpUtil.dp2px(2);
            positionTxt.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_99FFFFFF));
            positionTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            positionTxt.setText(getPositionText(position));
            positionTxt.setLayoutParams(positionParams);
            llItem.addView(positionTxt);
        } else if (sportId == MatchEnum.LOL.code) {
            ImageView positionImg = new ImageView(getContext());
            LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(DpUtil.dp2px(12), DpUtil.dp2px(12));
            positionParams.leftMargin = DpUtil.dp2px(2);
            // A position above 4 would get no icon, but the empty 12dp view would still take up
            // space in the line.
            if (position == 0) {
                positionImg.setBackgroundResource(R.drawable.icon_ranking_first);
            } else if (position == 1) {
                positionImg.setBackgroundResource(R.drawable.icon_ranking_second);
            } else if (position == 2) {
                positionImg.setBackgroundResource(R.drawable.icon_ranking_third);
            } else if (position == 3) {
                positionImg.setBackgroundResource(R.drawable.icon_ranking_four);
            } else if (position == 4) {
                positionImg.setBackgroundResource(R.drawable.icon_ranking_fifth);
            }
            positionImg.setLayoutParams(positionParams);
            llItem.addView(positionImg);
        }
        // Nationality image, 20 by 12 dp, loaded from the player's logo with a default nationality
        // drawable also passed to the loader.
        ImageView ivCountry = new ImageView(getContext());
        LinearLayout.LayoutParams nationalityParams = new LinearLayout.LayoutParams(DpUtil.dp2px(20), DpUtil.dp2px(12));
        ImgLoadUtil.loadWrap(getContext(), players.logo, ivCountry, R.drawable.icon_nationity_default);
        nationalityParams.leftMargin = DpUtil.dp2px(2);
        ivCountry.setLayoutParams(nationalityParams);
        llItem.addView(ivCountry);
        TextView playName = new TextView(getContext());
        LinearLayout.LayoutParams playNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playNameParams.leftMargin = DpUtil.dp2px(1);
        // A long name is cut to one line with an ellipsis at the end.
        playName.setMaxLines(1);
        playName.setEllipsize(TextUtils.TruncateAt.END);
        playName.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_20242D_e5FFFFFF));
        playName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        playName.setText(players.getPlayerName());
        playName.setLayoutParams(playNameParams);
        llItem.addView(playName);
        viewGroup.addView(llItem, itemParams);
    }

    /**
     * Maps slots 0 to 4 to fixed labels; any other position returns an empty string.
     */
    private String getPositionText(int position) {
        String positionText = "";
        switch (position) {
            case 0:
                positionText = "一号位";
                break;
            case 1:
                positionText = "二号位";
                break;
            case 2:
                positionText = "三号位";
                break;
            case 3:
                positionText = "四号位";
                break;
            case 4:
                positionText = "五号位";
                break;
        }
        return positionText;
    }

}
