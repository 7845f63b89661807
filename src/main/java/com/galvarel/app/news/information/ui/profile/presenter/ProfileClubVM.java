/*
 * Resolves a team's season id and then fetches that team's basic info for the profile screen. Two
 * entry points, club or country, request the raw season-id JSON as a string. Each parses it by
 * hand and publishes it on clubTeamSeasonId. When a bean parses, each entry point chains into
 * loadClubBaseInfo, whose result goes to clubBasicsInfoBean. Both entry points share
 * clubTeamSeasonId, so the last response to arrive wins. The handle returned by each request is
 * passed to onScopeStart.
 */
package com.galvarel.app.news.information.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.news.information.ui.profile.data.ClubBasicsInfoBean;
import com.galvarel.app.news.information.ui.profile.data.ClubTeamSeasonIdBean;
import com.galvarel.app.news.information.ui.profile.http.ProfileHttp;

import org.json.JSONObject;

public class ProfileClubVM extends BaseViewModel {
    private ProfileHttp http;
    public LiveDataWrap<ClubTeamSeasonIdBean> clubTeamSeasonId;
    public LiveDataWrap<ClubBasicsInfoBean> clubBasicsInfoBean;

    public ProfileClubVM(@NonNull Application application) {
        super(application);
        http = new ProfileHttp();
        clubTeamSeasonId = new LiveDataWrap<>();
        clubBasicsInfoBean = new LiveDataWrap<>();
    }

    public void loadClubTeamSeasonId(String teamId) {
        // The response comes back as a plain String rather than a bean, because the code and data
        // envelope is unpacked here.
        onScopeStart(http.getClubTeamSeasonId(teamId, new ScopeCallback<String>(ProfileClubVM.this) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when "code" is missing, so a body without a code is treated
                    // as not 200 and publishes an empty bean.
                    if (200 == jsonObject.optInt("code")) {
                        try {
                            String dataTarget = jsonObject.optString("data");
                            // A missing "data" key gives optString an empty string, and Gson
                            // returns null for empty input, which leads to the empty-bean branch
                            // below.
                            ClubTeamSeasonIdBean info = new Gson().fromJson(dataTarget, ClubTeamSeasonIdBean.class);
                            if (info != null) {
                                // The base-info request is started before the season bean is
                                // published, and it uses the caller's teamId, not the parsed
                                // teamId. A null seasonId is passed through as is.
                                loadClubBaseInfo(teamId, info.getSeasonId());
                                clubTeamSeasonId.setData(info);
                            } else {
                                // A bean with all fields null is published instead of an error, so
                                // observers can tell "no season" apart from a failed request.
                                clubTeamSeasonId.setData(new ClubTeamSeasonIdBean());
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed "data" content is also reported as an empty bean, not as
                            // an error.
                            clubTeamSeasonId.setData(new ClubTeamSeasonIdBean());
                        }
                    } else {
                        clubTeamSeasonId.setData(new ClubTeamSeasonIdBean());
                    }
                } catch (Exception e) {
                    // Any other exception is routed to the error path as code -1 with an empty
                    // message. Examples are a body that is not a JSON object, or a throw from the
                    // chained call or from setData.
                    onFailed(-1, "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Network failures and the -1 parse path both end here, so observers see only the
                // code and message.
                clubTeamSeasonId.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Same parsing and chaining as loadClubTeamSeasonId, but it calls the country-team endpoint.
     * The result lands in the same clubTeamSeasonId and clubBasicsInfoBean streams.
     */
    public void loadCountryTeamSeasonId(String teamId) {
        onScopeStart(http.getCountryTeamSeasonId(teamId, new ScopeCallback<String>(ProfileClubVM.this) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (200 == jsonObject.optInt("code")) {
                        try {
                            String dataTarget = jsonObject.optString("data");
                            ClubTeamSeasonIdBean info = new Gson().fromJson(dataTarget, ClubTeamSeasonIdBean.class);
                            if (info != null) {
                                // Here too the base info is requested with the caller's teamId and
                                // the parsed season id.
                                loadClubBaseInfo(teamId, info.getSeasonId());
                                clubTeamSeasonId.setData(info);
                            } else {
                                clubTeamSeasonId.setData(new ClubTeamSeasonIdBean());
                            }
                        } catch (JsonSyntaxException e) {
                            clubTeamSeasonId.setData(new ClubTeamSeasonIdBean());
                        }
                    } else {
                        // A non-200 code publishes an empty bean rather than an error.
                        clubTeamSeasonId.setData(new ClubTeamSeasonIdBean());
                    }
                } catch (Exception e) {
                    // Parse failures become error code -1 with an empty message, the same as the
                    // club variant.
                    onFailed(-1, "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                clubTeamSeasonId.setError(errCode, errMsg);
            }
        }));
    }


    /**
     * Runs only after a season bean has parsed. It is the second step of both entry points, and it
     * publishes the typed response or the error directly, with no envelope handling.
     */
    private void loadClubBaseInfo(String clubId, String seasonId) {
        onScopeStart(http.getClubBasicsInfo(clubId, seasonId, new ScopeCallback<ClubBasicsInfoBean>(ProfileClubVM.this) {
            @Override
            public void onSuccess(ClubBasicsInfoBean data) {
                // Not reached when the season step published an empty bean, so clubBasicsInfoBean
                // can stay without a value in that case.
                clubBasicsInfoBean.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error message is forwarded as received, with no fallback text.
                clubBasicsInfoBean.setError(errCode, errMsg);
            }
        }));
    }
}
