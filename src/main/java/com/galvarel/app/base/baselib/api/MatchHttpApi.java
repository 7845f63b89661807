/*
 * Builds and sends the app's score-service HTTP requests for matches, leagues, teams, players,
 * odds and search, and passes the parsed results to caller callbacks. Each public method forms a
 * URL from a base URL and a fixed path, adds query or JSON parameters, and parses the response
 * into a bean, a list or a raw string. Some methods first reshape the result in a map step, and
 * then call onSuccess or onFailed on the callback. Most subscriptions go through RxLife bound to
 * the callback's owner, so results arrive on the main thread; a few choose their schedulers
 * explicitly or none at all. Follow flags, odds strings and a static sport type on LiveHttpApi are
 * updated along the way, and the instance Gson is shared by the tennis parsers.
 */
package com.galvarel.app.base.baselib.api;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import androidx.collection.SimpleArrayMap;
import capture.utils.SchedulersUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.anchor.MatchAnchorGroup;
import com.galvarel.app.base.baselib.api.data.AttentionResultBean;
import com.galvarel.app.base.baselib.api.data.BasketBallExendBean;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerCareerStat;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerInfo;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerMatch;
import com.galvarel.app.base.baselib.api.data.BasketballPlayerStatBean;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionChart;
import com.galvarel.app.base.baselib.api.data.BasketballScoreDiff;
import com.galvarel.app.base.baselib.api.data.FifaRankData;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgress;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgressBarBean;
import com.galvarel.app.base.baselib.api.data.FootballPlayerAbility;
import com.galvarel.app.base.baselib.api.data.FootballPlayerListBean;
import com.galvarel.app.base.baselib.api.data.FootballPlayerTransferRecord;
import com.galvarel.app.base.baselib.api.data.FootballPromotionChart;
import com.galvarel.app.base.baselib.api.data.HotScoreBottomData;
import com.galvarel.app.base.baselib.api.data.IntegralAppendInfo;
import com.galvarel.app.base.baselib.api.data.IntegralTabBean;
import com.galvarel.app.base.baselib.api.data.LeagueInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.baselib.api.data.MatchLibData;
import com.galvarel.app.base.baselib.api.data.MatchLibDataTab;
import com.galvarel.app.base.baselib.api.data.MatchLibInfo;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoBarStat;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStat;
import com.galvarel.app.base.baselib.api.data.MatchLibRankData;
import com.galvarel.app.base.baselib.api.data.MatchLibSeasonResponse;
import com.galvarel.app.base.baselib.api.data.MatchLibTeamSeason;
import com.galvarel.app.base.baselib.api.data.MatchLineup;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.api.data.MatchPhraseEventBean;
import com.galvarel.app.base.baselib.api.data.MatchPlanBean;
import com.galvarel.app.base.baselib.api.data.MatchSearch;
import com.galvarel.app.base.baselib.api.data.MatchTipsBean;
import com.galvarel.app.base.baselib.api.data.RoundInfoResponse;
import com.galvarel.app.base.baselib.api.data.ScheduleMatch;
import com.galvarel.app.base.baselib.api.data.ScheduleMatchResponse;
import com.galvarel.app.base.baselib.api.data.ScoreBasketballData;
import com.galvarel.app.base.baselib.api.data.ScoreData;
import com.galvarel.app.base.baselib.api.data.SeasonStageGroup;
import com.galvarel.app.base.baselib.api.data.SelectItem;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyDigital;
import com.galvarel.app.base.baselib.api.data.SoccerSurveyInfo;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.base.baselib.api.data.TennisMatchEventBean;
import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.baselib.api.entity.AnalysisFbHistory;
import com.galvarel.app.base.baselib.api.entity.AnalysisHistory;
import com.galvarel.app.base.baselib.api.entity.BaseGoalInfo;
import com.galvarel.app.base.baselib.api.entity.BasketFenChaBean;
import com.galvarel.app.base.baselib.api.entity.Bodan;
import com.galvarel.app.base.baselib.api.entity.ComitBookBean;
import com.galvarel.app.base.baselib.api.entity.ComitBookReqBody;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.base.baselib.api.entity.CusResDataBean;
import com.galvarel.app.base.baselib.api.entity.Distribution;
import com.galvarel.app.base.baselib.api.entity.HotSchedule;
import com.galvarel.app.base.baselib.api.entity.LeaguePointGroup;
import com.galvarel.app.base.baselib.api.entity.MatchTeamInfo;
import com.galvarel.app.base.baselib.api.entity.RecentHistory;
import com.galvarel.app.base.baselib.api.entity.SingleScoreBean;
import com.galvarel.app.base.baselib.api.entity.TennisMatchStatisticsBean;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.match.SearchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.entity.MatchListItemEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchListItemRepository;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.baselib.widget.drag.MatchLibGroup;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.callback.Action1;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.FootballCoachInfo;
import com.galvarel.app.base.common.data.bean.FootballJudgeInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfo;
import com.galvarel.app.base.common.data.bean.FootballPlayerInfoDetail;
import com.galvarel.app.base.common.im.entity.BaseballAllScore;
import com.galvarel.app.base.common.im.entity.BasketballScore;
import com.galvarel.app.base.common.im.entity.BasketballStatic;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.im.entity.FootballStatisticsSoccer;
import com.galvarel.app.base.common.im.entity.TennisMatchScore;
import com.galvarel.app.base.common.im.entity.TennisStat;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.vm.LiveSearchNewsHandler;
import com.galvarel.app.base.material.entity.BarInfo;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.base.score.data.CompanyMatchOdd;
import com.galvarel.app.base.score.data.FilterConfig;
import com.galvarel.app.base.score.data.FilterOddsAllBean;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.score.data.IndexHistoryData;
import com.galvarel.app.base.score.data.IndexHistoryItem;
import com.galvarel.app.base.score.data.IndexHistoryTotal;
import com.galvarel.app.base.score.data.MatchCountryResponse;
import com.galvarel.app.base.score.data.MatchDetailBallRankBeanItemBean;
import com.galvarel.app.base.score.data.MatchDetailShooterRankBean;
import com.galvarel.app.base.score.data.MatchEventFilterResponse;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.data.QueryOddsBookBeen;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.baselib.R;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import rxhttp.RxHttp;

/**
 * Endpoint path constants used for match, league, team and player requests,
 * plus the shared Gson instance.
 */
public class MatchHttpApi extends BaseHttpApi {

    /**
     * Path prefix for the score service. The constants below concatenate it, but most request
     * methods spell the same paths as string literals, so editing a constant here does not change
     * the URL those methods call.
     */
    static final String PREFIX = "/qiutx-score";

    /**
     * Odds filter search path; getOddsFilter requests a literal copy of it with status, date and
     * bookId.
     */
    public static final String API_ODDS_FILTER_SEARCH = PREFIX + "/v2/odds/filter/search";
    //赔率
    public static final String API_GET_FB_INDEX=PREFIX+"/v5/odds/getOdds";
    //赔率明细
    public static final String API_GET_FB_INDEX_DETAIL=PREFIX+"/v5/odds/getOddsLog";
    // 获取我的开盘列表
    public static final String API_GET_FB_INDEX_MY_BOOK = PREFIX + "/query/user/book";
    // 获取更多的列表
    public static final String API_GET_FB_INDEX_MORE_COMPANY = PREFIX + "/query/my/book";
    // 更新用户订阅的盘口
    public static final String API_GET_FB_INDEX_MORE_COMIT_BOOK = PREFIX + "/update/user/book";
    // 重置用户订阅的盘口
    public static final String API_GET_FB_INDEX_RESET_MY_BOOK = PREFIX + "/reset/user/book";
    /**
     * Football team-record paths: recent records, head-to-head and upcoming fixtures. The
     * head-to-head path is also requested by getBBHistory, which parses the same route into a
     * basketball-side bean.
     */
    public static final String API_GET_FB_RECENT_MATCH = PREFIX + "/v4/team/recentRecords";
    public static final String API_GET_FB_HISTORY_MATCH = PREFIX + "/v4/team/hostAndGuest";
    public static final String API_GET_FB_FEATURE_MATCH = PREFIX + "/v4/team/uncoming3";
    /**
     * League standing path for football; the basketball variant adds a /basketball suffix to the
     * same route and is read by getBBRank.
     */
    public static final String API_GET_FB_LEAGUE_POINT = PREFIX + "/v8/queryMatchLeagueRank";

    //字典接口
    public static final String INFO_INDEX_LABLE_LIST_LETTER = PREFIX + "/lable/list/letter";

    /**
     * Football analysis paths read by getFBDistribution, getFBGoalNum, getFBHostScoreTopData and
     * getFBTrends. The odd-trend path is also fetched as a raw string by getPLMath.
     */
    public static final String API_GET_FB_GOAL_DISTRIBUTION = PREFIX + "/v9/queryGoalStat";
    public static final String API_GET_FB_GOAL_NUM = PREFIX + "/v10/queryGoalStatRate";
    public static final String API_GET_FB_BO_DAN = PREFIX + "/v9/queryCorrectScoreStat";
    public static final String API_GET_FB_TREND_MATCH = PREFIX + "/v9/queryMatchOddTrend";
    public static final String API_GET_FB_GOAL_CCRNER = PREFIX + "/v9/queryCornerKicksRate";
    /**
     * Best-stat path for the bottom block of the hot score view, requested by
     * getHotScoreBottomList with a caller-built query map.
     */
    public static final String API_GET_FB_HOT_SCORE_BOTTOM = PREFIX + "/v10/match/bestStat";

    /**
     * Basketball analysis paths for recent records, standings, per-quarter statistics and
     * point-gap statistics.
     */
    public static final String API_GET_BB_RECENT_MATCH = PREFIX + "/v4/team/recentRecords/basketball";
    public static final String API_GET_BB_LEAGUE_POINT = PREFIX + "/v8/queryMatchLeagueRank/basketball";
    public static final String API_GET_BB_SINGLE_SCORE = PREFIX + "/v10/match/quarterStat";
    /**
     * Private, unlike the basketball paths next to it; getBasketFenChaData requests the same path
     * as a literal.
     */
    private static final String API_GET_BB_FEN_CHA = PREFIX + "/v10/match/gapStat";

    /**
     * Public and not final, so it can be reassigned at runtime. getFootballDataTracking reads it
     * on every call, so a new value changes that request's URL in both of its branches.
     */
    public static String MATCH_DATA_TRACKING = PREFIX + "/app/teams/continuous/statics/group";
    //关注赛事相关接口
    //添加赛事关注
    private static final String URL_MATCH_LIB_ADD_LEAGUE_ATTENTION = PREFIX + "/add/follow/hot/tournament";
    //删除关注
    private static final String URL_MATCH_LIB_REMOVE_LEAGUE_ATTENTION = PREFIX + "/remove/follow/hot/tournament";
    // 直播页面接口START
    // 手机直播接口
    private static final String MATCH_ANCHOR_INFO_LIST = "/anonymous/app/match/live";

    // 电竞锚点
    private static final String ESPORT_MATCH_ANCHOR_INFO_LIST = "/anonymous/app/esport/match/live";

    /**
     * 关注赛事列表
     */
    public static final String URL_MATCH_LIB_FOLLOW_LIST = PREFIX + "/v10/followTournament/list";
    /**
     * Hot keyword and keyword search paths for followed tournaments, used by getHotSearchKey and
     * search.
     */
    public static final String URL_HOT_SEARCH = PREFIX + "/v10/followTournament/hot";
    public static final String URL_KEY_SEARCH = PREFIX + "/v10/followTournament/key";
    /**
     * 保存关注列表
     */
    public static final String URL_MATCH_LIB_SAVE_FOLLOW_LIST = PREFIX + "/v10/followTournament/set";
    /**
     * 赛事库列表
     */
    public static final String URL_MATCH_LIB_LIST = PREFIX + "/v10/followTournament/all";
    /**
     * 最近赛事列表
     */
    public static final String URL_MATCH_LIB_NEAR_LIST = PREFIX + "/recentTournament/list";
    /**
     * 赛事详情
     */
    private static final String URL_MATCH_LIB_INFO = PREFIX + "/V10/survey/info";
    /**
     * 赛事简介
     */
    private static final String URL_MATCH_LIB_INFO_STAT = PREFIX + "/V10/survey/stat";
    /**
     * League detail path requested by getLeagueDetail with leagueId and userId.
     */
    private static final String URL_MATCH_LIB_SEASON_DETAIL = PREFIX + "/v9/league/info";

    /**
     * 赛事斩获榜
     */
    private static final String URL_MATCH_LIB_BEST_LIST = PREFIX + "/v10/bestStat";

    /**
     * 赛季前瞻
     */
    private static final String URL_MATCH_LIB_SEASON_SURVEY_BEST = PREFIX + "/V10/survey/best";
    /**
     * 赛季赛果榜
     */
    private static final String URL_MATCH_LIB_DATA_TAB = PREFIX + "/v10/dataStat/type";
    /**
     * Data-stat paths. getMatchDataTab and getMatchDataList request the data/bank pair (TAB2 and
     * LIST2), not the v10 and v11 pair.
     */
    private static final String URL_MATCH_LIB_DATA_LIST = PREFIX + "/v11/dataStat";
    private static final String URL_MATCH_LIB_DATA_TAB2 = PREFIX + "/data/bank/soccer/data/type";
    private static final String URL_MATCH_LIB_DATA_LIST2 = PREFIX + "/data/bank/soccer/data/stat";

    /**
     * E-sport tournament list path. It sits under a different service root and does not start with
     * PREFIX; getMatchTournamentList requests it.
     */
    public static final String URL_MATCH_TOURNAMENT_DATA_LIST = "/dqiu-esport-score/data/api/v1/game/tournament/data/list";

    /**
     * Team player statistics for a season; the WithMatchId variant is keyed by a match instead.
     * getPlayerListThisSeason uses the season one.
     */
    public static final String URL_MATCH_FOOTBALL_THIS_SEASON = PREFIX + "/v9/queryTeamSeasonStat4List";
    public static final String URL_MATCH_FOOTBALL_THIS_MATCH = PREFIX + "/v9/queryTeamSeasonStat4ListWithMatchId";

    /**
     * Best-stat type list path, read by getMatchLibArchiveList with type and sportType.
     */
    private static final String URL_MATCH_LIB_ARCHIVE_LIST = PREFIX + "/v10/bestStat/type";

