/*
 * Shows one of three world rankings (football clubs, FIFA national teams or FIBA basketball),
 * picked by an int type passed in the launching intent. initView sets the title and default filter
 * label for that type. initData asks the view model for a page using the confederation, page
 * number, page size, gender and type fields. When the view model's rank live data fires, showList
 * turns the rows into adapter models. A two-column filter dialog updates those fields and reloads;
 * its first column lists confederation names from the view model's select items, and its second
 * lists rank ranges or gender groups.
 */
package com.galvarel.app.score.ui.match.score.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.api.data.FifaRankData;
import com.galvarel.app.base.baselib.api.data.MatchLibRankDataModel;
import com.galvarel.app.base.baselib.api.data.SelectItem;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.RankSelectDialog;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibRankAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibDetailRankVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Registered as an ARouter route, so this screen can also be opened by path rather than only
 * through launch.
 */
@Route(path = "/SCORE/MatchLibDetailRankActivity")
public class MatchLibDetailRankActivity extends BaseRefreshActivity {

    public static class RankType {
        // 世界足球俱乐部排名
        public static int FootballClub = 1;
        // fifa世界排名
        public static int FootballCountry = 2;
        // FIBA世界排名
        public static int BasketBall = 3;
    }

    private PlaceholderView placeholderView;
    MatchLibDetailRankVM vm;
    CommonTitleBar commonTitleBar;
    TextView backIv;
    RecyclerView mList;
    TextView tvCountry;
    ImageView tvImageCountry;
    TextView tvSize;
    ImageView tvImageSize;

    MatchLibRankAdapter adapter;

    private String seasonId = "";

    /**
     * Stays 0 if no extra is given, which matches no RankType constant, so no title or default
     * label is set.
     */
    private int type = 0;
    String confederation = "";
    int gender = 0;
    /**
     * One-based page index for club rankings, derived from the chosen range label in the dialog
     * callback.
     */
    int pageNum = 1;
    /**
     * Fixed at 100 to match the 100-row range labels offered in the dialog.
     */
    int pageSize = 100;
    /**
     * The last dialog choices, passed back to the dialog as its preselection and, for clubs, used
     * to find the current confederation.
     */
    String select1 = "";
    String select2 = "";

    /**
     * Puts only the rank type into the intent, under the "type" key that getIntentData reads.
     */
    public static void launch(Activity context, String seasonId, int type) {
        Intent launcher = new Intent(context, MatchLibDetailRankActivity.class);
        launcher.putExtra("type", type);
        context.startActivity(launcher);
    }


    public int getType() {
        return type;
    }

    @Override
    protected void getIntentData() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public void initVM() {
        vm = new MatchLibDetailRankVM(getApplication());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_lib_detail_rank_layout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.placeholderView);
        tvSize = (TextView) findView(R.id.tvSize);
        tvImageSize = (ImageView) findView(R.id.tv_imageSize);
        tvCountry = (TextView) findView(R.id.tvCountry);
        tvImageCountry = (ImageView) findView(R.id.tv_imageCountry);
        commonTitleBar = (CommonTitleBar) findView(R.id.commonTitleBar);

        if (type == RankType.FootballClub) {
            commonTitleBar.setCenterTitle("世界足球俱乐部排名");
            tvSize.setText("001~100");
        }
        if (type == RankType.FootballCountry) {
            commonTitleBar.setCenterTitle("FIFA世界排名");
            tvSize.setText("男足");
        }

        if (type == RankType.BasketBall) {
            commonTitleBar.setCenterTitle("FIBA世界排名");
            tvSize.setText("男篮");
        }

