/*
 * Maps a bank's Chinese display name to its drawable resources: one method returns the logo and
 * the other the card background, and both match the same ten names. Any other name yields 0, which
 * is not a valid resource id, so callers need to check for it before using the result.
 */
package com.galvarel.app.user.utils;

import androidx.annotation.DrawableRes;

import com.galvarel.app.user.R;

public class BankConfigUtils {

    /**
     * Matching is exact string equality, so extra spaces or a different form of the name fall
     * through to default. A null account throws NullPointerException, as any switch on a null
     * String does.
     */
    @DrawableRes
    public static int getBankLogoImg(String account) {
        switch (account) {
            case "中国银行":
                return R.drawable.ic_logo_bank_zg_yh;
            case "建设银行":
                return R.drawable.ic_logo_bank_js_yh;
            case "工商银行":
                return R.drawable.ic_logo_bank_gs_yh;
            case "农业银行":
                return R.drawable.ic_logo_bank_ny_yh;
            case "交通银行":
                return R.drawable.ic_logo_bank_jt_yh;
            case "招商银行":
                return R.drawable.ic_logo_bank_zs_yh;
            case "平安银行":
                return R.drawable.ic_logo_bank_pa_yh;
            case "上海银行":
                return R.drawable.ic_logo_bank_sh_yh;
            case "北京银行":
                return R.drawable.ic_logo_bank_bj_yh;
            case "民生银行":
                return R.drawable.ic_logo_bank_ms_yh;
            default:
                return 0;
        }
    }

    /**
     * Matches the same names as getBankLogoImg but returns the background drawable.
     */
    @DrawableRes
    public static int getBankBgImg(String account) {
        switch (account) {
            case "中国银行":
                return R.drawable.ic_bg_bank_zg_yh;
            case "建设银行":
                return R.drawable.ic_bg_bank_js_yh;
            case "工商银行":
                return R.drawable.ic_bg_bank_gs_yh;
            case "农业银行":
                return R.drawable.ic_bg_ban_ny_yh;
            case "交通银行":
                return R.drawable.ic_bg_bank_jt_yh;
            case "招商银行":
                return R.drawable.ic_bg_bank_zs_yh;
            case "平安银行":
                return R.drawable.ic_bg_bank_pa_yh;
            case "上海银行":
                return R.drawable.ic_bg_bank_sh_yh;
            case "北京银行":
                return R.drawable.ic_bg_bank_bj_yh;
            case "民生银行":
                return R.drawable.ic_bg__bank_ms_yh;
            default:
                return 0;
        }
    }
}
