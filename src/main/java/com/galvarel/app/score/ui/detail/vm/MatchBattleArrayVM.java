/*
 * Fetches lineup and player data for one match through MatchHttpApi and publishes each result on
 * its own LiveDataWrap, either as setData with the bean or as setError with the code and message
 * the callback received. Every request builds a ScopeCallback bound to this view model, and the
 * wrappers are the only state shared between the request methods and the UI. Most responses are
 * posted as delivered. The team stat request instead gets raw text and unpacks the code, message
 * and data fields itself, and the coach and referee requests patch the response with values from
 * the caller before posting it.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.BasketballPlayerStatBean;
import com.galvarel.app.base.baselib.api.data.BasketballStatDetail;
import com.galvarel.app.base.baselib.api.data.MatchLineup;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.FootballCoachInfo;
import com.galvarel.app.base.common.data.bean.FootballJudgeInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfoDetail;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.R;

import java.util.Map;

import org.json.JSONObject;

public class MatchBattleArrayVM extends BaseViewModel {

    /**
     * One MatchHttpApi instance serves every request this view model makes.
     */
    MatchHttpApi matchHttpApi = new MatchHttpApi();

    /**
     * The lineup, player stat and stat detail wrappers are private behind getters, while the
     * football wrappers are public fields that observers read directly.
     */
    private LiveDataWrap<MatchLineup> matchLineup = new LiveDataWrap<>();
    public LiveDataWrap<FootballPlayerInfo> footballPlayerInfo = new LiveDataWrap<>();
    public LiveDataWrap<FootballPlayerInfoDetail> footballPlayerInfoDetail = new LiveDataWrap<>();
    public LiveDataWrap<FootballCoachInfo> footballCoachInfo = new LiveDataWrap<>();
    public LiveDataWrap<FootballJudgeInfo> footballJudgeInfo = new LiveDataWrap<>();
    private LiveDataWrap<BasketballPlayerStatBean> playerStat = new LiveDataWrap<>();
    /**
     * The map keys are whatever keys the server's data object uses; the map is built from the raw
     * response in loadBasketballTeamStatDetail.
     */
    private LiveDataWrap<Map<String, BasketballStatDetail>> statDetail = new LiveDataWrap<>();


    public MatchBattleArrayVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<MatchLineup> getMatchLineup() {
        return matchLineup;
    }

    public LiveDataWrap<BasketballPlayerStatBean> getPlayerStat() {
        return playerStat;
    }

    public LiveDataWrap<Map<String, BasketballStatDetail>> getStatDetail() {
        return statDetail;
    }

    /**
     * The lineup is posted unchanged on success; on failure the callback's code and message are
     * posted instead.
     */
    public void loadMatchLineup(int matchId) {
        matchHttpApi.getMatchLineup(matchId, new ScopeCallback<MatchLineup>(this) {
            @Override
            public void onSuccess(MatchLineup data) {
                matchLineup.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                matchLineup.setError(errCode, errMsg);
            }
        });
    }

    /**
     * Same pattern as loadMatchLineup, with the basketball player stat bean going to playerStat.
     */
    public void loadBasketballPlayerStat(int matchId) {
        matchHttpApi.getBasketballPlayerStat(matchId, new ScopeCallback<BasketballPlayerStatBean>(this
        ) {
            @Override
            public void onSuccess(BasketballPlayerStatBean data) {
                playerStat.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                playerStat.setError(errCode, errMsg);
            }
        });
    }

    /**
     * aggr is forwarded unchanged to the API; the response arrives as a raw String so the envelope
     * can be checked here before the payload becomes a map.
     */
    public void loadBasketballTeamStatDetail(int matchId, String teamId, boolean aggr) {
        matchHttpApi.getBasketballTeamStatDetail(matchId, teamId, aggr, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    // A null or empty body is reported as error -1 with the server exception
                    // string, kept apart from the parse failure case further down.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only an envelope code of 200 counts as success; for example
                        // {"code":500,"msg":"m"} posts error 500 with message "m". Because optInt
                        // gives 0 for a missing key, a body without a code is posted as error 0.
                        if (200 == jsonObject.optInt("code")) {
                            String statsData = jsonObject.optString("data");
                            if (null != statsData) {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // Gson builds BasketballStatDetail values instead of plain maps;
                                // {"code":200,"data":{"k":{...}}} yields a one-entry map under key
                                // "k".
                                TypeToken<Map<String, BasketballStatDetail>> typeToken = new TypeToken<Map<String,
                                        BasketballStatDetail>>() {
                                };
                                Map<String, BasketballStatDetail> result = gson.fromJson(statsData,
                                        typeToken.getType());
                                statDetail.setData(result);
                            } else {
                                statDetail.setData(null);
                            }
                        } else {
                            statDetail.setError(jsonObject.optInt("code"),
                                    jsonObject.optString("msg"));
                        }
                    } else {
                        statDetail.setError(-1, AppUtils.getString(R.string.score_server_exception));
                    }
                } catch (Exception e) {
                    // Any exception in this block, from malformed JSON or a Gson mapping failure,
                    // lands here and is posted as error -1 with the parse exception string, so the
                    // callback does not throw.
                    statDetail.setError(-1, AppUtils.getString(R.string.score_data_parse_exception));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Request failures skip the parsing path and post the callback's own code and
                // message.
                statDetail.setError(errCode, errMsg);
            }
        });
    }


    /**
     * The four ids are passed through unchanged and the resulting bean goes to footballPlayerInfo.
     */
    public void getFootballPlayerInfo(int matchId, int playerId, int teamId, int position) {
        matchHttpApi.getPlayerInfo(matchId, playerId, teamId, position, new ScopeCallback<FootballPlayerInfo>(this) {
            @Override
            public void onSuccess(FootballPlayerInfo data) {
                footballPlayerInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                footballPlayerInfo.setError(errCode, errMsg);
            }
        });
    }

    /**
     * Takes the same arguments as getFootballPlayerInfo but calls the current-match endpoint and
     * publishes to footballPlayerInfoDetail, so the two results are observed separately.
     */
    public void getFootballCurrentMatchPlayerInfo(int matchId, int playerId, int teamId, int position) {
        matchHttpApi.getCurrentMatchPlayerInfo(matchId, playerId, teamId, position, new ScopeCallback<FootballPlayerInfoDetail>(this) {
            @Override
            public void onSuccess(FootballPlayerInfoDetail data) {
                footballPlayerInfoDetail.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                footballPlayerInfoDetail.setError(errCode, errMsg);
            }
        });
    }

    /**
     * teamLogo is not sent with the request; it is used only to decorate the result.
     */
    public void getFootballCoachInfo(int coachId, int matchId, int teamId, String teamLogo) {
        matchHttpApi.getCoachInfo(coachId, matchId, teamId, new ScopeCallback<FootballCoachInfo>(this) {
            @Override
            public void onSuccess(FootballCoachInfo data) {
                // The caller's logo overwrites whatever the response held before the bean is
                // posted.
                data.setTeamLogo(teamLogo);
                footballCoachInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                footballCoachInfo.setError(errCode, errMsg);
            }
        });
    }

    /**
     * refereeName is not sent with the request; it serves only as a fallback for the name.
     */
    public void getFootballJudgeInfo(int matchId, int refereeId, int teamId, String refereeName) {
        matchHttpApi.getJudgeInfo(matchId, refereeId, teamId, new ScopeCallback<FootballJudgeInfo>(this) {
            @Override
            public void onSuccess(FootballJudgeInfo data) {
                // The caller's name is used only when the server's name is null or empty, so a
                // non-empty server name is kept.
                if (TextUtils.isEmpty(data.getName())) {
                    data.setName(refereeName);
                }
                footballJudgeInfo.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                footballJudgeInfo.setError(errCode, errMsg);
            }
        });
    }
}
