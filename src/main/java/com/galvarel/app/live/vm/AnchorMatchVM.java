/*
 * Builds the match page model by starting several requests that all write into one shared Anchor
 * object, then publishes it once through matchData when enough responses have arrived. loadData
 * resets the shared object and counters. For type "14" it fires two rookie requests; otherwise it
 * fires the hot-anchor and recommend requests, plus a rookie request for types "1", "2" and "7".
 * onResultBack counts completions and publishes after two or three, depending on type.
 * loadRookieData() refreshes only the rookie section through matchRookieData, and reload()
 * re-requests only the recommend list. setLiveType must be called before any load.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHot;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorMatchVM extends BaseViewModel {

    private LiveHttpApi api;

    public MutableLiveData<LiveDataResult<Anchor>> matchData;
    public MutableLiveData<LiveDataResult<Anchor>> matchRookieData; // 新秀

    /**
     * Shared accumulator filled in by the request callbacks; loadData replaces it with a new
     * instance for each round.
     */
    private Anchor anchor;

    /**
     * count is the number of responses received in the current round and successCount how many of
     * them succeeded; both go back to zero once a round is published.
     */
    private int count = 0;
    private int successCount = 0;

    /**
     * Set when loading starts and cleared when a result is delivered.
     */
    private boolean isLoadding = false;
    private String liveType;
    /**
     * When true, the next onResultBack publishes at once instead of waiting for a full round.
     */
    private boolean isReload = false; // 重新加载

    public AnchorMatchVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
        matchData = new MutableLiveData<>();
        matchRookieData = new MutableLiveData<>();
    }

    public void loadData() {
        isLoadding = true;
        anchor = new Anchor();
        count = 0;
        successCount = 0;
        // Type "14" uses two rookie requests: cate "" fills the match list and cate "2" fills the
        // hot list. The round therefore expects two responses.
        if ("14".equals(liveType)) {
            loadRookieData("", false, false);
            loadRookieData("2", false, false);
        } else {
            // Types "1", "2" and "7" add a rookie recommend request with cate "3", "4" or "5".
            // With the hot and recommend calls below, that round expects three responses, while
            // every other type expects two.
            if ("1".equals(liveType)) {
                loadRookieData("3", true, false);
            } else if ("2".equals(liveType)) {
                loadRookieData("4", true, false);
            } else if ("7".equals(liveType)) {
                loadRookieData("5", true, false);
            }
            loadHotAnchorData();
            loadMatchData();
        }
    }

    /**
     * isRefresh true sends the result to matchRookieData through onRookieResultBack and leaves the
     * shared anchor and counters alone. For types other than "1", "2" and "7" no request is made,
     * and isLoadding stays true.
     */
    public void loadRookieData() {
        // 重新刷新，只刷新新秀接口
        isLoadding = true;
        if ("1".equals(liveType)) {
            loadRookieData("3", true, true);
        } else if ("2".equals(liveType)) {
            loadRookieData("4", true, true);
        } else if ("7".equals(liveType)) {
            loadRookieData("5", true, true);
        }
    }

    /**
     * Publishes a refreshed rookie section on its own. A failure becomes error -1 with a fixed
     * network-error message.
     */
    private void onRookieResultBack(Anchor model, boolean isSuccess) {
        isLoadding = false;
        LiveDataResult<Anchor> result = new LiveDataResult<>();
        try {
            if (isSuccess) {
                result.setData(model);
            } else {
                result.setError(-1, "网络异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setError(-1, "网络异常");
        }
        matchRookieData.setValue(result);
    }

    private void onResultBack(boolean isSuccess) {
        count++;
        if (isSuccess) {
            successCount++;
        }

        // During reload only the recommend request is pending, so its response publishes the
        // anchor whether or not it succeeded. count and successCount are incremented here but not
        // reset; loadData resets them.
        if (isReload) { // 刷新，只有一个接口了
            LiveDataResult<Anchor> result = new LiveDataResult<>();
            result.setData(anchor);
            matchData.setValue(result);
            isReload = false;
        } else if (((count == 2 && !("1".equals(liveType) || "2".equals(liveType) || "7".equals(liveType))) || (count == 3))) {
            isLoadding = false;
            LiveDataResult<Anchor> result = new LiveDataResult<>();
            try {
                if (successCount > 0) {
                    result.setData(anchor);
                } else {
                    result.setError(-1, "网络异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setError(-1, "网络异常");
            }
            matchData.setValue(result);
            // Reset so that a later round starts counting from zero.
            count = 0;
            successCount = 0;
            isReload = false;
        }
    }

    private void loadHotAnchorData() {
        api.getMatchHotAnchor(new ScopeCallback<List<AnchorHot>>(this) {
            @Override
            public void onSuccess(List<AnchorHot> data) {
                try {
                    // A null or empty list leaves the hot list unset but still counts as a
                    // success.
                    if (data != null && !data.isEmpty()) {
                        anchor.setHotAnchorList(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onResultBack(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onResultBack(false);
            }
        });
    }

    /**
     * Re-requests only the recommend list into the existing anchor. That object is created by
     * loadData, so loadData must have run first.
     */
    public void reload() {
        isReload = true;
        loadMatchData();
    }

    private void loadMatchData() {
        api.getRecommendList(liveType, new ScopeCallback<List<AnchorInfo>>(this) {
            @Override
            public void onSuccess(List<AnchorInfo> data) {
                try {
                    if (data != null && !data.isEmpty()) {
                        // The list goes through GreenAnchorFillerUtil before it is stored as the
                        // match list.
                        anchor.setMatchLiveList(GreenAnchorFillerUtil.INSTANCE.optListByGreenAnchorInfo(data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onResultBack(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onResultBack(false);
            }
        });
    }

    private void loadRookieData(String cate, boolean isRecommend, boolean isRefresh) {
        api.getRookieList(cate, new ScopeCallback<List<AnchorInfo>>(this) {
            @Override
            public void onSuccess(List<AnchorInfo> data) {
                // The filler runs before the null/empty check, and each refresh gets its own fresh
                // model.
                data = GreenAnchorFillerUtil.INSTANCE.optListByGreenAnchorInfo(data);
                Anchor model = new Anchor();
                try {
                    if (data != null && !data.isEmpty()) {
                        // Routing by cate: "2" converts the items into AnchorHot entries for the
                        // hot list. Recommend requests store rookie data, in the private model
                        // when refreshing and in the shared anchor otherwise. The remaining cate
                        // "" fills the match list.
                        if ("2".equals(cate)) {
                            List<AnchorHot> hotAnchorList = new ArrayList<>();
                            // Inside this loop, anchor is the list item and shadows the shared
                            // field; after the loop, anchor refers to the field again.
                            for (AnchorInfo anchor : data) {
                                AnchorHot anchorHot = new AnchorHot();
                                anchorHot.setHeadImageUrl(anchor.liveHeadImage);
                                anchorHot.setNickName(anchor.nickname);
                                anchorHot.setAnchorId(anchor.getAnchorId());
                                hotAnchorList.add(anchorHot);
                            }
                            anchor.setHotAnchorList(hotAnchorList);
                        } else if (isRecommend) {
                            if (isRefresh) {
                                model.setRookieMatch(data);
                            } else {
                                anchor.setRookieMatch(data);
                            }
                        } else {
                            anchor.setMatchLiveList(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Refresh results bypass the round counter, so they do not advance a full load
                // that is in progress.
                if (isRefresh) {
                    onRookieResultBack(model, true);
                } else {
                    onResultBack(true);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (isRefresh) {
                    onRookieResultBack(new Anchor(), false);
                } else {
                    onResultBack(false);
                }
            }
        });
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    /**
     * Copies the live-prefixed image, head image, title and nickname into the display setters only
     * when each is non-empty, so existing values are kept otherwise. Null entries are skipped, and
     * a null or empty list does nothing.
     */
    public void fixData(List<AnchorInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (AnchorInfo model : data) {
            if (model == null) {
                continue;
            }
            if (!TextUtils.isEmpty(model.liveImage)) {
                model.setRoomImg(model.liveImage);
            }
            if (!TextUtils.isEmpty(model.liveHeadImage)) {
                model.setHeadImageUrl(model.liveHeadImage);
            }
            if (!TextUtils.isEmpty(model.liveTitle)) {
                model.setTitle(model.liveTitle);
            }
            if (!TextUtils.isEmpty(model.nickname)) {
                model.setNickName(model.nickname);
            }
        }
    }
}
