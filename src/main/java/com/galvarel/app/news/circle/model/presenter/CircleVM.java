/*
 * ViewModel for one circle's paged posts. It keeps CommunityBaseVM's request flow and adds
 * circleId, recommendStatus and sort from a CircleSortBean to the parameters. load reads
 * loadParams and isFromCache at call time, so both setters have to run before load for their
 * values to take effect.
 */
package com.galvarel.app.news.circle.model.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.news.circle.model.entity.CircleSortBean;
import com.galvarel.app.news.information.ui.community.presenter.CommunityBaseVM;

import java.util.Map;

/**
 * The posts of one circle, paged, in the circle's sort and recommendation filter.
 */
public class CircleVM extends CommunityBaseVM {

    private CircleSortBean loadParams;
    /**
     * Passed straight to getHotCommunityPost on each load, so the last value set applies.
     */
    private boolean isFromCache;

    public CircleVM(@NonNull Application application) {
        super(application);
    }

    public void setLoadParams(CircleSortBean loadParams) {
        this.loadParams = loadParams;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    @Override
    protected Map<String, String> getParams() {
        // Starts from the base class's map and adds to that same map.
        Map<String, String> params = super.getParams();
        // With no load params set, the request carries only the base parameters.
        if (loadParams != null) {
            putIfSet(params, "circleId", loadParams.getCircleId());
            putIfSet(params, "recommendStatus", loadParams.getRecommendStatus());
            putIfSet(params, "sort", loadParams.getSort());
        }
        return params;
    }

    /**
     * Skips null and empty values, so an empty filter is never sent. For example, sort "" leaves
     * whatever sort value the base map already had.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    @Override
    protected void load() {
        // Builds fresh parameters on every call, so changes made through setLoadParams show up in
        // the next load.
        api.getHotCommunityPost(isFromCache, getParams(), getScopeCallback());
    }
}
