/*
 * Holds the level numbers for the home-page anchor sections and picks the anchor-apply H5 path to
 * match the current skin.
 */
package com.galvarel.app.base.baselib.utils.utils;

import com.galvarel.app.base.skin.SkinUpdateManager;

/**
 * @Description 首页主播常量
 */
public class AnchorConstant {

    /**
     * Each level is one more than the one before, so LEVEL_BANNER is 0 and LEVEL_BASEBALL is 8.
     * Inserting a level shifts every value after it, and because the fields are not final any code
     * can reassign them.
     */
    public static int LEVEL_BANNER = 0;
    public static int LEVEL_SPECAIL = LEVEL_BANNER + 1;
    public static int LEVEL_HOT_MATCH = LEVEL_SPECAIL + 1;
    public static int LEVEL_HOT_ANCHOR = LEVEL_HOT_MATCH + 1;
    public static int LEVEL_RECOMMEND_ANCHOR = LEVEL_HOT_ANCHOR + 1;

    public static int LEVEL_FOOTBALL = LEVEL_RECOMMEND_ANCHOR + 1;    //足球
    public static int LEVEL_BASKETBALL = LEVEL_FOOTBALL + 1;         //篮球
    public static int LEVEL_TNNISBALL = LEVEL_BASKETBALL + 1;         //网球
    public static int LEVEL_BASEBALL = LEVEL_TNNISBALL + 1;         //棒球


    /**
     * The dark skin adds the theme=dark query; every other skin gets the bare relative path.
     */
    public static String getAnchorApplyH5Auth() {

        if(SkinUpdateManager.getInstance().isDarkSkin()){
            return "/PendingAnchor?theme=dark";
        }else{
            return "/PendingAnchor";
        }
    }
}
