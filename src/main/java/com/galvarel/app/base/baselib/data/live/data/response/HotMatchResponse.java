/*
 * Response holder with public lists: recommendations, live streams, and one match list per sport
 * for football, basketball, tennis and baseball. Any list is null unless assigned, so readers must
 * check before iterating.
 */
package com.galvarel.app.base.baselib.data.live.data.response;

import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.MatchLiveEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.RecommendInfo;
import java.util.List;

public class HotMatchResponse {

    public List<RecommendInfo> recommendInfoList;
    public List<MatchLiveEntity> matchLiveList;
    public List<HotMatchEntity> footballMatch;
    public List<HotMatchEntity> basketballMatch;
    public List<HotMatchEntity> tennisMatch;
    public List<HotMatchEntity> baseballMatch;
}
