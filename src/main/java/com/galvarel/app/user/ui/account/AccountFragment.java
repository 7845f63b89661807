/*
 * Drives the account tab: it fills profile, balance, follower and unread-message views from
 * LoginManager's cached user and from UserHttpApi requests, and routes each menu tap either to the
 * login screen or to a target screen. initView must run before bindEvent, because it finds the
 * views and creates amountData, which bindEvent then uses to attach click handlers and observers.
 * initData and reloadData (through loadOnResume) issue the network calls, and setUserData repaints
 * from LoginManager each time. LiveEventBus keys for login, logout, profile edits, skin and wallet
 * changes trigger repaints or refetches. An avatar flow chains camera or album results through a
 * crop step into an upload and a profile update.
 */
package com.galvarel.app.user.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galvarel.app.base.baselib.data.UserAnchor;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.event.PhotoCameraUserIconBean;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.helper.span.TextSpanHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.FileProvider7;
import com.galvarel.app.base.baselib.utils.PhotoUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.ScrollListenerView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.dialog.RecyclerViewDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.base.manager.CallbackWithStatus;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.routerApi.IAnchorApplyProvider;
import com.galvarel.app.base.skin.ServiceSettingManager;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.Amount;
import com.galvarel.app.user.data.FileDataBean;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.account.activity.AccountSettingActivity;
import com.galvarel.app.user.ui.account.activity.ActiveCenterListActivity;
import com.galvarel.app.user.ui.account.activity.AlterUserIconActivity;
import com.galvarel.app.user.ui.account.activity.OnlineServiceActivity;
import com.galvarel.app.user.ui.account.activity.PersonalHomepageActivity;
import com.galvarel.app.user.ui.account.activity.PersonalizedPushActivity;
import com.galvarel.app.user.ui.account.activity.RechargeConsumptionActivity;
import com.galvarel.app.user.ui.account.activity.UserAttentionActivity;
import com.galvarel.app.user.ui.account.activity.UserFeedbackActivity;
import com.galvarel.app.user.ui.account.activity.UserMyMaterialActivity;
import com.galvarel.app.user.ui.account.activity.UserMyMessageActivity;
import com.galvarel.app.user.ui.account.activity.UserMyPublishActivity;
import com.galvarel.app.user.ui.account.activity.UserWealthActivity;
import com.galvarel.app.user.ui.account.activity.WalletActivity;
import com.galvarel.app.user.ui.account.dialog.ChangeSkinDialog;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this fragment under an ARouter path, so other modules can obtain it by that string
 * without a compile-time reference.
 */
@Route(path = "/USER$USER/AccountFragment")
public class AccountFragment extends BaseFragment {

    private TextView tvWallet;
    private TextView tvWalletType;
    private TextView tvIntegralType;
    private TextView tvIntegralNumber;
    private ImageView iv_changeskin;
    private ScrollListenerView scrollView;
    private ImageView ivWealth;
    private ImageView ivUserHeader;
    private TextView tvUsername;
    private TextView tvDesc;
    private ImageView ivSetting;
    /**
     * A single API helper that every request in this fragment reuses.
     */
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Holds the balance passed to WalletActivity. setUserData overwrites it from the cached user,
     * and the amountData observer replaces it with the fetched object. It starts as an empty
     * instance, so the first clicks see a non-null value.
     */
    private Amount amount = new Amount();
    /**
     * Created in initView and observed in bindEvent. getCurrentAmount posts to it, so that method
     * must not run before initView, or it writes to a null field.
     */
    public MutableLiveData<LiveDataResult<Amount>> amountData = null;
    /**
     * Created on the first tap of the skin button and reused for later taps.
     */
    private ChangeSkinDialog changeSKinDialog;
    /**
     * Output path of the crop started in photoBack. It is read when the crop result (request 2002)
     * comes back, to build the file to upload.
     */
    private String strImage = "";
    /**
     * Camera/album chooser. It is kept as a field so its own item callback can dismiss it.
     */
    private RecyclerViewDialog dialog = null;
    private TextView tv_follow_num;
    private TextView tv_fan_num;
    private TextView tv_fan_tititle;
    private TextView tv_message_num;
    private View viewHasMes01;
    /**
     * Current user's id, set by setUserData. It is -1 when no user info is cached, and
     * requestFindUnReadMes skips its request for any value at or below zero.
     */
    private long uid;
    /**
     * Resolved through ARouter in initView and possibly null, so every use checks it first.
     */
    private IAnchorApplyProvider anchorApplyProvider;
    /**
     * Camera capture target set in openCamera. photoBack reads it when the camera result arrives,
     * and later replaces it with the cropped file before uploading.
     */
    private File imgFile = null;

