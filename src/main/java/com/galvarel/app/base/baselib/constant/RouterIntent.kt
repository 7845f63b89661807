package com.galvarel.app.base.baselib.constant

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.galvarel.app.base.baselib.data.MatchEnum
import com.galvarel.app.base.baselib.widget.drag.MatchLib
import com.galvarel.app.base.common.data.bean.MatchInfo
import com.galvarel.app.base.launcher.LiveLauncher
import com.galvarel.app.base.launcher.entity.LiveParams
import com.galvarel.app.base.launcher.entity.MatchLiveParams
import java.util.ArrayList

/**
 * Navigation between the app's modules: screens and fragments are reached through their ARouter
 * paths, match and live rooms through [LiveLauncher].
 */
object RouterIntent {

    /** Opens the detail screen of a ball match; tabName selects the tab it opens on. */
    @JvmStatic
    @JvmOverloads
    fun startMatchDetailActivity(context: Context?, matchId: Int, sportType: Int, tabName: String? = null) {
        LiveLauncher.toMatchLiveActivity(context, MatchLiveParams(matchId, sportType, tabName))
    }

    /** Opens the detail screen of an e-sports match; the game is given by its [MatchEnum] code. */
    @JvmStatic
    fun startESportMatchDetailActivity(context: Context?, gameCode: Int, matchId: String?, battleId: String?, hasLive: Boolean) {
        val path = eSportDetailPath(gameCode) ?: return
        ARouter.getInstance().build(path)
            .withString("matchId", matchId)
            .withString("battleId", battleId ?: "")
            .withBoolean("hasLive", hasLive)
            .navigation(context)
    }

    /** Opens an e-sports match from its id and game code, without a battle. */
    @JvmStatic
    fun startEMatchDetailActivity(context: Context?, matchId: String?, gameCode: Int) {
        startESportMatchDetailActivity(context, gameCode, matchId, "", false)
    }

    private fun eSportDetailPath(gameCode: Int): String? = when (gameCode) {
        MatchEnum.DOTA.code -> "/E_MATCH/DOTA_DETAIL_ACTIVITY"
        MatchEnum.LOL.code -> "/E_MATCH/LOL_DETAIL_ACTIVITY"
        MatchEnum.CS.code -> "/E_MATCH/CS_DETAIL_ACTIVITY"
        MatchEnum.KOG.code -> "/E_MATCH/KOG_DETAIL_ACTIVITY"
        else -> null
    }

    /** The e-sports data page of a league, with the list the user came from. */
    @JvmStatic
    fun startGameDataDetailActivity(context: Context?, id: Long, sportId: Int, isShowTitleBar: Boolean, matchLibs: ArrayList<MatchLib?>?) {
        ARouter.getInstance().build("/E_MATCH/ROUTER_GAME_DETAIL")
            .withLong("leagueId", id)
            .withInt("sportId", sportId)
            .withBoolean("isShowTitleBar", isShowTitleBar)
            .withParcelableArrayList("matchLibs", matchLibs)
            .navigation(context)
    }

    /** The e-sports team ranking. */
    @JvmStatic
    fun startCompetetionMatchHonorActivity(context: Context?) {
        ARouter.getInstance().build("/E_MATCH/TEAM_SCORE_RANKING_ACTIVITY").navigation(context)
    }

    @JvmStatic
    fun startLoginActivity(context: Context?) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context)
    }

    /** The balance is too low: opens the recharge screen. */
    @JvmStatic
    fun startNotMoneyPage(context: Context?) {
        ARouter.getInstance().build("/USER/WalletActivity").navigation(context)
    }

    @JvmStatic
    fun startTaskCenter(context: Context?) {
        ARouter.getInstance().build("/BASE/MissionDetailsActivity").navigation(context)
    }

    @JvmStatic
    fun getMatchOddsFragment(matchInfo: MatchInfo?): Fragment = matchInfoFragment("/E_MATCH/EMATCH_ODDS_FRAGMENT", matchInfo)

    @JvmStatic
    fun getCsgoLeagueFragment(matchInfo: MatchInfo?): Fragment = matchInfoFragment("/E_MATCH/CSGO_LEAGUE_FRAGMENT", matchInfo)

    @JvmStatic
    fun getDotaLeagueFragment(matchInfo: MatchInfo?): Fragment = matchInfoFragment("/E_MATCH/DOTA_LEAGUE_FRAGMENT", matchInfo)

    @JvmStatic
    fun getLolLeagueFragment(matchInfo: MatchInfo?): Fragment = matchInfoFragment("/E_MATCH/LOL_LEAGUE_FRAGMENT", matchInfo)

    @JvmStatic
    fun getKogLeagueFragment(matchInfo: MatchInfo?): Fragment = matchInfoFragment("/E_MATCH/KOG_LEAGUE_FRAGMENT", matchInfo)

    @JvmStatic
    fun getKogDataFragment(matchInfo: MatchInfo?): Fragment = matchInfoFragment("/E_MATCH/KOG_DATA_FRAGMENT", matchInfo)

    private fun matchInfoFragment(path: String, matchInfo: MatchInfo?): Fragment =
        ARouter.getInstance().build(path)
            .withParcelable("MATCH_INFO", matchInfo)
            .navigation() as Fragment

    /** The intent that opens a match (push notifications); null when the sport has no screen. */
    @JvmStatic
    fun matchIntent(context: Context?, sportType: Int, matchId: Int): Intent? =
        LiveLauncher.createLiveDetailIntent(context, MatchLiveParams(matchId, sportType))

    /** The intent that opens an anchor's live room. */
    @JvmStatic
    fun LiveIntent(context: Context?, type: Int, anchorId: String?): Intent? =
        LiveLauncher.createLiveDetailIntent(context, LiveParams(anchorId))

    /** The intent that opens a news item: type 1 is a video, anything else an article. */
    @JvmStatic
    fun NewsIntent(context: Context?, type: Int, newsId: String?): Intent? {
        if (context == null) {
            return null
        }
        val path = when {
            type == 1 -> "/INFORMATION/InformationDetailActivity"
            Build.VERSION.SDK_INT > 21 -> "/INFORMATION/NewsTextDetailActivity"
            else -> "/INFORMATION/NewsTextDetailActivityLollipop"
        }
        val postcard = ARouter.getInstance().build(path)
            .withString("NEWS_ID", newsId)
            .withString("IS_REVIEW", "2")
        return try {
            LogisticsCenter.completion(postcard)
            Intent(context, postcard.destination).putExtras(postcard.extras)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
