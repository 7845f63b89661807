/*
 * Shows a user's material analysis page: a summary of results, rates and ranks, a four-page graph,
 * and a pager that hosts one publish-list child fragment. The user arrives through the fragment
 * arguments; initVM reads it, initView wires the views and builds the child from it, and initData
 * asks the MaterialAnaVM view model to load analysis data and recent results. When analysisData
 * emits, the observer fills the text views and builds the four graph datasets, using zeroes or
 * dashes for any part of the SpaceAnalysisBean that is missing. Match-tab taps, filter confirms
 * and pull-to-refresh post on an event-bus channel whose key ends with this fragment's hashCode,
 * and a second channel keyed the same way ends the refresh.
 */
package com.galvarel.app.news.material.view.ui.fragemnt;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.material.entity.MaterialLineChatViewData;
import com.galvarel.app.base.material.entity.MaterialPlayBar;
import com.galvarel.app.base.material.widget.MaterialGraphView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.SpaceAnalysisBean;
import com.galvarel.app.news.material.model.vm.MaterialAnaVM;
import com.galvarel.app.news.material.view.ui.home.MaterialPublishListFragment;
import com.galvarel.app.news.material.view.widget.MaterialFilterDialog;
import com.galvarel.app.news.material.view.widget.MaterialZoneFilterView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the fragment with ARouter under this path, so it can be created by route as well as
 * through newInstance.
 */
@Route(path = "/INFORMATION/MaterialPublishFragment")
public class MaterialPublishFragment extends BaseRefreshFragment {


    protected ViewPager viewPager;
    private Selector selector;
    private Selector matchSelector;
    private ViewGroup layoutWin;
    private ViewGroup layoutReturn;
    private ViewGroup layoutRed;
    private TextView tvResult;
    private TextView tvNumResult;
    private TextView tvName;
    /**
     * Paged graph whose pages 0 to 3 are, in order, the trend line, play-type bars, match bars and
     * odds bars, matching the order in which the analysisData observer fills its list.
     */
    private MaterialGraphView<Object> bannerView;
    /**
     * User whose analysis is shown. After initVM it is never null, because a missing argument is
     * replaced by an empty PersonalInfo.
     */
    private PersonalInfo personalInfo;
    /**
     * Index of the graph page now shown. onPageSelected sets it, and both setData and updateType
     * receive it, so reloading data or switching the metric keeps the user on the same page.
     */
    private int currentIndex;
    private MaterialAnaVM mPresenter;
    private MaterialFilterDialog filterDialog;
    private MaterialZoneFilterView filterView;
    private ViewGroup btFilter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Stores the user under the "personalInfo" key, which is the key initVM reads back, so the two
     * strings must stay equal.
     */
    public static MaterialPublishFragment newInstance(PersonalInfo personalInfo) {
        MaterialPublishFragment fragment = new MaterialPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab_layout2;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    /**
     * Reads personalInfo, so it works only after initVM has run. Otherwise personalInfo is still
     * null and the getUserId call throws.
     */
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();

        MaterialParams params = new MaterialParams();
        params.setUserId(String.valueOf(personalInfo.getUserId()));
        // Hands the child this fragment's hashCode, the same suffix this class adds to its
        // event-bus keys, so that parent and child can use channels scoped to this one instance.
        params.setParentHashCode(hashCode());
        fragments.add(MaterialPublishListFragment.newInstance(params));

        return fragments;
    }

    @Override
    public void initVM() {
        // Besides getting the view model, turns a missing arguments bundle or a missing user into
        // empty defaults, so later code can call personalInfo.getUserId without a null check.
        mPresenter = getViewModel(MaterialAnaVM.class);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.viewPager);
        tvResult = findView(R.id.tv_result);
        tvNumResult = findView(R.id.tv_num_result);
        tvName = findView(R.id.tv_name);
        selector = findView(R.id.layout_selector);
        layoutWin = findView(R.id.layout_win);
        layoutReturn = findView(R.id.layout_return);
        // The filter view is built in code and handed to the dialog that hosts it. bindEvent later
        // listens on the view to close that dialog.
        filterView = new MaterialZoneFilterView(getActivity());
        filterDialog = new MaterialFilterDialog(getActivity(), filterView);

