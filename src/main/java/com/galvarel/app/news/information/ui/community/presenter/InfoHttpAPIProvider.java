/*
 * Registers a provider with ARouter so that other modules can follow or unfollow a user through
 * IInfoHttpAPIProvider. Each call forwards the user id and callback to InforMationHttpApi.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.routerApi.IInfoHttpAPIProvider;
import com.galvarel.app.news.information.http.InforMationHttpApi;

/**
 * Other modules look up this provider by this route path.
 */
@Route(path = "/INFORMATION/info_http_api_provider")
public class InfoHttpAPIProvider implements IInfoHttpAPIProvider {
    private Context context;
    private InforMationHttpApi infoAPi = new InforMationHttpApi();

    @Override
    public void followUser(int focusUserId, ScopeCallback scopeCallback) {
        infoAPi.attentionAuthor(focusUserId, scopeCallback);
    }

    @Override
    public void unfollowUser(int focusUserId, ScopeCallback scopeCallback) {
        infoAPi.attentionAuthorCancel(focusUserId, scopeCallback);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
