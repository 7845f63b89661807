/*
 * Fetches a user's followed leagues, nearby matches and league groups through MatchHttpApi, and
 * publishes each result or error into public MutableLiveData fields for observers. originList
 * holds a deep copy of the last fetched follow list as a baseline: getMyHotMatch stores it,
 * isChanged compares an edited list against it, and getOriginFollow republishes a copy of it.
 * Copies are made by a JSON round-trip on a worker thread through RxScheduler, and the result
 * comes back on the main thread. saveFollow stamps the user id and order onto each item before
 * uploading. compareData syncs the follow flags of fetched groups with a given follow list.
 */
package com.galvarel.app.base.baselib.api;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.baselib.widget.drag.MatchLibGroup;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MatchLibVM extends BaseViewModel {
    private MatchHttpApi api;
    /**
     * Holds either the follow list or an error, and is written both by getMyHotMatch and by
     * getOriginFollow.
     */
    public MutableLiveData<LiveDataResult<List<MatchLib>>> myHotMatchData = new MutableLiveData<>();
    /**
     * Has no error state: a failed request publishes an empty list here.
     */
    public MutableLiveData<List<MatchLib>> myNearMatchData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<String>> saveLibData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchLibGroup>>> libGroupData = new MutableLiveData<>();
    /**
     * Indexed by the pos argument of getLibGroup, and the entry at that index is sent as the group
     * name.
     */
    private static String[] ids = {"国际", "欧洲", "亚洲", "南美洲", "北美洲", "非洲", "大洋洲"};
    /**
     * Names matched case-insensitively by isDefaultMatch.
     */
    private static String[] defaultMatch = {"英超", "西甲", "德甲", "法甲", "意甲", "NBA", "CBA"};
    /**
     * Baseline copy of the followed list, replaced as a whole by updateOriginFollow and read by
     * isChanged and getOriginFollow.
     */
    private List<MatchLib> originList;

    public MatchLibVM(@NonNull Application application) {
        super(application);
        api = new MatchHttpApi();
        originList = new ArrayList<>();
    }

    //获取当前联赛库信息
    public void getMyHotMatch() {
        api.getMatchLibFollow(getUserId(), new ScopeCallback<List<MatchLib>>(this) {
            @Override
            public void onSuccess(List<MatchLib> data) {
                // A null body goes to onFailed with code -1 and an empty message, so observers get
                // the fixed network-error text instead of null data.
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    // Every item from the follow endpoint is marked followed before the baseline
                    // copy is taken, so originList carries the same flags.
                    for (int i = 0; i < data.size(); i++) {
                        MatchLib matchLib = data.get(i);
                        if (matchLib != null)
                            matchLib.setFollow(true);
                    }
                    updateOriginFollow(data);
                    LiveDataResult<List<MatchLib>> result = new LiveDataResult<>();
                    result.setData(data);
                    myHotMatchData.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLib>> result = new LiveDataResult<>();
                // An empty server message is replaced by a fixed network-error text, and the other
                // failure handlers use the same rule.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                myHotMatchData.setValue(result);
            }
        });
    }

    public void getNearMatch(String tournamentIds) {
        api.getMatchLibNearMatch(tournamentIds, new ScopeCallback<List<MatchLib>>(this) {
            @Override
            public void onSuccess(List<MatchLib> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    myNearMatchData.setValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Error code and message are dropped, and observers only see an empty list.
                myNearMatchData.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Copying runs asynchronously, so originList changes only after the main-thread callback runs,
     * and an isChanged call made right after this may still compare against the previous baseline.
     */
    public void updateOriginFollow(List<MatchLib> data) {
        copyData(data, new OnRxMainListener<List<MatchLib>>() {
            @Override
            public void onMainThread(@NonNull List<MatchLib> data) {
                MatchLibVM.this.originList = data;
            }
        });
    }


    private void copyData(List<MatchLib> list, OnRxMainListener<List<MatchLib>> callback) {
        RxScheduler.execute(new OnRxSubListener<List<MatchLib>>() {
            @Override
            public List<MatchLib> onSubThread() {
                List<MatchLib> data = new ArrayList<>();
                // Serializing to JSON and parsing back creates new MatchLib objects, so later
                // edits to the input list do not reach the copy; if this throws, the empty list
                // created above is returned.
                try {
                    //深copy
                    final Gson gson = new Gson();
                    String content = gson.toJson(list);
                    data = gson.fromJson(content, new TypeToken<List<MatchLib>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return DefaultV.listV(data);
            }
        }, callback);
    }


    /**
     * Publishes a fresh copy of the baseline rather than originList itself, so observers that edit
     * the list leave the baseline intact.
     */
    public void getOriginFollow() {
        copyData(originList, new OnRxMainListener<List<MatchLib>>() {
            @Override
            public void onMainThread(@NonNull List<MatchLib> data) {
                LiveDataResult<List<MatchLib>> result = new LiveDataResult<>();
                result.setData(DefaultV.listV(data));
                myHotMatchData.setValue(result);
            }
        });
    }

    /**
     * Compares tournament ids position by position, so a different size or a different id in any
     * slot counts as a change, and reordering alone is reported. For example, baseline ids [5, 8]
     * and new ids [8, 5] return true at index 0. Pairs where either side is null are skipped, and
     * follow flags are not compared.
     */
    public boolean isChanged(List<MatchLib> newList) {
        newList = DefaultV.listV(newList);
        originList = DefaultV.listV(originList);
        if (newList.size() != originList.size())
            return true;
        for (int i = 0; i < newList.size(); i++) {
            MatchLib nLib = newList.get(i);
            MatchLib oLib = originList.get(i);
            if (nLib == null || oLib == null)
                continue;
            if (nLib.getTournamentId() != oLib.getTournamentId())
                return true;

        }
        return false;
    }

    public void saveFollow(List<MatchLib> list) {
        String userId = getUserId();
        RxScheduler.execute(new OnRxSubListener<JSONArray>() {
            @Override
            public JSONArray onSubThread() {
                JSONArray jsonArray = null;
                try {
                    // Each item's sort number is its index, so the order of the list becomes the
                    // stored follow order.
                    for (int i = 0; i < list.size(); i++) {
                        MatchLib matchLib = list.get(i);
                        if (matchLib != null) {
                            matchLib.setUserId(userId);
                            matchLib.setSortNum(i);
                        }
                    }
                    // Fields declared protected in MatchLib are left out of the uploaded JSON.
                    final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create();
                    String content = gson.toJson(list);
                    // The Gson output is parsed again into an org.json JSONArray, the type
                    // saveMatchLibFollow takes.
                    jsonArray = new JSONArray(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonArray;
            }
        }, new OnRxMainListener<JSONArray>() {
            @Override
            public void onMainThread(JSONArray array) {
                // The upload starts in the main-thread callback, after the list has been stamped
                // and serialized on the worker.
                ScopeCallback<String> callback = new ScopeCallback<String>(MatchLibVM.this) {
                    @Override
                    public void onSuccess(String data) {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        result.setData(data);
                        saveLibData.setValue(result);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        LiveDataResult<String> result = new LiveDataResult<>();
                        result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                        saveLibData.setValue(result);
                    }
                };
                api.saveMatchLibFollow(userId, array, callback);
            }
        });
    }

    /**
     * type is sent as a one-based string, and pos picks a name from ids. For example, type 0 and
     * pos 2 send ids[2] with "1", while pos 7 or -1 falls outside ids and sends an empty name.
     */
    public void getLibGroup(int type, int pos) {
        String name = "";
        if (ids.length > pos && pos >= 0)
            name = ids[pos];
        String typeString = "" + (type + 1);
        api.getMatchLib(name, typeString, new ScopeCallback<List<MatchLibGroup>>(this) {
            @Override
            public void onSuccess(List<MatchLibGroup> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                    result.setData(data);
                    MatchLibVM.this.libGroupData.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                MatchLibVM.this.libGroupData.setValue(result);
            }
        });
    }

    public void getTournamentDataList(int sportsId, List<MatchLib> followsMatch) {
        api.getMatchTournamentList(sportsId, "",new ScopeCallback<List<MatchLibGroup>>(this) {
            @Override
            public void onSuccess(List<MatchLibGroup> data) {
                if (data == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                    // compareData edits the fetched objects in place, so the published list
                    // already carries follow flags matching followsMatch.
                    if (data.size() > 0)
                        compareData(data, followsMatch);
                    result.setData(data);
                    MatchLibVM.this.libGroupData.setValue(result);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchLibGroup>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                MatchLibVM.this.libGroupData.setValue(result);
            }
        });
    }


    /**
     * Modifies the groups in place and returns true if any follow flag was written. A follow is
     * matched by tournament id, and follows with an id of zero or below never match. An item with
     * no matching follow is set to unfollowed and reported as a change.
     */
    public boolean compareData(List<MatchLibGroup> groups, List<MatchLib> follows) {
        boolean ischanged = false;
        if (groups == null || groups.isEmpty())
            return ischanged;
        follows = DefaultV.listV(follows);
        for (MatchLibGroup group : groups) {
            if (group == null)
                continue;
            // E-sport groups are followed as a whole: the group's own id is matched, and its
            // isFollow field is stored as 1 or 0.
            if (group.isESport) {//处理电竞库
                MatchLib temp = null;
                for (MatchLib followTemp : follows) {
                    if (followTemp != null && followTemp.getTournamentId() > 0 && group.id == followTemp.getTournamentId()) {
                        temp = followTemp;
                        break;
                    }
                }
                if (temp == null || temp.isFollow() != group.isFollow()) {
                    group.isFollow = (temp != null && temp.isFollow()) ? 1 : 0;
                    ischanged = true;
                }
            } else {//处理常规库
                // Regular groups carry their leagues as children, and each child gets its own
                // follow flag.
                List<MatchLib> childs = group.getList();
                if (childs == null || childs.isEmpty())
                    continue;
                for (MatchLib c : childs) {
                    if (c == null)
                        continue;
                    MatchLib temp = null;
                    for (MatchLib f : follows) {
                        if (f != null && f.getTournamentId() > 0 && f.getTournamentId() == c.getTournamentId()) {
                            temp = f;
                            break;
                        }
                    }
                    if (temp == null || temp.isFollow() != c.isFollow()) {
                        c.setFollow((temp != null && temp.isFollow()));
                        ischanged = true;
                    }
                }
            }
        }
        return ischanged;
    }

    /**
     * Returns the index of the first item whose tournament id equals id, or -1, and an id of 0 is
     * not searched. For example, ids [3, 7, 7] with id 7 give 1.
     */
    public int findById(List<MatchLib> libs, long id) {
        if (id == 0)
            return -1;
        for (int i = 0; i < libs.size(); i++) {
            MatchLib matchLib = libs.get(i);
            if (matchLib != null && id == matchLib.getTournamentId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The match ignores case, so "nba" matches the entry in defaultMatch, and a null name returns
     * false.
     */
    public boolean isDefaultMatch(String name) {
        for (int i = 0; i < defaultMatch.length; i++) {
            if (defaultMatch[i].equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    /**
     * Uses the uid of LoginManager's user info when present, and uses AppUtils.getDeviceId32 when
     * there is no user info or the uid is null or empty.
     */
    private String getUserId() {
        String uid = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            uid = userInfo.getUid() + "";
        }
        if (TextUtils.isEmpty(uid))
            uid = AppUtils.getDeviceId32();
        return DefaultV.stringV(uid);
    }
}
