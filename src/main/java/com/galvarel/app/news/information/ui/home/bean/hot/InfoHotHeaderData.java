/*
 * Groups the hot feed header sections as one Gson-mapped object: the banner list, the bullet
 * blocks and the special blocks. The constructor sets all three fields, and the getters return the
 * same references it stored.
 */
package com.galvarel.app.news.information.ui.home.bean.hot;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;

import java.util.List;

public class InfoHotHeaderData {


    @SerializedName("bannerList")
    private List<CommonBannerInfo> bannerList;
    @SerializedName("bulletBlocks")
    private List<BulletBlocks> bulletBlocks;
    @SerializedName("specialBlocks")
    private SpecialBlocks specialBlocks;

    /**
     * Any argument may be null; InfoHotList passes null for all three, and Gson then fills the
     * fields from JSON.
     */
    public InfoHotHeaderData(List<CommonBannerInfo> bannerList, List<BulletBlocks> bulletBlocks, SpecialBlocks specialBlocks) {
        this.bannerList = bannerList;
        this.bulletBlocks = bulletBlocks;
        this.specialBlocks = specialBlocks;
    }

    public List<CommonBannerInfo> getBannerList() {
        return bannerList;
    }

    public List<BulletBlocks> getBulletBlocks() {
        return bulletBlocks;
    }

    public SpecialBlocks getSpecialBlocks() {
        return specialBlocks;
    }
}
