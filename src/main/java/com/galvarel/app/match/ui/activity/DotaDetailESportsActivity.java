/*
 * Opens the Dota match detail screen and builds its tab set. The static start methods put the
 * match id and battle id into the intent. The overrides supply the match type, a sport type code
 * and the video and animation switches to MatchDetailESportsActivity. setFragmentList appends a
 * title and a fragment in step for each tab whose MatchESportConfig switch is on.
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
import com.galvarel.app.match.ui.fragment.dota.DotaDataESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaOutsESportsFragment;
import com.galvarel.app.match.ui.fragment.dota.DotaPlayerESportsFragment;

@Route(path = "/E_MATCH/DOTA_DETAIL_ACTIVITY")
public class DotaDetailESportsActivity extends MatchDetailESportsActivity {

    /**
     * Delegates with an empty battle id.
     */
    public static void start(Context context, String matchId) {
        start(context, matchId, "");
    }

    public static void start(Context context, String matchId, String battleId) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DotaDetailESportsActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.DOTA;
    }

    @Override
    protected void setFragmentList() {
        MatchInfo matchInfo = getMatchInfo();
        // fragmentList is emptied before the tabs are appended, so a repeated call starts from no
        // fragments.
        fragmentList.clear();
        if (MatchESportConfig.isShowMatchDOTAOuts()) {
            titleList.add("赛况");
            // Outs tab: the shared outs fragment is told to load Dota outs for the given battle by
            // the "DOTA_OUTS" key.
            fragmentList.add(DotaOutsESportsFragment.newInstance(matchInfo, "DOTA_OUTS", getBattleId()));
        }
        if (MatchESportConfig.isShowMatchDOTAChat()) {
            titleList.add("聊天");
            // The chat room fragment is resolved by ARouter path. It is keyed by match id for both
            // room and live id and titled with the league name.
            fragmentList.add((Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withSerializable("params", liveRoomParams)
                    .navigation());
        }
        if (MatchESportConfig.isShowMatchDOTALive()) {
            titleList.add("直播");
            // The live tab passes the same ids and marks the match as e-sports with the int 1.
            fragmentList.add((Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }
        // The lineup tab reuses the same outs fragment class. The "DOTA_BATTLE" key distinguishes
        // it from the outs tab.
        if (MatchESportConfig.isShowMatchDOTAZhengRong()) {
            titleList.add("阵容");
            fragmentList.add(DotaOutsESportsFragment.newInstance(matchInfo, "DOTA_BATTLE", getBattleId()));
        }
        if (MatchESportConfig.isShowMatchDOTAPlayer()) {
            titleList.add("选手");
            fragmentList.add(DotaPlayerESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isShowMatchDOTAOdds()) {
            titleList.add("指数");
            // The odds and league fragments come from RouterIntent factories rather than local
            // classes.
            fragmentList.add(RouterIntent.getMatchOddsFragment(matchInfo));
        }
        if (MatchESportConfig.isShowMatchDOTAData()) {
            titleList.add("数据");
            fragmentList.add(DotaDataESportsFragment.newInstance(matchInfo));
        }
        if (MatchESportConfig.isShowMatchDOTALeague()) {
            titleList.add("联赛");
            fragmentList.add(RouterIntent.getDotaLeagueFragment(matchInfo));
        }
    }

    @Override
    public int getSportType() {
        // Fixed sport type code 6 for this screen.
        return 6;
    }

    @Override
    public boolean showVideo() {
        // Video and animation switches are read live from config.
        return MatchESportConfig.isShowMatchDOTAVideo();
    }

    @Override
    public boolean showAnim() {
        return MatchESportConfig.isShowMatchDOTAAima();
    }
}
