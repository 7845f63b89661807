/*
 * Hosts a tabbed score screen for one sport: subclasses supply the tab fragments, titles and sport
 * type, and initData binds them to a ViewPager and tab bar. Each page change stores the index in
 * itemIndex, pushes sport, status, date and list index into MatchHomeDataManager, refreshes the
 * chosen BaseScoreListFragment, and posts tab and filter bus events. A badge shows the
 * followed-match count; it is recounted from FollowedRepository on a background thread when a
 * collect event arrives or the attention list loads, and it is hidden while the attention tab is
 * selected.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.AttentionCountEvent;
import com.galvarel.app.score.common.event.MatchAttentionEvent;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.score.ScoreUtils;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply tabs, titles and sport type; attIndex and hotIndex default to 5 and 1 and can
 * be overridden when the tab order differs.
 */
public abstract class BaseIndexFragment extends BaseFragment {

    private ViewPager viewPagerScore;
    private SlidingTabLayout slidingTabLayout;
    private TextView attentionCountTv;
    private PlaceholderView placeholder;
    protected FollowedVM followedVM;
    private Handler handler;
    /**
     * Kept in the same order as titles; both lists are cleared and refilled in initData, and
     * itemIndex indexes into both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageView ivMatchFilter;
    /**
     * Position of the selected page, written only in onPageSelected; it starts at 0 to match
     * setCurrentItem(0) in initData.
     */
    private int itemIndex = 0;
    /**
     * On logout the badge is hidden, and attention data is reloaded without a loading state unless
     * the attention tab is the one showing.
     */
    private Observer<LogoutEvent> logoutEventBusObserver = logoutEvent -> {
        setAttentionCountTvVisible(false);
        if (itemIndex != attIndex()) {
            followedVM.getMatchAttention(getSportType(), getSortType(), getLayoutId(), RefreshType.NO_LOADING);
        }
    };
    /**
     * Same silent reload as on logout, skipped while the attention tab is selected; the badge is
     * left as it is here.
     */
    private Observer<UserInfo> loginEventBusObserver = userInfo -> {
        if (itemIndex != attIndex()) {
            followedVM.getMatchAttention(getSportType(), getSortType(), getLayoutId(), RefreshType.NO_LOADING);
        }
    };


    /**
     * The returned order defines page positions, and the position checks in onPageSelected,
     * attIndex and hotIndex depend on that order.
     */
    protected abstract List<BaseScoreListFragment> getFragments();

    /**
     * Must line up one-to-one with getFragments, because the adapter and the tab bar pair titles
     * with pages by index.
     */
    protected abstract List<String> getTitles();

    protected abstract List<ScoreLeagueTabBean> getTitlesLeague();

    protected abstract boolean showSettingBtn();

    /**
     * Sport code compared against 1 and 2 in the page logic; for sport 1, initData skips the
     * initial attention fetch.
     */
    protected abstract int getSportType();

    /**
     * Maps the stored match-sort setting to the sort argument for attention requests: true gives
     * 1, false gives 2.
     */
    protected int getSortType() {
        return
                Constants.ScoreSetConstant.Companion_2
                        .getMatch_sort() ? 1 : 2;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.head_football_tab_1;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Creates the lifecycle-bound handler and followedVM; the observers, initData and the delayed
     * offscreen-limit change all use these, so they must exist before any of those run.
     */
    @Override
    protected void initVM() {
        super.initVM();
        handler = new LifecycleHandler(this);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    protected void initView() {
        getView().setBackgroundColor(0);
        getView().setBackgroundColor(AppUtils.getColor(R.color.transparent));
        viewPagerScore = (ViewPager) findView(R.id.viewPagerScore);
        slidingTabLayout = (SlidingTabLayout) findView(R.id.slidingTabLayout);
        slidingTabLayout.setSnapOnTabClick(true);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        attentionCountTv = (TextView) findView(R.id.attentionCountTv);
        ivMatchFilter = (ImageView) findView(R.id.ivMatchFilter);
        View settingTv = findView(R.id.tvSet);
        // INVISIBLE rather than GONE keeps the button's space in the layout when a subclass hides
        // it.
        settingTv.setVisibility(showSettingBtn() ? View.VISIBLE : View.INVISIBLE);
        settingTv.setOnClickListener(v -> {
            ScoreUtils.gotoMatchSettings(getSportType(), getActivity());
        });

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Each tab click posts true on KEY_SCORE_FOOT_BASKET_TOAST; reselecting the
                // current tab posts nothing.
                LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").post(true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

    }

    @Override
    protected void bindEvent() {
        // Every bus observer below uses this fragment as its lifecycle owner, so they stop along
        // with it.
        LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class)
                .observe(this, new Observer<MatchAttentionEvent>() {
                    @Override
                    public void onChanged(MatchAttentionEvent matchAttentionEvent) {
                        matchAttentionEvent(matchAttentionEvent);
                    }
                });

        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                .observe(this, new Observer<AttentionCountEvent>() {
                    @Override
                    public void onChanged(AttentionCountEvent matchAttentionEvent) {
                        attentionCountEvent(matchAttentionEvent);
                    }
                });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, logoutEventBusObserver);

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, loginEventBusObserver);

