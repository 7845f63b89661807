/*
 * Shows one tennis match's statistics as a table of host-versus-guest rows. The player names and
 * blurred logos come from the MatchItemBean passed to newInstance, and a second-player row is
 * hidden when its name is empty. The data is requested by match id from TennisMatchStatisticsVM,
 * on first load and again on pull-to-refresh. Its LiveData result drives the title tabs, whose
 * numeric tags pick which list entry setAdperData turns into table rows. initVM must run before
 * initData and bindEvent, and matchItemBean must be set before the view is created.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.entity.TennisMatchStatisticsBean;
import com.galvarel.app.base.baselib.api.entity.TennisMatchStatisticsUD;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisStat;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.TennisMatchStatisticsAdapter;
import com.galvarel.app.score.ui.detail.vm.TennisMatchStatisticsVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class TennisMatchStatisticsFragment extends BaseRefreshFragment {
    /**
     * Set only through newInstance or setMatchItemBean. initView, initData and loadMatchData
     * dereference it without a null check.
     */
    MatchItemBean matchItemBean;

    /**
     * Factory that stores the match on the new instance, so the match is available once the
     * lifecycle callbacks run.
     */
    public static TennisMatchStatisticsFragment newInstance(MatchItemBean matchItem) {
        TennisMatchStatisticsFragment fragment = new TennisMatchStatisticsFragment();
        fragment.setMatchItemBean(matchItem);
        return fragment;
    }

    public void setMatchItemBean(MatchItemBean matchItemBean) {
        this.matchItemBean = matchItemBean;
    }

    private PlaceholderView placeholderView;
    /**
     * Created in initVM. loadMatchData and bindEvent rely on it already existing.
     */
    private TennisMatchStatisticsVM tennisMatchOutsVM;
    private SmartRefreshLayout smartRefreshLayout;
    RecyclerView rc_statis;
    TennisMatchStatisticsAdapter tennisMatchOutsAdapter;

    @Override
    protected void initVM() {
        super.initVM();
        // Calls getActivity() twice, so this only works once the fragment is attached to its
        // activity.
        tennisMatchOutsVM = new TennisMatchStatisticsVM(getActivity().getApplication(), this, getActivity().getSupportFragmentManager());
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_tennis_statistics;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        rc_statis = (RecyclerView) findView(R.id.rc_statis);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_statis.setLayoutManager(linearLayoutManager);
        tennisMatchOutsAdapter = new TennisMatchStatisticsAdapter();
        rc_statis.setAdapter(tennisMatchOutsAdapter);

        // Each player slot is filled only when its name is non-empty. Otherwise the layout keeps
        // its default image and text.
        if (!TextUtils.isEmpty(matchItemBean.getHostTeamName())) {
            ImgLoadUtil.loadPlayerBgImageBlur(getContext(), matchItemBean.getHostTeamLogo(), (ImageView) findView(R.id.v_hostTeamLogo));
            ((TextView) findView(R.id.tv_host_name)).setText(matchItemBean.getHostTeamName());
        }

        if (!TextUtils.isEmpty(matchItemBean.getHostTeamName2())) {
            ImgLoadUtil.loadPlayerBgImageBlur(getContext(), matchItemBean.getHostTeamLogo2(), (ImageView) findView(R.id.v_hostTeamLogo2));
            ((TextView) findView(R.id.tv_host_name2)).setText(matchItemBean.getHostTeamName2());
        } else {
            // No second host player (singles): hide the whole player row
            LinearLayout linearLayout = (LinearLayout) findView(R.id.v_hostTeamLogo2).getParent().getParent();
            // Climbs two parents up from the logo view and casts the result to LinearLayout. If
            // the layout's nesting changes, this cast throws ClassCastException.
            linearLayout.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(matchItemBean.getGuestTeamName())) {
            ImgLoadUtil.loadPlayerBgImageBlur(getContext(), matchItemBean.getGuestTeamLogo(), (ImageView) findView(R.id.v_guestTeamLogo));
            ((TextView) findView(R.id.tv_guest_name)).setText(matchItemBean.getGuestTeamName());
        }

        if (!TextUtils.isEmpty(matchItemBean.getGuestTeamName2())) {
            ImgLoadUtil.loadPlayerBgImageBlur(getContext(), matchItemBean.getGuestTeamLogo2(), (ImageView) findView(R.id.v_guestTeamLogo2));
            ((TextView) findView(R.id.tv_guest_name2)).setText(matchItemBean.getGuestTeamName2());
        } else {
            // The guest row is reached from the name TextView rather than the logo, so that view
            // must also sit two levels below the row LinearLayout.
            LinearLayout linearLayout = (LinearLayout) findView(R.id.tv_guest_name2).getParent().getParent();
            linearLayout.setVisibility(View.GONE);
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
        // Refresh repeats the same request without the match-status check that initData makes.
        loadMatchData();
    }

    private void loadMatchData() {
        tennisMatchOutsVM.getTenisMatchStatis(matchItemBean.getMatchId());
    }

    @Override
    protected void bindEvent() {
        // Runs on every emission and re-binds each tab's listener. setOnClickListener keeps only
        // the newest listener, so handlers do not pile up.
        tennisMatchOutsVM.tenisMatchStatis.observe(this, listLiveDataResult -> {
            List<TennisMatchStatisticsBean> datas = listLiveDataResult.getData();
            // getData() is used without a null check. An empty list shows the empty page and
            // leaves the tabs as they were.
            int size = datas.size();
            if (size == 0) {
                showPageEmpty("暂无数据");
                return;
            }
            hidePage();
            LinearLayout ll_titleBar = (LinearLayout) findView(R.id.ll_titleBar);
            for (int i = 0; i < ll_titleBar.getChildCount(); i++) {

                // Each tab's tag must be an integer string; a missing tag or a non-numeric one
                // throws. Example: with size 3, tabs tagged 0, 1 and 2 are shown and any tab
                // tagged 3 or higher is hidden.
                int index = Integer.parseInt(ll_titleBar.getChildAt(i).getTag().toString());
                if (index > size - 1) {
                    ll_titleBar.getChildAt(i).setVisibility(View.GONE);
                } else {
                    ll_titleBar.getChildAt(i).setVisibility(View.VISIBLE);

                }
                // The click handler captures this emission's datas, so after a new result arrives,
                // a tap uses the new list.
                ll_titleBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First resets every tab to the unselected background and text colour,
                        // then highlights only the tapped one. Each tab must be a LinearLayout
                        // whose first child is a TextView.
                        for (int i = 0; i < ll_titleBar.getChildCount(); i++) {
                            TextView view = (TextView) ((LinearLayout) ll_titleBar.getChildAt(i)).getChildAt(0);
                            ((LinearLayout) view.getParent()).setBackgroundResource(R.color.skin_f8faff_transparent);
                            SkinCompatResources.setTextViewColor(view, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                        }
                        TextView clickedTitle = (TextView) ((LinearLayout) v).getChildAt(0);

                        ((LinearLayout) clickedTitle.getParent()).setBackgroundResource(R.color.skin_ffffff_1effffff);
                        clickedTitle.setTextColor(AppUtils.getColor(R.color.color_theme_text_color));
                        // The tapped tab's tag becomes the index into datas. Tabs whose tag is
                        // past the end are hidden, and setAdperData guards the index as well.
                        setAdperData(datas, Integer.parseInt(v.getTag().toString()));

                    }
                });
            }

            // The tab tagged 1 is shown first, not index 0. If datas has only one entry,
            // the tab tagged 0 is shown instead.
            setAdperData(datas, size > 1 ? 1 : 0);

        });

    }

    /**
     * Turns datas.get(index) into sixteen rows in a fixed display order. Each row holds a label,
     * the host value, the guest value, and a host suffix and guest suffix. The four rate rows use
     * "%" as both suffixes; every other row uses "".
     */
    void setAdperData(List<TennisMatchStatisticsBean> datas, int index) {
        List<TennisMatchStatisticsUD> list = new LinkedList<>();
        // When index is out of range, the empty list still goes to the adapter, so the table is
        // cleared instead of throwing.
        if (datas.size() > index) {
            TennisMatchStatisticsBean tennisMatchStatisticsBean = datas.get(index);
            list.add(new TennisMatchStatisticsUD("ACE- 直接得分", tennisMatchStatisticsBean.getHostservedirectscore(), tennisMatchStatisticsBean.getGuestservedirectscore(), "", ""));
            list.add(new TennisMatchStatisticsUD("双发失误", tennisMatchStatisticsBean.getHostdoublehairmistake(),
                    tennisMatchStatisticsBean.getGuestdoublehairmistake(), "", ""));
            list.add(new TennisMatchStatisticsUD("总得分", tennisMatchStatisticsBean.getHosttotalscore(),
                    tennisMatchStatisticsBean.getGuesttotalscore(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发总球", tennisMatchStatisticsBean.getHostfirstcountserve(),
                    tennisMatchStatisticsBean.getGuestfirstcountserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发成功", tennisMatchStatisticsBean.getHostfirstcountservesuccess(),
                    tennisMatchStatisticsBean.getGuestfirstcountservesuccess(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发成功率", tennisMatchStatisticsBean.getHostfirstcountserverate(),
                    tennisMatchStatisticsBean.getGuestfirstcountserverate(), "%", "%"));
            list.add(new TennisMatchStatisticsUD("二发总数", tennisMatchStatisticsBean.getHosttwocountserve(),
                    tennisMatchStatisticsBean.getGuesttwocountserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("二发成功", tennisMatchStatisticsBean.getHosttwoservesuccess(),
                    tennisMatchStatisticsBean.getGuesttwoservesuccess(), "", ""));

            list.add(new TennisMatchStatisticsUD("二发成功率", tennisMatchStatisticsBean.getHosttwocountserverate(),
                    tennisMatchStatisticsBean.getGuesttwocountserverate(), "%", "%"));
            list.add(new TennisMatchStatisticsUD("破发总数", tennisMatchStatisticsBean.getHostbreakcount(),
                    tennisMatchStatisticsBean.getGuestbreakcount(), "", ""));
            list.add(new TennisMatchStatisticsUD("破发成功", tennisMatchStatisticsBean.getHostbreakscore(), tennisMatchStatisticsBean.getGuestbreakscore(), "", ""));

            list.add(new TennisMatchStatisticsUD("破发成功率", tennisMatchStatisticsBean.getHostbreaksuccessrate(),
                    tennisMatchStatisticsBean.getGuestbreaksuccessrate(), "%", "%"));

            list.add(new TennisMatchStatisticsUD("一发得分", tennisMatchStatisticsBean.getHostfirstserve(),
                    tennisMatchStatisticsBean.getGuestfirstserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("一发得分率", tennisMatchStatisticsBean.getHostfirstserverate(),
                    tennisMatchStatisticsBean.getGuestfirstserverate(), "%", "%"));
            list.add(new TennisMatchStatisticsUD("二发得分", tennisMatchStatisticsBean.getHosttwoserve(),
                    tennisMatchStatisticsBean.getGuesttwoserve(), "", ""));
            list.add(new TennisMatchStatisticsUD("二发得分率", tennisMatchStatisticsBean.getHosttwoserverate(),
                    tennisMatchStatisticsBean.getGuesttwoserverate(), "%", "%"));
        }


        // Replaces the adapter's whole content, so switching tabs never mixes rows from two
        // entries.
        tennisMatchOutsAdapter.setNewData(list);
    }


    @Override
    protected void initData() {
        // Status code 0 shows the not-started message and sends no request. Any other code loads
        // the statistics.
        if (matchItemBean.getMatchStatusCode() == 0) {
            showPageEmpty(AppUtils.getString(R.string.score_not_start_match));
        } else {
            loadMatchData();
        }

    }

    /**
     * Hides the loading placeholder and ends any pull-to-refresh animation in one call.
     */
    private void hideLoading() {
        hidePageLoading();
        stopRefresh();
    }

    /**
     * Returns true when period1 is absent or both team scores in it are zero. For example, 0-0
     * gives true and 1-0 gives false. Only period1 is examined.
     */
    private boolean isInvalidSores(TennisMatchScore score) {
        TennisMatchScore.PeriodBean period1 = score.getPeriod1();
        if (period1 == null) {
            return true;
        }
        int scores1 = period1.getTeam1();
        int scores2 = period1.getTeam2();
        return scores1 == 0 && scores2 == 0;
    }

    /**
     * Returns true only when all eight figures are zero: serve score, first-serve rate, double
     * faults and break success rate, each for both sides. A single non-zero value, such as one
     * double fault, makes it false.
     */
    private boolean isInvalidStat(TennisStat stat) {
        int hostServeScore = stat.getHostServeScore();
        int guestServeScore = stat.getGuestServeScore();
        int hostFirstServeRate = stat.getHostFirstServeRate();
        int guestFirstServeRate = stat.getGuestFirstServeRate();
        int hostDoubleHairMistake = stat.getHostDoubleHairMistake();
        int guestDoubleHairMistake = stat.getGuestDoubleHairMistake();
        int hostBreakSuccessRate = stat.getHostBreakSuccessRate();
        int guestBreakSuccessRate = stat.getGuestBreakSuccessRate();
        return hostServeScore == 0 && guestServeScore == 0 && hostFirstServeRate == 0 && guestFirstServeRate == 0 && hostDoubleHairMistake == 0 && guestDoubleHairMistake == 0 && hostBreakSuccessRate == 0 && guestBreakSuccessRate == 0;
    }
}
