/*
 * Shows one tennis match's detail page: the score of each set with tie-break figures, a serve-side
 * marker, serve and break statistics drawn as arc views and proportional bars, and event lists
 * split into tabs. Data arrives two ways: three view-model loads keyed by the match id, whose
 * LiveData results are drawn in bindEvent, and live pushes subscribed in initData. Status pushes
 * that pass matchStatusChanged start a full reload. matchItemBean must be set through newInstance
 * before the view is built, because initView, initData and every load read it without a null
 * check.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.TennisMatchEventBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.entity.PushStatus;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisStat;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.score.data.DispatchMatchBean;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.TennisMatchOutsAdapter;
import com.galvarel.app.score.ui.detail.vm.TennisMatchOutsVM;
import com.galvarel.app.score.ui.detail.widget.FootballMatchArcView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Pull-to-refresh fragment whose every load and push filter is keyed on the match id, status and
 * status code held in matchItemBean.
 */
public class TennisMatchOutsFragment extends BaseRefreshFragment{

    /**
     * Looked up in initView; the retry listener set in initReLoadEvent is attached to this view.
     */
    private PlaceholderView placeholderView;
    /**
     * Returned from getSmartRefreshLayout so the base class can drive pull-to-refresh on it.
     */
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Vertical list that shows the events of whichever tab is selected in the tab strip.
     */
    RecyclerView rc_pan;
    FootballMatchArcView serveScore;
    FootballMatchArcView serveCatchScore;
    FootballMatchArcView doubleHairMistake;

    /**
     * Set only by newInstance or setMatchItemBean; this class reads it but never writes its
     * fields, so its status stays as it was when the fragment was created.
     */
    MatchItemBean matchItemBean;


    private TennisMatchOutsVM tennisMatchOutsVM;
    /**
     * Created with the fragment, so it exists before initView attaches it and before any tab click
     * or event result hands it data.
     */
    TennisMatchOutsAdapter tennisMatchOutsAdapter = new TennisMatchOutsAdapter();

    /**
     * Turns a dispatch push into a PushStatus carrying the same status and match id, so it passes
     * through the same filter as a direct status push.
     */
    private Observer dispatchMatchObserver = (Observer<DispatchMatchBean>) dispatchMatchBean -> {
        if (dispatchMatchBean != null) {
            PushStatus pushStatus = new PushStatus();
            pushStatus.setStatus(dispatchMatchBean.getMatchStatus());
            pushStatus.setMatchId(dispatchMatchBean.getMatchId());
            matchStatusChanged(pushStatus);
        }
    };
    /**
     * Direct status pushes for a single tennis match; null payloads are dropped before the filter
     * runs.
     */
    private Observer<PushStatus> statusObserver = pushStatus -> {
        if (pushStatus != null) {
            matchStatusChanged(pushStatus);
        }
    };


    /**
     * Live score push. It drops null payloads and those isInvalidSores rejects; an accepted push
     * ends the loading state and turns pull-to-refresh back on.
     */
    private Observer<TennisMatchScore> tennisMatchScoreObserver = tennisMatchScore -> {
        if (null == tennisMatchScore) {
            return;
        }
        // A payload with no first set, or a first set at 0-0, counts as invalid. A first set at
        // 2-0 is accepted.
        if (isInvalidSores(tennisMatchScore)) {
            return;
        }
        hidePageLoading();
        updateMatchSore(tennisMatchScore);
        enableRefresh(true);
    };



    /**
     * Live stat push, handled like the score push. It is rejected only when all eight figures that
     * isInvalidStat checks are zero.
     */
    private Observer<TennisStat> tennisMatchStatObserver = tennisMatchStat -> {
        if (null == tennisMatchStat) {
            return;
        }
        if (isInvalidStat(tennisMatchStat)) {
            return;
        }
        hidePageLoading();
        enableRefresh(true);
        updateMatchContrast(tennisMatchStat);
    };


    /**
     * Factory that stores the match before the fragment is attached, so the lifecycle hooks find
     * matchItemBean already set.
     */
    public static TennisMatchOutsFragment newInstance(MatchItemBean matchItemBean) {
        TennisMatchOutsFragment fragment = new TennisMatchOutsFragment();
        fragment.setMatchItemBean(matchItemBean);
        return fragment;
    }