        // A follow or unfollow elsewhere triggers a fresh local recount instead of using a count
        // pushed by the event.
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class)
                .observe(this, new Observer<MatchCollectEvent>() {
                    @Override
                    public void onChanged(MatchCollectEvent matchCollectEvent) {
                        loadLocalAttentionCount();
                    }
                });
        LiveEventBus.get("inthe_score", Boolean.class).observe(this, aBoolean -> {
            // A null payload is treated as false before it reaches MatchHomeDataManager.
            if (aBoolean == null) aBoolean = false;
            MatchHomeDataManager.getInstance().setClickScore(aBoolean);
        });
        viewPagerScore.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // For sport 1, positions 0, 1, 2 and 5 post true on KEY_FOOTBALL_TAB_CHANGE and
                // every other position posts false; other sports always post false.
                if (
                        getSportType() == 1 && (position == 0 || position == 1 || position == 2 || position == 5)
                ) {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
                } else {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
                }
                // Persists the chosen position under this key so it can be read back later.
                SpUtil.put("KEY_MAIN_SCORE_FOOTBALL_TBA_SELECTED", position);
                Fragment fragment = fragments.get(position);
                // Set before the status mapping and badge checks below, which compare against it
                // through attIndex and isNeedIvMatchFilter.
                itemIndex = position;
                // Posts true only while the first tab is showing.
                LiveEventBus.get("SCORE_HOT_TENNIS_FLAG", Boolean.class).post(position == 0);
                if (fragment != null && fragment instanceof BaseScoreListFragment) {
                    String matchDate = ((BaseScoreListFragment) fragment).getCurrentDate();
                    MatchHomeDataManager.getInstance().getCurrMatchBean().currIndex = ((BaseScoreListFragment) fragment).index;
                    MatchHomeDataManager.getInstance().setSportType(getSportType());
                    // Status codes for sports 1 and 2: position 0 gives 0, 1 gives 5, 2 gives 2, 3
                    // gives 1 and 4 gives 3; position 5 or higher keeps the previous status. For
                    // example, moving to the third football tab (position 2) sets status 2.
                    if (getSportType() == 1 || getSportType() == 2) {
                        if (position == 0) {
                            MatchHomeDataManager.getInstance().setSportStatus(0);
                        } else if (position == 2) {
                            MatchHomeDataManager.getInstance().setSportStatus(2);
                        } else if (position == 3) {
                            MatchHomeDataManager.getInstance().setSportStatus(1);
                        } else if (position == 4) {
                            MatchHomeDataManager.getInstance().setSportStatus(3);
                        } else if (position == 1) {
                            MatchHomeDataManager.getInstance().setSportStatus(5);
                        }
                    } else {
                        // Other sports: positions 0 and 1 give 0, 2 gives 1 and 3 gives 3; any
                        // other position keeps the previous status.
                        if (position == 0 || position == 1) {
                            MatchHomeDataManager.getInstance().setSportStatus(0);

                        } else if (position == 2) {
                            MatchHomeDataManager.getInstance().setSportStatus(1);
                        } else if (position == 3) {
                            MatchHomeDataManager.getInstance().setSportStatus(3);
                        }
                    }
                    // The date is read from the selected list fragment and set in the manager
                    // before refreshData runs, so the manager matches the list being refreshed.
                    MatchHomeDataManager.getInstance().setMatchDate(matchDate);
                    ((BaseScoreListFragment) fragment).refreshData(RefreshType.TAB_LOADING);
                    // Runs after itemIndex is updated, so the filter-button check sees the new
                    // tab.
                    notifyByTabChangeToIvMatchFilter();
                }
                // On the attention tab the badge is hidden and the filter event posts false; on
                // other tabs the badge shows only if its text is non-blank and not "0", so "3" or
                // "99+" show it.
                if (position == attIndex()) {
                    setAttentionCountTvVisible(false);
                    LiveEventBus.get("KEY_MatchFilterEvent1").post(false);
                } else {
                    LiveEventBus.get("KEY_MatchFilterEvent1").post(true);
                    String num = attentionCountTv.getText().toString();
                    if (!TextUtils.isEmpty(num) && num.trim().length() > 0 && !"0".equals(num)) {
                        setAttentionCountTvVisible(true);
                    } else {
                        setAttentionCountTvVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Returning true hides the badge permanently and makes isNeedIvMatchFilter true on every tab.
     */
    public boolean isLeagueTab() {
        return false;
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();
        followedVM.attentionDataList.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchScheduleListItemBeans) {
                loadLocalAttentionCount();
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                super.onFailed(errCode, errMessage);
            }
        });
    }

    @Override
    protected void initData() {
        titles.clear();
        fragments.clear();
        titles.addAll(getTitles());
        fragments.addAll(getFragments());
        CommonFragmentStateAdapter fragmentStateAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPagerScore.setAdapter(fragmentStateAdapter);
        slidingTabLayout.setViewPager(viewPagerScore, titles);
        viewPagerScore.setCurrentItem(0, false);
        loadLocalAttentionCount();
        // After 500 ms the offscreen limit becomes the tab count, so each page stays attached once
        // it is built; for example, 6 tabs give a limit of 6.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPagerScore.setOffscreenPageLimit(fragments.size());
            }
        }, 500);
        // Sport 1 skips this initial fetch; other sports request attention data silently, with -1
        // as the third argument.
        if (getSportType() != 1) {
            followedVM.getMatchAttention(getSportType(),
                    getSortType(),
                    -1,
                    RefreshType.NO_LOADING
            );
        }
    }

    @SuppressLint("CheckResult")
    protected void loadLocalAttentionCount() {
        Observable.just("")
                .subscribeOn(Schedulers.single())
                .map(new Function<String, List<String>>() {
                    @Override
                    public List<String> apply(String str) throws Exception {
                        // Only one of userId and deviceId is filled, depending on login state; the
                        // other stays empty.
                        String userId = "";
                        String deviceId = "";
                        if (LoginManager.getUserInfo() != null) {
                            userId = BaseHttpApi.loadUserId();
                        } else {
                            deviceId = BaseHttpApi.getDeviceId();
                        }
                        List<String> idList = FollowedRepository.findFollowedAll(userId, deviceId, getSportType());
                        return idList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> ids) throws Exception {
                        int count = ids == null ? 0 : ids.size();
                        updateAttentionCount(count);
                    }
                });
    }


    @Override
    protected void processClick(View v) {

    }


    /**
     * Position of the attention tab, default 5; used to hide the badge and to decide whether the
     * filter button is needed.
     */
    protected int attIndex() {
        return 5;
    }

    /**
     * Position of the hot tab, default 1; used only by isNeedIvMatchFilter.
     */
    protected int hotIndex() {
        return 1;
    }

    /**
     * Jumps back to the first page when an attention event for this sport arrives; events for
     * other sports are ignored.
     */
    public void matchAttentionEvent(MatchAttentionEvent event) {
        if (event.matchType == getSportType()) {
            viewPagerScore.setCurrentItem(0, false);
        }
    }

    /**
     * Accepts only counts for this sport that have leagueId -1; the null check skips events that
     * arrive before initView finds the badge view.
     */
    public void attentionCountEvent(AttentionCountEvent event) {
        if (event.type == getSportType() && attentionCountTv != null
                && event.leagueId == -1
        ) {
            updateAttentionCount(event.count);
        }
    }

    /**
     * Shows the badge for positive counts unless the attention tab is selected, and caps the text:
     * 150 shows "99+", 42 shows "42", and 0 hides the badge but still sets the text to "0".
     */
    protected void updateAttentionCount(int count) {
        if (count > 0) {
            if (itemIndex != attIndex()) {
                setAttentionCountTvVisible(true);
            } else {
                setAttentionCountTvVisible(false);
            }
        } else {
            setAttentionCountTvVisible(false);
        }
        if (count > 99) {
            attentionCountTv.setText("99+");
        } else {
            attentionCountTv.setText(String.valueOf(count));
        }
        if (count <= 0) {
            setAttentionCountTvVisible(false);
        }
    }

    /**
     * Final gate for badge visibility: it becomes visible only when list collection is enabled in
     * the config and isLeagueTab is false, and otherwise it is set to GONE. It does nothing before
     * the view is found.
     */
    private void setAttentionCountTvVisible(boolean flag) {
        if (attentionCountTv != null) {
            if (MatchFootballConfig.isShowListCollect() && !isLeagueTab()) {
                if (flag) {
                    attentionCountTv.setVisibility(View.VISIBLE);
                } else {
                    attentionCountTv.setVisibility(View.GONE);
                }
            } else {
                attentionCountTv.setVisibility(View.GONE);
            }
        }
    }

    public int getCurItemIndex() {
        return this.itemIndex;
    }

    /**
     * Returns null when itemIndex is past the end of the list, for example before initData fills
     * it.
     */
    public Fragment getCurFragment() {
        if (fragments.size() <= itemIndex) {
            return null;
        }
        return fragments.get(itemIndex);
    }


    public View getTabView() {
        return slidingTabLayout;
    }

    /**
     * Returns null under the same condition as getCurFragment.
     */
    public String getTabText() {
        if (titles.size() <= itemIndex) {
            return null;
        }
        return titles.get(itemIndex);
    }


    /**
     * Posts false on key_hide_filter_button when the current tab needs the filter icon, and true
     * otherwise.
     */
    public void notifyByTabChangeToIvMatchFilter() {
        if (isNeedIvMatchFilter()) {
            LiveEventBus.get("key_hide_filter_button").post(false);
        } else {
            LiveEventBus.get("key_hide_filter_button").post(true);

        }
    }

    /**
     * True on the attention tab or the hot tab, or on every tab when isLeagueTab returns true.
     */
    public boolean isNeedIvMatchFilter() {
        return itemIndex == attIndex() || itemIndex == hotIndex() || isLeagueTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the tab bar with VibratorManager again on each resume.
        VibratorManager.INSTANCE.addVibratorView(slidingTabLayout);
    }
}
