/*
 * Loads a user's paged comments, either for the home page or for news only, depending on
 * isHomePageCommen.
 */
package com.galvarel.app.news.information.ui.personal.vm.info;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoCommentBean;

import java.util.Map;

public class InfoZoneCommentPresenter extends LoadMoreVM<InfoCommentBean> {
    private PersonalHttpApi httpApi;
    private String userId;
    private boolean isHomePageCommen;

    public InfoZoneCommentPresenter(@NonNull Application application) {
        super(application);

        httpApi = new PersonalHttpApi();
    }

    public void setCurrentUserId(String userId) {
        this.userId = userId;
    }

    public void setHomePageCommen(boolean homePageCommen) {
        isHomePageCommen = homePageCommen;
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // The map from getParams is changed in place. userId is always added, and type is set to
        // news only when isHomePageCommen is false. The same flag is also passed to the request
        // call.
        params.put("userId", userId);
        if (!isHomePageCommen) {
            params.put("type", "news");
        }
        onScopeStart(httpApi.getInfoZoneCommentList(params, isHomePageCommen, getScopeCallback()));
    }
}
