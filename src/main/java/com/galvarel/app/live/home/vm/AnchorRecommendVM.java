/*
 * Backs the live recommendation screen. It loads rookie anchors, copies their live fields onto the
 * display fields and publishes them through matchRookieData. It also loads guide info into
 * randomAnchorInfoData; for a logged-in user this waits on a registration-gift check before
 * anything is published. sortAndFilter merges two anchor lists by id and orders them by heat with
 * hotComparator, and postAppointment forwards add or cancel to the API.
 */
package com.galvarel.app.live.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.anchor.RandomAnchorInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.itemdata.LoginGift;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 直播推荐视图模型
 */
public class AnchorRecommendVM extends BaseViewModel {
    private LiveHttpApi api = new LiveHttpApi();

    public MutableLiveData<LiveDataResult<List<MultiItemEntity>>> recommendData = new MutableLiveData<>();
    // 获取 各类 推荐主播信息数据
    public MutableLiveData<LiveDataResult<RandomAnchorInfo>> randomAnchorInfoData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<Anchor>> matchRookieData = new MutableLiveData<>();

    public AnchorRecommendVM(@NonNull Application application) {
        super(application);
    }

    /**
     * true means the user already has an appointment, so it is cancelled; otherwise one is added,
     * and the caller's callback gets the result either way.
     */
    public void postAppointment(boolean userIsAppointment, String matchId, LifecycleCallback<String> callback) {
        if (userIsAppointment) {
            api.postAppointmentCancel(matchId, callback);
        } else {
            api.postAppointmentAdd(matchId, callback);
        }
    }
    // 按热度从高到低排序
    private Comparator hotComparator = new Comparator<AnchorInfo>() {
        @Override
        public int compare(AnchorInfo o1, AnchorInfo o2) {
            // Ordering is descending: for heat "120" vs "80", diff is 40 > 0, so -1 is returned
            // and 120 sorts first; equal heat gives 0.
            long diff = StringParser.toLong(o1.getAnchorHot()) - StringParser.toLong(o2.getAnchorHot());
            if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Merges n into o by anchor id and sorts by heat. Example: o = [A:5, B:3], n = [B:9, C:1]
     * gives B updated to 9, C appended, then sorted to [B:9, A:5, C:1]. Null or empty inputs are
     * treated as empty lists.
     */
    public List<AnchorInfo> sortAndFilter(List<AnchorInfo> o, List<AnchorInfo> n) {
        // New lists keep the callers' lists unchanged in size, but they hold the same objects, so
        // setAnchorHot below changes heat on the caller's items from o.
        List<AnchorInfo> oldList = new ArrayList<>();
        List<AnchorInfo> newList = new ArrayList<>();
        if (o != null && !o.isEmpty()) {
            oldList.addAll(o);
        }
        if (n != null && !n.isEmpty()) {
            newList.addAll(n);
        }
        for (AnchorInfo nInfo : newList) {
            if (nInfo == null) {
                continue;
            }
            String nid = nInfo.getAnchorId();
            // New entries without an id are dropped, not appended.
            if (TextUtils.isEmpty(nid)) {
                continue;
            }
            boolean isContain = false;
            for (AnchorInfo oInfo : oldList) {
                if (oInfo == null) {
                    continue;
                }
                String oId = oInfo.getAnchorId();
                if (nid.equals(oId)) {
                    oInfo.setAnchorHot(nInfo.getAnchorHot());
                    isContain = true;
                    break;
                }
            }
            // An appended entry is also searched by later new entries, so a repeated id in n
            // updates the first copy's heat instead of adding a second one.
            if (!isContain) {
                oldList.add(nInfo);
            }
        }
        Collections.sort(oldList, hotComparator);
        return oldList;
    }
    public void loadRookieData() {
        api.getRookieList("1", new ScopeCallback<List<AnchorInfo>>(this){
            @Override
            public void onSuccess(List<AnchorInfo> data) {
                // The filtered list is checked for null before use.
                List<AnchorInfo> list = GreenAnchorFillerUtil.INSTANCE.optListByGreenAnchorInfo(data);
                Anchor rookieAnchor = new Anchor();
                if (list != null && !list.isEmpty()) {
                    for (AnchorInfo info : list) {
                        if (info == null) {
                            continue;
                        }
                        // Each live-prefixed field overrides its display field only when it is
                        // non-empty; otherwise the existing value stays.
                        if (!TextUtils.isEmpty(info.liveImage)) {
                            info.setRoomImg(info.liveImage);
                        }
                        if (!TextUtils.isEmpty(info.liveHeadImage)) {
                            info.setHeadImageUrl(info.liveHeadImage);
                        }
                        if (!TextUtils.isEmpty(info.liveTitle)) {
                            info.setTitle(info.liveTitle);
                        }
                        if (!TextUtils.isEmpty(info.nickname)) {
                            info.setNickName(info.nickname);
                        }
                    }
                    rookieAnchor.setRookieMatch(list);
                }
                // Success is published even when the list is empty, in which case the Anchor
                // carries no rookie list.
                onRookieResultBack(rookieAnchor, true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onRookieResultBack(new Anchor(), false);
            }

        });
    }

    /**
     * Wraps the outcome in a LiveDataResult; any exception while filling it is turned into the
     * same error, so matchRookieData always receives a value.
     */
    private void onRookieResultBack(Anchor anchor, boolean isSuccess) {
        LiveDataResult<Anchor> result = new LiveDataResult<>();
        try {
            if (isSuccess) {
                result.setData(anchor);
            } else {
                result.setError(-1, "网络异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setError(-1, "网络异常");
        }
        matchRookieData.setValue(result);
    }

    /**
     * 获取各类 主播信息数据
     */
    public void getRandomAnchorInfo() {
        api.getAnchorHomeGuidInfo(new ScopeCallback<RandomAnchorInfo>(this) {
            @Override
            public void onSuccess(RandomAnchorInfo data) {
                if (data != null) {
                    // Guests get the info at once, while logged-in users first go through the
                    // registration gift check.
                    if (isLogin()) {
                        getAnchorRegisterGift(data);
                    } else {
                        LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                        result.setData(data);
                        randomAnchorInfoData.setValue(result);
                    }
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                randomAnchorInfoData.setValue(result);
            }
        });
    }

    private void getAnchorRegisterGift(RandomAnchorInfo anchorInfo) {
        api.hasRegisterGift(new ScopeCallback<List<LoginGift>>(this) {
            @Override
            public void onSuccess(List<LoginGift> data) {
                // Publishes only when some gift has status 0, at most once; an empty list or no
                // such gift leaves randomAnchorInfoData unchanged.
                if (data != null && !data.isEmpty()) {
                    for (LoginGift gift : data) {
                        if (gift.getStatus() == 0) {
                            LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                            result.setData(anchorInfo);
                            randomAnchorInfoData.setValue(result);
                            break;
                        }
                    }
                }
            }

            // If the gift check itself fails, the guide info is still published as data.
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RandomAnchorInfo> result = new LiveDataResult<>();
                result.setData(anchorInfo);
                randomAnchorInfoData.setValue(result);
            }
        });
    }

    public boolean isLogin() {
        return LoginManager.isLogin();
    }

}