    /**
     * 排行 获取 tabs 接口
     */
    private static final String GET_INTEGRAL_TABS = PREFIX + "/data/bank/soccer/integral/seasonStage";

    /**
     * 排行 获取积分榜、射手榜、升降级图表
     */
    private static final String GET_INTEGRAL_CURRENT_TAB_DATA_LIST = PREFIX + "/data/bank/soccer/integral/integralRank";
    /**
     * Promotion chart path for football standings, requested by getIntegralPromotionDataList with
     * groupId and seasonId.
     */
    private static final String GET_INTEGRAL_PROMOTION_LIST = PREFIX + "/data/bank/soccer/integral/promotionChart";
    /**
     * 菲法排行 获取右边 选项
     */
    private static final String URL_MATCH_LIB_Rank_extend = PREFIX + "/data/bank/soccer/season/extend";
    /**
     * 篮球排行 获取右边 选项
     */
    private static final String URL_MATCH_LIB_basketball_extend = PREFIX + "/data/bank/basketball/season/extend";
    /**
     * Same path as URL_MATCH_LIB_Rank_extend. getIntegralCurrentTabData(long, ...) and
     * getRankExtend both hit it but parse the body into different bean types.
     */
    private static final String GET_INTEGRAL_CURRENT_TAB_APPEND_INFO = PREFIX + "/data/bank/soccer/season/extend";
    /**
     * 菲法排行
     */
    private static final String URL_MATCH_LIB_Rank_Fifa = PREFIX + "/data/bank/soccer/info/fifaRank";
    /**
     * 身价排行
     */
    private static final String URL_MATCH_LIB_Rank_Player = PREFIX + "/data/bank/soccer/info/valueRank";

    /**
     * 活动排行 -- clubTab 获取
     */

    private static final String URL_MATCH_LIB_Activity_Rank_Select = PREFIX + "/data/bank/soccer/worldRank/clubRank/select";

    /**
     * 活动排行 -- 俱乐部排行
     */

    private static final String URL_MATCH_LIB_Activity_Rank_Club = PREFIX + "/data/bank/soccer/worldRank/clubRank";
    /**
     * 活动排行 -- 国家排行
     * 足球
     */
    private static final String URL_MATCH_LIB_Activity_Rank_Country_Football = PREFIX + "/data/bank/soccer/worldRank/countryRank";
    /**
     * 活动排行 -- 国家排行
     * 篮球
     */
    private static final String URL_MATCH_LIB_Activity_Rank_Country_baskiball = PREFIX + "/data/bank/basketball/worldRank/countryRank";

    /**
     * 赛程 -- 选择赛程
     */
    private static final String URL_MATCH_LIB_ROUND_LIST = PREFIX + "/data/bank/soccer/schedule/round/select";
    /**
     * Basketball round selector. getRoundList picks between this and the football selector by
     * sportType.
     */
    private static final String URL_MATCH_LIB_ROUND_LIST_BASKETBALL=PREFIX + "/data/bank/basketball/schedule/round/select";
    /**
     * 赛程 -- 赛程查询
     */
    private static final String URL_SCHEDULE_MATCH_LIST = PREFIX + "/data/bank/soccer/schedule/round/detail";
    /**
     * Basketball round detail. getScheduleMatchList uses it for every sportType other than 1.
     */
    private static final String URL_SCHEDULE_MATCH_LIST_Basketball = PREFIX + "/data/bank/basketball/schedule/round/detail";
    /**
     * 日/周榜单
     */
    public static final String BASKETBALL_BANK_BEST = PREFIX + "/data/bank/basketball/best/type";
    /**
     * 赛季斩获榜
     */
    public static final String FOOTBALL_BANK_BEST = PREFIX + "/data/bank/soccer/best/type/new";
    /**
     * 赛季赛果榜 TAB
     * 比赛事件类型选择器
     */
    public static final String FOOTBALL_STAT_BEST = PREFIX + "/data/bank/soccer/best/stat/new";

    /**
     * Basketball season best-stat path used by getBasketballStatBest with type, seasonId and
     * statType.
     */
    public static final String BASKETBALL_STAT_BEST = PREFIX + "/data/bank/basketball/best/stat";


    /**
     * 赛程 -- 比分API
     */
    public static final String MATCH_LIST_STATIC_INFO = PREFIX + "/v1/app/match/list/info";
    /**
     * Match list paths split by concern: static info, odds, extended data and period scores.
     */
    public static final String MATCH_LIST_ODDS = PREFIX + "/v1/app/match/list/odds";
    public static final String MATCH_LIST_EXTENDS = PREFIX + "/v1/app/match/list/extends";
    public static final String MATCH_LIST_PERIOD = PREFIX + "/v1/app/match/list/period";
    /**
     * Followed-match events path for the match list.
     */
    public static final String MATCH_LIST_FOLLOW_EVENTS = PREFIX + "/v1/app/match/follow/events";

    /**
     * Odds company list. queryOddsBook fetches it and caches the JSON in shared preferences under
     * a fixed key.
     */
    public static final String MATCH_QUERY_ODDS_BOOK = PREFIX + "/v9/queryOddsBook";
    /**
     * Odds of one company for one match, requested by getBookDataById with bookId and matchId.
     */
    public static final String MATCH_ODD_BY_BOOK = PREFIX + "/v5/odds/match-id/book-id";
    //网球对战统计
    public static final String MATCH_TENNIS_STATICS = PREFIX + "/match/contrast/tennis/statics";
    //赛程 -- 赛事筛选
    private static final String MATCH_FILTER_TAB = PREFIX + "/v9/filter";

    //足球投注情况
    private static final String MATCH_INDEX_HISTORY_BET = PREFIX + "/v10/historySameOdd";
    /**
     * Summary path for the same-odds history, requested by getIndexHistoryAll with matchId, bookId
     * and type.
     */
    private static final String MATCH_INDEX_HISTORY_BET_TATOL = PREFIX + "/v10/historySameOdd/info";

    /*******************************FootBall******************************************/
    //终端赛事统计
    private static final String MATCH_PHRASEvent = PREFIX + "/v1/match/event/prase";
    /**
     * Match text-live paths: v7 feeds getMatchPhrase, v8 feeds getMatchPhraseV8, and the increment
     * path feeds getMatchPhraseIncrease. The event path above is the fallback used when v7 or v8
     * returns nothing.
     */
    private static final String MATCH_PHRASE = PREFIX + "/v7/queryMatchPhrase";
    private static final String MATCH_PHRASE_V8 = PREFIX + "/v8/queryMatchPhrase";
    private static final String MATCH_PHRASE_INCREASE = PREFIX + "/v1/increment/queryMatchPhrase";
    //足球比赛事件
    private static final String MATCH_EVENT_ALL = PREFIX + "/soccer/match/events";
    //赛事进度条
    private static final String MATCH_EVENT_PROGRESS_BAR = PREFIX + "/v8/queryMatchEventProgressBar";
    /**
     * Progress bar path v9. getMatchEventProgressBar requests the v8 one and
     * getMatchEventProgressBar1 requests the trend chart path.
     */
    private static final String MATCH_EVENT_PROGRESS_BAR_1 = PREFIX + "/v9/queryMatchEventProgressBar";
    //赛事图表
    private static final String MATCH_EVENT_PROGRESS_BAR_2 = PREFIX + "/app/soccer/match/trendChart";
    //足球阵容
    private static final String MATCH_LINE_UP = PREFIX + "/soccer/match/lineup/new";
    //对战统计
    private static final String MATCH_CONTRAST_SOCCER = PREFIX + "/v5/match/contrast/soccer";
    /**
     * Contrast paths for basketball and tennis. getMatchTennisContrast requests the v6 tennis stat
     * path, while getApiMap labels the v5 one.
     */
    private static final String MATCH_BASKETBALL_CONTRAST = PREFIX + "/v6/match/contrast/basketball";
    private static final String MATCH_TENNIS_CONTRAST = PREFIX + "/v5/match/contrast/tennis/stat";
    private static final String MATCH_TENNIS_CONTRAST6 = PREFIX + "/v6/match/contrast/tennis/stat";
    private static final String MATCH_TENNIS_SCORE = PREFIX + "/v5/match/contrast/tennis";
    /**
     * Baseball score path read by getMatchBaseballScore with a matchId.
     */
    private static final String MATCH_BASEBALL_SCORE = PREFIX + "/v5/match/baseball/score";
    //分析--篮球单场赛况||统计
    private static final String MATCH_BASKETBALL_PLAYER_STAT = PREFIX + "/v7/queryBasketballPlayerStat";
    private static final String MATCH_BASKETBALL_TEAM_STAT = PREFIX + "/v7/queryBasketballTeamStat";
    /**
     * Per-player detail statistics for one team in a match, read by getBasketballTeamStatDetail
     * together with an aggr flag.
     */
    private static final String MATCH_BASKETBALL_TEAM_STAT_DETAIL = PREFIX + "/v9/info/match/player/stat/detail";

    private static final String MATCH_DETAIL_SCHEDULE_ROUND = PREFIX + "/v4/league/round";

    private static final String MATCH_TENNIS_EVENT = PREFIX + "/match/tennis/event";
    /**
     * Match info path. getMatchPlayInfo and getMatchPlayPlaceInfo both request it with id and
     * userId.
     */
    public static final String MATCH_PLAY = PREFIX + "/v5/match/match";

    //FIFA赛事|CBA赛事|排行
    private static final String MATCH_COUNTRY_LIST = PREFIX + "/v4/league/getLeagueByCountry";
    /**
     * Country list path for the event filter, used by getMatchEventFilterCountryResult.
     */
    private static final String MATCH_COUNTRY_FILTER_LIST = PREFIX + "/v2/queryCountryLeft";
    private static final String MATCH_LEAGUE_COUNTRY_LIST = PREFIX + "/v4/league/getLeagueAndCountry";

    /**
     * Season list path; getSeasonList parses it into MatchLibSeasonResponse.
     */
    private static final String MATCH_SEASONS_LIST = PREFIX + "/v4/league/seasons";

    /**
     * Team standing path shared by getIntegralList, which adds a type, and scoreBoardList, which
     * sends only seasonId.
     */
    private static final String SCORE_BOARD_LIST = PREFIX + "/v4/league/teamRank";
    /**
     * Paged player and team ranking paths, used by getPlayerShooterRank and getPlayerBallRank.
     */
    private static final String MATCH_PLAYER_SHOOTER_RANK = PREFIX + "/v5/player/shooterRank";
    private static final String MATCH_PLAYER_BALL_RANK = PREFIX + "/v6/match/queryTeamRank";
    /**
     * Tournament list for the event filter, used by getMatchEventFilterTournamentMatchResult.
     */
    private static final String MATCH_TOURNAMENT_MATCH = PREFIX + "/v9/tournamentMatch/getAll";

    private static final String MATCH_SEARCH_LEAGUE_AND_COUNTRY = PREFIX + "/v4/league/queryLeagueAndCountry";

    /**
     * Football season survey paths for digital statistics, schedule and info, read by
     * getMatchData, getMatchPlanList and getMatchZiLiao.
     */
    private static final String FootBall_HomePage_GaiKuang_MatchData = PREFIX + "/data/bank/soccer/survey/digital";
    private static final String FootBall_HomePage_GaiKuang_MatchList = PREFIX + "/data/bank/soccer/survey/schedule";
    private static final String FootBall_HomePage_GaiKuang_Match_ZiLiao = PREFIX + "/data/bank/soccer/survey/info";
    //============================basketball start============================================================
    private static final String BASKETBALL_HOMEPAGE_DIGITAL = PREFIX + "/data/bank/basketball/survey/digital";
    /**
     * Basketball season survey paths paired with the football ones. The basketball schedule
     * request is the only survey call here that marks booked matches before delivery.
     */
    private static final String BASKETBALL_HOMEPAGE_MATCH_INFO = PREFIX + "/data/bank/basketball/survey/info";
    private static final String BASKETBALL_HOMEPAGE_SCHEDULE_MATCH = PREFIX + "/data/bank/basketball/survey/schedule";
    /**
     * Basketball ranking paths for stage tabs, the promotion chart and team standings.
     */
    public static final String BASKETBALL_RANK_SEASONSTAGE = PREFIX + "/data/bank/basketball/rank/seasonStage";
    public static final String BASKETBALL_RANK_PROMOTION_CHART = PREFIX + "/data/bank/basketball/rank/promotionChart";
    public static final String BASKETBALL_TEAM_RANK = PREFIX + "/data/bank/basketball/team/rank";
    //============================basketball end============================================================
    //==========================football start==============================================================
    public static final String DATA_FOOTBALL_PLAYER_INFO = PREFIX + "/app/data/bank/soccer/player/detail";
    /**
     * Football player ability path read by getFootballPlayerability.
     */
    public static final String DATA_FOOTBALL_PLAYER_ABILITY = PREFIX + "/app/data/bank/soccer/player/ability";
    //==========================football end==============================================================
    //==========================basketball start==============================================================
    public static final String DATA_BASKETBALL_PLAYER_INFO = PREFIX + "/app/data/bank/basketball/player/detail";
    //===========================basketball end=================================================================
    //==========================================公用functionName=====================================================
    public static final String DATA_FOOTBALL_PLAYER_MATCH_TIME_SELECT = PREFIX + "/app/data/bank/soccer/player/recent/match/timeSelect";
    /**
     * Football player career and transfer paths. The career path shares
     * getBasketBallPlayerCareerStat with its basketball twin.
     */
    public static final String DATA_FOOTBALL_PLAYER_CAREER_STAT = PREFIX + "/app/data/bank/soccer/player/career/stat";
    public static final String DATA_FOOTBALL_PLAYER_TRANSFER = PREFIX + "/app/data/bank/soccer/player/transfer";

    /**
     * Basketball player paths. Each has a football twin, and the player methods choose between
     * them with a boolean.
     */
    public static final String DATA_BASKETBALL_PLAYER_MATCH_TIME_SELECT = PREFIX + "/app/data/bank/basketball/player/recent/match/timeSelect";
    public static final String DATA_BASKETBALL_PLAYER_RECENT_MATCH = PREFIX + "/app/data/bank/basketball/player/recent/match";
    public static final String DATA_BASKETBALL_PLAYER_CAREER_STAT = PREFIX + "/app/data/bank/basketball/player/career/stat";

    /**
     * Football player recent-match path; getBasketBallPlayerMatch uses it when isBasketBall is
     * false.
     */
    public static final String DATA_BASKETBALL_FOOTBALL_RECENT_MATCH = PREFIX + "/app/data/bank/soccer/player/recent/match";

