/*
 * Binds one MatchData item into a single match row showing league name, both team logos and names,
 * scores coloured by who leads, a status line with an optional live icon, and a click that opens
 * the live detail for that match. BaseQuickAdapter calls convert once per bound row. convert reads
 * every field from the item and writes it to views looked up through the holder. isNotNull turns
 * null or empty text into "" before it reaches a TextView.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.MatchData;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class IndexSpecialJustOneAdapter extends BaseQuickAdapter<MatchData, BaseViewHolder> {
    SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Every view id looked up in convert must exist in this layout. The data list may be null, as
     * annotated.
     */
    public IndexSpecialJustOneAdapter(@Nullable List<MatchData> data) {
        super(R.layout.item_home_index_special_just_one, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchData item, int pos) {
        // Rows are reused for other items, so each branch below sets text, colour and visibility
        // explicitly; otherwise a value from an earlier item would stay on screen.
        TextView tvMatchName = helper.getView(R.id.tv_match_name_special);

        TextView tvMatchTime = helper.getView(R.id.tv_time_index_special);
        ImageView ivHostLogo = helper.getView(R.id.iv_host_name_index_hot);
        TextView tvHostName = helper.getView(R.id.tv_title01_index_special);

        TextView tvHostScore = helper.getView(R.id.tv_host_score_special);
        TextView tvGuestScore = helper.getView(R.id.tv_guest_score_special);

        ImageView ivGuestLogo = helper.getView(R.id.iv_gest_name_index_hot);
        TextView tvGuestName = helper.getView(R.id.tv_gest_name_special);

        ImageView ivIcon = helper.getView(R.id.iv_icon_index_special);

        //比赛状态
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


        //联赛名称
        tvMatchName.setText(isNotNull(matchName));

        //logo
        ImgLoadUtil.loadWrapTeamLogo(mContext, hostMatchLogo, ivHostLogo);
        ImgLoadUtil.loadWrapTeamLogo(mContext, gestMatchLogo, ivGuestLogo);

        //名字和分数
        tvHostName.setText(isNotNull(hostMatchName));
        tvGuestName.setText(isNotNull(gestMatchName));

        // The leading side gets color_1e1e1e and the trailing side color_999999, and a tie colours
        // both color_1e1e1e. For example, 2 to 1 greys the guest score and 1 to 2 greys the host
        // score.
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

        // Concatenation turns an int such as 3 into "3", so this text is never empty and isNotNull
        // passes it through unchanged.
        tvHostScore.setText(isNotNull(hostMatchScore + ""));
        tvGuestScore.setText(isNotNull(gestMatchScore + ""));


        //比赛时间 (1: 未开始, 2: 进行中, 3: 已结束)
        if (matchStatus == 1) {
            ivIcon.setVisibility(View.GONE);
            tvMatchTime.setText(AppUtils.getString(R.string.info_un_start));
        } else if (matchStatus == 2) {
            // For a match in progress, a getHasLive of 1 shows the video icon. A getHasLive of 0
            // with a non-zero getLmtMode shows the animation icon. Anything else hides the icon,
            // so a getHasLive of 2 hides it.
            ivIcon.setVisibility(View.VISIBLE);
            if (1 == item.getHasLive()) {
                ivIcon.setImageResource(R.drawable.ic_match_live_shipin);
            } else if (item.getHasLive() == 0 && item.getLmtMode() != 0) {
                ivIcon.setImageResource(R.drawable.ic_match_live_donghua);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // The server-provided status description is shown as is, with null mapped to "".
            tvMatchTime.setText(TextUtils.isEmpty(matchStatusDesc) ? "" : matchStatusDesc);

        } else if (matchStatus == 3) {
            ivIcon.setVisibility(View.GONE);
            tvMatchTime.setText(AppUtils.getString(R.string.info_match_complete));
        } else {
            // Any status other than 1, 2 or 3, such as 0, hides the icon and clears the time text.
            ivIcon.setVisibility(View.GONE);
            tvMatchTime.setText("");
        }


        // These ids are copied into locals so the click listener, which runs long after this bind,
        // opens this item's match.
        int matchId = item.getMatchId();
        int sportId = item.getSportId();

        //点击跳转
        helper.getView(R.id.ll_root_view_sp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.navigateToLiveDetail(mContext, matchId, sportId);
            }
        });


    }

    /**
     * Returns the argument unchanged unless it is null or empty, in which case it returns "", so
     * setText never receives null.
     */
    private String isNotNull(String string) {
        return !TextUtils.isEmpty(string) ? string : "";
    }
}