        layoutRed = findView(R.id.layout_red);
        View tvRedStatic = layoutRed.findViewById(R.id.tv_red_static);
        tvRedStatic.setVisibility(View.VISIBLE);
        // Assigned before super.initRefreshView(), so getSmartRefreshLayout, overridden below,
        // already returns it at that point.
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        matchSelector = (Selector) findViewById(R.id.layout_match_selector);
        btFilter = (ViewGroup) findViewById(R.id.layout_sort_by);
        super.initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        // Item 0 is win rate and item 1 is return rate. That index goes to bannerView as the
        // metric type, both in setData and in updateType.
        selector.setItems(getString(R.string.info_win_rate), getString(R.string.info_in_return));
        // Preselects the first item while setting up, before bindEvent attaches the click
        // listeners.
        selector.setSelectItemNoAction(0);
        matchSelector.setItems(getString(R.string.info_football), getString(R.string.info_basketball));
        matchSelector.setSelectItemNoAction(0);

        VibratorManager.INSTANCE.addVibratorView(matchSelector);

        bannerView = (MaterialGraphView) findViewById(R.id.commonBannerView);


        // The adapter gets the single list fragment. Setting the offscreen limit to the adapter's
        // count keeps every page alive, which is one page here.
        List<Fragment> fragments = getFragments();
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * Returns the first non-null entry whose play type equals type. It returns null for a null or
     * empty list and when nothing matches, and getPlayBars then leaves that bar's rates unset.
     */
    private SpaceAnalysisBean.PlayStatistics getDataByType(int type, List<SpaceAnalysisBean.PlayStatistics> playStatistics) {
        if (playStatistics == null || playStatistics.isEmpty()) {
            return null;
        }
        for (SpaceAnalysisBean.PlayStatistics playStatistic : playStatistics) {
            if (playStatistic != null && type == playStatistic.getPlayType()) {
                return playStatistic;
            }
        }
        return null;
    }

