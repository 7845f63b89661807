/*
 * Loads a user's match push settings for one sport and hands them to ScoreSettingHelper. The sport
 * id picks both a SharedPreferences switch key and the helper init method, and only ids 1, 2, 5
 * and 3 are handled. When the switch is on, the list is fetched from the server for that sport and
 * user and applied on the main thread. When it is off, the settings held locally for that sport
 * are copied into a list and applied instead.
 */
package com.galvarel.app.score.component.provider;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.baselib.provider.ISettingProvider;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.utils.ScoreSettingHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

@Route(path = "/MATCH/setting")
public class SettingProviderImpl implements ISettingProvider {

    MatchHttpApi matchHttpApi = new MatchHttpApi();

    @Override
    public void init(Context context) {

    }

    @Override
    public void querySettingPushList(final int sportId) {
        // For any sport id other than 1, 2, 5 or 3, no helper init method is called in either
        // branch below.
        String key = "";
        if (sportId == 1) {
            key = "f_attMatchPush";
        } else if (sportId == 2) {
            key = "b_attMatchPush_basket";
        } else if (sportId == 5) {
            key = "t_attMatchPush_tenis";
        } else if (sportId == 3) {
            key = "base_t_attMatchPush_Base";
        }
        // The default is true, so with no stored value the server list is requested.
        boolean pushSwitch = SpUtil.getBoolean(key, true);
        if (pushSwitch) {
            // A failed request is swallowed by the empty error handler, so no init call happens
            // for that sport.
            matchHttpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl()+ "/qiutx-score/v1/match/push/set/list"))
            .add("sportId", sportId)
           .add("userId", LoginManager.isLogin() ?LoginManager.getUid(): AppUtils.getAndroidId())
            .asResponseList(SettingData.class)
            .subscribeOn(SchedulersUtils.getScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(settingDataList -> {
                // Runs on the main thread after the response arrives and picks the helper again
                // from the captured sportId.
                if (sportId == 1) {
                    ScoreSettingHelper.initFootballSetting(settingDataList);
                } else if (sportId == 2) {
                    ScoreSettingHelper.initBasketBallSetting(settingDataList);
                } else if (sportId == 5) {
                    ScoreSettingHelper.initTennisBallSetting(settingDataList);
                } else if (sportId == 3) {
                    ScoreSettingHelper.initBaseBallSetting(settingDataList);
                }
            }, (OnError) error -> {

            });
        } else {
            // Local fallback: the helper's SimpleArrayMap values are read by index through keyAt
            // and appended in index order, then passed to the same init method the server path
            // uses.
            List<SettingData> localSettingList=new ArrayList<>();
            // Reused as a scratch variable on each loop pass, and every value read is added to the
            // list.
            SettingData settingData=null;
            if (sportId == 1) {
                SimpleArrayMap<String, SettingData>localDataMap=ScoreSettingHelper.getLocalFootballSetting();
                // With an empty map the loop is skipped and the init method receives an empty
                // list.
                int size=localDataMap.size();

                for (int i =0; i < size; i++) {
                     settingData =localDataMap.get(localDataMap.keyAt(i));
                     localSettingList.add(settingData);
                }
                ScoreSettingHelper.initFootballSetting(localSettingList);
            } else if (sportId == 2) {
                SimpleArrayMap<String, SettingData>localDataMap=ScoreSettingHelper.getLocalBasketBallSetting();
                int size=localDataMap.size();

                for (int i =0; i < size; i++) {
                     settingData =localDataMap.get(localDataMap.keyAt(i));
                     localSettingList.add(settingData);
                }
                ScoreSettingHelper.initBasketBallSetting(localSettingList);
            } else if (sportId == 5) {
                SimpleArrayMap<String, SettingData>localDataMap=ScoreSettingHelper.getLocalTennisBallSetting();
                int size=localDataMap.size();

                for (int i =0; i < size; i++) {
                     settingData =localDataMap.get(localDataMap.keyAt(i));
                     localSettingList.add(settingData);
                }
                ScoreSettingHelper.initTennisBallSetting(localSettingList);
            } else if (sportId == 3) {
                SimpleArrayMap<String, SettingData>localDataMap=ScoreSettingHelper.getLocalBaseBallSetting();
                int size=localDataMap.size();

                for (int i =0; i <  size; i++) {
                     settingData =localDataMap.get(localDataMap.keyAt(i));
                     localSettingList.add(settingData);
                }
                ScoreSettingHelper.initBaseBallSetting(localSettingList);
            }
        }
    }

}
