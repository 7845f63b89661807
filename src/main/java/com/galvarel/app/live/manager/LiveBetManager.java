/*
 * Runs the match-guessing feature of a live room. init stores the activity, view model, room
 * parameters and two containers, asks the view model for the guess list and the winnings result,
 * then subscribes to event-bus keys and to view-model LiveData. Each successful guess-list result
 * fills a title bar from the first entry; the bar is inflated once and inserted into the title
 * container after a delay. Tapping the bar builds a detail panel on first use, whose three tabs
 * drive a ViewPager of BetWinRateFragment pages. A positive winnings result opens a dialog once
 * per result, room and user, remembered in SpUtil.
 */
package com.galvarel.app.live.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.BetResultGiftData;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.utils.MainStrUtil;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.PCLiveVM;
import com.galvarel.app.live.ui.dialog.LiveBetResultDialog;
import com.galvarel.app.live.ui.fragment.BetWinRateFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间中 “赛事竞猜”管理类
 */
public class LiveBetManager {

    /**
     * Assigned by init, which assigns nothing if any argument is null; clear later nulls activity
     * and mPresenter.
     */
    private BaseActivity activity;
    private PCLiveVM mPresenter;
    private LiveRoomParams params;
    private LinearLayout layoutBetTitleContainer;
    private FrameLayout layoutBetContainer;

    // 竞猜标题栏
    private TextView leftTitleNumTv, rightTitleNumTv, centerTitleTv;
    private View titleView;
    /**
     * Becomes true once the delayed addView in initTitleView runs; the KEY_MAIN_BET_INFO handler
     * ignores events until then, which also keeps it from writing to title TextViews that
     * initTitleView has not yet looked up.
     */
    private boolean isTitleViewAdd = false;

    // 三个竞猜详情
    private View betContentView;
    private ImageView backIv, ivDetail;
    private TextView leftTabTv, centerTabTv, rightTabTv;
    private FrameLayout leftContainerFl, centerContainerFl, rightContainerFl;
    private ViewPager containerVp;
    // title 集合，fragment 集合
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Results of both requests arrive through the view model's LiveData observed in observeVM;
     * because LiveData hands its latest value to a new observer, subscribing after the requests
     * still delivers them.
     */
    public void init(BaseActivity act, PCLiveVM presenter, LiveRoomParams params, LinearLayout layoutBetTitleContainer, FrameLayout layoutBetContainer) {
        if (act == null || presenter == null || params == null || layoutBetTitleContainer == null ||
                layoutBetContainer == null) {
            return;
        }
        this.activity = act;
        this.mPresenter = presenter;
        this.params = params;
        this.layoutBetTitleContainer = layoutBetTitleContainer;
        this.layoutBetContainer = layoutBetContainer;
        // 请求竞猜 info data
        mPresenter.getLiveBetInfoList(params.getRoomId(), params.getMatchId() + "");
        // 竞猜结果 获取
        mPresenter.getLiveBetResult(params.getRoomId());
        // 事件监听
        bindEvent();
        // 订阅回调
        observeVM();
    }

    /**
     * Splits the weight between two TextViews in proportion to the two amounts, keeping the
     * smaller side at no less than 2/13 of the row; when both are zero each gets weight 1, an even
     * split. Example: left 1, right 99 gives 0.0101 and 0.9899; the front is below 2/13 (about
     * 0.154), so it becomes 2/13 and the back 11/13.
     */
    public static void setTvWeight(TextView tv1, TextView tv2, long leftNum, long rightNum) {
        float frontWeight = 1.0f;
        float latterWeight = 1.0f;
        if (leftNum != 0 || rightNum != 0) {
            frontWeight = (float) leftNum / (float) (leftNum + rightNum);
            latterWeight = (float) rightNum / (float) (leftNum + rightNum);
            if (frontWeight < 2f / 13f) {
                frontWeight = 2f / 13f;
                latterWeight = 1 - frontWeight;
            } else if (latterWeight < 2f / 13f) {
                latterWeight = 2f / 13f;
                frontWeight = 1 - latterWeight;
            }
        }
        // The casts require both views to sit in a LinearLayout; setLayoutParams is called again
        // so the changed weights are applied in layout.
        LinearLayout.LayoutParams clp1 = (LinearLayout.LayoutParams) tv1.getLayoutParams();
        clp1.weight = frontWeight;
        LinearLayout.LayoutParams clp2 = (LinearLayout.LayoutParams) tv2.getLayoutParams();
        clp2.weight = latterWeight;
        tv1.setLayoutParams(clp1);
        tv2.setLayoutParams(clp2);
    }