    public void setMatchItemBean(MatchItemBean matchItemBean) {
        this.matchItemBean = matchItemBean;
    }

    /**
     * bindEvent and loadMatchData both dereference tennisMatchOutsVM, so it has to be obtained
     * here before either runs.
     */
    @Override
    protected void initVM() {
        super.initVM();
        tennisMatchOutsVM = getViewModel(TennisMatchOutsVM.class);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_tennis_outs_new;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);

        rc_pan = (RecyclerView) findView(R.id.rc_pan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_pan.setLayoutManager(linearLayoutManager);
        rc_pan.setAdapter(tennisMatchOutsAdapter);


        // The name and logo of each side are filled in only when the name is non-empty; otherwise
        // the layout's default content stays.
        if (!TextUtils.isEmpty(matchItemBean.getHostTeamName())) {
            ImgLoadUtil.loadOrigin(getContext(),
                    matchItemBean.getHostTeamLogo(), ((ImageView) findView(R.id.v_hostTeamLogo)));
            ((TextView) findView(R.id.tv_host_name)).setText(matchItemBean.getHostTeamName());
        }


        // The second host entry is used only for a two-player side. When its name is empty, the
        // LinearLayout holding the second logo is removed from layout.
        if (!TextUtils.isEmpty(matchItemBean.getHostTeamName2())) {
            ImgLoadUtil.loadOrigin(getContext(),
                    matchItemBean.getHostTeamLogo2(), ((ImageView) findView(R.id.v_hostTeamLogo2)));
            ((TextView) findView(R.id.tv_host_name2)).setText(matchItemBean.getHostTeamName2());
        }else {
            ((LinearLayout)findView(R.id.v_hostTeamLogo2).getParent()).setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(matchItemBean.getGuestTeamName())) {
            ImgLoadUtil.loadOrigin(getContext(),
                    matchItemBean.getGuestTeamLogo(), ((ImageView) findView(R.id.v_guestTeamLogo)));
            ((TextView) findView(R.id.tv_guest_name)).setText(matchItemBean.getGuestTeamName());
        }

        // When the second guest name is empty, the LinearLayout that holds that name view is
        // removed from layout.
        if (!TextUtils.isEmpty(matchItemBean.getGuestTeamName2())) {
            ImgLoadUtil.loadOrigin(getContext(),
                    matchItemBean.getGuestTeamLogo2(), ((ImageView) findView(R.id.v_guestTeamLogo2)));
            ((TextView) findView(R.id.tv_guest_name2)).setText(matchItemBean.getGuestTeamName2());
        }else {
            ((LinearLayout)findView(R.id.tv_guest_name2).getParent()).setVisibility(View.GONE);
        }


        // Period type 3 labels the match BO3. Any other value labels it BO5 and reveals the titles
        // of the fourth and fifth set columns. setScore can hide those titles again when those
        // sets have no data.
        if(matchItemBean.getPeriodType() == 3){
            ((TextView)findView(R.id.tv_bo)).setText("BO3");
        }else {
            ((TextView)findView(R.id.tv_bo)).setText("BO5");
            findView(R.id.tv_score_title_4).setVisibility(View.VISIBLE);
            findView(R.id.tv_score_title_5).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * Pull-to-refresh re-runs the same three loads used at start-up.
     */
    @Override
    protected void onRefreshData() {
        loadMatchData();
    }

    /**
     * Sends three separate requests for the score, the statistics and the events. Each result is
     * drawn by its own observer in bindEvent, not here.
     */
    private void loadMatchData() {
        tennisMatchOutsVM.loadMatchScore(matchItemBean.getMatchId());
        tennisMatchOutsVM.loadMatchContrast(matchItemBean.getMatchId());
        tennisMatchOutsVM.getMatchTennisEvent(matchItemBean.getMatchId());
    }


    /**
     * Fills column index (1 to 5) of the host and guest score rows for one set. isLive is the
     * index of the set to highlight; it is 0 when nothing should be highlighted, and no column has
     * that index.
     */
    void setScore(TennisMatchScore.PeriodBean periodBean,TennisMatchScore.PeriodBean periodtieBreakBean,int index,int isLive){


        // A set with no data is still drawn as 0-0 when the match status is 2 and the status code
        // equals 500 plus the index. Example: index 3 with status code 503 gets a new 0-0 bean, so
        // its column shows 0 and 0.
        if(periodBean == null){
            if(matchItemBean.getMatchStatus() == 2){
                if(index == 1 && matchItemBean.getMatchStatusCode() == 501){
                    periodBean = new TennisMatchScore.PeriodBean();
                    periodBean.setTeam1(0);
                    periodBean.setTeam2(0);
                }

                if(index == 2 && matchItemBean.getMatchStatusCode() == 502){
                    periodBean = new TennisMatchScore.PeriodBean();
                    periodBean.setTeam1(0);
                    periodBean.setTeam2(0);
                }

                if(index == 3 && matchItemBean.getMatchStatusCode() == 503){
                    periodBean = new TennisMatchScore.PeriodBean();
                    periodBean.setTeam1(0);
                    periodBean.setTeam2(0);
                }

                if(index == 4 && matchItemBean.getMatchStatusCode() == 504){
                    periodBean = new TennisMatchScore.PeriodBean();
                    periodBean.setTeam1(0);
                    periodBean.setTeam2(0);
                }

                if(index == 5 && matchItemBean.getMatchStatusCode() == 505){
                    periodBean = new TennisMatchScore.PeriodBean();
                    periodBean.setTeam1(0);
                    periodBean.setTeam2(0);
                }
            }
        }

        // Each column is a RelativeLayout: child 0 holds the games won in the set and child 1 the
        // tie-break points.
        if(periodBean != null){
            RelativeLayout ll_host = (RelativeLayout)((LinearLayout)findView(R.id.ll_host_score)).getChildAt(index);
            ((TextView)ll_host.getChildAt(0)).setText(periodBean.getTeam1()+"");
            RelativeLayout ll_guest =(RelativeLayout) ((LinearLayout)findView(R.id.ll_guest_score)).getChildAt(index);
            ((TextView)ll_guest.getChildAt(0)).setText(periodBean.getTeam2()+"");

            // The highlighted set gets one fixed colour on both sides. Otherwise the leading side,
            // or both sides on a tie, gets the first skin style and the trailing side the second.
            // Example: 6-4 gives host first and guest second; 4-4 gives both first. The skin call
            // is reapplied on every draw, so a column drops the fixed colour once it is no longer
            // highlighted.
            if(index == isLive){
                ((TextView)ll_host.getChildAt(0)).setTextColor(Color.parseColor("#ff4343"));
                ((TextView)ll_guest.getChildAt(0)).setTextColor(Color.parseColor("#ff4343"));
            }else {
                if(periodBean.getTeam1() == periodBean.getTeam2()){
                    SkinCompatResources.setTextViewColor(
                            (TextView)ll_host.getChildAt(0),
                            R.style.skin_text_333333_e6ffffff,
                            R.color.skin_333333_e6ffffff);
                    SkinCompatResources.setTextViewColor(
                            (TextView)ll_guest.getChildAt(0),
                            R.style.skin_text_333333_e6ffffff,
                            R.color.skin_333333_e6ffffff);
                }else if(periodBean.getTeam1() > periodBean.getTeam2()){
                    SkinCompatResources.setTextViewColor(
                            (TextView)ll_host.getChildAt(0),
                            R.style.skin_text_333333_e6ffffff,
                            R.color.skin_333333_e6ffffff);
                    SkinCompatResources.setTextViewColor(
                            (TextView)ll_guest.getChildAt(0),
                            R.style.skin_text_9BA7BD_66ffffff,
                            R.color.skin_959db0_66ffffff);
                }else {
                    SkinCompatResources.setTextViewColor(
                            (TextView)ll_host.getChildAt(0),
                            R.style.skin_text_9BA7BD_66ffffff,
                            R.color.skin_959db0_66ffffff);
                    SkinCompatResources.setTextViewColor(
                            (TextView)ll_guest.getChildAt(0),
                            R.style.skin_text_333333_e6ffffff,
                            R.color.skin_333333_e6ffffff);
                }
            }

            // INVISIBLE rather than GONE keeps the tie-break slot's space, so columns with and
            // without a tie-break stay the same size.
            if (periodtieBreakBean == null) {
                ll_host.getChildAt(1).setVisibility(View.INVISIBLE);
                ll_guest.getChildAt(1).setVisibility(View.INVISIBLE);
            } else {
                ((TextView)ll_host.getChildAt(1)).setText(periodtieBreakBean.getTeam1()+"");
                ((TextView)ll_guest.getChildAt(1)).setText(periodtieBreakBean.getTeam2()+"");
                ll_host.getChildAt(1).setVisibility(View.VISIBLE);
                ll_guest.getChildAt(1).setVisibility(View.VISIBLE);
            }

            ((LinearLayout)findView(R.id.ll_host_score)).getChildAt(index).setVisibility(View.VISIBLE);
            ((LinearLayout)findView(R.id.ll_guest_score)).getChildAt(index).setVisibility(View.VISIBLE);
        }else {
            // Only sets 4 and 5 collapse, together with their titles, when they have no data; sets
            // 1 to 3 keep whatever they showed before. Example: in a match where the fourth set is
            // null and status code 504 does not apply, the title that initView made visible is
            // hidden again.
            if(index == 4){
                findView(R.id.tv_score_title_4).setVisibility(View.GONE);
                ((LinearLayout)findView(R.id.ll_host_score)).getChildAt(index).setVisibility(View.GONE);
                ((LinearLayout)findView(R.id.ll_guest_score)).getChildAt(index).setVisibility(View.GONE);
            }

            if(index == 5){
                findView(R.id.tv_score_title_5).setVisibility(View.GONE);
                ((LinearLayout)findView(R.id.ll_host_score)).getChildAt(index).setVisibility(View.GONE);
                ((LinearLayout)findView(R.id.ll_guest_score)).getChildAt(index).setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void bindEvent() {
        // Nothing is drawn unless both the result data and its current block are present.
        tennisMatchOutsVM.getMatchScore().observe(this,tennisMatchScoreLiveDataResult -> {
            if(tennisMatchScoreLiveDataResult.getData() == null || tennisMatchScoreLiveDataResult
                    .getData().getCurrent() == null){
                return;
            }

            // The checks run from set 1 to set 5, so the last set that has data wins. Example:
            // sets 1 to 3 present and 4 and 5 null gives isLive = 3. The value is computed only
            // for match status 2; for other statuses it stays 0 and no column is highlighted.
            int isLive = 0;
            if(matchItemBean.getMatchStatus() == 2){

                if(tennisMatchScoreLiveDataResult.getData().getPeriod1() != null){
                    isLive = 1;
                }

                if(tennisMatchScoreLiveDataResult.getData().getPeriod2() != null){
                    isLive = 2;
                }

                if(tennisMatchScoreLiveDataResult.getData().getPeriod3() != null){
                    isLive = 3;
                }

                if(tennisMatchScoreLiveDataResult.getData().getPeriod4() != null){
                    isLive = 4;
                }

                if(tennisMatchScoreLiveDataResult.getData().getPeriod5() != null){
                    isLive = 5;
                }
            }

            setScore(tennisMatchScoreLiveDataResult.getData().getPeriod1(),tennisMatchScoreLiveDataResult.getData().getPeriod1TieBreak(),1,isLive);
            setScore(tennisMatchScoreLiveDataResult.getData().getPeriod2(),tennisMatchScoreLiveDataResult.getData().getPeriod2TieBreak(),2,isLive);
            setScore(tennisMatchScoreLiveDataResult.getData().getPeriod3(),tennisMatchScoreLiveDataResult.getData().getPeriod3TieBreak(),3,isLive);
            setScore(tennisMatchScoreLiveDataResult.getData().getPeriod4(),tennisMatchScoreLiveDataResult.getData().getPeriod4TieBreak(),4,isLive);
            setScore(tennisMatchScoreLiveDataResult.getData().getPeriod5(),tennisMatchScoreLiveDataResult.getData().getPeriod5TieBreak(),5,isLive);


            if(tennisMatchScoreLiveDataResult.getData().getCurrent() != null){
                // For a match status of 3 or higher both serve markers are hidden. Otherwise side
                // 1 shows guestImg1 and any other side value shows guestImg2, with only one of the
                // two visible at a time.
                if(matchItemBean.getMatchStatus() >= 3){
                    findView(R.id.tennisball_guestImg2).setVisibility(View.INVISIBLE);
                    findView(R.id.tennisball_guestImg1).setVisibility(View.INVISIBLE);
                }else {
                    if(tennisMatchScoreLiveDataResult.getData().getCurrent().getSide() == 1){
                        findView(R.id.tennisball_guestImg2).setVisibility(View.INVISIBLE);
                        findView(R.id.tennisball_guestImg1).setVisibility(View.VISIBLE);
                    }else {
                        findView(R.id.tennisball_guestImg2).setVisibility(View.VISIBLE);
                        findView(R.id.tennisball_guestImg1).setVisibility(View.INVISIBLE);
                    }
                }
            }else {
                findView(R.id.tennisball_guestImg2).setVisibility(View.INVISIBLE);
                findView(R.id.tennisball_guestImg1).setVisibility(View.INVISIBLE);
            }
        });



        // Statistics result; a null payload leaves the previous figures on screen.
        tennisMatchOutsVM.getMatchContrast().observe(this,tennisStatLiveDataResult -> {


            TennisStat stats = tennisStatLiveDataResult.getData();

            if (stats == null) return;

            // Each arc view is looked up again on every result and given a host and guest pair of
            // values.
            FootballMatchArcView serveScore = (FootballMatchArcView)findViewById(R.id.footballShootOnGoal);
            serveScore.setValues(stats.getHostServeScore(), stats.getGuestServeScore());
            FootballMatchArcView serveCatchScore = (FootballMatchArcView)findViewById(R.id.footballGoalKicks);
            serveCatchScore.setValues(stats.getHostServeCatchScore(), stats.getGuestServeCatchScore());
            FootballMatchArcView doubleHairMistake = (FootballMatchArcView)findViewById(R.id.footballPossession);
            doubleHairMistake.setValues(stats.getHostDoubleHairMistake(), stats.getGuestDoubleHairMistake());

            ((TextView)findView(R.id.tv_host_ace)).setText(""+stats.getHostServeDirectScore());
            ((TextView)findView(R.id.tv_guest_ace)).setText(""+stats.getGuestServeDirectScore());

            ((TextView)findView(R.id.tv_hostFirstServeRate)).setText(stats.getHostFirstServeRate()+"%");
            ((TextView)findView(R.id.tv_guestFirstServeRate)).setText(stats.getGuestFirstServeRate()+"%");

            // the bar is sized by the leading side's share and anchored to that side
            if(stats.getHostFirstServeRate() > stats.getGuestFirstServeRate()){
                // getWidth reports the measured width at this moment, so a bar computed before
                // layout has measured the background comes out 0 wide.
                int totalWidth = findView(R.id.tv_aceBarBg).getWidth();
                // Multiplying before dividing keeps integer precision. Example: width 300, host 60
                // and guest 40 give 300*60/100 = 180 px. Equal rates enter neither branch, so the
                // bar keeps its previous size and colour.
                int firstServe = totalWidth * stats.getHostFirstServeRate() / (stats.getHostFirstServeRate()  + stats.getGuestFirstServeRate());
                findView(R.id.tv_aceBarBgTop).setLayoutParams(new RelativeLayout.LayoutParams(firstServe, findView(R.id.tv_aceBarBgTop).getHeight()));
                findView(R.id.tv_aceBarBgTop).setBackgroundColor(Color.parseColor("#ff4343"));
            }else if(stats.getHostFirstServeRate() < stats.getGuestFirstServeRate()){
                int totalWidth = findView(R.id.tv_aceBarBg).getWidth();
                int firstServe = totalWidth * stats.getGuestFirstServeRate() / (stats.getHostFirstServeRate()  + stats.getGuestFirstServeRate());
                // The guest-leading bar uses the guest's share with the same formula and is
                // aligned to the right edge of its parent.
                RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(firstServe, findView(R.id.tv_aceBarBgTop).getHeight());
                relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                findView(R.id.tv_aceBarBgTop).setLayoutParams(relativeLayout);
                findView(R.id.tv_aceBarBgTop).setBackgroundColor(Color.parseColor("#647aef"));
            }

            ((TextView)findView(R.id.tv_host_pf)).setText(stats.getHostBreakScore()+"");
            ((TextView)findView(R.id.tv_guest_pf)).setText(stats.getGuestBreakCount()+"");

            ((TextView)findView(R.id.tv_hostBreakCountRate)).setText(stats.getHostBreakSuccessRate()+"%");
            ((TextView)findView(R.id.tv_guestBreakCountRate)).setText(stats.getGuestBreakSuccessRate()+"%");

            // The break bar follows the same sizing rule. Its width comes from the first-serve
            // background and its height from the first-serve bar. Example: width 300, host 50 and
            // guest 25 give 300*50/75 = 200 px.
            if(stats.getHostBreakSuccessRate() > stats.getGuestBreakSuccessRate()){
                int totalWidth = findView(R.id.tv_aceBarBg).getWidth();
                int resCount;
                // Guards the divisor, so a zero sum gives a zero-width bar instead of a division
                // error.
                if((stats.getHostBreakSuccessRate() + stats.getGuestBreakSuccessRate()) == 0){
                    resCount = 0;
                }else {
                    resCount = totalWidth * stats.getHostBreakSuccessRate() / (stats.getHostBreakSuccessRate()  + stats.getGuestBreakSuccessRate());
                }

                findView(R.id.tv_pfBarBgTop).setLayoutParams(new RelativeLayout.LayoutParams(resCount, findView(R.id.tv_aceBarBgTop).getHeight()));
                findView(R.id.tv_pfBarBgTop).setBackgroundColor(Color.parseColor("#ff4343"));
            }else if(stats.getHostBreakSuccessRate() < stats.getGuestBreakSuccessRate()){
                int totalWidth = findView(R.id.tv_aceBarBg).getWidth();
                int resCount;
                if((stats.getHostBreakSuccessRate() + stats.getGuestBreakSuccessRate()) == 0){
                    resCount = 0;
                }else {
                    resCount = totalWidth * stats.getGuestBreakSuccessRate() / (stats.getHostBreakSuccessRate()  + stats.getGuestBreakSuccessRate());
                }

                RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(resCount, findView(R.id.tv_aceBarBgTop).getHeight());
                relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                findView(R.id.tv_pfBarBgTop).setLayoutParams(relativeLayout);
                findView(R.id.tv_pfBarBgTop).setBackgroundColor(Color.parseColor("#647aef"));
            }

        });

        // The result maps a tab key to that tab's event list. A null result changes nothing on
        // screen.
        tennisMatchOutsVM.tennisEvents.observe(this,listLiveDataResult -> {
            if(listLiveDataResult.getData() != null){
                findView(R.id.ll_titleBar).setVisibility(View.VISIBLE);
                Map<String ,List<TennisMatchEventBean>> tennisEvents = listLiveDataResult.getData();
                // An empty map hides the tab strip and returns, so the list keeps whatever events
                // it showed before.
                int tabCount = tennisEvents.size();

                if(tabCount == 0){
                    findView(R.id.ll_titleBar).setVisibility(View.INVISIBLE);
                    return;
                }else {
                    hidePage();
                }

                // each tab's tag is the key of its event list
                LinearLayout tabStrip = (LinearLayout) findView(R.id.ll_titleBar);
                boolean setFirset = false;
                for (int index = 0; index < tabStrip.getChildCount(); index++) {
                    // Each child of the tab strip must carry a non-null tag, because the tag's
                    // text is the map key looked up here. Tabs whose key is missing from the map
                    // are removed from layout.
                    String key = tabStrip.getChildAt(index).getTag().toString();
                    if(tennisEvents.get(key) == null){
                        tabStrip.getChildAt(index).setVisibility(View.GONE);
                    }else {
                        tabStrip.getChildAt(index).setVisibility(View.VISIBLE);
                        // On a click every tab is first reset to the unselected background and
                        // text style, then the clicked tab is highlighted and its list is loaded.
                        // This assumes each tab is a LinearLayout whose first child is a TextView.
                        tabStrip.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (int k = 0; k < tabStrip.getChildCount(); k++) {
                                    TextView tv = ((TextView) ((LinearLayout) tabStrip.getChildAt(k)).getChildAt(0));
                                        ((LinearLayout) tv.getParent()).setBackgroundResource(R.color.skin_f8faff_transparent);
                                        SkinCompatResources.setTextViewColor(
                                                tv,
                                                R.style.skin_text_9BA7BD_66ffffff,
                                                R.color.skin_959db0_66ffffff);
                                }


                                TextView tvSelect = ( (TextView)( ((LinearLayout)(v)).getChildAt(0)) );
                                ((LinearLayout) tvSelect.getParent()).setBackgroundResource(R.color.skin_ffffff_1effffff);
                                tvSelect.setTextColor(AppUtils.getColor(R.color.color_theme_text_color));

                                tennisMatchOutsAdapter.setNewData(tennisEvents.get(key));
                            }
                        });

                        // The first tab in strip order that has events fills the list. Only its
                        // data is set here; its highlight keeps the layout's look until the user
                        // clicks a tab.
                        if(!setFirset){
                            setFirset = true;
                            tennisMatchOutsAdapter.setNewData(tennisEvents.get(key));
                        }
                    }
                }

            }
        });

    }


    /**
     * Push subscriptions are made even for a match that has not started. A status code of 0 shows
     * the not-started empty page and loads nothing.
     */
    @Override
    protected void initData() {
        addLiveEventBusObserve();

        if (matchItemBean.getMatchStatusCode() == 0) {
            showPageEmpty(AppUtils.getString(R.string.score_not_start_match));
        } else {
            loadMatchData();
        }
    }

    /**
     * Every subscription is bound to this fragment as lifecycle owner, and each event key carries
     * its own payload type.
     */
    private void addLiveEventBusObserve() {
        // subscribe to live pushes for this match
        ImPushParser.registerSingleMatch(5, matchItemBean.getMatchId());
        LiveEventBus
                .get("matchScoreTennis", TennisMatchScore.class)
                .observe(this, tennisMatchScoreObserver);
        LiveEventBus
                .get("tennisStat_single", TennisStat.class)
                .observe(this, tennisMatchStatObserver);
        LiveEventBus
                .get("status_tennisball_single", PushStatus.class)
                .observe(this, statusObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class)
                .observe(this, dispatchMatchObserver);
    }


    /**
     * A reload needs all three: the same match id, a pushed status of 2 or 3, and a stored match
     * status other than 0. Example: a status-3 push for this match while the stored status is 2
     * reloads the data. Because the stored status is never updated here, a match stored as 0
     * ignores every status push.
     */
    private void matchStatusChanged(PushStatus data) {
        if (matchItemBean.getMatchId() != data.getMatchId()) {
            return;
        }
        if (data.getStatus() != 2 && data.getStatus() != 3) {
            return;
        }
        if (matchItemBean.getMatchStatus() == 0) {
            return;
        }

        loadMatchData();
    }


    private void initReLoadEvent() {
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            loadMatchData();
        });
    }

