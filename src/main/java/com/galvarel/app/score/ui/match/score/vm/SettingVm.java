/*
 * Sends one sport's push-setting map to the server through MatchHttpApi and reports the outcome
 * through setResultLiveData. When the request succeeds, the same map is also saved locally for
 * that sport and then published. When it fails, an error code and message are published instead.
 * Callers therefore observe a single LiveData for both results.
 */
package com.galvarel.app.score.ui.match.score.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.utils.ScoreSettingHelper;

public class SettingVm extends BaseViewModel {


    private MatchHttpApi matchHttpApi = new MatchHttpApi();
    /**
     * Observers receive the exact map passed to settingSetPush on success, or an error code with a
     * non-empty message on failure.
     */
    public LiveDataWrap<SimpleArrayMap<String, SettingData>> setResultLiveData = new LiveDataWrap<>();

    public SettingVm(@NonNull Application application) {
        super(application);
    }

    /**
     * sportId selects where the map is saved locally: 1 football, 2 basketball, 5 tennis, 3
     * baseball. Any other id skips the local save but still publishes the map.
     */
    public void settingSetPush(final int sportId, SimpleArrayMap<String, SettingData> setMap,
                               boolean offLineSwitchOpen) {
        onScopeStart(matchHttpApi.setPush(sportId, setMap,
                new ScopeCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        // Saving only inside onSuccess leaves the local copy untouched when the
                        // server rejects the change.
                        if (sportId == 1) {
                            ScoreSettingHelper.saveLocalFootBallSetting(setMap);
                        } else if (sportId == 2) {
                            ScoreSettingHelper.saveLocalBasketBallSetting(setMap);
                        } else if (sportId == 5) {
                            ScoreSettingHelper.saveLocalTennisBallSetting(setMap);
                        } else if (sportId == 3) {
                            ScoreSettingHelper.saveLocalBaseBallSetting(setMap);
                        }
                        setResultLiveData.setData(setMap);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // TextUtils.isEmpty is true for both null and "", so in either case
                        // observers get the fixed "保存失败" text.
                        setResultLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? "保存失败" : errMsg);
                    }
                }));
    }
}
