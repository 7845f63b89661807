/*
 * Loads a user's paged published news. On each load, the filters from InfoPublishLoadParams are
 * merged into the base paging parameters.
 */
package com.galvarel.app.news.information.ui.personal.vm.info;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoPublishLoadParams;

import java.util.HashMap;
import java.util.Map;

public class InfoZonePublishPresenter extends LoadMoreVM<InfoNews> {
  private PersonalHttpApi httpApi;
  private Map<String, String> loadParas = new HashMap<>();

  public InfoZonePublishPresenter(@NonNull Application application) {
    super(application);

    httpApi = new PersonalHttpApi();
  }


  /**
   * userId is always stored, while mediaType and reviewStatus are stored only when non-empty. A
   * value from an earlier call therefore stays in place when a later call passes an empty one.
   */
  public void setLoadParams(InfoPublishLoadParams params) {
    loadParas.put("userId", params.getUserId());
    String mediaType = params.getMediaType();
    if (!TextUtils.isEmpty(mediaType)) {
      loadParas.put("mediaType", params.getMediaType());
    }
    String reviewStatus = params.getReviewStatus();
    if (!TextUtils.isEmpty(reviewStatus)) {
      loadParas.put("reviewStatus", reviewStatus);
    }
  }

  @Override
  protected void load() {
    Map<String, String> params = getParams();
    // putAll overwrites any keys of the same name already in the map from getParams.
    params.putAll(loadParas);
    onScopeStart(httpApi.getInfoPublishList(params, getScopeCallback()));
  }
}
