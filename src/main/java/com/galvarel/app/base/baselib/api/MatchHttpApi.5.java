package com.galvarel.app.base.baselib.api;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import com.galvarel.app.base.baselib.api.data.AttentionResultBean;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerCareerStat;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerInfo;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerMatch;
import com.galvarel.app.base.baselib.api.data.FootballPlayerAbility;
import com.galvarel.app.base.baselib.api.data.FootballPlayerTransferRecord;
import com.galvarel.app.base.baselib.api.data.LeagueInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.baselib.api.data.MatchLibSeasonResponse;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.api.data.MatchSearch;
import com.galvarel.app.base.baselib.api.data.RoundInfoResponse;
import com.galvarel.app.base.baselib.api.data.ScheduleMatch;
import com.galvarel.app.base.baselib.api.data.ScheduleMatchResponse;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.baselib.widget.drag.MatchLibGroup;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.baselib.R;
import com.rxjava.rxlife.RxLife;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import rxhttp.RxHttp;

/**
 * Each call is bound to the callback owner's lifecycle through RxLife and delivers its result on
 * the main thread. The returned Disposable can cancel it earlier. Errors of any kind are turned
 * into ErrorInfo and reported as a code and message through onFailed.
 */
public class MatchHttpApi extends BaseHttpApi {

