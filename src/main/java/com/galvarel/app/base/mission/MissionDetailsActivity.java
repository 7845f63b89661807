/*
 * Shows the mission screen as two ViewPager tabs, one for daily cash and consume tasks and one for
 * creator entries, each loaded through MissionVM LiveData. Selecting a tab, the first initData
 * call and the placeholder retry all go through onSelected, which starts the tab's request. The
 * observers in bindEvent then fill the fragments, the reward total and the error page. A tapped
 * unfinished task comes back through itemTapped. clickItem turns it into a tab-switch event on
 * LiveEventBus, a navigation or another ViewModel request whose result comes back through a
 * further observer.
 */
package com.galvarel.app.base.mission;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.anchor.RandomAnchorInfo;
import com.galvarel.app.base.baselib.entity.MainTab;
import com.galvarel.app.base.baselib.entity.TaskIntegralEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.CommonFragmentAdapter;
import com.galvarel.app.base.common.data.bean.MissionAuthorBean;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Route(path = "/BASE/MissionDetailsActivity")
public class MissionDetailsActivity extends BaseRefreshActivity implements MissionListDelegate {

    private static final String DAYS_TITLE = "每日任务";
    private static final String CREATOR_TITLE = "创作者";
    private static final String NEWS_TITLE = "新手任务";
    /**
     * These are ViewPager positions and also indexes into mFragments, so they must match the order
     * in which setupMissionTabs adds the fragments.
     */
    private static final int MISSION_DAYS = 0;
    private static final int MISSION_CREATOR = 1;

    /**
     * Sends no extras, so index_pos stays 0 and the first tab opens.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, MissionDetailsActivity.class);
        context.startActivity(intent);
    }

    private CommonTitleBar commonTitleBar;
    private LinearLayout llMainLayout;
    private PlaceholderView placeholderView;
    private SlidingTabLayout tabLayout;
    private ViewPager missionViewPager;
    private MissionVM mPresenter;
    private CommonFragmentAdapter fragmentAdapter;
    private List<Fragment> mFragments;
    /**
     * Holds the current tab position. It starts from the "mediatype" extra and is updated on every
     * page change, so initData reloads whichever tab is showing.
     */
    private int index_pos = 0;

