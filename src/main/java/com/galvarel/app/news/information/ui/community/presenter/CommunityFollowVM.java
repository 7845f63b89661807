/*
 * Supplies the load step for the CommunityBaseVM paging flow by requesting posts from followed
 * users, using the base class's params and callback.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

public class CommunityFollowVM extends CommunityBaseVM {
    public CommunityFollowVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        api.getFollowCommunityPost(getParams(), getScopeCallback());
    }

}