    @Override
    protected void bindEvent() {


        matchSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                // Posts the tapped match tab (0 or 1) on the channel keyed by this instance's
                // hashCode, so only listeners for this fragment receive it.
                LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + MaterialPublishFragment.this.hashCode(), Integer.class).post(position);
            }
        });

        filterView.setListener(new MaterialZoneFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean isConfirm) {
                // Closes the dialog on both cancel and confirm. Only a confirm posts 0 on the
                // tab-switch channel, the same value onRefreshData posts.
                if (filterDialog != null) {
                    filterDialog.dismiss();
                }

                if (isConfirm) {
                    LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + MaterialPublishFragment.this.hashCode(), Integer.class).post(0);
                }
            }
        });
        btFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog != null) {
                    filterDialog.show();
                }
            }
        });
        LiveEventBus.get("KEY_EVENT_MATERIAL_TAB_INDEXKEY_EVENT_MATERIAL_TAB_INDEX_", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });


        // Ends the pull-to-refresh spinner when a Integer arrives on this instance's refresh-end
        // channel. The value itself is ignored.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + hashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                smartRefreshLayout.finishRefresh_2();
            }
        });


        mPresenter.analysisData.observe(this, new Observer<LiveDataResult<SpaceAnalysisBean>>() {
            @Override
            public void onChanged(LiveDataResult<SpaceAnalysisBean> bean) {

                // A result without data is replaced by an empty bean, so the summary and all four
                // graphs still render with their zero or dash fallbacks.
                SpaceAnalysisBean data = bean.getData();
                if (data == null) {
                    data = new SpaceAnalysisBean();
                }
                setMatechReuslt(data);
                setMatchRateAndRank(data);
                // The order in which graphs are added sets the page order, and the titles in
                // onPageSelected assume that order.
                List<Object> graList = new ArrayList<>();
                graList.add(getLineChatTrends(data));
                graList.add(getPlayBars(data));
                graList.add(getMatchBars(data));
                graList.add(getOddsBars(data));
                bannerView.setData(graList, selector.getCurrentSelected(), currentIndex);

            }
        });


        selector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItem(int position) {
                // Switches the graph between the win and return metric while keeping the current
                // page.
                bannerView.updateType(position, currentIndex);

            }
        });


        tvName.setText(getString(R.string.info_standings_trend));
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Titles pages 0 to 3. Any other position leaves an empty title.
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                String name = "";
                if (position == 0) {
                    name = getString(R.string.info_standings_trend);
                } else if (position == 1) {
                    name = getString(R.string.info_play_distribute);
                } else if (position == 2) {
                    name = getString(R.string.info_be_good_at_match);
                } else if (position == 3) {
                    name = getString(R.string.info_odds_feature);
                }
                tvName.setText(name);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mPresenter.trendData.observe(this, new Observer<LiveDataResult<SpannableStringBuilder>>() {
            @Override
            public void onChanged(final LiveDataResult<SpannableStringBuilder> bean) {

                // A null result or empty data keeps the old text instead of clearing it.
                if (bean == null || bean.getData() == null) {
                    return;
                }

                tvNumResult.setText(bean.getData());

            }
        });

    }

    /**
     * Builds the trend line. Without trend entries it makes a flat week of zeroes; otherwise it
     * copies each entry's date and rates in list order. The type is "win" in both branches.
     */
    private MaterialLineChatViewData getLineChatTrends(SpaceAnalysisBean data) {

        List<SpaceAnalysisBean.TrendStatistics> trends = data.getTrendStatistics();
        MaterialLineChatViewData lineChatMode = new MaterialLineChatViewData();
        if (trends == null || trends.isEmpty()) {
            List<String> dateList = new ArrayList<>();
            List<String> winList = new ArrayList<>();
            List<String> responseList = new ArrayList<>();


            // With i from 0 to 6, curTimeMills - i * oneDayMills gives today and the six days
            // before it, each 86,400,000 ms apart, formatted as "MM-dd".
            long curTimeMills = System.currentTimeMillis();
            long oneDayMills = 24 * 60 * 60 * 1000;
            for (int i = 0; i < 7; i++) {
                String curDate = TimeUtil.getStringByFormat(curTimeMills - i * oneDayMills, "MM-dd");

                dateList.add(curDate);
                winList.add("0");
                responseList.add("0");

            }

            // The loop adds the newest day first, so reversing makes the dates run oldest to
            // newest, left to right.
            Collections.reverse(dateList);


            lineChatMode.setType("win");
            lineChatMode.setDateList(dateList);
            lineChatMode.setWinList(winList);
            lineChatMode.setResponseList(responseList);

        } else {

            List<String> dateList = new ArrayList<>();
            List<String> winList = new ArrayList<>();
            List<String> responseList = new ArrayList<>();

            int size = trends.size();

            for (int i = 0; i < size; i++) {
                SpaceAnalysisBean.TrendStatistics trendStatistics = trends.get(i);
                dateList.add(trendStatistics.getDate());
                String winRate = trendStatistics.getWinRate();
                // A rate whose integer parse is negative is shown as "0". Any other value keeps
                // its original string, so the chart gets the raw text.
                if (StringParser.toInt(winRate) < 0) {
                    winList.add("0");
                } else {
                    winList.add(winRate);
                }

                String responseRate = trendStatistics.getResponseRate();
                if (StringParser.toInt(responseRate) < 0) {
                    responseList.add("0");
                } else {
                    responseList.add(responseRate);
                }
            }


            lineChatMode.setType("win");
            lineChatMode.setDateList(dateList);
            lineChatMode.setWinList(winList);
            lineChatMode.setResponseList(responseList);

        }


        return lineChatMode;
    }

    /**
     * Builds one bar per play type in the fixed order of playTypes. names[i] labels playTypes[i],
     * so both arrays must stay the same length and order.
     */
    private List<MaterialPlayBar> getPlayBars(SpaceAnalysisBean data) {
        List<MaterialPlayBar> playBars = new ArrayList<>();
        List<SpaceAnalysisBean.PlayStatistics> playStatisticsList = data.getPlayStatistics();
        if(playStatisticsList == null){
            playStatisticsList = new ArrayList<>();
        }

        String[] names = new String[]{getString(R.string.info_competition_lottery),
                getString(R.string.info_concede_points), getString(R.string.info_ou_zhi),
                getString(R.string.info_big_small), getString(R.string.info_two_bunch_one)};
        //玩法类型 ：1让球、2欧亚、3大小   4 两场一串 5竞彩单关
        int[] playTypes = new int[]{5, 1, 2, 3, 4};
        float[] winRates = new float[playTypes.length];
        float[] responseRates = new float[playTypes.length];
        float maxResponse = 0;
        // First pass: fill each bar, clamp negative rates to 0 and track the largest return rate.
        // The scaling in the second pass needs that maximum, so it cannot be done in the same
        // loop.
        for (int i = 0; i < playTypes.length; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            playBar.setWinName(names[i]);
            playBar.setResponseName(names[i]);
            playBar.setContentColor(Color.WHITE);
            Point point = new Point(Color.parseColor("#76ACFF"), Color.parseColor("#96BFFF"));
            playBar.setContentBGColor(point);
            SpaceAnalysisBean.PlayStatistics playStatistics = getDataByType(playTypes[i], playStatisticsList);
            // A play type absent from the data keeps the bar's default rates and counts. Its
            // parsed rates then feed the clamping below.
            if (playStatistics != null) {
                playBar.setWinRate(playStatistics.getWinRate());
                playBar.setResponseRate(playStatistics.getResponseRate());
                playBar.setWinCount(playStatistics.getCount());
                playBar.setResponseCount(playStatistics.getCount());

            }

            float winRate = StringParser.toFloat(playBar.getWinRate());
            float responseRate = StringParser.toFloat(playBar.getResponseRate());
            winRates[i] = winRate < 0 ? 0 : winRate;
            responseRates[i] = responseRate < 0 ? 0 : responseRate;
            maxResponse = Math.max(maxResponse, responseRates[i]);
            playBars.add(playBar);

        }

        for (int i = 0; i < playTypes.length; i++) {
            MaterialPlayBar playBar = playBars.get(i);
            // Win rates are read as percentages, so 60 becomes 0.6. Return rates are scaled
            // against the largest one instead: rates 50, 120, 0, 80, 30 become about 0.42, 1, 0,
            // 0.67, 0.25. A maximum of 0 or less gives 0 for every bar, which avoids dividing by
            // zero.
            playBar.setWinPercent(winRates[i] / 100);
            playBar.setResponsePercent(maxResponse <= 0 ? 0 : (responseRates[i] / maxResponse));
        }
        return playBars;
    }

    /**
     * Returns the entry at index, or null when the list is null or the index is outside it. A
     * short list therefore leaves the trailing bars empty.
     */
    private SpaceAnalysisBean.MatchStatistics getMatchStatistics(List<SpaceAnalysisBean.MatchStatistics> matchStatisticsList, int index) {
        if (matchStatisticsList != null && index >= 0 && matchStatisticsList.size() > index) {
            return matchStatisticsList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Builds five match bars. Slot i takes the i-th entry of the win list and the i-th entry of
     * the return list independently, so one bar's win side and return side can describe different
     * matches.
     */
    private List<MaterialPlayBar> getMatchBars(SpaceAnalysisBean data) {
        List<MaterialPlayBar> playBars = new ArrayList<>();
        List<SpaceAnalysisBean.MatchStatistics> matchStatisticsList = data.getMatchWinRateStatistics();
        List<SpaceAnalysisBean.MatchStatistics> matchResponseStatisticsList = data.getMatchResponseRateStatistics();
        // Both lists pass through DefaultV.listV before indexing, and getMatchStatistics also
        // guards against null, so a missing list only yields empty slots.
        matchStatisticsList = DefaultV.listV(matchStatisticsList);
        matchResponseStatisticsList = DefaultV.listV(matchResponseStatisticsList);

        float[] winRates = new float[5];
        float[] responseRates = new float[5];
        float maxResponseRate = 0;

        // One background colour pair per slot, indexed by i like contentColors, so each array must
        // hold at least five entries.
        Point[] colorPoint = {
                new Point(Color.parseColor("#76ACFF"), Color.parseColor("#96BFFF")),
                new Point(Color.parseColor("#FF7D7D"), Color.parseColor("#EC6868")),
                new Point(Color.parseColor("#8F95FF"), Color.parseColor("#6E75E5")),
                new Point(Color.parseColor("#D778FF"), Color.parseColor("#9B59E0")),
                new Point(Color.parseColor("#90BDFF"), Color.parseColor("#54A3FF")),

        };
        int[] contentColors = {
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
        };
        for (int i = 0; i < 5; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            SpaceAnalysisBean.MatchStatistics matchStatistics = getMatchStatistics(matchStatisticsList, i);
            SpaceAnalysisBean.MatchStatistics matchResponseStatistics = getMatchStatistics(matchResponseStatisticsList, i);
            if (matchStatistics != null) {
                String name = !TextUtils.isEmpty(matchStatistics.getName()) ? matchStatistics.getName() : "";
                // A name longer than four characters is cut with SubStringUtil.subString(name, 4)
                // and gets "..." added. A name of four characters or fewer stays whole.
                if (name.length() > 4) {
                    name = SubStringUtil.subString(name, 4) + "...";
                }
                playBar.setWinName(name);
                playBar.setWinRate(matchStatistics.getWinRate());
                playBar.setWinCount(matchStatistics.getCount());
            }

            if (matchResponseStatistics != null) {
                String name = !TextUtils.isEmpty(matchResponseStatistics.getName()) ? matchResponseStatistics.getName() : "";
                if (name.length() > 4) {
                    name = SubStringUtil.subString(name, 4) + "...";
                }

                playBar.setResponseName(name);
                playBar.setResponseRate(matchResponseStatistics.getResponseRate());
                playBar.setResponseCount(matchResponseStatistics.getCount());
            }

            // A side with no entry or an empty name shows "-" instead of a blank label.
            if (TextUtils.isEmpty(playBar.getWinName())) {
                playBar.setWinName("-");
            }

            if (TextUtils.isEmpty(playBar.getResponseName())) {
                playBar.setResponseName("-");
            }


            playBar.setContentColor(contentColors[i]);
            playBar.setContentBGColor(colorPoint[i]);

            float winRate = StringParser.toFloat(playBar.getWinRate());
            float responseRate = StringParser.toFloat(playBar.getResponseRate());
            winRates[i] = winRate < 0 ? 0 : winRate;
            responseRates[i] = responseRate < 0 ? 0 : responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRates[i]);

            playBars.add(playBar);
        }

        // Same scaling as in getPlayBars: win rate divided by 100, and return rate divided by the
        // largest clamped return rate among the five, or 0 when that maximum is 0 or less.
        for (int i = 0; i < 5; i++) {
            MaterialPlayBar playBar = playBars.get(i);
            playBar.setWinPercent(winRates[i] / 100);
            playBar.setResponsePercent(maxResponseRate <= 0 ? 0 : (responseRates[i] / maxResponseRate));
        }
        return playBars;
    }

    /**
     * Finds the first non-null entry whose name equals name exactly. The bucket labels below must
     * therefore match the server's names character for character, including the ≤ and ≥ signs.
     */
    private SpaceAnalysisBean.OddsDistributions getOdds(List<SpaceAnalysisBean.OddsDistributions> oddsDistributions, String name) {
        if (oddsDistributions == null || oddsDistributions.isEmpty()) {
            return null;
        }
        for (SpaceAnalysisBean.OddsDistributions oddsDistribution : oddsDistributions) {
            if (oddsDistribution != null && name.equals(oddsDistribution.getName())) {
                return oddsDistribution;
            }
        }
        return null;
    }

    /**
     * Builds five odds bars, one per fixed odds range. A range that no entry matches keeps default
     * rates and shows as an empty bar.
     */
    private List<MaterialPlayBar> getOddsBars(SpaceAnalysisBean data) {
        List<MaterialPlayBar> playBars = new ArrayList<>();
        List<SpaceAnalysisBean.OddsDistributions> oddsDistributions = data.getOddsStatistics();
        if(oddsDistributions == null){
            oddsDistributions = new ArrayList<>();
        }
        // These labels are both the bar captions and the lookup keys that getOdds compares against
        // entry names.
        String[] names = new String[]{"\u22641.50", "1.51~1.80", "1.81~2.00", "2.01~2.20", "\u22652.21"};


        float[] winRates = new float[5];
        float[] responseRates = new float[5];
        float maxResponse = 0;

        for (int i = 0; i < 5; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            playBar.setWinName(names[i]);
            playBar.setResponseName(names[i]);
            playBar.setContentColor(Color.parseColor("#ffffff"));
            Point point = new Point(Color.parseColor("#76ACFF"), Color.parseColor("#96BFFF"));
            playBar.setContentBGColor(point);
            SpaceAnalysisBean.OddsDistributions oddsDistributionsItem = getOdds(oddsDistributions, names[i]);
            if (oddsDistributionsItem != null) {
                playBar.setWinRate(oddsDistributionsItem.getWinRate());
                playBar.setResponseRate(oddsDistributionsItem.getResponseRate());
                playBar.setWinCount(oddsDistributionsItem.getCount());
                playBar.setResponseCount(oddsDistributionsItem.getCount());
            }

            float winRate = StringParser.toFloat(playBar.getWinRate());
            float responseRate = StringParser.toFloat(playBar.getResponseRate());
            winRates[i] = winRate < 0 ? 0 : winRate;
            responseRates[i] = responseRate < 0 ? 0 : responseRate;
            maxResponse = Math.max(maxResponse, responseRates[i]);
            playBars.add(playBar);
        }

        // Applies the same two-step scaling as the other bar builders, using the maximum found in
        // the loop above.
        for (int i = 0; i < 5; i++) {
            MaterialPlayBar playBar = playBars.get(i);
            playBar.setWinPercent(winRates[i] / 100);
            playBar.setResponsePercent(maxResponse <= 0 ? 0 : (responseRates[i] / maxResponse));
        }

        return playBars;
    }

    /**
     * The view model turns the win, draw and loss counts into the result text, and that text fills
     * tvResult.
     */
    private void setMatechReuslt(SpaceAnalysisBean data) {
        tvResult.setText(mPresenter.setMatchchReuslt( data.getWinCount(), data.getDrawCount(), data.getLostCount()));

    }

    /**
     * Fills the three summary blocks, each of which holds a tv_rate and a tv_rank view. An empty
     * rate shows "0%" (the streak shows "0"), and an empty rank shows "-". Each rank text is a
     * prefix string, then the rank, then the closing bracket string.
     */
    private void setMatchRateAndRank(SpaceAnalysisBean data) {
        String winRate = TextUtils.isEmpty(data.getWinRate()) ? "0%" : data.getWinRate() + "%";

        String winRank = TextUtils.isEmpty(data.getWinRank()) ? "-" : data.getWinRank();
        ((TextView) layoutWin.findViewById(R.id.tv_rate)).setText(winRate);
        ((TextView) layoutWin.findViewById(R.id.tv_rank)).setText(getString(R.string.info_win_rate_rank)  + winRank + getString(R.string.info_middle_bracket));


        String responseRate = TextUtils.isEmpty(data.getResponseRate()) ? "0%" : data.getResponseRate() + "%";
        String responseRank = TextUtils.isEmpty(data.getResponseRank()) ? "-" : data.getResponseRank();
        ((TextView) layoutReturn.findViewById(R.id.tv_rate)).setText(responseRate);
        ((TextView) layoutReturn.findViewById(R.id.tv_rank)).setText(getString(R.string.info_in_return_rank)  + responseRank + getString(R.string.info_middle_bracket));


        // The streak count is shown as is, without the "%" suffix the two rates get.
        String continuousRed = TextUtils.isEmpty(data.getContinuousRed()) ? "0" : data.getContinuousRed();
        String maxStreakRank = TextUtils.isEmpty(data.getMaxStreakRank()) ? "-" : data.getMaxStreakRank();
        ((TextView) layoutRed.findViewById(R.id.tv_rate)).setText(continuousRed);
        ((TextView) layoutRed.findViewById(R.id.tv_rank)).setText(getString(R.string.info_lian_red_rank)  + maxStreakRank + getString(R.string.info_middle_bracket));


    }


    @Override
    protected void onRefreshData() {
        // Reloads this fragment's data, then posts 0 on the per-instance tab-switch channel, the
        // same post a filter confirm sends.
        initData();
        LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + hashCode(), Integer.class).post(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog if it is still open when the fragment is destroyed.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void initData() {
        // Requests analysis for the "WEEK" period. The user id passes through DefaultV.stringV
        // here but not in the getRecentResult call below.
        mPresenter.getAnalysisData(DefaultV.stringV(String.valueOf(personalInfo.getUserId())), "WEEK");
        mPresenter.getRecentResult(String.valueOf(personalInfo.getUserId()));
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Returns -1 before initView has found the match selector, and the selected match tab after
     * that.
     */
    public int getCurrentTab() {
        if (matchSelector == null) {
            return -1;
        }
        return matchSelector.getCurrentSelected();
    }

    /**
     * Returns -1 before initView has created the filter view, and the filter view's current
     * selection after that.
     */
    public int getCurrentFilter() {
        if (filterView == null) {
            return -1;
        }
        return filterView.getCurrentSelect();
    }
}
