/*
 * Loads per-match tennis statistics by wrapping the id in a parameter map and letting MatchHttpApi
 * fill the shared LiveDataWrap directly.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.entity.TennisMatchStatisticsBean;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TennisMatchStatisticsVM extends BaseViewModel {


    MatchHttpApi matchHttpApi = new MatchHttpApi();

    public LiveDataWrap<List<TennisMatchStatisticsBean>> tenisMatchStatis = new LiveDataWrap<>();


    /**
     * The lifecycle owner and fragment manager are accepted but not kept; only the Application
     * reaches the base class.
     */
    public TennisMatchStatisticsVM(@NonNull Application application, LifecycleOwner owner, FragmentManager childFragmentManager) {
        super(application);
    }



    /**
     * 网球赛事统计
     */
    public void getTenisMatchStatis(long matchId) {
        Map<String,Object> maps = new HashMap<>();
        // The id goes into the map under the key matchId as a boxed Long.
        maps.put("matchId",matchId);
        matchHttpApi.getTenisMatchStatis(maps,tenisMatchStatis);
    }


}
