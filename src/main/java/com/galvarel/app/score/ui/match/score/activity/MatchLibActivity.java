/*
 * Shows the user's followed leagues as a draggable five-column grid above an expandable list of
 * league groups, which is filtered by a sport tab and a region tab. initData asks the MatchLibVM
 * for both lists, and LiveData observers fill the grid and list adapters. compareData keeps the
 * follow flags of list children in step with the grid items. The edit button or a long press turns
 * on edit mode, and leaving it with changes offers a save dialog whose saveFollow result resets
 * the baseline and cache. initHead reads sportType, so getIntentData must run before initView, or
 * the default 1 is used.
 */
package com.galvarel.app.score.ui.match.score.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.HotScheduleManager;
import com.galvarel.app.base.baselib.api.MatchLibSubTabAdapter;
import com.galvarel.app.base.baselib.api.MatchLibVM;
import com.galvarel.app.base.baselib.api.data.LeagueAttentionEvent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.widget.StickyExpandListview;
import com.galvarel.app.base.baselib.widget.drag.ItemDragHelperCallback;
import com.galvarel.app.base.baselib.widget.drag.MatchDragAdapter;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.baselib.widget.drag.MatchLibExpandAdapter;
import com.galvarel.app.base.baselib.widget.drag.MatchLibGroup;
import com.galvarel.app.base.baselib.widget.drag.OnDragAdapterListener;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.TabAdapter;
import com.galvarel.app.base.common.widget.TabSelector;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.score.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with the router under this path, so the screen can also be opened by path
 * as well as through startActivity.
 */
@Route(path = "/SCORE/MatchLibActivity")
public class MatchLibActivity extends BaseRefreshActivity {
    /**
     * Created on the first showDialog call that finds changes, then reused for later prompts.
     */
    private ChoiceDialog choiceDialog;
    private MatchLibVM mPresenter;
    private TabAdapter<String> tabGameTypeAdapter;
    private TabSelector<String> tabCountrySelector, tabGameTypeSelector;
    private MatchDragAdapter dragAdapter;
    private RecyclerView dragRecyclerView;
    private MatchLibExpandAdapter expandAdapter;
    private MatchLibSubTabAdapter MatchLibSubTabAdapter;
    private ItemTouchHelper itemTouchHelper;
    private CommonTitleBar commonTitleBar;
    private StickyExpandListview expandListview;
    private ViewGroup layoutFiFa, layoutClube, layoutFiba;
    private TextView tvEdit;
    private PlaceholderView placeholderView;
    private View headView;
    /**
     * Sport read from the intent; 2 picks the second sport tab and region tab 3 in initHead, and
     * any other value gets the same tabs as the default 1.
     */
    private int sportType = 1;
    private PlaceholderView subPlaceholderView;

    /**
     * Does nothing for a null context; the sportType extra is read back under the same key in
     * getIntentData.
     */
    public static void startActivity(Context context, int sportType) {
        if (context != null) {
            Intent intent = new Intent(context, MatchLibActivity.class);
            intent.putExtra("sportType", sportType);
            context.startActivity(intent);
        }
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchLibVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_data_layout;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 1 when the extra is missing, matching the field's default.
            sportType = intent.getIntExtra("sportType", 1);
        }
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        expandListview = findViewById(R.id.list_view);
        // Inflated against the list so the list's layout params apply, but not attached, because
        // addHeaderView attaches it later.
        headView = LayoutInflater.from(this).inflate(R.layout.head_score_match_data_layout, expandListview, false);
        placeholderView = findViewById(R.id.placeholder);

        int padding = (int) getResources().getDimension(R.dimen.dp_14);
        // Right padding is 80% of the others and is truncated to int, e.g. 42px gives 42, 42, 33,
        // 42.
        commonTitleBar.getRightImageButton().setPadding(padding, padding, (int) (padding * 0.8f), padding);

