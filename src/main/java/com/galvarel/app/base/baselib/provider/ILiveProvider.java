/*
 * ARouter provider contract whose methods load banner, hot anchor, hot match, sub-banner and
 * anchor-home data, each returning a PreloaderResult.
 */
package com.galvarel.app.base.baselib.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bfw.lib.preloader.entity.PreloaderResult;

public interface ILiveProvider extends IProvider {
    PreloaderResult loadBannerData();

    PreloaderResult loadHotAnchor();

    PreloaderResult loadHotMatch();

    PreloaderResult loadSubBanner();


    PreloaderResult loadAnchorHome();

}
