/*
 * Fetches the football statistics panels for one match and publishes each result or error to its
 * own LiveDataWrap: goal time distribution, goal count distribution, corner kicks, trends and hot
 * scores. setInfo must be called before any loader, because every request reads the match id,
 * league id and team ids from the stored MatchTeamInfo. Each loader builds a parameter map with
 * the match id, a size, a "fixed" flag taken from isSameTeam, and the league id (an empty string
 * when isSameLeague is false). Responses are reshaped before they are published: distributions are
 * reordered host first, trend and hot-score JSON keyed by team id is split into host and guest
 * entries, and hot-score lists are padded to three entries. Every error path falls back to a
 * localized network message when the server sends none.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.api.entity.BaseGoalInfo;
import com.galvarel.app.base.baselib.api.entity.Bodan;
import com.galvarel.app.base.baselib.api.entity.Distribution;
import com.galvarel.app.base.baselib.api.entity.GoalInfo;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.score.R;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 足球特指数
 */
public class FBProAnaVM extends BaseViewModel {

    /**
     * Client that every loader uses; some calls return typed results, others return raw strings
     * that are converted here.
     */
    protected MatchHttpApi api;
    /**
     * Stays null until setInfo runs, and every loader dereferences it both when building the
     * request and inside its callbacks.
     */
    protected MatchTeamInfo info;
    //进球时间分布
    public LiveDataWrap<List<Distribution>> successTimeLiveData;
    //进球数分布
    public LiveDataWrap<BaseGoalInfo> successNumLiveData;
    //角球分布
    public LiveDataWrap<ArrayList<GoalInfo>> cornerGoalLiveData;
    //质变趋势
    public LiveDataWrap<List<Trend>> successTrendLiveData;
    //热路比分Top
    public LiveDataWrap<List<List<Bodan>>> successHotScoreTopLiveData;
    //热路比分Bottom
    public LiveDataWrap<List<HotScoreBottomData>> successHotScoreBottomLiveData;

    /**
     * Creates the API client and one LiveDataWrap per panel, so observers can subscribe before any
     * request is made.
     */
    public FBProAnaVM(@NonNull Application application) {
        super(application);
        api = new MatchHttpApi();
        successTimeLiveData = new LiveDataWrap();
        successNumLiveData = new LiveDataWrap();
        cornerGoalLiveData = new LiveDataWrap();
        successTrendLiveData = new LiveDataWrap();
        successHotScoreTopLiveData = new LiveDataWrap();
        successHotScoreBottomLiveData = new LiveDataWrap();
    }

    public void setInfo(MatchTeamInfo info) {
        this.info = info;
    }

