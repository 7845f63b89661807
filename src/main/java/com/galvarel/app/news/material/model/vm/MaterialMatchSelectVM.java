/*
 * Looks up a user's community profile and posts its prophecy-author value to materialUserData. A
 * null profile is handled the same way as a request failure.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.information.http.PersonalHttpApi;

public class MaterialMatchSelectVM extends BaseViewModel {
   private PersonalHttpApi httpApi = new PersonalHttpApi();

   public MutableLiveData<LiveDataResult<Integer>> materialUserData = new MutableLiveData();

   public MaterialMatchSelectVM(@NonNull Application application) {
      super(application);
   }

   public void getMaterialState(String userId) {
      onScopeStart(httpApi.getPersonalCommunityInfo(userId, new ApiCallback<PersonalInfo>() {
         @Override
         public void onSuccess(PersonalInfo data) {
               if (data != null) {
                  LiveDataResult<Integer> dataResult = new LiveDataResult<>();
                  dataResult.setData(data.getIsProphecyAuthor());
                  materialUserData.setValue(dataResult);
               } else {
                  onFailed(-1, "");
               }
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<Integer> dataResult = new LiveDataResult<>();
            // Failures post -1 as ordinary data rather than an error, so observers must check for
            // -1 in the value itself.
            dataResult.setData(-1);
            materialUserData.setValue(dataResult);
         }
      }));
   }
}
