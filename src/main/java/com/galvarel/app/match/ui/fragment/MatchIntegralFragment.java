/*
 * Shows a tournament's table list and its bracket in one screen. Each refresh asks the view model
 * for the list behind getMatchList and for the stages behind getStage. The list fills a
 * RecyclerView adapter, and each stage becomes a tab whose selection asks getPromote for that
 * stage's matches. Those matches are grouped by sequence type, positioned column by column by
 * setXY, inflated as cards by AddView into container_jjt, and linked by lines that drawLine paints
 * into a bitmap used as the container's background. Two buttons switch between frame1 and frame2,
 * and two zoom buttons scale the ZoomLayout.
 */
package com.galvarel.app.match.ui.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.ZoomLayout;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.model.MatchIntegral;
import com.galvarel.app.match.model.MatchIntegralData;
import com.galvarel.app.match.model.MatchIntegralPromotion;
import com.galvarel.app.match.model.MatchIntegralStage;
import com.galvarel.app.match.ui.adapter.MatchIntegralAdapter;
import com.galvarel.app.match.util.DpUtil;
import com.galvarel.app.match.vm.MatchIntegralVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Supplies the refresh layout, page placeholder and layout id through the overridden getters, and
 * keeps views, view model and parsed arguments in fields.
 */
public class MatchIntegralFragment extends BaseRefreshESportsFragment {
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private MatchIntegralVM matchIntegralVM;
    private MatchIntegralAdapter adapter;
    /**
     * Bracket surface: card and round-title margins act as x/y coordinates in it, and its
     * background bitmap carries the connector lines.
     */
    private FrameLayout container_jjt;
    /**
     * Placeholder for the stage and bracket area only, apart from placeholderView, which covers
     * the whole page.
     */
    private PlaceholderView pv_placeholder_sub;
    private LinearLayout btn1;
    private LinearLayout btn2;
    private TextView tv_integral;
    private TextView tv_rank;
    /**
     * Filled by getIntentData and passed to every view model request.
     */
    String tournamentId;
    /**
     * Read from the "typeName" argument; compared with MatchEnum.CS.code to switch on CS-only
     * handling in the adapter and in setXY.
     */
    int gameId;
    boolean isDetailActivity;

    /**
     * Packs the arguments that getIntentData reads back; matchType goes under the "typeName" key
     * and becomes gameId.
     */
    public static MatchIntegralFragment newInstance(int matchType, String tournamentId, boolean isDetailActivity){
        Bundle args = new Bundle();
        args.putInt("typeName", matchType);
        args.putString("tournamentId", tournamentId);
        args.putBoolean("isDetailActivity", isDetailActivity);
        MatchIntegralFragment fragment = new MatchIntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tournamentId = bundle.getString("tournamentId");
            gameId = bundle.getInt("typeName");
            // The default of true applies only when the key is absent, which never happens for a
            // fragment built by newInstance.
            isDetailActivity = bundle.getBoolean("isDetailActivity",true);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_integral;
    }

    @Override
    protected void initVM() {
        matchIntegralVM = getViewModel(MatchIntegralVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_refresh);
        recyclerView = findView(R.id.rcv_recycler);
        placeholderView = findView(R.id.pv_placeholder);
        pv_placeholder_sub = findView(R.id.pv_placeholder_sub);
        btn1 = findView(R.id.btn1);
        btn2 = findView(R.id.btn2);
        tv_integral = findView(R.id.tv_integral);
        tv_rank = findView(R.id.tv_rank);
        container_jjt = findView(R.id.container_jjt);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        showPageLoading();
        onRefreshData();
        enableLoadMore(false);
        changeBtn(false);
    }

