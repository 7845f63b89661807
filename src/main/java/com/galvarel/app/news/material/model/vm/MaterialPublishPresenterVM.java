/*
 * Collects match details for the material publish screen, submits a publication and fetches the
 * publishing rules. getMatchInfo and getMatchInfoChange fire one request per match id and share
 * the matchSize countdown and matchInfoList. A batch's list is posted only after all of its
 * callbacks have run, and the two methods post to different LiveData. Single requests post their
 * result, or their error code and message, unchanged.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MatchInfoBean;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatchViewModel;
import com.galvarel.app.news.material.model.entity.MaterialPublishReqBody;
import com.galvarel.app.news.material.model.entity.MaterialPublishRule;
import com.galvarel.app.news.material.model.entity.OddInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialPublishPresenterVM extends BaseViewModel {
   private final MaterialApi httpApi = new MaterialApi();

   public MutableLiveData<LiveDataResult<List<MaterialPublishMatchViewModel>>> matchInfoData = new MutableLiveData<>();
   /**
    * Valid matches of the current batch, appended in the order their callbacks run rather than in
    * id order.
    */
   private List<MaterialPublishMatchViewModel> matchInfoList = new ArrayList<>();
   public MutableLiveData<LiveDataResult<List<MaterialPublishMatchViewModel>>> matchInfoChangeData = new MutableLiveData<>();
   public MutableLiveData<LiveDataResult<String>> publishResponse = new MutableLiveData<>();
   public MutableLiveData<LiveDataResult<MaterialPublishRule>> publishRuleResponse = new MutableLiveData<>();

   /**
    * Number of callbacks still awaited in the current batch. Each request decrements it exactly
    * once, whether it succeeds, fails or is rejected.
    */
   private int matchSize = 0;

   public MaterialPublishPresenterVM(@NonNull Application application) {
      super(application);
   }

   /**
    * The list is reset before the empty check. A null or empty id list posts nothing, so observers
    * get no update for it.
    */
   public void getMatchInfo(List<String> matchIdList) {
      matchInfoList = new ArrayList<>();
      if (matchIdList == null || matchIdList.isEmpty()) return;
      matchSize = matchIdList.size();
      for (int i = 0; i < matchSize; i++) {
         String  matchId = matchIdList.get(i);
         onScopeStart(httpApi.getMaterialPublishMatchInfo(matchId, new ApiCallback<MaterialPublishMatchViewModel>() {
            @Override
            public void onSuccess(MaterialPublishMatchViewModel data) {
               // Null data, a missing match or an empty odds list goes through onFailed, which
               // does the countdown. The return that follows stops the same callback from counting
               // down a second time.
               if (data == null) {
                  onFailed(0, "暂无数据");
                  return;
               } else {
                  MatchInfoBean matchInfoBean = data.getMatch();
                  List<OddInfoBean> odds = data.getOdds();
                  if (matchInfoBean == null || odds == null || odds.size() == 0) {
                     onFailed(0, "暂无数据");
                     return;
                  } else {
                     matchInfoList.add(data);
                  }
               }
               onMatchInfoReqBack();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
               onMatchInfoReqBack();
            }
         }));
      }
   }

   /**
    * Posts once the last callback arrives. For example, with three ids where one has no odds, the
    * third callback posts a list of two. If every request fails, an empty list is posted as data,
    * not as an error.
    */
   private void onMatchInfoReqBack() {
      matchSize--;
      if (matchSize == 0) {
         LiveDataResult<List<MaterialPublishMatchViewModel>> dataResult = new LiveDataResult<>();
         dataResult.setData(matchInfoList);
         matchInfoData.setValue(dataResult);
      }
   }

   /**
    * Uses the same batching as getMatchInfo but posts to matchInfoChangeData. It resets the same
    * list and counter.
    */
   public void getMatchInfoChange(List<String> matchIdList) {
      matchInfoList = new ArrayList<>();
      if (matchIdList == null || matchIdList.isEmpty()) return;
      matchSize = matchIdList.size();
      for (int i = 0; i < matchSize; i++) {
         String  matchId = matchIdList.get(i);
         onScopeStart(httpApi.getMaterialPublishMatchInfo(matchId, new ApiCallback<MaterialPublishMatchViewModel>() {
            @Override
            public void onSuccess(MaterialPublishMatchViewModel data) {
               if (data == null) {
                  onFailed(0, "暂无数据");
                  return;
               } else {
                  MatchInfoBean matchInfoBean = data.getMatch();
                  List<OddInfoBean> odds = data.getOdds();
                  if (matchInfoBean == null || odds == null || odds.size() == 0) {
                     onFailed(0, "暂无数据");
                     return;
                  } else {
                     matchInfoList.add(data);
                  }
               }
               onMatchInfoChangeReqBack();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
               onMatchInfoChangeReqBack();
            }
         }));
      }
   }

   /**
    * Countdown for getMatchInfoChange; identical to onMatchInfoReqBack except for the LiveData it
    * posts to.
    */
   private void onMatchInfoChangeReqBack() {
      matchSize--;
      if (matchSize == 0) {
         LiveDataResult<List<MaterialPublishMatchViewModel>> dataResult = new LiveDataResult<>();
         dataResult.setData(matchInfoList);
         matchInfoChangeData.setValue(dataResult);
      }
   }

   public void postPublish(MaterialPublishReqBody publishReqBody) {
      onScopeStart(httpApi.postMaterialPublish(publishReqBody, new ApiCallback<String>() {
         @Override
         public void onSuccess(String data) {
            LiveDataResult<String> dataResult = new LiveDataResult<>();
            dataResult.setData(data);
            publishResponse.setValue(dataResult);
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<String> dataResult = new LiveDataResult<>();
            dataResult.setError(errCode, errMsg);
            publishResponse.setValue(dataResult);
         }
      }));
   }

   /**
    * A null success body is posted as data, not turned into an error.
    */
   public void getPublishRule() {
      onScopeStart(httpApi.getMaterialPublishRule(new ApiCallback<MaterialPublishRule>() {
         @Override
         public void onSuccess(MaterialPublishRule data) {
            LiveDataResult<MaterialPublishRule> dataResult = new LiveDataResult<>();
            dataResult.setData(data);
            publishRuleResponse.setValue(dataResult);
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<MaterialPublishRule> dataResult = new LiveDataResult<>();
            dataResult.setError(errCode, errMsg);
            publishRuleResponse.setValue(dataResult);
         }
      }));
   }
}
