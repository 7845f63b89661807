/*
 * Shows a two-team draft summary: logos, names, scores, elapsed time, ban and pick icon rows, and
 * achievement chips for the host (left) and away (right) sides. setMatchInfo must run first. It
 * fixes the team identity and game type, and builds four list adapters over the four field lists.
 * updateBanPickRcv then sorts incoming per-team entries into host and away by team id. It refills
 * those same lists in place and rebuilds the chip rows, colouring names and chips through
 * MatchUtil.getCampColor from the game type and each side's camp.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.dota.DotaBanPick;
import com.galvarel.app.match.ui.adapter.dota.DotaBanPickRcvAdapter;
import com.galvarel.app.match.util.ImgUtil;
import com.galvarel.app.match.util.MatchUtil;
import org.apache.commons.codec.binary.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ban pick layout
 */

/**
 * The type Dota ban pick layout.
 */
public class DotaBanPickLayout extends LinearLayout {

    private ImageView leftLogoIv;
    private TextView leftNameTv;
    private ImageView rightLogoIv;
    private TextView rightNameTv;

    private TextView leftScoreTv;
    private TextView rightScoreTv;
    private TextView timePlayedTv;

    private RecyclerView leftBanRcv;
    private RecyclerView rightBanRcv;
    private RecyclerView leftPickRcv;
    private RecyclerView rightPickRcv;

    private FlexboxLayout leftFlex;
    private FlexboxLayout rightFlex;

    private MatchInfo matchInfo;
    /**
     * These four lists are handed to the adapters in setMatchInfo and are final, so updates clear
     * and refill them in place rather than reassigning them.
     */
    private final List<String> leftBanList = new ArrayList<>();
    private final List<String> rightBanList = new ArrayList<>();
    private final List<String> leftPickList = new ArrayList<>();
    private final List<String> rightPickList = new ArrayList<>();

    private DotaBanPickRcvAdapter leftBanRcvAdapter;
    private DotaBanPickRcvAdapter rightBanRcvAdapter;
    private DotaBanPickRcvAdapter leftPickRcvAdapter;
    private DotaBanPickRcvAdapter rightPickRcvAdapter;

    /**
     * Set from MatchInfo in setMatchInfo and read again when colouring names and achievement
     * chips, so colours follow the latest match passed in.
     */
    private int matchType = 0;


    /**
     * Instantiates a new Dota ban pick layout.
     *
     * @param context the context
     */
    public DotaBanPickLayout(Context context) {
        super(context);
        init();
    }