    /**
     * Team lineup paths for the data bank team screens: selector, players and coaches.
     */
    public static final String DATA_BANK_SOCCER_TEAM_LINEUP_SELECT = PREFIX + "/data/bank/soccer/team/lineupSelect";
    public static final String DATA_BANK_SOCCER_TEAM_LINEUP_PLAYER = PREFIX + "/data/bank/soccer/team/lineup/player";
    public static final String DATA_BANK_SOCCER_TEAM_LINEUP_COACH = PREFIX + "/data/bank/soccer/team/lineup/coach";
    public static final String DATA_BANK_BASKETBALL_TEAM_LINEUP_PLAYER = PREFIX + "/data/bank/basketball/team/lineup/player";

    public static final String DATA_BANK_BASKETBALL_TEAM_PLAYER_DATA_STAT = PREFIX + "/data/bank/basketball/team/player/data/stat";
    public static final String DATA_BANK_SOCCER_TEAM_DATA_STAT = PREFIX + "/data/bank/soccer/team/data/stat";

    public static final String DATA_BANK_BASKETBALL_TEAM_SURVEY_PLAYERLINEUP_SIZE = PREFIX + "/data/bank/basketball/team/survey/playerLineupSize";
    public static final String DATA_BANK_BASKETBALL_TEAM_SURVEY_PLAYERLINEUP = PREFIX + "/data/bank/basketball/team/survey/playerLineup";
    public static final String DATA_BANK_SOCCER_TEAM_SURVEY_SCHEDULE = PREFIX + "/data/bank/soccer/team/survey/schedule";

    /**
     * Team page selectors, base info, and the follow and unfollow paths.
     */
    public static final String DATA_BANK_SOCCER_TEAM_TIMESELECT = PREFIX + "/data/bank/soccer/team/timeSelect";
    public static final String DATA_BANK_SOCCER_TEAM_TABSELECT = PREFIX + "/data/bank/soccer/team/tabSelect";
    public static final String DATA_BANK_SOCCER_TEAM_BASEINFO = PREFIX + "/data/bank/soccer/team/baseInfo";
    public static final String DATA_BANK_SOCCER_TEAM_TEAMFOLLOW = PREFIX + "/data/bank/soccer/team/teamFollow";
    public static final String DATA_BANK_SOCCER_TEAM_TEAMUNFOLLOW = PREFIX + "/data/bank/soccer/team/teamUnFollow";


    /**
     * Football team survey paths for info, digital statistics and player transfers.
     */
    public static final String DATA_BANK_SOCCER_TEAM_SURVEY_INFO = PREFIX + "/data/bank/soccer/team/survey/info";
    public static final String DATA_BANK_SOCCER_TEAM_SURVEY_DIGITAL = PREFIX + "/data/bank/soccer/team/survey/digital";
    public static final String DATA_BANK_SOCCER_TEAM_SURVEY_PLAYERTRANSFER = PREFIX + "/data/bank/soccer/team/survey/playerTransfer";

    /**
     * Transfer addendum list and its selector.
     */
    public static final String DATA_BANK_SOCCER_TEAM_ADDENDUM_PLAYERTRANSFER = PREFIX + "/data/bank/soccer/team/addendum/playerTransfer";
    public static final String DATA_BANK_SOCCER_TEAM_ADDENDUM_PLAYERTRANSFER_SELECT = PREFIX + "/data/bank/soccer/team/addendum/playerTransfer/select";

    public static final String DATA_BANK_SOCCER_TEAM_SCHEDULE_DETAL = PREFIX + "/data/bank/soccer/team/schedule/detail";

    /**
     * Emulator report path under the support service root rather than PREFIX; sendEmulatorReport
     * posts to it.
     */
    private static final String EMULATOR_REPORT = "/qiutx-support/android/emulator/live/data/report";

    /**
     * Basketball score difference path, written out in full rather than built from PREFIX;
     * getBasketballScoreDiff requests it.
     */
    private static final String MATCH_BASKETBALL_SCORE_DIFF = "/qiutx-score/query/score/diff/basketball";
    //============================================================================================================

    public static final String ANCHOR_POST_APPOINTMENT_ADD = "/qiutx-score/anonymous/v1/app/appointment/add";
    /**
     * Appointment add and cancel paths, used by postAppointmentAdd and postAppointmentCancel with
     * userId and matchId.
     */
    public static final String ANCHOR_POST_APPOINTMENT_CANCEL = "/qiutx-score/anonymous/v1/app/appointment/cancel";
    /**
     * Search path without PREFIX; postLiveSearch sends it to the live base URL, not the score base
     * URL.
     */
    public static final String ANCHOR_POST_SEARCH = "/anonymous/v1/search";
    //匹配赛事提示文案
    public static final String MATCH_TIPS_LIST = PREFIX + "/v1/tips/list/%S";
    /**
     * Format template; getMatchItemWithTip fills %s with the match id. The list template above
     * uses %S, which upper-cases its argument, so an integer id such as 123 still formats as 123.
     */
    public static final String MATCH_HAS_TIPS = PREFIX + "/v1/tips/%s";
    //获取所有赛事标签
    public static final String MATCH_LABLE_LIST = PREFIX + "/lable/matchLableList";
    //站内热搜赛事列表
    public static final String MATCH_HOT_SCHEDULE_LIST = PREFIX + "/v1/app/match/hotTag";
    //搜索结果列表
    public static final String MATCH_HOT_SEARCH = PREFIX + "/v1/app/searchMatch";
    //关联赛事列表
    public static final String RELATE_LEAGUE_LIST = PREFIX + "/v2/app/getLeagueList";
    //消息推送列表
    public static final String SETTING_QUERY_PUSH_LIST = PREFIX + "/v1/match/push/set/list";
    /**
     * Push setting list and update paths, read by querySettingPushList and setPush.
     */
    public static final String SETTING_SET_CANCEL_PUSH = PREFIX + "/v1/set/match/push";

    /**
     * Match list by status paths, v10 and v11 recoup.
     */
    public static final String MATCH_QUERY_ALL_BY_STATUS_V10 = PREFIX + "/v10/queryAllByStatus";
    public static final String MATCH_QUERY_ALL_BY_STATUS_V11 = PREFIX + "/v11/recoup/queryAllByStatus";


    /**
     * Shared Gson instance for the tennis parsers in getMatchTennisEvent and getTenisMatchStatis;
     * the other methods create a fresh Gson at each use.
     */
    private Gson gson = new Gson();

