/*
 * Picks the score-list fragment for a WorldCupBean, showing the bean's league. For a bean that is
 * not eSports, sport type 1, 2, 5 and 3 open the football, basketball, tennis and baseball
 * fragments. For an eSports bean, its subType is mapped to a MatchEnum and the eSports list is
 * opened. Every fragment is created with 0 as its first argument.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.worldcup;

import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.match.ui.fragment.MatchListESportsFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.AllBaseballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.BasketballLeagueFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.football.AllFootballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.AllTennisFragment;

public class WorldCupFragmentFactory {

    public static BaseFragment buildWorldCupFragment(WorldCupBean worldCupBean) {
        if (worldCupBean != null && !worldCupBean.isESports()) {
            if (worldCupBean.getSportType() == 1) {
                return AllFootballFragment.newInstance(0, worldCupBean.getLeagueId());
            } else if (worldCupBean.getSportType() == 2) {
                return BasketballLeagueFragment.newInstance(0, worldCupBean.getLeagueId());
            } else if (worldCupBean.getSportType() == 5) {
                return AllTennisFragment.newInstance(0,worldCupBean.getLeagueId());
            } else if (worldCupBean.getSportType() == 3) {
                return AllBaseballFragment.newInstance(0,worldCupBean.getLeagueId());
            }
        } else if (worldCupBean != null) {
            // CS is the default, so a subType that matches none of the four codes still opens the
            // CS list.
            MatchEnum matchEnum = MatchEnum.CS;
            if (worldCupBean.getSubType() == MatchEnum.CS.code) {
                matchEnum = MatchEnum.CS;
            } else if (worldCupBean.getSubType() == MatchEnum.LOL.code) {
                matchEnum = MatchEnum.LOL;
            } else if (worldCupBean.getSubType() == MatchEnum.KOG.code) {
                matchEnum = MatchEnum.KOG;
            } else if (worldCupBean.getSubType() == MatchEnum.DOTA.code) {
                matchEnum = MatchEnum.DOTA;
            }
            // The code comes from the matched enum, not the raw subType, so an unknown subType
            // such as 99 is sent as the CS code.
            return MatchListESportsFragment.newInstance(matchEnum.code, 0,worldCupBean.getLeagueId());
        }
        // Reached for a null bean, or for a non-eSports bean whose sport type is not 1, 2, 3 or 5,
        // so callers must handle null.
        return null;
    }
}
