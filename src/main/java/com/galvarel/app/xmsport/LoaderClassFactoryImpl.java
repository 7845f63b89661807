/*
 * Supplies LoaderClassFactory with one fully qualified activity class name per screen: the main
 * screen, the live room, four ball-sport match details and four e-sports details.
 */
package com.galvarel.app.xmsport;

import com.galvarel.app.base.common.baseapp.LoaderClassFactory;

/**
 * The app module's screens, named for base code that opens them by class name.
 */
public class LoaderClassFactoryImpl implements LoaderClassFactory {

    @Override
    public String loadMainActivity() {
        // These are strings, not class literals, so renaming or moving an activity still compiles
        // and fails only when the name is looked up; each string must be kept in step with its
        // class.
        return "com.galvarel.app.xmsport.ui.main.MainNewActivity";
    }

    @Override
    public String loadPCLiveActivity() {
        return "com.galvarel.app.live.liveroom.activity.PCLiveActivity";
    }

    @Override
    public String loadFootballMatchActivity() {
        // The four match-detail screens share one package, so moving that package changes all four
        // strings.
        return "com.galvarel.app.score.ui.detail.activity.FootballMatchActivity";
    }

    @Override
    public String loadBasketballMatchActivity() {
        return "com.galvarel.app.score.ui.detail.activity.BasketballMatchActivity";
    }

    @Override
    public String loadTennisballMatchActivity() {
        return "com.galvarel.app.score.ui.detail.activity.TennisballMatchActivity";
    }

    @Override
    public String loadBaseballMatchActivity() {
        return "com.galvarel.app.score.ui.detail.activity.BaseballMatchActivity";
    }

    @Override
    public String loadDotaDetailActivity() {
        // The e-sports detail screens likewise share one package and follow the same name pattern.
        return "com.galvarel.app.match.ui.activity.DotaDetailESportsActivity";
    }

    @Override
    public String loadLolDetailActivity() {
        return "com.galvarel.app.match.ui.activity.LolDetailESportsActivity";
    }

    @Override
    public String loadCsDetailActivity() {
        return "com.galvarel.app.match.ui.activity.CsDetailESportsActivity";
    }

    @Override
    public String loadKogDetailActivity() {
        return "com.galvarel.app.match.ui.activity.KogDetailESportsActivity";
    }
}
