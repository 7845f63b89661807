/*
 * Shows a basketball match's team statistics as fifteen side-by-side comparison rows, with the
 * guest team on the left and the host team on the right. initView binds each row's ComparedView
 * and the placeholder. A caller outside this class passes a BasketballStatic to setData, which
 * fills every row. initData reads the "season" argument and shows the no-data page when it is
 * above zero. setData writes to the bound views, so it only works after initView has run.
 */
package com.galvarel.app.score.ui.detail.fragment.basketball;

import android.os.Bundle;
import android.view.View;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.im.entity.BasketballStatic;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.widget.ComparedView;

public class BasketballTechnicalStatisticsFragment extends BaseFragment {


    /**
     * One comparison row per statistic. Each row is given its own newly built ComparedView.Model
     * in setData.
     */
    private ComparedView comparedScore;
    private ComparedView comparedShoot;
    private ComparedView comparedFieldGoal;
    private ComparedView comparedThreePoints;
    private ComparedView comparedHitThreePoints;
    private ComparedView comparedPenalty;
    private ComparedView comparedFreeGoal;
    private ComparedView comparedRebound;
    private ComparedView comparedOffensiveRebound;
    private ComparedView comparedDefensiveRebound;
    private ComparedView comparedAssists;
    private ComparedView comparedSteal;
    private ComparedView comparedCap;
    private ComparedView comparedMistake;
    private ComparedView comparedTimePossession;

    /**
     * Returned by getPlaceholderView, so it stays null until initView binds it. The no-data
     * message from setEmpty is requested through the base class.
     */
    private PlaceholderView holderView;

    /**
     * Stores the season in the arguments under "season" for initData to read back. Any value above
     * zero makes the fragment show the no-data page, while 0 or a negative value skips that.
     */
    public static BasketballTechnicalStatisticsFragment newInstance(int mSeason) {
        BasketballTechnicalStatisticsFragment fragment = new BasketballTechnicalStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("season", mSeason);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basketball_technical_statistics;
    }

