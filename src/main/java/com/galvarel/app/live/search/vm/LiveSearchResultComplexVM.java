/*
 * Runs the combined search that fills all sections of the combined result page from one request.
 * startSearch sends the term as search type "1" together with a news handler. It splits the
 * response into six LiveData streams: anchors, live rooms, matches, news, posts and teams. A
 * failure sends the same error to all six. Each search also saves the term at the head of a
 * locally stored history of at most 25 entries. The view model also follows and unfollows anchors
 * and can pick the most popular anchor from a list.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchAnchor;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchLive;
import com.galvarel.app.base.baselib.data.live.data.entity.Teams;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.vm.LiveSearchNewsHandler;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.InfoNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description:直播-搜索-综合
 */
public class LiveSearchResultComplexVM extends BaseViewModel {

    /**
     * Must be set through setSearch before startSearch, since both the request and the saved
     * history read it.
     */
    private String search;
    private LiveHttpApi api = new LiveHttpApi();

    /**
     * Each section gets its own stream, so each observer updates only its own part of the page.
     */
    public MutableLiveData<LiveDataResult<List<LiveSearchAnchor>>> anchorData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchLive>>> liveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchInfo>>> matchData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<InfoNews>>> newsData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<CommunityPost>>> postData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<Teams>>> teamData = new MutableLiveData<>();
    /**
     * Shared by follow and unfollow, so an observer cannot tell from the value alone which one
     * finished.
     */
    private LiveDataWrap<String> attention = new LiveDataWrap<>();
    /**
     * Passed into every combined search; the single-kind search view models pass null in its
     * place.
     */
    private LiveSearchNewsHandler newsHandler = new LiveSearchNewsHandler();

    public LiveSearchResultComplexVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<String> attentionDelete() {
        return attention;
    }

    public void setSearch(String search) {
        this.search = search;
    }


