/*
 * Maps a noble rank level, or an invite nobility id, to the label, drawable or asset name that
 * shows that rank. Each method is a self-contained switch with no shared state. Levels 1 to 5 and
 * ids 10008 to 10012 map to the same five ranks in the same order. Unknown keys fall back
 * differently per method: an empty string, 0, -1, or a default "普通" asset or drawable.
 */
package com.galvarel.app.base.baselib.utils.utils;

import androidx.annotation.DrawableRes;

import com.galvarel.app.baselib.R;

/**
 * Stateless lookup helpers, so callers need no instance and the call order does not matter.
 */
public class VipConfigUtils {

    /**
     * Returns the rank label for levels 1 to 5. Any other level, including 0 and negative values,
     * gives an empty string, so callers can check isEmpty() to hide the label.
     */
    public static String getNobleName(int level) {
        switch (level) {
            case 1: {
                return "骑士";
            }
            case 2: {
                return "子爵";
            }
            case 3: {
                return "侯爵";
            }
            case 4: {
                return "公爵";
            }
            case 5: {
                return "皇帝";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Small medal drawable for levels 1 to 5. Other levels return 0, which is never a valid
     * Android resource id, so callers should skip setting the image on 0.
     */
    @DrawableRes
    public static int getNobleMedalSmall(int level) {
        switch (level) {
            case 1: {
                return R.drawable.ic_vip_knight_small;
            }
            case 2: {
                return R.drawable.ic_vip_viscount_small;
            }
            case 3: {
                return R.drawable.ic_vip_marquis_small;
            }
            case 4: {
                return R.drawable.ic_vip_duke_small;
            }
            case 5: {
                return R.drawable.ic_vip_emperor_small;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Returns an SVGA asset file name, not a resource id, so the caller must load it by name.
     * Levels outside 1 to 5 get the "普通" banner file instead of an empty value, so a name is
     * always returned.
     */
    public static String getNobleEnterImg(int level) {
        switch (level) {
            case 1: {
                return "骑士横幅.svga";
            }
            case 2: {
                return "子爵横幅.svga";
            }
            case 3: {
                return "侯爵横幅.svga";
            }
            case 4: {
                return "公爵横幅.svga";
            }
            case 5: {
                return "皇帝横幅.svga";
            }
            default: {
                return "普通横幅.svga";
            }
        }
    }

    /**
     * Banner drawable per level. Level 0 and every unknown level resolve to the same default
     * banner, so the result is always a usable resource. The isBig argument does not change the
     * result.
     */
    @DrawableRes
    public static int getNobleBannerImg(int level, boolean isBig) {
        // Returns the same drawable as the default branch below, so 0 and unknown levels behave
        // the same.
        if (level == 0) {
            return R.drawable.img_hengfu_putongdaliwu;
        }
        switch (level) {

            case 1: {//骑士 img_hengfu_qishi
                return R.drawable.img_hengfu_qishi;
            }
            case 2: {//子爵
                return R.drawable.img_hengfu_zijue;
            }
            case 3: {//侯爵
                return R.drawable.img_hengfu_houjue;
            }
            case 4: {//公爵
                return R.drawable.img_hengfu_gongjue;
            }
            case 5: {//皇帝
                return R.drawable.img_hengfu_huangdi;
            }
            default: {
                return R.drawable.img_hengfu_putongdaliwu;
            }
        }
    }

    /**
     * Marquee effect drawable for levels 1 to 5. Any other level falls back to the default effect
     * drawable rather than 0.
     */
    @DrawableRes
    public static int getNobleMarqueeImg(int level) {
        switch (level) {
            case 1: {
                return R.drawable.qishitexiao;
            }
            case 2: {
                return R.drawable.zijuetexiao;
            }
            case 3: {
                return R.drawable.houjuetexiao;
            }
            case 4: {
                return R.drawable.gongjuetexiao;
            }
            case 5: {
                return R.drawable.huangditexiao;
            }

            default: {
                return R.drawable.putongtexiao;
            }
        }
    }

    /**
     * Keyed by nobility id rather than level: 10008 gives the first rank's icon, and so on up to
     * 10012. Unknown ids return -1, not 0, so callers must test for -1 here.
     */
    @DrawableRes
    public static int getInviteNobeImg(int nobilityId) {
        switch (nobilityId) {
            case 10008: {
                return R.drawable.icon_invite_qishi;
            }
            case 10009: {
                return R.drawable.icon_invite_zijue;
            }
            case 10010: {
                return R.drawable.icon_invite_houjue;
            }
            case 10011: {
                return R.drawable.icon_invite_gongh;
            }
            case 10012: {
                return R.drawable.icon_invite_huangd;
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Uses the same id keys as getInviteNobeImg and returns the same labels as getNobleName. For
     * example, 10010 gives the label that level 3 gives. Unknown ids return an empty string.
     */
    public static String getInviteNobeName(int nobilityId) {
        switch (nobilityId) {
            case 10008: {
                return "骑士";
            }
            case 10009: {
                return "子爵";
            }
            case 10010: {
                return "侯爵";
            }
            case 10011: {
                return "公爵";
            }
            case 10012: {
                return "皇帝";
            }
            default: {
                return "";
            }
        }
    }
}