        // Any action reported by the title bar closes the screen.
        commonTitleBar.setListener((view, action, extra) -> MatchLibDetailRankActivity.this.finish());
        mList = (RecyclerView) findView(R.id.mList);
        adapter = new MatchLibRankAdapter(null, 1);
        mList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The list starts empty and the empty placeholder is shown until the first response
        // arrives.
        mList.setAdapter(adapter);
        // 数据默认为空
        showPageEmpty("暂无数据");

    }

    @Override
    protected void bindEvent() {

        //fifa排名数据
        vm.fifaRankData.observe(this, listLiveDataResult -> {
            hideDialogLoading();
            //展示数据
            showList();
        });

        // The country label, range label and both arrow icons all open the same filter dialog.
        tvCountry.setOnClickListener(v -> {
            openSelectDialog();
        });
        tvSize.setOnClickListener(v -> {
            openSelectDialog();
        });
        tvImageSize.setOnClickListener(v -> {
            openSelectDialog();
        });
        tvImageCountry.setOnClickListener(v -> {
            openSelectDialog();
        });
    }


    void openSelectDialog() {
        List<String> firstColumn = new ArrayList<>();
        List<String> secondColumn = new ArrayList<>();
        // Writes each item's display name from the worldName map onto the item, because the later
        // club range lookups compare against getCnName.
        if (vm.selectItemLive.getData() != null && vm.selectItemLive.getData().size() > 0) {
            for (int i = 0; i < vm.selectItemLive.getData().size(); i++) {
                String zoneCode = vm.selectItemLive.getData().get(i).getConfederation();
                String worldName = vm.worldName.get(zoneCode);
                vm.selectItemLive.getData().get(i).setCnName(worldName);
                firstColumn.add(worldName);
            }
        }

        if (type == RankType.FootballClub) {
            if (vm.selectItemLive.getData() != null) {
                List<SelectItem> selectItems = vm.selectItemLive.getData();
                for (int i = 0; i < selectItems.size(); i++) {
                    // The first item matching the current confederation is used; with no choice
                    // yet (empty or "全部国家") the first item in the list is taken.
                    if (selectItems.get(i).getCnName().equals(select1) || select1.equals("全部国家") || select1.equals("")) {
                        int size = selectItems.get(i).getSize();
                        // Rounds up to whole 100-row pages, e.g. size 250 gives 2 with remainder
                        // 50, so 3 labels: 001~100, 101~200, 201~300.
                        int pageNum = size / 100;
                        int otherSize = size % 100;
                        if (otherSize != 0) {
                            pageNum = pageNum + 1;
                        }
                        for (int j = 0; j < pageNum; j++) {
                            // Builds labels such as "001~100" for j = 0 and "1001~1100" for j =
                            // 10; the confirm callback parses this exact shape.
                            secondColumn.add(j + "01~" + (j + 1) + "00");
                        }
                        break;
                    }
                }
            }

            // Falls back to five fixed ranges when no select items are loaded or none matched.
            if (secondColumn.size() == 0) {
                secondColumn.add("001~100");
                secondColumn.add("101~200");
                secondColumn.add("201~300");
                secondColumn.add("301~400");
                secondColumn.add("401~500");
            }

        }
        if (type == RankType.FootballCountry) {
            secondColumn.add("男足");
            secondColumn.add("女足");
        }

        if (type == RankType.BasketBall) {
            secondColumn.add("男篮");
            secondColumn.add("女篮");
            secondColumn.add("青年男篮");
            secondColumn.add("青年女篮");
        }

        // The first callback applies a confirmed choice; the second rebuilds the range column when
        // the first column changes.
        RankSelectDialog dialog = new RankSelectDialog(firstColumn, secondColumn, select1, select2,
                (s, s2) -> {
                    select1 = s;
                    select2 = s2;
                    if (type == RankType.FootballClub) {
                        // Turns a range label into a page number: "101~200" gives "101", dropping
                        // the last two digits leaves "1", so page 2; "001~100" gives page 1.
                        String tempS2 = s2.split("~")[0];
                        pageNum = Integer.parseInt(tempS2.substring(0, tempS2.length() - 2)) + 1;
                    }
                    if (type == RankType.FootballCountry) {
                        // Any label containing 男 gives 0, otherwise 1.
                        gender = s2.contains("男") ? 0 : 1;
                    }
                    if (type == RankType.BasketBall) {
                        // Maps the four basketball groups to gender codes 0 to 3; any other label
                        // leaves gender unchanged.
                        if (s2.equals("男篮")) {
                            gender = 0;
                        }
                        if (s2.equals("女篮")) {
                            gender = 1;
                        }
                        if (s2.equals("青年男篮")) {
                            gender = 2;
                        }
                        if (s2.equals("青年女篮")) {
                            gender = 3;
                        }
                    }
                    tvCountry.setText(s);
                    // Reverse lookup from display name to confederation code; if no name matches,
                    // the display text itself is sent as the confederation.
                    for (String key : vm.worldName.keySet()) {
                        if (vm.worldName.get(key).equals(s)) {
                            s = key;
                            break;
                        }
                    }
                    confederation = s;
                    tvSize.setText(s2);
                    // Reloads with the new confederation, page and gender.
                    initData();
                    return 0;
                }, (s, optionPickerView) -> {
            if (type == RankType.FootballClub) {
                List<SelectItem> selectItems1 = vm.selectItemLive.getData();
                List<String> rangeColumn = new LinkedList<>();
                for (int i = 0; i < selectItems1.size(); i++) {
                    if (selectItems1.get(i).getCnName().equals(s)) {
                        int size = selectItems1.get(i).getSize();
                        int pageNum = size / 100;
                        int otherSize = size % 100;
                        if (otherSize != 0) {
                            pageNum = pageNum + 1;
                        }
                        for (int j = 0; j < pageNum; j++) {
                            rangeColumn.add(j + "01~" + (j + 1) + "00");
                        }
                        break;
                    }
                }
                optionPickerView.setData(rangeColumn);
            }

            return 0;
        });
        // showNow commits the dialog fragment at once under a fixed tag.
        dialog.showNow(getSupportFragmentManager(), "FirstDialogFragment");
    }

    void showList() {
        List<FifaRankData> rankData = vm.fifaRankData.getData();

        List<SelectItem> selectItems = vm.selectItemLive.getData();
        // The same list is handed to the adapter first and filled afterwards; it always starts
        // with one header model of item type 2.
        List<MatchLibRankDataModel> models = new LinkedList<>();
        adapter.setNewData(models);
        MatchLibRankDataModel dataModel = new MatchLibRankDataModel();
        dataModel.setItemType(2);
        models.add(dataModel);
        // On no data, the adapter keeps just the header while the list is hidden and the empty
        // placeholder is shown.
        if (rankData == null || rankData.size() == 0) {
            showPageEmpty("暂无数据");
            mList.setVisibility(View.GONE);
            return;
        }
        placeholderView.setVisibility(View.GONE);
        mList.setVisibility(View.VISIBLE);

        for (int i = 0; i < rankData.size(); i++) {
            MatchLibRankDataModel teamModel = new MatchLibRankDataModel();
            teamModel.setIndex(rankData.get(i).rank.intValue());
            // Types 1 and 2 are football and get sport id 1; basketball gets 2.
            teamModel.setSportId(type == 1 || type == 2 ? 1 : 2);
            teamModel.setLogo(rankData.get(i).teamLogo);
            teamModel.setName(rankData.get(i).teamName);
            teamModel.setValue1(rankData.get(i).point.intValue() + "");
            teamModel.setValue2(rankData.get(i).prePoint.intValue() + "");
            teamModel.setValue3(rankData.get(i).rankChange.intValue() + "");
            teamModel.setTeamId(rankData.get(i).teamId.intValue());
            // Positive rank change uses color_ff6060, negative uses color_16a854, and zero uses
            // color_666666.
            if (rankData.get(i).rankChange > 0)
                teamModel.setValue3Color(R.color.color_ff6060);
            else if (rankData.get(i).rankChange < 0)
                teamModel.setValue3Color(R.color.color_16a854);
            else if (rankData.get(i).rankChange == 0)
                teamModel.setValue3Color(R.color.color_666666);
            // Item type 3 marks a team row, as opposed to the header.
            teamModel.setItemType(3);
            models.add(teamModel);
        }
        adapter.setNewData(models);
    }

    @Override
    protected void initData() {
        // The loading dialog stays up until fifaRankData emits, which bindEvent handles.
        showDialogLoading();
        vm.getData(confederation, pageNum, pageSize, gender, type);
    }

    @Override
    protected void processClick(View v) {

    }

    private void initViewPager() {

    }


}