    private MissionAddFriendDialog addFriendDialog;
    private FrameLayout frameMoney;
    private TextView tvMoneys;
    /**
     * One-shot flag read only when the screen opens on position 1, and consumed by
     * autoShowQRCodeDialog.
     */
    private boolean isShowQRCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mission_details;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            String position = getIntent().getStringExtra("mediatype");
            index_pos = StringParser.toInt(position);
            // Out-of-range positions fall back to 0, so "mediatype" = "5" opens the first tab.
            if (index_pos > 2 || index_pos < 0) {
                index_pos = 0;
            }
            if (index_pos == 1) {
                isShowQRCode = getIntent().getBooleanExtra("isShowQRCode", false);
            }
        }
    }


    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.setBackgroundColor(mContext.getResources().getColor(com.galvarel.app.baselib.R.color.transparent));
        frameMoney = findViewById(R.id.frame_money_layout);
        llMainLayout = findViewById(R.id.ll_main_mission_layout);
        tvMoneys = findViewById(R.id.tv_mission_get_money);
        tabLayout = findView(R.id.mission_tab_layout);
        missionViewPager = findViewById(R.id.mission_list_view_pager);
        placeholderView = findViewById(R.id.placeholder);
        addFriendDialog = new MissionAddFriendDialog(mContext);
        // setupMissionTabs reads index_pos and creates fragmentAdapter, so this must run after
        // getIntentData and before bindEvent, which casts the adapter's items.
        setupMissionTabs();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        // mPresenter comes from initVM, which must have run before these observers are registered.
        mPresenter.serviceBean.observe(this, new Observer<LiveDataResult<LineServiceData>>() {
            @Override
            public void onChanged(LiveDataResult<LineServiceData> result) {
                hideDialogLoading();
                if (result.isSuccessed()) {
                    LineServiceData data = result.getData();
                    // A jump type of "1" opens the URL in an external browser, and any other value
                    // opens it in the in-app WebActivity.
                    if (data.getEchatJumpType().equals("1")) {
                        AppUtils.startBrowser(data.getEchatUrl());
                    } else {
                        WebActivity.start(getContext(), data.getEchatUrl(), "在线客服", true, false, 1);
                    }
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
        LiveEventBus.get("REFRESH_MISSION_AUTHOR_LIST", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value opens the current user's personal homepage with type 0 and then
                // closes this screen. A false value is ignored.
                if (aBoolean) {
                    ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                            .withString("userId", String.valueOf(LoginManager.getUid()))
                            .withInt("type", 0)
                            .navigation(MissionDetailsActivity.this, 0);
                    finish();
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry reloads only the tab at index_pos, not both.
                initData();
            }
        });
        commonTitleBar.setListener((v, action, extra) -> {
            // Title-bar action code 2 closes the screen, and other actions are ignored.
            if (action == 2) {
                finish();
            }
        });
        frameMoney.setOnClickListener(new View.OnClickListener() {
            //防止双击
            private long lastTime;

            @Override
            public void onClick(View v) {
                long current = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted one are dropped. Clicks at 0 and 600
                // ms give one request, and a third at 1200 ms passes. lastTime starts at 0, so the
                // first click always passes.
                if (current - lastTime < 1000) {
                    return;
                }
                lastTime = current;
                showDialogLoading();
                mPresenter.getEchatUrl(MissionDetailsActivity.this);
            }
        });
        missionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection triggers a fresh network load for that tab.
                index_pos = position;
                onSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MissionListFragment daysFragment = (MissionListFragment) fragmentAdapter.getItem(MISSION_DAYS);
        // Observed with the fragment as lifecycle owner, so updates reach it only while that
        // fragment's lifecycle is active.
        mPresenter.dayData.observe(daysFragment, new Observer<LiveDataResult<MissionListBean>>() {
            @Override
            public void onChanged(LiveDataResult<MissionListBean> result) {
                hidePageLoading();
                hideDialogLoading();
                boolean hasData = result != null && result.getData() != null;
                // The list counts as present when either cashList or consumeList is non-empty.
                // Data with both lists empty or null still gives hasData true and hasList false.
                boolean hasList = hasData && ((result.getData().getCashList() != null && !result.getData().getCashList().isEmpty()) || (result.getData().getConsumeList() != null && !result.getData().getConsumeList().isEmpty()));
                llMainLayout.setVisibility(View.VISIBLE);
                if (hasList) {
                    daysFragment.showDataLayout();
                    if (commonTitleBar.getLeftImageButton() != null) {
                        commonTitleBar.getLeftImageButton().setImageResource(R.mipmap.fh);
                    }
                    MissionListBean dataBean = result.getData();
                    List<MissionAdapterUseDataBean> tempMoneyList = dataBean.getCashList();
                    boolean hasMoneyList = tempMoneyList != null && !tempMoneyList.isEmpty();
                    daysFragment.updateMoneyList(hasMoneyList, tempMoneyList);
                    // May fire the add-friend task automatically on the first load after the
                    // screen was opened with isShowQRCode.
                    autoShowQRCodeDialog(tempMoneyList);

                    List<MissionAdapterUseDataBean> tempTicketList = dataBean.getConsumeList();
                    boolean hasTicketList = tempTicketList != null && !tempTicketList.isEmpty();
                    daysFragment.updateTicketList(hasTicketList, tempTicketList);
                } else {
                    // If the fragment already shows tickets, an empty result leaves the current
                    // display and the reward text untouched.
                    if (daysFragment.hasTickets()) {
                        return;
                    }
                    if (hasData) {
                        // Passes a 1-based index, and showAllEmpty subtracts one, so this empties
                        // fragment 0.
                        showAllEmpty(MISSION_DAYS + 1);
                    } else {
                        showErrorPage();
                    }
                }
                // With no data the reward text is fed "0". setMoneyTextView may still ignore it if
                // a value is already shown.
                setMoneyTextView(hasData ? result.getData().getMoney() : "0");
            }
        });
        MissionAuthorFragment authorFragment = (MissionAuthorFragment) fragmentAdapter.getItem(MISSION_CREATOR);
        // The creator list is handed over as is, including a null payload. Loading is hidden here,
        // but page loading is not.
        mPresenter.creatorNewsData.observe(authorFragment, new Observer<LiveDataResult<List<MissionAuthorBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MissionAuthorBean>> result) {
                hideDialogLoading();
                authorFragment.dataChanged(result.getData());
            }
        });
        mPresenter.addFriendData.observe(this, new Observer<LiveDataResult<MissionOtherBean>>() {
            @Override
            public void onChanged(LiveDataResult<MissionOtherBean> result) {
                if (result != null && result.getData() != null) {
                    // The dialog is shown first and then given the short URL from the response.
                    addFriendDialog.show();
                    addFriendDialog.setCodeUrl(result.getData().getShortUrl());
                }
            }
        });
        mPresenter.randomAnchorInfoData.observe(this, new Observer<LiveDataResult<RandomAnchorInfo>>() {
            @Override
            public void onChanged(LiveDataResult<RandomAnchorInfo> result) {
                if (result == null || !result.isSuccessed()) {
                    return;
                }
                RandomAnchorInfo randomAnchorInfo = result.getData();
                if (randomAnchorInfo == null) {
                    return;
                }
                // Skips the post when the screen is already closing, since the anchor request may
                // finish after a wallet jump or other exit.
                if (isFinishing()) {
                    return;
                }
                // Sends the anchor id on the bus, and this screen does nothing further with it.
                LiveEventBus.get("KEY_MISSION_EVENT", String.class).post(randomAnchorInfo.getAnchorId());
            }
        });
    }

    private void setMoneyTextView(String money) {
        // Writes the reward text only while the view is empty or reads "0", so the first non-zero
        // total is kept on later reloads.
        if (TextUtils.isEmpty(tvMoneys.getText()) || tvMoneys.getText().equals("0")) {
            // The amount is divided by 100 before formatting, so "1250" becomes 12.5.
            String strMoney = "已获得" + DefaultV.splitNumber("" + StringParser.toFloat(money) / 100) + "现金";
            tvMoneys.setText(strMoney);
        }
    }


    /**
     * Takes a 1-based index and converts it to the fragment position.
     */
    private void showAllEmpty(int index) {
        ((MissionListFragment) fragmentAdapter.getItem(index - 1)).showEmpty();
    }

    private void showErrorPage() {
        llMainLayout.setVisibility(View.GONE);
        showPageError("网络出了小差，连接失败~");
        if (commonTitleBar.getLeftImageButton() != null) {
            commonTitleBar.getLeftImageButton().setImageResource(R.mipmap.an_dd);
        }
    }

    /**
     * Maps a task to a tab-switch event by business type. Types "1", "2" and "4" give a fixed tab,
     * "3" and "6" are handled by helpers, and "5" or any other value posts nothing.
     */
    private void clickItem(MissionAdapterUseDataBean item) {
        TaskIntegralEvent event = null;
        String bussId = item.getBusinessTypeId();
        String groupId = item.getGroupId();
        String taskTypeId = item.getTaskTypeId();
        if (bussId.equals("1")) {
            //比赛
            event = new TaskIntegralEvent(MainTab.MATCH.getName());
        } else if (bussId.equals("2")) {
            //资讯
            event = new TaskIntegralEvent(MainTab.INFO.getName());
        } else if (bussId.equals("3")) {
            //主播信息
            event = goAnchorInfo(groupId, taskTypeId);
        } else if (bussId.equals("4")) {
            //社区贴子
            event = new TaskIntegralEvent(MainTab.COMMU.getName());
        } else if (bussId.equals("5")) {
            //不处理
        } else if (bussId.equals("6")) {
            //其他任务
            event = goOther(groupId);
        }
        // Only a non-null event is posted. goOther always returns null, and goAnchorInfo returns
        // null when it starts a request.
        if (event != null) {
            LiveEventBus.get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class).post(event);
        }
    }

    private void setupMissionTabs() {
        mFragments = new ArrayList<>();
        MissionListFragment daysFragment = new MissionListFragment();
        daysFragment.setDelegate(this);
        mFragments.add(daysFragment);
        MissionAuthorFragment creatorFragment = new MissionAuthorFragment();
        mFragments.add(creatorFragment);
        List<String> titles = new ArrayList<>();
        titles.add(DAYS_TITLE);
        titles.add(CREATOR_TITLE);

        fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), mFragments);
        missionViewPager.setAdapter(fragmentAdapter);
        // The position is applied to both the pager and the tab strip so the tab highlight matches
        // the opened page.
        missionViewPager.setCurrentItem(index_pos);
        tabLayout.setViewPager(missionViewPager, titles);
        tabLayout.onPageSelected(index_pos);
    }

    /**
     * Handles only groups "15" and "5", and any other group does nothing.
     */
    private TaskIntegralEvent goOther(String groupId) {
        if (groupId.equals("15")) {
            //加好友二维码弹窗
            if (addFriendDialog.isShowing()) {
                // Avoids a second code request while the add-friend dialog is already open.
                // Otherwise the dialog opens from the addFriendData observer.
                return null;
            }
            mPresenter.getCodeUrl(9, "" + LoginManager.getUid(), this);
        } else if (groupId.equals("5")) {
            //跳转钱包
            ARouter.getInstance().build("/USER/WalletActivity").navigation(mContext);
            finish();
        }
        return null;
    }

    /**
     * For task type "1" the anchor groups are 3, 4 and 7, and for other types they are 3, 7, 8 and
     * 14. These start a random-anchor request and return null. Group "16" picks a tab at random,
     * and any other group falls through to the LIVE tab.
     */
    private TaskIntegralEvent goAnchorInfo(String groupId, String taskTypeId) {
        if (taskTypeId.equals("1")) {
            if (groupId.equals("3") || groupId.equals("4") || groupId.equals("7")) {
                mPresenter.getRandomAnchorInfo(this);
                return null;
            } else if (groupId.equals("16")) {
                // nextInt(3) yields 0, 1 or 2. Each value has a branch (0 to MATCH, 1 to INFO, 2
                // to COMMU), so group 16 never reaches the LIVE fallback.
                int random = new Random().nextInt(3);
                if (random == 1) {
                    return new TaskIntegralEvent(MainTab.INFO.getName());
                } else if (random == 2) {
                    return new TaskIntegralEvent(MainTab.COMMU.getName());
                } else if (random == 0) {
                    return new TaskIntegralEvent(MainTab.MATCH.getName());
                }
            }
        } else {
            if (groupId.equals("3") || groupId.equals("7") || groupId.equals("8") || groupId.equals("14")) {
                mPresenter.getRandomAnchorInfo(this);
                return null;
            } else if (groupId.equals("16")) {
                int random = new Random().nextInt(3);
                if (random == 1) {
                    return new TaskIntegralEvent(MainTab.INFO.getName());
                } else if (random == 2) {
                    return new TaskIntegralEvent(MainTab.COMMU.getName());
                } else if (random == 0) {
                    return new TaskIntegralEvent(MainTab.MATCH.getName());
                }
            }
        }
        return new TaskIntegralEvent(MainTab.LIVE.getName());
    }

    @Override
    protected void initData() {
        onSelected(index_pos);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).init();
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MissionVM.class);
    }

    @Override
    public void itemTapped(MissionAdapterUseDataBean item) {
        // Null rows and finished rows (step equal to stepSum, such as 3/3) are not acted on.
        if (item == null || item.getStep() == item.getStepSum()) {
            return;
        }
        clickItem(item);
    }

    private void onSelected(int position) {
        switch (position) {
            case MISSION_DAYS:
                showDialogLoading();
                // The first argument 2 is passed unchanged to the mission-list request.
                mPresenter.getMissionList(2, this);
                break;
            case MISSION_CREATOR:
                showDialogLoading();
                String uid = String.valueOf(LoginManager.getUid());
                mPresenter.getMissionAuthorList(uid, this);
                break;
        }
    }

    /**
     * Runs at most once, because the flag is cleared before anything else, even when the list is
     * empty. It then finds the first cash task with business type "6" and group "15" and routes it
     * through clickItem as if it had been tapped.
     */
    private void autoShowQRCodeDialog(List<MissionAdapterUseDataBean> tempMoneyList) {
        if (isShowQRCode) {
            isShowQRCode = false;
            if (tempMoneyList == null || tempMoneyList.isEmpty()) {
                return;
            }
            MissionAdapterUseDataBean item = null;
            String bussId;
            String groupId;
            for (MissionAdapterUseDataBean b : tempMoneyList) {
                if (b == null) {
                    continue;
                }
                bussId = b.getBusinessTypeId();
                groupId = b.getGroupId();
                if ("6".equals(bussId) && "15".equals(groupId)) {
                    item = b;
                    break;
                }
            }
            if (item != null) {
                clickItem(item);
            }
        }
    }
}