    @Override
    protected void processClick(View v) {

    }

    private void hideLoading() {
        hidePageLoading();
        stopRefresh();
    }

    private void updateMatchSore(TennisMatchScore tennisMatchScore) {
    }

    private void updateMatchContrast(TennisStat tennisStat) {
    }

    /**
     * Only the first set is inspected. Example: no first set, or a first set at 0-0, returns true;
     * a first set at 1-0 returns false.
     */
    private boolean isInvalidSores(TennisMatchScore sorceValue) {
        TennisMatchScore.PeriodBean setScore = sorceValue.getPeriod1();
        if (setScore == null) {
            return true;
        }
        int homeScore = setScore.getTeam1();
        int awayScore = setScore.getTeam2();
        return homeScore == 0 && awayScore == 0;
    }

    /**
     * Returns true only when serve score, first-serve rate, double-fault count and break success
     * rate are all zero for both sides. The ace counts and break counts are not checked.
     */
    private boolean isInvalidStat(TennisStat tennisStat) {
        int firstSets = tennisStat.getHostServeScore();
        int secondSets = tennisStat.getGuestServeScore();
        int homeDirectWinRate = tennisStat.getHostFirstServeRate();
        int awayDirectWinRate = tennisStat.getGuestFirstServeRate();
        int homeServeRate = tennisStat.getHostDoubleHairMistake();
        int awayServeRate = tennisStat.getGuestDoubleHairMistake();
        int homeErrorRate = tennisStat.getHostBreakSuccessRate();
        int awayErrorRate = tennisStat.getGuestBreakSuccessRate();
        return firstSets == 0 && secondSets == 0 && homeDirectWinRate == 0 && awayDirectWinRate == 0
                && homeServeRate == 0 && awayServeRate == 0 && homeErrorRate == 0 && awayErrorRate == 0;
    }
}
