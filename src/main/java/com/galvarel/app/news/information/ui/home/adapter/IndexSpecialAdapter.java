/*
 * Binds match cards for a horizontal special list. Each card is sized to half the screen width
 * minus 32dp, and the first card gets a larger leading margin. It shows league, team names, logos
 * and scores, shades the lower score grey, and picks the status text and live icon from the match
 * status. Tapping a card opens the live detail for that match and sport.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.MatchData;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class IndexSpecialAdapter extends BaseQuickAdapter<MatchData, BaseViewHolder> {


    SimpleDateFormat dataFormatter;
    /**
     * Read once when the adapter is created, so it does not follow later changes to the screen
     * width.
     */
    int screenWidth;

    public IndexSpecialAdapter(@Nullable List<MatchData> data) {
        super(R.layout.item_home_index_special, data);
        this.dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.screenWidth = ScreenUtils.getScreenWidth(AppContext.getAppContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchData item, int pos) {
        View viewItemRoot = helper.getView(R.id.ll_root_view_sp);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewItemRoot.getLayoutParams();
        // For example, a 1080 px screen at density 3 gives (1080 - 96) / 2 = 492 px per card, so
        // two cards fit across the screen.
        layoutParams.width = (screenWidth - DensityUtil.dp2px(32)) / 2;
        // Only the first card gets the 12dp leading edge, and every later card is separated from
        // the previous one by 8dp.
        if (pos == 0) {
            layoutParams.leftMargin = DensityUtil.dp2px(12);
        } else {
            layoutParams.leftMargin = DensityUtil.dp2px(8);
        }
        viewItemRoot.setLayoutParams(layoutParams);
        TextView tvMatchName = helper.getView(R.id.tv_match_name_special);
        TextView tvMatchTime = helper.getView(R.id.tv_time_index_special);
        ImageView ivHostLogo = helper.getView(R.id.iv_host_name_index_hot);
        TextView tvHostName = helper.getView(R.id.tv_title01_index_special);
        TextView tvHostScore = helper.getView(R.id.tv_host_score_special);
        ImageView ivGuestLogo = helper.getView(R.id.iv_gest_name_index_hot);
        TextView tvGuestName = helper.getView(R.id.tv_gest_name_special);
        TextView tvGuestScore = helper.getView(R.id.tv_gest_score_special);

        ImageView ivIcon = helper.getView(R.id.iv_icon_index_special);
        int matchStatus = item.getMatchStatus();
        String matchStatusDesc = item.getMatchStatusDesc();
        item.getMatchTime();
        String matchName = item.getLeagueName();
        String hostMatchLogo = item.getHostTeamLogo();
        String hostMatchName = item.getHostTeamName();
        int hostMatchScore = item.getHostTeamScore();
        String gestMatchLogo = item.getGuestTeamLogo();
        String gestMatchName = item.getGuestTeamName();
        int gestMatchScore = item.getGuestTeamScore();
        tvMatchName.setText(isNotNull(matchName));


        ImgLoadUtil.loadWrapTeamLogo(mContext, hostMatchLogo, ivHostLogo);
        tvHostName.setText(isNotNull(hostMatchName));

        ImgLoadUtil.loadWrapTeamLogo(mContext, gestMatchLogo, ivGuestLogo);
        tvGuestName.setText(isNotNull(gestMatchName));

        // The higher score is dark and the lower one grey, and both are dark on a tie, for example
        // 2:1 gives a dark host score and a grey guest score.
        if (hostMatchScore > gestMatchScore) {
            tvHostScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (hostMatchScore == gestMatchScore) {
            tvHostScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            tvHostScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }
        // Scores are ints, so a missing score shows as 0 rather than empty.
        tvHostScore.setText(isNotNull(hostMatchScore + ""));
        tvGuestScore.setText(isNotNull(gestMatchScore + ""));

        // 1：未开始，2：进行中，3：已完场
        if (matchStatus == 1) {
            ivIcon.setVisibility(View.GONE);
            tvMatchTime.setText("未开始");
        } else if (matchStatus == 2) {
            ivIcon.setVisibility(View.VISIBLE);
            // A value of 1 for hasLive shows the video icon. Otherwise the animation icon appears
            // only when hasLive is 0 and lmtMode is non-zero, and in every other case the icon is
            // hidden.
            if (1 == item.getHasLive()) {
                ivIcon.setImageResource(R.drawable.ic_match_live_shipin);
            } else if (item.getHasLive() == 0 && item.getLmtMode() != 0) {
                ivIcon.setImageResource(R.drawable.ic_match_live_donghua);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // For an in-progress match, the server's status description stands in for the time.
            tvMatchTime.setText(TextUtils.isEmpty(matchStatusDesc) ? "" : matchStatusDesc);
        } else if (matchStatus == 3) {
            ivIcon.setVisibility(View.GONE);
            tvMatchTime.setText(AppUtils.getString(R.string.info_match_complete));
        } else {
            ivIcon.setVisibility(View.GONE);
            tvMatchTime.setText("");
        }
        // The ids are copied into finals so the click listener captures this card's values and not
        // those of a later bind.
        final int matchId = item.getMatchId();
        final int sportId = item.getSportId();
        helper.getView(R.id.ll_root_view_sp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.navigateToLiveDetail(mContext, matchId, sportId);
            }
        });
    }

    /**
     * Turns null or empty text into "" so setText never receives null.
     */
    private String isNotNull(String string) {
        return !TextUtils.isEmpty(string) ? string : "";
    }
}
