/*
 * Loads one user's paged community post history. load builds the request from the user id in the
 * ZoneParams given through setZoneParams, plus the paging parameters from the base class. It hands
 * the request to onScopeStart with the base class's callback.
 */
package com.galvarel.app.news.information.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.information.http.PersonalHttpApi;

public class PersonalPostHistoryPresenter extends LoadMoreVM<CommunityPost> {
    private PersonalHttpApi httpApi;
    private ZoneParams params;

    public PersonalPostHistoryPresenter(@NonNull Application application) {
        super(application);
        httpApi = new PersonalHttpApi();
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostHistoryList(getUserId(), getParams(), getScopeCallback()));
    }

    public void setZoneParams(ZoneParams params) {
        this.params = params;
    }

    private int getUserId() {
        // Falls back to user id 0 when setZoneParams was never called or was given null.
        if (params == null) {
            return 0;
        }
        return StringParser.toInt(params.getUserId());
    }
}