    /**
     * Builds a new map from endpoint path to a descriptive label on each call. Keys are full
     * literal paths, and the two tips keys keep their %s and %S placeholders, so a lookup must use
     * the template and not a formatted URL. The basketball contrast key is put twice with the same
     * label, so 42 puts leave 41 entries.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("/qiutx-score/v5/match/match", "获取比赛信息数据");
        map.put("/qiutx-score/v4/league/seasons", "获取赛事赛季列表");
        map.put("/qiutx-score/v4/league/queryLeagueAndCountry", "获取赛程搜索结果");
        map.put("/qiutx-score/v4/league/getLeagueAndCountry", "获取赛事列表");
        map.put("/qiutx-score/v4/league/getLeagueByCountry", "获取国家赛事列表");
        map.put("/qiutx-score/v4/league/teamRank", "获取积分榜");
        map.put("/qiutx-score/v9/queryOddsBook", "获取赔率公司");
        map.put("/qiutx-score/v10/queryAllByStatus", "获取赛事列表");
        map.put("/qiutx-score/v9/tournamentMatch/getAll", "获取赛事筛选列表");
        map.put("/qiutx-score/v5/player/shooterRank", "获取射手排行榜");
        map.put("/qiutx-score/v6/match/queryTeamRank", "球队榜");
        map.put("/qiutx-score/v5/match/baseball/score", "查询棒球每盘分数");
        map.put("/qiutx-score/v5/match/contrast/tennis", "查询网球每盘分数");
        map.put("/qiutx-score/v5/match/contrast/tennis/stat", "查询网球统计数据");
        map.put("/qiutx-score/soccer/match/lineup/new", "根据比赛ID查询阵容信息");
        map.put("/qiutx-score/v7/queryBasketballTeamStat", "篮球比赛球队统计信息");
        map.put("/qiutx-score/v9/info/match/player/stat/detail", "篮球比赛球员的详细技术统计");
        map.put("/qiutx-score/v7/queryMatchPhrase", "查询比赛文字直播");
        map.put("/qiutx-score/v8/queryMatchPhrase", "查询比赛文字直播");
        map.put("/qiutx-score/v6/match/contrast/basketball", "查询篮球四节比分");
        map.put("/qiutx-score/v7/queryBasketballPlayerStat", "查询篮球球员技术最高统计");
        map.put("/qiutx-score/v6/match/contrast/basketball", "查询篮球四节比分");
        map.put("/qiutx-score/query/score/diff/basketball", "篮球赛况追踪");
        map.put("/qiutx-score/v1/tips/%s", "是否有情报数据");
        map.put("/qiutx-score/v1/tips/list/%S", "情报数据列表");
        map.put("/qiutx-score/v9/queryTeamSeasonStat4ListWithMatchId", "查询队伍本场比赛的球员统计");
        map.put("/qiutx-score/v9/queryTeamSeasonStat4List", "查询队伍赛季球员统计");
        map.put("/qiutx-score/v9/queryGoalStat", "足球进球时间分布");
        map.put("/qiutx-score/v10/queryGoalStatRate", "足球进球数分布");
        map.put("/qiutx-score/v9/queryCornerKicksRate", "足球进球数分布");
        map.put("/qiutx-score/v9/queryCorrectScoreStat", "足球进球数分布");
        map.put("/qiutx-score/v9/queryMatchOddTrend", "足球进球数分布");
        map.put("/qiutx-score/v4/team/recentRecords/basketball", "篮球走势");
        map.put("/qiutx-score/v8/queryMatchLeagueRank/basketball", "篮球积分排名");
        map.put("/qiutx-score/v5/odds/getOdds", "新的指数接口");
        map.put("/qiutx-score/v5/odds/getOddsLog", "公司获取指数详情");
        map.put("/qiutx-score/query/user/book", "我的定制");
        map.put("/qiutx-score/reset/user/book", "我的定制-恢复默认");
        map.put("/qiutx-score/query/my/book", "更多公司");
        map.put("/qiutx-score/update/user/book", "添加定制");
        map.put("/qiutx-score/lable/list/letter", "获取我的定制");
        map.put("/qiutx-score/v2/odds/filter/search", "获取盘口筛选");
        return map;
    }

    /**
     * Builds, but does not subscribe to, a match-info request; the HTTP call happens when the
     * caller subscribes. The first map sets the follow flag and the shared sport type, and the
     * second writes the result to the match detail log under the same request tag.
     */
    public Observable<MatchItemBean> getMatchPlayInfo(int matchID) {
        // Millisecond timestamp that tags both the start line and the result line of this request
        // in the log file, so the two can be paired.
        String useTimeReqId = "" + System.currentTimeMillis();
        // Runs when the Observable is built, not when it is subscribed, so the start line is
        // written even if no one subscribes.
        AppendFile.writeToMatchDetailFile("[" + useTimeReqId + "],start: --------------------------\n");

        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/match"))
                .add("id", matchID).add("userId", loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {

                    /**
                     * @param matchItemBean the value emitted from the upstream {@link ObservableSource}
                     * @return the converted value
                     * @throws Exception on error
                     */
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // The follow record is looked up by uid when a user is logged in and by
                        // device id otherwise, together with the match id and sport id from the
                        // response.
                        FollowedEntity entity;
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (userInfo != null) {
                            entity = FollowedRepository.findFollowed4User(matchItemBean.getMatchId(),
                                    matchItemBean.sportId, String.valueOf(userInfo.getUid()));
                        } else {
                            entity = FollowedRepository.findFollowed4Device(matchItemBean.getMatchId(),
                                    matchItemBean.sportId, getDeviceId());
                        }
                        // focus becomes 1 when a follow record is found and 0 otherwise,
                        // overwriting whatever value the server sent.
                        if (entity != null) {
                            matchItemBean.setFocus(1);
                        } else {
                            matchItemBean.setFocus(0);
                        }

                        // Writes the sport id into a static field on LiveHttpApi, so the most
                        // recently loaded match decides that value for every reader.
                        LiveHttpApi.liveType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        // Logs either a null marker or the whole bean serialised with a new Gson,
                        // under the same request tag as the start line.
                        if (matchItemBean == null) {
                            AppendFile.writeToMatchDetailFile("[" + useTimeReqId + "]," + "matchItemBean: is null\n");
                        } else {
                            AppendFile.writeToMatchDetailFile("[" + useTimeReqId + "]," + "matchItemBean: " + new Gson().toJson(matchItemBean) + "\n");
                        }
                        return matchItemBean;
                    }
                });
    }

    /**
     * Subscribes to the Observable above, bound to the callback's owner. On success
     * sendEmulatorReport runs with the match's room id before onSuccess; errors arrive as
     * ErrorInfo through the OnError cast.
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchPlayInfo(int matchID, ScopeCallback<MatchItemBean> callback) {
        return getMatchPlayInfo(matchID).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(matchItemBean -> {
                    sendEmulatorReport(matchItemBean.getRoomId());
                    callback.onSuccess(matchItemBean);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * 获取赛事列表
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchEventFilterTournamentMatchResult(HashMap<String, String> params,
                                                               ScopeCallback<MatchEventFilterResponse> callback) {
        // Forwards the caller's map as query parameters unchanged and parses one
        // MatchEventFilterResponse.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/tournamentMatch/getAll")).add(params)
                .asResponse(MatchEventFilterResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    // Error code 200 is treated as an empty result: onSuccess receives null, so
                    // callbacks of this method must accept a null response.
                    if (e.getErrorCode() == 200) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getBookDataById(String matchId, String bookId,
                                      ScopeCallback<CompanyMatchOdd> callback) {
        // Fetches one company's odds for a match; both ids are passed as strings.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/odds/match-id/book-id"))
                .add("bookId", bookId).add("matchId", matchId)
                .asResponse(CompanyMatchOdd.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * 获取国家列表
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchEventFilterCountryResult(HashMap<String, String> params,
                                                       ScopeCallback<MatchCountryResponse> callback) {
        // Country list for the event filter, with the caller's map as query parameters.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v2/queryCountryLeft")).add(params)
                .asResponse(MatchCountryResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    // Same rule as the tournament filter: code 200 is reported as a null success,
                    // any other code as onFailed.
                    if (e.getErrorCode() == 200) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                    }
                });
    }

    /**
     * 赛事导航配置
     */
    @SuppressLint("CheckResult")
    public Disposable getMatchEventFilterTab(int sport, ScopeCallback<List<FilterConfig>> callback) {
        // The sport id goes out under the name type; the result is a list of FilterConfig.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/filter"))
                .add("type", sport).asResponseList(FilterConfig.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * Returns the larger of the live period score and the stored team score for one side. Example:
     * current period team1 = 3 and hostTeamScore = 5 give 5 for the host; with no period data the
     * stored score wins, and a null match gives 0.
     */
    private int getScore(boolean isHome, MatchScheduleListItemBean tempMatch) {
        int score = 0, ocScore = 0, finalScore;
        if (tempMatch != null) {
            MatchScheduleTodayPeriodBean period = tempMatch.period;
            if (period != null && period.getCurrent() != null) {
                MatchScheduleTodayPeriodItemScoreBean current = period.getCurrent();
                score = isHome ? current.getTeam1() : current.getTeam2();
            }
            ocScore = isHome ? tempMatch.hostTeamScore : tempMatch.guestTeamScore;
        }
        // Taking the maximum means neither source can lower the value the other reports.
        finalScore = (score >= ocScore) ? score : ocScore;
        return finalScore;
    }

    /**
     * Only rows with sportType 2 are rewritten; other sports keep their stored scores. Each side
     * is computed from its own fields, so the order of the two assignments does not change the
     * result.
     */
    private void getCurrentScore(MatchScheduleListItemBean tempMatch) {
        if (tempMatch.sportType == 2) {
            tempMatch.guestTeamScore = getScore(false, tempMatch);
            tempMatch.hostTeamScore = getScore(true, tempMatch);
        }
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralList(String SeasonId, int groupId,
                                      ScopeCallback<List<ScoreData>> callback) {

        // The group id is sent under the name type, next to seasonId; results parse as a list of
        // ScoreData.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/league/teamRank")).add("seasonId", SeasonId)
                .add("type", groupId).asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getFootballDataTracking(boolean init, List<Integer> ids,
                                              ScopeCallback<TeamDataTracking> callback) {
        // When init is false the POST carries no parameters; otherwise the given ids go out as
        // favoriteMatchIds with all set to false. Both branches parse the same bean and report
        // through the same callback.
        if (!init) {
            return getApi(RxHttp.postJson(getBaseUrl() + MATCH_DATA_TRACKING))
                    .asResponse(TeamDataTracking.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(data -> {
                        callback.onSuccess(data);
                    }, (OnError) e -> {
                        callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                    });
        }
        return getApi(RxHttp.postJson(getBaseUrl() + MATCH_DATA_TRACKING))
                .add("favoriteMatchIds", ids).add("all", false)
                .asResponse(TeamDataTracking.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralTabList(String SeasonId, ScopeCallback<List<IntegralTabBean>> callback) {
        // Loads the standing tabs for one season as a list of IntegralTabBean.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/integral/seasonStage"))
                .add("seasonId", SeasonId).asResponseList(IntegralTabBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralCurrentTabData(String groupId, long SeasonId, int type,
                                                ScopeCallback<List<ScoreData>> callback) {
        // groupId, seasonId and type together select one standings table within the season's tabs.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/integral/integralRank"))
                .add("groupId", groupId).add("seasonId", SeasonId).add("type", type)
                .asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralCurrentTabData(long SeasonId, ScopeCallback<IntegralAppendInfo> callback) {
        // Same season-extend path as getRankExtend, parsed here into IntegralAppendInfo; this
        // overload is chosen by its long-only signature.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/season/extend"))
                .add("seasonId", SeasonId).asResponse(IntegralAppendInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    @SuppressLint("CheckResult")
    public Disposable getIntegralPromotionDataList(String groupId, long SeasonId, ScopeCallback<List<FootballPromotionChart>> callback) {
        // Promotion chart rows for one group of a season.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/integral/promotionChart"))
                .add("groupId", groupId).add("seasonId", SeasonId)
                .asResponseList(FootballPromotionChart.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    /**
     * 获取比分热点底部的最佳统计数据
     */
    @SuppressLint("CheckResult")
    public Disposable getHotScoreBottomList(Map<String, String> params, ScopeCallback<List<HotScoreBottomData>> callback) {
        // The caller's query map is forwarded unchanged and the best-stat rows are delivered as a
        // list.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/match/bestStat")).add(params)
                .asResponseList(HotScoreBottomData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, (OnError) e -> {
                    callback.onFailed(e.getErrorCode(), e.getErrorMsg());
                });
    }

    public Disposable getPLMath(Map<String, String> map, ScopeCallback<String> callback) {
        // Returns the trend body as a raw String for the caller to parse; getFBTrends requests the
        // same path and parses it with a mapper instead.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/queryMatchOddTrend"))
                .add(map)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Per-quarter statistics parsed as a list, with the caller's map as the query.
     */
    public Disposable getBasketSingleScoreData(Map<String, String> map, ScopeCallback<List<SingleScoreBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/match/quarterStat"))
                .add(map)
                .asResponseList(SingleScoreBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Point-gap statistics parsed as a list, with the caller's map as the query.
     */
    public Disposable getBasketFenChaData(Map<String, String> map, ScopeCallback<List<BasketFenChaBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/match/gapStat"))
                .add(map)
                .asResponseList(BasketFenChaBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 分页查询球员排名
     *
     * @param seasonId 赛季id
     * @param page     页码
     * @param limit    每页取多少条
     * @param statType 统计类型
     * @param callback 回调
     * @return 返回Disposable
     */

    public Disposable getPlayerShooterRank(Integer seasonId, int page, int limit, int statType, LifecycleCallback<MatchDetailShooterRankBean> callback) {
        // The request is built in steps so that optional parameters can be left out.
        RxHttp rxHttp = getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/player/shooterRank"));

        // Paging travels with the season: when seasonId is null, limit and page are not sent
        // either.
        if (seasonId != null) {
            rxHttp.add("seasonId", seasonId)
                    .add("limit", limit)
                    .add("page", page);
        }

        // statType 0 is treated as no filter and is left out of the query.
        if (statType != 0) {
            rxHttp.add("statType", statType);
        }

        return rxHttp.asResponse(MatchDetailShooterRankBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> {
                            // 错误码为200时按无数据处理
                            if (error.getErrorCode() == 200) {
                                callback.onSuccess(null);
                                return;
                            }
                            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                        });

    }

    /**
     * 分页查询球队排名
     *
     * @param seasonId 赛季id
     * @param page     页码
     * @param limit    每页取多少条
     * @param callback 回调
     * @return 返回Disposable
     */
    public Disposable getPlayerBallRank(Integer seasonId, int page, int limit, int statType, LifecycleCallback<List<MatchDetailBallRankBeanItemBean>> callback) {
        // Same paging rule as getPlayerShooterRank, but statType is sent even when it is 0, and
        // code 200 goes to onFailed like any other error.
        RxHttp rxHttp = getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v6/match/queryTeamRank"));
        if (seasonId != null) {
            rxHttp.add("seasonId", seasonId)
                    .add("limit", limit)
                    .add("page", page);
        }
        rxHttp.add("statType", statType);


        return rxHttp.asResponseList(MatchDetailBallRankBeanItemBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> {

                            callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                        });

    }

    /**
     * 查询比分排行榜
     */
    public Disposable scoreBoardList(Integer seasonId, LifecycleCallback<List<ScoreData>> callback) {
        // Same standings path as getIntegralList but without a type parameter.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/league/teamRank"))
                .add("seasonId", seasonId)
                .asResponseList(ScoreData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取比赛的上半场下半场事件信息
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchEventProgressBar(int matchId, ScopeCallback<List<FootballMatchEventProgressBarBean>> callback) {
        // v8 progress bar events for a match, parsed as a list of
        // FootballMatchEventProgressBarBean.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchEventProgressBar"))
                .add("matchId", matchId)
                .asResponseList(FootballMatchEventProgressBarBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取比赛的上半场下半场事件信息
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchEventProgressBar1(int matchId, ScopeCallback<FootballMatchEventProgress> callback) {
        // Requests the trend chart path, not either progress bar path, and parses a single
        // FootballMatchEventProgress.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/app/soccer/match/trendChart"))
                .add("matchId", matchId)
                .asResponse(FootballMatchEventProgress.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 赛事对比数据
     *
     * @param matchId 赛事ID
     * @param subSubscriber subSubscriber 回调
     */
    public Disposable getMatchContrastSoccer(int matchId, ScopeCallback<FootballStatisticsSoccer> subSubscriber) {
        // Football statistics comparison for a match; the callback parameter is named
        // subSubscriber here but is used like the others.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/contrast/soccer"))
                .add("matchId", matchId)
                .asResponse(FootballStatisticsSoccer.class)
                .as(RxLife.asOnMain(subSubscriber.getOwner()))
                .subscribe(subSubscriber::onSuccess,
                        (OnError) error -> subSubscriber.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 比赛事件短信
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchEvent(int matchId, ScopeCallback<List<EventPhraseBean>> callback) {
        // Football match events parsed as a list of EventPhraseBean.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/soccer/match/events"))
                .add("matchId", matchId)
                .asResponseList(EventPhraseBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 比赛分数
     *
     * @param matchId 赛事ID
     */
    public Disposable getMatchBaseballScore(int matchId, ScopeCallback<BaseballAllScore> callback) {
        // Baseball score for a match, parsed into one BaseballAllScore.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/baseball/score"))
                .add("matchId", matchId)
                .asResponse(BaseballAllScore.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 网球比分
     *
     * @param matchId 赛事Id
     */
    public Disposable getMatchTennisScore(int matchId, ScopeCallback<TennisMatchScore> callback) {
        // Tennis score for a match from the v5 contrast path.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/match/contrast/tennis"))
                .add("matchId", matchId)
                .asResponse(TennisMatchScore.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * 网球统计
     *
     * @param matchId 赛事Id
     */
    public Disposable getMatchTennisContrast(int matchId, ScopeCallback<TennisStat> callback) {
        // Requests the v6 tennis stat path and parses one TennisStat.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v6/match/contrast/tennis/stat"))
                .add("matchId", matchId)
                .asResponse(TennisStat.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 网球事件
     *
     * @param matchId 赛事Id
     */
    public Disposable getMatchTennisEvent(int matchId, ScopeCallback<Map<String, List<TennisMatchEventBean>>> callback) {
        // Reads the body as a raw String because the result is a JSON object keyed by numbers,
        // which is split by hand below.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/match/tennis/event"))
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(body -> {
                            // A malformed body throws here inside onNext; RxJava's lambda observer
                            // then passes the exception to the error consumer, so the callback
                            // receives onFailed.
                            JSONObject data = new JSONObject(body);
                            // LinkedTreeMap keeps insertion order, and keys are inserted in
                            // ascending numeric order, so iteration yields key 1, then 2, then 3
                            // rather than hash order.
                            Map<String, List<TennisMatchEventBean>> maps = new LinkedTreeMap<>();
                            // Only keys "1" to "99" are probed; a key "0" or any key at 100 or
                            // above is ignored. Example: {"1":[..],"3":[..]} yields a map with
                            // keys "1" and "3".
                            for (int i = 1; i < 100; i++) {
                                if (data.has(i + "")) {
                                    List<TennisMatchEventBean> result = gson.fromJson(data.getString(i + ""), new TypeToken<List<TennisMatchEventBean>>() {
                                    }.getType());
                                    maps.put(i + "", result);
                                }
                            }
                            callback.onSuccess(maps);
                        },
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 赛事阵容
     */
    public Disposable getMatchLineup(int matchId, ScopeCallback<MatchLineup> callback) {
        // Football lineup for a match, parsed into one MatchLineup.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/soccer/match/lineup/new"))
                .add("matchId", matchId)
                .asResponse(MatchLineup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 球队球员列表(本赛季)
     */
    public Disposable getPlayerListThisSeason(String teamId, int seasonId, ScopeCallback<FootballPlayerListBean> callback) {
        // Player list for a team in one season; teamId is a string and seasonId an int.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/queryTeamSeasonStat4List"))
                .add("teamId", teamId)
                .add("seasonId", seasonId)
                .asResponse(FootballPlayerListBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 篮球赛事统计
     *
     * @param matchId  比赛id
     * @param callback 回调
     */
    public Disposable getBasketballTeamStat(int matchId, ScopeCallback<BasketballStatic> callback) {
        // Basketball team statistics for a whole match; the overload below adds a period.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryBasketballTeamStat"))
                .add("matchId", matchId)
                .asResponse(BasketballStatic.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Uses asObject(String.class) instead of asResponse, so the callback gets the string that
     * parser produces; aggr is sent as a boolean parameter.
     */
    public Disposable getBasketballTeamStatDetail(int matchId, String teamId, boolean aggr, ScopeCallback<String> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/info/match/player/stat/detail"))
                .add("matchId", matchId)
                .add("teamId", teamId)
                .add("aggr", aggr)
                .asObject(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 篮球赛事统计
     *
     * @param matchId  比赛id
     * @param callback 回调
     */
    public Disposable getBasketballTeamStat(int matchId,int period, ScopeCallback<BasketballStatic> callback) {
        // Overload that adds a period parameter to the same team statistics request.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryBasketballTeamStat"))
                .add("matchId", matchId)
                .add("period", period)
                .asResponse(BasketballStatic.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess,
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 篮球短信
     *
     * @param matchId  比赛id
     * @param callback 返回Callback
     */
    public Disposable getMatchPhrase(int matchId, int page, int pageSize, ScopeCallback<List<MatchPhraseBean>> callback) {
        // Loads the v7 text-live list and falls back to the event endpoint when it comes back null
        // or empty; only matchId is sent.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryMatchPhrase"))
                .add("matchId", matchId)
                .asResponseList(MatchPhraseBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(t -> {
                            // 无数据时改为查询事件短信
                            if (t == null || t.size() == 0) {
                                // Fallback type 2 formats times as mm:ss and sorts by period. It
                                // reports through the same callback, and its own Disposable is not
                                // returned, so disposing the returned one does not cancel the
                                // fallback.
                                getMatchPhraseEvent(matchId, callback, 2);
                            } else {
                                callback.onSuccess(t);
                            }
                        },
                        (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }



    //赛事事件
    public Disposable getMatchPhraseEvent(int matchId, ScopeCallback<List<MatchPhraseBean>> callback, int type) {
        // Fetches raw event JSON, converts it to MatchPhraseBean rows in RxAsyncTask's doInThread,
        // and delivers them through doInUIThread. type picks the format: 2 gives mm:ss and period
        // ordering, 1 gives whole minutes and keeps server order.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v1/match/event/prase"))
            .add("matchId", matchId)
            .asResponse(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                // Parsing is handed to RxJavaUtils so the JSON walk and sort do not run inside the
                // main-thread subscriber.
                RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, List<MatchPhraseBean>>(data) {
                    @Override
                    public List<MatchPhraseBean> doInThread(String s) {
                        List<MatchPhraseBean> data = new ArrayList<>();

                        try {
                            JSONObject JObject = new JSONObject(s);
                            // Each event is parsed in its own try block, so one bad event is
                            // logged and skipped without dropping the rest.
                            for (int i = 0; i < JObject.getJSONArray("events").length(); i++) {
                                try {
                                    MatchPhraseEventBean event = new Gson().fromJson(JObject.getJSONArray("events").get(i).toString(), MatchPhraseEventBean.class);
                                    MatchPhraseBean matchPhraseBean = new MatchPhraseBean();
                                    // The event id is narrowed to int when copied into the row.
                                    matchPhraseBean.setId((int) event.eventId);
                                    // occurTime is split into whole minutes and remaining seconds.
                                    // Example: 754 gives m = 12 and sec = 34, shown as 12:34 for
                                    // type 2 and 12 otherwise; 65 gives 01:05 for type 2.
                                    int m = event.occurTime / 60;
                                    int sec = event.occurTime - (m * 60);
                                    if (type == 2) {//篮球
                                        // A leading zero is added below 10, so single-digit
                                        // minutes or seconds show as two digits.
                                        matchPhraseBean.setTime((m < 10 ? ("0" + m) : ("" + m)) + ":" + (sec < 10 ? ("0" + sec) : ("" + sec)));
                                    } else {
                                        matchPhraseBean.setTime(String.valueOf(m));
                                    }
                                    matchPhraseBean.setOccurTime(event.occurTime);
                                    matchPhraseBean.setCnText(event.content);
                                    matchPhraseBean.setSection(event.statusName);
                                    matchPhraseBean.setTeam(event.team);
                                    if (event.scores != null) {
                                        // Scores are expected as host-guest. Example: "2-1" sets
                                        // host 2 and guest 1; a value without a dash sets both to
                                        // 0; a null value leaves both unset.
                                        String[] arr = event.scores.split("-");
                                        if (arr.length > 1) {
                                            matchPhraseBean.setHostScore(arr[0]);
                                            matchPhraseBean.setGuestScore(arr[1]);
                                        } else {
                                            matchPhraseBean.setHostScore("0");
                                            matchPhraseBean.setGuestScore("0");
                                        }
                                    }
                                    matchPhraseBean.setOverTime(event.overTime);
                                    matchPhraseBean.setGoalType(String.valueOf(event.goalType));
                                    matchPhraseBean.setTypeId(String.valueOf(event.typeId));
                                    // events without a status name are skipped
                                    if (event.statusName != null) {
                                        // The checks run in order and the first match wins. The
                                        // single-character checks come first, so a label
                                        // containing one of them maps to 1 to 4 even if it also
                                        // contains a later keyword; the two half labels map to 5
                                        // and 6, and the numbered overtime checks must stay ahead
                                        // of the bare overtime check, which would otherwise catch
                                        // all four as 7.
                                        if (event.statusName.contains("一")) {
                                            matchPhraseBean.setPeriod(1);
                                        } else if (event.statusName.contains("二")) {
                                            matchPhraseBean.setPeriod(2);
                                        } else if (event.statusName.contains("三")) {
                                            matchPhraseBean.setPeriod(3);
                                        } else if (event.statusName.contains("四")) {
                                            matchPhraseBean.setPeriod(4);
                                        } else if (event.statusName.contains("上半场")) {
                                            matchPhraseBean.setPeriod(5);
                                        } else if (event.statusName.contains("下半场")) {
                                            matchPhraseBean.setPeriod(6);
                                        } else if (event.statusName.contains("加时1")) {
                                            matchPhraseBean.setPeriod(7);
                                        } else if (event.statusName.contains("加时2")) {
                                            matchPhraseBean.setPeriod(8);
                                        } else if (event.statusName.contains("加时3")) {
                                            matchPhraseBean.setPeriod(9);
                                        } else if (event.statusName.contains("加时4")) {
                                            matchPhraseBean.setPeriod(10);
                                        } else if (event.statusName.contains("加时")) {
                                            // Reached only for overtime labels without a number 1
                                            // to 4, which then share period 7 with the first
                                            // overtime.
                                            matchPhraseBean.setPeriod(7);
                                        } else if (event.statusName.contains("完场")) {
                                            // 101 marks a finished match and sorts ahead of every
                                            // other period in the descending sort below; anything
                                            // unrecognised gets 0 and sorts last.
                                            matchPhraseBean.setPeriod(101);
                                        } else
                                            matchPhraseBean.setPeriod(0);//未知
                                        data.add(matchPhraseBean);
                                    }
                                } catch (Exception e) {
                                    Log.d("MatchEventParse", e.getMessage());
                                }
                            }

                            // For type 1 every pair compares equal, and Collections.sort is
                            // stable, so server order is kept. Otherwise periods sort descending
                            // and times ascending within a period. Example: (2, 30s), (1, 10s),
                            // (2, 90s) order as (2, 30s), (2, 90s), (1, 10s).
                            Collections.sort(data, (o1, o2) -> {
                                if (type == 1) {//足球
                                    return 0;
                                }
                                if (o1.getPeriod() > o2.getPeriod()) {
                                    return -1;
                                }
                                if (o1.getPeriod() < o2.getPeriod()) {
                                    return 1;
                                }
                                if (o1.getOccurTime() > o2.getOccurTime()) {
                                    return 1;
                                } else if (o1.getOccurTime() < o2.getOccurTime()) {
                                    return -1;
                                }
                                return 0;
                            });
                        } catch (Exception e) {
                            // If the outer parse fails, for example when the events array is
                            // missing, the rows collected so far are still returned and delivered
                            // as a success, possibly as an empty list.
                            e.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    public void doInUIThread(List<MatchPhraseBean> matchPhraseBeans) {
                        callback.onSuccess(matchPhraseBeans);

                    }
                });
            }, (OnError) error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    /**
     * Sends the match id and the caller's id to the increment path; the resulting list is passed
     * through unchanged.
     */
    public Disposable getMatchPhraseIncrease(int matchId, int id, ScopeCallback<List<MatchPhraseBean>> callback) {
        //增量获取赛事文本、赛事事件
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v1/increment/queryMatchPhrase"))
            .add("matchId", matchId)
            .add("id", id)
            .asResponseList(MatchPhraseBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, (OnError) error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    //赛事事件
    public Disposable getMatchPhraseV8(int matchId, int limit, int offset, ScopeCallback<List<MatchPhraseBean>> callback) {
        // Loads the v8 text-live list and falls back to the event endpoint with type 1 when the
        // list is null or empty.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchPhrase"))
            .add("matchId", matchId)
            .asResponseList(MatchPhraseBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                // Type 1 keeps the server's order and shows whole minutes only.
                if (data == null || data.size() == 0) {//走老接口的情况
                    getMatchPhraseEvent(matchId, callback, 1);
                } else {
                    callback.onSuccess(data);
                }

            }, (OnError) error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    //篮球技术统计
    public Disposable getBasketballContrast(int matchId, ScopeCallback<BasketballScore> callback) {
        // Basketball score contrast for a match, delivered as one BasketballScore.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v6/match/contrast/basketball"))
            .add("matchId", matchId)
            .asResponse(BasketballScore.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, (OnError) error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    //篮球球员数据
    public Disposable getBasketballPlayerStat(int matchId, ScopeCallback<BasketballPlayerStatBean> callback) {
        // Basketball player statistics for a match, delivered as one bean.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v7/queryBasketballPlayerStat"))
            .add("matchId", matchId)
            .asResponse(BasketballPlayerStatBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, (OnError) error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    public Disposable getBasketballScoreDiff(int matchId, ScopeCallback<BasketballScoreDiff> callback) {
        // Basketball score difference tracking for a match.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/query/score/diff/basketball"))
            .add("matchId", matchId)
            .asResponse(BasketballScoreDiff.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> {
                callback.onSuccess(data);
            }, (OnError) error -> {
                callback.onFailed(error.getErrorCode(), error.getErrorMsg());
            });
    }

    public Disposable getMatchItemWithTip(int matchId, LifecycleCallback<Integer> callback) {
        // Formats the match id into the path; the response is a single Integer.
        return getApi(RxHttp.get(getBaseUrl() + String.format("/qiutx-score/v1/tips/%s", matchId)))
            .asResponse(Integer.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> callback.onSuccess(data), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    //推荐玩法赛事项列表
    public <T> Disposable getMatchTipsList(int matchId, ScopeCallback<List<MatchTipsBean>> callback) {
        // %S upper-cases the formatted value, which leaves the digits of an integer id unchanged.
        return getApi(RxHttp.get(getBaseUrl() + String.format("/qiutx-score/v1/tips/list/%S", matchId)))
            .asResponseList(MatchTipsBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(data -> callback.onSuccess(data), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 获取自定义公司
     */
    public Disposable getMyBook(ScopeCallback<List<CusDataBean>> callback) {
        // Loads the user's chosen odds companies as a list of CusDataBean.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/query/user/book"))
            .asResponseList(CusDataBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 重置自定义公司
     */
    public Disposable resetBook(ScopeCallback<List<CusDataBean>> callback) {
        // POSTs with no body parameters and receives the company list as it stands after the
        // reset.
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/reset/user/book"))
            .asResponseList(CusDataBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 更多接口
     */
    public Disposable getMoreCompany(ScopeCallback<CusResDataBean> callback) {
        // Loads the larger company pool the user can choose from, as one CusResDataBean.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/query/my/book"))
            .asResponse(CusResDataBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 提交自定义数据
     */
    public Disposable comitBook(ComitBookReqBody body, ScopeCallback<String> callback) {
        // Builds the body {"list": [{bookId, isTop, addTime, isDefault}, ...]} by hand, one object
        // per entry of the request's list, in list order.
        JSONObject json = new JSONObject();
        List<ComitBookBean> comitBookList = body.getComitBookList();
        try {
            JSONArray jArray = new JSONArray();
            for (ComitBookBean comitBookBean : comitBookList) {
                JSONObject jsonb = new JSONObject();
                String bookId = comitBookBean.getBookId();
                boolean top = comitBookBean.isTop();
                // bookId is held as a string on the bean and converted to a number for the JSON
                // body.
                jsonb.put("bookId", StringParser.toInt(bookId));
                // The boolean top flag is encoded as 1 or 0.
                jsonb.put("isTop", top ? 1 : 0);
                jsonb.put("addTime", comitBookBean.getAddTime());
                jsonb.put("isDefault", comitBookBean.getIsDefault());
                jArray.put(jsonb);
            }
            json.put("list", jArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building failed partway, the exception was printed and the JSON built so far is still
        // sent; with a null list that is an empty object.
        final String jsonStr = json.toString();

        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/update/user/book"))
            .setJsonParams(jsonStr)
            .asResponse(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }


    /**
     * status 0 is sent as an empty string and other values as their decimal text. The bookId sent
     * comes from the football odds company setting in Constants, not from the bookId argument.
     */
    public Disposable getOddsFilter(String date, int status, int bookId, ScopeCallback<FilterOddsAllBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v2/odds/filter/search"))
            .add("status", status == 0 ? "" : String.valueOf(status))
            .add("date", date)
            .add("bookId", String.valueOf(Constants.ScoreSetConstant.Companion.getFootball_odds_company_id()))
            .asResponse(FilterOddsAllBean.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * 查询赔率所有的公司
     */
    public <T> void queryOddsBook(CompositeDisposable compositeDisposable, LifecycleCallback<List<QueryOddsBookBeen>> callback, Action1<List<QueryOddsBookBeen>> action1) {
        // Reads the cached company list from shared preferences; a missing, empty or unparseable
        // cache triggers a network fetch, otherwise action1 receives the cached list
        // synchronously.
        String text = SpUtil.getString("f_all_company_name");
        List<QueryOddsBookBeen> queryOddsBookBeens = null;
        try {
            queryOddsBookBeens = new Gson().fromJson(text, new TypeToken<List<QueryOddsBookBeen>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the network path only callback is told; action1 runs only on the cache path, where
        // callback is not called.
        if (queryOddsBookBeens == null || queryOddsBookBeens.size() <= 0) {

            // The fetch's Disposable goes into the caller's CompositeDisposable so the caller can
            // cancel it with the rest of its work.
            compositeDisposable.add(queryOddsBook(callback));

        } else {

            if (action1 != null) {
                action1.call(queryOddsBookBeens);
            }
        }
    }

    /**
     * Fetches the company list and stores it as JSON under the same preference key read above, so
     * later calls of the cache-first overload skip the network.
     */
    public <T> Disposable queryOddsBook(LifecycleCallback<List<QueryOddsBookBeen>> callback) {
        return getApi(RxHttp.get(String.format("/qiutx-score/v9/queryOddsBook")))
            .asResponseList(QueryOddsBookBeen.class)
            .map(new Function<List<QueryOddsBookBeen>, List<QueryOddsBookBeen>>() {
                @Override
                public List<QueryOddsBookBeen> apply(List<QueryOddsBookBeen> it) throws Exception {
                    try {
                        // A failure while caching is printed and ignored; the list is still
                        // delivered.
                        SpUtil.put("f_all_company_name", new Gson().toJson(it));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return it;
                }
            })
            .subscribe(data -> {
                // A null callback is allowed; the list is then only cached.
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }, (OnError) error -> {
                if (callback != null) {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                }
            });
    }

    public Disposable getHotSearchKey(ScopeCallback<List<String>> callback) {
        // Hot search keywords as a plain list of strings.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/followTournament/hot"))
            .asResponseList(String.class)
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Search goes to the live base URL with keyword and searchType in a JSON body. The map step
     * lets the optional newsHandler rebuild the news list before delivery; a null handler or null
     * result leaves it as sent.
     */
    public Disposable postLiveSearch(String searchKey, String type, LiveSearchNewsHandler newsHandler, ScopeCallback<LiveSearch> callback) {
        return getApi(RxHttp.postJson(getLiveBaseUrl() + "/anonymous/v1/search"))
                .add("keyword", searchKey)
                .add("searchType", type)
                .asResponse(LiveSearch.class)
                .map(new Function<LiveSearch, LiveSearch>() {
                    @Override
                    public LiveSearch apply(LiveSearch liveSearch) throws Exception {
                        if (liveSearch != null && newsHandler != null) {
                            liveSearch.setNewsList(newsHandler.handle(liveSearch));
                        }
                        return liveSearch;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


   /**
    * Keyword search whose map step adds a highlighted display name to each result before delivery.
    */
   public Disposable search(String key, ScopeCallback<List<MatchSearch>> callback) {
      return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/followTournament/key")).
            add("key", key)
            .asResponseList(MatchSearch.class)
            .map(new Function<List<MatchSearch>, List<MatchSearch>>() {

               @Override
               public List<MatchSearch> apply(List<MatchSearch> searches) throws Exception {
                  // With an empty key no highlight is attempted and tintName stays unset.
                  if (searches != null && !TextUtils.isEmpty(key)) {
                     //颜色高亮
                     for (MatchSearch entity : searches) {
                        if (entity != null) {
                           String cnName = entity.getCnName();
                           try {
                              // If highlighting throws, the plain cnName is used so the row still
                              // has a display name.
                              entity.setTintName(highlight(cnName, key));
                           } catch (Exception e) {
                              e.printStackTrace();
                              entity.setTintName(cnName);
                           }
                        }
                     }
                  }
                  return searches;
               }
            })
            .as(RxLife.asOnMain(callback.getOwner()))
            .subscribe(callback::onSuccess, e -> onSearchFailed(callback, new ErrorInfo(e)));
   }

   /**
    * Static forwarder typed on a raw ScopeCallback, so it serves callbacks of any result type; the
    * player and match library helpers below forward the same way.
    */
   private static void onSearchFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
      callback.onFailed(error.getErrorCode(), error.getErrorMsg());
   }

   //————————————————————————————————————————————————————————————————>>>>>>>>>>>>>>>>>>>>>>>>>
   //球员数据
   public Disposable getBasketBallPlayerInfo(String playerId, boolean isBasketball, ScopeCallback<BasketBallPlayerInfo> callback) {
      // One bean type serves both sports; the boolean picks the basketball or football detail
      // path.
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
      // Season selector for a player's recent matches, with the sport chosen by the boolean.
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
      // The same stageType value goes out under one of two names: RxHttp's add(key, value, isAdd)
      // adds only when the flag is true, so basketball sends stageType and football sends
      // tournamentType.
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
      // seasonIdArray is passed through as one string, in whatever format the caller built.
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
      // Empty text gives an empty builder and empty target gives uncoloured text, so the caller
      // gets a non-null builder on every path.
      if (TextUtils.isEmpty(text)) {
         return new SpannableStringBuilder();
      }
      SpannableStringBuilder spannable = new SpannableStringBuilder(text);
      if (TextUtils.isEmpty(target)) {
         return spannable;
      }
      char[] chars = target.toCharArray();//把字符串转换为字符数组
      HashSet<String> hashSet = new HashSet<>();
      for (int i = 0; i < chars.length; i++) {//遍历字符数组
         // Upper-casing before insertion merges a and A into one set entry, so each letter is
         // searched once; the (?i) flag below still matches both cases.
         hashSet.add(("" + chars[i]).toUpperCase());
      }
      for (String temp : hashSet) {
         // Pattern.quote keeps regex metacharacters literal, so a target containing . or ( matches
         // only that character.
         temp = "(?i)" + Pattern.quote(temp);
         Pattern p = Pattern.compile(temp);
         Matcher m = p.matcher(text);
         while (m.find()) {
            try {
               // A new span is created for each match because one span object covers only one
               // range on a Spannable; setting the same object again would move it instead of
               // adding another.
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
      // type goes out as the continent parameter next to sportId.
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
      // E-sport tournaments come from a different service path and are marked isESport before
      // delivery.
      return getApi(RxHttp.get(getBaseUrl() + "/dqiu-esport-score/data/api/v1/game/tournament/data/list"))
            .add("sportId", sportId)
            .add("type", type)
            .asResponseList(MatchLibGroup.class)
            .map(list -> {
               // Non-empty lists are copied into a new list with each group's isESport set to
               // true; an empty list is returned unchanged.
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
      // Followed tournaments of a user as a list of MatchLib.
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
      // Recently viewed tournaments for one sport.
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
      // POSTs the follow list as a JSON array together with userId and returns the server's raw
      // string reply.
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
      // Best-stat type list filtered by type and sportType.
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
      // Requests only page 1 with limit 50; no further pages are fetched here.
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
      // Seasons of a league parsed into MatchLibSeasonResponse.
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
      // League detail for a league, including the user id so the server can answer per user.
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
      // sportType 1 selects the football selector and 2 the basketball one; any other value leaves
      // the path empty, so the request goes to the bare base URL.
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
      // Any sportType other than 1 uses the basketball detail path.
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
                  // Both rate strings of every match, asiaRateStr and asiaRate2ndStr, are
                  // converted by YaPanTransformation before delivery. A null match list makes this
                  // loop throw, and the exception reaches the error consumer.
                  for (int i = 0; i < scheduleMatchResponse.getMatches().size(); i++) {
                     ScheduleMatch scheduleMatch = scheduleMatchResponse.getMatches().get(i);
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
      // tournamentId is filled from leagueId; add and remove send the same three fields to
      // different paths and parse AttentionResultBean.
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


    /**
     * Forwards the caller's map and adds statType as a string, then parses a list of MatchLibData.
     */
    public Disposable getMatchDataList(Map<String, String> params, int statType, ScopeCallback<List<MatchLibData>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/data/stat"))
                .add(params)
                .add("statType", statType + "")
                .asResponseList(MatchLibData.class)
                .map(new Function<List<MatchLibData>, List<MatchLibData>>() {
                    @Override
                    public List<MatchLibData> apply(List<MatchLibData> data) {
                        if (data != null && !data.isEmpty()) {
                            MatchDataParamsUtils.getHeaderList(statType);
                        }
                        return DefaultV.listV(data);
                    }
                }).as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchDataListErrorHandler(callback));
    }

    /**
     * Static forwarder from an ErrorInfo to the callback's onFailed, visible within the package.
     */
    static void onMatchDataListFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * Data tabs for one sport type from the data/bank type path.
     */
    public Disposable getMatchDataTab(int sportType, ScopeCallback<List<MatchLibDataTab>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/data/type"))
                .add("sportType", sportType)
                .asResponseList(MatchLibDataTab.class)
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchDataTabErrorHandler(callback));
    }

    static void onMatchDataTabFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 详情
     */
    public Disposable getMatchLibDetailInfo(String seasonId, ScopeCallback<MatchLibInfo> callback) {
        // Season detail info parsed into MatchLibInfo.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/V10/survey/info"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfo.class)
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchLibDetailInfoErrorHandler(callback));
    }

    static void onMatchLibDetailInfoFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * The bar statistics are turned into rows of BarInfo by the caller's MatchTask inside the map
     * step; a null task or null data yields an empty list instead.
     */
    public Disposable getMatchLibDetailInfoBarStat(String seasonId, BaseMatchLibInfoVM.MatchTask task, ScopeCallback<List<List<BarInfo>>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/V10/survey/stat"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfoBarStat.class)
                .map(new Function<MatchLibInfoBarStat, List<List<BarInfo>>>() {
                    @Override
                    public List<List<BarInfo>> apply(MatchLibInfoBarStat data) throws Exception {
                        List<List<BarInfo>> barInfoLists = new ArrayList<>();
                        if (task != null && data != null) {
                            barInfoLists = task.doTask(data);
                        }
                        return barInfoLists;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchLibDetailInfoBarStatErrorHandler(callback));
    }

    static void onMatchLibDetailInfoBarStatFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 赛季数据
     */
    public Disposable getMatchLibDetailInfoSeasonSurveyBest(String seasonId, ScopeCallback<MatchLibInfoSeasonTeamStat> callback) {
        // Season best statistics parsed into MatchLibInfoSeasonTeamStat.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/V10/survey/best"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibInfoSeasonTeamStat.class)
                .as(RxLife.asOnMain(callback.getOwner())).subscribe(callback::onSuccess, new MatchLibDetailInfoSeasonSurveyBestErrorHandler(callback));
    }

    static void onMatchLibDetailInfoSeasonSurveyBestFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 主播位
     */
    public Disposable getMatchAnchors(String matchId, ScopeCallback<MatchAnchorGroup> callback) {
        // Anchor info for a match comes from the live base URL, not the score base URL.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/app/match/live"))
                .add("matchId", matchId)
                .asResponse(MatchAnchorGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new MatchAnchorsErrorHandler(callback));
    }

    static void onMatchAnchorsFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 电竞主播位
     */
    public Disposable getESportMatchAnchors(String matchId, ScopeCallback<MatchAnchorGroup> callback) {
        // E-sport anchors, also from the live base URL.
        return getApi(RxHttp.get(getLiveBaseUrl() + "/anonymous/app/esport/match/live"))
                .add("matchId", matchId)
                .asResponse(MatchAnchorGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ESportMatchAnchorsErrorHandler(callback));
    }

    static void onESportMatchAnchorsFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数历史数据
     */
    public Disposable getIndexHistory(Map<String, String> param, ScopeCallback<IndexHistoryData> callback) {
        // type is read from the caller's map before the request; it must be present whenever the
        // list is non-empty, because type.equals would otherwise throw inside map and the failure
        // would go to the error handler.
        String type = param.get("type");
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/historySameOdd"))
                .add(param)
                .asResponse(IndexHistoryData.class)
                .map(indexHistoryData -> {// 数据处理
                    if (indexHistoryData != null) {
                        if (indexHistoryData.list != null && !indexHistoryData.list.isEmpty()) {
                            IndexHistoryItem firstBean = indexHistoryData.list.get(0);
                            if (firstBean != null) {
                                // The first row receives a reference to the whole result object.
                                firstBean.setIndexHistory(indexHistoryData);
                            }
                            // The headline valuex is converted for types 1, 121, 13 and 132; the
                            // per-row ovalue below is converted only for type 1.
                            if (type.equals("1") || type.equals("121") || type.equals("13") || type.equals("132")) {
                                indexHistoryData.setValuex(YaPanTransformation.getValue(indexHistoryData.getValuex()));
                            }
                            for (int i = 0; i < indexHistoryData.list.size(); i++) {
                                IndexHistoryItem bean = indexHistoryData.list.get(i);
                                if (bean != null) {
                                    //亚盘 转换指数
                                    if (type.equals("1")) {
                                        bean.setOvalue(YaPanTransformation.getValue(bean.getOvalue()));
                                    }
                                }
                            }
                        }
                    }
                    return indexHistoryData;
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new IndexHistoryErrorHandler(callback));
    }

    static void onIndexHistoryFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数历史总数据
     */
    public Disposable getIndexHistoryAll(String matchId, String bookId, String type, ScopeCallback<List<IndexHistoryTotal>> callback) {
        // Same-odds history summary for one match, company and type.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v10/historySameOdd/info"))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("type", type)
                .asResponseList(IndexHistoryTotal.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new IndexHistoryAllErrorHandler(callback));
    }

    static void onIndexHistoryAllFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数详情数据
     */
    public Disposable getIndexDetail(String matchId, String bookId, String oddsType, ScopeCallback<List<MatchIndex>> callback) {
        // The odds type goes out under the name typeId.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/odds/getOddsLog"))
                .add("matchId", matchId)
                .add("bookId", bookId)
                .add("typeId", oddsType)
                .asResponseList(MatchIndex.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    for (int i = 0; i < data.size(); i++) {
                        MatchIndex matchIndex = data.get(i);
                        // Rows of type 1 or 121 get both slash values converted; other types are
                        // left as sent.
                        if (matchIndex.getTypeId().equals("1") || matchIndex.getTypeId().equals("121")) {
                            matchIndex.setOvalueSlash(YaPanTransformation.getValue(matchIndex.getOvalueSlash()));
                            matchIndex.setOvalue0Slash(YaPanTransformation.getValue(matchIndex.getOvalue0Slash()));
                        }
                    }
                    callback.onSuccess(data);
                }, (OnError) error -> onIndexDetailFailed(callback, error));
    }

    private static void onIndexDetailFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取指数
     */
    public Disposable getIndex(String matchId, String userId, Function<String, Map<String, List<MatchIndex>>> function, ScopeCallback<Map<String, List<MatchIndex>>> callback) {
        // Delivers the raw body through the caller's function, which builds the map of index
        // lists; exceptions in that function go to the error handler.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v5/odds/getOdds"))
                .add("matchId", matchId)
                .add("userId", userId)
                .asResponse(String.class)
                .map(function)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new IndexErrorHandler(callback));
    }

    static void onIndexFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取交战近期 足球
     */
    public Disposable getFBRecent(Map<String, String> param, ScopeCallback<RecentHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/recentRecords"))
                .add(param)
                .asResponse(RecentHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // For each match whose rate detail has a first entry, types 1, 121, 13 and 132
                    // get ovalueNum and ovalue0Slash converted by YaPanTransformation. A null
                    // match list throws here, and the exception reaches the error consumer.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, (OnError) error -> onFBRecentFailed(callback, error));
    }

    private static void onFBRecentFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取交战近期 篮球
     */
    public Disposable getBBRecent(Map<String, String> param, ScopeCallback<AnalysisHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/recentRecords/basketball"))
                .add(param)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same conversion as getFBRecent, applied to the basketball recent records.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, (OnError) error -> onBBRecentFailed(callback, error));
    }

    private static void onBBRecentFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取历史交锋 足球
     */
    public Disposable getFBHistory(Map<String, String> param, ScopeCallback<AnalysisFbHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/hostAndGuest"))
                .add(param)
                .asResponse(AnalysisFbHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same conversion as getFBRecent, applied to the football head-to-head
                    // matches.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, (OnError) error -> onFBHistoryFailed(callback, error));
    }

    private static void onFBHistoryFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取历史交锋 篮球
     */
    public Disposable getBBHistory(Map<String, String> param, ScopeCallback<AnalysisHistory> callback) {
        // Requests the same head-to-head path as getFBHistory but parses it as AnalysisHistory.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/hostAndGuest"))
                .add(param)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, (OnError) error -> onBBHistoryFailed(callback, error));
    }

    private static void onBBHistoryFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 获取未来赛程
     */
    public Disposable getFBFeature(Map<String, String> param, ScopeCallback<AnalysisHistory> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v4/team/uncoming3"))
                .add(param)
                .asResponse(AnalysisHistory.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> {
                    // Same conversion as the recent and history methods, applied to upcoming
                    // fixtures.
                    for (int i = 0; i < data.getMatches().size(); i++) {
                        if (data.getMatches().get(i) != null && data.getMatches().get(i).getRateDetail() != null && data.getMatches().get(i).getRateDetail().get_$1() != null) {
                            MatchTeamInfo.WanfaBean wanfaBean = data.getMatches().get(i).getRateDetail().get_$1();
                            if (wanfaBean.getTypeId() == 1 || wanfaBean.getTypeId() == 121 || wanfaBean.getTypeId() == 13 || wanfaBean.getTypeId() == 132) {  //亚盘 转换正负指数
                                wanfaBean.setOvalueNum(YaPanTransformation.getValue(wanfaBean.getOvalueNum()));
                                wanfaBean.setOvalue0Slash(YaPanTransformation.getValue(wanfaBean.getOvalue0Slash()));
                            }
                        }
                    }
                    callback.onSuccess(data);
                }, (OnError) error -> onFBFeatureFailed(callback, error));
    }

    private static void onFBFeatureFailed(ScopeCallback callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 联赛积分榜 足球
     */
    public Disposable getFBRank(Map<String, String> param, ScopeCallback<LeaguePointGroup> callback) {
        // Football league standings for the analysis tab, from the caller's query map.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchLeagueRank"))
                .add(param)
                .asResponse(LeaguePointGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new FBRankErrorHandler(callback));
    }

    static void onFBRankFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 联赛积分榜 篮球
     */
    public Disposable getBBRank(Map<String, String> param, ScopeCallback<LeaguePointGroup> callback) {
        // Basketball league standings for the analysis tab, from the caller's query map.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v8/queryMatchLeagueRank/basketball"))
                .add(param)
                .asResponse(LeaguePointGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new BBRankErrorHandler(callback));
    }

    static void onBBRankFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    /**
     * 进球/失球分布
     */
    public Disposable getFBDistribution(Map<String, String> param, ScopeCallback<List<Distribution>> callback) {
        // Goal and concede distribution rows for the analysis tab.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/v9/queryGoalStat"))
                .add(param)
                .asResponseList(Distribution.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new FBDistributionErrorHandler(callback));
    }

    static void onFBDistributionFailed(ScopeCallback callback, ErrorInfo error) {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    public Disposable getFBGoalNum(Map<String, String> param, final ScopeCallback<BaseGoalInfo> callback) {

        // ErrorInfo.named builds the code and message from the raw Throwable in the failure
        // consumer below.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v10/queryGoalStatRate"))

                .add(param)
                .asResponse(BaseGoalInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<BaseGoalInfo>() {
                    @Override
                    public void accept(final BaseGoalInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }

    public Disposable getFBTrends(Map<String, String> param,
                                  final Function<String, List<Trend>> mapper, final ScopeCallback<List<Trend>> callback) {

        // The caller's mapper parses the raw body into Trend rows before delivery.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v9/queryMatchOddTrend"))

                .add(param)
                .asResponse(String.class)
                .map(mapper)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<List<Trend>>() {
                    @Override
                    public void accept(List<Trend> result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }

    public Disposable getFBHostScoreTopData(Map<String, String> param, final Function<String, List<List<Bodan>>> mapper,
                                            final ScopeCallback<List<List<Bodan>>> callback) {

        // Same raw-body-plus-mapper pattern, producing a grid of Bodan rows.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v9/queryCorrectScoreStat"))

                .add(param)
                .asResponse(String.class)
                .map(mapper)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<List<List<Bodan>>>() {
                    @Override
                    public void accept(List<List<Bodan>> result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }

    /**
     * Builds the hot tag list: invalid entries dropped, uneditable ones moved to the front in
     * their original order, and a synthetic entry put first. Runs on the SchedulersUtils scheduler
     * and delivers on the main thread without a lifecycle owner, so callback may be null and is
     * checked.
     */
    public Disposable getMatchHotScheduleList(final ApiCallback<List<HotSchedule>> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + "/qiutx-score/v1/app/match/hotTag"))
                .asResponseList(HotSchedule.class)
                .map(new Function<List<HotSchedule>, List<HotSchedule>>() {
                    @Override
                    public List<HotSchedule> apply(List<HotSchedule> originData) throws Exception {
                        // A null list yields an empty one, without the synthetic entry.
                        if (originData == null)
                            return new ArrayList<>();
                        List<HotSchedule> hotScheduleList = new ArrayList<>();
                        // Walks backwards so removing index i does not shift entries still to be
                        // visited.
                        for (int i = originData.size() - 1; i >= 0; i--) {
                            HotSchedule hotSchedule = originData.get(i);
                            if (TextUtils.isEmpty(hotSchedule.getId()) || TextUtils.isEmpty(hotSchedule.getName())) {
                                originData.remove(i);
                                continue;
                            }
                            // Uneditable entries are collected in reverse order because of the
                            // backward walk.
                            if (hotSchedule.getUnEditableFlag() == 1) {
                                hotScheduleList.add(hotSchedule);
                                originData.remove(i);
                            }
                        }
                        // Reversing restores original order. Example: [A, B(uneditable),
                        // C(uneditable), D(no name)] drops D, collects [C, B], reverses to [B, C],
                        // and ends as [synthetic, B, C, A].
                        Collections.reverse(hotScheduleList);
                        originData.addAll(0, hotScheduleList);
                        // The synthetic entry with id "0" sits at index 0 of every non-null
                        // result.
                        originData.add(0, new HotSchedule("0", "全部热门", -1, 1, 1));
                        List<HotSchedule> tempSelectHotScheduleList = new ArrayList<>();
                        if (!tempSelectHotScheduleList.isEmpty()) {
                            HotSchedule tempSelectHotSchedule;
                            HotSchedule currentHotSchedule;
                            for (int selectIndex = tempSelectHotScheduleList.size() - 1; selectIndex >= 0; selectIndex--) {
                                tempSelectHotSchedule = tempSelectHotScheduleList.get(selectIndex);
                                boolean needDelete = true;
                                for (int currentIndex = originData.size() - 1; currentIndex >= 0; currentIndex--) {
                                    currentHotSchedule = originData.get(currentIndex);
                                    String editedId = currentHotSchedule.getId();
                                    if (TextUtils.isEmpty(editedId) || TextUtils.isEmpty(currentHotSchedule.getName())) {
                                        originData.remove(currentIndex);
                                        continue;
                                    }
                                    if (editedId.equals(tempSelectHotSchedule.getId())) {
                                        needDelete = false;
                                        tempSelectHotSchedule.setName(currentHotSchedule.getName());
                                        tempSelectHotSchedule.setSportId(currentHotSchedule.getSportId());
                                        tempSelectHotSchedule.setDefaultFlag(currentHotSchedule.getDefaultFlag());
                                        tempSelectHotSchedule.setUnEditableFlag(currentHotSchedule.getUnEditableFlag());
                                    }
                                }
                                if (needDelete)
                                    tempSelectHotScheduleList.remove(selectIndex);
                            }
                        } else {
                            List<HotSchedule> tempList = new ArrayList<>();
                            for (HotSchedule hs : originData) {
                                if (hs.getDefaultFlag() == 1)
                                    tempList.add(hs);
                            }
                        }
                        return originData;
                    }

                }).subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }, throwable -> {
                    if (callback != null) {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Searches matches by keyword, wraps each hit, fills team full names from the local match
     * cache, sets follow flags and sorts by match time. The work runs on the SchedulersUtils
     * scheduler and results arrive on the main thread.
     */
    public Disposable getHotSearch(String keyword, final ApiCallback<List<HotMatchScoreBean>> callback) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/v1/app/searchMatch"))
                .add("key", keyword)
                .asResponseList(SearchScheduleListItemBean.class)
                .map(new Function<List<SearchScheduleListItemBean>, Object>() {
                    @Override
                    public List<HotMatchScoreBean> apply(List<SearchScheduleListItemBean> searchScheduleListItemBeans) {
                        try {
                            List<HotMatchScoreBean> list = new ArrayList<>();
                            ArrayList<Integer> matchIds = new ArrayList<>();
                            if (searchScheduleListItemBeans != null) {

                                for (SearchScheduleListItemBean item : searchScheduleListItemBeans) {
                                    list.add(new HotMatchScoreBean(item));

                                    matchIds.add(item.matchId);
                                }

                                // Cached local entities are looked up by the collected match ids,
                                // and their full team names are copied onto the search items.
                                HashMap<Integer, MatchListItemEntity> matchListItemHashMap = MatchListItemRepository.findMatchListItem(matchIds);
                                mergeDataResponse(searchScheduleListItemBeans, matchListItemHashMap);

                            }

                            // 3 关注信息
                            HashMap<Integer, FollowedEntity> followedHashMap = null;

                            String uid = null;
                            String deviceId = null;
                            // Follow records are looked up by uid when a user is logged in and by
                            // device id otherwise, chosen by an empty check on uid.
                            if (LoginManager.getUserInfo() != null) {
                                uid = BaseHttpApi.getUidStr();
                            } else {
                                deviceId = BaseHttpApi.getDeviceId();
                            }

                            if (!TextUtils.isEmpty(uid))
                                followedHashMap = FollowedRepository.findFollowed4User(matchIds, uid);
                            else
                                followedHashMap = FollowedRepository.findFollowed4Device(matchIds, deviceId);

                            for (HotMatchScoreBean hotMatch : list) {
                                if (hotMatch.match == null) {
                                    continue;
                                }
                                int matchId = hotMatch.match.matchId;
                                // focus is 1 when a follow record exists for the match id and 0
                                // otherwise; rows without a match are skipped.
                                FollowedEntity item = followedHashMap.get(matchId);
                                if (item != null) {
                                    hotMatch.match.focus = 1;
                                } else {
                                    hotMatch.match.focus = 0;
                                }
                            }

                            // Ascending by match time, so the earliest match comes first.
                            Collections.sort(list, new Comparator<HotMatchScoreBean>() {
                                @Override
                                public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                                    return Long.compare(o1.getMatchTime(), o2.getMatchTime());
                                }
                            });

                            return list;
                        } catch (Exception ex) {
                            Log.d("searchlog", "e:" + ex.toString());
                            return null;
                        }

                    }

                }).subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object data) {
                        // The map step is typed Object, hence the unchecked cast back to the list.
                        callback.onSuccess((List<HotMatchScoreBean>) data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());

                    }
                });
    }

    /**
     * Copies team full names from cached entities onto search items with the same match id; a null
     * list, null map or null item is skipped.
     */
    public static void mergeDataResponse(List<SearchScheduleListItemBean> data, HashMap<Integer, MatchListItemEntity> matchEntityList) {
        if (data == null || matchEntityList == null) {
            return;
        }

        for (SearchScheduleListItemBean item : data) {
            if (item == null) {
                continue;
            }

            MatchListItemEntity entity = matchEntityList.get(item.getMatchId());
            if (entity != null) {
                fillDataToMatchItem(entity, item);
            }
        }
    }

    /**
     * 填充赛事信息，主要包括队名
     */
    public static void fillDataToMatchItem(MatchListItemEntity matchListEntity, SearchScheduleListItemBean param) {

        if (matchListEntity == null || param == null) {
            return;
        }
        // 1 check it is the same match
        int paramId = param.matchId;
        int matchListId = matchListEntity.matchId;
        // Names are copied only when both ids agree.
        if (matchListId != paramId) {
            return;
        }
        // 2 fill data to param
        param.guestTeamFullName = matchListEntity.getGuestTeamFullName();
        param.hostTeamFullName = matchListEntity.getHostTeamFullName();
    }

    public Disposable querySettingPushList(int sportId, final ScopeCallback<List<SettingData>> callback) {

        // userId is the uid for logged-in users and the Android id otherwise; setPush uses the
        // same rule.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/match/push/set/list"))
                .add("sportId", sportId)
                .add("userId", LoginManager.isLogin() ? LoginManager.getUid() : AppUtils.getAndroidId())
                .asResponseList(SettingData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<List<SettingData>>() {
                    @Override
                    public void accept(List<SettingData> result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }

    public Disposable setPush(int sportId, SimpleArrayMap<String, SettingData> setDataList, final ScopeCallback<String> callback) {
        // Builds {"sets": [{eventType, isSelect}, ...], "sportId", "userId"} with one set per map
        // entry in index order.
        JSONObject json = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < setDataList.size(); i++) {
                // get(keyAt(i)) fetches the value at index i by its key.
                SettingData sd = setDataList.get(setDataList.keyAt(i));
                JSONObject obj = new JSONObject();
                obj.put("eventType", sd.getEventType());
                obj.put("isSelect", sd.getIsSelect());
                jsonArray.put(obj);
            }

            json.put("sets", jsonArray);
            json.put("sportId", sportId);
            json.put("userId", LoginManager.isLogin() ? LoginManager.getUid() : AppUtils.getAndroidId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building failed, the exception was printed and the partial JSON is still posted.
        String jsonStr = json.toString();
        return getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/qiutx-score/v1/set/match/push"))
                .setJsonParams(jsonStr)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callback.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    public Disposable getPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfo> callback) {

        // Lineup player info by match, player, team and position; the path is not among the
        // constants above.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getPlayerInfo"))

                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", position)
                .asResponse(FootballPlayerInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballPlayerInfo>() {
                    @Override
                    public void accept(FootballPlayerInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }


    public Disposable getCurrentMatchPlayerInfo(int matchId, int playerId, int teamId, int position, ScopeCallback<FootballPlayerInfoDetail> callback) {

        // Match-specific detail for the same lineup player, sent with the same four parameters.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getMatchInfoDetails"))

                .add("matchId", matchId)
                .add("playerId", playerId)
                .add("teamId", teamId)
                .add("position", position)
                .asResponse(FootballPlayerInfoDetail.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballPlayerInfoDetail>() {
                    @Override
                    public void accept(FootballPlayerInfoDetail result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }

    public Disposable getCoachInfo(int coachId, int matchId, int teamId, ScopeCallback<FootballCoachInfo> callback) {

        // Coach info for a lineup, keyed by coach, match and team.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getCoachInfo"))

                .add("coachId", coachId)
                .add("matchId", matchId)
                .add("teamId", teamId)
                .asResponse(FootballCoachInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballCoachInfo>() {
                    @Override
                    public void accept(FootballCoachInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }


    /**
     * Referee info keyed by match and refereeId; teamId is sent as well.
     */
    public Disposable getJudgeInfo(int matchId, int refereeId, int teamId, ScopeCallback<FootballJudgeInfo> callback) {

        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v4/matchLineup/getMatchLineup/getRefereeInfo"))

                .add("matchId", matchId)
                .add("refereeId", refereeId)
                .add("teamId", teamId)
                .asResponse(FootballJudgeInfo.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<FootballJudgeInfo>() {
                    @Override
                    public void accept(FootballJudgeInfo result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    public Disposable getRelateLeagueList(String leagueIds, final ScopeCallback<String> callback) {

        // Related leagues for the given league ids, returned as a raw string.
        return getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/v2/app/getLeagueList"))

                .add("leagueId", leagueIds)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });

    }

    /**
     * Variant of getMatchPlayInfo that takes a String id and subscribes directly. Its follow check
     * passes both user id and device id to one repository call, and it logs the result only when
     * AppendFile.openReleaseLog is set; no emulator report is sent.
     */
    public Disposable getMatchPlayPlaceInfo(String matchId, final ScopeCallback<MatchItemBean> callback) {
        String reqId = "" + System.currentTimeMillis();
        return getApi(RxHttp.get("/qiutx-score/v5/match/match"))
                .add("id", matchId).add("userId", BaseHttpApi.loadUserId())
                .asResponse(MatchItemBean.class)
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        boolean isFollowed = FollowedRepository.findFollowed(matchItemBean.getMatchId(), matchItemBean.sportId,
                                BaseHttpApi.loadUserId(), BaseHttpApi.getDeviceId());
                        if (isFollowed) {
                            matchItemBean.setFocus(1);
                        } else {
                            matchItemBean.setFocus(0);
                        }
                        // Same static sport-type side effect as getMatchPlayInfo.
                        LiveHttpApi.liveType = matchItemBean.getSportId();
                        return matchItemBean;
                    }
                })
                .map(new Function<MatchItemBean, MatchItemBean>() {
                    @Override
                    public MatchItemBean apply(MatchItemBean matchItemBean) throws Exception {
                        if (AppendFile.openReleaseLog) {
                            if (matchItemBean == null) {
                                AppendFile.writeToMatchDetailFile(reqId + ", end matchItemBean: is null\n");
                            } else {
                                AppendFile.writeToMatchDetailFile(reqId + ", end matchItemBean:" + new Gson().toJson(matchItemBean) + "\n");
                            }
                        }
                        return matchItemBean;
                    }
                })
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(new Consumer<MatchItemBean>() {
                    @Override
                    public void accept(final MatchItemBean matchItemBean) {
                        callback.onSuccess(matchItemBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorInfo error = ErrorInfo.named(throwable);
                        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Runs only when DebugUtils flags the device as suspect; posts the room id as anchorId,
     * liveType 1, the device id, the nickname and the uid. The Disposable is dropped and errors
     * are ignored, so the report never affects the caller.
     */
    private void sendEmulatorReport(String roomId){
        if (DebugUtils.isSuspectDevice){
            Map<String,String> params = new HashMap<>();
            params.put("anchorId",roomId);
            params.put("liveType",String.valueOf(1));
            params.put("deviceId",AppUtils.getDeviceId32());
            // The nickname falls back to an empty string for anonymous users.
            params.put("nickname",LoginManager.getUserInfo()!=null?LoginManager.getUserInfo().getNickName():"");
            params.put("userId",String.valueOf(LoginManager.getUid()));
            Log.d("EmulatorReport","开始上报模拟器设备");
            getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() +"/qiutx-support/android/emulator/live/data/report"))
                    .add(params)
                    .asResponseList(CommonBannerInfo.class)
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CommonBannerInfo>>() {
                        @Override
                        public void accept(List<CommonBannerInfo> commonBannerInfos) throws Exception {
                            Log.d("EmulatorReport","进入直播间时开始上报模拟器设备");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    private static void emulatorReportError(ErrorInfo error) throws Exception {
        Log.d("EmulatorReport", "进入直播间上报模拟器信息失败" + error.getErrorMsg());
    }

    /**
     * Football season schedule as a list of MatchPlanBean.
     */
    public Disposable getMatchPlanList(String seasonId, ScopeCallback<List<MatchPlanBean>> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/survey/schedule"))
                .add("seasonId", seasonId)
                .asResponseList(MatchPlanBean.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Football season digital statistics.
     */
    public Disposable getMatchData(String seasonId, ScopeCallback<SoccerSurveyDigital> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/survey/digital"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyDigital.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Football season info parsed into SoccerSurveyInfo.
     */
    public Disposable getMatchZiLiao(String seasonId, ScopeCallback<SoccerSurveyInfo> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/survey/info"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyInfo.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballSurveySchedule(String seasonId, ScopeCallback<List<MatchPlanBean>> scopeCallback) {
        // Marks each plan whose matchId equals the text of a booked id; for example booked id 123
        // matches matchId "123". The check is skipped when there is no repository instance or id
        // list.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/survey/schedule"))
                .add("seasonId", seasonId)
                .asResponseList(MatchPlanBean.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(plans -> {
                    // Mark matches the user has already booked
                    if (UserResourceRepository.instance != null && UserResourceRepository.instance.getBookMatchIds() != null) {
                        for (MatchPlanBean bean : plans) {
                            // Nested loop, so the cost is the number of plans times the number of
                            // booked ids.
                            for (int id : UserResourceRepository.instance.getBookMatchIds()) {
                                if (("" + id).equals(bean.getMatchId())) {
                                    bean.setUserIsAppointment(true);
                                }
                            }
                        }
                    }

                    scopeCallback.onSuccess(plans);
                }, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Basketball season digital statistics, parsed into the same bean as the football ones.
     */
    public Disposable getBasketballSurveyDigital(String seasonId, ScopeCallback<SoccerSurveyDigital> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/survey/digital"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyDigital.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Basketball season info, parsed into the same bean as the football info.
     */
    public Disposable getBasketballSurveyInfo(String seasonId, ScopeCallback<SoccerSurveyInfo> scopeCallback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/survey/info"))
                .add("seasonId", seasonId)
                .asResponse(SoccerSurveyInfo.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable postAppointmentCancel(String matchId, ApiCallback<String> scopeCallback) {
        // Cancel is not lifecycle bound: it subscribes with explicit schedulers and an
        // ApiCallback, while add below binds to the callback's owner.
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/anonymous/v1/app/appointment/cancel"))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable postAppointmentAdd(String matchId, LifecycleCallback<String> scopeCallback) {
        return getApi(RxHttp.postJson(getBaseUrl() + "/qiutx-score/anonymous/v1/app/appointment/add"))
                .add("userId", getUid())
                .add("matchId", matchId)
                .asResponse(String.class)
                .as(RxLife.asOnMain(scopeCallback.getOwner()))
                .subscribe(scopeCallback::onSuccess, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Basketball promotion chart for one group of a season.
     */
    public Disposable getBasketballBankPromotionChart(String groupId, String seasonId, ScopeCallback<List<BasketballPromotionChart>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/rank/promotionChart"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .asResponseList(BasketballPromotionChart.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Basketball season stages as a list of SeasonStageGroup.
     */
    public Disposable getBasketballBankSeasonStage(String seasonId, ScopeCallback<List<SeasonStageGroup>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/rank/seasonStage"))
                .add("seasonId", seasonId)
                .asResponseList(SeasonStageGroup.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballTeamRank(String groupId, String seasonId, int tabType, ScopeCallback<List<ScoreBasketballData>> callback) {
        // Basketball team standings; the tab type goes out under the name type.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/team/rank"))
                .add("groupId", groupId)
                .add("seasonId", seasonId)
                .add("type", tabType)
                .asResponseList(ScoreBasketballData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getFootballBankBest(int type, ScopeCallback<List<TeamArchive>> callback) {
        // Football best-stat types from the new data bank path.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/best/type/new"))
                .add("type", type)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getFootballStatBest(String seasonId, int statType, int type, int hostGuestType, ScopeCallback<List<MatchLibBest>> callback) {
        // Football season best rows, filtered by stat type, type and host or guest.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/best/stat/new"))
                .add("type", type)
                .add("seasonId", seasonId)
                .add("statType", statType)
                .add("hostGuestType", hostGuestType)
                .asResponseList(MatchLibBest.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballBankBest(int type, ScopeCallback<List<TeamArchive>> callback) {
        // Basketball best-stat types.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/best/type"))
                .add("type", type)
                .asResponseList(TeamArchive.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketballStatBest(String seasonId, int statType, int type, ScopeCallback<List<MatchLibBest>> callback) {
        // Basketball season best rows filtered by stat type and type.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/best/stat"))
                .add("type", type)
                .add("seasonId", seasonId)
                .add("statType", statType)
                .asResponseList(MatchLibBest.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankExtend(String seasonId, ScopeCallback<MatchLibRankData.Extend> callback) {
        // Season extend data parsed as MatchLibRankData.Extend; the same path feeds
        // IntegralAppendInfo elsewhere.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(MatchLibRankData.Extend.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getBasketBallExtend(String seasonId, ScopeCallback<BasketBallExendBean> callback) {
        // Basketball season extend data.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/basketball/season/extend"))
                .add("seasonId", seasonId)
                .asResponse(BasketBallExendBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankPlayer(String seasonId, ScopeCallback<List<MatchLibRankData.PlayerRank>> callback) {
        // Player value ranking for a season.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/info/valueRank"))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.PlayerRank.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankFifa(String seasonId, ScopeCallback<List<MatchLibRankData.FifaRank>> callback) {
        // FIFA ranking for a season.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/info/fifaRank"))
                .add("seasonId", seasonId)
                .asResponseList(MatchLibRankData.FifaRank.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * type 1 loads club ranks from an object's list array; 2 and 3 load football and basketball
     * country ranks as a plain list; any other type leaves the path empty.
     */
    public Disposable getRankAllData(Map<String, Object> maps, int type, ScopeCallback<List<FifaRankData>> callback) {
        String url = "";
        if (type == 1) {
            url = "/qiutx-score/data/bank/soccer/worldRank/clubRank";
            // Club ranking comes wrapped in an object with a "list" array
            return getApi(RxHttp.get(getBaseUrl() + url))
                    .add(maps)
                    .asResponse(com.alibaba.fastjson.JSONObject.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(result -> {
                        // Each list element is round-tripped through Gson into FifaRankData; a
                        // missing list key makes getJSONArray return null, the size call throws,
                        // and onFailed receives it.
                        com.alibaba.fastjson.JSONArray jsonArray = result.getJSONArray("list");
                        List<FifaRankData> data = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String str = new Gson().toJson(jsonArray.get(i));
                            data.add(new Gson().fromJson(str, FifaRankData.class));
                        }
                        callback.onSuccess(data);
                    }, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
        } else if (type == 2) {
            url = "/qiutx-score/data/bank/soccer/worldRank/countryRank";
        } else if (type == 3) {
            url = "/qiutx-score/data/bank/basketball/worldRank/countryRank";
        }


        return getApi(RxHttp.get(getBaseUrl() + url))
                .add(maps)
                .asResponseList(FifaRankData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    public Disposable getRankAllDataSelect(ScopeCallback<List<SelectItem>> callback) {
        // Club rank selector options as a list of SelectItem.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/data/bank/soccer/worldRank/clubRank/select"))
                .asResponseList(SelectItem.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Loads tennis statistics keyed "0" to "6" and posts them to the LiveDataWrap. It is not
     * lifecycle bound, runs on explicit schedulers, and on failure replaces the server message
     * with a fixed retry text.
     */
    public Disposable getTenisMatchStatis(Map<String, Object> querys, LiveDataWrap<List<TennisMatchStatisticsBean>> dataWrap) {
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-score/match/contrast/tennis/statics"))
                .add(querys)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject data = new JSONObject(body);
                    // Present keys are appended in order 0 to 6 and missing ones are skipped, so a
                    // row's position in the list need not equal its key.
                    List<TennisMatchStatisticsBean> result = new LinkedList<>();
                    if (data.has("0")) {
                        result.add(gson.fromJson(data.getString("0"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("1")) {
                        result.add(gson.fromJson(data.getString("1"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("2")) {
                        result.add(gson.fromJson(data.getString("2"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("3")) {
                        result.add(gson.fromJson(data.getString("3"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("4")) {
                        result.add(gson.fromJson(data.getString("4"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("5")) {
                        result.add(gson.fromJson(data.getString("5"), TennisMatchStatisticsBean.class));
                    }
                    if (data.has("6")) {
                        result.add(gson.fromJson(data.getString("6"), TennisMatchStatisticsBean.class));
                    }
                    dataWrap.setData(result);
                }, (OnError) error -> dataWrap.setError(error.getErrorCode(), "网络异常，请重试！"));
    }


    /**
     * 赛事标签列表
     *
     * @param type     type
     * @param callback callback
     */
    public void getMatchLableList(int type, ApiCallback<List<WorldCupBean>> callback) {
        // No lifecycle binding and no schedulers; the Disposable is discarded, so the caller
        // cannot cancel this request.
        getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/lable/matchLableList"))
                .add("type", type)
                .asResponseList(WorldCupBean.class)
                .subscribe(data -> callback.onSuccess(data), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * The information tab's extra labels (name and web url).
     */
    public void getNewLableList(ApiCallback<List<com.galvarel.app.base.common.api.bean.NewLableBean>> callback) {
        // Same pattern as getMatchLableList: no lifecycle binding, no schedulers, and no
        // Disposable kept.
        getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-score/lable/newLableList"))
                .asResponseList(com.galvarel.app.base.common.api.bean.NewLableBean.class)
                .subscribe(data -> callback.onSuccess(data), (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * GET on a path under the score base url; the body is parsed as type.
     */
    public <T> Disposable getRequest(String path, Map<String, String> params, Class<T> type, ScopeCallback<T> callback) {
        // Generic GET: any path under the score base URL, the caller's map as the query, and the
        // body parsed as the given type.
        return getApi(RxHttp.get(getBaseUrl() + path))
                .add(params)
                .asResponse(type)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
