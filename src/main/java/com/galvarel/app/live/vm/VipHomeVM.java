/*
 * Fetches the nobility configuration over LiveHttpApi, turns each tier's raw fields into display
 * text and icons, and publishes the tier list and the viewer's own VIP state through two LiveData
 * fields. loadNobilityConfig sorts the tiers by their sorted value, highest first, runs every
 * config helper on each tier, posts the list, then builds the user info. refreshUserVipInfo sends
 * the same request but only rebuilds the user info. Both paths go through setUserVipInfo, which
 * combines the anchor fields held in param with the balances and nobility entry from the response,
 * so param should be set before either request returns.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.VipConfig;
import com.galvarel.app.base.baselib.data.live.data.entity.VipData;
import com.galvarel.app.base.baselib.data.live.data.entity.VipHomeParam;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.live.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VipHomeVM extends BaseViewModel {
    private LiveHttpApi api = new LiveHttpApi();
    /**
     * Source of the anchor name, id and chat id copied into the user info on every setUserVipInfo
     * call; setParam replaces it as a whole.
     */
    private VipHomeParam param = new VipHomeParam();
    /**
     * Reused across calls: setUserVipInfo changes this same object and posts it again, so
     * observers receive the same instance each time.
     */
    private UserVipInfo userVipInfo = new UserVipInfo();
    /**
     * 用户信息
     */
    public MutableLiveData<LiveDataResult<UserVipInfo>> liveUserVipData = new MutableLiveData<>();
    /**
     * 配置信息
     */
    public MutableLiveData<LiveDataResult<List<VipData>>> liveVipConfig = new MutableLiveData<>();
    /**
     * Orders tiers by the integer value of sorted, descending. For first "5" and second "2" the
     * difference is 3, so -1 puts first ahead. Ties return 0, and Collections.sort is stable, so
     * equal tiers keep their server order.
     */
    private Comparator sort = new Comparator<VipData>() {
        @Override
        public int compare(VipData first, VipData second) {
            int num = StringParser.toInt(first.getSorted()) - StringParser.toInt(second.getSorted());
            if (num > 0) return -1;
            else if (num < 0) return 1;
            else return 0;
        }
    };

    public VipHomeVM(@NonNull Application application) {
        super(application);
    }

    public VipHomeParam getParam() {
        return param;
    }

    public void setParam(VipHomeParam param) {
        this.param = param;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    /**
     * Rebuilds the viewer's VIP info from a response and posts it to liveUserVipData. The anchor
     * fields come from param on every call. Balances are copied only when vipConfig is non-null.
     * The VIP flag, badge, expiry, name and sorted are copied only when the response carries a
     * nobility entry. Values set by an earlier call stay in place when those parts are absent.
     */
    public void setUserVipInfo(VipConfig vipConfig) {
        if (userVipInfo == null) userVipInfo = new UserVipInfo();
        userVipInfo.setAnchorName(param.getAnchorName());
        userVipInfo.setAnchorId(param.getAnchorId());
        userVipInfo.setChatId(param.getChatId());
        if (vipConfig != null) {
            userVipInfo.setBalance(vipConfig.getBalance());
            userVipInfo.setUnTopUpBalance(vipConfig.getUnTopUpBalance());
            userVipInfo.setTopUpBalance(vipConfig.getTopUpBalance());
            UserVipInfo vipInfo = vipConfig.getNobility();
            if (vipInfo != null) {
                userVipInfo.setVip(true);
                userVipInfo.setBadgeUrl(vipInfo.getBadgeUrl());
                userVipInfo.setExpireDate(vipInfo.getExpireDate());
                userVipInfo.setName(vipInfo.getName());
                userVipInfo.setSorted(vipInfo.getSorted());
            }
        }

        LiveDataResult<UserVipInfo> result = new LiveDataResult<>();
        result.setData(userVipInfo);
        // LiveData.setValue must run on the main thread, so this method must be invoked from it.
        liveUserVipData.setValue(result);
    }

    /**
     * 配置贵族
     */
    public void loadNobilityConfig() {
        // On success the tier list is sorted, decorated and posted to liveVipConfig. An empty or
        // missing list posts an error result through onFailed instead, but the user info is still
        // rebuilt from the same response.
        api.getNobilityInfo(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig vipConfig) {
                if (vipConfig != null) {
                    List<VipData> vipDataList = vipConfig.getList();
                    if (vipDataList != null && !vipDataList.isEmpty()) {
                        // Sorting before decoration means the posted list is already in display
                        // order, highest tier first.
                        Collections.sort(vipDataList, sort);
                        for (VipData vipData : vipDataList) {
                            configPic(vipData);
                            configMount(vipData);
                            // configDiscount overwrites the raw discount with display text, so it
                            // must run once per VipData instance, on the raw value.
                            configDiscount(vipData);
                            configNoble(vipData);
                            configTalk(vipData);
                            configSeat(vipData);
                            configBroadcast(vipData);
                            configHorn(vipData);
                        }
                        LiveDataResult<List<VipData>> result = new LiveDataResult<>();
                        result.setData(vipDataList);
                        liveVipConfig.setValue(result);
                    } else {
                        // Reuses the failure path so observers get an error result rather than an
                        // empty list.
                        onFailed(-1, "暂无数据");
                    }
                    setUserVipInfo(vipConfig);
                } else {
                    onFailed(-1, "暂无数据");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<VipData>> result = new LiveDataResult<>();
                result.setError(errCode, errMsg);
                liveVipConfig.setValue(result);
            }
        });
    }

    /**
     * Picks the large badge drawable by exact tier name. A name outside the five listed leaves
     * picResId unchanged.
     */
    private void configPic(VipData vipData) {
        String name = vipData.getName();
        if ("皇帝".equals(name)) {
            vipData.setPicResId(R.drawable.ic_vip_emperor_big);
        } else if ("公爵".equals(name)) {
            vipData.setPicResId(R.drawable.ic_vip_duke_big);
        } else if ("侯爵".equals(name)) {
            vipData.setPicResId(R.drawable.ic_vip_marquis_big);
        } else if ("子爵".equals(name)) {
            vipData.setPicResId(R.drawable.ic_vip_viscount_big);
        } else if ("骑士".equals(name)) {
            vipData.setPicResId(R.drawable.ic_vip_knight_big);
        }
    }

    /**
     * Sets two-line mount text by exact tier name: the first line describes the mount and the
     * second the entrance effect. Unmatched names leave mount unchanged.
     */
    private void configMount(VipData vipData) {
        String name = vipData.getName();
        if ("皇帝".equals(name)) {
            vipData.setMount("豪气元龙，君临天下\n高级入场特效");
        } else if ("公爵".equals(name)) {
            vipData.setMount("麒麟异兽，踏云而来\n高级入场特效");
        } else if ("侯爵".equals(name)) {
            vipData.setMount("烈焰白虎，神威如狱\n公屏入场通知");
        } else if ("子爵".equals(name)) {
            vipData.setMount("獠牙飞豹，震嚎八方\n公屏入场通知");
        } else if ("骑士".equals(name)) {
            vipData.setMount("炙热火马，赫赫威名\n公屏入场通知");
        }
    }

    /**
     * Turns a decimal discount into the "n折" form. For example, 0.85 times 10 is 8.5, rounded
     * half-up to one decimal, giving 续费8.5折 on the second line. A value of zero or below yields an
     * empty string, which replaces the raw discount.
     */
    private void configDiscount(VipData vipData) {
        float discount = StringParser.toFloat(vipData.getDiscount());
        StringBuilder discountStr = new StringBuilder();
        if (discount > 0) {
            // Rounding through BigDecimal trims float noise from the multiplication, so a product
            // such as 8.4999995 still prints as 8.5.
            float dis = new BigDecimal(discount * 10f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            discountStr.append("惊喜礼遇\n续费");
            discountStr.append(dis);
            discountStr.append("折");
        }
        vipData.setDiscount(discountStr.toString());
    }

    /**
     * Built from the tier name with no lookup, so every tier gets badge text, including tiers
     * whose names are not matched elsewhere.
     */
    private void configNoble(VipData vipData) {
        StringBuilder discountStr = new StringBuilder();
        discountStr.append("专属身份\n")
                .append(vipData.getName())
                .append("勋章");
        vipData.setNoble(discountStr.toString());
    }

    /**
     * Builds the chat perk text from sorted and validCount. For example, sorted 3 with validCount
     * "2" gives 尊享3级气泡2个, then a second line unlocking 1～3级粉丝弹幕. A sorted of 1 or less names only
     * level 1.
     */
    private void configTalk(VipData vipData) {
        int sorted = StringParser.toInt(vipData.getSorted());
        String validCount = vipData.getValidCount();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("尊享")
                .append(sorted)
                .append("级气泡")
                .append(validCount)
                .append("个")
                .append("\n解锁");
        if (sorted > 1) {
            stringBuilder.append("1～")
                    .append(sorted)
                    .append("级粉丝弹幕");
        } else {
            stringBuilder.append("1级粉丝弹幕");
        }
        vipData.setTalk(stringBuilder.toString());
    }

    /**
     * The same fixed text for every tier.
     */
    private void configSeat(VipData vipData) {
        vipData.setSeat("上座直播间贵宾席\n彰显高贵");
    }

    private void configBroadcast(VipData vipData) {
        // Only the tier named 皇帝 gets platform-wide broadcast text; every other tier gets room
        // broadcast.
        if ("皇帝".equals(vipData.getName())) {
            vipData.setBroadCast("开通续费时\n全平台广播");
        } else {
            vipData.setBroadCast("开通续费时\n房间广播");
        }
    }

    private void configHorn(VipData vipData) {
        // Horn is set true only for that same tier and set false for all others, so reused objects
        // never keep a stale true.
        if ("皇帝".equals(vipData.getName())) {
            vipData.setHorn(true);
        } else {
            vipData.setHorn(false);
        }
    }

    /**
     * Rebuilds only the user info from a fresh request. Failures are ignored, and a null response
     * leaves the current value in place.
     */
    public void refreshUserVipInfo() {
        api.getNobilityInfo(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig vipConfig) {
                if (vipConfig != null) {
                    setUserVipInfo(vipConfig);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }
}