    //进球时间分部
    public void getDistribution(String matchSize, boolean isSameLeague, boolean isSameTeam) {
        // This endpoint takes the size under "matchSize", while the other loaders send it as
        // "limit" or "size". Its parameter order is also (matchSize, isSameLeague, isSameTeam),
        // unlike the other loaders.
        Map<String, String> map = new HashMap();
        map.put("matchId", info.getMatchId());
        map.put("matchSize", matchSize);
        // Sent as the string "true" or "false".
        map.put("fixed", String.valueOf(isSameTeam));
        if (isSameLeague) {
            map.put("leagueId", info.getLeagueId());
        } else {
            // An empty leagueId is sent rather than leaving the key out.
            map.put("leagueId", "");
        }
        api.getFBDistribution(map, new ScopeCallback<List<Distribution>>(this) {
            @Override
            public void onSuccess(List<Distribution> distributions) {
                // A null or empty list publishes nothing at all, neither data nor an error.
                if (distributions != null && !distributions.isEmpty()) {
                    Distribution host = null, guest = null;
                    String hTeamId = info.getHostTeamId();
                    String gTeamId = info.getGuestTeamId();
                    for (Distribution bean : distributions) {
                        if (bean == null) {
                            continue;
                        }
                        String id = bean.getTeamId();
                        // The counters restart at zero for each bean, so in the isSameTeam branch
                        // a bean whose id matches neither team id is written back with all zeros.
                        int hw15 = 0, hw30 = 0, hw45 = 0, hw60 = 0, hw75 = 0, hw90 = 0,
                                hl15 = 0, hl30 = 0, hl45 = 0, hl60 = 0, hl75 = 0, hl90 = 0;
                        // With isSameTeam set, the bean's own team figures go into the hw* group.
                        // For the guest team the guest ranges are moved into the host fields and
                        // the host ranges into the guest fields, so both beans share one layout.
                        if (isSameTeam) {
                            if (gTeamId.equals(id)) {
                                hw15 = StringParser.toInt(bean.getGuestRange15());
                                hw30 = StringParser.toInt(bean.getGuestRange30());
                                hw45 = StringParser.toInt(bean.getGuestRange45());
                                hw60 = StringParser.toInt(bean.getGuestRange60());
                                hw75 = StringParser.toInt(bean.getGuestRange75());
                                hw90 = StringParser.toInt(bean.getGuestRange90());
                                hl15 = StringParser.toInt(bean.getHostRange15());
                                hl30 = StringParser.toInt(bean.getHostRange30());
                                hl45 = StringParser.toInt(bean.getHostRange45());
                                hl60 = StringParser.toInt(bean.getHostRange60());
                                hl75 = StringParser.toInt(bean.getHostRange75());
                                hl90 = StringParser.toInt(bean.getHostRange90());
                            } else if (hTeamId.equals(id)) {
                                hw15 = StringParser.toInt(bean.getHostRange15());
                                hw30 = StringParser.toInt(bean.getHostRange30());
                                hw45 = StringParser.toInt(bean.getHostRange45());
                                hw60 = StringParser.toInt(bean.getHostRange60());
                                hw75 = StringParser.toInt(bean.getHostRange75());
                                hw90 = StringParser.toInt(bean.getHostRange90());
                                hl15 = StringParser.toInt(bean.getGuestRange15());
                                hl30 = StringParser.toInt(bean.getGuestRange30());
                                hl45 = StringParser.toInt(bean.getGuestRange45());
                                hl60 = StringParser.toInt(bean.getGuestRange60());
                                hl75 = StringParser.toInt(bean.getGuestRange75());
                                hl90 = StringParser.toInt(bean.getGuestRange90());
                            }
                        } else {
                            hw15 = StringParser.toInt(bean.getHostRange15());
                            hw30 = StringParser.toInt(bean.getHostRange30());
                            hw45 = StringParser.toInt(bean.getHostRange45());
                            hw60 = StringParser.toInt(bean.getHostRange60());
                            hw75 = StringParser.toInt(bean.getHostRange75());
                            hw90 = StringParser.toInt(bean.getHostRange90());
                            hl15 = StringParser.toInt(bean.getGuestRange15());
                            hl30 = StringParser.toInt(bean.getGuestRange30());
                            hl45 = StringParser.toInt(bean.getGuestRange45());
                            hl60 = StringParser.toInt(bean.getGuestRange60());
                            hl75 = StringParser.toInt(bean.getGuestRange75());
                            hl90 = StringParser.toInt(bean.getGuestRange90());
                        }
                        // Writing the parsed ints back normalizes every range field to a plain
                        // integer string.
                        bean.setHostRange15(String.valueOf(hw15));
                        bean.setHostRange30(String.valueOf(hw30));
                        bean.setHostRange45(String.valueOf(hw45));
                        bean.setHostRange60(String.valueOf(hw60));
                        bean.setHostRange75(String.valueOf(hw75));
                        bean.setHostRange90(String.valueOf(hw90));

                        bean.setGuestRange15(String.valueOf(hl15));
                        bean.setGuestRange30(String.valueOf(hl30));
                        bean.setGuestRange45(String.valueOf(hl45));
                        bean.setGuestRange60(String.valueOf(hl60));
                        bean.setGuestRange75(String.valueOf(hl75));
                        bean.setGuestRange90(String.valueOf(hl90));

                        // Example: hw* values 1, 0, 2, 0, 1, 3 give a win total of 7; the lose
                        // total sums the hl* values the same way.
                        int hostWinTotal = hw15 + hw30 + hw45 + hw60 + hw75 + hw90;
                        int hostLoseTotal = hl15 + hl30 + hl45 + hl60 + hl75 + hl90;

                        bean.setWinTotal(String.valueOf(hostWinTotal));
                        bean.setLostTotal(String.valueOf(hostLoseTotal));

                        // Any bean whose id is not the host id is treated as the guest. If several
                        // beans qualify, the last one assigned wins.
                        if (hTeamId.equals(id)) {
                            bean.setTeamLogo(info.getHostTeamLogo());
                            bean.setTeamName(info.getHostTeamName());
                            host = bean;
                        } else {
                            bean.setTeamLogo(info.getGuestTeamLogo());
                            bean.setTeamName(info.getGuestTeamName());
                            guest = bean;
                        }
                    }

                    // A response that lacks either side is reported through onFailed with the
                    // connection-failure text.
                    if (guest == null || host == null) {
                        onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
                    } else {
                        // The received list is cleared and refilled, so the published list holds
                        // exactly two entries: host at index 0 and guest at index 1.
                        distributions.clear();
                        distributions.add(host);
                        distributions.add(guest);
                        successTimeLiveData.setData(distributions);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The server message is kept when it is present; otherwise the localized
                // connection-failure string is used. The other loaders follow the same pattern.
                successTimeLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    //进球数分布
    public void getGoalNum(String matchSize, boolean isSameTeam, boolean isSameLeague) {
        Map<String, String> map = new HashMap();
        map.put("matchId", info.getMatchId());
        map.put("limit", matchSize);
        map.put("fixed", String.valueOf(isSameTeam));
        if (isSameLeague) {
            map.put("leagueId", info.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        api.getFBGoalNum(map, new ScopeCallback<BaseGoalInfo>(this) {
            @Override
            public void onSuccess(BaseGoalInfo goalInfos) {
                // A response with no goal statistics entries counts as a failure and is not
                // published as data.
                if (goalInfos == null || goalInfos.getGoalStatRateVOS().isEmpty()) {
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception_connect_fail));
                } else {
                    successNumLiveData.setData(goalInfos);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                successNumLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    //角球分布
    public void getCornerGoal(String matchSize, boolean isSameTeam, boolean isSameLeague) {
        Map<String, String> map = new HashMap();
        map.put("matchId", info.getMatchId());
        map.put("limit", matchSize);
        map.put("fixed", String.valueOf(isSameTeam));
        if (isSameLeague) {
            map.put("leagueId", info.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        // This call requests the raw JSON as a String from a fixed path and parses it locally.
        api.getRequest("/qiutx-score/v9/queryCornerKicksRate", map, String.class, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                Gson googleJson = new Gson();
                // Gson builds an ArrayList for a List type token. fromJson returns null for null
                // or empty input, which leads to the failure branch below.
                ArrayList<GoalInfo> goalInfos = googleJson.fromJson(data, new TypeToken<List<GoalInfo>>() {
                }.getType());
                if (goalInfos != null) {
                    cornerGoalLiveData.setData(goalInfos);
                } else {
                    // This panel falls back to score_net_exception, not the connection-failure
                    // string used elsewhere.
                    onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.score_net_exception));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                cornerGoalLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception) : errMsg);
            }
        });
    }

    //质变趋势
    public void getTrends(String size, boolean isSameTeam, boolean isSameLeagued) {
        Map<String, String> map = new HashMap();
        map.put("matchId", info.getMatchId());
        map.put("size", size);
        if (isSameLeagued) {
            map.put("leagueId", info.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        map.put("fixed", isSameTeam + "");
        // The Function turns the raw response, a JSON object keyed by team id, into a list before
        // the callback sees it.
        api.getFBTrends(map, new Function<String, List<Trend>>() {
            @Override
            public List<Trend> apply(String result) throws Exception {
                List<Trend> trends = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns "" for a missing team key, and Gson parses "" to null, so
                    // a missing team ends up as a null Trend.
                    String jh = object.optString(info.getHostTeamId());
                    String jg = object.optString(info.getGuestTeamId());
                    Gson gs = new Gson();
                    Trend host = gs.fromJson(jh, Trend.class);
                    Trend guest = gs.fromJson(jg, Trend.class);
                    // If at least one side parsed, the list always has two entries, host then
                    // guest, and an empty Trend fills the missing side. If neither side parsed, or
                    // any exception was thrown, an empty list is published as data.
                    if (host != null || guest != null) {
                        if (host == null) {
                            host = new Trend();
                        }
                        trends.add(host);
                        if (guest == null) {
                            guest = new Trend();
                        }
                        trends.add(guest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return trends;
            }
        }, new ScopeCallback<List<Trend>>(this) {
            @Override
            public void onSuccess(List<Trend> data) {
                successTrendLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                successTrendLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }

    //热路比分
    public void getHotScoreList(String size, boolean isSameTeam, boolean isSameLeague) {
        // The two requests are independent and each publishes to its own LiveDataWrap. This code
        // does not fix which one completes first.
        getHostScoreTopData(size, isSameTeam, isSameLeague);
        getHostScoreBottomData(size, isSameTeam, isSameLeague);
    }

    private void getHostScoreTopData(String size, boolean isSameTeam, boolean isSameLeague) {
        Map<String, String> map = new HashMap();
        map.put("matchId", info.getMatchId());
        map.put("limit", size);
        if (isSameLeague) {
            map.put("leagueId", info.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        map.put("fixed", isSameTeam + "");
        // The conversion produces two lists, host then guest, each padded to three entries by
        // getBoDanList.
        api.getFBHostScoreTopData(map, new Function<String, List<List<Bodan>>>() {
            @Override
            public List<List<Bodan>> apply(String result) throws Exception {
                List<List<Bodan>> list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    String jh = object.optString(info.getHostTeamId());
                    String jg = object.optString(info.getGuestTeamId());
                    Gson gs = new Gson();
                    List<Bodan> host = gs.fromJson(jh, new TypeToken<List<Bodan>>() {
                    }.getType());
                    List<Bodan> guest = gs.fromJson(jg, new TypeToken<List<Bodan>>() {
                    }.getType());
                    // A missing team key parses to null, which getBoDanList turns into three
                    // placeholder entries.
                    list.add(getBoDanList(host));
                    list.add(getBoDanList(guest));
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                return list;
            }
        }, new ScopeCallback<List<List<Bodan>>>(this) {
            @Override
            public void onSuccess(List<List<Bodan>> data) {
                successHotScoreTopLiveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error carries a payload of two placeholder lists, each with three "-/-"
                // entries, shaped like a successful result.
                List<List<Bodan>> list = new ArrayList<>();
                list.add(getBoDanList(null));
                list.add(getBoDanList(null));
                successHotScoreTopLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg, list);
            }
        });
    }

    /**
     * Always returns exactly three entries. Missing, null or unparsable positions become
     * placeholders with zero scores and "-/-". The summed times of the parsed entries is stored on
     * every entry, placeholders included. Example: two entries "2-1" (times "5") and "1-1" (times
     * "3") give (2,1), (1,1) and a placeholder, each with total 8.
     */
    private ArrayList<Bodan> getBoDanList(List<Bodan> beans) {
        ArrayList<Bodan> tempList = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < 3; i++) {
            Bodan s = null;
            if (beans == null || i >= beans.size() || beans.get(i) == null) {
                s = new Bodan();
                s.setSession(0);
                s.setHostScore(0);
                s.setGuestScore(0);
                s.setScores("-/-");
            } else {
                s = beans.get(i);
                try {
                    // times is added before the score is split, so an entry whose score then fails
                    // to parse still counts toward total.
                    total = total + StringParser.toInt(beans.get(i).getTimes());
                    // "2-1".split("-") gives ["2","1"]. A score without "-" makes index 1 throw,
                    // and a null score throws as well; both fall into the catch.
                    s.setHostScore(StringParser.toInt(s.getScores().split("-")[0]));
                    s.setGuestScore(StringParser.toInt(s.getScores().split("-")[1]));
                } catch (Exception ex) {
                    // The catch resets fields on the received bean itself, and that same object
                    // stays in the list.
                    s.setSession(0);
                    s.setHostScore(0);
                    s.setGuestScore(0);
                    s.setScores("-/-");
                    ex.printStackTrace();
                }
            }
            tempList.add(s);
        }
        // Runs after the loop so every entry gets the final sum rather than a running one.
        for (Bodan itemBean : tempList) {
            itemBean.setTotal(total);
        }
        return tempList;
    }

    private void getHostScoreBottomData(String size, boolean isSameTeam, boolean isSameLeague) {
        Map<String, String> map = new HashMap();
        map.put("matchId", info.getMatchId());
        map.put("limit", size);
        if (isSameLeague) {
            map.put("leagueId", info.getLeagueId());
        } else {
            map.put("leagueId", "");
        }
        map.put("fixed", isSameTeam + "");
        api.getHotScoreBottomList(map, new ScopeCallback<List<HotScoreBottomData>>(this) {
            @Override
            public void onSuccess(List<HotScoreBottomData> data) {
                // An empty list is reported as a failure with code -1.
                if (data != null && !data.isEmpty()) {
                    successHotScoreBottomLiveData.setData(data);
                } else {
                    onFailed(-1, AppUtils.getString(R.string.score_net_exception_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                successHotScoreBottomLiveData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_connect_fail) : errMsg);
            }
        });
    }
}
