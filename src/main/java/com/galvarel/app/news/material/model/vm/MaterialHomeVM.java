/*
 * Backs the material home screen. Each load method fires one request through onScopeStart, wraps
 * the callback result in a LiveDataResult and posts it to a public LiveData that the screen
 * observes. Banners, pushed matches, expert rankings, football and basketball filter groups and
 * the followed-expert news count are fetched independently, so they can be called in any order.
 * The pushed-match request also records the earliest match time in startTime. init hooks a
 * score-refresh event that refetches pushed matches only while such a time is known. Empty or
 * failing responses are posted as errors, except the news count, which falls back to an empty
 * string.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MatchItemWholeBean;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialHomeVM extends BaseViewModel {
   private MaterialApi httpApi = new MaterialApi();
   private CommonApi commonApi = new CommonApi();

   public MutableLiveData<LiveDataResult<List<CommonBannerInfo>>> bannerData = new MutableLiveData();
   public MutableLiveData<LiveDataResult<List<MatchItemWholeBean>>> matchPushData = new MutableLiveData();
   public MutableLiveData<LiveDataResult<List<ProphecyListBean.RankingBean>>> rankProData = new MutableLiveData();
   public MutableLiveData<LiveDataResult<MaterialFilterGroup>> footballFilterData = new MutableLiveData();
   public MutableLiveData<LiveDataResult<MaterialFilterGroup>> basketballFilterData = new MutableLiveData();
   public LiveDataWrap<String> attentionCount = new LiveDataWrap<>();

   /**
    * Earliest non-zero match time from the last pushed-match response. Long.MAX_VALUE means no
    * time is known: no request yet, an empty list, a failure, or every item's time was zero. It is
    * the gate checked by the refresh observer in init.
    */
   private long startTime = Long.MAX_VALUE;

   public MaterialHomeVM(@NonNull Application application) {
      super(application);
   }

   /**
    * Must be called with the hosting fragment before event-driven refreshes happen. The observer
    * is bound to that fragment as its lifecycle owner, and each score-refresh event reloads pushed
    * matches unless startTime still holds its sentinel.
    */
   public void init(Fragment fragment) {
      LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
              .observe(fragment, new Observer<TimeToRefreshScoreDataEvent>() {
         @Override
         public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
            if (startTime == Long.MAX_VALUE) return;
            getPushMatch();
         }
      });
   }

   public void loadBanner() {
      onScopeStart(commonApi.getBanner(3, new ApiCallback<List<CommonBannerInfo>>() {
         @Override
         public void onSuccess(List<CommonBannerInfo> data) {
            try {
               // A null or empty list is routed to onFailed, so observers get an error instead of
               // an empty success.
               if (data == null || data.isEmpty()) {
                  onFailed(-1, "");
                  return;
               }
               LiveDataResult<List<CommonBannerInfo>> dataResult = new LiveDataResult<>();
               dataResult.setData(data);
               bannerData.setValue(dataResult);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            try {
               LiveDataResult<List<CommonBannerInfo>> dataResult = new LiveDataResult<>();
               // The posted error code is always -1; the errCode passed in is not kept.
               dataResult.setError(-1, errMsg);
               bannerData.setValue(dataResult);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }));
   }

   /**
    * Fetches the first page of five pushed matches. Every outcome posts to matchPushData and
    * recalculates startTime.
    */
   public void getPushMatch() {
      Map<String, String> map = new HashMap<>();
      map.put("pageNum", "1");
      map.put("pageSize", "5");
      onScopeStart(httpApi.getPushMatch(map, new ApiCallback<List<MatchItemWholeBean>>() {
         @Override
         public void onSuccess(List<MatchItemWholeBean> data) {
            LiveDataResult<List<MatchItemWholeBean>> dataResult = new LiveDataResult<>();
            try {
               if (data == null || data.isEmpty()) {
                  dataResult.setError(Integer.MIN_VALUE, "暂无数据");
                  startTime = Long.MAX_VALUE;
               } else {
                  dataResult.setData(data);
                  // Takes the minimum over the items, skipping nulls and zero times. For example,
                  // times 0, 1700 and 1500 give 1500. An all-zero list leaves Long.MAX_VALUE,
                  // which disables refreshes just as an empty list does.
                  long tmp = Long.MAX_VALUE;
                  for (MatchItemWholeBean item : data) {
                     if (item == null || item.getMatchTime() == 0) continue;
                     tmp = Math.min(tmp, item.getMatchTime());
                  }
                  startTime = tmp;
               }
            } catch (Exception e) {
               e.printStackTrace();
               dataResult.setError(Integer.MIN_VALUE, "暂无数据");
               startTime = Long.MAX_VALUE;
            }
            matchPushData.setValue(dataResult);
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<List<MatchItemWholeBean>> dataResult = new LiveDataResult<>();
            // An empty server message is replaced by a fixed network-error text.
            dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
            startTime = Long.MAX_VALUE;
            matchPushData.setValue(dataResult);
         }
      }));
   }

   /**
    * rankType 0 asks for a label-filtered list with no rank enum, while 1, 2 and 3 send WIN,
    * RESPONSE and STREAK. On success, each bean's response-rate field is overwritten with the
    * display text for that ranking.
    */
   public void getRanks(final int rankType) {
      Map<String, String> map = new HashMap<>();
      map.put("dateRange", "WEEK");
      map.put("pageNum", "1");
      map.put("pageSize", "15");
      if (rankType == 0) {
         map.put("labelType", "1");
      }
      map.put("playType", "DEFAULT");
      if (rankType != 0) {
         map.put("rankTypeEnum", getRankType(rankType));
      }
      onScopeStart(httpApi.getRanks(map, new ApiCallback<List<ProphecyListBean.RankingBean>>() {
         @Override
         public void onSuccess(List<ProphecyListBean.RankingBean> list) {
            LiveDataResult<List<ProphecyListBean.RankingBean>> dataResult = new LiveDataResult<>();
            try {
               if (list == null || list.isEmpty()) {
                  dataResult.setError(Integer.MIN_VALUE, "暂无数据");
               } else {
                  // Type 2 appends a percent sign, so "65" becomes "65%"; empty rates are left
                  // untouched.
                  if (rankType == 2) {
                     for (ProphecyListBean.RankingBean bean : list) {
                        String responseRate = bean.getResponseRate();
                        bean.setResponseRate(TextUtils.isEmpty(responseRate) ? responseRate : (responseRate + "%"));
                     }
                  } else if (rankType == 3) {
                     for (ProphecyListBean.RankingBean bean : list) {
                        // Type 3 shows the streak, so a streak of 5 gives "5连红".
                        bean.setResponseRate(bean.getContinuousRed() + "连红");
                     }
                  } else if (rankType == 1) {
                     for (ProphecyListBean.RankingBean bean : list) {
                        // Type 1 shows the sum count, then the win count, both parsed to ints; 10
                        // and 7 give "10中7".
                        String sum = StringParser.toInt(bean.getSumCount()) + "中" + StringParser.toInt("" + bean.getWinCount());
                        bean.setResponseRate(sum);
                     }
                  } else {
                     // Type 0 and any unrecognised type get the same fixed label.
                     for (ProphecyListBean.RankingBean bean : list) {
                        bean.setResponseRate("名家");
                     }
                  }
                  dataResult.setData(list);
               }
            } catch (Exception e) {
               e.printStackTrace();
               dataResult.setError(Integer.MIN_VALUE, "暂无数据");
            }
            rankProData.setValue(dataResult);
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<List<ProphecyListBean.RankingBean>> dataResult = new LiveDataResult<>();
            dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
            rankProData.setValue(dataResult);
         }
      }));
   }

   /**
    * Returns an empty string for any value outside 1 to 3. getRanks calls it only for non-zero
    * types.
    */
   private String getRankType(int rankType) {
      String rankTypeStr = "";
      if (rankType == 1) {
         rankTypeStr = "WIN";
      } else if (rankType == 2) {
         rankTypeStr = "RESPONSE";
      } else if (rankType == 3) {
         rankTypeStr = "STREAK";
      }
      return rankTypeStr;
   }

   /**
    * Requests the football filter group and marks every option selected before posting.
    * getBasketballFilter works the same way, apart from the argument passed and the LiveData it
    * posts to.
    */
   public void getFootballFilter() {
      onScopeStart(httpApi.getMaterialHomeFilter(1, new ApiCallback<MaterialFilterGroup>() {
         @Override
         public void onSuccess(MaterialFilterGroup data) {
            if (data != null) {
               setStatus(data.getAll());
               setStatus(data.getJc());
               setStatus(data.getHot());
               setStatus(data.getFive());
               LiveDataResult<MaterialFilterGroup> dataResult = new LiveDataResult<>();
               dataResult.setData(data);
               footballFilterData.setValue(dataResult);
            } else {
               // A null group is reported as an error with code -1 and an empty message.
               onFailed(-1, "");
            }
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<MaterialFilterGroup> dataResult = new LiveDataResult<>();
            dataResult.setError(-1, errMsg);
            footballFilterData.setValue(dataResult);
         }
      }));
   }

   /**
    * Sets both the current and the last-selected flags on every non-null filter, so all options
    * start checked and the previous selection matches them. Null or empty lists are skipped.
    */
   private void setStatus(List<MaterialFilter> list) {
      if (list != null && !list.isEmpty()) {
         for (MaterialFilter filter : list) {
            if (filter == null) continue;
            filter.setLastSelected(true);
            filter.setSelected(true);
         }
      }
   }

   public void getBasketballFilter() {
      onScopeStart(httpApi.getMaterialHomeFilter(2, new ApiCallback<MaterialFilterGroup>() {
         @Override
         public void onSuccess(MaterialFilterGroup data) {
            if (data != null) {
               setStatus(data.getAll());
               setStatus(data.getJc());
               setStatus(data.getHot());
               setStatus(data.getFive());
               LiveDataResult<MaterialFilterGroup> dataResult = new LiveDataResult<>();
               dataResult.setData(data);
               basketballFilterData.setValue(dataResult);
            } else {
               onFailed(-1, "");
            }
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<MaterialFilterGroup> dataResult = new LiveDataResult<>();
            dataResult.setError(-1, errMsg);
            basketballFilterData.setValue(dataResult);
         }
      }));
   }

   /**
    * Does nothing for logged-out users, so attentionCount keeps its previous value.
    */
   public void getExpertAttentionNewsCount() {
      if (!LoginManager.isLogin()) return;
      onScopeStart(httpApi.getExpertAttentionNewsCount(new ApiCallback<String>() {
         @Override
         public void onSuccess(String data) {
            LiveDataResult<String> dataResult = new LiveDataResult<>();
            dataResult.setData(data);
            attentionCount.setValue(dataResult);
         }

         @Override
         public void onFailed(int errCode, String errMsg) {
            LiveDataResult<String> dataResult = new LiveDataResult<>();
            // A failure posts an empty string as data rather than an error, so observers see it
            // the same as an empty count.
            dataResult.setData("");
            attentionCount.setValue(dataResult);
         }
      }));
   }

}
