/*
 * Opens the CS match detail screen and decides which tabs it shows. The static start methods
 * launch it with the match id and battle id as intent extras. The overrides give
 * MatchDetailESportsActivity the match type, a fixed sport type code and the video and animation
 * switches. setFragmentList fills the inherited titleList and fragmentList together, one title per
 * fragment, and adds each tab only when its MatchESportConfig switch is on.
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
import com.galvarel.app.match.ui.fragment.cs.CsLogESportsFragment;
import com.galvarel.app.match.ui.fragment.cs.CsMapESportsFragment;
import com.galvarel.app.match.ui.fragment.cs.CsPlayerESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaDataESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaOutsESportsFragment;

@Route(path = "/E_MATCH/CS_DETAIL_ACTIVITY")
public class CsDetailESportsActivity extends MatchDetailESportsActivity {

    /**
     * Passes an empty battle id, so callers that only know the match still reach the same launch
     * path.
     */
    public static void start(Context context, String matchId) {
        start(context, matchId, "");
    }

    public static void start(Context context, String matchId, String battleId) {
        // With a null context nothing is launched and the call returns quietly.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CsDetailESportsActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.CS;
    }

    @Override
    protected void setFragmentList() {
        // The same MatchInfo feeds every tab, and the chat and live branches call methods on it
        // directly.
        MatchInfo matchInfo = getMatchInfo();
        // Each title is added just before its fragment, so both lists keep the same index for a
        // tab. The order of these blocks is the tab order.
        if (MatchESportConfig.isShowMatchCSGOOuts()) {
            titleList.add("赛况");
            // The outs tab reuses the Dota outs fragment, and the "CS_OUTS" key plus the current
            // battle id tell it what to load.
            fragmentList.add(DotaOutsESportsFragment.newInstance(matchInfo, "CS_OUTS", getBattleId()));
        }
        if (MatchESportConfig.isShowMatchCSGOChat()) {
            titleList.add("聊天");
            // The chat fragment is looked up through ARouter by path and cast to Fragment. The
            // match id serves as both the room id and the live id, and the league name is the
            // title.
            fragmentList.add((Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withSerializable("params", liveRoomParams)
                    .navigation());
        }
        if (MatchESportConfig.isShowMatchCSGOLive()) {
            titleList.add("直播");
            // The live tab uses the same id and title extras plus an int flag of 1 marking an
            // e-sports match.
            fragmentList.add((Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }
        if (MatchESportConfig.isShowMatchCSGOLog()) {
            titleList.add("日志");
            fragmentList.add(CsLogESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isShowMatchCSGOMaps()) {
            titleList.add("地图");
            fragmentList.add(CsMapESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isShowMatchCSGOPlayer()) {
            titleList.add("选手");
            fragmentList.add(CsPlayerESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isShowMatchCSGOOdds()) {
            titleList.add("指数");
            fragmentList.add(RouterIntent.getMatchOddsFragment(matchInfo));
        }
        if (MatchESportConfig.isShowMatchCSGOData()) {
            titleList.add("数据");
            // The data tab reuses the Dota data fragment with this match's info.
            fragmentList.add(DotaDataESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isShowMatchCSGOLeague()) {
            titleList.add("联赛");
            fragmentList.add(RouterIntent.getCsgoLeagueFragment(matchInfo));
        }
    }

    @Override
    public int getSportType() {
        // Fixed sport type code for this screen. Dota returns 6 and KOG returns 9.
        return 8;
    }

    @Override
    public boolean showVideo() {
        // Video and animation availability are read from config on every call rather than cached.
        return MatchESportConfig.isShowMatchCSGOVideo();
    }

    @Override
    public boolean showAnim() {
        return MatchESportConfig.isShowMatchCSGOAima();
    }

}
