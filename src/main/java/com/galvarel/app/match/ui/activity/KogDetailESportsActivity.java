/*
 * Opens the KOG match detail screen with a smaller tab set than the CS and Dota screens. The start
 * methods pass the match id and battle id as intent extras. The overrides give
 * MatchDetailESportsActivity the match type, sport type code 9 and the video and animation
 * switches. setFragmentList appends a title and a fragment together for each tab enabled in
 * MatchESportConfig, so the two lists stay index-aligned.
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
import com.galvarel.app.match.ui.fragment.dota.DotaOutsESportsFragment;

@Route(path = "/E_MATCH/KOG_DETAIL_ACTIVITY")
public class KogDetailESportsActivity extends MatchDetailESportsActivity {

    /**
     * Uses an empty battle id when none is given.
     */
    public static void start(Context context, String matchId) {
        start(context, matchId, "");
    }

    public static void start(Context context, String matchId, String battleId) {
        // With a null context there is nothing to start from, so the call returns.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, KogDetailESportsActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.KOG;
    }

    @Override
    protected void setFragmentList() {
        MatchInfo matchInfo = getMatchInfo();
        if (MatchESportConfig.isShowMatchKOGOuts()) {
            titleList.add("赛况");
            // The outs tab reuses the Dota outs fragment, selecting KOG content with the
            // "KOG_OUTS" key and the battle id.
            fragmentList.add(DotaOutsESportsFragment.newInstance(matchInfo, "KOG_OUTS", getBattleId()));
        }
        if (MatchESportConfig.isShowMatchKOGChat()) {
            titleList.add("聊天");
            // The chat room fragment is resolved by ARouter path. The match id is both room and
            // live id, and the league name is the title.
            fragmentList.add((Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withSerializable("params", liveRoomParams)
                    .navigation());
        }
        if (MatchESportConfig.isShowMatchKOGLive()) {
            titleList.add("直播");
            // The live tab sends the same extras plus the e-sports flag 1.
            fragmentList.add((Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }
        if (MatchESportConfig.isShowMatchKOGOdds()) {
            titleList.add("指数");
            fragmentList.add(RouterIntent.getMatchOddsFragment(matchInfo));
        }
        if (MatchESportConfig.isShowMatchKOGData()) {
            titleList.add("数据");
            // Unlike CS and Dota, the data tab here and the league tab below come from
            // RouterIntent factories.
            fragmentList.add(RouterIntent.getKogDataFragment(matchInfo));
        }
        if (MatchESportConfig.isShowMatchKOGLeague()) {
            titleList.add("联赛");
            fragmentList.add(RouterIntent.getKogLeagueFragment(matchInfo));
        }
    }

    @Override
    public int getSportType() {
        // Fixed sport type code 9 for this screen.
        return 9;
    }

    @Override
    public boolean showVideo() {
        // Video and animation switches come straight from config on each call.
        return MatchESportConfig.isShowMatchKOGVideo();
    }

    @Override
    public boolean showAnim() {
        return MatchESportConfig.isShowMatchKOGAima();
    }

}
