/*
 * Drives the banner strip in a live room. It loads ad items through AdvertisingVM, adds a lucky
 * box item when one exists, shows them in a CommonBannerView and keeps one activity manager per
 * register or invite banner. Every successful ad load replaces the list, appends the lucky box,
 * refreshes the view and rebuilds the manager map by key, reusing managers whose key survives and
 * destroying the rest. A click opens the lucky box dialog, selects the keyed manager and calls its
 * onShow, or hands the item to BannerClickManager. onShow, onDestroy and onScreenStateChanged go
 * to the selected manager, falling back to the default one.
 */
package com.galvarel.app.live.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesParam;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBoxGroup;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.BannerClickManager;
import com.galvarel.app.base.material.widget.CommonBannerView;
import com.galvarel.app.live.R;
import com.galvarel.app.live.vm.AdvertisingVM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播广告位 活动管理类
 * 用于管理该页面的活动对象 获取正确的活动上下文
 */
public class LiveRoomAdvertisingManager implements ILiveActivitiesManager {

    /**
     * Latest group from LuckyBoxManager; it stays null until the listener first fires, and while
     * it is null a new group causes a full ad reload instead of an in-place swap.
     */
    private LuckyBoxGroup luckyBoxGroupData;
    /**
     * 广告视图
     */
    private CommonBannerView<CommonBannerInfo> commonBannerView;

    private FragmentActivity mActivity;

    /**
     * 广告数据
     */
    private List<CommonBannerInfo> list = new ArrayList<>();

    /**
     * 方法上下文：默认的
     */
    private ILiveActivitiesManager defaultManager = new LiveActivitiesManagerImp();
    /**
     * 方法上下文：当前的
     */
    private ILiveActivitiesManager currentManager;

    private RelativeLayout layoutPromotion;
    /**
     * 工厂注册管理器集合
     */
    private Map<String, ILiveActivitiesManager> managers = new HashMap<>();
    private AdvertisingVM presenter;

    /**
     * 广告关闭按钮
     */
    private ImageView advDelete;
    /*
     *   主播房间参数
     * */
    private LiveActivitiesParam param;
    /**
     * 是否首次加载广告数据
     */
    private boolean isFirstInit;
    /**
     * 当前tab页，默认为聊天tab
     */
    private String currentTab = "聊天";
    /**
     * 聊天tab广告是否已删除
     */
    private boolean advChatDelFlag;
    /**
     * 主播tab广告是否已删除
     */
    private boolean advAnchorFlag;
    /**
     * 幸运红包
     */
    private LuckyBoxManager luckyBoxManager;

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public boolean isAdvChatDelFlag() {
        return advChatDelFlag;
    }

    public boolean isAdvAnchorFlag() {
        return advAnchorFlag;
    }

    /**
     * bindEvent runs before initData, so the ad observer already exists when the first
     * getAdvertising result arrives.
     */
    public LiveRoomAdvertisingManager(FragmentActivity activity, AdvertisingVM advertisingVM, RelativeLayout layoutPromotion, LiveActivitiesParam param, LuckyBoxManager luckyBox) {
        this.mActivity = activity;
        this.luckyBoxManager = luckyBox;
        this.commonBannerView = layoutPromotion.findViewById(R.id.rvActivities);
        this.advDelete = layoutPromotion.findViewById(R.id.iv_advertising_del);
        // 默认3秒的切换时长
        this.commonBannerView.setDelayTime(3000);
        this.param = param;
        this.layoutPromotion = layoutPromotion;
        this.presenter = advertisingVM;
        this.isFirstInit = true;
        bindEvent();
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        commonBannerView.setPageTransformer(null);
        commonBannerView.setUnSelectRes(-1);
        commonBannerView.setSelectRes(-1);
        commonBannerView.setDelayTime(3000);
        commonBannerView.setCurrentType(2);
        commonBannerView.setLeftRightMargin(0);
        //获取广告
        if ("聊天".equals(currentTab)) {
            // currentTab still holds its default here, because the setter cannot be called before
            // the constructor finishes, so this first load always runs.
            presenter.getAdvertising();
        }

        // Without a LuckyBoxManager, luckyBoxGroupData stays null and no lucky box item is ever
        // added.
        if (luckyBoxManager == null) {
            return;
        }
        luckyBoxManager.setLuckyListener(luckyBox -> {
            // When a group is already shown, the old item is swapped for the new one without
            // refetching ads; the first group instead reloads ads so the observer appends it to
            // fresh data.
            if (luckyBoxGroupData != null) {
                //先清除
                clearLuckyBox();
                luckyBoxGroupData = luckyBox;
                addLuckBox();
                //刷新数据
                updateBannerData();
            } else {
                luckyBoxGroupData = luckyBox;
                presenter.getAdvertising();
            }
        });
        luckyBoxManager.getLuckBoxList();

    }

