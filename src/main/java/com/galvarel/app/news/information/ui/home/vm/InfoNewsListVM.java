/*
 * Paged non-hot news list: load() calls getIndexInfoNoHot with the cache flag, the tab, category,
 * sport type, target and media type from the load params, and the inherited paging params and
 * callback.
 */
package com.galvarel.app.news.information.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

public class InfoNewsListVM extends BaseInfoListVM {
    
    public InfoNewsListVM(@NonNull Application application) {
        super(application);
    }
    
    @Override
    protected void load() {
        httpApi.getIndexInfoNoHot(isFromCache(),getLoadParams().getTabId(),
                getLoadParams().getCategoryId(),getLoadParams().getSportType(),
                getLoadParams().getTargetId(),getLoadParams().getMediaType(),
                getParams(),getScopeCallback());
    }
}