    public void startSearch() {

        // Type "1" is the combined search, and the response is read below for six kinds of
        // results.
        onScopeStart(api.postLiveSearch(search, "1", newsHandler, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response leaves all six streams unchanged.
                if (data != null) {
                    List<LiveSearchAnchor> anchorList = data.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> anchorListResult = new LiveDataResult<>();
                    anchorListResult.setData(anchorList);
                    anchorData.setValue(anchorListResult);

                    List<LiveSearchLive> liveRoomList = data.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> liveRoomListResult = new LiveDataResult<>();
                    liveRoomListResult.setData(liveRoomList);
                    liveData.setValue(liveRoomListResult);

                    List<MatchInfo> matchList = data.getMatchList();
                    int size = matchList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            MatchInfo matchInfo = matchList.get(i);
                            // Each match gets a derived yyyy-MM-dd date from its matchTime, parsed
                            // with StringParser.toLong. The match objects are changed in place
                            // before the list is published.
                            String yyyyMMdd = TimeUtil.getStringByFormat(StringParser.toLong(matchInfo.getMatchTime()), "yyyy-MM-dd");
                            matchInfo.setMatchDate(yyyyMMdd);
                        }

                    }
                    LiveDataResult<List<MatchInfo>> matchListResult = new LiveDataResult<>();
                    matchListResult.setData(matchList);
                    matchData.setValue(matchListResult);

                    List<InfoNews> newsList = data.getNewsList();
                    LiveDataResult<List<InfoNews>> newsListResult = new LiveDataResult<>();
                    newsListResult.setData(newsList);
                    newsData.setValue(newsListResult);

                    List<CommunityPost> postsList = data.getPostList();
                    LiveDataResult<List<CommunityPost>> postResult = new LiveDataResult<>();
                    postResult.setData(postsList);
                    postData.setValue(postResult);


                    List<Teams> teamsList = data.getTeamList();
                    LiveDataResult<List<Teams>> listLiveDataResult = new LiveDataResult<>();
                    listLiveDataResult.setData(teamsList);
                    teamData.setValue(listLiveDataResult);

                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // All six sections receive an error result on failure.
                LiveDataResult<List<LiveSearchAnchor>> anchorListResult = new LiveDataResult<>();
                anchorListResult.setError(errCode, errMsg);
                anchorData.setValue(anchorListResult);

                LiveDataResult<List<LiveSearchLive>> liveRoomListResult = new LiveDataResult<>();
                liveRoomListResult.setError(errCode, errMsg);
                liveData.setValue(liveRoomListResult);


                LiveDataResult<List<MatchInfo>> matchListResult = new LiveDataResult<>();
                matchListResult.setError(errCode, errMsg);
                matchData.setValue(matchListResult);


                LiveDataResult<List<InfoNews>> newsListResult = new LiveDataResult<>();
                newsListResult.setError(errCode, errMsg);
                newsData.setValue(newsListResult);


                LiveDataResult<List<CommunityPost>> postListResult = new LiveDataResult<>();
                postListResult.setError(errCode, errMsg);
                postData.setValue(postListResult);

                LiveDataResult<List<Teams>> teamListResult = new LiveDataResult<>();
                teamListResult.setError(errCode, errMsg);
                teamData.setValue(teamListResult);

            }
        }));
        // Runs as soon as the request is started, without waiting for the response, so a failed
        // search is still recorded.
        saveSearchHistory();
    }


    /**
     * Only anchorId is sent. Success publishes an empty string, and failure publishes the error
     * with a default message when none is given.
     */
    public void deleteAttention(long userId, String anchorId) {
        api.unfollowUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                attention.setData("");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attention.setError(errCode, TextUtils.isEmpty(errMsg) ? "取消关注失败" : errMsg);
            }
        });
    }

    /**
     * Mirrors deleteAttention with a follow request and its own default failure message.
     */
    public void attention(long userId, String anchorId) {

        api.followUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                attention.setData("");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attention.setError(errCode, TextUtils.isEmpty(errMsg) ? "关注失败" : errMsg);
            }
        });

    }

    /**
     * Rebuilds the history through RxScheduler.execute: the new term goes first, then the old
     * entries with its earlier copy removed, and the list is cut to 25. Example: stored [a, b, c]
     * and search b gives [b, a, c]. Unreadable stored JSON is only printed, leaving the new term
     * as the whole history. The result callback does nothing.
     */
    private void saveSearchHistory() {
        RxScheduler.execute(() -> {
            List<String> newList = new ArrayList<>();
            newList.add(search);
            Gson gson = new Gson();
            String oldJsonStr = SpUtil.getString("key_live_search_history", "");
            if (!TextUtils.isEmpty(oldJsonStr)) {
                List<String> oldList = null;

                try {
                    oldList = gson.fromJson(oldJsonStr, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (oldList != null && oldList.size() > 0) {
                    for (String s : oldList) {
                        // Only the first matching entry is removed. The break leaves the for-each
                        // loop at once, because removing and then continuing the loop could throw
                        // ConcurrentModificationException.
                        if (search.equals(s)) {
                            oldList.remove(s);
                            break;
                        }
                    }
                    if (oldList.size() > 0) {
                        newList.addAll(oldList);
                    }
                }

            }
            // Example: 25 stored distinct terms plus a new one make 26, and the last, oldest entry
            // is dropped, so the stored list never exceeds 25.
            if (newList.size() > 25) {
                newList = newList.subList(0, 25);
            }
            String newJsonStr = gson.toJson(newList);
            SpUtil.put("key_live_search_history", newJsonStr);
            return newList;
        }, data -> {

        });


    }

    /**
     * Orders anchors by anchorHot parsed as a long, highest first. It returns -1, 1 or 0 rather
     * than the raw long difference, which does not fit the int return value. Example: hot "30"
     * against "10" gives c = 20, so "30" sorts ahead.
     */
    private Comparator hotComparator = (Comparator<AnchorInfo2>) (o1, o2) -> {
        long c = StringParser.toLong(o1.getAnchorHot()) - StringParser.toLong(o2.getAnchorHot());
        if (c > 0) {
            return -1;
        } else if (c < 0) {
            return 1;
        } else {
            return 0;
        }
    };

    /**
     * Sorts the caller's list in place with hotComparator and returns the first anchor's id. The
     * list must not be empty, or get(0) throws.
     */
    public String getHotAnchorId(List<AnchorInfo2> list) {
        Collections.sort(list, hotComparator);
        return list.get(0).getAnchorId();
    }

}
