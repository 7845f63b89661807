/*
 * Renders one football match's detail page as a single RecyclerView list. A header holds the stat
 * arcs, the comparison view, the event-progress bar and the tab row, and a footer holds the
 * stadium text, the weather block and the empty state. The list body switches between key events,
 * goal events, text commentary and extra statistics according to mCurrentCheckedId. Results arrive
 * through FootballMatchOutsVM LiveData observed in bindEvent and are ignored, apart from a tab-row
 * refresh, until gameStarted is set by initData or by a status push. initView must run first
 * because later steps use the views, adapter and match fields it sets.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgress;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgressList;
import com.galvarel.app.base.baselib.api.data.FootballMatchStatistics;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.widget.MatchCompareView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.im.entity.FootballStatisticsSoccer;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.data.WeatherInfoBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.widget.MatchEventView;
import com.galvarel.app.score.ui.detail.activity.BaseMatchActivity;
import com.galvarel.app.score.ui.detail.adapter.FootballMatchMsgAdapter;
import com.galvarel.app.score.ui.detail.vm.FootballMatchOutsVM;
import com.galvarel.app.score.ui.detail.widget.FootballMatchArcView;
import com.galvarel.app.score.ui.detail.widget.FootballMatchContrastSoccerView;
import com.galvarel.app.score.util.WeatherBgUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FootballMatchOutsFragment extends BaseRefreshFragment {

    //记录当前进入的是哪个页面
    public static FootballMatchOutsFragment matchOutsFragment;
    /**
     * Used as the keys of statisticsData in this exact order, so index i must stay paired with the
     * getter put at index i in updateMoreStatisticsViews; the LinkedHashMap keeps this order as
     * the display order of the statistics rows.
     */
    private static final String[] statisticTitles = {"绝佳机会", "任意球", "边线球", "犯规", "传球", "传球成功", "传中", "传中成功", "长传", "长传成功", "争顶成功", "解围"};
    private ViewGroup layoutEmpty;
    private FrameLayout progressContainerFl;
    private LinearLayout llRoot;
    private LinearLayout llFootLogo;
    private View footerView;
    View headerView = null;
    private TextView tvField;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholderView;
    private FootballMatchOutsVM footballMatchOutsVM;

    private LinearLayout llSwitch;
    private ImageView ivShowGoal;
    private RecyclerView mRvMatchEvent;
    public FootballMatchMsgAdapter mMatchEventAdapter;

    private int loadCount = 0;
    private boolean loadFinished = false;

    private FootballMatchArcView mFootballGoalKicks;
    private FootballMatchArcView mFootballShootOnGoal;
    private FootballMatchArcView mFootballPossession;

    private FootballMatchContrastSoccerView mFootballContrastSoccerView;
    private RelativeLayout rlMsgTitle;
    private RadioGroup rgEventSwitch;
    private RadioButton rbKey;
    private RadioButton rbAll;
    private View rgDivider1;
    private View rgDivider2;

    private String mHostTeamName;
    private String mGuestTeamName;
    private String mHostTeamLogo;
    private String mGuestTeamLogo;
    private MatchEventView eventProgressView;
    private List<MultiItemEntity> statisticList = new ArrayList<>();

    private long timePlayed = 0;
    /**
     * Set in initData when the status code is nonzero, or by a status push of 2 or 3; while false,
     * every data observer only refreshes the tab row and drops its payload.
     */
    private boolean gameStarted = false;
    /**
     * Passed to the adapter through notifyLiveStatus from showTextLive and matchStatusChanged;
     * initData sets it for started matches and pushes overwrite it.
     */
    private boolean isLive = false;
    private WebView matchWebView;
    private String trendAnimUrl;
    private String weatherDesc;
    private int mMatchId;
    private int mMatchStatus;
    private int mMatchStatusCode;
    /**
     * Starts at rbKey, so the first event results render the key-event list; it changes only
     * through checkedChangeListener.
     */
    private int mCurrentCheckedId = R.id.rbKey;

    private LifecycleHandler mHandler = null;
    private MatchItemBean matchItem = null;

    List<FootballMatchEventProgressList> listDianQiu = new LinkedList<>();
    /**
     * These flags only ever go from false to true in this class; they decide whether the tab row
     * and the goal icon are shown.
     */
    private boolean hasGoal = false;
    private boolean hasKey = false;
    private boolean hasEvent = false;
    private boolean hasStatistics = false;
    /**
     * Holds the very list delivered by the live-event observer, and showKeyEvent edits it in place
     * through a raw cast, removing typeId 0 rows and inserting header and live rows.
     */
    private List<? extends MultiItemEntity> eventBeanList = new ArrayList<>();
    /**
     * Commentary rows, newest first: a full load replaces the contents and increments are inserted
     * at index 0, which is why intervalLoad reads index 0 as the latest entry.
     */
    private List<MultiItemEntity> matchBeanList = new ArrayList<>();

    /**
     * The new instance is also stored in the static matchOutsFragment, so the most recently
     * created page is reachable from elsewhere; the match item travels in the arguments Bundle and
     * is read back in initView.
     */
    public static FootballMatchOutsFragment newInstance(MatchItemBean matchItem) {
        matchOutsFragment = new FootballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", matchItem);
        matchOutsFragment.setArguments(args);
        return matchOutsFragment;
    }

    @Override
    public void initVM() {
        footballMatchOutsVM = getViewModel(FootballMatchOutsVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_football_outs;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * When the arguments carry no match item, every match field keeps its default, so
     * mMatchStatusCode stays 0 and initData takes the not-started branch. The adapter must exist
     * before setHeader and setFooter, because both attach their views to it.
     */
    @Override
    protected void initView() {
        mHandler = new LifecycleHandler(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            matchItem = arguments.getParcelable("matchItem");
            if (matchItem != null) {
                mMatchId = matchItem.getMatchId();
                mMatchStatusCode = matchItem.getMatchStatusCode();
                mMatchStatus = matchItem.getMatchStatus();
                mHostTeamLogo = matchItem.getHostTeamLogo();
                mGuestTeamLogo = matchItem.getGuestTeamLogo();
                mHostTeamName = matchItem.getHostTeamName();
                mGuestTeamName = matchItem.getGuestTeamName();
                weatherDesc = matchItem.getWeatherDesc();
                timePlayed = matchItem.getTimePlayed();
                trendAnimUrl = matchItem.getTrendAnim();
            }
        }

        placeholderView = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        initRefreshView();

        enableLoadMore(false);//关闭上拉加载
        enableRefresh(true);//开启下拉刷新

        initReLoadEvent();

        mRvMatchEvent = findView(R.id.rv_live_event);
        // The adapter receives the status code and status only at construction; later status
        // changes reach it only through notifyLiveStatus.
        mMatchEventAdapter = new FootballMatchMsgAdapter(new ArrayList<>(), mMatchStatusCode, mMatchStatus);
        mRvMatchEvent.setAdapter(mMatchEventAdapter);

        llSwitch = findView(R.id.llSwitch);
        ivShowGoal = findView(R.id.ivShowGoal);

        setHeader(mRvMatchEvent);
        setFooter(mRvMatchEvent);
    }

    /**
     * Returns early when there is no weather info or its type is 0. Otherwise it inflates the
     * weather block with attachToRoot true into the given container, so each call adds one more
     * block. The humidity text is shown as is when it already starts with the label, and gets the
     * label prepended otherwise; an empty pressure shows "-".
     */
    private void setWeatherView(ViewGroup rootView) {
        if (matchItem == null || matchItem.getWeatherInfo() == null || matchItem.getWeatherInfo().type == 0) {
            return;
        }
        WeatherInfoBean weatherInfoBean = matchItem.getWeatherInfo();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_match_football_wether, rootView, true);
        TextView tvWeatherValueOne = inflate.findViewById(R.id.tvWeatherValueOne);
        if (weatherInfoBean.humidity != null && weatherInfoBean.humidity.startsWith("湿度")) {
            tvWeatherValueOne.setText(weatherInfoBean.humidity);
        } else {
            tvWeatherValueOne.setText("湿度：" + weatherInfoBean.humidity);
        }
        TextView tvWeatherValueTwo = inflate.findViewById(R.id.tvWeatherValueTwo);
        tvWeatherValueTwo.setText("温度：" + weatherInfoBean.temperature);
        TextView tvWeatherValueThree = inflate.findViewById(R.id.tvWeatherValueThree);
        tvWeatherValueThree.setText("天气：" + weatherInfoBean.sky);
        TextView tvWeatherValueFour = inflate.findViewById(R.id.tvWeatherValueFour);
        tvWeatherValueFour.setText("风速：" + weatherInfoBean.windSpeed);
        TextView tvWeatherValueFive = inflate.findViewById(R.id.tvWeatherValueFive);
        tvWeatherValueFive.setText("气压：" + (TextUtils.isEmpty(weatherInfoBean.pressure) ? "-" :  weatherInfoBean.pressure));
        ImageView stvImWeatherBg = inflate.findViewById(R.id.stvImWeatherBg);
        // The background is picked from the weather type, and the activity-wide animation starts
        // only when the host is a BaseMatchActivity.
        stvImWeatherBg.setBackgroundResource(WeatherBgUtil.INSTANCE.getBg(weatherInfoBean.type));
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).startWealthAnimation(weatherInfoBean.type);
        }
    }

    private void showIvShowEventIcon(int visibility) {
    }

    private void showField(String content) {
    }

    /**
     * Toggles only the whole title row: it is hidden when all three flags are false and shown as
     * soon as any one is true; the individual buttons are not touched.
     */
    private void showSwitchTab(boolean haveKey, boolean haveAll, boolean haveStatistic) {
        if (!haveKey && !haveAll && !haveStatistic) {
            rlMsgTitle.setVisibility(View.GONE);
            return;
        } else {
            rlMsgTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates with attachToRoot false because the adapter places the header. Every header view is
     * looked up into a field here, so later methods always refer to the current header.
     */
    private void setHeader(RecyclerView rvMatchEvent) {
        if (headerView != null) {
            rvMatchEvent.removeView(headerView);
        }
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_match_football_outs_header, rvMatchEvent, false);
        mFootballGoalKicks = headerView.findViewById(R.id.footballGoalKicks);
        mFootballShootOnGoal = headerView.findViewById(R.id.footballShootOnGoal);
        mFootballPossession = headerView.findViewById(R.id.footballPossession);
        mFootballContrastSoccerView = headerView.findViewById(R.id.football_contrastSoccer_view);
        rlMsgTitle = headerView.findViewById(R.id.rlMsgTitle);
        rgEventSwitch = headerView.findViewById(R.id.rgEventSwitch);
        rbKey = headerView.findViewById(R.id.rbKey);
        rbAll = headerView.findViewById(R.id.rbAll);
        rgDivider1 = headerView.findViewById(R.id.rg_divider_1);
        rgDivider2 = headerView.findViewById(R.id.rg_divider_2);

        eventProgressView = headerView.findViewById(R.id.mev_football_event_progress);
        ImageView hostProgressTeamLogoIv = headerView.findViewById(R.id.iv_football_host_logo);
        ImageView guestProgressTeamLogoIv = headerView.findViewById(R.id.iv_football_guest_logo);

        // Clears any earlier registration of this view before setting it as the adapter header.
        if (headerView != null) {
            mMatchEventAdapter.removeHeaderView(headerView);
        }
        mMatchEventAdapter.setHeaderView(headerView);

        ImgLoadUtil.loadWrapTeamLogo(getContext(), mHostTeamLogo, hostProgressTeamLogoIv);
        ImgLoadUtil.loadWrapTeamLogo(getContext(), mGuestTeamLogo, guestProgressTeamLogoIv);
        loadTrenAnimUrl();

        // setFooter uses the negated test on the same mMatchStatus, so the weather block lands
        // either in the header (status 1) or in the footer, never in both.
        if (isBeforePlaying(mMatchStatus)) {
            //在未开赛时设置天气信息
            setWeatherView(headerView.findViewById(R.id.clWeatherRoot));
        }
    }

    void loadTrenAnimUrl() {
    }

    /**
     * The footer supplies llRoot, llFootLogo, layoutEmpty and tvField, which every show method and
     * the place-info observer write to, so it must be built before any data arrives.
     */
    private void setFooter(RecyclerView rvMatchEvent) {
        if (footerView != null) {
            rvMatchEvent.removeView(footerView);
        }
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_match_football_outs_footer, rvMatchEvent, false);
        llRoot = footerView.findViewById(R.id.llRoot);
        llFootLogo = footerView.findViewById(R.id.llFootLogo);
        layoutEmpty = footerView.findViewById(R.id.layout_empty);
        tvField = footerView.findViewById(R.id.tvField);
        if (footerView != null) {
            mMatchEventAdapter.removeFooterView(footerView);
        }
        mMatchEventAdapter.setFooterView(footerView);

        if (!isBeforePlaying(mMatchStatus)) {
            //开赛后在底部设置天气信息
            setWeatherView(footerView.findViewById(R.id.clWeatherRoot));
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    @Override
    protected void bindEvent() {
        // The goal icon is hidden while the user drags, and at rest it comes back only on the key
        // or goal tab and only when hasGoal is set; the settling state changes nothing.
        mRvMatchEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        ivShowGoal.setVisibility(View.GONE);
                        if (hasKey || hasEvent) {
                            showIvShowEventIcon(View.INVISIBLE);
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        if (mCurrentCheckedId == R.id.rbKey || mCurrentCheckedId == R.id.rbGoal) {
                            ivShowGoal.setVisibility(hasGoal ? View.VISIBLE : View.GONE);
                        }
                        if (hasKey || hasEvent) {
                            showIvShowEventIcon(View.VISIBLE);
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        break;
                    }
                }
            }
        });

        // Toggles the goal filter. When selected, it calls the listener directly with rbGoal, so
        // no radio button changes. When deselected, it checks rbKey and also calls the listener,
        // because RadioGroup notifies only on a change and rbKey may already be checked.
        ivShowGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShowGoal.setSelected(!ivShowGoal.isSelected());
                if (ivShowGoal.isSelected()) {
                    checkedChangeListener.onCheckedChanged(rgEventSwitch, R.id.rbGoal);
                } else {
                    rgEventSwitch.check(R.id.rbKey);
                    checkedChangeListener.onCheckedChanged(rgEventSwitch, R.id.rbKey);
                }
            }
        });
        VibratorManager.INSTANCE.addVibratorView(ivShowGoal);
        rgEventSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // Before kickoff only the tab row is refreshed. After kickoff, non-null statistics update
        // the header views and then redraw the current tab, since the statistics list may have
        // been rebuilt; a failure shows the error page.
        footballMatchOutsVM.getMatchContrastSoccer().observe(this, new LiveDataObserver<FootballStatisticsSoccer>() {
            @Override
            public void onSuccess(FootballStatisticsSoccer data) {
                hideLoading();
                if (!gameStarted) {
                    showSwitchTab(hasKey, hasEvent, hasStatistics); //!显示Switch，这里有才显示
                    return;
                }
                if (data != null) {
                    updateStatisticsSoccer(data);
                    showEvent(mCurrentCheckedId);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                showPageError("");
            }
        });

        // Treats the last element as stadium info when its typeId is 0: its content (or a fallback
        // text) goes into tvField and the element is removed before the list is kept. For example,
        // 5 items ending in typeId 0 leave 4 events. Any non-empty delivery sets hasKey, even one
        // made only of the stadium row.
        footballMatchOutsVM.getLiveEvent().observe(this, new LiveDataObserver<List<EventPhraseBean>>() {
            @Override
            public void onSuccess(List<EventPhraseBean> data) {
                hideLoading();
                if (!gameStarted) {
                    showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
                    return;
                }
                if (data == null || data.size() <= 0) {
                    return;
                }
                List<EventPhraseBean> eventPhraseList = data;
                int size = eventPhraseList.size();
                EventPhraseBean eventTmp = eventPhraseList.get(size - 1);
                int typeId = eventTmp.getTypeId();
                if (typeId == 0) {
                    String content = eventTmp.getContent();
                    tvField.setText(TextUtils.isEmpty(content) ? "暂无球场信息" : content);
                    eventPhraseList.remove(size - 1);
                }
                eventBeanList = eventPhraseList;
                showEvent(mCurrentCheckedId);
                size = eventPhraseList.size();
                // Stops at the first element with typeId 9; hasGoal is never cleared here, so it
                // stays set once seen.
                for (int eventPosition = 0; eventPosition < size; eventPosition++) {
                    EventPhraseBean eventBean = eventPhraseList.get(eventPosition);
                    if (9 == eventBean.getTypeId()) {
                        hasGoal = true;
                        break;
                    }
                }
                // showEvent above ran before hasGoal was recomputed, so the icon visibility is set
                // again here using the fresh value.
                if (mCurrentCheckedId == R.id.rbKey || mCurrentCheckedId == R.id.rbGoal) {
                    ivShowGoal.setVisibility(hasGoal ? View.VISIBLE : View.GONE);
                }

                hasKey = true;
                showIvShowEventIcon(View.VISIBLE);
                showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                showPageError("");
            }
        });

        // A full load clears and refills matchBeanList, so repeated refreshes replace the
        // commentary instead of appending duplicates.
        footballMatchOutsVM.matchPhrase.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                hideLoading();
                if (!gameStarted) {
                    showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
                    return;
                }
                if (data == null || data.size() <= 0 || matchBeanList == null) {
                    return;
                }
                if (!matchBeanList.isEmpty()) {
                    matchBeanList.clear();
                }
                matchBeanList.addAll(data);
                showEvent(mCurrentCheckedId);
                hasEvent = true;
                showIvShowEventIcon(View.VISIBLE);
                showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                showPageError("");
            }
        });

        // New entries are inserted at index 0 to keep the list newest first, which intervalLoad
        // relies on when it picks the id for the next increment.
        footballMatchOutsVM.matchPhraseIncrease.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                if (!gameStarted) {
                    showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
                    return;
                }
                if (data == null || data.size() <= 0 || matchBeanList == null) {
                    return;
                }
                matchBeanList.addAll(0, data);
                showEvent(mCurrentCheckedId);
                hasEvent = true;
                showIvShowEventIcon(View.VISIBLE);
                showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
            }
        });

        // Captured because `this` inside the anonymous observer refers to the observer, while the
        // progress view needs the fragment.
        FootballMatchOutsFragment fragment = this;
        footballMatchOutsVM.matchEventProgressBar1.observe(this, new LiveDataObserver<FootballMatchEventProgress>() {
            @Override
            public void onSuccess(FootballMatchEventProgress data) {
                if (data == null) {
                    return;
                }
                // Stamps the fragment's current status onto the data before the view draws it.
                data.setMatchStatus(mMatchStatus);
                if (eventProgressView != null) {
                    eventProgressView.setData(data, fragment);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (isLive && progressContainerFl != null) {
                    progressContainerFl.setVisibility(View.VISIBLE);
                }
            }
        });

        // An empty stadium info leaves tvField unchanged, so text set earlier from the live-event
        // stadium row is kept.
        footballMatchOutsVM.matchPlaceInfo.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean data) {
                if (!TextUtils.isEmpty(data.getStadiumInfo())) {
                    tvField.setText(TextUtils.isEmpty(data.getStadiumInfo()) ? "暂无球场信息" : data.getStadiumInfo());
                }
            }
        });
    }

    /**
     * Dispatches on the tab id and also sets the goal-icon and divider visibility for that tab:
     * the key tab shows divider2, the statistics tab shows divider1, and the others hide both. An
     * id outside the four leaves the list untouched.
     */
    private void showEvent(int currentCheckedId) {
        if (R.id.rbKey == currentCheckedId) {
            // The raw cast lets showKeyEvent add header and live rows to a list typed with a
            // wildcard; every element must be an EventPhraseBean.
            showKeyEvent((List) eventBeanList);
            ivShowGoal.setVisibility(hasGoal ? View.VISIBLE : View.GONE);
            rgDivider1.setVisibility(View.INVISIBLE);
            rgDivider2.setVisibility(View.VISIBLE);
        } else if (R.id.rbGoal == currentCheckedId) {
            showGoalEvent((List) eventBeanList);
            ivShowGoal.setVisibility(hasGoal ? View.VISIBLE : View.GONE);
            rgDivider1.setVisibility(View.INVISIBLE);
            rgDivider2.setVisibility(View.INVISIBLE);
        } else if (R.id.rbAll == currentCheckedId) {
            showTextLive();
            ivShowGoal.setVisibility(View.GONE);
            rgDivider1.setVisibility(View.INVISIBLE);
            rgDivider2.setVisibility(View.INVISIBLE);
        } else if (R.id.rbStatistic == currentCheckedId) {
            showStatistic();
            ivShowGoal.setVisibility(View.GONE);
            rgDivider1.setVisibility(View.VISIBLE);
            rgDivider2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works in place on the stored event list. Any header left at index 0 by an earlier render is
     * removed first. Every row is set to item type 3, and typeId 0 rows are dropped before the new
     * header is added.
     */
    private void showKeyEvent(List<MultiItemEntity> eventBeanList) {
        removeKeyHeader(eventBeanList);
        Iterator<MultiItemEntity> iterator = eventBeanList.iterator();
        while (iterator.hasNext()) {
            EventPhraseBean event = (EventPhraseBean) iterator.next();
            event.setItemType(3);
            if (event.getTypeId() == 0) {
                iterator.remove();
            }
        }
        if (!eventBeanList.isEmpty()) {
            //首位添加KEY的HEADER
            EventPhraseBean header = new EventPhraseBean();
            header.setItemType(4);
            header.setHostTeamName(mHostTeamName);
            header.setHostTeamLogo(mHostTeamLogo);
            header.setGuestTeamName(mGuestTeamName);
            header.setGuestTeamLogo(mGuestTeamLogo);
            eventBeanList.add(0, header);
        }
        // With match status 2, the live marker goes to index 1, right after the header. For
        // example, 3 events give the rows header, marker and the 3 events, 5 rows in all.
        if (mMatchStatus == 2 && !eventBeanList.isEmpty()) {
            //比赛进行中，放到第二个位置显示 直播中(正在直播)
            EventPhraseBean liveEvent = new EventPhraseBean();
            liveEvent.setItemType(8);
            liveEvent.setContent("直播中");
            eventBeanList.add(1, liveEvent);
        }
        mMatchEventAdapter.setNewData(eventBeanList);

        // The header is added only to a non-empty list, so an empty list reaches the adapter as
        // empty and the empty layout shows.
        layoutEmpty.setVisibility(eventBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        llRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a separate list of the events whose isGoalEvent is true, so the stored list loses
     * only its header row. A header is added only when at least one goal event exists, and the
     * bottom-rounded background and the logo row are shown.
     */
    private void showGoalEvent(List<MultiItemEntity> eventBeanList) {
        removeKeyHeader(eventBeanList);
        List<MultiItemEntity> goalEventList = new ArrayList<>();
        for (int index = 0; index < eventBeanList.size(); index++) {
            EventPhraseBean event = (EventPhraseBean) eventBeanList.get(index);
            if (event.isGoalEvent()) {
                event.setItemType(3);
                goalEventList.add(event);
            }
        }
        if (!goalEventList.isEmpty()) {
            //首位添加GOAL的HEADER
            EventPhraseBean header = new EventPhraseBean();
            header.setItemType(4);
            header.setHostTeamName(mHostTeamName);
            header.setHostTeamLogo(mHostTeamLogo);
            header.setGuestTeamName(mGuestTeamName);
            header.setGuestTeamLogo(mGuestTeamLogo);
            goalEventList.add(0, header);
        }
        mMatchEventAdapter.setNewData(goalEventList);

        layoutEmpty.setVisibility(goalEventList.isEmpty() ? View.VISIBLE : View.GONE);
        llRoot.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_bottom_radius);
        llRoot.setVisibility(View.VISIBLE);
        llFootLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Copies matchBeanList so the marker rows added here never enter the stored commentary. Status
     * 2 prepends item type 13, a status above 2 prepends type 12, and other statuses add no
     * leading row; a non-empty list always gets a closing type 11 row. For example, 4 phrases at
     * status 3 give 6 rows.
     */
    private void showTextLive() {
        List<MatchPhraseBean> matchPhraseBeanList = new ArrayList<>();
        for (MultiItemEntity entity : matchBeanList) {
            matchPhraseBeanList.add((MatchPhraseBean) entity);
        }
        if (matchPhraseBeanList.size() > 0) {
            if (matchItem.getMatchStatus() == 2) { //正在直播中
                MatchPhraseBean start = new MatchPhraseBean();
                start.setItemType(13);
                matchPhraseBeanList.add(0, start);
            } else if (matchItem.getMatchStatus() > 2) { //比赛结束
                MatchPhraseBean start = new MatchPhraseBean();
                start.setItemType(12);
                matchPhraseBeanList.add(0, start);
            }
            MatchPhraseBean end = new MatchPhraseBean();
            end.setItemType(11);
            matchPhraseBeanList.add(end);
        }
        mMatchEventAdapter.setNewData(new ArrayList<>(matchPhraseBeanList));
        // Applies the current live flag after the new rows are set.
        mMatchEventAdapter.notifyLiveStatus(isLive);

        // Marker rows are only added to a non-empty copy, so testing the stored list gives the
        // same result as testing the displayed one.
        layoutEmpty.setVisibility(matchBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        llRoot.setVisibility(View.VISIBLE);
    }

    /**
     * statisticList persists between renders: the old header is removed and a fresh one added, so
     * it holds at most one header, and the adapter gets a copy.
     */
    private void showStatistic() {
        removeKeyHeader(statisticList);
        if (!statisticList.isEmpty()) {
            //首位添加STATISTIC的HEADER
            EventPhraseBean header = new EventPhraseBean();
            header.setItemType(4);
            header.setHostTeamName(mHostTeamName);
            header.setHostTeamLogo(mHostTeamLogo);
            header.setGuestTeamName(mGuestTeamName);
            header.setGuestTeamLogo(mGuestTeamLogo);
            statisticList.add(0, header);
        }
        mMatchEventAdapter.setNewData(new ArrayList<>(statisticList));

        layoutEmpty.setVisibility(statisticList.isEmpty() ? View.VISIBLE : View.GONE);
        llRoot.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_bottom_radius);
        llRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Checks only index 0, and removes it only when it is an EventPhraseBean of item type 4, the
     * header type used by the show methods.
     */
    private void removeKeyHeader(List<MultiItemEntity> eventBeanList) {
        if (!eventBeanList.isEmpty() && eventBeanList.get(0) instanceof EventPhraseBean) {
            if (4 == ((EventPhraseBean) eventBeanList.get(0)).getItemType()) {
                eventBeanList.remove(0);
            }
        }
    }

    /**
     * Shared by the RadioGroup and the goal icon: it records the tab and then redraws the list for
     * it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            mCurrentCheckedId = checkedId;
            showEvent(checkedId);
        }
    };

    /**
     * The first five statistics (cards, corners, attacks) go to the comparison view as a whole
     * when any team value among them is non-null. The three arcs update only when both sides are
     * non-null, so possession 55 against null leaves that arc unchanged. The remaining twelve
     * statistics rebuild the statistics tab when any value among them is non-null.
     */
    private void updateStatisticsSoccer(FootballStatisticsSoccer data) {
        Integer bookingsFirst = null;
        Integer bookingsSecond = null;
        Integer directRedFirst = null;
        Integer directRedSecond = null;
        Integer cornerKickFirst = null;
        Integer cornerKickSecond = null;
        Integer dangerAttackFirst = null;
        Integer dangerAttackSecond = null;
        Integer attackFirst = null;
        Integer attackSecond = null;
        FootballStatisticsSoccer.FootballStatisticData yellowCards = data.getYellowCards();
        if (yellowCards != null) {
            bookingsFirst = yellowCards.getTeam1();
            bookingsSecond = yellowCards.getTeam2();
        }

        FootballStatisticsSoccer.FootballStatisticData redCards = data.getRedCards();
        if (redCards != null) {
            directRedFirst = redCards.getTeam1();
            directRedSecond = redCards.getTeam2();
        }

        FootballStatisticsSoccer.FootballStatisticData cornerKicks = data.getCornerKicks();
        if (cornerKicks != null) {
            cornerKickFirst = cornerKicks.getTeam1();
            cornerKickSecond = cornerKicks.getTeam2();
        }

        FootballStatisticsSoccer.FootballStatisticData attack = data.getAttack();
        if (attack != null) {
            attackFirst = attack.getTeam1();
            attackSecond = attack.getTeam2();
        }

        FootballStatisticsSoccer.FootballStatisticData dangerAttack = data.getDangerAttack();
        if (dangerAttack != null) {
            dangerAttackFirst = dangerAttack.getTeam1();
            dangerAttackSecond = dangerAttack.getTeam2();
        }
        if (attackFirst != null || attackSecond != null || dangerAttackFirst != null || dangerAttackSecond != null ||
                bookingsFirst != null || bookingsSecond != null || directRedFirst != null || directRedSecond != null ||
                cornerKickFirst != null || cornerKickSecond != null
        ) {
            mFootballContrastSoccerView.setContrastSoccerBean(data);
        }

        FootballStatisticsSoccer.FootballStatisticData goalKicks = data.getGoalKicks();
        if (goalKicks != null) {
            Integer goalKicks1 = goalKicks.getTeam1();
            Integer goalKicks2 = goalKicks.getTeam2();
            if (goalKicks1 != null && goalKicks2 != null) {
                mFootballGoalKicks.setValues(goalKicks1, goalKicks2);
            }
        }

        FootballStatisticsSoccer.FootballStatisticData shootOnGoal = data.getShootOnGoal();
        if (shootOnGoal != null) {
            Integer shootOnGoal1 = shootOnGoal.getTeam1();
            Integer shootOnGoal2 = shootOnGoal.getTeam2();
            if (shootOnGoal1 != null && shootOnGoal2 != null) {
                mFootballShootOnGoal.setValues(shootOnGoal1, shootOnGoal2);
            }
        }

        FootballStatisticsSoccer.FootballStatisticData possession = data.getPossession();
        if (possession != null) {
            Integer possession1 = possession.getTeam1();
            Integer possession2 = possession.getTeam2();
            if (possession1 != null && possession2 != null) {
                mFootballPossession.setValues(possession1, possession2);
            }
        }
        Integer bigChancesFirst = null;
        Integer bigChancesSecond = null;
        FootballStatisticsSoccer.FootballStatisticData bigChances = data.getBigChances();
        if (bigChances != null) {
            bigChancesFirst = bigChances.getTeam1();
            bigChancesSecond = bigChances.getTeam2();
        }

        Integer freeKicksFirst = null;
        Integer freeKicksSecond = null;
        FootballStatisticsSoccer.FootballStatisticData freeKicks = data.getFreeKicks();
        if (freeKicks != null) {
            freeKicksFirst = freeKicks.getTeam1();
            freeKicksSecond = freeKicks.getTeam2();
        }

        Integer throwInsFirst = null;
        Integer throwInsSecond = null;
        FootballStatisticsSoccer.FootballStatisticData throwIns = data.getThrowIns();
        if (throwIns != null) {
            throwInsFirst = throwIns.getTeam1();
            throwInsSecond = throwIns.getTeam2();
        }

        Integer foulsFirst = null;
        Integer foulsSecond = null;
        FootballStatisticsSoccer.FootballStatisticData fouls = data.getFouls();
        if (fouls != null) {
            foulsFirst = fouls.getTeam1();
            foulsSecond = fouls.getTeam2();
        }

        Integer passFirst = null;
        Integer passSecond = null;
        FootballStatisticsSoccer.FootballStatisticData pass = data.getPass();
        if (pass != null) {
            passFirst = pass.getTeam1();
            passSecond = pass.getTeam2();
        }

        Integer accuratePassesFirst = null;
        Integer accuratePassesSecond = null;
        FootballStatisticsSoccer.FootballStatisticData accuratePasses = data.getAccuratePasses();
        if (accuratePasses != null) {
            accuratePassesFirst = accuratePasses.getTeam1();
            accuratePassesSecond = accuratePasses.getTeam2();
        }

        Integer crossesFirst = null;
        Integer crossesSecond = null;
        FootballStatisticsSoccer.FootballStatisticData crosses = data.getCrosses();
        if (crosses != null) {
            crossesFirst = crosses.getTeam1();
            crossesSecond = crosses.getTeam2();
        }

        Integer crossesSuccessFirst = null;
        Integer crossesSuccessSecond = null;
        FootballStatisticsSoccer.FootballStatisticData crossesSuccess = data.getCrossesSuccess();
        if (crossesSuccess != null) {
            crossesSuccessFirst = crossesSuccess.getTeam1();
            crossesSuccessSecond = crossesSuccess.getTeam2();
        }

        Integer longBallsFirst = null;
        Integer longBallsSecond = null;
        FootballStatisticsSoccer.FootballStatisticData longBalls = data.getLongBalls();
        if (longBalls != null) {
            longBallsFirst = longBalls.getTeam1();
            longBallsSecond = longBalls.getTeam2();
        }

        Integer longBallsSuccessFirst = null;
        Integer longBallsSuccessSecond = null;
        FootballStatisticsSoccer.FootballStatisticData longBallsSuccess = data.getLongBallsSuccess();
        if (longBallsSuccess != null) {
            longBallsSuccessFirst = longBallsSuccess.getTeam1();
            longBallsSuccessSecond = longBallsSuccess.getTeam2();
        }

        Integer aerialsWonFirst = null;
        Integer aerialsWonSecond = null;
        FootballStatisticsSoccer.FootballStatisticData aerialsWon = data.getAerialsWon();
        if (aerialsWon != null) {
            aerialsWonFirst = aerialsWon.getTeam1();
            aerialsWonSecond = aerialsWon.getTeam2();
        }

        Integer clearancesFirst = null;
        Integer clearancesSecond = null;
        FootballStatisticsSoccer.FootballStatisticData clearances = data.getClearances();
        if (clearances != null) {
            clearancesFirst = clearances.getTeam1();
            clearancesSecond = clearances.getTeam2();
        }

        if (bigChancesFirst != null || bigChancesSecond != null || freeKicksFirst != null ||
                freeKicksSecond != null || throwInsFirst != null || throwInsSecond != null ||
                foulsFirst != null || foulsSecond != null || passFirst != null ||
                passSecond != null || accuratePassesFirst != null || accuratePassesSecond != null ||
                crossesFirst != null || crossesSecond != null || crossesSuccessFirst != null ||
                crossesSuccessSecond != null || longBallsFirst != null || longBallsSecond != null ||
                longBallsSuccessFirst != null || longBallsSuccessSecond != null || aerialsWonFirst != null ||
                aerialsWonSecond != null || clearancesFirst != null || clearancesSecond != null) {

            // hasStatistics latches here, and the tab row refresh below reflects it.
            updateMoreStatisticsViews(data);
            hasStatistics = true;
        }
        showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
    }

    /**
     * Created in initData, so updateMoreStatisticsViews must not run before it. Repeated puts with
     * the same 12 keys overwrite the values and keep the key order.
     */
    private Map<String, FootballStatisticsSoccer.FootballStatisticData> statisticsData;

    /**
     * Rebuilds statisticList from scratch on each call. A missing side counts as 0, and a row is
     * kept only when either side is above 0. For example, fouls 0/0 is dropped, while passes
     * 120/null becomes "120" against "0" and is kept.
     */
    private void updateMoreStatisticsViews(FootballStatisticsSoccer data) {
        statisticsData.put(statisticTitles[0], data.getBigChances());
        statisticsData.put(statisticTitles[1], data.getFreeKicks());
        statisticsData.put(statisticTitles[2], data.getThrowIns());
        statisticsData.put(statisticTitles[3], data.getFouls());
        statisticsData.put(statisticTitles[4], data.getPass());
        statisticsData.put(statisticTitles[5], data.getAccuratePasses());
        statisticsData.put(statisticTitles[6], data.getCrosses());
        statisticsData.put(statisticTitles[7], data.getCrossesSuccess());
        statisticsData.put(statisticTitles[8], data.getLongBalls());
        statisticsData.put(statisticTitles[9], data.getLongBallsSuccess());
        statisticsData.put(statisticTitles[10], data.getAerialsWon());
        statisticsData.put(statisticTitles[11], data.getClearances());


        if (statisticList != null && !statisticList.isEmpty()) {
            statisticList.clear(); //清空统计数据，下面重新生成
        }
        for (String key : statisticsData.keySet()) {
            FootballStatisticsSoccer.FootballStatisticData footballMatchStatistic = statisticsData.get(key);
            MatchCompareView mMatchCompleteView = new MatchCompareView(mContext);
            MatchCompareView.Model model = new MatchCompareView.Model();
            model.title = key;
            if (footballMatchStatistic != null) {
                model.leftText = footballMatchStatistic.getTeam1() == null ? "0" : (footballMatchStatistic.getTeam1().toString());
                model.leftValue = footballMatchStatistic.getTeam1() == null ? 0 : footballMatchStatistic.getTeam1();
                model.rightText = footballMatchStatistic.getTeam2() == null ? "0" : (footballMatchStatistic.getTeam2().toString());
                model.rightValue = footballMatchStatistic.getTeam2() == null ? 0 : footballMatchStatistic.getTeam2();
            } else {
                model.leftText = "0";
                model.leftValue = 0;
                model.rightText = "0";
                model.rightValue = 0;
            }
            if (model.leftValue > 0 || model.rightValue > 0) {
                mMatchCompleteView.setData(model);
                FootballMatchStatistics matchStatistics = new FootballMatchStatistics(model);
                statisticList.add(matchStatistics);
            }
        }
    }

    @Override
    protected void initData() {
        statisticsData = new LinkedHashMap<>();

        // Status code 0 counts as not started: only the stadium info is requested, and the tab row
        // stays hidden since all flags are false. Any other code starts loading and the 60-second
        // refresh, and isLive becomes true unless the code is 100 or 40 to 43. Both branches
        // subscribe to status pushes so a later push can start loading.
        if (mMatchStatusCode == 0) {
            showSwitchTab(hasKey, hasEvent, hasStatistics); //默认不显示，这里有才显示
            footballMatchOutsVM.loadMatchPlaceInfo("" + mMatchId);
        } else {
            gameStarted = true;
            showPageLoading();
            loadData();
            intervalLoad();
            if (mMatchStatusCode != 100 && mMatchStatusCode != 40 &&
                    mMatchStatusCode != 41 &&
                    mMatchStatusCode != 42 &&
                    mMatchStatusCode != 43) {
                isLive = true;
            }
        }
        addLiveEventBusObserve();
    }

    /**
     * Subscribed with the fragment as lifecycle owner, so ticks stop with it. Each tick reloads
     * statistics, events and the progress bar, and asks for commentary newer than the id at index
     * 0. With no commentary loaded yet, no increment is requested. Both callers check or set
     * gameStarted first, so the push path cannot subscribe a second time.
     */
    private void intervalLoad() {
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, timeToRefreshScoreDataEvent -> {
            footballMatchOutsVM.loadMatchContrastSoccer(mMatchId);
            footballMatchOutsVM.loadMatchEvent(mMatchId);
            footballMatchOutsVM.loadMatchEventProgressBar1(mMatchId);
            if (matchBeanList == null || matchBeanList.isEmpty()) return;
            //这里是倒叙取第一条即为最新一条文字直播
            MultiItemEntity itemEntity = matchBeanList.get(0);
            if (!(itemEntity instanceof MatchPhraseBean)) return;
            MatchPhraseBean item = (MatchPhraseBean) itemEntity;
            footballMatchOutsVM.loadMatchPhraseIncrease(mMatchId, item.getId());
        });
    }

    /**
     * Fires all five requests; their results are handled by the observers registered in bindEvent.
     */
    private void loadData() {
        footballMatchOutsVM.loadMatchContrastSoccer(mMatchId);
        footballMatchOutsVM.loadMatchEvent(mMatchId);
        footballMatchOutsVM.loadMatchPhrase(mMatchId);
        footballMatchOutsVM.loadMatchEventProgressBar1(mMatchId);
        footballMatchOutsVM.loadMatchPlaceInfo("" + mMatchId);
    }

    /**
     * Both bus channels feed matchStatusChanged, so direct status pushes and dispatched match
     * pushes are handled the same way.
     */
    private void addLiveEventBusObserve() {
        ImPushParser.registerSingleMatch(1, mMatchId);
        LiveEventBus.get("status_football_single", PushStatus.class).observe(this, statusObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchMatchObserver);
    }

    /**
     * Copies the dispatched status and match id into a PushStatus so both channels share one
     * handler.
     */
    private Observer dispatchMatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> {
        if (null != dispatchMatchBean) {
            PushStatus pushStatus = new PushStatus();
            pushStatus.setStatus(dispatchMatchBean.getMatchStatus());
            pushStatus.setMatchId(dispatchMatchBean.getMatchId());
            matchStatusChanged(pushStatus);
        }
    };

    private Observer<PushStatus> statusObserver = status -> {
        if (status != null) {
            matchStatusChanged(status);
        }
    };

    /**
     * Pushes for other match ids change nothing, though the adapter is still told the current live
     * flag. Status 4 clears isLive. Status 2 or 3 starts loading if it has not started yet, and
     * leaves isLive true only for 2. For example, a 3 arriving before kickoff starts loading with
     * isLive false. Other statuses leave the flag as it was.
     */
    private void matchStatusChanged(PushStatus status) {
        if (mMatchId == status.getMatchId() && status.getStatus() == 4) {
            isLive = false;
        } else if (mMatchId == status.getMatchId() && (status.getStatus() == 2 || status.getStatus() == 3)) {
            isLive = false;
            if (!gameStarted) {
                gameStarted = true;
                loadData();
                intervalLoad();
            }
            if (2 == status.getStatus()) {
                isLive = true;
            }
        }
        mMatchEventAdapter.notifyLiveStatus(isLive);
    }

    /**
     * 设置页面的重新加载事件监听
     */
    private void initReLoadEvent() {
        // A retry from the error page shows the loader again and reissues all five requests.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            loadData();
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a newer page
        // created meanwhile keeps its entry.
        super.onDestroy();
        if (matchOutsFragment == this) {
            matchOutsFragment = null;
        }
    }

    /**
     * Called on both success and failure, so the page loader and the pull-refresh indicator always
     * end.
     */
    private void hideLoading() {
        hidePageLoading();
        stopRefresh();
    }

    /**
     * Status 1 counts as before kickoff; setHeader and setFooter use it to choose where the
     * weather block goes.
     */
    private boolean isBeforePlaying(int matchStatus) {
        return 1 == matchStatus;
    }
}
