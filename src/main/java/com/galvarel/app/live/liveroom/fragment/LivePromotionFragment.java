/*
 * Overlays a live room with promotional content: an advertising banner and lucky box run by
 * LiveRoomAdvertisingManager and LuckyBoxManager, plus a register-money entry fed by
 * LivePromotionVM. Room parameters arrive through the argument bundle, and the live UUID in them
 * is appended to the per-room LiveEventBus keys, so those observers only react to this room. Bus
 * events for tab switches, login, orientation, live status and room finish are forwarded to the
 * two managers, which are released in onDestroyView. The register-money entry is shown from the
 * view model's result and fetched again when an H5 activity reports back, unless the user has
 * closed it.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.RegisterMoneyActivities;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesParam;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.activity.BaseLiveActivity;
import com.galvarel.app.live.liveroom.activity.ILiveProvider;
import com.galvarel.app.live.manager.LiveRoomAdvertisingManager;
import com.galvarel.app.live.manager.LuckyBoxManager;
import com.galvarel.app.live.manager.LucyBoxEventListener;
import com.galvarel.app.live.ui.activity.RegisterInfoWebActivity;
import com.galvarel.app.live.vm.AdvertisingVM;
import com.galvarel.app.live.vm.LivePromotionVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;

/**
 * @description: 直播广告、红包等活动
 */
public class LivePromotionFragment extends BaseRefreshFragment {
    private LiveRoomAdvertisingManager advertisingManager;
    private LivePromotionVM mPresenter;
    /**
     * Room parameters from the argument bundle; never null after initVM, since missing arguments
     * fall back to an empty LiveRoomParams.
     */
    private LiveRoomParams params;
    private ImageView ivMoneyDel;
    private FrameLayout frameRegister;
    private ViewGroup rootView;
    private RelativeLayout layoutPromotion;
    /**
     * Link returned by the register-money request; an empty value keeps the entry hidden, and the
     * value is passed to the web page when the entry is tapped.
     */
    private String registerMoneyGiftUrl;
    /**
     * Set once the user taps the close icon; from then on showRegisterMoney hides the entry
     * whatever later results arrive, for the life of this fragment instance.
     */
    private boolean isCloseRegister = false;
    /**
     * Shared with advertisingManager, which receives it in its constructor, and also driven
     * directly by the bus observers below.
     */
    private LuckyBoxManager boxManager;
    /**
     * Stores the parameters under the "params" key that initVM reads back with ParamsUtil.
     */
    public static LivePromotionFragment newInstance(LiveRoomParams liveRoomParams) {
        LivePromotionFragment livePromotionFragment = new LivePromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", liveRoomParams);
        livePromotionFragment.setArguments(bundle);
        return livePromotionFragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LivePromotionVM.class);

