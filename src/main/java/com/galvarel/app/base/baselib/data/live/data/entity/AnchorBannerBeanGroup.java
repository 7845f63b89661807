/*
 * Pairs a list of banners with a level so the group can be ordered through LevelComparable; the
 * level stays 0 until setLevel is called.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.common.data.bean.LevelComparable;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import java.util.List;

public class AnchorBannerBeanGroup implements LevelComparable {

    private List<CommonBannerInfo> bannerBeans;
    private int level;

    public List<CommonBannerInfo> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<CommonBannerInfo> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * Always 1, whatever the list holds, unlike the specials and hot-match groups, which return 2
     * and 13.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