    public void addLuckBox() {
        if (luckyBoxGroupData != null) {
            CommonBannerInfo luckData = new CommonBannerInfo();
            luckData.setLuckyBoxGroup(luckyBoxGroupData);
            // Appended after the ad items; a null group adds nothing.
            list.add(luckData);
        }
    }

    public void updateBannerData() {
        commonBannerView.setData(list);
    }

    /**
     * 绑定事件
     */
    private void bindEvent() {
        presenter.advertisingData.observe(mActivity, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> listLiveDataResult) {
                if (listLiveDataResult == null || mActivity == null || mActivity.isFinishing() || commonBannerView == null) {
                    return;
                }
                // Failed results are ignored, which leaves the current list and managers as they
                // were.
                if (listLiveDataResult.isSuccessed()) {
                    list.clear();
                    list.addAll(listLiveDataResult.getData());
                    // The close button is shown when items exist but is never hidden here.
                    if (list.size() > 0) {
                        advDelete.setVisibility(View.VISIBLE);
                    }
                    addLuckBox();
                    commonBannerView.setData(list);
                    // Runs after the list is final, so the managers match the banners now on
                    // screen.
                    initActivitiesManagers();
                    // From here on, newly created register managers get false for their first-init
                    // flag.
                    isFirstInit = false;
                }
            }
        });

        // A lucky box item opens its dialog. Transit "2" (register) or "1" (invite) selects a manager
        // by key and shows it. An empty transit or "0" uses bannerJump. Other non-zero values do
        // nothing.
        commonBannerView.setListener((data, position) -> {
            LuckyBoxGroup luckyBoxGroup = data.getLuckyBoxGroup();
            if (luckyBoxGroup != null) {
                luckyBoxManager.popLuckDialog();
            } else {
                //从transit切换跳转方法
                String transit = data.getTransit();
                if (!TextUtils.isEmpty(transit) && !transit.equals("0")) {
                    if (transit.equals("2") || transit.equals("1")) {
                        //弹层
                        setCurrentManager(getKey(data));
                        onShow();
                    }
                } else {
                    BannerClickManager.bannerJump(mActivity, data);
                }
            }
        });
        // Marks the current tab's ad as closed; a tab other than chat or anchor sets no flag but
        // still hides the strip and stops the loop.
        advDelete.setOnClickListener(v -> {
            if ("聊天".equals(currentTab)) {
                advChatDelFlag = true;
            } else if ("主播".equals(currentTab)) {
                advAnchorFlag = true;
            }
            commonBannerView.setBannerCanLoop(false);
            layoutPromotion.setVisibility(View.GONE);
        });

    }

    /**
     * 按广告数据重建活动管理器
     */
    private void initActivitiesManagers() {
        //数据为空
        if (list == null || list.isEmpty()) {
            // With no items, every manager is destroyed and the selection reset to the default; an
            // already empty map leaves currentManager untouched.
            if (managers != null && !managers.isEmpty()) {
                Collection<ILiveActivitiesManager> values = managers.values();
                if (values != null && !values.isEmpty()) {
                    for (ILiveActivitiesManager item : values) {
                        item.onDestroy();
                    }
                }
                managers.clear();
                currentManager = defaultManager;
            }
            return;
        }
        //有数据
        Map<String, ILiveActivitiesManager> newManagers = new HashMap<>();
        int size = list.size();
        for (int index = 0; index < size; index++) {
            CommonBannerInfo iconItem = list.get(index);
            // Null items and transit "0" get no manager, and the checks below skip every transit
            // other than "1" and "2".
            if (iconItem == null || "0".equals(iconItem.getTransit())) {
                continue;
            }
            String activityType = iconItem.getTransit();
            String key = getKey(iconItem);
            if ("2".equals(activityType)) {
                //注册
                ILiveActivitiesManager currentManager = newManagers.get(key);
                if (currentManager == null) {
                    //原集合中是否存在
                    ILiveActivitiesManager liveActivitiesManager = managers.get(key);
                    if (liveActivitiesManager == null) {
                        // Only register managers get the anchor id and isFirstInit, which is true
                        // only until the first successful load finishes.
                        liveActivitiesManager = new LiveActivitiesRegisterManager(mActivity, param.getAnchorId(), iconItem, isFirstInit);
                    } else {
                        this.managers.remove(key);
                    }
                    newManagers.put(key, liveActivitiesManager);
                }
            } else if ("1".equals(activityType)) {
                //邀请
                ILiveActivitiesManager currentManager = newManagers.get(key);
                if (currentManager == null) {
                    //原集合中是否存在
                    ILiveActivitiesManager liveActivitiesManager = managers.get(key);
                    if (liveActivitiesManager == null) {
                        liveActivitiesManager = new LiveActivitiesInviteManager(mActivity, iconItem);
                    } else {
                        this.managers.remove(key);
                    }
                    newManagers.put(key, liveActivitiesManager);
                }
            }
        }

        //清理过期数据
        if (managers != null && !managers.isEmpty()) {
            Collection<ILiveActivitiesManager> values = managers.values();
            if (values != null && !values.isEmpty()) {
                for (ILiveActivitiesManager item : values) {
                    if (item == null) {
                        continue;
                    }
                    // Stale managers are destroyed, and if the selected one is among them, the
                    // selection falls back to the default.
                    boolean contains = newManagers.containsValue(item);
                    if (!contains) {
                        if (currentManager != null && currentManager == item) {
                            currentManager = defaultManager;
                        }
                        item.onDestroy();
                    }
                }
            }
        }
        // The old map is replaced, not merged, so only keys from the current list remain.
        this.managers = newManagers;
    }

    /**
     * The key is relateType + "_" + transit, so "3" and "1" give "3_1"; a null item gives "_", and
     * a null field shows as "null" through string concatenation.
     */
    private String getKey(CommonBannerInfo iconItem) {
        String key = "";
        String eventId = "";
        String transit = "";
        if (iconItem != null) {
            eventId = iconItem.getRelateType();
            transit = iconItem.getTransit();
        }

        key = eventId + "_" + transit;
        return key;
    }

    @Override
    public void onShow() {
        // Only the selected manager is shown; with none selected, this goes to defaultManager.
        ILiveActivitiesManager manager = getCurrentManager();
        manager.onShow();
    }

    @Override
    public void onDestroy() {
        // Destroys just the selected or default manager; destroyAll is the one that destroys the
        // whole map.
        ILiveActivitiesManager manager = getCurrentManager();
        manager.onDestroy();
    }

    @Override
    public void onScreenStateChanged(boolean isHorizontalScreen) {
        ILiveActivitiesManager manager = getCurrentManager();
        manager.onScreenStateChanged(isHorizontalScreen);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // A login change reloads ads, which rebuilds the managers when the result arrives, and
        // also notifies every current manager right away.
        if (presenter != null) {
            presenter.getAdvertising();
        }

        if (managers == null || managers.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, ILiveActivitiesManager>> entries = managers.entrySet();
        for (Map.Entry<String, ILiveActivitiesManager> item : entries) {
            if (item == null || item.getValue() == null) {

                continue;
            }

            item.getValue().onLoginStateChanged(isLogin);
        }
    }

    private ILiveActivitiesManager getCurrentManager() {
        if (currentManager == null) {
            return defaultManager;
        }
        return currentManager;
    }

    /**
     * 清理所有数据
     */
    public void destroyAll() {

        // An empty map returns early; otherwise each manager is destroyed and the map emptied.
        if (managers == null || managers.isEmpty()) {
            return;
        }

        Collection<ILiveActivitiesManager> values = managers.values();
        if (values != null && !values.isEmpty()) {
            for (ILiveActivitiesManager item : values) {
                item.onDestroy();
            }
        }
        managers.clear();
    }

    /**
     * 获取并设置方法上下文
     *
     * @param key
     */
    private void setCurrentManager(String key) {

        // A key with no registered manager, such as one for a banner skipped during the rebuild,
        // selects defaultManager.
        ILiveActivitiesManager iLiveActivitiesManager = managers.get(key);
        if (iLiveActivitiesManager != null) {
            currentManager = iLiveActivitiesManager;
        } else {
            currentManager = defaultManager;
        }
    }


    /**
     * 移除列表中的LuckyBox项
     */
    public void clearLuckyBox() {
        // Removes only the first item that holds a lucky box group, since addLuckBox adds at most
        // one per call; the caller appends the replacement right after.
        Iterator<CommonBannerInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            CommonBannerInfo next = iterator.next();
            if (next.getLuckyBoxGroup() != null) {
                iterator.remove();
                break;
            }
        }
    }
}