        initHead();
        // The header is added before setAdapter, which older ListView versions require.
        expandListview.addHeaderView(headView);
        expandListview.setHeaderView(LayoutInflater.from(this).inflate(R.layout.item_match_lib_group, expandListview, false));
        expandAdapter = new MatchLibExpandAdapter(expandListview);
        expandListview.setAdapter(expandAdapter);
    }

    private void initHead() {
        tvEdit = headView.findViewById(R.id.tv_edit);
        subPlaceholderView = headView.findViewById(R.id.sub_placeholder);
        ViewGroup.LayoutParams layoutParams = subPlaceholderView.getLayoutParams();
        // The empty or error view under the header is two thirds of the screen height, e.g. 1920px
        // gives 1280px, so it fills the space below the tabs.
        layoutParams.height = ScreenUtils.getScreenHeight(this) * 2 / 3;
        subPlaceholderView.setLayoutParams(layoutParams);

        // The selected state of tvEdit stands for edit mode; the drag adapter is set from it below
        // and updateEditMode changes both together.
        tvEdit.setSelected(false);
        dragRecyclerView = headView.findViewById(R.id.recyclerView_head);
        tabCountrySelector = headView.findViewById(R.id.tab_selector);
        tabGameTypeSelector = headView.findViewById(R.id.tab_match);
        layoutFiFa = headView.findViewById(R.id.layout_fifa);
        layoutClube = headView.findViewById(R.id.rl_club);
        layoutFiba = headView.findViewById(R.id.rl_fiba);
        dragRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        itemTouchHelper = new ItemTouchHelper(callback);
        // The helper is attached here, but drags only start when the adapter listener calls
        // startDrag.
        itemTouchHelper.attachToRecyclerView(dragRecyclerView);
        dragAdapter = new MatchDragAdapter(getBaseContext());
        dragAdapter.setEditMode(tvEdit.isSelected());
        dragAdapter.setDragAdapterListener(new OnDragAdapterListener() {
            @Override
            public void onLongPress(BaseViewHolder viewHolder, int position) {
                // A long press turns on edit mode first, so the grid and list show their edit
                // state while the item is dragged.
                updateEditMode(true);
                if (itemTouchHelper != null && viewHolder != null) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void onPress(BaseViewHolder viewHolder, int position) {
                // Starts a drag without changing edit mode.
                if (itemTouchHelper != null && viewHolder != null) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        dragRecyclerView.setAdapter(dragAdapter);
        // The initial sport and region tabs match what the sport tab listener picks for positions
        // 0 and 1.
        if (sportType == 2) {
            tabGameTypeSelector.setSelectItem(1);
        } else {
            tabGameTypeSelector.setSelectItem(0);
        }
        if (sportType == 2) {
            tabCountrySelector.setSelectItem(3);
        } else {
            tabCountrySelector.setSelectItem(1);
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads both the followed grid and the current group list.
                initData();
            }
        });
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button, 4: right button
                if (action == 2) {
                    finish();
                } else if (action == 4) {
                    // The right title button opens the search screen.
                    startActivity(new Intent(MatchLibActivity.this, MatchSearchActivity.class));
                }
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When editing, a tap tries to leave edit mode through showDialog, which may ask
                // to save; otherwise the tap enters edit mode.
                if (v.isSelected()) {
                    showDialog();
                } else {
                    updateEditMode(true);
                }
            }
        });
        layoutFiFa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailRankActivity")
                        .withInt("type", MatchLibDetailRankActivity.RankType.FootballCountry)
                        .navigation(mContext);
            }
        });
        layoutClube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailRankActivity")
                        .withInt("type", MatchLibDetailRankActivity.RankType.FootballClub)
                        .navigation(mContext);
            }
        });
        layoutFiba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailRankActivity")
                        .withInt("type", MatchLibDetailRankActivity.RankType.BasketBall)
                        .navigation(mContext);
            }
        });
        // Runs when the followed list loads: it always hides the page loading started in initData,
        // and replaces the grid only on success.
        mPresenter.myHotMatchData.observe(this, new Observer<LiveDataResult<List<MatchLib>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLib>> listLiveDataResult) {
                hidePageLoading();
                if (listLiveDataResult.isSuccessed()) {
                    dragAdapter.setNewData(listLiveDataResult.getData());
                } else {
                    showPageError(listLiveDataResult.getErrorMsg());
                }
                // Runs on success and on failure; a true result from compareData is used to redraw
                // the list so its selection marks match the grid.
                if (mPresenter.compareData(expandAdapter.getData(), dragAdapter.getData())) {
                    expandAdapter.notifyDataSetChanged();
                }
            }
        });
        mPresenter.saveLibData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                hideDialogLoading();
                if (stringLiveDataResult.isSuccessed()) {
                    updateEditMode(false);
                    // The success toast says the operation succeeded; the failure toast below says
                    // it failed.
                    showToastMsgLong("操作成功");
                    //同步后内存数据也刷新,方便下次比对
                    mPresenter.updateOriginFollow(dragAdapter.getData());
                    // The saved grid is also written to the HotScheduleManager selection cache.
                    HotScheduleManager.saveSelectCache(dragAdapter.getData());
                } else {
                    showToastMsgLong("操作失败");
                }
            }
        });
        tabGameTypeSelector.setOnItemClickListener(new TabSelector.OnItemClickListener<String>() {
            @Override
            public void onItem(String item, int position) {
                // Switching sport moves the region tab to 1 for the first sport and 3 for the
                // second; other positions leave it alone. The group list reloads only through the
                // region selector's callbacks.
                if (position == 0) {
                    tabCountrySelector.setSelectItem(1);
                } else if (position == 1) {
                    tabCountrySelector.setSelectItem(3);
                }
            }
        });
        tabCountrySelector.setOnItemClickListener(new TabSelector.OnItemClickListener<String>() {
            @Override
            public void onItem(String str, int position) {
                showDialogLoading();
                // Collapses every expanded group before the reload, so expansion state from the
                // old groups does not carry over to the new indexes.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (expandListview.isGroupExpanded(i)) {
                        expandListview.collapseGroup(i);
                    }
                }
                // Loads groups for the current sport tab index and the clicked region index.
                mPresenter.getLibGroup(tabGameTypeSelector.getCurrentSelected(), position);
            }

            @Override
            public void onSelectedItem(String item, int position) {
                // Programmatic selection goes through the same reload as a tap.
                onItem(item, position);
            }
        });
        mPresenter.libGroupData.observe(this, new Observer<LiveDataResult<List<MatchLibGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchLibGroup>> listLiveDataResult) {
                hideDialogLoading();
                subPlaceholderView.hideLoading();
                // There are three outcomes: a non-empty result hides the sub placeholder; an empty
                // result shows the no-data image and text; a failure shows the network image with
                // the error message. Both empty and failure clear the list.
                if (listLiveDataResult.isSuccessed()) {
                    if (listLiveDataResult.getData() != null && !listLiveDataResult.getData().isEmpty()) {
                        subPlaceholderView.setVisibility(View.GONE);
                        // Follow flags are matched against the grid before setNewData, so rows
                        // draw with the right selection state from the start.
                        mPresenter.compareData(listLiveDataResult.getData(), dragAdapter.getData());
                        expandAdapter.setNewData(listLiveDataResult.getData());
                    } else {
                        expandAdapter.setNewData(new ArrayList<>());
                        subPlaceholderView.setVisibility(View.VISIBLE);
                        subPlaceholderView.setEmptyImage(R.drawable.wushuju_01);
                        subPlaceholderView.showEmpty("暂无数据");
                    }
                } else {
                    expandAdapter.setNewData(new ArrayList<>());
                    subPlaceholderView.setVisibility(View.VISIBLE);
                    subPlaceholderView.setEmptyImage(R.drawable.wuwangluo01);
                    subPlaceholderView.showEmpty(listLiveDataResult.getErrorMsg());
                }
            }
        });
        dragAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatchLib matchLib = dragAdapter.getItem(position);
                if (matchLib != null) {
                    // IDs are passed as strings because MatchLibDetailParams takes them that way;
                    // the same launch is used for list children below.
                    ActivityLauncher.matchLibDetailActivity(MatchLibActivity.this, new MatchLibDetailParams(matchLib.getSportType(), String.valueOf(matchLib.getTournamentId()),
                            String.valueOf(matchLib.getSeasonId())));
                }
            }
        });
        dragAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon is handled. The follow flag is cleared and compareData runs
                // before remove, so the comparison still sees the item, now unfollowed, in the
                // grid.
                if (view.getId() == R.id.iv_delete) {
                    MatchLib matchLib = dragAdapter.getItem(position);
                    if (matchLib != null) {
                        matchLib.setFollow(false);
                        if (mPresenter.compareData(expandAdapter.getData(), dragAdapter.getData())) {
                            expandAdapter.notifyDataSetChanged();
                        }
                        dragAdapter.remove(position);
                    }
                }
            }
        });
        expandListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                View ivArrow = null;
                if (v != null) {
                    ivArrow = v.findViewById(R.id.arrow_image);
                }
                // Expansion is toggled by hand. The arrow is set to 0 degrees when collapsed and
                // 180 when expanded, and setSelectedGroup moves a newly expanded group to the top.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                    // 旋转箭头
                    if (ivArrow != null) {
                        ivArrow.setRotation(0);
                    }
                } else {
                    parent.expandGroup(groupPosition);
                    // 旋转箭头
                    if (ivArrow != null) {
                        ivArrow.setRotation(180);
                    }
                    parent.setSelectedGroup(groupPosition);
                }
                // Returning true stops ExpandableListView from also toggling the group, which
                // would undo the toggle above.
                return true;
            }
        });
        expandAdapter.setOnChildSelectClickListener(new MatchLibExpandAdapter.OnChildSelectClickListener() {
            @Override
            public void onClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The select icon on a child follows or unfollows that league in the grid.
                MatchLib matchLib = (MatchLib) expandAdapter.getChild(groupPosition, childPosition);
                if (matchLib != null) {
                    // A negative index means the tournament is not in the grid.
                    int index = mPresenter.findById(dragAdapter.getData(), matchLib.getTournamentId());
                    if (!matchLib.isFollow()) {
                        if (index < 0) {
                            // The cap is 30: with 30 items the toast shows, with 29 the 30th is
                            // added.
                            if (dragAdapter.getItemCount() > 29) {
                                showToastMsgLong("已达可添加上限（30）");
                            } else {
                                matchLib.setFollow(!matchLib.isFollow());
                                if (v != null) {
                                    View ivSelector = v.findViewById(R.id.iv_selector);
                                    ivSelector.setSelected(matchLib.isFollow());
                                }
                                // The grid gets a separate copy rather than the list's object; the
                                // two are kept in step only through the follow flag and
                                // compareData.
                                MatchLib matchLibNew = new MatchLib();
                                matchLibNew.setTournamentId(matchLib.getTournamentId());
                                matchLibNew.setCnAlias(matchLib.getCnAlias());
                                matchLibNew.setCnName(matchLib.getCnName());
                                matchLibNew.setLogo(matchLib.getLogo());
                                matchLibNew.setFollow(matchLib.isFollow());
                                matchLibNew.setSeasonId(matchLib.getSeasonId());
                                matchLibNew.setSportType(matchLib.getSportType());
                                matchLibNew.setLogoUrl(matchLib.getLogoUrl());
                                matchLibNew.setType(matchLib.getType());
                                if (1 == matchLib.getSportType()) {
                                    // For football, isEdit is 0 when isDefaultMatch is true (1 ^
                                    // 1) and 1 otherwise (1 ^ 0); other sports always get 1.
                                    matchLibNew.setIsEdit(1 ^ (mPresenter.isDefaultMatch(matchLib.getCnAlias()) ? 1 : 0));
                                } else {
                                    matchLibNew.setIsEdit(1);
                                }
                                dragAdapter.addData(matchLibNew);
                            }
                        } else {
                            // Not marked followed but already in the grid: only a toast is shown,
                            // and no flag changes.
                            showToastMsgLong("该赛事已关注");
                        }
                    } else {
                        // Football leagues that isDefaultMatch reports cannot be unfollowed from
                        // the list.
                        if (1 == matchLib.getSportType() && mPresenter.isDefaultMatch(matchLib.getCnAlias())) {
                            return;
                        }
                        // The flag flips and the grid item is removed only when the league is
                        // actually in the grid.
                        if (index >= 0) {
                            matchLib.setFollow(!matchLib.isFollow());
                            if (v != null) {
                                View ivSelector = v.findViewById(R.id.iv_selector);
                                ivSelector.setSelected(matchLib.isFollow());
                            }
                            dragAdapter.remove(index);
                        }
                    }
                }
            }
        });
        expandListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MatchLib matchLib = (MatchLib) expandAdapter.getChild(groupPosition, childPosition);
                if (matchLib != null) {
                    ActivityLauncher.matchLibDetailActivity(MatchLibActivity.this, new MatchLibDetailParams(matchLib.getSportType(), String.valueOf(matchLib.getTournamentId()),
                            String.valueOf(matchLib.getSeasonId())));
                }
                // Returning false leaves the click to the list's default handling after the detail
                // screen is launched.
                return false;
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    @Override
                    public void onChanged(UserInfo userInfo) {
                        // Logging in, logging out and a league attention event each leave edit
                        // mode and reload both lists, dropping unsaved grid edits.
                        updateEditMode(false);
                        initData();
                    }
                });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent event) {
                        updateEditMode(false);
                        initData();
                    }
                });
        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class)
                .observe(this, new Observer<LeagueAttentionEvent>() {
                    @Override
                    public void onChanged(LeagueAttentionEvent leagueAttentionEvent) {
                        updateEditMode(false);
                        initData();
                    }
                });
    }

    @Override
    protected void initData() {
        // This page loading is hidden by the followed-list observer; the group load reports
        // through the dialog loading and the sub placeholder instead.
        showPageLoading();
        mPresenter.getMyHotMatch();
        mPresenter.getLibGroup(tabGameTypeSelector.getCurrentSelected(), tabCountrySelector.getCurrentSelected());
    }

    @Override
    protected void processClick(View view) {

    }

    private void showDialog() {
        // With no changes, edit mode just ends without asking.
        if (!mPresenter.isChanged(dragAdapter.getData())) {
            updateEditMode(false);
            return;
        }
        if (choiceDialog == null) {
            choiceDialog = new ChoiceDialog(getContext(), "是否保存此次编辑效果？");
        }
        // Stops a second tap from rebuilding the listener while the dialog is open.
        if (choiceDialog.isShowing()) {
            return;
        }
        // The listener is set again on every call that reaches this point; the dialog asks whether
        // to save this edit.
        choiceDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            //取消
            @Override
            public void cancel() {
                choiceDialog.dismiss();
                updateEditMode(false);
                // Cancel leaves edit mode and asks the view model for the original follow list,
                // undoing local grid edits.
                mPresenter.getOriginFollow();
            }

            //确定
            @Override
            public void sure() {
                choiceDialog.dismiss();
                showDialogLoading();
                // Confirm shows the loading dialog; the saveLibData observer hides it and handles
                // the result.
                mPresenter.saveFollow(dragAdapter.getData());
            }
        });
        choiceDialog.show();
    }

    private void updateEditMode(boolean idEdit) {
        // Keeps the edit button, the grid and the list in the same edit state; every mode change
        // goes through here.
        tvEdit.setSelected(idEdit);
        dragAdapter.setEditMode(idEdit);
        expandAdapter.setEditMode(idEdit);
    }

    private List<String> createGameTypeTab() {
        // Builds a new list on each call: two sport labels, football then basketball.
        List<String> list = new ArrayList<>();
        list.add("足球");
        list.add("篮球");
        return list;
    }

    private List<String> createCountryTab() {
        // Builds a new list on each call: seven region labels, starting with intercontinental.
        List<String> list = new ArrayList<>();
        list.add("洲际");
        list.add("欧洲");
        list.add("亚洲");
        list.add("南美");
        list.add("北美");
        list.add("非洲");
        list.add("大洋");
        return list;
    }
}