    @Override
    protected void initView() {
        // getPlaceholderView hands this field to the base class, so it has to be bound before any
        // page state such as the empty page is shown.
        holderView = findView(R.id.placeholder);
        comparedScore = findView(R.id.compared_score);
        comparedShoot = findView(R.id.compared_shoot);
        comparedFieldGoal = findView(R.id.compared_field_goal);
        comparedThreePoints = findView(R.id.compared_three_points);
        comparedHitThreePoints = findView(R.id.compared_hit_three_points);
        comparedPenalty = findView(R.id.compared_penalty);
        comparedFreeGoal = findView(R.id.compared_free_goal);
        comparedRebound = findView(R.id.compared_rebound);
        comparedOffensiveRebound = findView(R.id.compared_rebound_offensive);
        comparedDefensiveRebound = findView(R.id.compared_rebound_defensive);
        comparedAssists = findView(R.id.compared_assists);
        comparedSteal = findView(R.id.compared_steal);
        comparedCap = findView(R.id.compared_cap);
        comparedMistake = findView(R.id.compared_mistake);
        comparedTimePossession = findView(R.id.compared_time_possession);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        // If there are no arguments, or the season is 0 or below, nothing happens here and the
        // rows wait for setData. Bundle.getInt returns 0 for a missing key. Example:
        // newInstance(2) stores 2, getInt returns 2, and setEmpty runs.
        if (getArguments() != null) {
            int mSeason = getArguments().getInt("season");
            if (mSeason > 0) {
                setEmpty();
            }
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return holderView;
    }

    private void setEmpty() {
        showPageEmpty(AppUtils.getString(R.string.no_data));
    }

    /**
     * Every row gets a new Model. middleText is the row label, leftText and rightText are the
     * displayed strings, and leftValue and rightValue carry the same numbers as values. The guest
     * team always goes left and the host right. statics must not be null because its fields are
     * read directly.
     */
    public void setData(BasketballStatic statics) {
        ComparedView.Model mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_get_score);
        // Concatenating with "" turns the number into its text. For example, guestPoint 98 becomes
        // "98".
        mModel.leftText = statics.guestPoint + "";
        mModel.leftValue = statics.guestPoint;
        mModel.rightText = statics.hostPoint + "";
        mModel.rightValue = statics.hostPoint;
        comparedScore.setData(mModel);

        // Each row builds a fresh Model instead of reusing the previous one, so each setData call
        // receives its own object.
        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_tou_lan);
        mModel.leftValue = statics.guestThrow;
        mModel.leftText = statics.guestThrow + "";
        mModel.rightValue = statics.hostThrow;
        mModel.rightText = statics.hostThrow + "";
        comparedShoot.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_tou_lan_get_score);
        mModel.leftText = statics.guestThrowPoint + "";
        mModel.leftValue = statics.guestThrowPoint;
        mModel.rightText = statics.hostThrowPoint + "";
        mModel.rightValue = statics.hostThrowPoint;
        comparedFieldGoal.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_san_fen);
        // The three-point attempt row and the free-throw attempt row use getters plus toString().
        // These getters must therefore return non-null objects for the text to be built.
        mModel.leftText = statics.getGuestThrPnt().toString();
        mModel.leftValue = statics.getGuestThrPnt();
        mModel.rightText = statics.getHostThrPnt().toString();
        mModel.rightValue = statics.getHostThrPnt();
        comparedThreePoints.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_san_fen_in);
        mModel.leftText = statics.guestThrPntMade + "";
        mModel.leftValue = statics.guestThrPntMade;
        mModel.rightText = statics.hostThrPntMade + "";
        mModel.rightValue = statics.hostThrPntMade;
        comparedHitThreePoints.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_fa_ball);
        mModel.leftText = statics.getGuestPnlty().toString();
        mModel.leftValue = statics.getGuestPnlty();
        mModel.rightText = statics.getHostPnlty().toString();
        mModel.rightValue = statics.getHostPnlty();
        comparedPenalty.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_fa_ball_in);
        mModel.leftText = statics.guestPnltyPoint + "";
        mModel.leftValue = statics.guestPnltyPoint;
        mModel.rightText = statics.hostPnltyPoint + "";
        mModel.rightValue = statics.hostPnltyPoint;
        comparedFreeGoal.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_lan_ban);
        mModel.leftText = statics.guestRbnd + "";
        mModel.leftValue = statics.guestRbnd;
        mModel.rightText = statics.hostRbnd + "";
        mModel.rightValue = statics.hostRbnd;
        comparedRebound.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_fit_lan_ban);
        mModel.leftText = statics.guestOffensiveRebound + "";
        mModel.leftValue = statics.guestOffensiveRebound;
        mModel.rightText = statics.hostOffensiveRebound + "";
        mModel.rightValue = statics.hostOffensiveRebound;
        comparedOffensiveRebound.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_protect_lan_ban);
        mModel.leftText = statics.guestDefensiveRebound + "";
        mModel.leftValue = statics.guestDefensiveRebound;
        mModel.rightText = statics.hostDefensiveRebound + "";
        mModel.rightValue = statics.hostDefensiveRebound;
        comparedDefensiveRebound.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_help_fit);
        mModel.leftText = statics.guestAssist + "";
        mModel.leftValue = statics.guestAssist;
        mModel.rightText = statics.hostAssist + "";
        mModel.rightValue = statics.hostAssist;
        comparedAssists.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_qiang_duan);
        mModel.leftText = statics.guestSteal + "";
        mModel.leftValue = statics.guestSteal;
        mModel.rightText = statics.hostSteal + "";
        mModel.rightValue = statics.hostSteal;
        comparedSteal.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_gai_mao);
        mModel.leftText = statics.guestBlckSht + "";
        mModel.leftValue = statics.guestBlckSht;
        mModel.rightText = statics.hostBlckSht + "";
        mModel.rightValue = statics.hostBlckSht;
        comparedCap.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_shi_wu);
        mModel.leftText = statics.guestTurnover + "";
        mModel.leftValue = statics.guestTurnover;
        mModel.rightText = statics.hostTurnover + "";
        mModel.rightValue = statics.hostTurnover;
        comparedMistake.setData(mModel);

        mModel = new ComparedView.Model();
        mModel.middleText = AppUtils.getString(R.string.score_control_ball_time);
        // Possession is the only row whose text gets a percent sign. For example,
        // guestPossessionRate 52 displays "52%" while leftValue stays 52.
        mModel.leftText = statics.guestPossessionRate + "%";
        mModel.leftValue = statics.guestPossessionRate;
        mModel.rightText = statics.hostPossessionRate + "%";
        mModel.rightValue = statics.hostPossessionRate;
        comparedTimePossession.setData(mModel);

    }

}