    /**
     * All observers are bound to the activity lifecycle, so they stop delivering when it is
     * destroyed.
     */
    private void bindEvent() {
        if (activity == null) {
            return;
        }
        // Any status change, whatever the Boolean value, re-requests the guess list, which then
        // reaches initTitleView through observeVM.
        LiveEventBus.get("KEY_MAIN_BET_STATUS_CHANGE", Boolean.class).observe(activity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (mPresenter != null && params != null && layoutBetContainer != null) {
                            mPresenter.getLiveBetInfoList(params.getRoomId(), params.getMatchId() + "");
                        }
                    }
                });

        LiveEventBus.get("KEY_MAIN_BET_INFO", BetInfo.class).observe(activity, new Observer<BetInfo>() {
            @Override
            public void onChanged(BetInfo betInfo) {
                if (betInfo == null) {
                    return;
                }
                if (!isTitleViewAdd) {
                    return;
                }
                // Amounts are divided by 100 before MainStrUtil.getWanStr formats them, as in
                // initTitleView, while the weights below use the undivided totals; the ratio
                // between the two sides is the same either way.
                leftTitleNumTv.setText(MainStrUtil.getWanStr((betInfo.getTotalLeftMoney() / 100)));
                rightTitleNumTv.setText(MainStrUtil.getWanStr((betInfo.getTotalRightMoney() / 100)));
                centerTitleTv.setText("参与竞猜" + betInfo.getGameCount() + "人");

                // 设置权重
                LiveBetManager.setTvWeight(leftTitleNumTv, rightTitleNumTv,
                        betInfo.getTotalLeftMoney(), betInfo.getTotalRightMoney());
            }
        });

        // The payload is ignored; every event re-requests the winnings result, which flows to the
        // dialog check in observeVM.
        LiveEventBus.get("KEY_MAIN_BET_RESULT", Boolean.class).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLive) {
                if (mPresenter == null || params == null) {
                    return;
                }
                mPresenter.getLiveBetResult(params.getRoomId());
            }
        });
    }

    /**
     * Must run after init has set mPresenter and activity, since both are used here without null
     * checks.
     */
    private void observeVM() {
        // 1. 监听竞猜数据
        mPresenter.betInfoListResult.observe(activity, new Observer<LiveDataResult<List<BetInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<BetInfo>> result) {
                if (!result.isSuccessed()) {
                    return;
                }
                // The list is passed as it comes; initTitleView handles a null or empty list by
                // hiding the title bar and the detail panel.
                List<BetInfo> dataList = result.getData();
                initTitleView(activity, params, dataList);
            }
        });

        // 2. 监听竞猜结果
        mPresenter.betResultResult.observe(activity, new Observer<LiveDataResult<BetResultGiftData>>() {
            @Override
            public void onChanged(LiveDataResult<BetResultGiftData> result) {
                if (!result.isSuccessed()) {
                    return;
                }
                BetResultGiftData response = result.getData();
                if (response == null) {
                    return;
                }
                // Only a positive winnings total continues toward the dialog.
                if (response.getUserEarnsAllQZ() <= 0) {
                    // 未中奖的
                    return;
                }
                // 是否已展示过
                if (LoginManager.getUserInfo() == null) {
                    return;
                }
                if (params == null) {
                    return;
                }
                String resultId = response.getId();
                String roomId = params.getRoomId();
                String uid = String.valueOf(LoginManager.getUid());
                // The preference key joins result id, room id and user id, so the flag is kept per
                // result, room and user; for example result "r1", room "88" and uid 5 give the key
                // "r1885".
                String endStr = resultId + roomId + uid;
                boolean showState = SpUtil.getBoolean(endStr);
                if (!showState) {
                    // 展示之前未展示过, 直接展示
                    showBetResultDialog(response);
                    // 存入展示状态
                    SpUtil.put(endStr, true);
                }
            }
        });
    }

    /**
     * Only the first BetInfo feeds the title bar; the full list is captured by the click listener
     * for building the detail tabs.
     */
    private void initTitleView(Activity activity, LiveRoomParams params, List<BetInfo> betInfoList) {
        if (activity == null || params == null || layoutBetTitleContainer == null ||
                layoutBetContainer == null) {
            return;
        }
        if (betInfoList == null || betInfoList.isEmpty() || betInfoList.get(0) == null) {
            // 隐藏竞猜详情栏
            goneBetContent();
            try {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        BetInfo betInfo = betInfoList.get(0);
        // The title view is inflated a single time and later results only rewrite its content; it
        // is added at index 0 of the container 500 ms later, and isTitleViewAdd turns true only at
        // that point.
        if (titleView == null) {
            titleView = View.inflate(activity, R.layout.main_layout_live_bet_title, null);
            layoutBetTitleContainer.postDelayed(() -> {
                layoutBetTitleContainer.addView(titleView, 0);
                isTitleViewAdd = true;
            }, 500);
        }
        // Shown again here because an earlier empty result may have set it to GONE.
        titleView.setVisibility(View.VISIBLE);
        ImageView ivLeft = titleView.findViewById(R.id.iv_bet_left_team_icon);
        TextView tvLeftRegion = titleView.findViewById(R.id.tv_bet_left_team_name);
        leftTitleNumTv = titleView.findViewById(R.id.tv_bet_left_num);
        ImageView ivRight = titleView.findViewById(R.id.iv_bet_right_team_icon);
        TextView tvRightRegion = titleView.findViewById(R.id.tv_bet_right_team_name);
        rightTitleNumTv = titleView.findViewById(R.id.tv_bet_right_num);
        centerTitleTv = titleView.findViewById(R.id.tv_bet_num_prompt);

        ImgLoadUtil.loadWrapTeamLogo(activity, betInfo.getHostLogo(), ivLeft);
        tvLeftRegion.setText(betInfo.getHostTeamName());
        leftTitleNumTv.setText(MainStrUtil.getWanStr((betInfo.getTotalLeftMoney() / 100)));
        ImgLoadUtil.loadWrapTeamLogo(activity, betInfo.getGuestLogo(), ivRight);
        tvRightRegion.setText(betInfo.getGuestTeamName());
        rightTitleNumTv.setText(MainStrUtil.getWanStr((betInfo.getTotalRightMoney() / 100)));
        centerTitleTv.setText("参与竞猜" + betInfo.getGameCount() + "人");

        // Status 2 selects the right amount and status 3 the left; any other status leaves the
        // previous selection as it was.
        if (betInfo.getStatus() == 2) {
            leftTitleNumTv.setSelected(false);
            rightTitleNumTv.setSelected(true);
        } else if (betInfo.getStatus() == 3) {
            leftTitleNumTv.setSelected(true);
            rightTitleNumTv.setSelected(false);
        }

        // 设置权重
        LiveBetManager.setTvWeight(leftTitleNumTv, rightTitleNumTv, betInfo.getTotalLeftMoney(), betInfo.getTotalRightMoney());

        // The listener is replaced on every result and captures the latest list, but the detail
        // panel is built only while the container is still empty, so later lists do not rebuild
        // the tabs.
        titleView.setOnClickListener(v -> {
            if (layoutBetContainer.getChildCount() == 0) {
                setBetContentView(layoutBetContainer, betInfoList);
            }
            showBetContent();
        });
    }

    /**
     * 设置竞猜内容的 view
     *
     * @param betContainer 容器
     * @param dataList     data
     */
    private void setBetContentView(ViewGroup betContainer, List<BetInfo> dataList) {
        try {
            // Inflation, adding, view lookup, pager setup and listener wiring run inside one try;
            // an exception is only printed, and anything added before it stays in the container.
            betContentView = View.inflate(activity, R.layout.main_layout_live_bet, null);
            betContainer.addView(betContentView);
            initContentView(dataList);
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContentView(List<BetInfo> dataList) {
        backIv = betContentView.findViewById(R.id.iv_bet_match_back);
        ivDetail = betContentView.findViewById(R.id.iv_bet_content_title_right);
        leftTabTv = betContentView.findViewById(R.id.tv_bet_content_left);
        centerTabTv = betContentView.findViewById(R.id.tv_bet_content_center);
        rightTabTv = betContentView.findViewById(R.id.tv_bet_content_right);
        containerVp = betContentView.findViewById(R.id.vp_live_bet_content_container);
        leftContainerFl = betContentView.findViewById(R.id.fl_bet_left_container);
        centerContainerFl = betContentView.findViewById(R.id.fl_bet_center_container);
        rightContainerFl = betContentView.findViewById(R.id.fl_bet_right_container);
        // The left tab starts selected to match the pager's first page.
        leftTabTv.setSelected(true);

        initViewPager(dataList);
    }

    private void setListener() {
        backIv.setOnClickListener(v -> {
            goneBetContent();
        });
        ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page host is chosen from the build-mode flags, checked in the order
                // dev, test, beta, with the default host otherwise; the timestamp parameter makes
                // each opened address distinct.
                String host = "https://guess.example";
                if (DebugUtils.isDevModel()) {
                    host = "https://dev.guess.example";
                } else if (DebugUtils.isTestModel()) {
                    host = "https://test.guess.example";
                } else if (DebugUtils.isBetaModel()) {
                    host = "https://beta.guess.example";
                }
                WebActivity.start(v.getContext(), host + "/guess-help.html?t=" + System.currentTimeMillis(), "", true, 1);
            }
        });

        leftTabTv.setOnClickListener(v -> {
            selectTabTv(leftTabTv, 0);
        });
        centerTabTv.setOnClickListener(v -> {
            selectTabTv(centerTabTv, 1);
        });
        rightTabTv.setOnClickListener(v -> {
            selectTabTv(rightTabTv, 2);
        });
    }

    /**
     * Unknown types are skipped, so the tabs fill from the left: with types 1 and 3 the left tab
     * shows 按胜负 and the center tab 按大小, while the right container keeps the visibility the layout
     * gives it.
     */
    private void initViewPager(List<BetInfo> dataList) {
        if (dataList == null || dataList.isEmpty() || params == null) {
            return;
        }
        for (BetInfo betInfo : dataList) {
            switch (betInfo.getType()) {
                case 1:
                    titleList.add("按胜负");
                    fragmentList.add(BetWinRateFragment.newInstance(1, params.getRoomId(), params.getMatchId() + ""));
                    break;
                case 2:
                    titleList.add("按单双");
                    fragmentList.add(BetWinRateFragment.newInstance(2, params.getRoomId(), params.getMatchId() + ""));
                    break;
                case 3:
                    titleList.add("按大小");
                    fragmentList.add(BetWinRateFragment.newInstance(3, params.getRoomId(), params.getMatchId() + ""));
                    break;
                default:
                    break;
            }
        }
        if (titleList.isEmpty() || fragmentList.isEmpty()) {
            return;
        }
        if (titleList.size() != fragmentList.size()) {
            return;
        }

        leftTabTv.setText(titleList.get(0));
        leftContainerFl.setVisibility(View.VISIBLE);
        if (titleList.size() > 1) {
            centerTabTv.setText(titleList.get(1));
            centerContainerFl.setVisibility(View.VISIBLE);
        }
        if (titleList.size() > 2) {
            rightTabTv.setText(titleList.get(2));
            rightContainerFl.setVisibility(View.VISIBLE);
        }
        // Pages are hosted by the activity's fragment manager; the offscreen limit equals the page
        // count, so every page stays created while switching tabs.
        CommonFragmentStateAdapter stateAdapter = new CommonFragmentStateAdapter(activity.getSupportFragmentManager(),
                fragmentList);
        containerVp.setAdapter(stateAdapter);
        containerVp.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Highlights only the tapped tab and moves the pager only when that index has a page; a tab
     * beyond the page count changes the highlight alone.
     */
    private void selectTabTv(TextView tabTv, int position) {
        leftTabTv.setSelected(false);
        centerTabTv.setSelected(false);
        rightTabTv.setSelected(false);
        tabTv.setSelected(true);
        if (position < fragmentList.size()) {
            containerVp.setCurrentItem(position);
        }
    }

    /**
     * 展示竞猜结果弹窗
     */
    private void showBetResultDialog(BetResultGiftData data) {
        if (activity == null) {
            return;
        }
        LiveBetResultDialog betResultDialog = new LiveBetResultDialog().setBetResultGiftData(data);
        betResultDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Only activity and mPresenter are cleared; handlers that check these references then return
     * early, while views and bus observers stay in place.
     */
    public void clear() {
        activity = null;
        mPresenter = null;
    }

    /**
     * 展示竞猜详情
     */
    private void showBetContent() {
        try {
            if (betContentView != null) {
                betContentView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the back button and by an empty guess list; the panel remains in the container, so
     * the next tap on the title bar just makes it visible again.
     */
    private void goneBetContent() {
        try {
            if (betContentView != null) {
                betContentView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
