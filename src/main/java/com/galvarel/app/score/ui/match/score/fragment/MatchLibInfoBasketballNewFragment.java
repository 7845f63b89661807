/*
 * Shows one basketball league season's overview: a horizontal strip of matches with reservation
 * buttons, three pie charts of season results against the odds, a table of host versus guest
 * averages, and champion and roster facts. The season id comes from the arguments and can later be
 * replaced by a season-selection event. Every load goes through the view model, and each of its
 * three LiveData streams has its own observer here. Each observer calls showPageStatus, so the
 * loading page and the refresh indicator stay up until the view model reports that all its loads
 * have finished. Reservations need a login: without one, a dialog offers to open the login screen,
 * and with one the state toggles on the server and is broadcast.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.api.data.CommonSurveyDigitalOddStat;
import com.galvarel.app.base.baselib.api.data.CommonSurveyInfoTeam;
import com.galvarel.app.base.baselib.api.data.FootballHostAwayValueBean;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigitalAvgStat;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfo;
import com.galvarel.app.base.baselib.api.data.TabTypeIndex;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.AppointmentDialog;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.FootballMatchArcView;
import com.galvarel.app.score.ui.match.score.adapter.FootballHostAwayTongJiAdapter;
import com.galvarel.app.score.ui.match.score.adapter.FootballMatchHeadAdapter;
import com.galvarel.app.score.ui.match.score.help.OnAnchorItemClickListener;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibInfoBasketballVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchLibInfoBasketballNewFragment extends BaseRefreshIntervalFragment {
    /**
     * Season whose data is loaded. It starts from the fragment arguments and is replaced when a
     * season-selection event arrives, so later retries and refreshes use the last season chosen.
     * It stays null if no arguments were set.
     */
    private String seasonId;

    /**
     * Pie charts for the three odds statistics: european results feed pie_chart_host, asian
     * handicap feeds pie_chart_away, and over/under feeds pie_chart_big_ball.
     */
    private FootballMatchArcView pie_chart_big_ball;
    private FootballMatchArcView pie_chart_away;
    private FootballMatchArcView pie_chart_host;
    private RecyclerView rv_match_list, rv_host_away_data_statistics;

    private TextView tv_match_total_num;
    private TextView tv_win_rate_host, tv_host_win_num, tv_team_name_host, tv_win_num_host;
    private TextView tv_win_rate_away, tv_away_win_num, tv_team_name_away, tv_win_num_away;
    private TextView tv_win_rate_big_ball, tv_big_ball_win_num, tv_empty;
    private TextView tv_match_team_num, tv_player_total_num;
    private TextView tv_avg_age, tv_avg_height, tv_avg_weight;

    private ImageView iv_match_data_arrow_back;

    private FootballMatchHeadAdapter matchAdapter;
    private FootballHostAwayTongJiAdapter tongJiAdapter;

    private ImageView iv_team_logo_host, iv_team_logo_away;
    /**
     * View model that runs every request of this screen and exposes the three LiveData streams
     * observed in bindEvent.
     */
    private MatchLibInfoBasketballVM mPresenter;

    private PlaceholderView placeholder;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Stores the season id under the same key that getIntentData reads back, so the id survives
     * fragment re-creation along with the arguments.
     */
    public static MatchLibInfoBasketballNewFragment newInstance(String seasonId) {
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);
        MatchLibInfoBasketballNewFragment fragment = new MatchLibInfoBasketballNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        // With no arguments seasonId stays null, and that null is passed to every load.
        if (getArguments() == null) return;
        seasonId = getArguments().getString("MATCH_SEASON_ID");

    }

    @Override
    public void initVM() {
        // Must run before bindEvent and initData, because both use mPresenter straight away.
        mPresenter = getViewModel(MatchLibInfoBasketballVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_info_new_basketball;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        // placeholder and smartRefreshLayout must be set here, since the base class reaches them
        // through getPlaceholderView and getSmartRefreshLayout.
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        placeholder = findView(R.id.placeholder);

        rv_match_list = (RecyclerView) findViewById(R.id.rv_match_list);

        tv_match_total_num = (TextView) findViewById(R.id.tv_match_total_num);
        pie_chart_host = (FootballMatchArcView) findViewById(R.id.pie_chart_host);
        tv_win_rate_host = (TextView) findViewById(R.id.tv_win_rate_host);
        tv_host_win_num = (TextView) findViewById(R.id.tv_host_win_num);
        pie_chart_away = (FootballMatchArcView) findViewById(R.id.pie_chart_away);
        tv_win_rate_away = (TextView) findViewById(R.id.tv_win_rate_away);
        tv_away_win_num = (TextView) findViewById(R.id.tv_away_win_num);
        pie_chart_big_ball = (FootballMatchArcView) findViewById(R.id.pie_chart_big_ball);
        tv_win_rate_big_ball = (TextView) findViewById(R.id.tv_win_rate_big_ball);
        tv_big_ball_win_num = (TextView) findViewById(R.id.tv_big_ball_win_num);

        rv_host_away_data_statistics = (RecyclerView) findViewById(R.id.rv_host_away_data_statistics);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The empty hint starts hidden, and every later update of the statistics table keeps it
        // hidden.
        tv_empty.setVisibility(View.GONE);

        iv_team_logo_host = (ImageView) findViewById(R.id.iv_team_logo_host);
        tv_team_name_host = (TextView) findViewById(R.id.tv_team_name_host);
        tv_win_num_host = (TextView) findViewById(R.id.tv_win_num_host);
        iv_team_logo_away = (ImageView) findViewById(R.id.iv_team_logo_away);
        tv_team_name_away = (TextView) findViewById(R.id.tv_team_name_away);
        tv_win_num_away = (TextView) findViewById(R.id.tv_win_num_away);

        tv_match_team_num = (TextView) findViewById(R.id.tv_match_team_num);
        tv_player_total_num = (TextView) findViewById(R.id.tv_player_total_num);
        tv_avg_age = (TextView) findViewById(R.id.tv_avg_age);
        tv_avg_height = (TextView) findViewById(R.id.tv_avg_height);
        tv_avg_weight = (TextView) findViewById(R.id.tv_avg_weight);

        TextView tv_rank = (TextView) findViewById(R.id.tv_rank);
        // The rank label shows a fixed toast and opens no other screen.
        tv_rank.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ToastUtils.showToast("身价排名");
            }
        });

        // The statistics table is a vertical list that updateHostAwayTongJIUI fills with one row
        // per stat.
        rv_host_away_data_statistics.setLayoutManager(new LinearLayoutManager(getContext()));
        tongJiAdapter = new FootballHostAwayTongJiAdapter();
        rv_host_away_data_statistics.setAdapter(tongJiAdapter);

        // The match strip scrolls horizontally. Its adapter is attached later in bindEvent, once
        // the click listener exists.
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_match_list.setLayoutManager(manager1);

        initRefreshView();
    }

    @Override
    protected void bindEvent() {
        // The error page's retry button reloads with the current seasonId and shows the loading
        // page again until showPageStatus hides it.
        placeholder.setPageErrorRetryListener(view -> {
            showPageLoading();
            mPresenter.loadBasketballData(seasonId);
        });

        // A season picked elsewhere in the app arrives on this bus key. The observer is tied to
        // this fragment's lifecycle, and a null season is ignored.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class)
                .observe(this, season -> {
                    if (season != null) {
                        seasonId = season.getSeasonId();
                        showPageLoading();
                        mPresenter.loadBasketballData(seasonId);
                    }
                });

        tv_match_total_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Tapping the played/total counter posts tab index 2 on the tab-switch key for
                // whichever screen observes it.
                LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class)
                        .post(new TabTypeIndex(2));
            }
        });

        matchAdapter = new FootballMatchHeadAdapter(getContext(), new OnAnchorItemClickListener<MatchPlanBean>() {
            @Override
            public void onItemClick(MatchPlanBean item, int position) {
                if (item != null) {
                    // A tap on a match card opens its detail page, passing the match id, the sport
                    // type and a fixed tab label.
                    RouterIntent.startMatchDetailActivity(getActivity(), item.getMatchId(), item.getSportType(), "直播");
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reservation button is handled. The item is read from the adapter's data
                // at the clicked position and must be a MatchPlanBean.
                if (R.id.tvReservation == view.getId()) {
                    Object object = adapter.getData().get(position);
                    if (object instanceof MatchPlanBean) {
                        // Reservations apply only to matches whose status is 1. Taps on any other
                        // status do nothing.
                        if (1 != ((MatchPlanBean) object).getStatus()) {
                            return;
                        }
                        appointmentAction((MatchPlanBean) object, view);
                    }
                }
            }
        });
        rv_match_list.setAdapter(matchAdapter);

        // Each of the three observers calls showPageStatus first, so whichever stream finishes
        // last dismisses the loading and refresh indicators.
        mPresenter.matchPlanBeanList.observe(this, listLiveDataResult -> {
            showPageStatus();
            // A null or empty list clears the adapter. A single match hides the horizontal strip,
            // and a longer list shows it again.
            if (listLiveDataResult != null && listLiveDataResult.getData() != null && listLiveDataResult.getData().size() > 0) {
                matchAdapter.setNewData(listLiveDataResult.getData());
                rv_match_list.setVisibility(listLiveDataResult.getData().size() == 1 ? View.GONE : View.VISIBLE);
            } else {
                matchAdapter.setNewData(new ArrayList<>());
            }
        });

        mPresenter.matchData.observe(this, new Observer<LiveDataResult<SoccerSurveyDigital>>() {
            @Override
            public void onChanged(LiveDataResult<SoccerSurveyDigital> liveDataResult) {
                // A null result resets only the statistics table to placeholder rows. A non-null
                // result with null data still reaches updateMatchDataUI, which then shows "-%"
                // rates.
                showPageStatus();
                if (liveDataResult == null) {
                    tv_empty.setVisibility(View.GONE);
                    updateHostAwayTongJIUI(null);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    updateMatchDataUI(liveDataResult.getData());
                    updateHostAwayTongJIUI(liveDataResult);
                }
            }
        });

        mPresenter.matchZiLiao.observe(this, new Observer<LiveDataResult<SoccerSurveyInfo>>() {
            @Override
            public void onChanged(LiveDataResult<SoccerSurveyInfo> soccerSurveyInfoLiveDataResult) {
                showPageStatus();
                // Team info is redrawn only when data is present. Otherwise the views keep their
                // previous values.
                if (soccerSurveyInfoLiveDataResult != null && soccerSurveyInfoLiveDataResult.getData() != null) {
                    updateZiLiaoUI(soccerSurveyInfoLiveDataResult.getData());
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reloads the current season without showing the full loading page, and
        // showPageStatus stops the refresh once all loads are done.
        mPresenter.loadBasketballData(seasonId);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
        // The first load shows the loading page, and placeholder rows fill the statistics table so
        // its layout is visible before data arrives.
        showPageLoading();
        mPresenter.loadBasketballData(seasonId);
        updateHostAwayTongJIUI(null);
    }


    /**
     * Logged-in users go straight to the request. Otherwise a dialog either closes or opens the
     * login screen with the appointment flag and request code 3000.
     */
    private void appointmentAction(MatchPlanBean anchorHotMatch, View view) {
        if (LoginManager.isLogin()) {
            postAppointment(view, anchorHotMatch);
        } else {
            AppointmentDialog dialog = new AppointmentDialog(getActivity());
            dialog.setSureOrCancelListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").withBoolean("appointment", true).navigation(getActivity(), 3000);
                }
            });
            dialog.show();
        }
    }

    /**
     * 预约
     *
     * @param view
     * @param matchInfo
     */
    private void postAppointment(View view, MatchPlanBean matchInfo) {
        // The button stays disabled until the callback runs, which stops repeated taps from
        // sending duplicate requests.
        view.setEnabled(false);
        // The state is captured before the request, and it decides both the request type and the
        // texts: true means this tap cancels, false means it reserves.
        boolean userIsAppointment = matchInfo.isUserIsAppointment();
        mPresenter.postAppointment(userIsAppointment, "" + matchInfo.getMatchId(), new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // On success the local model flips and the button is restyled to match the new
                // state, so the strip is correct without reloading the list.
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                matchInfo.setUserIsAppointment(!userIsAppointment);
                ((TextView) view).setText(!userIsAppointment ? "已预约" : "预约");
                ((TextView) view).setTextColor(!userIsAppointment ? Color.parseColor("#b6bccb") : Color.WHITE);
                ((TextView) view).setBackgroundResource(!userIsAppointment ? R.drawable.ic_anchor_un_yuyue3 : R.drawable.ic_anchor_yuyue3);
                // Other screens listening on this key update their copy of the reservation state.
                // The sport type is sent as 2 (basketball) here.
                Intent intent = new Intent();
                // The broadcast Intent carries the match id, the new state read back from the
                // updated model, and the sport type.
                intent.putExtra("key_appointment_match_id", matchInfo.getMatchId());
                intent.putExtra("key_appointment_match_state", matchInfo.isUserIsAppointment());
                intent.putExtra("key_appointment_match_sport_type", 2);
                LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                        .post(intent);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The button is re-enabled first, so it works again whatever the failure was.
                view.setEnabled(true);
                // Error code 9046 with exactly this duplicate-reservation message is dropped
                // silently, with no toast. Any other failure shows the server message, or a cancel
                // or reserve fallback when that message is empty.
                if (9046 == errCode && "预约失败:比赛不可重复预约!".equals(errMsg)) {
                    return;
                }
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? (userIsAppointment ? "取消失败" : "预约失败") : errMsg);
            }
        });
    }

    private void updateMatchDataUI(SoccerSurveyDigital data) {
        // Null data only resets the three rate labels to "-%". The charts, the counts and the
        // played counter keep what they showed before.
        if (data == null) {
            tv_win_rate_host.setText("-%");
            tv_win_rate_away.setText("-%");
            tv_win_rate_big_ball.setText("-%");
        } else {
            // Builds text such as "已赛12/30场" for 12 finished of 30.
            SpannableString sb = new SpannableString("已赛" + data.finishNum + "/" + data.totalNum + "场");
            ForegroundColorSpan cs2 = new ForegroundColorSpan(Color.parseColor("#4a4a4a"));
            // The span covers the two-character prefix plus the digits of finishNum. For 12 it is
            // 0 to 4, which colours "已赛12" and leaves "/30场" in the view's default colour.
            sb.setSpan(cs2, 0, String.valueOf(data.finishNum).length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_match_total_num.setText(sb);

            CommonSurveyDigitalOddStat euroStat = data.euroOddStat;
            CommonSurveyDigitalOddStat asiaStat = data.asiaOddStat;
            CommonSurveyDigitalOddStat dxStat = data.dxOddStat;

            // By default the host-win share is highlighted: awayPercent holds the highlighted
            // slice, and hostPercent holds the rest of the chart (draw plus lose).
            float hostPercent = euroStat.drawPercent + euroStat.losePercent;
            float awayPercent = euroStat.winPercent;

            String hostStr = "主胜" + euroStat.winNum + "场";
            int color = AppUtils.getColor(R.color.color_ff5d5d);

            int type = 0;
            // When losses outnumber wins, the loss share is highlighted with type 1. The label
            // reads as an away win in blue, or as a draw in green when the lose and draw counts
            // are equal. Equal win and lose counts keep the default host-win view.
            if (euroStat.winNum < euroStat.loseNum) {
                hostPercent = euroStat.drawPercent + euroStat.winPercent;
                awayPercent = euroStat.losePercent;
                type = 1;
                if (euroStat.loseNum == euroStat.drawNum) {
                    color = AppUtils.getColor(R.color.color_66e58d);
                    hostStr = "平局" + euroStat.drawNum + "场";
                } else {
                    color = AppUtils.getColor(R.color.color_647aef);
                    hostStr = "客胜" + euroStat.loseNum + "场";
                }
            }

            // A draw count strictly above both others overrides the earlier choice. For win 2,
            // draw 5, lose 3, the previous branch first picks type 1, and then this one switches
            // to type 2 with the draw share highlighted.
            if (euroStat.drawNum > euroStat.winNum && euroStat.drawNum > euroStat.loseNum) {
                hostPercent = euroStat.losePercent + euroStat.winPercent;
                awayPercent = euroStat.drawPercent;
                type = 2;
                color = AppUtils.getColor(R.color.color_66e58d);
                hostStr = "平局" + euroStat.drawNum + "场";
            }

            SpannableString spannableString = new SpannableString(hostStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Only the first two characters, the outcome word, take the outcome colour. The count
            // after them keeps the view's colour.
            spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_host_win_num.setText(spannableString);
            // The rate label shows the highlighted share as the float's string, for example 45.5
            // gives "45.5%".
            tv_win_rate_host.setText(awayPercent + "%");

            pie_chart_host.setRightColor(color);
            // The chart receives truncated integers, so 37.9 and 62.1 arrive as 37 and 62. The
            // type tells the chart which outcome the highlighted slice stands for.
            pie_chart_host.setValuesHL((int) hostPercent, (int) awayPercent, type);

            // The asian handicap chart follows the european pattern, except that a losing lead is
            // always labelled as an away win, with no equal-count draw case. The draw override
            // labels the push count instead.
            hostPercent = asiaStat.drawPercent + asiaStat.losePercent;
            awayPercent = asiaStat.winPercent;
            hostStr = "主赢" + asiaStat.winNum + "场";
            color = AppUtils.getColor(R.color.color_ff5d5d);

            type = 0;

            if (asiaStat.winNum < asiaStat.loseNum) {
                hostPercent = asiaStat.drawPercent + asiaStat.winPercent;
                awayPercent = asiaStat.losePercent;
                type = 1;
                hostStr = "客赢" + asiaStat.loseNum + "场";
                color = AppUtils.getColor(R.color.color_647aef);
            }

            if (asiaStat.drawNum > asiaStat.winNum && asiaStat.drawNum > asiaStat.loseNum) {
                hostPercent = asiaStat.losePercent + asiaStat.winPercent;
                awayPercent = asiaStat.drawPercent;
                type = 2;
                color = AppUtils.getColor(R.color.color_66e58d);
                hostStr = "走盘" + asiaStat.drawNum + "场";
            }

            spannableString = new SpannableString(hostStr);
            colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_away_win_num.setText(spannableString);
            tv_win_rate_away.setText(awayPercent + "%");
            pie_chart_away.setRightColor(color);
            pie_chart_away.setValuesHL((int) hostPercent, (int) awayPercent, type);

            // The over/under chart repeats the asian pattern: win counts are overs, lose counts
            // are unders, and draws count as pushes. The default label highlights the overs.
            hostPercent = dxStat.drawPercent + dxStat.losePercent;
            awayPercent = dxStat.winPercent;
            hostStr = "大分" + dxStat.winNum + "场";
            color = AppUtils.getColor(R.color.color_ff5d5d);

            type = 0;

            if (dxStat.winNum < dxStat.loseNum) {
                hostPercent = dxStat.drawPercent + dxStat.winPercent;
                awayPercent = dxStat.losePercent;
                type = 1;
                hostStr = "小分" + dxStat.loseNum + "场";
                color = AppUtils.getColor(R.color.color_647aef);
            }

            if (dxStat.drawNum > dxStat.winNum && dxStat.drawNum > dxStat.loseNum) {
                hostPercent = dxStat.losePercent + dxStat.winPercent;
                awayPercent = dxStat.drawPercent;
                type = 2;
                color = AppUtils.getColor(R.color.color_66e58d);
                hostStr = "走盘" + dxStat.drawNum + "场";
            }

            spannableString = new SpannableString(hostStr);
            colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_big_ball_win_num.setText(spannableString);
            tv_win_rate_big_ball.setText(awayPercent + "%");
            pie_chart_big_ball.setRightColor(color);
            pie_chart_big_ball.setValuesHL((int) hostPercent, (int) awayPercent, type);
        }
    }

    /**
     * Builds the six rows of the host-versus-guest table and replaces the adapter's whole list on
     * each call.
     */
    private void updateHostAwayTongJIUI(LiveDataResult<SoccerSurveyDigital> liveDataResult) {
        List<FootballHostAwayValueBean> tongJiList = new ArrayList<>();

        int bgColor = Color.parseColor("#f2f4f9");
        int startColor_left_1 = Color.parseColor("#ff5d5d");
        // This is the left red with the alpha byte 0x4c in front, so a translucent tint of the
        // same colour. The right pair follows the same scheme with the blue.
        int startColor_left_2 = Color.parseColor("#4cff5d5d");

        int startColor_right_1 = Color.parseColor("#647aef");
        int startColor_right_2 = Color.parseColor("#4c647aef");
        float hostPercent2, awayPercent2;
        int startColorLeft, startColorRight;

        // With no result or no data, six placeholder rows show "-" on both sides, with zero-length
        // bars and every colour set to the background.
        if (liveDataResult == null || liveDataResult.getData() == null) {
            tv_empty.setVisibility(View.GONE);
            startColorLeft = bgColor;
            startColorRight = bgColor;
            FootballHostAwayValueBean bean1 = new FootballHostAwayValueBean(0, "-",
                    "得分", 0, "-", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            FootballHostAwayValueBean bean2 = new FootballHostAwayValueBean(0, "-",
                    "篮板", 0, "-", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean2);

            FootballHostAwayValueBean bean3 = new FootballHostAwayValueBean(0, "-",
                    "助攻", 0, "-", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean3);

            FootballHostAwayValueBean bean4 = new FootballHostAwayValueBean(0, "-",
                    "投篮%", 0, "-", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean4);

            FootballHostAwayValueBean bean5 = new FootballHostAwayValueBean(0, "-",
                    "三分%", 0, "-", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean5);

            FootballHostAwayValueBean bean6 = new FootballHostAwayValueBean(0, "-",
                    "罚球%", 0, "-", bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean6);
        } else {
            tv_empty.setVisibility(View.GONE);
            SoccerSurveyDigitalAvgStat dataHost = liveDataResult.getData().hostAvgStat;
            SoccerSurveyDigitalAvgStat dataAway = liveDataResult.getData().guestAvgStat;

            // In each stat row the larger side gets a full bar (1f) in the solid colour, and the
            // smaller side gets the quotient smaller/larger in the translucent colour. For host
            // 110 and guest 99, the host bar is 1 and the guest bar is 99/110. Equal values give
            // two full translucent bars.
            if (dataHost.point > dataAway.point) {
                hostPercent2 = 1f;
                awayPercent2 = dataAway.point / dataHost.point;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.point == dataAway.point) {
                hostPercent2 = 1f;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent2 = dataHost.point / dataAway.point;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            // The shown numbers are the raw field values turned into strings, while the bar
            // lengths come from the comparison above.
            FootballHostAwayValueBean bean1 = new FootballHostAwayValueBean(hostPercent2, "" + dataHost.point,
                    "得分", awayPercent2, "" + dataAway.point, bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            if (dataHost.rebound > dataAway.rebound) {
                hostPercent2 = 1f;
                awayPercent2 = dataAway.rebound / dataHost.rebound;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.rebound == dataAway.rebound) {
                hostPercent2 = 1f;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent2 = dataHost.rebound / dataAway.rebound;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            bean1 = new FootballHostAwayValueBean(hostPercent2, "" + dataHost.rebound,
                    "篮板", awayPercent2, "" + dataAway.rebound, bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            if (dataHost.assist > dataAway.assist) {
                hostPercent2 = 1f;
                awayPercent2 = dataAway.assist / dataHost.assist;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.assist == dataAway.assist) {
                hostPercent2 = 1f;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent2 = dataHost.assist / dataAway.assist;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            bean1 = new FootballHostAwayValueBean(hostPercent2, "" + dataHost.assist,
                    "助攻", awayPercent2, "" + dataAway.assist, bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);


            // The percentage rows (field goals, threes, free throws) compare their rates the same
            // way as the counting stats, and the rate values are printed as they are.
            if (dataHost.fieldGoalMadeRate > dataAway.fieldGoalMadeRate) {
                hostPercent2 = 1f;
                awayPercent2 = dataAway.fieldGoalMadeRate / dataHost.fieldGoalMadeRate;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.fieldGoalMadeRate == dataAway.fieldGoalMadeRate) {
                hostPercent2 = 1f;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent2 = dataHost.fieldGoalMadeRate / dataAway.fieldGoalMadeRate;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            bean1 = new FootballHostAwayValueBean(hostPercent2, "" + dataHost.fieldGoalMadeRate,
                    "投篮%", awayPercent2, "" + dataAway.fieldGoalMadeRate, bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            if (dataHost.threePointerMadeRate > dataAway.threePointerMadeRate) {
                hostPercent2 = 1f;
                awayPercent2 = dataAway.threePointerMadeRate / dataHost.threePointerMadeRate;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.threePointerMadeRate == dataAway.threePointerMadeRate) {
                hostPercent2 = 1f;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent2 = dataHost.threePointerMadeRate / dataAway.threePointerMadeRate;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            bean1 = new FootballHostAwayValueBean(hostPercent2, "" + dataHost.threePointerMadeRate,
                    "三分%", awayPercent2, "" + dataAway.threePointerMadeRate, bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            if (dataHost.freeThrowRate > dataAway.freeThrowRate) {
                hostPercent2 = 1f;
                awayPercent2 = dataAway.freeThrowRate / dataHost.freeThrowRate;
                startColorLeft = startColor_left_1;
                startColorRight = startColor_right_2;
            } else if (dataHost.freeThrowRate == dataAway.freeThrowRate) {
                hostPercent2 = 1f;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_2;
            } else {
                hostPercent2 = dataHost.freeThrowRate / dataAway.freeThrowRate;
                awayPercent2 = 1f;
                startColorLeft = startColor_left_2;
                startColorRight = startColor_right_1;
            }
            bean1 = new FootballHostAwayValueBean(hostPercent2, "" + dataHost.freeThrowRate,
                    "罚球%", awayPercent2, "" + dataAway.freeThrowRate, bgColor, startColorLeft, startColorRight);
            tongJiList.add(bean1);

            if (tongJiList.size() == 0) {
                tv_empty.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }
        // Replacing the whole list keeps exactly six rows, whether they are placeholders or real
        // values.
        tongJiAdapter.setNewData(tongJiList);
    }

    private void updateZiLiaoUI(SoccerSurveyInfo data) {
        // Each team block is handled on its own: a missing team shows "暂无数据" and "-" in its slot,
        // while the other block still fills in.
        if (data == null) return;
        CommonSurveyInfoTeam guanJunData = data.defendingChampionTeam;
        if (guanJunData != null) {
            // A logo loads only when its URL is non-empty, with a placeholder shown while it
            // loads. Otherwise the image view keeps its current drawable.
            if (guanJunData.teamLogo != null && !guanJunData.teamLogo.isEmpty()) {
                Glide.with(getContext()).load(guanJunData.teamLogo).placeholder(R.drawable.ic_placeholder_match_event).into(iv_team_logo_host);
            }
            tv_team_name_host.setText("" + guanJunData.teamName);
            tv_win_num_host.setText("卫冕冠军-" + guanJunData.championNum + "次");
            ((RelativeLayout) iv_team_logo_host.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", 2)
                            .withSerializable("teamId", guanJunData.teamId)
                            .navigation(mContext);
                }
            });
        } else {
            tv_team_name_host.setText("暂无数据");
            tv_win_num_host.setText("-");
        }

        CommonSurveyInfoTeam duoGuanMostData = data.mostChampionTeam;
        if (duoGuanMostData != null) {
            if (duoGuanMostData.teamLogo != null && !duoGuanMostData.teamLogo.isEmpty()) {
                Glide.with(getContext()).load(duoGuanMostData.teamLogo).placeholder(R.drawable.ic_placeholder_match_event).into(iv_team_logo_away);
            }

            tv_team_name_away.setText("" + duoGuanMostData.teamName);
            tv_win_num_away.setText("夺冠最多-" + duoGuanMostData.championNum + "次");
            ((RelativeLayout) iv_team_logo_away.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", 2)
                            .withSerializable("teamId", duoGuanMostData.teamId)
                            .navigation(mContext);
                }
            });
        } else {
            tv_team_name_away.setText("暂无数据");
            tv_win_num_away.setText("-");
        }

        // A zero count or average is shown as "-" with its unit kept, for example "-岁" for an
        // average age of 0.
        if (data.teamNum == 0) {
            tv_match_team_num.setText("-");
        } else {
            tv_match_team_num.setText(data.teamNum + "队");
        }

        if (data.playerNum == 0) {
            tv_player_total_num.setText("-");
        } else {
            tv_player_total_num.setText(data.playerNum + "人");
        }
        tv_avg_age.setText(data.avgAge == 0 ? "-岁" : data.avgAge + "岁");
        tv_avg_height.setText(data.avgHeight == 0 ? "-cm" : data.avgHeight + "cm");
        tv_avg_weight.setText(data.avgWeight == 0 ? "-kg" : data.avgWeight + "kg");
    }

    /**
     * Called by every data observer. Indicators are dismissed only once the view model reports all
     * loads finished, so an early stream cannot hide the loading page while other data is still on
     * its way.
     */
    private void showPageStatus() {
        if (mPresenter.isDataLoadFinished()) {
            stopRefresh();
            hidePageLoading();
        }
    }
}
