/*
 * Header showing a team's players as a horizontal row of avatar cards, above a
 * PlayerExtHeaderLayout fed with a list of match names. setPlayerData rebuilds up to six cards
 * after posting to the header view. Gaps are sized from the screen width, and each card opens
 * PlayerDetailActivity for its player. The sportId argument decides whether the position label is
 * shown and how it is worded.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.match.R;
import com.galvarel.app.match.ui.activity.PlayerDetailActivity;
import com.galvarel.app.match.util.DpUtil;

import java.util.List;

/**
 * 选手数据 和位置
 */
public class CompetetionTeamDataMemberHeadLayout extends LinearLayout {
    private PlayerExtHeaderLayout  player_ext;

    private LinearLayout clayout;
    /**
     * Set by setDataListDropDownList only. setPlayerData uses its own sportId parameter, not this
     * field.
     */
    private int sportId;

    public CompetetionTeamDataMemberHeadLayout(Context context) {
        super(context);
        initView();
    }

    public CompetetionTeamDataMemberHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompetetionTeamDataMemberHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_competetion_team_data_member_head,this, true);
        player_ext = findViewById(R.id.player_ext);
         clayout = findViewById(R.id.clayout);
    }


    public void setDataListDropDownList( List<String> matchNameList,int sportId){
        this.sportId  = sportId;
        player_ext.setDataList(matchNameList);
    }

    public void setPlayerData(int sportId,List<CompetetionDataBean.TeamPlayer> player){

        // Null or empty input returns early and leaves any earlier cards on screen.
        if(player == null || player.size() <= 0){
            return;
        }

        // The work is posted to player_ext's queue, so the cards are built later on the UI thread.
        // The old cards are removed first.
        player_ext.post(()->{
            clayout.removeAllViews();


            int screenWith = ScreenUtils.getScreenWidth(getContext());

            //选手岗位布局左右和中间间距
            int perlayoutWith = DpUtil.dp2px(64);

            int leftAndRightMargin = DpUtil.dp2px(16);
            // The gap spreads five 64dp cards across the screen minus 16dp. If dp2px(64) is 192
            // and dp2px(16) is 48 on a 1080 px screen, margin is (1080-48-960)/4 = 18.
            int margin = (screenWith - leftAndRightMargin - perlayoutWith*5 )/4;
            // At most six players are shown, however many are passed in.
            int childCount = Math.min(player.size(),6);

            // One LayoutParams instance is shared by every card after the first. The first card
            // keeps its inflated params and so has no left margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DpUtil.dp2px(64),LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;

            for(int i = 0; i < childCount ; i++){

                // match_data_member_position must have an ImageView at child 0 and TextViews at
                // children 1 and 2, or the casts below fail.
                LinearLayout tempLayout  = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.match_data_member_position,null);
                CompetetionDataBean.TeamPlayer teamPlayer = player.get(i);
                ImgLoadUtil.loadOriginPlayerLogo(getContext(),teamPlayer.picUrl,(ImageView)tempLayout.getChildAt(0));
                ((TextView)tempLayout.getChildAt(1)).setText(teamPlayer.getPlayerName());

                ((TextView)tempLayout.getChildAt(2)).setVisibility(sportId == MatchEnum.CS.code ? View.GONE : View.VISIBLE);
                ((TextView)tempLayout.getChildAt(2)).setText(teamPlayer.getPostionDes(sportId == MatchEnum.LOL.code ? true : false));

                if(i != 0){
                    tempLayout.setLayoutParams(lp);
                }
                //点击
               tempLayout.setOnClickListener((v)->{
                   PlayerDetailActivity.start(getContext(), sportId, String.valueOf(teamPlayer.id), String.valueOf(teamPlayer.teamId));
               });
                clayout.addView(tempLayout);
            }

        });
    }

    /**
     * Gives callers access to the embedded PlayerExtHeaderLayout.
     */
    public PlayerExtHeaderLayout getPlayerExt(){
        return player_ext;

    }




}
