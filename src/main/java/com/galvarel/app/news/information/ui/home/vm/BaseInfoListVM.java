/*
 * Abstract base for paged InfoNews list view models built on LoadMoreVM. It holds an InfoHttpApi
 * client, a cache flag and an InfoListParam, which the news and video subclasses read in their
 * load() override to build each request.
 */
package com.galvarel.app.news.information.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.ui.home.bean.InfoListParam;

public abstract class BaseInfoListVM extends LoadMoreVM<InfoNews> {
    protected InfoHttpApi httpApi = new InfoHttpApi();
    private boolean isFromCache = false;
    /**
     * Starts as a new InfoListParam, so getLoadParams is non-null until setLoadParams replaces it,
     * and that setter accepts any value as given.
     */
    private InfoListParam loadParams = new InfoListParam();
    
    public BaseInfoListVM(@NonNull Application application) {
        super(application);
    }
    
    public boolean isFromCache() {
        return isFromCache;
    }
    
    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }
    
    public InfoListParam getLoadParams() {
        return loadParams;
    }
    
    public void setLoadParams(InfoListParam loadParams) {
        this.loadParams = loadParams;
    }
}