        // params is dereferenced in initView, bindEvent and isLiving, so a missing or unreadable
        // argument is replaced by an empty object rather than left null.
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        if (params == null){
            params = new LiveRoomParams();
        }
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_promotion_layout;
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.layout_parent);
        // Top padding equals the video height, pushing the promotion layout below the player area;
        // the other paddings are kept.
        rootView.setPadding(rootView.getPaddingLeft(),
                params.getVideoHeight(),
                rootView.getPaddingRight(),
                rootView.getPaddingBottom());
        layoutPromotion = findViewById(R.id.rlActivities);
        frameRegister = findViewById(R.id.frame_register_money);
        ivMoneyDel = findViewById(R.id.iv_register_money_del);
        // The advertising manager is given only the anchor id of this room.
        LiveActivitiesParam liveActivitiesParam = new LiveActivitiesParam();
        liveActivitiesParam.setAnchorId(params.getAnchorId());

        AdvertisingVM vm = getViewModel(AdvertisingVM.class);
        // The box manager is created first because it is passed into the advertising manager; its
        // initial live state comes from the activity's provider, see isLiving.
        boxManager = new LuckyBoxManager(getActivity(), this, lucyBoxEventListener);
        advertisingManager = new LiveRoomAdvertisingManager(getActivity(), vm, layoutPromotion, liveActivitiesParam,boxManager);
        if (boxManager != null){
            boxManager.onLiveStateChanged(isLiving());
        }
    }

    @Override
    protected void bindEvent() {
        // Sticky observation delivers the last tab posted for this room on subscription, so the
        // banner matches the current tab even if the switch happened before this fragment bound.
        // Chat tab: lucky box added and banner shown unless the chat delete flag is set; anchor
        // tab: lucky box cleared and banner shown unless the anchor flag is set; any other tab, or
        // a set flag, hides the whole promotion layout.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + params.getLiveUUID(), String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String tabStr) {
                // Empty tab names are ignored and leave the current visibility unchanged.
                if (TextUtils.isEmpty(tabStr)){
                    return;
                }
                advertisingManager.setCurrentTab(tabStr);
                if("聊天".equals(tabStr) && !advertisingManager.isAdvChatDelFlag()) {
                    advertisingManager.addLuckBox();
                    layoutPromotion.setVisibility(View.VISIBLE);
                    advertisingManager.updateBannerData();
                }else if("主播".equals(tabStr) && !advertisingManager.isAdvAnchorFlag()){
                    advertisingManager.clearLuckyBox();
                    layoutPromotion.setVisibility(View.VISIBLE);
                    advertisingManager.updateBannerData();
                }else {
                    layoutPromotion.setVisibility(View.GONE);
                }
            }
        });

        // Login reaches both managers, while logout below only reaches the box manager.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                advertisingManager.onLoginStateChanged(true);
                if (boxManager != null){
                    boxManager.onLoginStatChange(true);
                }
            }
        });

        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent o) {
                if (boxManager != null){
                    boxManager.onLoginStatChange(false);
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_PLAYER_ORIENTATION_CHANGE__" + params.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOrientationPort) {
                if (advertisingManager != null){
                    advertisingManager.onScreenStateChanged(isOrientationPort);
                }
                if (boxManager != null){
                    boxManager.onOrientationChanged(isOrientationPort);
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + params.getLiveUUID(), String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (boxManager != null){
                    boxManager.onDestroy();
                }
            }
        });

        // Only a change to not-living is forwarded; true values are dropped, so going live again
        // is not reported through this observer.
        LiveEventBus.get("KEY__LIVE_STATUS__" + params.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLiving) {
                if (!isLiving && boxManager != null){
                    boxManager.onLiveStateChanged(false);
                }
            }
        });

        // Logged-in users open the register info page with the anchor id and the fetched link;
        // others are routed to the login screen, started for a result with request code 3000.
        frameRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()){
                    RegisterInfoWebActivity.toRegisterInfoWebActivity(getActivity(), params.getAnchorId(), registerMoneyGiftUrl, true);
                }else {
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .withInt("GO_USER_LOGIN_CHANNEL", 1)
                            .navigation(getActivity(),3000);
                }
            }
        });

        // Hides the entry now and sets the flag so later fetch results cannot show it again.
        ivMoneyDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterMoney(true);
                isCloseRegister = true;
            }
        });

        // Any H5 activity result requests register-money data again; the outcome is handled by the
        // registerMoney observer below.
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean logoutEvent) {
                mPresenter.getMoneyRegister();
            }
        });

        mPresenter.registerMoney.observe(this, new Observer<LiveDataResult<RegisterMoneyActivities>>() {
            @Override
            public void onChanged(LiveDataResult<RegisterMoneyActivities> registerMoneyLiveResult) {
                // A failed request or null data hides the entry; success stores the link and shows
                // it through showRegisterMoney, which still honours the close flag and an empty
                // link.
                if (registerMoneyLiveResult.isSuccessed() && registerMoneyLiveResult.getData() != null){
                    registerMoneyGiftUrl = registerMoneyLiveResult.getData().getCashAdds();
                    showRegisterMoney(false);
                }else {
                    frameRegister.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getMoneyRegister();
    }

    /**
     * isHide true hides the entry; false shows it only when a link exists and the user has not
     * closed it. For example: close flag set gives GONE; empty link gives GONE; link present with
     * isHide false gives VISIBLE. A null frameRegister makes the call do nothing.
     */
    private void showRegisterMoney(Boolean isHide) {
        if (frameRegister != null){
            if (isCloseRegister){
                frameRegister.setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(registerMoneyGiftUrl)){
                frameRegister.setVisibility(isHide? View.GONE: View.VISIBLE);
            }else {
                frameRegister.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both managers are released with the view; boxManager.onDestroy can be reached both here
        // and from the room finish event.
        if (advertisingManager != null){
            advertisingManager.destroyAll();
        }
        if (boxManager != null){
            boxManager.onDestroy();
        }
    }

    /**
     * Looks up the room's provider by live UUID in BaseLiveActivity.providerMap; returns false
     * when there is no entry or the weak reference has been cleared.
     */
    private boolean isLiving(){
        WeakReference<ILiveProvider> reference = BaseLiveActivity.providerMap.get(params.getLiveUUID());
        if (reference != null && reference.get() != null){
            return reference.get().isLiving();
        }
        return false;
    }

    /**
     * Callbacks from the box manager: open results are re-posted on this room's bus key, with a
     * failure also shown as a short toast of the given message; the live-state query is answered
     * by the fragment's own isLiving.
     */
    private final LucyBoxEventListener lucyBoxEventListener = new LucyBoxEventListener() {
        @Override
        public void openLuckyBoxResult(boolean isSuccess, String msg) {
            if (isSuccess){
                LiveEventBus.get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + params.getLiveUUID(), Boolean.class).post(true);
            }else {
                showToastMsgShort(msg);
                LiveEventBus.get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + params.getLiveUUID(), Boolean.class).post(false);
            }
        }

        @Override
        public void hasEnableLuckyBox(boolean eanble) {
        }

        @Override
        public boolean isLiving() {
            return LivePromotionFragment.this.isLiving();
        }
    };

}
