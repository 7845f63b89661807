/*
 * Builds GET requests for team season ids, club basics and player statistics, plus a multipart
 * image upload, each against a path under its base URL. Every method wraps the RxHttp request with
 * getApi or getUploadApi and parses the body into the requested type. It subscribes the request
 * with the caller's ApiCallback through InforMationHttpApi.subscribe and returns the Disposable,
 * so the caller can cancel it.
 */
package com.galvarel.app.news.information.ui.profile.http;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.home.bean.FileDataBean;
import com.galvarel.app.news.information.ui.profile.data.ClubBasicsInfoBean;
import com.galvarel.app.news.information.ui.profile.data.DataSubTotalBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;

/**
 * Team profile requests (season ids, club basics) and the image upload used by expert authentication.
 */
public class ProfileHttp extends BaseHttpApi {

    /**
     * Endpoint paths appended to getBaseUrl(); also the keys of getApiMap.
     */
    private static final String CLUB_SEASON = "/qiutx-score/data/bank/team/club/season";
    private static final String COUNTRY_SEASON = "/qiutx-score/data/bank/team/country/season";
    private static final String PLAYER_DATA = "/qiutx-score/data/bank/player/data";
    private static final String CLUB_BASICS = "/qiutx-score/data/bank/team/club/basics";

    /**
     * Maps each endpoint path to a human-readable label. A new map is built on every call, so a
     * caller's changes don't reach other callers.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(CLUB_SEASON, "俱乐部当前赛季");
        map.put(COUNTRY_SEASON, "国家队当前赛季");
        map.put(CLUB_BASICS, "球队基本资料");
        map.put(PLAYER_DATA, "球员数据统计");
        return map;
    }

    public Disposable getClubTeamSeasonId(String teamId, ApiCallback<String> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + CLUB_SEASON)).add("teamId", teamId)
                .asResponse(String.class), callback);
    }

    public Disposable getCountryTeamSeasonId(String teamId, ApiCallback<String> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + COUNTRY_SEASON)).add("teamId", teamId)
                .asResponse(String.class), callback);
    }

    /**
     * clubId is sent under the query name teamId, together with seasonId, such as one returned by
     * getClubTeamSeasonId.
     */
    public Disposable getClubBasicsInfo(String clubId, String seasonId, ApiCallback<ClubBasicsInfoBean> callback) {
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + CLUB_BASICS)).add("teamId", clubId)
                .add("seasonId", seasonId).asResponse(ClubBasicsInfoBean.class), callback);
    }

    /** A player's statistics; type "0" all competitions, "1" leagues, "2" cups. */
    public Disposable getPlayerData(String playerId, String type, ApiCallback<List<DataSubTotalBean>> callback) {
        // asResponseList parses the data as a list of DataSubTotalBean rather than a single
        // object.
        return InforMationHttpApi.subscribe(getApi(RxHttp.get(getBaseUrl() + PLAYER_DATA)).add("playerId", playerId)
                .add("type", type).asResponseList(DataSubTotalBean.class), callback);
    }

    /** Multipart upload to the upload host, like the user avatar upload. */
    public Disposable uploadFile(File file, String type, ApiCallback<FileDataBean> callback) {
        // The _tt timestamp query makes each upload URL distinct; the form carries the file, the
        // logged-in uid and the type.
        return InforMationHttpApi.subscribe(getUploadApi(RxHttp.postForm(getUploadBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid())
                .add("type", type)
                .asResponse(FileDataBean.class), callback);
    }
}
