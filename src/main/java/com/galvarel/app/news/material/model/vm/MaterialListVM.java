/*
 * Loads pages of material for a list. The chosen selector filter's order, pay type, play type and
 * sport are added to the paging parameters from getParams, and the filter ids are passed to the
 * request separately from the map. With no filter set, every one of these values is sent as an
 * empty string.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.SelectorFilter;

import java.util.Map;

public class MaterialListVM extends LoadMoreVM<MaterialData> {
   private SelectorFilter filter;
   private MaterialApi httpApi = new MaterialApi();

   public MaterialListVM(@NonNull Application application) {
      super(application);
   }

   @Override
   protected void load() {
      String orderBy = "";
      String id = "";
      String playType = "";
      String payType = "";
      String sport = "";
      if (filter != null) {
         orderBy += filter.getOrderBy();
         playType = filter.getPlayType();
         payType = filter.getPayType();
         id = filter.getFilters();
         sport = filter.getSportType();
      }
      Map<String, String> map = getParams();
      map.put("orderType", orderBy);
      map.put("payType", payType);
      map.put("playType", playType);
      map.put("sportType", sport);
      // The order value is stored as the callback's tag, so each response carries the order it was
      // requested with.
      ScopeCallback callback = getScopeCallback();
      callback.setTag(orderBy);
      onScopeStart(httpApi.getMaterial(map, id, callback));
   }

   /**
    * Takes effect on the next load; setting the filter does not start one.
    */
   public void setFilter(SelectorFilter filter) {
      this.filter = filter;
   }
}
