/*
 * Paged list of an anchor's record groups, requested with the anchor id from params. setParams has
 * to be called before load, because load dereferences params directly.
 */
package com.galvarel.app.news.information.ui.personal.vm.anchor;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.anchor.AnchorRecordGroup;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.news.information.http.PersonalHttpApi;

public class AnchorRecordPresenter extends LoadMoreVM<AnchorRecordGroup> {
    private AnchorZoneParams params;
    private PersonalHttpApi httpApi = new PersonalHttpApi();

    public AnchorRecordPresenter(@NonNull Application application) {
        super(application);
    }

    public void setParams(AnchorZoneParams params) {
        this.params = params == null ? new AnchorZoneParams() : params;
    }

    @Override
    protected void load() {
        // The paging values from getParams() are combined with the anchor id taken from params.
        onScopeStart(httpApi.getAnchorRecordList(getParams(), params.getAnchorId(), getScopeCallback()));
    }
}
