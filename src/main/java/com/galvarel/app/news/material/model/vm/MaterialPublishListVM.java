/*
 * Loads pages of material published by one user, sending the user id, play type and sport type
 * along with the paging parameters.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialData;

import java.util.Map;

public class MaterialPublishListVM extends LoadMoreVM<MaterialData> {
   /**
    * Both type fields default to 0 and are sent as decimal strings. Their setters must run before
    * load for any other value to be used.
    */
   private int playType;
   private int sportType;
   private String userId;
   protected MaterialApi httpApi = new MaterialApi();

   public MaterialPublishListVM(@NonNull Application application) {
      super(application);
   }

   @Override
   protected void load() {
      Map<String, String> map = getParams();
      map.put("focusUserId", DefaultV.stringV(userId));
      map.put("playType", playType+"");
      map.put("sportType", sportType+"");
      onScopeStart(httpApi.getPublishMaterial(map, getScopeCallback()));
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public void setSetPlayType(int playType) {
      this.playType = playType;
   }
   public void setSportType(int sportType) {
      this.sportType = sportType;
   }
}