   /**
    * Searches tournaments by key and fills each result's tint name with the key characters
    * coloured. The map runs before RxLife moves the result to the main thread.
    */
   public Disposable search(String key, ScopeCallback<List<MatchSearch>> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/followTournament/key")).
            add("key", key)
            .asResponseList(MatchSearch.class)
            .map(new Function<List<MatchSearch>, List<MatchSearch>>() {

               @Override
               public List<MatchSearch> apply(List<MatchSearch> matchLibBasketballSearches) throws Exception {
                  // With a null list or an empty key, the results are passed on without tint
                  // names.
                  if (matchLibBasketballSearches != null && !TextUtils.isEmpty(key)) {
                     //颜色高亮
                     for (MatchSearch entity : matchLibBasketballSearches) {
                        if (entity != null) {
                           String cnName = entity.getCnName();
                           // If highlighting throws, the plain Chinese name is used, so every
                           // non-null entry still gets a tint name.
                           try {
                              entity.setTintName(highlight(cnName, key));
                           } catch (Exception e) {
                              e.printStackTrace();
                              entity.setTintName(cnName);
                           }
                        }
                     }
                  }
                  return matchLibBasketballSearches;
               }
            })
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onSearchFailed(callback, new ErrorInfo(e)));
   }

   /**
    * Each request has its own failure helper of this shape. All of them forward the code and
    * message from ErrorInfo unchanged.
    */
   private static void onSearchFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   //————————————————————————————————————————————————————————————————>>>>>>>>>>>>>>>>>>>>>>>>>
   //球员数据
   public Disposable getBasketBallPlayerInfo(String playerId, boolean isBasketball, ScopeCallback<BasketBallPlayerInfo> callback) {
      // Soccer and basketball share BasketBallPlayerInfo as the response type; only the path
      // differs.
      return getApi(RxHttp.get(getBaseUrl() + (isBasketball ? "/qiutx-score/app/data/bank/basketball/player/detail"
            : "/qiutx-score/app/data/bank/soccer/player/detail"))
      ).add("playerId", playerId)
            .asResponse(BasketBallPlayerInfo.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onBasketBallPlayerInfoFailed(callback, new ErrorInfo(e)));
   }

   private static void onBasketBallPlayerInfoFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   public Disposable getFootballPlayerability(String playerId, ScopeCallback<FootballPlayerAbility> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/app/data/bank/soccer/player/ability"))
            .add("playerId", playerId)
            .asResponse(FootballPlayerAbility.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onFootballPlayerabilityFailed(callback, new ErrorInfo(e)));
   }

   private static void onFootballPlayerabilityFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   public Disposable getPlayerCarrerTimeSelect(String playerId, boolean isBasketBall, ScopeCallback<List<MatchLibTeamSeason>> callback) {
      // Returns the seasons offered in the player's recent-match time filter, for either sport.
      return getApi(RxHttp.get(getBaseUrl() + (isBasketBall ? "/qiutx-score/app/data/bank/basketball/player/recent/match/timeSelect" :
            "/qiutx-score/app/data/bank/soccer/player/recent/match/timeSelect")))
            .add("playerId", playerId)
            .asResponseList(MatchLibTeamSeason.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onPlayerCarrerTimeSelectFailed(callback, new ErrorInfo(e)));
   }

   private static void onPlayerCarrerTimeSelectFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   public Disposable getFootballPlayerTransfer(String playerId, ScopeCallback<FootballPlayerTransferRecord> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/app/data/bank/soccer/player/transfer"))
            .add("playerId", playerId)
            .asResponse(FootballPlayerTransferRecord.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onFootballPlayerTransferFailed(callback, new ErrorInfo(e)));
   }

   private static void onFootballPlayerTransferFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   public Disposable getBasketBallPlayerCareerStat(String playerId, boolean isBasketBall, int stageType, ScopeCallback<List<BasketBallPlayerCareerStat>> callback) {
      // The same stageType value is sent as "stageType" for basketball and as "tournamentType" for
      // soccer. The boolean argument to add decides whether the pair is included, so each request
      // carries exactly one of the two.
      return getApi(RxHttp.get(getBaseUrl() + (isBasketBall ? "/qiutx-score/app/data/bank/basketball/player/career/stat" :
            "/qiutx-score/app/data/bank/soccer/player/career/stat")))
            .add("playerId", playerId)
            .add("stageType", stageType, isBasketBall)
            .add("tournamentType", stageType, !isBasketBall)
            .asResponseList(BasketBallPlayerCareerStat.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onBasketBallPlayerCareerStatFailed(callback, new ErrorInfo(e)));
   }

   private static void onBasketBallPlayerCareerStatFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   public Disposable getBasketBallPlayerMatch(String playerId, String seasonIdArray, boolean isBasketBall, ScopeCallback<List<BasketBallPlayerMatch>> callback) {
      // seasonIdArray is passed through as one string, so the caller builds its format.
      return getApi(RxHttp.get(getBaseUrl() + (isBasketBall ? "/qiutx-score/app/data/bank/basketball/player/recent/match" :
            "/qiutx-score/app/data/bank/soccer/player/recent/match")))
            .add("playerId", playerId)
            .add("seasonIdArray", seasonIdArray)
            .asResponseList(BasketBallPlayerMatch.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onBasketBallPlayerMatchFailed(callback, new ErrorInfo(e)));
   }

   private static void onBasketBallPlayerMatchFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }
   //————————————————————————————————————————————————————————————————>>>>>>>>>>>>>>>>>>>>>>>>>

   private static SpannableStringBuilder highlight(String text, String target) {
      // Highlights every character of the key on its own, not the key as one substring, ignoring
      // case. For text "Abba" and key "ab" the set holds "A" and "B", so all four characters get
      // the colour. Empty text gives an empty builder, and an empty key gives the text with no
      // spans.
      if (TextUtils.isEmpty(text)) {
         return new SpannableStringBuilder();
      }
      SpannableStringBuilder spannable = new SpannableStringBuilder(text);
      if (TextUtils.isEmpty(target)) {
         return spannable;
      }
      char[] chars = target.toCharArray();//把字符串转换为字符数组
      // The set holds each key character once in upper case, so "aA" runs a single pattern instead
      // of two.
      HashSet<String> hashSet = new HashSet<>();
      for (int i = 0; i < chars.length; i++) {//遍历字符数组
         // Upper-casing one char can give more than one char, as 'ß' gives "SS". That character
         // then matches only as the whole sequence.
         hashSet.add(("" + chars[i]).toUpperCase());
      }
      for (String temp : hashSet) {
         // Pattern.quote makes characters such as '.', '(' or '*' in the key match literally
         // rather than as regex syntax. (?i) restores case-insensitive matching after the
         // upper-casing above.
         temp = "(?i)" + Pattern.quote(temp);
         Pattern p = Pattern.compile(temp);
         Matcher m = p.matcher(text);
         // Matches from different key characters never overlap, because each pattern is a single
         // literal. Every hit gets its own span.
         while (m.find()) {
            try {
               // A failure on one span is only logged, so the remaining matches are still
               // coloured.
               CharacterStyle span = new ForegroundColorSpan(AppUtils.getColor(R.color.color_67B6FF));
               spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      return spannable;
   }

   /**
    * <p>
    * 比赛库获取所有赛事
    */
   public Disposable getMatchLib(String type, String sportId, ScopeCallback<List<MatchLibGroup>> callback) {
      // The type argument is sent under the "continent" parameter.
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/followTournament/all"))
            .add("continent", type)
            .add("sportId", sportId)
            .asResponseList(MatchLibGroup.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onMatchLibFailed(callback, new ErrorInfo(e)));
   }

   private static void onMatchLibFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 比赛库获取所有赛事
    */
   public Disposable getMatchTournamentList(int sportId, String type, ScopeCallback<List<MatchLibGroup>> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/dqiu-esport-score/data/api/v1/game/tournament/data/list"))
            .add("sportId", sportId)
            .add("type", type)
            .asResponseList(MatchLibGroup.class)
            .map(list -> {
               if (null != list && !list.isEmpty()) {
                  List<MatchLibGroup> esportList = new ArrayList<>();
                  for (MatchLibGroup temp : list) {
                     temp.isESport = true;
                     esportList.add(temp);
                  }
                  return esportList;
               } else {
                  return list;
               }
            })
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onMatchTournamentListFailed(callback, new ErrorInfo(e)));
   }

   private static void onMatchTournamentListFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 比赛库获取关注的赛事
    */
   public Disposable getMatchLibFollow(String userId, ScopeCallback<List<MatchLib>> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/followTournament/list"))
            .add("userId", userId)
            .asResponseList(MatchLib.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onMatchLibFollowFailed(callback, new ErrorInfo(e)));
   }

   private static void onMatchLibFollowFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 比赛库获取最近赛事
    */
   public Disposable getMatchLibNearMatch(String sportId, ScopeCallback<List<MatchLib>> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/recentTournament/list"))
            .add("sportId", sportId)
            .asResponseList(MatchLib.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onMatchLibNearMatchFailed(callback, new ErrorInfo(e)));
   }

   private static void onMatchLibNearMatchFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 比赛库设置关注
    */
   public Disposable saveMatchLibFollow(String userId, JSONArray list, ScopeCallback<String> callback) {
      // userId and the JSON array of tournaments are sent together as one JSON body.
      return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/v10/followTournament/set"))
            .add("userId", userId)
            .add("list", list)
            .asResponse(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onSaveMatchLibFollowFailed(callback, new ErrorInfo(e)));
   }

   private static void onSaveMatchLibFollowFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 获取最佳排行榜球队列表
    */
   public Disposable getMatchLibArchiveList(int type, int sportType, ScopeCallback<List<TeamArchive>> callback) {
      // type and sportType pick which best-ranking team list is returned.
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/bestStat/type"))
            .add("type", type)
            .add("sportType", sportType)
            .asResponseList(TeamArchive.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onMatchLibArchiveListFailed(callback, new ErrorInfo(e)));
   }

   private static void onMatchLibArchiveListFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 获取最佳排行榜
    */
   public Disposable getMatchLibBestList(String seasonId, int statType, int sportType, int type, ScopeCallback<List<MatchLibBest>> callback) {
      // Page and limit are fixed, so only the first 50 entries of the ranking are ever requested.
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/bestStat"))
            .add("seasonId", seasonId)
            .add("statType", statType)
            .add("sportType", sportType)
            .add("type", type)
            .add("page", 1)
            .add("limit", 50)
            .asResponseList(MatchLibBest.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onMatchLibBestListFailed(callback, new ErrorInfo(e)));
   }

   private static void onMatchLibBestListFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 获取联赛赛季列表
    */
   public Disposable getSeasonList(String leagueId, ScopeCallback<MatchLibSeasonResponse> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/league/seasons"))
            .add("leagueId", leagueId)
            .asResponse(MatchLibSeasonResponse.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onSeasonListFailed(callback, new ErrorInfo(e)));
   }

   private static void onSeasonListFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 获取联赛详情
    */
   public Disposable getLeagueDetail(String leagueId, String userId, ScopeCallback<LeagueInfo> callback) {
      // userId is sent along with the league id, so the league info can reflect that user.
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/league/info"))
            .add("leagueId", leagueId)
            .add("userId", userId)
            .asResponse(LeagueInfo.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onLeagueDetailFailed(callback, new ErrorInfo(e)));
   }

   private static void onLeagueDetailFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 获取轮次列表
    */
   public Disposable getRoundList(String seasonId, int sportType, ScopeCallback<RoundInfoResponse> callback) {
      // sportType 1 is soccer and 2 is basketball. Any other value leaves the path empty, and the
      // request goes to the base URL alone.
      String url = "";
      if (sportType == 1) {
         url = "/qiutx-score/data/bank/soccer/schedule/round/select";
      } else if (sportType == 2) {
         url = "/qiutx-score/data/bank/basketball/schedule/round/select";
      }
      return getApi(RxHttp.get(getBaseUrl() + url))
            .add("seasonId", seasonId)
            .asResponse(RoundInfoResponse.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onRoundListFailed(callback, new ErrorInfo(e)));
   }

   private static void onRoundListFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 获取赛事赛程列表
    */
   public Disposable getScheduleMatchList(String seasonId, String groupId, String round, String bo, int sportType, ScopeCallback<ScheduleMatchResponse> callback) {
      // Only sportType 1 picks the soccer path. Every other value, not just 2, goes to basketball.
      String url;
      if (sportType == 1) {
         url = "/qiutx-score/data/bank/soccer/schedule/round/detail";
      } else {
         url = "/qiutx-score/data/bank/basketball/schedule/round/detail";
      }
      return getApi(RxHttp.get(getBaseUrl() + url))
            .add("seasonId", seasonId)
            .add("bo", bo)
            .add("groupId", groupId)
            .add("round", round)
            .asResponse(ScheduleMatchResponse.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(new Consumer<ScheduleMatchResponse>() {
               @Override
               public void accept(ScheduleMatchResponse scheduleMatchResponse) throws Exception {
                  // getMatches() must not be null. An exception thrown in this consumer is routed
                  // by RxJava to the error consumer, so it reaches onFailed instead of onSuccess.
                  for (int i = 0; i < scheduleMatchResponse.getMatches().size(); i++) {
                     ScheduleMatch scheduleMatch = scheduleMatchResponse.getMatches().get(i);
                     // Both handicap strings are rewritten through YaPanTransformation before the
                     // callback runs, so callers only see the transformed values.
                     scheduleMatch.setAsiaRateStr(YaPanTransformation.getValue(scheduleMatch.getAsiaRateStr()));
                     scheduleMatch.setAsiaRate2ndStr(YaPanTransformation.getValue(scheduleMatch.getAsiaRate2ndStr()));
                  }
                  callback.onSuccess(scheduleMatchResponse);
               }
            }, e -> onScheduleMatchListFailed(callback, new ErrorInfo(e)));
   }

   private static void onScheduleMatchListFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 添加热门联赛关注
    */
   public Disposable addLeagueAttention(String leagueId, String userId, int sportType, ScopeCallback<AttentionResultBean> callback) {
      // The league id is sent as "tournamentId". This must match the removal call below so that
      // the two undo each other.
      return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/add/follow/hot/tournament"))
            .add("tournamentId", leagueId)
            .add("userId", userId)
            .add("sportType", sportType)
            .asResponse(AttentionResultBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onAddLeagueAttentionFailed(callback, new ErrorInfo(e)));
   }

   private static void onAddLeagueAttentionFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   /**
    * <p>
    * 取消关注热门联赛
    */
   public Disposable removeLeagueAttention(String leagueId, String userId, int sportType, ScopeCallback<AttentionResultBean> callback) {
      // Uses the same parameters as addLeagueAttention, so a pair of calls with equal arguments
      // targets the same follow entry.
      return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/remove/follow/hot/tournament"))
            .add("tournamentId", leagueId)
            .add("userId", userId)
            .add("sportType", sportType)
            .asResponse(AttentionResultBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onRemoveLeagueAttentionFailed(callback, new ErrorInfo(e)));
   }

   private static void onRemoveLeagueAttentionFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

}
