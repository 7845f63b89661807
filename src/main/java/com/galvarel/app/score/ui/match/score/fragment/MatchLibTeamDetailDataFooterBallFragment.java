/*
 * Shows a team's football statistics for one season: a row of season tabs above an average-stats
 * block and several stat tables. initData asks the shared view model for the tab list. The
 * tabSelect observer builds the tabs and requests team data for the first one. Each tab click or
 * pull-to-refresh requests again with the current seasonId. The teamData observer fills the
 * average block through getters named by view tags, then rebuilds ll_contains with tables whose
 * cells are filled through getters named by column keys. vm comes from the host activity in initVM
 * and is used by bindEvent, initData and onRefreshData, so it must be set before any of them run.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamTabSelect;
import com.galvarel.app.base.baselib.api.data.TeamData;
import com.galvarel.app.base.baselib.api.data.TeamDataAvgStat;
import com.galvarel.app.base.baselib.api.data.TeamDataBase;
import com.galvarel.app.base.baselib.api.data.TeamDataCorner;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshIntervalFragment;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Method;
import java.util.Locale;

public class MatchLibTeamDetailDataFooterBallFragment extends BaseRefreshIntervalFragment {

    private int teamId;
    private int sportId;
    /**
     * Season currently requested; it is replaced by the first tab's id when tabs arrive and by the
     * tapped tab's id on click, and onRefreshData reuses it.
     */
    private String seasonId = "";
    private MatchLibTeamDetailVM vm;
    private PlaceholderView placeholderView;

    /**
     * Values are written straight into fields rather than into an arguments Bundle.
     */
    public static Fragment newInstance(int teamId, String seasonId, int sportId) {
        MatchLibTeamDetailDataFooterBallFragment fragment = new MatchLibTeamDetailDataFooterBallFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportId = sportId;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_lib_team_detail_data;
    }

    @Override
    public void initVM() {
        // The host must be a MatchLibTeamDetailActivity, or this cast throws ClassCastException;
        // the view model is shared with the activity rather than owned here.
        vm = ((MatchLibTeamDetailActivity) getActivity()).getVm();
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findView(R.id.srl_match_lib_refresh_layout);
        return smartRefreshLayout;
    }

    @Override
    protected void initView() {
        initRefreshView();
        placeholderView = findView(R.id.pv_match_lib_placeholder);
        // The page starts in the empty state and leaves it only when the tabSelect observer
        // receives a non-empty list.
        showPageEmpty("");
    }

    @Override

    protected void bindEvent() {

        // Rebuilds the season tabs from scratch each time the list is emitted, so repeated
        // emissions never stack duplicate tabs.
        vm.tabSelect.observe(this, it -> {
            if (it.getData() != null && it.getData().size() > 0) {
                hidePage();
            }
            LinearLayout ll_tabs = findView(R.id.ll_tabs);
            ll_tabs.removeAllViews();
            // The tab strip is shown only for two or more seasons; a single season still gets its
            // tab built and its data requested, but the strip stays hidden.
            if (it.getData() != null && it.getData().size() > 1) {
                findView(R.id.fl_schedule_round_container).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.fl_schedule_round_container).setVisibility(View.GONE);
            }
            // With a null list the old tabs are already cleared and no team data request is made,
            // so the tables keep whatever they showed before.
            if (it.getData() == null) {
                return;
            }
            for (int i = 0; i < it.getData().size(); i++) {
                MatchLibTeamTabSelect selectItem = it.getData().get(i);
                TextView tv_season_item = new TextView(mContext);
                tv_season_item.setText(selectItem.getSelectName());
                // The tag carries the season id string, which the click handler reads back with
                // toString().
                tv_season_item.setTag(selectItem.getSeasonIdArray());
                tv_season_item.setGravity(Gravity.CENTER);
                tv_season_item.setTextSize(12);
                // The first tab starts selected and triggers the load: for tabs [A, B], A gets
                // white text on the gradient, seasonId becomes A's id and getTeamData runs once; B
                // only loads when tapped.
                if (i == 0) {
                    tv_season_item.setTextColor(Color.parseColor("#ffffff"));
                    tv_season_item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
                    seasonId = selectItem.getSeasonIdArray();
                    vm.getTeamData(teamId, seasonId, sportId);
                } else {
                    tv_season_item.setTextColor(Color.parseColor("#959db0"));
                    tv_season_item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtil.dp2px(80), DpUtil.dp2px(32));
                params.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
                params.gravity = Gravity.CENTER;
                // Every child is reset to the unselected style before this one is highlighted;
                // casting each child to TextView holds because this loop adds only TextViews.
                tv_season_item.setOnClickListener(v -> {
                    for (int j = 0; j < ll_tabs.getChildCount(); j++) {
                        ((TextView) ll_tabs.getChildAt(j)).setTextColor(Color.parseColor("#959db0"));
                        ll_tabs.getChildAt(j).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
                    }
                    tv_season_item.setTextColor(Color.parseColor("#ffffff"));
                    tv_season_item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));

                    seasonId = tv_season_item.getTag().toString();
                    vm.getTeamData(teamId, seasonId, sportId);
                });
                ll_tabs.addView(tv_season_item, params);
            }
        });

        // Runs for every team data result, whether from the first tab, a tab click or a refresh;
        // stopRefresh ends any pull-to-refresh spinner first.
        vm.teamData.observe(this, it -> {
            stopRefresh();
            TeamData data = it.getData();

            // The average block is hidden while its text views are filled and then shown again.
            findView(R.id.ll_avg).setVisibility(View.GONE);

            setAvgText(findView(R.id.ll_avg), data.getAvgStat());

            findView(R.id.ll_avg).setVisibility(View.VISIBLE);

            // Cleared first so a tab switch or refresh replaces the tables instead of appending a
            // second set.
            LinearLayout ll_contains = findViewById(R.id.ll_contains);
            ll_contains.removeAllViews();


            // 指数表格仅在 riskFlag 关闭时显示
            if (!SpUtil.getBoolean("riskFlag", true)) {
                /************* 让球指数 ****************/
                String[] rq_title = new String[]{"", "已赛", "上盘", "下盘", "赢", "输", "近6场走势"};
                String[] rq_title_colums = new String[]{"hostGuestType", "matchSize", "overAsia", "underAsia",
                        "overAsiaNum", "underAsiaNum", "recentList"};
                addTableView("让球指数", rq_title, rq_title_colums, data.getAsiaOdd().toArray(new TeamDataBase[]{}));
                /************* 大小指数 ****************/
                String[] dx_title = new String[]{"", "已赛", "≤2", "≥3", "大", "小", "近6场走势"};
                String[] dx_title_colums = new String[]{"hostGuestType", "matchSize", "underDx2", "overDx3",
                        "overDxNum", "underDxNum", "recentList"};
                addTableView("大小指数", dx_title, dx_title_colums, data.getDxOdd().toArray(new TeamDataBase[]{}));
            }
            /************* 进球总数 ****************/
            String[] jq_title = new String[]{"", "已赛", "0球", "1球", "2球", "3球", "4球", "5球", "6球", "7+"};
            String[] jq_title_colums = new String[]{"hostGuestType", "matchSize", "goal0", "goal1", "goal2",
                    "goal3", "goal4", "goal5", "goal6", "goalMoreOrEqual7"};
            addTableView("进球总数", jq_title, jq_title_colums, data.getGoal().toArray(new TeamDataBase[]{}));

            /************* 进球时间 ****************/
            String[] jqsj_title = new String[]{"", "进球", "00~15", "16~30", "31~45", "46~60", "61~75", "76~90"};
            String[] jqsj_title_colums = new String[]{"hostGuestType", "goal", "range15", "range30", "range45", "range60", "range75", "range90"};
            addTableView("进球时间", jqsj_title, jqsj_title_colums, data.getGoalTime().toArray(new TeamDataBase[]{}));

            /************* 失球时间 ****************/
            String[] sqsj_title = new String[]{"", "失球", "00~15", "16~30", "31~45", "46~60", "61~75", "76~90"};
            String[] sqsj_title_colums = new String[]{"hostGuestType", "goal", "range15", "range30", "range45", "range60", "range75", "range90"};
            addTableView("失球时间", sqsj_title, sqsj_title_colums, data.getLoseTime().toArray(new TeamDataBase[]{}));

            /************* 角球分布 ****************/
            String[] jqfb_title = new String[]{"", "已赛", "≤7个", "8个", "9个", "10个", "11个", "≥12个"};
            String[] jqfb_title_colums = new String[]{"hostGuestType", "matchSize", "cornerLessOrEqual7", "corner8",
                    "corner9", "corner10", "corner11", "cornerMoreOrEqual12"};
            // Corner rows are passed as TeamDataCorner[] to a TeamDataBase[] parameter, which
            // compiles only because TeamDataCorner is a subtype of TeamDataBase.
            addTableView("角球分布", jqfb_title, jqfb_title_colums, data.getCorner().toArray(new TeamDataCorner[]{}));

            /************* 半全场分布 ****************/
            String[] bqcfb_title = new String[]{"", "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负"};
            String[] bqcfb_title_colums = new String[]{"hostGuestType", "winAndWin", "winAndDraw", "winAndLose",
                    "drawAndWin", "drawAndDraw", "drawAndLose", "loseAndWin", "loseAndDraw", "loseAndLose"};
            addTableView("半全场分布", bqcfb_title, bqcfb_title_colums, data.getHalfFull().toArray(new TeamDataBase[]{}));

        });
    }

    /**
     * 设置平均数据
     */
    void setAvgText(LinearLayout linearLayout, TeamDataAvgStat data) {
        // Walks the layout tree depth-first; each tagged TextView shows getX() of data, where X is
        // the tag. For example, the tag "BallPossession" calls getBallPossession(), and a result
        // of 55 is shown as "55%". Any exception, such as a missing getter or a null result, is
        // caught and the text is left unchanged.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                setAvgText((LinearLayout) linearLayout.getChildAt(i), data);
            } else if (linearLayout.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) linearLayout.getChildAt(i);
                if (textView.getTag() != null) {
                    try {
                        String getName = "get" + textView.getTag().toString();
                        // getMethod finds only public getters, but inherited ones count, unlike
                        // the getDeclaredMethod lookup in addTableView.
                        Method method = TeamDataAvgStat.class.getMethod(getName);
                        String value = method.invoke(data).toString();
                        if (textView.getTag().toString().equals("BallPossession")) {
                            value += "%";
                        }
                        textView.setText(value);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Builds one stat table and appends it to ll_contains. rows must hold exactly three rows in
     * the order master, guest, total; any other length adds nothing.
     */
    void addTableView(String titel, String[] title, String[] title_colums, TeamDataBase[] rows) {
        if (rows.length != 3) {
            return;
        }
        TeamDataBase master = rows[0];
        TeamDataBase guest = rows[1];
        TeamDataBase total = rows[2];
        // Rows are displayed in the order guest, total, master, which is not the input order;
        // table row i shows tableData[i - 1].
        TeamDataBase[] tableData = new TeamDataBase[]{guest, total, master};

        if (titel.equals("让球指数") || titel.equals("大小指数")) {
            View table = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data_table, null);

        } else {
            View table;
            // Layout is chosen by header count: 8 titles (goal times, lost-goal times, corners)
            // use table8, and any other count (goal totals and half/full with 10) uses table10.
            if (title.length == 8) {
                table = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data_table8, null);
            } else {
                table = LayoutInflater.from(getContext()).inflate(R.layout.match_lib_team_detail_data_table10, null);
            }

            TextView tv_title = table.findViewById(R.id.tv_title);
            tv_title.setText(titel);

            LinearLayout ll = table.findViewById(R.id.ll_talbe);
            // Child 0 of ll_talbe is the header row; children 1 onward are data rows, and any row
            // past the third is skipped by the length check below.
            for (int i = 0; i < ll.getChildCount(); i++) {
                if (i == 0) {
                    //设置表头
                    LinearLayout header = (LinearLayout) ll.getChildAt(i);
                    for (int j = 0; j < header.getChildCount(); j++) {
                        // Header cells beyond the number of titles keep their layout text.
                        if (j < title.length) {
                            TextView tv_title0 = (TextView) header.getChildAt(j);
                            tv_title0.setText(title[j]);
                        }
                    }
                } else {
                    if (tableData.length > (i - 1)) {
                        TeamDataBase data = tableData[i - 1];
                        LinearLayout linearLayout = (LinearLayout) ll.getChildAt(i);
                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            try {
                                // If a row has more cells than column keys, the index exception is
                                // caught and the extra cells are left unchanged.
                                String title_colums0 = title_colums[j];
                                // Capitalises only the first letter, with Locale.ROOT so the
                                // result does not depend on the device language: "matchSize"
                                // becomes "getMatchSize".
                                String col = title_colums0.substring(0, 1).toUpperCase(Locale.ROOT) + title_colums0.substring(1);
                                // getDeclaredMethod on the runtime class finds only getters
                                // declared by that exact class, not inherited ones; a missing
                                // getter silently leaves the cell blank.
                                Method method = data.getClass().getDeclaredMethod("get" + col);
                                Object text = method.invoke(data);
                                // Type codes map as follows: "1" shows 总, "2" shows 主, and any
                                // other value shows 客.
                                if (title_colums[j].equals("hostGuestType")) {
                                    if (text.toString().equals("1")) {
                                        text = "总";
                                    } else if (text.toString().equals("2")) {
                                        text = "主";
                                    } else {
                                        text = "客";
                                    }
                                }
                                // The trend cell is a LinearLayout of small TextViews, and its
                                // getter must return int[]. Codes 1 and 3 get red, 2 and 4 get
                                // blue, and any other code gets green. Slots past the array length
                                // become INVISIBLE and keep their space; for [1, 2] in six slots,
                                // two are filled and four are hidden.
                                if (title_colums[j].equals("recentList")) {
                                    int[] recentList = (int[]) text;
                                    LinearLayout ll_recentList = (LinearLayout) linearLayout.getChildAt(j);
                                    for (int k = 0; k < ll_recentList.getChildCount(); k++) {
                                        TextView tv = (TextView) ll_recentList.getChildAt(k);
                                        if (k >= recentList.length) {
                                            tv.setVisibility(View.INVISIBLE);
                                        } else {
                                            if (recentList[k] == 1) {
                                                tv.setBackgroundResource(R.drawable.bg_circle_red_18);
                                                tv.setText("赢");
                                            } else if (recentList[k] == 2) {
                                                tv.setBackgroundResource(R.drawable.bg_circle_blue_18);
                                                tv.setText("输");
                                            } else if (recentList[k] == 3) {
                                                tv.setBackgroundResource(R.drawable.bg_circle_red_18);
                                                tv.setText("大");
                                            } else if (recentList[k] == 4) {
                                                tv.setBackgroundResource(R.drawable.bg_circle_blue_18);
                                                tv.setText("小");
                                            } else {
                                                tv.setBackgroundResource(R.drawable.bg_circle_green_18);
                                                tv.setText("走");
                                            }
                                        }
                                    }
                                    // Skips the plain-text step, which would otherwise cast this
                                    // LinearLayout to TextView.
                                    continue;
                                }
                                TextView textView = (TextView) linearLayout.getChildAt(j);
                                textView.setText(text.toString());


                            } catch (Exception e) {
                            }

                        }
                    }
                }

            }

            // Tables are appended in the order the observer calls this method, so that call order
            // fixes the on-screen order.
            LinearLayout ll_contains = findViewById(R.id.ll_contains);
            ll_contains.addView(table);
        }

    }

    @Override
    protected void initData() {
        initRefreshView();
        // Seeds seasonId from the activity; the tabSelect observer overwrites it with the first
        // tab's id once the list arrives.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        vm.tabSelect(teamId, seasonId, sportId);


    }

    @Override
    public void onRefreshData() {
        // A refresh reloads only the team data for the current seasonId; the tab list is not
        // fetched again.
        vm.getTeamData(teamId, seasonId, sportId);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
