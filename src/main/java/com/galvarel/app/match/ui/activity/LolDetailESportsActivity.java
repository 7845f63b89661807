/*
 * Launches a routed match-detail screen for the LOL match type and builds its tabs. The static
 * start methods put matchId and battleId extras into an intent and start the activity.
 * setFragmentList fills the inherited titleList and fragmentList together, adding each tab only
 * when its MatchESportConfig switch is on. Tabs are appended in a fixed order, so a tab's index
 * depends on which earlier switches are enabled. The chat and live tabs are found by ARouter path,
 * and two tabs reuse the Dota outs fragment with different type strings.
 */
package com.galvarel.app.match.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.config.match.MatchESportConfig;
import com.galvarel.app.match.ui.fragment.MatchOddsESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaDataESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaOutsESportsFragment;
import com.galvarel.app.match.ui.fragment.lol.LolPlayerESportsFragment;

@Route(path = "/E_MATCH/LOL_DETAIL_ACTIVITY")
public class LolDetailESportsActivity extends MatchDetailESportsActivity {

    /**
     * Passes an empty battleId rather than null, so the battleId extra is always present as a
     * string.
     */
    public static void start(Context context, String matchId) {
        start(context, matchId, "");
    }

    public static void start(Context context, String matchId, String battleId) {
        // A null context returns silently and nothing is launched.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LolDetailESportsActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.LOL;
    }

    @Override
    protected void setFragmentList() {
        // Every tab below shares this one MatchInfo, and the chat and live tabs call its getters
        // directly, so it must be non-null once either of those switches is on.
        MatchInfo info = getMatchInfo();
        if (MatchESportConfig.isShowMatchLOLOuts()) {
            // Each title is added right before its fragment, which keeps titleList and
            // fragmentList the same length and aligned by index.
            titleList.add("赛况");
            fragmentList.add(
                    DotaOutsESportsFragment.newInstance(
                            info, "LOL_OUTS", getBattleId()));
        }

        if (MatchESportConfig.isShowMatchLOLChat()) {
            titleList.add("聊天");
            // The fragment is found by route path and cast from the Object that navigation
            // returns. The room id and live id both take the match id, the title takes the league
            // name, and the inherited liveRoomParams is passed as a serializable.
            Fragment fragment =
                    (Fragment)
                            ARouter.getInstance()
                                    .build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                                    .withString(
                                            "LIVE_CHAT_ROOM_ID", info.getMatchId())
                                    .withString("LIVE_ID", info.getMatchId())
                                    .withString(
                                            "LIVE_CHAT_ROOM_TITLE", info.getLeagueName())
                                    .withSerializable("params", liveRoomParams)
                                    .navigation();
            fragmentList.add(fragment);
        }

        if (MatchESportConfig.isShowMatchLOLLive()) {
            titleList.add("直播");
            // Takes the same string arguments as the chat tab, but no params, plus an integer flag
            // of 1 for the e-sport case.
            Fragment fragment =
                    (Fragment)
                            ARouter.getInstance()
                                    .build("/SCORE/AnchorThisFragment")
                                    .withString(
                                            "LIVE_CHAT_ROOM_ID", info.getMatchId())
                                    .withString("LIVE_ID", info.getMatchId())
                                    .withString(
                                            "LIVE_CHAT_ROOM_TITLE", info.getLeagueName())
                                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                                    .navigation();
            fragmentList.add(fragment);
        }

        if (MatchESportConfig.isShowMatchLOLZhengRong()) {
            titleList.add("阵容");
            // Uses the same fragment class as the outs tab and the same battle id, told apart only
            // by the "LOL_BATTLE" type string.
            fragmentList.add(
                    DotaOutsESportsFragment.newInstance(
                            info, "LOL_BATTLE", getBattleId()));
        }

        if (MatchESportConfig.isShowMatchLOLPlayer()) {
            titleList.add("选手");
            fragmentList.add(LolPlayerESportsFragment.newInstance(info));
        }

        if (MatchESportConfig.isShowMatchLOLOdds()) {
            titleList.add("指数");
            fragmentList.add(MatchOddsESportsFragment.newInstance(info));
        }

        if (MatchESportConfig.isShowMatchLOLData()) {
            titleList.add("数据");
            fragmentList.add(DotaDataESportsFragment.newInstance(info));
        }

        if (MatchESportConfig.isShowMatchLOLLeague()) {
            titleList.add("联赛");
            fragmentList.add(RouterIntent.getLolLeagueFragment(info));
        }
    }

    @Override
    public int getSportType() {
        return 7;
    }

    @Override
    public boolean showVideo() {
        return MatchESportConfig.isShowMatchLOLVideo();
    }

    @Override
    public boolean showAnim() {
        return MatchESportConfig.isShowMatchLOLAima();
    }

}
