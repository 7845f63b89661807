/*
 * Shows a basketball match's live tab. The top is a header with the per-period score table, team
 * comparison bars and an optional trend page in a WebView. Below it is a list that switches
 * between text-live phrases and statistics. initData reads the match from the arguments and calls
 * loadData, which asks BasketballMatchOutsVM for the score, phrases and team stats. The observers
 * registered in bindEvent turn each result into views and call showEvent, which decides what the
 * list shows from list, showList, statisticList and mCurrentCheckedId. Once the match has started,
 * a 60-second bus event re-requests the score and stats and asks only for phrases newer than the
 * head of list. A status push for this match can also start that polling later.
 */
package com.galvarel.app.score.ui.detail.fragment.basketball;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.data.BasketballMatchStatistics;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.BasketballStatic;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.activity.BasketballMatchActivity;
import com.galvarel.app.score.ui.detail.adapter.BasketballMatchPhraseAdapter;
import com.galvarel.app.score.ui.detail.vm.BasketballMatchOutsVM;
import com.galvarel.app.score.ui.detail.widget.FootballMatchArcView;
import com.galvarel.app.score.ui.detail.widget.LeftRightProgressView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class BasketballMatchOutsLiveFragment extends BaseRefreshFragment {
    /**
     * Page number and size for the single full phrase request in loadData. Later phrases arrive
     * only through the increase request in intervalLoad.
     */
    private static final int matchPhrasePage = 1;
    private static final int matchPhrasePageSize = 20;
    private String mHostTeamName;
    private String mGuestTeamName;
    private String mHostTeamLogo;
    private String mGuestTeamLogo;
    /**
     * Becomes true when polling is set up, either in initData or in matchStatusChanged.
     * matchStatusChanged checks it, so a later push does not subscribe to the 60-second event a
     * second time.
     */
    private boolean gameStarted = false;
    private PlaceholderView placeholder;

    private TextView tvHostContrastName, tvGuestContrastName;
    private MultTextView mtHeaderContrast, mtHostContrast, mtGuestContrast;
    private RadioGroup rgEventSwitch;

    private int mMatchId;
    /**
     * A matchStatusCode of 0 means initData loads once and does not poll. An mMatchStatus of 1
     * keeps the trend WebView hidden.
     */
    private int matchStatusCode;
    private int mMatchStatus;

    private RecyclerView rvLiveMsg;
    private SmartRefreshLayout smartRefreshLayout;
    private BasketballMatchPhraseAdapter mMatchPhraseAdapter;
    /**
     * list holds every phrase in the order received. showList holds only the phrases of
     * selectPeriod, with a type-1 menu item at index 0, and is rebuilt by getShowDataFromList.
     */
    private List<MatchPhraseBean> list = new ArrayList<>();
    private List<MultiItemEntity> showList = new ArrayList<>();
    private int selectPeriod = 0;

    private boolean isLive = false;
    /**
     * Filled by the staticsData observer. While it is not empty, showEvent keeps one type-4 header
     * item at index 0.
     */
    private List<MultiItemEntity> statisticList = new ArrayList<>();
    private WebView matchWebView;

    private BasketballMatchOutsVM basketballMatchOutsVM;

    private String trendAnimUrl;

    /**
     * The list starts on the text-live tab. The radio listener in bindEvent updates this id and
     * showEvent branches on it.
     */
    private int mCurrentCheckedId = R.id.rbTextLive;

    /**
     * loadCount counts the reload retries scheduled after WebView errors and stops them at 2.
     * loadFinished turns retries off once any page load has finished.
     */
    private int loadCount = 0;
    private boolean loadFinished = false;
    /**
     * Stays null until loadTrenAnimUrl runs with a URL, so the error callbacks schedule retries
     * only after that point.
     */
    private LifecycleHandler mHandler = null;

    public static BasketballMatchOutsLiveFragment newInstance(int matchId, int matchStatusCode, String hostTeamLogo, String guestTeamLogo, String hostTeamName, String guestTeamName) {
        BasketballMatchOutsLiveFragment matchOutsFragment = new BasketballMatchOutsLiveFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putInt("matchStatusCode", matchStatusCode);
        args.putString("hostTeamLogo", hostTeamLogo);
        args.putString("guestTeamLogo", guestTeamLogo);
        args.putString("hostTeamName", hostTeamName);
        args.putString("guestTeamName", guestTeamName);
        matchOutsFragment.setArguments(args);
        return matchOutsFragment;
    }

    /**
     * Stores the whole match under "matchItem". initData reads that key to fill the id, status
     * code, status, team names, logos and trend URL.
     */
    public static BasketballMatchOutsLiveFragment newInstance(MatchItemBean matchItem) {
        BasketballMatchOutsLiveFragment matchOutsFragment = new BasketballMatchOutsLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", matchItem);
        matchOutsFragment.setArguments(args);
        return matchOutsFragment;
    }

    @Override
    public void initVM() {
        basketballMatchOutsVM = getViewModel(BasketballMatchOutsVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_basketball_outs_live;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initView() {
        rvLiveMsg = findView(R.id.rv_live_msg);
        placeholder = findView(R.id.placeholder);
        smartRefreshLayout = findView(R.id.smart_refresh_layout);
        // Pull-to-refresh is on and load-more is off. Phrases come as one page plus the increments
        // that intervalLoad requests.
        initRefreshView();
        enableRefresh(true);
        enableLoadMore(false);
        // The adapter starts empty. showEvent and the menu callback hand it showList or
        // statisticList later.
        mMatchPhraseAdapter = new BasketballMatchPhraseAdapter(new LinkedList<>());
        rvLiveMsg.setAdapter(mMatchPhraseAdapter);
        // Runs when a period is picked in the type-1 menu item. It regroups list for that period
        // and shows the new showList straight away. The returned value is always null.
        mMatchPhraseAdapter.setClickMenu(new Function1<Integer, Integer>() {
            @Override
            public Integer invoke(Integer period) {
                getShowDataFromList(period);
                mMatchPhraseAdapter.setNewData(showList);
                return null;
            }
        });
        // The header is inflated before the footer. When showEvent finds layoutEmpty set,
        // layoutListTitle has therefore already been looked up.
        setHeader(rvLiveMsg);
        setFooter(rvLiveMsg);
    }

    /**
     * Sets selectPeriod and replaces showList with the phrases whose period matches. selectItem
     * collects each distinct period once, in order of first appearance, and is then reversed. For
     * example, periods [4,4,3,2,1] with period 3 give one phrase and the menu items [1,2,3,4]. The
     * type-1 menu item is added only when at least one phrase matches, so an unmatched period
     * leaves showList empty. The return value is always null.
     */
    Integer getShowDataFromList(Integer period) {
        selectPeriod = period;
        showList = new LinkedList<>();
        List<Integer> selectItem = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPeriod() == period) {
                showList.add(list.get(i));
            }
            if (!selectItem.contains(list.get(i).getPeriod())) {
                selectItem.add(list.get(i).getPeriod());
            }
        }
        // Reverses the order of first appearance. Phrases seen first come last in the menu.
        Collections.reverse(selectItem);
        if (showList.size() > 0) {
            MatchPhraseBean phraseBean = new MatchPhraseBean();
            phraseBean.setSelectIndex(period);
            phraseBean.setSelectItems(selectItem);
            phraseBean.setItemType(1);
            showList.add(0, phraseBean);
        }
        return null;
    }

    void loadTrenAnimUrl() {
        // Without a trend URL, no WebView setup happens and mHandler stays null.
        if (TextUtils.isEmpty(trendAnimUrl)) {
            return;
        }

        // The WebView lives in the list header, so setHeader must already have inflated
        // headerView.
        matchWebView = headerView.findViewById(R.id.matchEventWebView);
        WebSettings settings = matchWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // A transparent background, replaced just below with a dark colour when the dark skin is
        // active.
        matchWebView.setBackgroundColor(0);
        settings.setUseWideViewPort(true);

        // The delayed retries in the error callbacks run on this handler, which is bound to this
        // fragment's lifecycle.
        mHandler = new LifecycleHandler(this);

        boolean isDarkSkin = SkinUpdateManager.getInstance().isDarkSkin();
        if (isDarkSkin) {
            if (matchWebView != null) {
                matchWebView.setBackgroundColor(Color.parseColor("#2D2E30"));
            }
        }
        matchWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (matchWebView != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        matchWebView.setVisibility(mMatchStatus == 1 ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Once any page finishes, the error callbacks stop scheduling retries.
                loadFinished = true;
                if (SkinUpdateManager.getInstance().isDarkSkin() && view != null) {
                    // Under the dark skin, the script recolours the body and every element of
                    // class "box" to match the native dark background. The callback ignores the
                    // script's result.
                    view.evaluateJavascript("javascript:document.body.style.background='#2D2E30';" +
                            "document.body.style.color='#FFFFFF';" +
                            "var boxs = document.getElementsByClassName('box');" +
                            "for(var i=0;i<boxs.length;i++){ " +
                            "boxs[i].style.background='#2D2E30';" +
                            "boxs[i].style.color='#FFFFFF';" +
                            "}", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error cancels the load. It then follows the same hide-and-retry path as
                // onReceivedError.
                handler.cancel();
                if (matchWebView != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        matchWebView.setVisibility(View.GONE);
                        // A retry is scheduled 500 ms later only while no page has finished and
                        // fewer than 2 retries have been counted. After a first error, count 0
                        // schedules a retry that sets count 1. A second error schedules one more
                        // that sets count 2. A third error schedules nothing.
                        if (mHandler != null && !loadFinished && loadCount < 2) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The count rises when the retry runs, not when it is
                                    // scheduled.
                                    loadCount++;
                                    matchWebView.loadUrl(trendAnimUrl);
                                }
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Same rule as the SSL case: hide the view, then retry after 500 ms while not
                // finished and loadCount is below 2.
                super.onReceivedError(view, request, error);
                if (matchWebView != null) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        matchWebView.setVisibility(View.GONE);
                        if (mHandler != null && !loadFinished && loadCount < 2) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadCount++;
                                    matchWebView.loadUrl(trendAnimUrl);
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
        // Initial visibility, using the same mMatchStatus rule as onPageStarted.
        matchWebView.setVisibility(mMatchStatus == 1 ? View.GONE : View.VISIBLE);
        matchWebView.loadUrl(trendAnimUrl);
    }

    private View headerView, footerView, layoutEmpty, layoutListTitle;

    private FootballMatchArcView arcThrow, arcThrPnt, arcPnlTy;

    /**
     * Inflates the list header, attaches it through the adapter, and caches its child views for
     * updateMatchScore, bindEvent and showEvent. bindEvent dereferences rgEventSwitch, so it
     * relies on this method having run.
     */
    private void setHeader(RecyclerView rvLiveMsg) {
        if (null != headerView) rvLiveMsg.removeView(headerView);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_match_basketball_outs_live_header, rvLiveMsg, false);
        if (null != headerView) mMatchPhraseAdapter.removeHeaderView(headerView);
        mMatchPhraseAdapter.setHeaderView(headerView);

        tvHostContrastName = headerView.findViewById(R.id.tv_host_contrast_name);
        tvGuestContrastName = headerView.findViewById(R.id.tv_guest_contrast_name);
        mtHeaderContrast = headerView.findViewById(R.id.mt_header_contrast);
        mtHostContrast = headerView.findViewById(R.id.mt_host_contrast);
        mtGuestContrast = headerView.findViewById(R.id.mt_guest_contrast);
        rgEventSwitch = headerView.findViewById(R.id.rgEventSwitch);

        arcThrow = headerView.findViewById(R.id.arc_throw);
        arcThrPnt = headerView.findViewById(R.id.arc_thr_pnt);
        arcPnlTy = headerView.findViewById(R.id.arc_pnl_ty);
        layoutListTitle = headerView.findViewById(R.id.layout_list_title);
    }

    /**
     * Inflates the list footer. Its layout_empty view is what showEvent toggles when the current
     * tab has nothing to show.
     */
    private void setFooter(RecyclerView rvLiveMsg) {
        if (null != footerView) rvLiveMsg.removeView(footerView);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_match_basketball_outs_footer, rvLiveMsg, false);
        if (null != footerView) mMatchPhraseAdapter.removeFooterView(footerView);
        mMatchPhraseAdapter.setFooterView(footerView);

        layoutEmpty = footerView.findViewById(R.id.layout_empty);
    }

    /**
     * The two lists run in parallel with one string per column, and the last column is the current
     * total. Column labels are picked by the size of the host list. Size 6 gives four quarters,
     * overtime and total. Size 5 drops overtime. Size 4 gives two halves, overtime and total. Any
     * other size gives two halves and total.
     */
    private void updateMatchScore(List<String> hostContrastList, List<String> guestContrastList, String mHostTeamName, String mGuestTeamName) {
        List<StyleString> hostContrast = getStyleStrings(hostContrastList);
        List<StyleString> guestContrast = getStyleStrings(guestContrastList);
        if (hostContrastList.size() == 6) {
            mtHeaderContrast.setTexts(AppUtils.getString(R.string.score_1_jie),
                    AppUtils.getString(R.string.score_2_jie),
                    AppUtils.getString(R.string.score_3_jie),
                    AppUtils.getString(R.string.score_4_jie),
                    AppUtils.getString(R.string.score_ot),
                    AppUtils.getString(R.string.score_total_score));
            // With quarters, the half-score view in the activity appears once at least two leading
            // quarters have a score.
            SetTopHalfScoerTVVisibility(hostContrastList, 2);
        } else if (hostContrastList.size() == 5) {
            mtHeaderContrast.setTexts(AppUtils.getString(R.string.score_1_jie),
                    AppUtils.getString(R.string.score_2_jie),
                    AppUtils.getString(R.string.score_3_jie),
                    AppUtils.getString(R.string.score_4_jie),
                    AppUtils.getString(R.string.score_total_score));
            SetTopHalfScoerTVVisibility(hostContrastList, 2);
        } else if (hostContrastList.size() == 4) {
            mtHeaderContrast.setTexts(AppUtils.getString(R.string.score_shang_ban_chang),
                    AppUtils.getString(R.string.score_xia_ban_chang),
                    AppUtils.getString(R.string.score_ot),
                    AppUtils.getString(R.string.score_total_score));
            // With halves, a single scored leading period is enough to show the half-score view.
            SetTopHalfScoerTVVisibility(hostContrastList, 1);
        } else {
            mtHeaderContrast.setTexts(AppUtils.getString(R.string.score_shang_ban_chang),
                    AppUtils.getString(R.string.score_xia_ban_chang),
                    AppUtils.getString(R.string.score_total_score));
            SetTopHalfScoerTVVisibility(hostContrastList, 1);
        }
        // The guest team is shown in the first row, the host team (marked) in the second
        mtHostContrast.setTexts(guestContrast);
        mtGuestContrast.setTexts(hostContrast);
        tvHostContrastName.setText(mGuestTeamName);
        tvGuestContrastName.setText(mHostTeamName + "[主]");
    }

    /**
     * index starts at 1 and grows for each leading entry that is not "-". The view is shown when
     * index exceeds firsetIndex. For example, ["10","12","-","-","22"] with firsetIndex 2 gives
     * index 3, so the view is shown. ["-","-","-"] gives index 1, so it is hidden, leaving its
     * space in place.
     */
    void SetTopHalfScoerTVVisibility(List<String> hostContrastList, int firsetIndex) {
        // Counts the leading periods that already have a score
        int index = 1;
        for (int i = 0; i < hostContrastList.size(); i++) {
            if (!hostContrastList.get(i).equals("-"))
                index++;
            else
                break;
        }
        boolean visible = false;
        if (index > firsetIndex)
            visible = true;
        // The view is changed only when the host activity is a BasketballMatchActivity. Otherwise
        // this method has no effect.
        if (getActivity() instanceof BasketballMatchActivity) {
            ((BasketballMatchActivity) getActivity()).tvMatchHalfScore.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Pairs each cell with a colour. The last cell, the total, uses color_ff4343 read from plain
     * resources. Every other cell uses a skin-aware colour, a muted one for "-" and the normal
     * text colour for a score.
     */
    private List<StyleString> getStyleStrings(List<String> hostContrastList) {
        List<StyleString> hostContrast = new ArrayList<>();
        int listSize = hostContrastList.size();
        for (int i = 0; i < listSize; i++) {
            String content = hostContrastList.get(i);
            StyleString item;
            if (i == listSize - 1) {
                item = new StyleString(content, getResources().getColor(R.color.color_ff4343));
            } else if ("-".equals(content)) {
                item = new StyleString(content, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff));
            } else {
                item = new StyleString(content, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff));
            }
            hostContrast.add(item);
        }
        return hostContrast;
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Pull-to-refresh repeats the first load. The full phrase page replaces list, and the period
     * selection resets to the first phrase.
     */
    @Override
    protected void onRefreshData() {
        loadData();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        // Retrying from the error page shows loading again and repeats the three requests.
        placeholder.setPageErrorRetryListener(view -> {
            showPageLoading();
            loadData();
        });
        // Only a failed score request switches the page to its error state. Failures of the other
        // requests just end the loading indicators.
        basketballMatchOutsVM.getContrast().observe(this, new LiveDataObserver<BasketballScore>() {
            @Override
            public void onSuccess(BasketballScore data) {
                hideLoading();
                if (data != null) {
                    updateMatchScore(data);
                }
                showEvent();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
                showPageError("");
            }
        });
        basketballMatchOutsVM.getMatchPhrase().observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                hideLoading();
                // list is replaced even when the result is null or empty. The selected period
                // moves to the first phrase's period, so a reload discards the user's menu choice.
                list = data;
                if (data != null && data.size() > 0) {
                    // Once set, nothing shown here resets it. The list title therefore stays
                    // visible after an earlier non-empty result.
                    hasTextLive = true;
                    selectPeriod = data.get(0).getPeriod();
                    getShowDataFromList(selectPeriod);
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showEvent();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
            }
        });
        basketballMatchOutsVM.matchPhraseIncrease.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                // An increment is ignored when it is empty or when there is no base list to
                // prepend to.
                if (data == null || data.isEmpty() || list == null) {
                    return;
                }
                increaseMatchPhraseData(data);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showEvent();
                }
            }
        });
        basketballMatchOutsVM.staticsData.observe(this, new LiveDataObserver<List<BasketballMatchStatistics>>() {
            @Override
            public void onSuccess(List<BasketballMatchStatistics> data) {
                hideLoading();
                if (data != null && !data.isEmpty()) {
                    hasStatics = true;
                    // The same statisticList object is cleared and refilled rather than replaced.
                    // Clearing also drops the type-4 header, which showEvent adds back.
                    if (statisticList != null && !statisticList.isEmpty()) {
                        statisticList.clear();
                    }
                    statisticList.addAll(data);
                }
                showEvent();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
            }
        });
        basketballMatchOutsVM.getTeamStat().observe(this, new LiveDataObserver<BasketballStatic>() {
            @Override
            public void onSuccess(BasketballStatic data) {
                hideLoading();
                if (data != null) {
                    showTop3CompareData(data);
                }
                showEvent();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideLoading();
            }
        });
        // Switching tabs only records the checked id. showEvent then swaps the adapter's data.
        rgEventSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCurrentCheckedId = checkedId;
                showEvent();
            }
        });
    }

    /**
     * Fills the foul and timeout counts, showing "-" for null, and four left/right bars. The first
     * bar is three-pointers made × 3, the second is two-pointers made × 2, the third is penalty
     * points, and the fourth is a penalty hit rate. Any exception ends the update at the step that
     * threw, and fields already set keep their new values.
     */
    private void showTop3CompareData(BasketballStatic top3Data) {
        try {
            ((TextView) findView(R.id.tv_host_score)).setText(top3Data.getHostThisFoul() == null ? "-" : top3Data.getHostThisFoul() + "");
            ((TextView) findView(R.id.tv_guest_score)).setText(top3Data.getGuestThisFoul() == null ? "-" : top3Data.getGuestThisFoul() + "");
            ((TextView) findView(R.id.tv_host_pause)).setText(top3Data.getHostRemainingPause() == null ? "-" : top3Data.getHostRemainingPause() + "");
            ((TextView) findView(R.id.tv_guest_pause)).setText(top3Data.getGuestRemainingPause() == null ? "-" : top3Data.getGuestRemainingPause() + "");
            // All four bars take pro1's current width, so a call before layout passes 0.
            int progressWidth = findView(R.id.pro1).getWidth();
            ((LeftRightProgressView) findView(R.id.pro1)).initViews(progressWidth, "3分得分", top3Data.getHostThrPntMade() * 3, top3Data.getGuestThrPntMade() * 3);
            ((LeftRightProgressView) findView(R.id.pro2)).initViews(progressWidth, "2分得分", top3Data.getHostTwoPointMade() * 2, top3Data.getGuestTwoPointMade() * 2);
            ((LeftRightProgressView) findView(R.id.pro3)).initViews(progressWidth, "罚球得分", top3Data.getHostPnltyPoint(), top3Data.getGuestPnltyPoint());
            // With no penalty attempts on either side, the rate bar gets zero values and no text.
            if(top3Data.getGuestPnlty() == 0 && top3Data.getHostPnlty() == 0){
                ((LeftRightProgressView) findView(R.id.pro4)).initViews(progressWidth, "罚球命中%", 0, 0);
            }else {
                // The rate is in tenths of a percent, and each side's zero check keeps the
                // division by zero out. For example, 7 points from 9 attempts gives 7000 / 9 =
                // 777, shown as "77.7" after the float division by 10.
                int hostRes = top3Data.getHostPnlty()==0?0:top3Data.getHostPnltyPoint() * 1000 / top3Data.getHostPnlty();
                int guestRes = top3Data.getGuestPnlty()==0?0:top3Data.getGuestPnltyPoint() * 1000 / top3Data.getGuestPnlty();
                ((LeftRightProgressView) findView(R.id.pro4)).initViews(progressWidth, "罚球命中%", hostRes,guestRes, String.valueOf((float) hostRes/10), String.valueOf((float)guestRes/10));
            }
        } catch (Exception e) {

        }
    }

    private boolean hasTextLive;
    private boolean hasStatics;

    /**
     * Redraws the list for the current tab. It returns early until setFooter has run. The text tab
     * shows showList and marks it empty from list. The statistics tab first makes sure exactly one
     * type-4 header leads statisticList, so repeated calls do not stack headers.
     */
    private void showEvent() {
        if (null == layoutEmpty) {
            return;
        }
        if (R.id.rbTextLive == mCurrentCheckedId) {
            layoutEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            mMatchPhraseAdapter.setNewData(this.showList);
        } else if (R.id.rbStatistic == mCurrentCheckedId) {
            layoutEmpty.setVisibility(statisticList.isEmpty() ? View.VISIBLE : View.GONE);
            if (!statisticList.isEmpty()) {
                removeStatisticsHeader(statisticList);
                addStatisticsHeader(statisticList);
            }
            mMatchPhraseAdapter.setNewData(statisticList);
        }
        // The list title is hidden only while neither phrases nor statistics have ever arrived. In
        // that case the empty view is forced visible whatever the tab decided.
        layoutListTitle.setVisibility(!hasTextLive && !hasStatics ? View.GONE : View.VISIBLE);
        if (layoutListTitle.getVisibility() == View.GONE) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes index 0 only when it is an EventPhraseBean of type 4, meaning a header added
     * earlier. Statistic rows stay in place.
     */
    private void removeStatisticsHeader(List<MultiItemEntity> statisticList) {
        if (!statisticList.isEmpty() && statisticList.get(0) instanceof EventPhraseBean) {
            if (4 == (((EventPhraseBean) statisticList.get(0)).getItemType())) {
                statisticList.remove(0);
            }
        }
    }

    /**
     * The header row carries both teams' names and logos from the arguments and is inserted at
     * index 0.
     */
    private void addStatisticsHeader(List<MultiItemEntity> statisticList) {
        EventPhraseBean headerItem = new EventPhraseBean();
        headerItem.setItemType(4);
        headerItem.setHostTeamName(mHostTeamName);
        headerItem.setHostTeamLogo(mHostTeamLogo);
        headerItem.setGuestTeamName(mGuestTeamName);
        headerItem.setGuestTeamLogo(mGuestTeamLogo);
        statisticList.add(0, headerItem);
    }

    /**
     * Rebuilds list with the new phrases in front. The loop walks backwards so that list.remove(i)
     * never shifts an index still to be visited. It drops type-1 menu items and copies every other
     * phrase. Reversing restores the original order before the increment is prepended. For
     * example, old [A,B,C] with new [D] becomes [D,A,B,C]. The regroup keeps the user's
     * selectPeriod.
     */
    private void increaseMatchPhraseData(List<MatchPhraseBean> data) {
        List<MatchPhraseBean> tempList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            MultiItemEntity itemEntity = list.get(i);
            if (!(itemEntity instanceof MatchPhraseBean)) {
                continue;
            }
            MatchPhraseBean item = (MatchPhraseBean) itemEntity;
            if (item.getItemType() == 1) {
                list.remove(i);
            } else {
                tempList.add(item);
            }
        }
        Collections.reverse(tempList);
        tempList.addAll(0, data);
        list = tempList;
        getShowDataFromList(selectPeriod);
        showEvent();
    }

    /**
     * Builds the parallel score lists for updateMatchScore, with team1 going to the host list.
     * Periods 1 and 2 always add a cell, using "-" when missing. Periods 3 and 4 are added only
     * when getPeriodType() is 4. Overtime is added only when present, with no placeholder, and the
     * current total always adds a cell. The sizes are therefore 3 or 4 without quarters and 5 or 6
     * with them, matching the label choice in updateMatchScore.
     */
    private void updateMatchScore(BasketballScore data) {
        List<String> hostContrastList = new ArrayList<>();
        List<String> guestContrastList = new ArrayList<>();
        MatchScheduleTodayPeriodItemBean body1 = data.getPeriod1();

        if (body1 != null) {
            String team1 = body1.getTeam1() + "";
            String team2 = body1.getTeam2() + "";

            hostContrastList.add(team1);
            guestContrastList.add(team2);
        } else {
            hostContrastList.add("-");
            guestContrastList.add("-");
        }
        MatchScheduleTodayPeriodItemBean body2 = data.getPeriod2();

        if (body2 != null) {
            String team1 = body2.getTeam1() + "";
            String team2 = body2.getTeam2() + "";
            hostContrastList.add(team1);
            guestContrastList.add(team2);
        } else {
            hostContrastList.add("-");
            guestContrastList.add("-");
        }
        int periodTye = data.getPeriodType();
        if (4 == periodTye) {
            MatchScheduleTodayPeriodItemBean body3 = data.getPeriod3();

            if (body3 != null) {
                String team1 = body3.getTeam1() + "";
                String team2 = body3.getTeam2() + "";
                hostContrastList.add(team1);
                guestContrastList.add(team2);
            } else {
                hostContrastList.add("-");
                guestContrastList.add("-");
            }

            MatchScheduleTodayPeriodItemBean body4 = data.getPeriod4();

            if (body4 != null) {
                String team1 = body4.getTeam1() + "";
                String team2 = body4.getTeam2() + "";
                hostContrastList.add(team1);
                guestContrastList.add(team2);
            } else {
                hostContrastList.add("-");
                guestContrastList.add("-");
            }
        }
        // Overtime has no "-" placeholder. A missing overtime shortens the list by one, which
        // changes the header labels.
        MatchScheduleTodayPeriodItemScoreBean body5 = data.getOvertime();

        if (body5 != null) {
            String team1 = body5.getTeam1() + "";
            String team2 = body5.getTeam2() + "";
            hostContrastList.add(team1);
            guestContrastList.add(team2);
        }

        MatchScheduleTodayPeriodItemScoreBean body6 = data.getCurrent();
        if (body6 != null) {
            String team1 = body6.getTeam1() + "";
            String team2 = body6.getTeam2() + "";
            hostContrastList.add(team1);
            guestContrastList.add(team2);
        } else {
            hostContrastList.add("-");
            guestContrastList.add("-");
        }
        if (hostContrastList.size() > 0 || guestContrastList.size() > 0) {
            updateMatchScore(hostContrastList, guestContrastList, mHostTeamName, mGuestTeamName);
        }
    }

    /**
     * Held in fields so the same observer instances are registered with the bus.
     */
    private Observer<PushStatus> statusObserver = pushStatus -> {
        if (pushStatus != null) {
            matchStatusChanged(pushStatus);
        }
    };

    /**
     * A dispatch push is converted into a PushStatus carrying only the match id and status, so
     * both channels share matchStatusChanged.
     */
    private Observer dispatchMatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> {
        if (dispatchMatchBean != null) {
            PushStatus pushStatus = new PushStatus();
            pushStatus.setStatus(dispatchMatchBean.getMatchStatus());
            pushStatus.setMatchId(dispatchMatchBean.getMatchId());
            matchStatusChanged(pushStatus);
        }
    };

    @Override
    protected void initData() {
        // Only the "matchItem" argument is read here. Without it the id stays 0, the status code
        // stays 0 and the trend URL stays null.
        placeholder.showLoading();
        Bundle bundle = getArguments();
        if (null != bundle) {
            MatchItemBean matchItemBean = bundle.getParcelable("matchItem");
            if (null != matchItemBean) {
                mMatchId = matchItemBean.getMatchId();
                matchStatusCode = matchItemBean.getMatchStatusCode();
                mHostTeamName = matchItemBean.getHostTeamName();
                mGuestTeamName = matchItemBean.getGuestTeamName();
                mHostTeamLogo = matchItemBean.getHostTeamLogo();
                mGuestTeamLogo = matchItemBean.getGuestTeamLogo();
                trendAnimUrl = matchItemBean.getTrendAnim();
                mMatchStatus = matchItemBean.getMatchStatus();
            }
        }
        // Status code 0 gives one load and no polling. Any other code loads and polls, and isLive
        // is set unless the code is 100 or one of 40 to 43.
        if (matchStatusCode == 0) {
            loadData();
        } else {
            gameStarted = true;
            loadData();
            intervalLoad();
            if (matchStatusCode != 100
                    && matchStatusCode != 40
                    && matchStatusCode != 41
                    && matchStatusCode != 42
                    && matchStatusCode != 43) {
                isLive = true;
            }
        }
        // Push observers are registered before the trend page starts loading. A status push can
        // therefore start polling for a match that was at status code 0 when opened.
        addLiveEventBusObserve();
        loadTrenAnimUrl();
    }

    private void addLiveEventBusObserve() {
        // Registers this match id with the push parser, passing the constant 2, before observing
        // the single-match status and dispatch channels.
        ImPushParser.registerSingleMatch(2, mMatchId);
        LiveEventBus.get("status_basketball_single", PushStatus.class)
                .observe(BasketballMatchOutsLiveFragment.this, statusObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class)
                .observe(BasketballMatchOutsLiveFragment.this, dispatchMatchObserver);
    }

    /**
     * Acts only on pushes for this match id, and statuses other than 2, 3 and 4 are ignored.
     * Status 4 clears isLive. Status 2 or 3 starts loading and polling if that has not happened
     * yet. isLive ends true for 2 and false for 3.
     */
    private void matchStatusChanged(PushStatus pushStatus) {
        if (mMatchId == pushStatus.getMatchId() && pushStatus.getStatus() == 4) {
            isLive = false;
        } else if (mMatchId == pushStatus.getMatchId() && (pushStatus.getStatus() == 2 || pushStatus.getStatus() == 3)) {
            isLive = false;
            // Without this guard, each push of status 2 or 3 would call intervalLoad again. Each
            // call adds another observer of the 60-second event and so multiplies the requests.
            if (!gameStarted) {
                gameStarted = true;
                loadData();
                intervalLoad();
            }
            if (2 == pushStatus.getStatus()) {
                isLive = true;
            }
        }
    }

    /**
     * Requests the score, the first phrase page and team stats together. The results arrive
     * through the observers in bindEvent, in whatever order they finish.
     */
    private void loadData() {
        basketballMatchOutsVM.loadBasketballContrast(mMatchId);
        basketballMatchOutsVM.loadMatchPhrase(mMatchId, matchPhrasePage, matchPhrasePageSize);
        basketballMatchOutsVM.loadBasketballTeamStat(mMatchId);
    }

    /**
     * Each tick of the 60-second event re-requests the score and team stats. While list is empty,
     * no phrase request is made, and phrases appear again only after a full load such as
     * pull-to-refresh.
     */
    private void intervalLoad() {
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class)
                .observe(BasketballMatchOutsLiveFragment.this, timeToRefreshScoreDataEvent -> {
                    if (basketballMatchOutsVM == null) {
                        return;
                    }
                    basketballMatchOutsVM.loadBasketballContrast(mMatchId);
                    basketballMatchOutsVM.loadBasketballTeamStat(mMatchId);
                    if (list != null && !list.isEmpty()) {
                        // Requests phrases newer than the first non-menu item
                        for (MultiItemEntity itemEntity : list) {
                            if (!(itemEntity instanceof MatchPhraseBean)) {
                                continue;
                            }
                            MatchPhraseBean item = (MatchPhraseBean) itemEntity;
                            if (item.getItemType() != 1) {
                                // The id of the first non-menu phrase is the starting point for
                                // the increase request. The break keeps it to one phrase request
                                // per tick.
                                int firstId = item.getId();
                                basketballMatchOutsVM.loadMatchPhraseIncrease(mMatchId, firstId);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Ends both the page loading placeholder and the pull-to-refresh spinner, since either may
     * have started the request.
     */
    private void hideLoading() {
        hidePageLoading();
        stopRefresh();
    }

}