    /**
     * Instantiates a new Dota ban pick layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DotaBanPickLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Instantiates a new Dota ban pick layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DotaBanPickLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Inflates the header layout into this view and caches its children. All three constructors
     * call this, so every field below is looked up before any setter runs.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_header_dota_outs_banpick, this);
        leftLogoIv = findViewById(R.id.iv_left_team_logo);
        leftNameTv = findViewById(R.id.tv_left_team_name);
        rightLogoIv = findViewById(R.id.iv_right_team_logo);
        rightNameTv = findViewById(R.id.tv_right_team_name);
        leftScoreTv = findViewById(R.id.tv_left_score);
        rightScoreTv = findViewById(R.id.tv_right_score);
        timePlayedTv = findViewById(R.id.tv_match_time);
        leftBanRcv = findViewById(R.id.rcv_left_ban);
        rightBanRcv = findViewById(R.id.rcv_right_ban);
        leftPickRcv = findViewById(R.id.rcv_left_pick);
        rightPickRcv = findViewById(R.id.rcv_right_pick);
        leftFlex = findViewById(R.id.fl_left_achieve);
        rightFlex = findViewById(R.id.fl_right_achieve);
    }


    /**
     * Sets match info.
     *
     * @param matchInfo the match info
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        if(matchInfo == null){
            return;
        }
        // Storing matchInfo here is what lets updateBanPickRcv run, since that method returns
        // early while it is null.
        this.matchInfo = matchInfo;
        this.matchType = matchInfo.getMatchType();
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getHostLogo(), leftLogoIv);
        leftNameTv.setText(matchInfo.getHostName());
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getAwayLogo(), rightLogoIv);
        rightNameTv.setText(matchInfo.getAwayName());

        // The ban row size depends on the game: 7 for MatchEnum.DOTA, 4 for MatchEnum.KOG, and 5
        // for any other type; for example, a DOTA match gives each ban adapter 7.
        int banSize = 5;
        if(matchType == MatchEnum.DOTA.code){
            banSize = 7;
        }else if(matchType == MatchEnum.KOG.code){
            banSize = 4;
        }

        // Each call to setMatchInfo builds new adapters over the same field lists, so data already
        // loaded into those lists stays in place.
        leftBanRcvAdapter = new DotaBanPickRcvAdapter(getContext(), leftBanList, true, banSize);
        leftBanRcv.setAdapter(leftBanRcvAdapter);
        // The left rows use reverseLayout true while the right rows use false, so the two sides'
        // horizontal lists are laid out in opposite directions.
        leftBanRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        rightBanRcvAdapter = new DotaBanPickRcvAdapter(getContext(), rightBanList, true, banSize);
        rightBanRcv.setAdapter(rightBanRcvAdapter);
        rightBanRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Pick rows always get 5 regardless of game type, and are flagged false where ban rows
        // pass true.
        leftPickRcvAdapter = new DotaBanPickRcvAdapter(getContext(), leftPickList, false, 5);
        leftPickRcv.setAdapter(leftPickRcvAdapter);
        leftPickRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        rightPickRcvAdapter = new DotaBanPickRcvAdapter(getContext(), rightPickList, false, 5);
        rightPickRcv.setAdapter(rightPickRcvAdapter);
        rightPickRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    /**
     * Update ban pick rcv.
     *
     * @param data the data
     */
    public void updateBanPickRcv(List<DotaBanPick> data) {
        // Nothing happens until setMatchInfo has stored a match, because the host id is needed to
        // tell the two teams apart.
        if(data == null || data.isEmpty() || matchInfo == null){
            return;
        }

        DotaBanPick dotaBanPickHost = null;
        DotaBanPick dotaBanPickAway = null;
        // An entry whose team id equals the host id becomes the host side; every other entry
        // becomes the away side. If several entries match either case, the last one in the list
        // wins.
        for(DotaBanPick dotaBanPick : data){
            if(StringUtils.equals(dotaBanPick.getTeamId(), matchInfo.getHostId())){
                dotaBanPickHost = dotaBanPick;
            }else{
                dotaBanPickAway = dotaBanPick;
            }
        }
        // A side with no entry gets an empty DotaBanPick, so the score, camp and list reads below
        // do not need null checks on the side object.
        if(dotaBanPickHost == null){
            dotaBanPickHost = new DotaBanPick();
        }else{
            // When both sides are present, this host time is overwritten by the away time set
            // next. When neither is present, the time text keeps its previous value.
            timePlayedTv.setText(NumUtil.formatTimePlayed2(dotaBanPickHost.getTimePlayed()));
        }
        if(dotaBanPickAway == null){
            dotaBanPickAway = new DotaBanPick();
        }else{
            timePlayedTv.setText(NumUtil.formatTimePlayed2(dotaBanPickAway.getTimePlayed()));
        }

        // Scores come from the side objects, which may be the empty placeholders created above
        // when a team had no entry.
        leftScoreTv.setText(String.valueOf(dotaBanPickHost.getScore()));
        rightScoreTv.setText(String.valueOf(dotaBanPickAway.getScore()));

        int hostCamp = dotaBanPickHost.getCamp();
        int awayCamp = dotaBanPickAway.getCamp();

        // Name backgrounds use a corner drawable with radius 3 in the side's camp colour, and are
        // left unchanged when ImgUtil returns null.
        GradientDrawable leftDrawable = ImgUtil.getCornerDrawable(
                MatchUtil.getCampColor(matchType, hostCamp),
                3);
        GradientDrawable rightDrawable = ImgUtil.getCornerDrawable(
                MatchUtil.getCampColor(matchType, awayCamp),
                3);
        if(leftDrawable != null){
            leftNameTv.setBackground(leftDrawable);
        }
        if(rightDrawable != null){
            rightNameTv.setBackground(rightDrawable);
        }

        DotaBanPick.BanPick banPickHost = dotaBanPickHost.getBanPick();
        if(banPickHost != null){
            //更新ban
            if(leftBanRcvAdapter != null && banPickHost.getTeamSmallBanList() != null){
                // The list is cleared and refilled only when the new ban list is non-null, so a
                // null list from the data keeps the previous icons on screen.
                leftBanList.clear();
                leftBanList.addAll(banPickHost.getTeamSmallBanList());
                leftBanRcvAdapter.notifyDataSetChanged();
            }
            //更新pick
            if(leftPickRcvAdapter != null && banPickHost.getTeamSmallPickList() != null){
                leftPickList.clear();
                leftPickList.addAll(banPickHost.getTeamSmallPickList());
                leftPickRcvAdapter.notifyDataSetChanged();
            }
        }

        DotaBanPick.BanPick banPickAway = dotaBanPickAway.getBanPick();
        if(banPickAway != null){
            //更新ban
            if(rightBanRcvAdapter != null && banPickAway.getTeamSmallBanList() != null){
                rightBanList.clear();
                rightBanList.addAll(banPickAway.getTeamSmallBanList());
                rightBanRcvAdapter.notifyDataSetChanged();
            }
            //更新pick
            if(rightPickRcvAdapter != null && banPickAway.getTeamSmallPickList() != null){
                rightPickList.clear();
                rightPickList.addAll(banPickAway.getTeamSmallPickList());
                rightPickRcvAdapter.notifyDataSetChanged();
            }
        }

        //更新achieve
        leftFlex.removeAllViews();
        // The chip row was already emptied on the line above, so a null or empty achievement list
        // leaves the host row blank rather than stale.
        List<Integer> hostAchieveList = dotaBanPickHost.getAchieveList();
        if (hostAchieveList != null && !hostAchieveList.isEmpty()) {
            for(Integer achieve : hostAchieveList){
                leftFlex.addView(getAchieveTextView(AchieveEnum.getDesc(achieve), hostCamp));
            }
        }
        rightFlex.removeAllViews();
        List<Integer> awayAchieveList = dotaBanPickAway.getAchieveList();
        if (awayAchieveList != null && !awayAchieveList.isEmpty()) {
            for(Integer achieve : awayAchieveList){
                rightFlex.addView(getAchieveTextView(AchieveEnum.getDesc(achieve), awayCamp));
            }
        }
    }

    /**
     * Builds one achievement chip: it inflates the chip layout with no parent and takes its
     * TextView. The chip gets a radius-2 corner background in the colour for the stored matchType
     * and the given camp.
     */
    private TextView getAchieveTextView(String text, int camp) {
        TextView textView = (TextView) View.inflate(getContext(),R.layout.match_layout_achieve, null)
                .findViewById(R.id.tv_dota_achieve_host);
        textView.setText(text);
        // The TextView still belongs to the inflated root, and Android refuses to add a view that
        // already has a parent, so it is detached before the caller adds it to the flex row.
        ViewUtil.removeViewFormParent(textView);
        GradientDrawable drawable = ImgUtil.getCornerDrawable(
                MatchUtil.getCampColor(matchType, camp),
                2);
        if(drawable != null){
            textView.setBackground(drawable);
        }
        return textView;
    }
}