    @Override
    protected void setListener() {
        // Retry repeats the first-load sequence, reloading both the list and the stages.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            onRefreshData();
        });
        // The ZoomLayout is looked up on each tap rather than cached in a field.
        findView(R.id.scaleBig).setOnClickListener(v -> {
            ZoomLayout zoom = findView(R.id.scallZoom);
            zoom.big();
        });
        findView(R.id.scaleSmall).setOnClickListener(v -> {
            ZoomLayout zoom = findView(R.id.scallZoom);
            zoom.small();
        });
        // Each button vibrates before switching; btn1 shows frame1 and btn2 shows frame2.
        findView(R.id.btn1).setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            changeBtn(true);

        });
        findView(R.id.btn2).setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            changeBtn(false);
        });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindVM() {
        // The list result stops both spinners before any content check, so a refresh never stays
        // stuck even on empty data.
        matchIntegralVM.getMatchListResult.observe(this, new LiveDataObserver<List<MatchIntegral>>() {
            @Override
            public void onSuccess(List<MatchIntegral> data) {
                stopRefresh();
                hidePageLoading();
                // A null or empty list shows the empty page and returns without changing the
                // adapter.
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                    return;
                }
                // Clearing before adding makes each refresh replace rows instead of appending,
                // since every response holds the whole list.
                adapter.getData().clear();
                adapter.addData(data);
            }

            @Override
            public void onFailed(int errorCode, @Nullable String errorMsg) {
                stopRefresh();
                hidePageLoading();
                // The error page shows only when getTag() yields Boolean false; a true tag or a
                // non-Boolean tag leaves the failure silent apart from stopping the spinners.
                if (getTag() instanceof Boolean) {
                    boolean isLoop = (boolean) getTag();
                    if (!isLoop) {
                        showPageError(ErrorUtil.getMsg(errorMsg));
                    }
                }
            }
        });
        // The stage result rebuilds the tab strip; every branch first hides the sub-placeholder
        // loader.
        matchIntegralVM.getMatchListStageResult.observe(this, result -> {
            stopRefresh();
            pv_placeholder_sub.hideLoading();
            if (result == null) {
                pv_placeholder_sub.showEmpty("\u6682\u65e0\u6570\u636e");
                return;
            }
            LinearLayout titleSub = findView(R.id.titleSub);
            HorizontalScrollView hs_title_sub = findView(R.id.hs_title_sub);
            // Old tabs are removed before the list is checked, so an empty result leaves no stale
            // tabs behind.
            titleSub.removeAllViews();
            List<MatchIntegralStage> list = result.getData();
            if (list == null || list.isEmpty()) {
                pv_placeholder_sub.showEmpty("\u6682\u65e0\u6570\u636e");
                return;
            }
            // A single stage hides the strip but still gets a tab, so the automatic selection
            // below can load its bracket.
            if (list.size() <= 1) {
                hs_title_sub.setVisibility(View.GONE);
            } else {
                hs_title_sub.setVisibility(View.VISIBLE);
            }
            // Each tab is 24dp high, with an 8dp start margin and 8dp/2dp padding, and its text
            // size is given in pixels from the sp_12 dimension.
            for (int i = 0; i < list.size(); i++) {
                TextView tab = new TextView(getContext());
                LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixelOffset(R.dimen.dp_24));
                tabLayoutParams.setMarginStart(AppUtils.getDimensionPixelOffset(R.dimen.dp_8));
                tab.setLayoutParams(tabLayoutParams);
                tab.setPadding(AppUtils.getDimensionPixelOffset(R.dimen.dp_8), AppUtils.getDimensionPixelOffset(R.dimen.dp_2), AppUtils.getDimensionPixelOffset(R.dimen.dp_8), AppUtils.getDimensionPixelOffset(R.dimen.dp_2));
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimensionPixelOffset(R.dimen.sp_12));
                MatchIntegralStage entity = result.getData().get(i);
                // The label is the Chinese name, or the English one if that is empty, plus "-part"
                // when a part name exists; a name of Playoffs with part A gives "Playoffs-A", and
                // with no part just "Playoffs".
                String zh = entity.getNameZh();
                if (TextUtils.isEmpty(zh)) {
                    zh = entity.getNameEn();
                }
                String partZh = entity.getPartNameZh();
                if (TextUtils.isEmpty(partZh)) {
                    partZh = entity.getPartNameEn();
                }
                if (TextUtils.isEmpty(partZh)) {
                    partZh = "";
                } else {
                    partZh = "-" + partZh;
                }
                tab.setText(zh + partZh);
                tab.setSingleLine(true);
                // The stage entity rides on the tab's tag, and setTitleSub reads the id and part
                // id from it.
                tab.setTag(result.getData().get(i));
                tab.setGravity(Gravity.CENTER);
                titleSub.addView(tab);
                final int finalI = i;
                // A copy of the loop index is captured because the lambda needs an effectively
                // final value.
                tab.setOnClickListener(view -> setTitleSub(finalI));
            }
            // Selecting the first tab issues getPromote for it, which makes the promotion observer
            // below draw the first bracket.
            if (result.getData().size() > 0) {
                setTitleSub(0);
            }
        });
        // The promotion result draws the bracket for the selected stage.
        matchIntegralVM.getMatchListPromotionResult.observe(this, result -> {
            stopRefresh();
            pv_placeholder_sub.hideLoading();
            if (result == null) {
                pv_placeholder_sub.showEmpty("\u6682\u65e0\u6570\u636e");
                return;
            }
            // The container is emptied before the data checks, so a null or empty response leaves
            // no old cards.
            container_jjt.removeAllViews();
            MatchIntegralData data = result.getData();
            if (data == null) {
                return;
            }
            // Matches are bucketed by sequence type; keys 1, 2 and 0 are laid out as separate
            // bands below.
            Map<Integer, List<MatchIntegralPromotion>> maps = new HashMap<>();
            List<MatchIntegralPromotion> pvpList = data.getPvpList();
            List<List<Object>> pvpLineList = data.getPvpLineList();
            if (pvpList == null || pvpList.isEmpty()) {
                return;
            }
            for (int i = 0; i < pvpList.size(); i++) {
                MatchIntegralPromotion md = pvpList.get(i);
                if (!maps.containsKey(md.getSequenceType())) {
                    List<MatchIntegralPromotion> ml = new ArrayList<>();
                    ml.add(md);
                    maps.put(md.getSequenceType(), ml);
                } else {
                    maps.get(md.getSequenceType()).add(md);
                }
            }
            Iterator<Integer> keys = maps.keySet().iterator();
            while (keys.hasNext()) {
                // Sorting by column, then row, makes setXY place earlier columns first, because a
                // later card's position is averaged from the feeder cards that were already
                // placed.
                Collections.sort(maps.get(keys.next()), (data1, data2) -> {
                    if (data1.getColumnNum() < data2.getColumnNum()) {
                        return -1;
                    } else if (data1.getColumnNum() > data2.getColumnNum()) {
                        return 1;
                    } else {
                        if (data1.getRowNum() < data2.getRowNum()) {
                            return -1;
                        } else if (data1.getRowNum() > data2.getRowNum()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            // Key 1 starts 8dp from the top; key 2 starts 28dp below key 1's lowest card (or 36dp
            // from the top when key 1 is absent); key 0 also starts at 8dp, and its height is
            // added to the running total. For example, with key 1 ending at 568px and a density of
            // 3, key 2 starts at 652px.
            int maxHeight = DpUtil.dp2px(8f);
            List<MatchIntegralPromotion> winMaps = maps.get(1);
            if (winMaps != null && winMaps.size() > 0) {
                int winHeight = AddView(winMaps, pvpList, pvpLineList, maxHeight);
                maxHeight = winHeight;
            }
            List<MatchIntegralPromotion> loseMaps = maps.get(2);
            if (loseMaps != null && loseMaps.size() > 0) {
                int loseHeight = AddView(maps.get(2), pvpList, pvpLineList, maxHeight + DpUtil.dp2px(28f));
                maxHeight = loseHeight;
            }
            List<MatchIntegralPromotion> normalMaps = maps.get(0);
            int height = maxHeight;
            if (normalMaps != null && normalMaps.size() > 0) {
                int desHeight = AddView(maps.get(0), pvpList, pvpLineList, DpUtil.dp2px(8f));
                height += desHeight;
            }
            // The width is the largest card x plus 120dp, floored at the screen width; the layout
            // params below then add 100dp to the width and 200dp to the height as slack.
            int maxWidth = 0;
            for (int i = 0; i < data.getPvpList().size(); i++) {
                if (maxWidth < data.getPvpList().get(i).getX()) {
                    maxWidth = data.getPvpList().get(i).getX();
                }
            }
            maxWidth += DpUtil.dp2px(120f);
            if (maxWidth < DisplayUtil.getScreenWidth(getContext())) {
                maxWidth = DisplayUtil.getScreenWidth(getContext());
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maxWidth + AppUtils.getDimensionPixelOffset(R.dimen.dp_100), height + AppUtils.getDimensionPixelOffset(R.dimen.dp_200));
            container_jjt.setLayoutParams(params);
            // drawLine sizes its bitmap from the layout params set just above, so those must be
            // applied before this call.
            List<MatchIntegralPromotion> datas = new ArrayList<>();
            if (winMaps != null) {
                datas.addAll(winMaps);
            }
            if (loseMaps != null) {
                datas.addAll(loseMaps);
            }
            if (normalMaps != null) {
                datas.addAll(normalMaps);
            }
            drawLine(datas);
        });
    }

    /**
     * true styles btn1 and tv_integral as active and shows frame1; false does the reverse and
     * shows frame2.
     */
    private void changeBtn(boolean isShowIntegral) {
        if (isShowIntegral) {
            btn1.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
            btn2.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tv_integral.setTextColor(getResources().getColor(R.color.white));
            tv_rank.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
        } else {
            btn2.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
            btn1.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tv_rank.setTextColor(getResources().getColor(R.color.white));
            tv_integral.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_99FFFFFF));
        }
        findView(R.id.frame1).setVisibility(isShowIntegral ? View.VISIBLE : View.GONE);
        findView(R.id.frame2).setVisibility(isShowIntegral ? View.GONE : View.VISIBLE);
    }

    /**
     * Places one band's cards after setXY has set their coordinates, and returns the band's bottom
     * as the largest card y plus 56dp (0 for an empty list).
     */
    int AddView(List<MatchIntegralPromotion> data, List<MatchIntegralPromotion> allPdata, List<List<Object>> pvpLineList, int border) {
        int maxHeight = 0;
        setXY(data, allPdata, pvpLineList, border);
        // Column pitch is a third of the screen width; each card is that pitch minus 20dp wide.
        int stageMay = DisplayUtil.getScreenWidth(getBaseActivity()) / 3;
        for (int i = 0; i < data.size(); i++) {
            MatchIntegralPromotion entity = data.get(i);
            final RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.match_fragment_integral_sub_team, null);
            RelativeLayout layout1 = view.findViewById(R.id.rl_content);
            TextView homeTeamName = view.findViewById(R.id.homeTeamName);
            TextView awayTeamName = view.findViewById(R.id.awayTeamName);
            TextView homeTeamScore = view.findViewById(R.id.homeTeamScore);
            TextView awayTeamScore = view.findViewById(R.id.awayTeamScore);
            TextView tv_top_promotion = view.findViewById(R.id.tv_top_promotion);
            TextView tv_bottom_promotion = view.findViewById(R.id.tv_bottom_promotion);
            ImgLoadUtil.loadOriginTeamLogo(getBaseActivity(), entity.getHomeTeamLogo(), (ImageView) view.findViewById(R.id.homeTeamLogo));
            ImgLoadUtil.loadOriginTeamLogo(getBaseActivity(), entity.getAwayTeamLogo(), (ImageView) view.findViewById(R.id.awayTeamLogo));
            homeTeamName.setText(entity.getHomeTeamName());
            awayTeamName.setText(entity.getAwayTeamName());
            homeTeamScore.setText(String.valueOf(entity.getHomeTeamScore()));
            awayTeamScore.setText(String.valueOf(entity.getAwayTeamScore()));
            // The higher score turns red and the losing side's background is marked selected; the
            // promotion label sits above when home wins and below when away wins.
            if (entity.getHomeTeamScore() > entity.getAwayTeamScore()) {
                if (!TextUtils.isEmpty(entity.getPromotionName())) {
                    tv_top_promotion.setVisibility(View.VISIBLE);
                    tv_top_promotion.setText(entity.getPromotionName());
                }
                awayTeamScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_20242D_ccFFFFFF));
                homeTeamScore.setTextColor(AppUtils.getColor(R.color.color_f26161));
                view.findViewById(R.id.homebg).setSelected(false);
                view.findViewById(R.id.awaybg).setSelected(true);
            } else if (entity.getHomeTeamScore() < entity.getAwayTeamScore()) {
                tv_bottom_promotion.setVisibility(TextUtils.isEmpty(entity.getPromotionName()) ? View.GONE : View.VISIBLE);
                tv_bottom_promotion.setText(entity.getPromotionName());
                homeTeamScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_20242D_ccFFFFFF));
                awayTeamScore.setTextColor(AppUtils.getColor(R.color.color_f26161));
                view.findViewById(R.id.homebg).setSelected(true);
                view.findViewById(R.id.awaybg).setSelected(false);
            } else {
                // On a draw, only a 0-0 score shows the label on top, and neither background is
                // selected.
                if (entity.getHomeTeamScore() == 0) {
                    if (!TextUtils.isEmpty(entity.getPromotionName())) {
                        tv_top_promotion.setVisibility(View.VISIBLE);
                        tv_top_promotion.setText(entity.getPromotionName());
                    }
                }
                awayTeamScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_20242D_ccFFFFFF));
                homeTeamScore.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_20242D_ccFFFFFF));
                view.findViewById(R.id.homebg).setSelected(false);
                view.findViewById(R.id.awaybg).setSelected(false);
            }
            // The time is reformatted by TimeUtil when present and blanked otherwise.
            if (!StringUtils.isEmpty(entity.getMatchTime())) {
                ((TextView) view.findViewById(R.id.time)).setText(TimeUtil.getYMDHMSToYMDHM(entity.getMatchTime()));
            } else {
                ((TextView) view.findViewById(R.id.time)).setText("");
            }
            // Cards with match id 0 ignore taps; the others open the match detail for the current
            // gameId.
            view.setOnClickListener(v -> {
                if (entity.getMatchId() == 0) {
                    return;
                }
                RouterIntent.startESportMatchDetailActivity(getBaseActivity(), gameId, String.valueOf(entity.getMatchId()), "", false);
            });
            // The left and top margins carry the x and y computed by setXY, which positions the
            // card inside the container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(stageMay - DpUtil.dp2px(20), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(entity.getX(), entity.getY(), DpUtil.dp2px(10), DpUtil.dp2px(10));
            view.setLayoutParams(layoutParams);
            container_jjt.addView(view);
            // A round title is added for every card that has one; it is placed at the card's x and
            // at the band's top border, not at the card's y.
            if (!TextUtils.isEmpty(entity.getRoundNameZh())) {
                final LinearLayout viewT = (LinearLayout) View.inflate(getContext(), R.layout.match_fragment_integral_sub_title, null);
                ((TextView) viewT.findViewById(R.id.subtitle)).setText(entity.getRoundNameZh());
                LinearLayout.LayoutParams layoutParamsSub = new LinearLayout.LayoutParams(stageMay - DpUtil.dp2px(20), DpUtil.dp2px(24));
                layoutParamsSub.setMargins(entity.getX(), border, DpUtil.dp2px(10), DpUtil.dp2px(10));
                viewT.setLayoutParams(layoutParamsSub);
                container_jjt.addView(viewT);
            }
            // 56dp serves as the card-height estimate when working out the band bottom.
            if (maxHeight < entity.getY() + DpUtil.dp2px(56)) {
                maxHeight = entity.getY() + DpUtil.dp2px(56);
            }
        }
        return maxHeight;
    }

    /**
     * Sets x/y for each card in one band. Feeder cards come from pvpLineList entries shaped [from,
     * [to, ...]] where to equals this card's num; the numbers arrive as Double. A card with
     * feeders sits at their average position, shifted right by stageMay times the column gap. For
     * example, feeders at (30,200) and (30,488), one column back with stageMay 360, give
     * (390,344). A card without feeders falls back to a grid slot.
     */
    void setXY(List<MatchIntegralPromotion> data, List<MatchIntegralPromotion> allPdata, List<List<Object>> pvpLineList, int border) {
        int stageMay = DisplayUtil.getScreenWidth(getBaseActivity()) / 3;
        for (int i = 0; i < data.size(); i++) {
            MatchIntegralPromotion entity = data.get(i);
            int num = entity.getNum();
            List<int[]> from = new ArrayList<>();
            int totalX = 0, totalY = 0, weightLen = 0;
            for (int j = 0; j < pvpLineList.size(); j++) {
                List<Object> pvpLine = pvpLineList.get(j);
                // Only the first target in each entry's list is compared, and the source is
                // matched against every match, not just this band.
                int from_num = ((Double) pvpLine.get(0)).intValue();
                int to_num = ((Double) ((ArrayList) pvpLine.get(1)).get(0)).intValue();
                MatchIntegralPromotion minPdata = null;
                if (to_num == num) {
                    for (int k = 0; k < allPdata.size(); k++) {
                        if (allPdata.get(k).getNum() == from_num) {
                            minPdata = allPdata.get(k);
                            break;
                        }
                    }
                }
                // A feeder with x or y still 0 counts as unplaced and is skipped, so order
                // matters.
                if (minPdata == null || minPdata.getX() == 0 || minPdata.getY() == 0) {
                    continue;
                }
                int[] xy = {minPdata.getX(), minPdata.getY()};
                from.add(xy);
                totalX += minPdata.getX();
                totalY += minPdata.getY();
                // Only the last feeder's column gap survives, and it scales the whole horizontal
                // shift.
                weightLen = entity.getColumnNum() - minPdata.getColumnNum();
            }
            // Without linked feeders, the code looks back for the nearest earlier column with
            // matches in the same sequence; any sequence counts when this card's sequence is 0.
            if (from.size() <= 0) {
                int need = entity.getColumnNum();
                List<MatchIntegralPromotion> temp = new ArrayList<>();
                int k = 1;
                // k walks from one column back toward column 1 and stops at the first non-empty
                // column; a column-1 card skips the search.
                while (need != 1 && (need - k) >= 1) {
                    for (MatchIntegralPromotion tempListData : allPdata) {
                        if (tempListData.getColumnNum() == need - k && (tempListData.getSequenceType() == entity.getSequenceType() || entity.getSequenceType() == 0)) {
                            temp.add(tempListData);
                        }
                    }
                    if (temp.size() > 0) {
                        break;
                    }
                    k++;
                }
                for (MatchIntegralPromotion candidate : temp) {
                    if (candidate.getSequenceType() == entity.getSequenceType() || entity.getSequenceType() == 0) {
                        String winner = "";
                        // A tie counts the away team as the winner.
                        if (candidate.getHomeTeamScore() > candidate.getAwayTeamScore()) {
                            winner = candidate.getHomeTeamName();
                        } else {
                            winner = candidate.getAwayTeamName();
                        }
                        // A candidate feeds this card when its winner is one of this card's teams,
                        // or always when the sequence is 0, because the || binds looser than &&.
                        if (!TextUtils.isEmpty(winner) && (winner.equals(entity.getHomeTeamName()) || winner.equals(entity.getAwayTeamName())) || entity.getSequenceType() == 0) {
                            {
                                weightLen = entity.getColumnNum() - candidate.getColumnNum();
                                int[] xy = {candidate.getX(), candidate.getY()};
                                from.add(xy);
                                totalX += candidate.getX();
                                totalY += candidate.getY();
                            }
                        }
                    }
                }
                //CS 会存在个别队伍缺失的对阵，没有被取到 所以需要用上一列的数据进行补充
                if (MatchEnum.CS.code == gameId) {
                    // Only when nothing was found and a team name is empty: every card in this
                    // band's previous column becomes a feeder.
                    if (from.size() == 0 && (TextUtils.isEmpty(entity.getHomeTeamName()) || TextUtils.isEmpty(entity.getAwayTeamName()))) {
                        int col = entity.getColumnNum();
                        List<MatchIntegralPromotion> tempList = new ArrayList<MatchIntegralPromotion>();
                        for (int z = 0; z < data.size(); z++) {
                            if (data.get(z).getColumnNum() + 1 == col) {
                                tempList.add(data.get(z));
                            }
                        }
                        for (int s = 0; s < tempList.size(); s++) {
                            weightLen = entity.getColumnNum() - tempList.get(s).getColumnNum();
                            int[] xy = {tempList.get(s).getX(), tempList.get(s).getY()};
                            from.add(xy);
                            totalX += tempList.get(s).getX();
                            totalY += tempList.get(s).getY();
                        }
                    }
                }
            }
            if (from.size() > 0) {
                entity.setX(totalX / from.size() + stageMay * (weightLen));
                entity.setY(totalY / from.size());
                entity.setForm(from);
            } else {
                // Grid fallback: x = 10dp + (column - 1) × stageMay, and y = border + 40dp + (row
                // - first row in the band) × 96dp; for column 3 with stageMay 360, x is 10dp +
                // 720px.
                entity.setX(AppUtils.getDimensionPixelOffset(R.dimen.dp_10) + (entity.getColumnNum() - 1) * stageMay);
                entity.setY(border + AppUtils.getDimensionPixelOffset(R.dimen.dp_40) + (entity.getRowNum() - data.get(0).getRowNum()) * AppUtils.getDimensionPixelOffset(R.dimen.dp_96));
            }
        }
    }

    /**
     * Paints every card's connectors into one ARGB bitmap sized from the container's layout params
     * and installs it as the container's background.
     */
    void drawLine(List<MatchIntegralPromotion> data) {
        container_jjt.setDrawingCacheEnabled(true);
        Bitmap bg = Bitmap.createBitmap(container_jjt.getLayoutParams().width, container_jjt.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);

        Paint paint = new Paint();
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_b3b3b3_3d4158));
        paint.setAntiAlias(true); // 设置画笔的锯齿效果
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(1);

        for (MatchIntegralPromotion entity : data) {
            // A card with both team ids 0 gets no lines unless isHasLine is set; a card with no
            // recorded feeders is skipped too.
            if (entity.getAwayTeamId() == 0 && entity.getHomeTeamId() == 0 && !entity.isHasLine()) {
                continue;
            }
            if (entity.getForm() == null || entity.getForm().size() <= 0) {
                continue;
            }
            for (int j = 0; j < entity.getForm().size(); j++) {
                // A line starts 100dp right of the feeder's x and ends 5dp left of the card's x
                // plus 10px; both ends sit 28dp plus dp_8 below the top, at card mid-height.
                int startX = DpUtil.dp2px(100) + entity.getForm().get(j)[0];
                int startY = DpUtil.dp2px(28) + entity.getForm().get(j)[1] + AppUtils.getDimensionPixelOffset(R.dimen.dp_8);
                int endX = DpUtil.dp2px(-5) + entity.getX() + 10;
                int endY = DpUtil.dp2px(28) + entity.getY() + AppUtils.getDimensionPixelOffset(R.dimen.dp_8);
                //判断两点的Y是否相同 如果相同画直线 如果不同画三段折线
                if (startY == endY) {
                    canvas.drawLine(startX, startY, endX, endY, paint);
                } else {
                    // Different heights give an elbow at the horizontal midpoint; start (400,300)
                    // and end (560,420) give segments to (480,300), then (480,420), then
                    // (560,420).
                    int XWeight = endX - startX;
                    int YWeight = endY - startY;
                    canvas.drawLine(startX, startY, startX + XWeight / 2, startY, paint);
                    canvas.drawLine(startX + XWeight / 2, startY, startX + XWeight / 2, endY, paint);
                    canvas.drawLine(startX + XWeight / 2, endY, endX, endY, paint);
                }
            }
        }
        // Each call replaces the previous background, so lines from an earlier stage do not carry
        // over.
        container_jjt.setBackground(new BitmapDrawable(Resources.getSystem(), bg));
    }

    /**
     * Highlights tab pos, greys the rest, and requests the promotion data for the selected stage;
     * tapping the current tab again asks again.
     */
    void setTitleSub(int pos) {
        LinearLayout titleSub = findView(R.id.titleSub);
        for (int j = 0; j < titleSub.getChildCount(); j++) {
            TextView tv = (TextView) titleSub.getChildAt(j);
            MatchIntegralStage children = (MatchIntegralStage) tv.getTag();
            // Children without a stage tag are skipped and never count as selected.
            if (children == null) {
                continue;
            }
            if (j == pos) {
                tv.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_20242D_ccFFFFFF));
                tv.setBackgroundResource(R.drawable.common_corner4_fff3e8);
                matchIntegralVM.getPromote(gameId, children.getId(), tournamentId, children.getPartId());
            } else {
                tv.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_9BA7BD_99FFFFFF));
                tv.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_0affffff));
            }
        }

    }

    @Override
    protected void loadOnResume() {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        refreshData();
    }

    private void initRecyclerView() {
        // The adapter's flag is true only for the CS game id.
        adapter = new MatchIntegralAdapter(getContext(),gameId == MatchEnum.CS.code);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Glide image loads pause while the list is scrolling and resume when it settles, which
        // keeps logo loading out of the fling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getBaseActivity()).resumeRequests();
                } else {
                    Glide.with(getBaseActivity()).pauseRequests();
                }
            }
        });
    }

    /**
     * The two requests are independent; the bracket request follows later, when the stage result
     * selects its first tab.
     */
    private void refreshData() {
        matchIntegralVM.getMatchList(gameId, tournamentId);
        matchIntegralVM.getStage(gameId, tournamentId);
    }
}
