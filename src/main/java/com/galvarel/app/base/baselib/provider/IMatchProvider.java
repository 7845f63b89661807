/*
 * ARouter provider contract for match data: detail, list and tip-check calls return a
 * PreloaderResult, while the odds, static-info and extends loads return nothing.
 */
package com.galvarel.app.base.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bfw.lib.preloader.entity.PreloaderResult;

public interface IMatchProvider extends IProvider {

    PreloaderResult getMatchDetail(int matchId);

    PreloaderResult loadMatchDataList();
    void loadMatchListOdds();

    void loadMatchListStaticInfo();

    void loadMatchListExtends();

    PreloaderResult checkMatchTip(long lastMidnight);
}
