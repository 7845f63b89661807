/*
 * Inflates a team-comparison header into itself and caches its child views once, then lets the
 * screen fill it piece by piece through independent setters. setTeam and setPlayer read the same
 * left and right logo and name fields from a MatchDescTeam into the team block and the player
 * block. setCenter fills four host and four away values beside fixed row labels, and
 * setPercentAdapter attaches a list adapter built by the caller. Each setter returns early on null
 * input and leaves what was shown before, and setTeam and setCenter can also hide their whole
 * block. Every constructor runs init, so the view fields are set before any setter can be called.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchDesc;
import com.galvarel.app.match.model.MatchDescRes;
import com.galvarel.app.match.model.MatchDescTeam;

public class DotaTeamHeaderLayout extends LinearLayout {
    /**
     * Container for the two team logos and names; setTeam hides it with GONE when the data says
     * teams are not shown.
     */
    private ConstraintLayout teamCl;
    /**
     * Container for the four-row comparison table; setCenter shows or hides it.
     */
    private ConstraintLayout centerCl;
    private ImageView leftTeamLogoIv;
    private TextView leftTeamNameTv;
    private ImageView rightTeamLogoIv;
    private TextView rightTeamNameTv;
    private ImageView leftAvatarIv;
    private TextView leftPlayerNameTv;
    private ImageView rightAvatarIv;
    private TextView rightPlayerNameTv;
    /**
     * Host values for rows 0 to 3, lined up with the center labels set in init; right0Tv to
     * right3Tv hold the away values for the same rows.
     */
    private TextView left0Tv;
    private TextView left1Tv;
    private TextView left2Tv;
    private TextView left3Tv;
    private TextView right0Tv;
    private TextView right1Tv;
    private TextView right2Tv;
    private TextView right3Tv;
    private RecyclerView percentRcv;
    /**
     * Kept only so getPercentRcvAdapter can return the adapter last passed to setPercentAdapter;
     * it stays null until then.
     */
    private BaseQuickAdapter percentRcvAdapter;

    public DotaTeamHeaderLayout(Context context) {
        super(context);
        init();
    }

    public DotaTeamHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotaTeamHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Passing this view as the root attaches the inflated children to it, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.match_header_dota_team1, this);
        teamCl = findViewById(R.id.cl_match_team);
        centerCl = findViewById(R.id.cl_match_center);
        leftTeamLogoIv = findViewById(R.id.iv_left_team_logo);
        leftTeamNameTv = findViewById(R.id.tv_left_team_name);
        rightTeamLogoIv = findViewById(R.id.iv_right_team_logo);
        rightTeamNameTv = findViewById(R.id.tv_right_team_name);

        leftAvatarIv = findViewById(R.id.iv_left_avatar);
        leftPlayerNameTv = findViewById(R.id.tv_left_player_name);
        rightAvatarIv = findViewById(R.id.iv_right_avatar);
        rightPlayerNameTv = findViewById(R.id.tv_right_player_name);

        // The center labels stay local because their text is set once here and never changes:
        // short team name, full team name, region and division.
        TextView center0Tv = findViewById(R.id.tv_center_0);
        TextView center1Tv = findViewById(R.id.tv_center_1);
        TextView center2Tv = findViewById(R.id.tv_center_2);
        TextView center3Tv = findViewById(R.id.tv_center_3);
        left0Tv = findViewById(R.id.tv_left_0);
        left1Tv = findViewById(R.id.tv_left_1);
        left2Tv = findViewById(R.id.tv_left_2);
        left3Tv = findViewById(R.id.tv_left_3);
        right0Tv = findViewById(R.id.tv_right_0);
        right1Tv = findViewById(R.id.tv_right_1);
        right2Tv = findViewById(R.id.tv_right_2);
        right3Tv = findViewById(R.id.tv_right_3);
        percentRcv = findViewById(R.id.rcv_percent);

        center0Tv.setText("战队简称");
        center1Tv.setText("战队全称");
        center2Tv.setText("所在地区");
        center3Tv.setText("所在赛区");
    }

    public void setTeam(MatchDescTeam data) {
        if (teamCl == null || data == null) return;
        // When the block is hidden, the logos and names are left as they were, so a later call
        // that shows it again overwrites them.
        if (!data.isShowTeam()){
            teamCl.setVisibility(GONE);
            return;
        }
        teamCl.setVisibility(VISIBLE);
        ImgLoadUtil.loadOriginTeamLogo(getContext(), data.getLeftUrl(), leftTeamLogoIv);
        leftTeamNameTv.setText(data.getLeftName());
        ImgLoadUtil.loadOriginTeamLogo(getContext(), data.getRightUrl(), rightTeamLogoIv);
        rightTeamNameTv.setText(data.getRightName());
    }

    /**
     * Uses the same MatchDescTeam fields as setTeam, but puts the URLs into the avatar views and
     * the names into the player name views. It checks no visibility flag.
     */
    public void setPlayer(MatchDescTeam data){
        if (data == null || leftPlayerNameTv == null) return;
        ImgLoadUtil.loadOriginTeamLogo(getContext(), data.getLeftUrl(), leftAvatarIv);
        leftPlayerNameTv.setText(data.getLeftName());
        ImgLoadUtil.loadOriginTeamLogo(getContext(), data.getRightUrl(), rightAvatarIv);
        rightPlayerNameTv.setText(data.getRightName());
    }

    public void setCenter(MatchDescRes data){
        if (data == null || centerCl == null) return;
        if (!data.isShowCenter()){
            centerCl.setVisibility(GONE);
            return;
        }
        centerCl.setVisibility(VISIBLE);
        MatchDesc host = data.getHost();
        MatchDesc away = data.getAway();
        // A missing side becomes an empty MatchDesc so that all eight rows are still written
        // instead of keeping text from an earlier call.
        if (host == null) host = new MatchDesc();
        if (away == null) away = new MatchDesc();
        left0Tv.setText(host.getDesc0());
        left1Tv.setText(host.getDesc1());
        left2Tv.setText(host.getDesc2());
        left3Tv.setText(host.getDesc3());
        right0Tv.setText(away.getDesc0());
        right1Tv.setText(away.getDesc1());
        right2Tv.setText(away.getDesc2());
        right3Tv.setText(away.getDesc3());
    }

    public void setPercentAdapter(BaseQuickAdapter adapter){
        if (percentRcv != null&&adapter!=null) {
            percentRcv.setVisibility(VISIBLE);
            this.percentRcvAdapter = adapter;
            percentRcv.setAdapter(adapter);
            // A new vertical LinearLayoutManager is created on each call and replaces any earlier
            // one.
            percentRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public BaseQuickAdapter getPercentRcvAdapter() {
        return percentRcvAdapter;
    }
}