    /**
     * Fetches the current balance and wraps non-null data in a LiveDataResult posted to
     * amountData. The observer in bindEvent updates the display when the result reports success.
     * Null data and failures leave the view unchanged.
     */
    public void getCurrentAmount() {
        userHttpApi.getCurAmount(new LifecycleCallback<Amount>(this) {

            @Override
            public void onSuccess(Amount data) {
                if (data != null) {
                    LiveDataResult<Amount> dataResult = new LiveDataResult<>();
                    dataResult.setData(data);
                    amountData.setValue(dataResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_account1;
    }

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    protected void loadOnResume() {
        // Each resume routed through the base class refetches profile, wealth, anchor status,
        // follow counts and unread messages via reloadData.
        reloadData();
    }

    private double statusColor = 0;

    @Override
    protected void initView() {
        //充值按钮
        tvRechargeHint = findViewById(R.id.btn_recharge);
        // Called right after the button lookup so its visibility matches the service setting from
        // the start. onResume calls it again to pick up later changes.
        setRechargeVisible();

        //设置
        ivSetting = findView(R.id.iv_setting);
        //彩金余额
        amountData = new MutableLiveData<>();
        //积分type
        tvIntegralType = findView(R.id.tv_integral_type);
        //彩金type
        tvWalletType = findView(R.id.tv_wallet_type);
        //彩金number
        tvWallet = findView(R.id.tv_wallet);
        // Both numeric views use the shared number font and start at "0.0", so they show a value
        // before any data arrives.
        tvWallet.setTypeface(TextSpanHelper.getNewNumberFontTypeface());
        tvWallet.setText("0.0");
        // 更换皮肤
        iv_changeskin = findView(R.id.iv_changeskin);
        //滑动变化
        scrollView = findView(R.id.scroll_account_fragment);
        //积分number
        tvIntegralNumber = findView(R.id.tv_user_integral);
        tvIntegralNumber.setTypeface(TextSpanHelper.getNewNumberFontTypeface());
        tvIntegralNumber.setText("0.0");

        //用户财富
        ivWealth = findView(R.id.iv_user_wealth);
        //用户头像
        ivUserHeader = findView(R.id.ivUserHeader);
        //用户名
        tvUsername = findView(R.id.tvUsername);
        // Fake bold is set on the paint, so the name renders bold without loading a bold font.
        tvUsername.getPaint().setFakeBoldText(true);
        //用户描述
        tvDesc = findView(R.id.tvDesc);
        viewHasMes01 = findView(R.id.viewHasMes01);
        iv_changeskin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeSKinDialog == null) {
                    changeSKinDialog = new ChangeSkinDialog();
                }

                // The same dialog instance is shown again on every later tap, with an empty tag.
                changeSKinDialog.show(getFragmentManager(), "");
            }
        });

        // ARouter resolves the provider by its path string. If navigation returns null, the
        // anchor-apply button and the check in getUserAnchor both do nothing, since each tests for
        // null.
        anchorApplyProvider = (IAnchorApplyProvider) ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (anchorApplyProvider != null) {
            // init receives this fragment before any start call from the apply button or from
            // getUserAnchor.
            anchorApplyProvider.init(this);
        }

        tv_follow_num = findViewById(R.id.tv_follow_num);
        tv_fan_num = findViewById(R.id.tv_fan_num);
        tv_fan_tititle = findViewById(R.id.tv_fan_tititle);
        // The fan count starts at "0" until getFollowAndFanNum responds.
        tv_fan_num.setText("0");
        tv_message_num = findViewById(R.id.tv_message_num);

        // The material entry is hidden when the config flag for its id is off. Its click handler
        // is still attached in bindEvent, but a gone view receives no taps.
        if (!BaseConfig.isShowById(ConfigId.getYouLiao())) {
            findView(R.id.tv_my_material).setVisibility(View.GONE);
        }

        // The wallet background is chosen once, at view creation, by whether the channel has
        // recharge open. It is not re-evaluated on resume.
        boolean isOpenRecharge = ChannelInfoManager.INSTANCE.isOpenRecharge();
        ImageView iv_wallte_bg = findView(R.id.iv_wallte_bg);
        iv_wallte_bg.setImageResource(isOpenRecharge ? R.drawable.img_wode_chozhi : R.drawable.img_wode_chozhi_other);

    }

    /**
     * Wires every click handler and LiveEventBus observer, relying on initView having found the
     * views and created amountData. Observers use this fragment as lifecycle owner, so their
     * subscriptions follow its lifecycle.
     */
    @Override
    protected void bindEvent() {
        // 监听皮肤更改
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, s -> {
            // A skin change repaints the profile, including a reload of the avatar.
            setUserData(true);
        });


        //用户财富点击事件
        ivWealth.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Most entries share this guard: a logged-out tap opens UserLoginActivity through
                // toLogin and stops. The target screen therefore opens only for a logged-in user.
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getContext(), UserWealthActivity.class);
                startActivity(intent);
            }
        });
        //用户名点击事件
        tvUsername.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                // uid comes from the last setUserData call, so the homepage opens for the cached
                // user's id.
                PersonalHomepageActivity.startActivity(getActivity(), String.valueOf(uid));
            }
        });
        //用户头像点击
        ivUserHeader.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                PersonalHomepageActivity.startActivity(getActivity(), String.valueOf(uid));
            }
        });

        // Settings opens without a login check, unlike most other entries.
        ivSetting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, AccountSettingActivity.class);
                startActivity(intent);
            }
        });

        //主页
        findView(R.id.rl_me).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                PersonalHomepageActivity.startActivity(getActivity(), String.valueOf(uid));

            }
        });

        //关注
        tv_follow_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                // Passes 1 here and 2 from the fans handler. The id comes from
                // LoginManager.getUid() rather than the uid field.
                UserAttentionActivity.goActivity(mContext, 1, 0, String.valueOf(LoginManager.getUid()));
            }
        });

        // The caption label forwards its tap to the count view with performClick, so both share
        // one handler and its login guard.
        findViewById(R.id.tv_follow_tititle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_follow_num.performClick();
            }
        });

        //粉丝
        tv_fan_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                UserAttentionActivity.goActivity(mContext, 2, 0, String.valueOf(LoginManager.getUid()));

            }
        });


        findViewById(R.id.tv_fan_tititle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_fan_num.performClick();
            }
        });

        //我的订单
        findView(R.id.tv_my_order).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                // Opens the anchor list route with showType 1, only after the login guard.
                ARouter.getInstance().build("/LIVE/MyAnchorListActivity").withInt("showType", 1).navigation();
            }
        });

        //申请主播
        findView(R.id.tv_apply).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The provider's start runs only when the user is logged in and the provider was
                // resolved. Otherwise a logged-out tap goes to login, and a missing provider makes
                // the tap do nothing.
                if (LoginManager.isLogin()) {
                    if (anchorApplyProvider != null) {
                        anchorApplyProvider.start(getViewLifecycleOwner());
                    }
                } else {
                    toLogin();
                }
            }
        });

        //我的素材
        findView(R.id.tv_my_material).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, UserMyMaterialActivity.class);
                // uid is put as a long extra under "user_id".
                intent.putExtra("user_id", uid);
                startActivity(intent);
            }
        });

        //我的消息
        tv_message_num.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                // updateMessageRead fires before the activity starts, and the navigation does not
                // wait for it. Its callback clears the unread dot and count only on success.
                updateMessageRead();
                Intent intent = new Intent();
                intent.setClass(mContext, UserMyMessageActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.tv_message_tititle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the message count view up again and forwards the tap to it, sharing that
                // handler's login check and read-marking.
                findView(R.id.tv_message_num).performClick();
            }
        });

        //财富等级
        findView(R.id.tv_wealth_level).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), UserWealthActivity.class);
                startActivity(intent);
            }
        });

        //我的发布
        findView(R.id.tv_my_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), UserMyPublishActivity.class);
                startActivity(intent);
            }
        });

        //充值消费
        findView(R.id.tv_recharge_consumption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                RechargeConsumptionActivity.goActivity(getActivity(), false, 0);
            }
        });

        //积分
        findView(R.id.tv_user_integral).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }

                // Unlike the diamond ball, this entry also requires recharge to be open for the
                // channel. Both require isShowRechargeEntrance, which is refreshed on each resume.
                if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
                    return;
                }

                if (isShowRechargeEntrance) {
                    // Falls back to a balance of 0 when amount is null. That can happen if the
                    // amountData observer receives a successful result whose data is null: the
                    // assignment happens before getBalance throws, and the catch leaves amount
                    // null.
                    WalletActivity.start(getActivity(), uid, amount == null ? 0 : amount.balance);
                }
            }
        });

        //彩金
        findView(R.id.tv_wallet).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        //活动中心
        findView(R.id.tv_activity_center).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ActiveCenterListActivity.class);
                startActivity(intent);
            }
        });

        //我的个性推荐
        findView(R.id.tv_my_private_message).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Personalized recommendations open without a login check.
                PersonalizedPushActivity.start(mContext);
            }
        });

        //小喇叭历史
        findView(R.id.tv_loudspeaker_hostory).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                ARouter.getInstance().build("/LIVE/TheHornActivity").navigation(getActivity());
            }
        });

        //常见问题

        findView(R.id.tv_common_problem).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UserFeedbackActivity.toActivity(getActivity(), 1);
            }
        });
        //在线客服
        findView(R.id.tv_online_customer).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The destination is chosen asynchronously by getEchatUrl, depending on whether a
                // chat URL is available.
                getEchatUrl();
            }
        });

        //我的收藏
        findView(R.id.tv_my_collect).setOnClickListener(v -> {
            // Collections and browse history send logged-out users to a different login route,
            // started from the activity with request code 3000, instead of calling toLogin.
            if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                    .navigation(getActivity(), 3000);
                return;
            }

            // type 1 opens the collection list, and the browse-history handler below passes type
            // 2. Both pass the logged-in user's id.
            ARouter.getInstance().build("/USER/UserCollectionList")
                .withInt("type", 1)
                .withLong("userId", LoginManager.getUid())
                .navigation(getActivity());
        });

        //浏览历史
        findView(R.id.tv_my_browse_histroy).setOnClickListener(v -> {
            if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                    .navigation(getActivity(), 3000);
                return;
            }

            ARouter.getInstance().build("/USER/UserCollectionList")
                .withInt("type", 2)
                .withLong("userId", LoginManager.getUid())
                .navigation(getActivity());
        });

        //用户登录成功
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userInfo -> {
            // After login, wealth and anchor status are refetched and the profile is repainted.
            // Follow counts and unread messages are not refreshed here; they wait for the next
            // reloadData or initData.
            getUserWealth();
            getUserAnchor();
            setUserData(true);
        });

        //用户信息修改完成
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, updateUserInfo -> {
            setUserData(true);
        });
        // On logout, the green-live preference is reset to false and queried again, cached wealth
        // and anchor are cleared, and the profile is repainted. setUserData takes its logged-out
        // branch only if LoginManager has already dropped the user info.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, loginOrLogoutEvent -> {
            GreenAnchorFillerUtil fillerUtil = GreenAnchorFillerUtil.INSTANCE;
            SpUtil.put(fillerUtil.getKEY_Green_Live(), false);
            fillerUtil.httpGreenLiveQuery();
            LoginManager.setUserWealth(null);
            LoginManager.setUserAnchor(null);
            setUserData(true);
        });

        findView(R.id.view_ball_diamond).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }

                if (isShowRechargeEntrance) {
                    WalletActivity.start(getActivity(), uid, amount == null ? 0 : amount.balance);
                }
            }
        });
        // The channel's recharge flag is checked before login. With recharge closed, a logged-out
        // tap does nothing instead of opening login.
        findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
                    return;
                }

                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                if (isShowRechargeEntrance) {
                    WalletActivity.start(getActivity(), uid, amount == null ? 0 : amount.balance);
                }
            }
        });

        findView(R.id.view_ball_ticket).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }

                // mContext is cast to Activity, so this assumes the fragment's context is its
                // hosting activity.
                ARouter.getInstance()
                        .build("/BASE/MissionDetailsActivity")
                        .navigation((Activity) mContext);
            }
        });

        // Receives results posted by getCurrentAmount and sends the formatted balance to
        // setWalletText. The try/catch absorbs a null result or null data, leaving the displayed
        // text as it was.
        amountData.observe(this, new Observer<LiveDataResult<Amount>>() {

            @Override
            public void onChanged(@Nullable LiveDataResult<Amount> amountLiveDataResult) {
                try {
                    //请求结束后
                    if (amountLiveDataResult.isSuccessed()) {
                        amount = amountLiveDataResult.getData();
                        setWalletText(StringUtils.getformatStr(String.valueOf(amount.getBalance())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A post on this key, whatever its string, only repaints the profile from the cache.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                setUserData(true);
            }
        });

        //彩金刷新
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).observe(this, new Observer<String>() {
            // Any post on the wallet-count key, whatever its string, refetches the balance through
            // getCurrentAmount.
            @Override
            public void onChanged(String s) {
                getCurrentAmount();
            }
        });
    }

    private void setWindowStatusColor(int color) {
        ((Activity) mContext).getWindow();
    }

    /**
     * Marks messages read on the server. Only on success does it hide the unread dot and reset the
     * count to "0"; a failure leaves both unchanged.
     */
    private void updateMessageRead() {
        userHttpApi.updateMessageRead(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                viewHasMes01.setVisibility(View.GONE);
                tv_message_num.setText("0");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void processClick(View view) {

    }


    /**
     * Every resume refreshes recharge visibility, the fan box and the profile arrow. Because
     * enableLazyData returns true here, the profile repaint waits until the base class reports
     * lazy loading finished, so a resume before that skips it. Exceptions from the repaint are
     * caught and printed.
     */
    @Override
    public void onResume() {
        super.onResume();

        setWindowStatusColor((int) statusColor);
        setRechargeVisible();

        checkFanNum();
        // INVISIBLE rather than GONE keeps the arrow's layout space when logged out.
        findView(R.id.ivArrow).setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.INVISIBLE);

        try {
            if (enableLazyData()) {
                if (isLazyLoadFinish()) {
                    setUserData(true);
                }
            } else {
                setUserData(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 粉丝框是否显示
     */
    private void checkFanNum() {
        // The fan count and its caption share one preference flag that defaults to false. A
        // missing value hides both while keeping their space.
        boolean isShowFans = SpUtil.getBoolean("anchor_fans_count_show", false);
        tv_fan_num.setVisibility(isShowFans ? View.VISIBLE : View.INVISIBLE);
        tv_fan_tititle.setVisibility(!isShowFans ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returns at once when logged out. Otherwise it caches the fetched wealth in LoginManager and
     * shows the level badge only when the level is non-zero, the image URL is non-empty and the
     * user is still logged in. Any other successful outcome hides the badge.
     */
    private void getUserWealth() {
        if (!LoginManager.isLogin()) {
            return;
        }
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // this must run while the view exists.
        userHttpApi.getUserWealth(new LifecycleCallback<UserWealth>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserWealth data) {
                if (data != null) {
                    LoginManager.setUserWealth(data);
                    // For example, level 3 with an image URL shows the badge, while level 0 hides
                    // it even when a URL is present.
                    if (data.getWealthLevel() != 0 && !TextUtils.isEmpty(data.getWealthLevelImg()) && LoginManager.isLogin()) {
                        ivWealth.setVisibility(View.VISIBLE);
                        ImgLoadUtil.loadWrap(getContext(), data.getWealthLevelImg(), ivWealth);
                        return;
                    }
                }
                ivWealth.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On failure the cached wealth is used instead, showing its image without
                // rechecking the level or URL.
                UserWealth userWealth = LoginManager.getUserWealth();

                if (userWealth != null && LoginManager.isLogin()) {

                    ivWealth.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadWrap(getContext(), userWealth.getWealthLevelImg(), ivWealth);
                } else {
                    ivWealth.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks the provider to start its anchor check with a callback that ignores the result. It then
     * fetches anchor data separately and caches whatever comes back, possibly null, in
     * LoginManager. A failure leaves the previous cache.
     */
    private void getUserAnchor() {
        if (anchorApplyProvider != null) {
            anchorApplyProvider.start(new IAnchorApplyProvider.OnCallback() {
                @Override
                public void success(boolean isAnchor) {

                }
            });
        }
        userHttpApi.getUserAnchor(new LifecycleCallback<UserAnchor>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserAnchor data) {
                LoginManager.setUserAnchor(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 获取用户数据
     */
    private void reloadData() {
        // When logged out or no user is cached, it repaints from whatever LoginManager holds,
        // without reloading the avatar, and makes no requests.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (!LoginManager.isLogin() || userInfo == null) {
            setUserData(false);
            return;
        }
        // The fresh profile replaces the cached one before repainting. The repaint runs only while
        // isActive reports true, and exceptions are caught and printed.
        userHttpApi.getUserInfoByUid(userInfo.getUid(), new LifecycleCallback<UserInfo>(getViewLifecycleOwner()) {

            @Override
            public void onSuccess(UserInfo data) {
                try {
                    LoginManager.setUserInfo(data);
                    if (isActive()) {
                        setUserData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
        // These four requests start immediately, in parallel with the profile request, so they use
        // the uid and login state from before the fresh profile arrives.
        getUserWealth();
        getUserAnchor();
        getFollowAndFanNum();
        requestFindUnReadMes();
    }

    /**
     * The initial load repaints with the avatar first, then starts the same requests as reloadData
     * plus the banner request, which only this path issues.
     */
    @Override
    protected void initData() {
        setUserData(true);
        getUserWealth();
        getUserAnchor();
        getBannerAdversing();
        getFollowAndFanNum();
        requestFindUnReadMes();
    }

    //获取banner广告
    private void getBannerAdversing() {
        // The query sends fixed client and position strings.
        Map<String, String> map = new HashMap<>();
        map.put("client", "APP/H5");
        map.put("position", "26");
        userHttpApi.getUserActiveList(map, new ApiCallback<List<CommonBannerInfo>>() {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                // Only the first banner's image is used, loaded with 24-pixel rounded corners. An
                // empty or null list changes nothing.
                if (data != null && data.size() > 0) {
                    RoundedCorners roundedCorners = new RoundedCorners(24);
                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
                    ImgLoadUtil.loadWrap(getContext(), data.get(0).getImgUrl(), (ImageView) findViewById(R.id.tv_adviser), 0, options, true);
                    findViewById(R.id.tv_adviser).setOnClickListener(v -> {
                    });
                    findViewById(R.id.tv_adviser).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 获取echat地址
     */
    private void getEchatUrl() {
        // A non-empty URL opens in WebActivity, titled with the online-service string. An empty
        // URL or an error falls back to OnlineServiceActivity.
        ChannelInfoManager.INSTANCE.getChatUrl(new CallbackWithStatus() {
            @Override
            public void onSuccess(@Nullable String content) {
                if (!StringUtils.isEmpty(content)) {
                    WebActivity.start(getContext(), content, AppUtils.getString(R.string.user_online_service), true, false, 1);
                } else {
                    OnlineServiceActivity.start(getActivity());
                }
            }

            @Override
            public void onErr(@Nullable Integer code, @Nullable String message) {
                OnlineServiceActivity.start(getActivity());
            }
        });
    }

    /**
     * 获取关注和粉丝人数
     */
    private void getFollowAndFanNum() {
        // Requests with LoginManager.getUid() without a login check. The counts are shown only if
        // a cached user exists when the response arrives; otherwise, and on failure, both reset to
        // "0".
        userHttpApi.getHomePagePersonalPersonInfo(String.valueOf(LoginManager.getUid()), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo s) {
                if (LoginManager.getUserInfo() != null) {
                    tv_fan_num.setText(String.valueOf(s.getFansCount()));
                    tv_follow_num.setText(String.valueOf(s.getFocusCount()));
                } else {
                    tv_fan_num.setText("0");
                    tv_follow_num.setText("0");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                tv_fan_num.setText("0");
                tv_follow_num.setText("0");
            }
        });
    }

    /**
     * Returning true makes onResume defer its repaint until lazy loading has finished.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    //设置积分数值和单位
    private void setWalletText(String wallet) {
        // Splits a formatted number into value and unit for the tvIntegral views. If the text
        // contains 万, the last character is dropped and the unit becomes 万个: a string such as
        // "1.5万" shows 1.5 with 万个, while "320" shows 320 with 个. The last character is removed
        // whatever it is, so 万 is expected at the end.
        String strType = "个";
        if (wallet.contains("万")) {
            strType = "万个";
            wallet = wallet.substring(0, wallet.length() - 1);
        }
        tvIntegralType.setText(strType);
        tvIntegralNumber.setText(wallet);

    }

    /**
     * Applies the same split for the tvWallet views, with units 张 and 万张; for example, "2万" shows
     * 2 with 万张.
     */
    private void setIntegralText(String integral) {
        String strType = "张";
        if (integral.contains("万")) {
            strType = "万张";
            integral = integral.substring(0, integral.length() - 1);
        }
        tvWalletType.setText(strType);
        tvWallet.setText(integral);
    }

    /**
     * 设置用户信息
     */
    private void setUserData(boolean updateUserIcon) {
        // Repaints the header and both balances from LoginManager's cached user. updateUserIcon
        // controls only the avatar reload, so callers passing false keep the current image.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            uid = userInfo.getUid();
            tvUsername.setText(userInfo.getNickName());
            tvDesc.setText("个人主页");
            if (updateUserIcon) {
                ImgLoadUtil.loadWrap(getContext(), userInfo.getImg(), ivUserHeader, R.drawable.ic_user_default);
            }
            setIntegralText(StringUtils.getformatStr(String.valueOf(userInfo.getIntegralAmount())));
            setWalletText(StringUtils.getformatStr(String.valueOf(userInfo.getBalance())));
            // Stores the balance scaled by 100: "12.5" becomes 1250.0, and an empty string gives
            // 0.0. A non-numeric string throws NumberFormatException out of this method.
            amount.setBalance(TextUtils.isEmpty(userInfo.getBalance()) ? 0.0 : Double.parseDouble(userInfo.getBalance()) * 100);
        } else {
            // The logged-out branch zeroes every count, hides the wealth badge and the unread dot,
            // and resets text and avatar to defaults. The -1 uid makes requestFindUnReadMes skip
            // its request.
            uid = -1;
            setIntegralText("0.00");
            setWalletText("0.00");
            amount.setBalance(0);
            ivWealth.setVisibility(View.GONE);
            tvUsername.setText(AppUtils.getString(R.string.user_login_or_register));
            tvDesc.setText(AppUtils.getString(R.string.user_login_check_more));
            // Clears any compound drawables on the description line, so the logged-out text shows
            // without icons.
            tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            ivUserHeader.setImageResource(R.drawable.ic_user_default);
            tv_fan_num.setText("0");
            tv_follow_num.setText("0");
            tv_message_num.setText("0");

            viewHasMes01.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by most entries for logged-out taps, starting UserLoginActivity as a plain activity.
     */
    private void toLogin() {
        startActivity(new Intent(getContext(), UserLoginActivity.class));
    }

    /**
     * The null view check covers calls made before initView. A uid at or below 0 clears the count
     * without a request. A server count of 3 shows "3" and the dot, while 0 shows "0" and hides
     * it.
     */
    private void requestFindUnReadMes() {
        if (viewHasMes01 == null) {
            return;
        }
        if (uid <= 0) {
            tv_message_num.setText("0");
            ViewUtils.setVisible(viewHasMes01, View.GONE);
            return;
        }
        userHttpApi.getUnreadMessageCount(new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                tv_message_num.setText("" + data);
                viewHasMes01.setVisibility(data > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                tv_message_num.setText("0");
                viewHasMes01.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Disables the avatar view while the request is in flight, so it cannot be tapped again. An
     * answer of exactly "true" opens the camera/album chooser, and any other answer opens
     * AlterUserIconActivity. A failure re-enables the view and toasts the error message, or a
     * fallback when it is empty.
     */
    private void getUserAddress() {
        ivUserHeader.setEnabled(false);
        userHttpApi.getUserAddress(new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                ivUserHeader.setEnabled(true);
                if (!TextUtils.isEmpty(data) && data.equals("true")) {
                    showPhotoCameraPop();
                } else {
                    AlterUserIconActivity.toAlterUserIconActivity(getActivity());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                ivUserHeader.setEnabled(true);
            }
        });
    }

    /**
     * 返回相册、相机返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Maps request codes to PhotoCameraUserIconBean types: 2001 (album) becomes 1 with the
        // picked Uri and its resolved path, 2000 (camera) becomes 2, and 2002 (crop) becomes 3.
        // Other codes are ignored. resultCode is not consulted, so a cancelled camera or crop
        // result still reaches photoBack.
        super.onActivityResult(requestCode, resultCode, data);
        //相册选择图片
        if (requestCode == 2001) {  //相册
            // An album result without an Intent stops here before the Uri is read.
            if (data == null) return;
            try {
                //获取图片 url
                Uri imgUri = data.getData();
                String pathStr = PhotoUtils.INSTANCE.getImageAbsolutePath(getActivity(), imgUri);
                photoBack(new PhotoCameraUserIconBean(1, imgUri, pathStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {  //返回拍照的json图片
            try {
                if (requestCode == 2000) {  //拍照
                    photoBack(new PhotoCameraUserIconBean(2, null, ""));
                } else if (requestCode == 2002) {
                    photoBack(new PhotoCameraUserIconBean(3, null, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拍照回来
     */
    void photoBack(PhotoCameraUserIconBean data) {
        // Types 1 and 2 both start a crop with request code 2002 and keep its output path in
        // strImage. Type 3 turns that path into imgFile and uploads it only if the file exists.
        // Type 2 reads imgFile from openCamera, so that call must have run earlier in this
        // fragment instance.
        switch (data.photo_or_camera) {
            case 1://相册
                strImage = PhotoUtils.INSTANCE.startUCropForFragment(this, getActivity(), data.pathStr, 2002);
                break;
            case 2://相机
                String pathStr = imgFile.getAbsolutePath();
                strImage = PhotoUtils.INSTANCE.startUCropForFragment(this, getActivity(), pathStr, 2002);
                break;
            case 3://裁剪上传
                imgFile = new File(strImage);
                if (imgFile.exists()) {
                    uploadAvatar(imgFile);
                }
                break;
        }
    }

    private void showPhotoCameraPop() {
        // Position 0 is the camera and position 1 is the album, matching the order the strings are
        // added.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.user_setting_camera));
        list.add(getString(R.string.user_setting_photo));
        dialog = new RecyclerViewDialog(mContext, list);
        dialog.setDialogInterface(new DialogInterface<String>() {
            @Override
            public void onItemClick(String data, int position) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        // The album needs write-storage permission. If it is missing, both storage
                        // permissions are requested with code 1002 and the album does not open on
                        // this tap.
                        if (ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1002);
                        } else {
                            PhotoUtils.INSTANCE.goPhotoAlbumForFragment(AccountFragment.this, 2001);
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Requests camera permission (code 1000) first, then storage (code 1002). Each request
        // ends this call, so the camera opens only on a tap where both are already granted.
        // Without external storage it returns without any message.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1000);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1002);
        } else {
            if (!PhotoUtils.INSTANCE.isExistSDCard()) return;
            File fileDir = new File(PhotoUtils.INSTANCE.getRootPath());
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            //路径 加 时间戳 保证名称不重复
            imgFile = new File(fileDir, System.currentTimeMillis() + ".png");
            // The file is turned into a Uri through FileProvider7 and handed to the camera with
            // request code 2000, whose result onActivityResult maps to type 2.
            Uri uri = FileProvider7.INSTANCE.getUriForFile(getActivity(), imgFile);
            PhotoUtils.INSTANCE.goPhoneCamera(getActivity(), uri, 2000);//打开相机
            PhotoUtils.INSTANCE.goPhoneCameraForFragment(this, getActivity(), uri, 2000);//打开相机


        }
    }


    /**
     * 上传头像
     */
    private void uploadAvatar(File file) {
        // Without a network, a toast is shown and the method stops before the loading dialog
        // appears. On success, the returned image URL goes to updateUserInfo, which saves it to
        // the profile.
        if (!NetWorkUtils.isNetConnected()) {
            ToastUtils.showToast(R.string.app_recycler_error);
            return;
        }
        showDialogLoading("上传中…");
        if (!LoginManager.isLogin()) return;
        // Callbacks touch the dialog and views only while the activity is not finishing.
        userHttpApi.uploadFile(file, "1", new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean data) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    updateUserInfo(data.getImgUrl());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(errMsg);
                }
            }
        });
    }

    /**
     * Saves the new headImg. On success it loads the image into the avatar, patches the cached
     * user's image and posts both KEY_UpdateUserInfo and KEY_UserUpdateAvatar. This fragment's own
     * KEY_UpdateUserInfo observer then repaints again from the patched cache.
     */
    void updateUserInfo(String imgUrl) {

        HashMap<String, String> map = new HashMap<>();
        map.put("headImg", imgUrl);
        userHttpApi.updateUserData(map, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    ImgLoadUtil.loadOrigin(mContext, imgUrl, ivUserHeader, R.drawable.ic_user_default);
                    UserInfo user = LoginManager.getUserInfo();
                    if (user != null) {
                        user.setImg(imgUrl);
                        LoginManager.setUserInfo(user);
                    }
                    showToastMsgShort(getString(R.string.user_setting_user_success));
                    LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", imgUrl, ""));
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(imgUrl);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!getActivity().isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(errMsg);
                }
            }
        });
    }

    //是否显示充值
    private TextView tvRechargeHint;
    /**
     * Starts true, so recharge entries work until setRechargeVisible reads the service setting.
     */
    private boolean isShowRechargeEntrance = true;

    /**
     * Reads the service setting on each call and stores it, so the same flag gates every
     * WalletActivity entry. INVISIBLE keeps the recharge button's space when it is hidden.
     */
    private void setRechargeVisible() {
        isShowRechargeEntrance = ServiceSettingManager.getInstance().isShowRechargeEntrance();
        if (tvRechargeHint != null) {
            tvRechargeHint.setVisibility(isShowRechargeEntrance ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
