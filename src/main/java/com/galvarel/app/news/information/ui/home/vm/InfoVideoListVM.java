/*
 * Paged video list: load() calls getIndexInfoVideo with the cache flag, the tab, category, sport
 * type, target and media type from the load params, and the inherited paging params and callback.
 */
package com.galvarel.app.news.information.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

public class InfoVideoListVM extends BaseInfoListVM {
    
    public InfoVideoListVM(@NonNull Application application) {
        super(application);
    }
    
    @Override
    protected void load() {
        httpApi.getIndexInfoVideo(isFromCache(),getLoadParams().getTabId(),
                getLoadParams().getCategoryId(),getLoadParams().getSportType(),
                getLoadParams().getTargetId(),getLoadParams().getMediaType(),
                getParams(),getScopeCallback());
    }
}
