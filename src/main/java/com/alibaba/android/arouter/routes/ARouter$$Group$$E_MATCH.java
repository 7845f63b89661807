/*
 * Fills a caller-supplied route table with the 22 routes of the E_MATCH group: 8 activities and 14
 * fragments for the match detail, league, player and data views. loadInto only puts entries and
 * returns nothing. It neither clears the map nor reads it, so the caller owns the map and
 * everything else it already holds. Each value is a RouteMeta that records the route type and
 * destination class used when that path is resolved. Each key keeps its written case, while the
 * stored path and group are lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galvarel.app.match.ui.MatchHomeESportsFragment;
import com.galvarel.app.match.ui.activity.CompetetionTeamDataDetailActivity;
import com.galvarel.app.match.ui.activity.CompetitionTeamScoreRankingActivity;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.activity.DotaDetailESportsActivity;
import com.galvarel.app.match.ui.activity.GameDataDetailActivity;
import com.galvarel.app.match.ui.activity.KogDetailESportsActivity;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.ui.activity.PlayerDetailActivity;
import com.galvarel.app.match.ui.fragment.MatchOddsESportsFragment;
import com.galvarel.app.match.ui.fragment.cs.CsLogESportsFragment;
import com.galvarel.app.match.ui.fragment.cs.CsMapESportsFragment;
import com.galvarel.app.match.ui.fragment.cs.CsPlayerESportsFragment;
import com.galvarel.app.match.ui.fragment.cs.CsgoLeagueESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaDataESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaLeagueESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaOutsESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaPlayerESportsFragment;
import com.galvarel.app.match.ui.fragment.kog.KogDataESportsFragment;
import com.galvarel.app.match.ui.fragment.kog.KogLeagueESportsFragment;
import com.galvarel.app.match.ui.fragment.lol.LolLeagueESportsFragment;
import com.galvarel.app.match.ui.fragment.lol.LolPlayerESportsFragment;

import java.util.Map;

/**
 * The class keeps no fields, so calling loadInto again only re-puts the same 22 entries with equal
 * contents.
 */
public class ARouter$$Group$$E_MATCH implements IRouteGroup {
  /**
   * Each put replaces any entry already stored under the same key, so if another group loaded into
   * the same map used a matching key, only the later value would remain.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the route type, destination class, path, group, parameter-type map,
    // priority and extras. Here null gives no parameter-type map, and -1 and Integer.MIN_VALUE are
    // ARouter's default priority and extras. For example, the key /E_MATCH/CSGO_LEAGUE_FRAGMENT
    // yields a FRAGMENT meta for CsgoLeagueESportsFragment whose stored path is
    // /e_match/csgo_league_fragment.
    atlas.put("/E_MATCH/CSGO_LEAGUE_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, CsgoLeagueESportsFragment.class, "/e_match/csgo_league_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    // ACTIVITY entries like this one are started as screens, while the FRAGMENT entries around
    // them yield fragment instances instead.
    atlas.put("/E_MATCH/CS_DETAIL_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, CsDetailESportsActivity.class, "/e_match/cs_detail_activity", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/CS_LOG_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, CsLogESportsFragment.class, "/e_match/cs_log_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/CS_MAP_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, CsMapESportsFragment.class, "/e_match/cs_map_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/CS_PLAYER_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, CsPlayerESportsFragment.class, "/e_match/cs_player_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/DOTA_DATA_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, DotaDataESportsFragment.class, "/e_match/dota_data_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/DOTA_DETAIL_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, DotaDetailESportsActivity.class, "/e_match/dota_detail_activity", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/DOTA_LEAGUE_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, DotaLeagueESportsFragment.class, "/e_match/dota_league_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/DOTA_OUTS_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, DotaOutsESportsFragment.class, "/e_match/dota_outs_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/DOTA_PLAYER_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, DotaPlayerESportsFragment.class, "/e_match/dota_player_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    // The key and the class differ here, because EMATCH_HOME_FRAGMENT resolves to
    // MatchHomeESportsFragment, so searching by the class name will not find this key.
    atlas.put("/E_MATCH/EMATCH_HOME_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, MatchHomeESportsFragment.class, "/e_match/ematch_home_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/EMATCH_ODDS_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, MatchOddsESportsFragment.class, "/e_match/ematch_odds_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/KOG_DATA_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, KogDataESportsFragment.class, "/e_match/kog_data_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/KOG_DETAIL_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, KogDetailESportsActivity.class, "/e_match/kog_detail_activity", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/KOG_LEAGUE_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, KogLeagueESportsFragment.class, "/e_match/kog_league_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/LOL_DETAIL_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, LolDetailESportsActivity.class, "/e_match/lol_detail_activity", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/LOL_LEAGUE_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, LolLeagueESportsFragment.class, "/e_match/lol_league_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/LOL_PLAYER_FRAGMENT", RouteMeta.build(RouteType.FRAGMENT, LolPlayerESportsFragment.class, "/e_match/lol_player_fragment", "e_match", null, -1, Integer.MIN_VALUE));
    // ROUTER_GAME_DETAIL does not follow the *_ACTIVITY naming of the other activity keys, yet it
    // is still an ACTIVITY route to GameDataDetailActivity.
    atlas.put("/E_MATCH/ROUTER_GAME_DETAIL", RouteMeta.build(RouteType.ACTIVITY, GameDataDetailActivity.class, "/e_match/router_game_detail", "e_match", null, -1, Integer.MIN_VALUE));
    atlas.put("/E_MATCH/TEAM_DATA_DETAIL_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, CompetetionTeamDataDetailActivity.class, "/e_match/team_data_detail_activity", "e_match", null, -1, Integer.MIN_VALUE));
    // This player detail key sits under TEAM_DATA but points at PlayerDetailActivity, and changing
    // the key string breaks every caller that navigates with it.
    atlas.put("/E_MATCH/TEAM_DATA_PLAYER_DETAIL_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, PlayerDetailActivity.class, "/e_match/team_data_player_detail_activity", "e_match", null, -1, Integer.MIN_VALUE));
    // The puts are simply in sorted key order, and none of the 22 keys repeats, so reordering them
    // changes nothing.
    atlas.put("/E_MATCH/TEAM_SCORE_RANKING_ACTIVITY", RouteMeta.build(RouteType.ACTIVITY, CompetitionTeamScoreRankingActivity.class, "/e_match/team_score_ranking_activity", "e_match", null, -1, Integer.MIN_VALUE));
  }
}
