/*
 * Loads the community posts one user has released, a page at a time. load sends the user id from
 * the current ZoneParams with the base class's paging parameters through onScopeStart.
 */
package com.galvarel.app.news.information.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.information.http.PersonalHttpApi;

public class PersonalPostReleasePresenter extends LoadMoreVM<CommunityPost> {
    private PersonalHttpApi httpApi;
    private ZoneParams params;

    public PersonalPostReleasePresenter(@NonNull Application application) {
        super(application);

        httpApi = new PersonalHttpApi();
        // Starts with an empty ZoneParams rather than null, so getUserId reads from an object
        // before setZoneParams is called. A later null passed to setZoneParams is still mapped to
        // user id 0 in getUserId.
        this.params = new ZoneParams();
    }

    public void setZoneParams(ZoneParams params) {
        this.params = params;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostReleaseList(getUserId(), getParams(), getScopeCallback()));
    }

    private int getUserId() {
        if (params == null) {
            return 0;
        }
        return StringParser.toInt(params.getUserId());
    }
}
