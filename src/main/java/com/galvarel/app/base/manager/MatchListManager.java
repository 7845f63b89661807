/*
 * Keeps, for each e-sport match type, the list of matches the user follows and refreshes it from
 * the server. init creates the state, picks the enabled match types from MatchESportConfig,
 * subscribes to a periodic timer event and a collection-change event on LiveEventBus, and loads
 * every type once. Each load sends one GET per type; on success the main thread rebuilds that
 * type's list in place and posts a per-type count-change event. getCollectionList hands back the
 * same list object that later refreshes overwrite, so a held reference sees updates.
 */
package com.galvarel.app.base.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import capture.utils.SchedulersUtils;

import com.galvarel.app.base.baselib.constant.CommonHttpConstant;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.data.MatchRes;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.config.match.MatchESportConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

public class MatchListManager {
    private Observer<Boolean> timerObserver;//定时刷新
    private Observer<Boolean> collectionChangeObserver;//收藏的变化
    private Map<Integer, Map<Integer, List<MatchItem>>> listMap;
    /**
     * Keyed by match type code; each value list is created once and afterwards only cleared and
     * refilled, never replaced.
     */
    private Map<Integer, List<MatchItem>> collectionListMap;
    /**
     * Filled once in init from the config flags; if no flag is on, the set stays empty and no
     * requests are made.
     */
    private Set<Integer> matchTypeSet;
    private CompositeDisposable compositeDisposable;

    private MatchListManager() {

    }

    private static MatchListManager instance;

    public static MatchListManager getInstance() {
        if (instance == null) {
            synchronized (MatchListManager.class) {
                if (instance == null) {
                    instance = new MatchListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each structure is created only while still null, so existing data survives a second call.
     * The loadAllCollectionList call at the end fills the lists without waiting for the first
     * timer event.
     */
    public void init() {
        if (listMap == null) {
            listMap = new HashMap<>();
        }
        if (collectionListMap == null) {
            collectionListMap = new HashMap<>();
        }
        if (matchTypeSet == null) {
            matchTypeSet = new HashSet<>();
            if (MatchESportConfig.isShowDOTA2()) {
                matchTypeSet.add(MatchEnum.DOTA.code);
            }
            if (MatchESportConfig.isShowCSGO()) {
                matchTypeSet.add(MatchEnum.CS.code);
            }
            if (MatchESportConfig.isShowLOL()) {
                matchTypeSet.add(MatchEnum.LOL.code);
            }
            if (MatchESportConfig.isShowKOG()) {
                matchTypeSet.add(MatchEnum.KOG.code);
            }
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        if (timerObserver == null) {
            // The Boolean payload is ignored; any post on the timer key triggers a reload of every
            // type.
            timerObserver = data -> {
                loadAllCollectionList();
            };
        }
        if (collectionChangeObserver == null) {
            collectionChangeObserver = data -> {
                loadAllCollectionList();
            };
        }
        // observeForever is not tied to a lifecycle, so these observers stay active until they are
        // removed.
        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).observeForever(timerObserver);
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).observeForever(collectionChangeObserver);
        loadAllCollectionList();
    }

    /**
     * Never returns null: a missing entry gets a new empty list that is stored in the map, so the
     * later parse for that type fills this same instance.
     */
    @NonNull
    public List<MatchItem> getCollectionList(int matchType) {
        if (collectionListMap == null) {
            collectionListMap = new HashMap<>();
        }
        List<MatchItem> itemList = collectionListMap.get(matchType);
        if (itemList == null) {
            itemList = new ArrayList<>();
            collectionListMap.put(matchType, itemList);
        }
        return itemList;
    }

    private void loadAllCollectionList() {
        for (int matchType : matchTypeSet) {
            loadCollectionList(matchType);
        }
    }

    /**
     * Returns early before init, while compositeDisposable is still null; otherwise the request's
     * disposable is tracked in compositeDisposable.
     */
    private void loadCollectionList(int matchType) {
        if (compositeDisposable == null) {
            return;
        }
        BaseHttpApi httpApi = new BaseHttpApi();
        // The type code goes out as the "game" query parameter, and the request runs on the
        // scheduler from SchedulersUtils.
        compositeDisposable.add(httpApi.getApi(RxHttp.get(CommonHttpConstant.getUrl("/data/api/v1/match/follows")))
                .add("game", matchType)
                .asParser(new ResponseParser<MatchRes>() {
                })
                .subscribeOn(SchedulersUtils.getScheduler())
                .subscribe(data -> {
                    Logan.i2("getCollectionList", data);
                    if (data == null) {
                        return;
                    }
                    // The list is rebuilt on the main looper, and the count-change event is posted
                    // only after the parse, so listeners read the new contents. The key ends with
                    // the type code, for example type 3 gives "MATCH_COLLECTION_NUM_CHANGE3".
                    new Handler(Looper.getMainLooper()).post(() -> {
                        parseCollectionMatchRes(matchType, data);
                        LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE" + matchType, Boolean.class).post(true);
                    });
                }, (OnError) error -> {
                    // On failure only a log is written, and the previous list for that type is
                    // kept.
                    Logan.i2("getCollectionList", error);
                }));
    }

    /**
     * Synchronized on the manager so two parses cannot interleave on one list. Entries keep going,
     * then upcoming, then finished order, and null sections are skipped. Example: 2 going, 3
     * upcoming and a null finish list leave a list of 5.
     */
    private synchronized void parseCollectionMatchRes(int matchType, MatchRes matchRes) {
        if (matchRes == null) {
            return;
        }
        List<MatchItem> going = matchRes.getGoing();
        List<MatchItem> uncoming = matchRes.getUncoming();
        List<MatchItem> finish = matchRes.getFinish();
        if (collectionListMap == null) {
            collectionListMap = new HashMap<>();
        }
        List<MatchItem> allList = collectionListMap.get(matchType);
        if (allList == null) {
            allList = new ArrayList<>();
            collectionListMap.put(matchType, allList);
        }
        // Clearing first makes a refresh replace the old contents instead of appending duplicates.
        allList.clear();
        if (going != null) {
            allList.addAll(going);
        }
        if (uncoming != null) {
            allList.addAll(uncoming);
        }
        if (finish != null) {
            allList.addAll(finish);
        }
    }

}
