/*
 * Runs a live search for matches with the stored term and posts the outcome to refreshData, which
 * comes from LoadMoreVM. Before posting, each match gets a yyyy-MM-dd date string made from its
 * match time; a failure posts an error result instead. It also sorts anchors by hot value to pick
 * the top anchor's id. setSearch has to run before a load, since the request sends whatever search
 * holds.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.common.utils.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveSearchResultMatchVM extends LoadMoreVM<MatchInfo> {
    private LiveHttpApi api = new LiveHttpApi();
    private String search;

    public LiveSearchResultMatchVM(@NonNull Application application) {
        super(application);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    protected void load() {
        // Each load reruns the full search; the request carries no page or offset, so every load
        // posts the whole list again.
        startSearch();
    }

    public void startSearch() {
        // The code "4" is what sets this request apart from the sibling view models' searches.
        onScopeStart(api.postLiveSearch(search, "4", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null body posts nothing, so observers keep their previous value.
                if (data != null) {
                    List<MatchInfo> matchList = data.getMatchList();
                    int size = matchList.size();

                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            MatchInfo matchInfo = matchList.get(i);
                            // matchTime is a string and is parsed to a long before formatting; the
                            // list items are changed in place, and those same objects are then
                            // posted.
                            String yyyyMMdd = TimeUtil.getStringByFormat(StringParser.toLong(matchInfo.getMatchTime()), "yyyy-MM-dd");
                            matchInfo.setMatchDate(yyyyMMdd);
                        }
                    }
                    LiveDataResult<List<MatchInfo>> matchResult = new LiveDataResult<>();
                    matchResult.setData(matchList);
                    refreshData.setValue(matchResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchInfo>> matchResult = new LiveDataResult<>();
                matchResult.setError(errCode, errMsg);
                refreshData.setValue(matchResult);
            }
        }));
    }

    private Comparator<AnchorInfo2> hotComparator = (o1, o2) -> {//降序排列，热度值大的放前面

        // Larger parsed hot values sort first, judged by the sign of their difference: hot 500
        // against 120 gives a diff of 380 and returns -1.
        long diff = StringParser.toLong(o1.getAnchorHot()) - StringParser.toLong(o2.getAnchorHot());
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        } else {
            return 0;
        }
    };

    /**
     * 获取热度值最大的anchorId，按热度降序排列，取第一个
     */
    public String getHotAnchorId(List<AnchorInfo2> anchorInfos) {
        // Sorting reorders the caller's list in place; the list must not be empty, because get(0)
        // on an empty list throws.
        Collections.sort(anchorInfos, hotComparator);
        return anchorInfos.get(0).getAnchorId();
    }
}
