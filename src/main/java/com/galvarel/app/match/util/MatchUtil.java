/*
 * Maps match-type codes, camp sides and achievement codes to display data: camp labels, camp
 * drawables, ARGB colours and achievement and equipment icons. Most methods resolve an int code
 * through MatchEnum.typeOfValue or AchieveEnum.typeOfValue, switch on it, and return 0 or an empty
 * string for unmatched input. getMatchAchieveList also reads the notice settings from
 * MatchNoticeManager, so the achievement list it builds depends on that shared configuration. The
 * selected and unselected icon choices in the list, list-icon and push-icon methods line up case
 * by case.
 */
package com.galvarel.app.match.util;

import androidx.annotation.DrawableRes;

import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.config.NoticeConfig;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchAchieveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 比赛相关
 */

public class MatchUtil {

    /**
     * Side 1 and side 2 get a per-game camp label. Any other side, and any type outside the four
     * esports cases, gives an empty string rather than null.
     */
    public static String getCampStr(int matchType, int side) {
        MatchEnum type = MatchEnum.typeOfValue(matchType);
        switch (type) {
            case DOTA:
                if (side == 1) {
                    return "天辉";
                } else if (side == 2) {
                    return "夜魇";
                } else {
                    return "";
                }
            case LOL:
                if (side == 1) {
                    return "蓝色";
                } else if (side == 2) {
                    return "红色";
                } else {
                    return "";
                }
            case CS:
                if (side == 1) {
                    return "CT";
                } else if (side == 2) {
                    return "T";
                } else {
                    return "";
                }
            case KOG:
                if (side == 1) {
                    return "蓝方";
                } else if (side == 2) {
                    return "红方";
                } else {
                    return "";
                }
            default:
                break;
        }
        return "";
    }

    /**
     * DOTA uses green for side 1, while LOL, CS and KOG share blue; side 2 is red everywhere.
     * isLeft picks the left-facing or right-facing variant. An unknown side breaks out of the
     * switch and returns 0, which is not a drawable id.
     */
    public static int getCampRes(int matchType, int side, boolean isLeft) {
        MatchEnum type = MatchEnum.typeOfValue(matchType);
        switch (type) {
            case DOTA:
                if (isLeft) {
                    if (side == 1) {
                        return R.drawable.img_camp_green_left;
                    } else if (side == 2) {
                        return R.drawable.img_camp_red_left;
                    }
                } else {
                    if (side == 1) {
                        return R.drawable.img_camp_green_right;
                    } else if (side == 2) {
                        return R.drawable.img_camp_red_right;
                    }
                }
                break;
            case LOL:
            case CS:
            case KOG: {
                if (isLeft) {
                    if (side == 1) {
                        return R.drawable.img_camp_blue_left;
                    } else if (side == 2) {
                        return R.drawable.img_camp_red_left;
                    }
                } else {
                    if (side == 1) {
                        return R.drawable.img_camp_blue_right;
                    } else if (side == 2) {
                        return R.drawable.img_camp_red_right;
                    }
                }
                break;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Colours are full ARGB ints with an opaque 0xFF alpha, so they can be passed straight to a
     * Paint or a drawable. Side 2 gives the same red for every game type.
     */
    public static int getCampColor(int matchType, int side) {
        MatchEnum type = MatchEnum.typeOfValue(matchType);
        switch (type) {
            case DOTA:
                if (side == 1) {
                    return 0xFF36B55E;
                } else if (side == 2) {
                    return 0xFFF84442;
                }
            // There is no break after the DOTA branch. A DOTA side other than 1 or 2 falls into
            // the shared branch, whose identical side checks also fail, so it still ends at 0.
            case LOL:
            case CS:
            case KOG: {
                if (side == 1) {
                    return 0xFF4980F1;
                } else if (side == 2) {
                    return 0xFFF84442;
                }
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Follows the same side and game split as getCampColor but with lighter tones. DOTA again
     * falls through on an unknown side and still reaches 0.
     */
    public static int getCampStartColor(int matchType, int side) {
        MatchEnum type = MatchEnum.typeOfValue(matchType);
        switch (type) {
            case DOTA:
                if (side == 1) {
                    return 0xFF7DE18A;
                } else if (side == 2) {
                    return 0xFFFB8484;
                }
            case LOL:
            case CS:
            case KOG: {
                if (side == 1) {
                    return 0xFF6CABFF;
                } else if (side == 2) {
                    return 0xFFFB8484;
                }
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Follows the same layout as getCampStartColor but with the darker tones. For example, LOL
     * side 1 gives 0xFF387FD2 here and 0xFF6CABFF from the start method.
     */
    public static int getCampEndColor(int matchType, int side) {
        MatchEnum type = MatchEnum.typeOfValue(matchType);
        switch (type) {
            case DOTA:
                if (side == 1) {
                    return 0xFF36B556;
                } else if (side == 2) {
                    return 0xFFF64D4D;
                }
            case LOL:
            case CS:
            case KOG: {
                if (side == 1) {
                    return 0xFF387FD2;
                } else if (side == 2) {
                    return 0xFFF64D4D;
                }
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * Builds the ordered list of achievements the user can toggle for one game type. Only items
     * enabled in the notice config are added. Each item carries its achievement code and an icon:
     * the highlighted (_h) icon if select contains that code, otherwise the normal (_n) one.
     * select is only queried with contains, so it must be non-null whenever any item is enabled.
     */
    public static List<MatchAchieveData> getMatchAchieveList(int matchType, List<Integer> select) {
        List<MatchAchieveData> achieveDataList = new ArrayList<>();
        // The config is read fresh on every call, so changes in MatchNoticeManager show up the
        // next time the list is built.
        NoticeConfig noticeConfig = MatchNoticeManager.getNoticeConfig(matchType, false);
        // The order of the checks sets the display order. A type code matching none of the four
        // branches returns an empty list.
        if (MatchEnum.KOG.code == matchType) {
            //第一滴血
            if (noticeConfig.isFirstBlood()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_BLOOD.code, select.contains(AchieveEnum.FIRST_BLOOD.code) ?
                        R.drawable.icon_game_yixue_h : R.drawable.icon_game_yixue_n));
            }
            //一塔
            if (noticeConfig.isFirstTower()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_TOWER.code, select.contains(AchieveEnum.FIRST_TOWER.code) ?
                        R.drawable.icon_game_lol_yita_h : R.drawable.icon_game_lol_yita_n));
            }
            //五杀
            if (noticeConfig.isFiveKills()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIVE_KILL.code, select.contains(AchieveEnum.FIVE_KILL.code) ?
                        R.drawable.icon_game_lol_wusha_2_h : R.drawable.icon_game_lol_wusha_2_n));
            }
            //十杀
            if (noticeConfig.isTenKill()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.TEN_KILL.code, select.contains(AchieveEnum.TEN_KILL.code) ?
                        R.drawable.icon_game_lol_wshiha_2_h : R.drawable.icon_game_lol_wshiha_2_n));
            }
            //小龙
            if (noticeConfig.isFirstSmallDragon()) {
                // KOG reuses the small-dragon and big-dragon notice flags but stores FIRST_TYRANT
                // and FIRST_DOMINATE codes. A selection saved under the LOL dragon codes therefore
                // does not highlight these.
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_TYRANT.code, select.contains(AchieveEnum.FIRST_TYRANT.code) ?
                        R.drawable.icon_game_ko_bj_h : R.drawable.icon_game_ko_bj_n));
            }
            //大龙
            if (noticeConfig.isFirstBigDragon()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_DOMINATE.code, select.contains(AchieveEnum.FIRST_DOMINATE.code) ?
                        R.drawable.icon_game_ko_zhuzai_h : R.drawable.icon_game_ko_zhuzai_n));
            }
        } else if (MatchEnum.LOL.code == matchType) {
            //第一滴血
            if (noticeConfig.isFirstBlood()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_BLOOD.code, select.contains(AchieveEnum.FIRST_BLOOD.code) ?
                        R.drawable.icon_game_yixue_h : R.drawable.icon_game_yixue_n));
            }
            //一塔
            if (noticeConfig.isFirstTower()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_TOWER.code, select.contains(AchieveEnum.FIRST_TOWER.code) ?
                        R.drawable.icon_game_lol_yita_h : R.drawable.icon_game_lol_yita_n));
            }
            //五杀
            if (noticeConfig.isFiveKills()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIVE_KILL.code, select.contains(AchieveEnum.FIVE_KILL.code) ?
                        R.drawable.icon_game_lol_wusha_2_h : R.drawable.icon_game_lol_wusha_2_n));
            }
            //十杀
            if (noticeConfig.isTenKill()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.TEN_KILL.code, select.contains(AchieveEnum.TEN_KILL.code) ?
                        R.drawable.icon_game_lol_wshiha_2_h : R.drawable.icon_game_lol_wshiha_2_n));
            }
            //小龙
            if (noticeConfig.isFirstSmallDragon()) {
                // As in getESportPushImg, the small dragon takes the xiaolong icons and Nashor the
                // dalong ones.
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_SMALL_DRAGON.code, select.contains(AchieveEnum.FIRST_SMALL_DRAGON.code) ?
                        R.drawable.icon_game_xiaolong_h : R.drawable.icon_game_xiaolong_n));
            }
            //大龙
            if (noticeConfig.isFirstBigDragon()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_NASHOR.code, select.contains(AchieveEnum.FIRST_NASHOR.code) ?
                        R.drawable.icon_game_dalong_h : R.drawable.icon_game_dalong_n));
            }
        } else if (MatchEnum.DOTA.code == matchType) {
            //第一滴血
            if (noticeConfig.isFirstBlood()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_BLOOD.code, select.contains(AchieveEnum.FIRST_BLOOD.code) ?
                        R.drawable.icon_game_yixue_h : R.drawable.icon_game_yixue_n));
            }
            //一塔
            if (noticeConfig.isFirstTower()) {
                // DOTA has its own tower, kill and ten-kill icon set, while KOG shares the LOL
                // icons. This matches the DOTA-only checks in getListImg and getESportPushImg.
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_TOWER.code, select.contains(AchieveEnum.FIRST_TOWER.code) ?
                        R.drawable.icon_game_yita_h : R.drawable.icon_game_yita_n));
            }
            //五杀
            if (noticeConfig.isFiveKills()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIVE_KILL.code, select.contains(AchieveEnum.FIVE_KILL.code) ?
                        R.drawable.icon_game_wusha_h : R.drawable.icon_game_wusha_n));
            }
            //十杀
            if (noticeConfig.isTenKill()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.TEN_KILL.code, select.contains(AchieveEnum.TEN_KILL.code) ?
                        R.drawable.icon_game_shisha_h : R.drawable.icon_game_shisha_n));
            }
        } else if (MatchEnum.CS.code == matchType) {
            //一小局
            if (noticeConfig.isFirstRoundWin()) {
                // CS offers round-based achievements instead of kills and objectives, and it reads
                // four config flags that the other games never check.
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_ROUND_WIN.code, select.contains(AchieveEnum.FIRST_ROUND_WIN.code) ?
                        R.drawable.icon_game_cs_1_h : R.drawable.icon_game_cs_1_n));
            }
            //十六小局
            if (noticeConfig.isSixteenRoundWin()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.SIXTEEN_ROUND_WIN.code, select.contains(AchieveEnum.SIXTEEN_ROUND_WIN.code) ?
                        R.drawable.icon_game_cs_16_h : R.drawable.icon_game_cs_16_n));
            }
            //先拿5分
            if (noticeConfig.isFirstFiveRound()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_FIVE_ROUND.code, select.contains(AchieveEnum.FIRST_FIVE_ROUND.code) ?
                        R.drawable.icon_game_csgo_wu_h : R.drawable.icon_game_csgo_wu_n));
            }
            //先拿10分
            if (noticeConfig.isFirstTenRound()) {
                achieveDataList.add(new MatchAchieveData(AchieveEnum.FIRST_TEN_ROUND.code, select.contains(AchieveEnum.FIRST_TEN_ROUND.code) ?
                        R.drawable.icon_game_csgo_shi_h : R.drawable.icon_game_csgo_shi_n));
            }
        }
        // The caller owns the returned list, which is a new ArrayList on every call.
        return achieveDataList;
    }

    /**
     * 获取列表的比赛成就样式 非高亮样式
     */
    @DrawableRes
    public static int getListImg(int type, int achieveType) {
        // Returns the same images as the three-argument overload with select false, except for
        // FIRST_BLOOD. Here it returns the highlighted first-blood icon used by
        // getMatchAchieveList instead of match_icon_ss_1_xue_01.
        AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
        switch (achieveEnum) {
            case FIRST_BLOOD:
                return R.drawable.icon_game_yixue_h;
            case TEN_KILL:
                // Only DOTA is singled out. Every other type, including KOG and CS, gets the LOL
                // image for ten-kill, tower and penta-kill.
                if (type == MatchEnum.DOTA.code) {
                    return R.drawable.match_a_dota_ten_kill;
                } else {
                    return R.drawable.match_a_lol_ten_kill;
                }
            case FIRST_TOWER:
                if (type == MatchEnum.DOTA.code) {
                    return R.drawable.match_a_dota_tower;
                } else {
                    return R.drawable.match_a_lol_tower;
                }
            case FIRST_ROUND_WIN:
                return R.drawable.match_a_csgo_1;
            case SIXTEEN_ROUND_WIN:
                return R.drawable.match_a_csgo_16;
            case FIRST_FIVE_ROUND:
                return R.drawable.match_a_csgo_5;
            case FIRST_TEN_ROUND:
                return R.drawable.match_a_csgo_10;
            case FIVE_KILL:
                if (type == MatchEnum.DOTA.code) {
                    return R.drawable.match_a_dota_penta_kill;
                } else {
                    return R.drawable.match_a_lol_penta_kill;
                }
            case FIRST_NASHOR:
                return R.drawable.match_a_lol_big_dragon;
            case FIRST_SMALL_DRAGON:
                return R.drawable.match_a_lol_small_dragon;
            case FIRST_TYRANT:
                return R.drawable.match_a_kog_small_dragon;
            case FIRST_DOMINATE:
                return R.drawable.match_a_kog_big_dragon;
            // An achievement with no image, or a code not matched by any case, returns 0, so
            // callers must check for it before using it as a resource.
            default:
                return 0;
        }
    }

    /**
     * 电竞推送弹窗
     */
    @DrawableRes
    public static int getESportPushImg(int type, int achieveType) {
        // Returns the same highlighted icon that getMatchAchieveList uses for each selected
        // achievement, except for first blood, which gets kog_8 here.
        AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
        switch (achieveEnum) {
            case FIRST_BLOOD:
                return R.drawable.kog_8;
            // The DOTA versus non-DOTA split mirrors getMatchAchieveList, so a KOG ten-kill push
            // shows the LOL icon just as the KOG list does.
            case TEN_KILL:
                if (type == MatchEnum.DOTA.code) {
                    return R.drawable.icon_game_shisha_h;
                } else {
                    return R.drawable.icon_game_lol_wshiha_2_h;
                }
            case FIRST_TOWER:
                if (type == MatchEnum.DOTA.code) {
                    return R.drawable.icon_game_yita_h;
                } else {
                    return R.drawable.icon_game_lol_yita_h;
                }
            case FIRST_ROUND_WIN:
                return R.drawable.icon_game_cs_1_h;
            case SIXTEEN_ROUND_WIN:
                return R.drawable.icon_game_cs_16_h;
            case FIRST_FIVE_ROUND:
                return R.drawable.icon_game_csgo_wu_h;
            case FIRST_TEN_ROUND:
                return R.drawable.icon_game_csgo_shi_h;
            case FIVE_KILL:
                if (type == MatchEnum.DOTA.code) {
                    return R.drawable.icon_game_wusha_h;
                } else {
                    return R.drawable.icon_game_lol_wusha_2_h;
                }
            case FIRST_NASHOR:
                return R.drawable.icon_game_dalong_h;
            case FIRST_SMALL_DRAGON:
                return R.drawable.icon_game_xiaolong_h;
            case FIRST_TYRANT:
                return R.drawable.icon_game_ko_bj_h;
            case FIRST_DOMINATE:
                return R.drawable.icon_game_ko_zhuzai_h;
            default:
                return 0;
        }
    }

    /**
     * 获取列表的比赛成就样式
     */
    public static int getListImg(int type, int achieveType, boolean select) {
        // select picks the highlighted image, and !select falls back to the plain list images also
        // returned by the two-argument overload, apart from first blood. As there, only DOTA
        // differs from the other games for ten-kill, tower and penta-kill.
        AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
        switch (achieveEnum) {
            case FIRST_BLOOD:
                return select ? R.drawable.match_a_first_blood : R.drawable.match_icon_ss_1_xue_01;
            case TEN_KILL:
                if (type == MatchEnum.DOTA.code) {
                    return select ? R.drawable.dota_2_5 : R.drawable.match_a_dota_ten_kill;
                } else {
                    return select ? R.drawable.lol_6 : R.drawable.match_a_lol_ten_kill;
                }
            case FIRST_TOWER:
                if (type == MatchEnum.DOTA.code) {
                    return select ? R.drawable.dota_2_4 : R.drawable.match_a_dota_tower;
                } else {
                    return select ? R.drawable.lol_4 : R.drawable.match_a_lol_tower;
                }
            case FIRST_ROUND_WIN:
                return select ? R.drawable.icon_ss_1_sha_02 : R.drawable.match_a_csgo_1;
            case SIXTEEN_ROUND_WIN:
                return select ? R.drawable.icon_ss_16_sha_02 : R.drawable.match_a_csgo_16;
            case FIRST_FIVE_ROUND:
                return select ? R.drawable.icon_ss_shou_502 : R.drawable.match_a_csgo_5;
            case FIRST_TEN_ROUND:
                return select ? R.drawable.icon_ss_shou_1002 : R.drawable.match_a_csgo_10;
            case FIVE_KILL:
                if (type == MatchEnum.DOTA.code) {
                    return select ? R.drawable.dota_2_6 : R.drawable.match_a_dota_penta_kill;
                } else {
                    return select ? R.drawable.lol_5 : R.drawable.match_a_lol_penta_kill;
                }
            case FIRST_NASHOR:
                return select ? R.drawable.lol_8 : R.drawable.match_a_lol_big_dragon;
            case FIRST_SMALL_DRAGON:
                return select ? R.drawable.lol_7 : R.drawable.match_a_lol_small_dragon;
            case FIRST_TYRANT:
                return select ? R.drawable.kog_6 : R.drawable.match_a_kog_small_dragon;
            case FIRST_DOMINATE:
                return select ? R.drawable.kog_7 : R.drawable.match_a_kog_big_dragon;
            default:
                return 0;
        }
    }

    /**
     * The numeric weapon ids in the cases are the only ones with icons; any other id returns 0.
     * Camp 1 selects the _b image and any other camp value the _r image. For example, weapon 3
     * with camp 2 gives csgo_weapon_3_awp_r.
     */
    public static int getCsColorWeaponId(int weapon, int camp) {
        switch (weapon) {
            case 1:
                return camp == 1 ? R.drawable.csgo_weapon_1_ak_47_b : R.drawable.csgo_weapon_1_ak_47_r;
            case 2:
                return camp == 1 ? R.drawable.csgo_weapon_2_aug_b : R.drawable.csgo_weapon_2_aug_r;
            case 3:
                return camp == 1 ? R.drawable.csgo_weapon_3_awp_b : R.drawable.csgo_weapon_3_awp_r;
            case 6:
                return camp == 1 ? R.drawable.csgo_weapon_6_cz_75_a_b : R.drawable.csgo_weapon_6_cz_75_a_r;
            case 7:
                return camp == 1 ? R.drawable.csgo_weapon_7_deagle_b : R.drawable.csgo_weapon_7_deagle_r;
            case 10:
                return camp == 1 ? R.drawable.csgo_weapon_10_famas_b : R.drawable.csgo_weapon_10_famas_r;
            case 15:
                return camp == 1 ? R.drawable.csgo_weapon_15_glock_b : R.drawable.csgo_weapon_15_glock_r;
            case 16:
                return camp == 1 ? R.drawable.csgo_weapon_16_bomb_b : R.drawable.csgo_weapon_16_bomb_r;
            case 40:
                return camp == 1 ? R.drawable.csgo_weapon_40_m_4_a_1_b : R.drawable.csgo_weapon_40_m_4_a_1_r;
            case 41:
                return camp == 1 ? R.drawable.csgo_weapon_41_m_4_a_1_s_b : R.drawable.csgo_weapon_41_m_4_a_1_s_r;
            case 51:
                return camp == 1 ? R.drawable.csgo_weapon_51_p_250_b : R.drawable.csgo_weapon_51_p_250_r;
            case 61:
                return camp == 1 ? R.drawable.csgo_weapon_61_ump_45_b : R.drawable.csgo_weapon_61_ump_45_r;
            case 62:
                return camp == 1 ? R.drawable.csgo_weapon_62_usp_s_b : R.drawable.csgo_weapon_62_usp_s_r;
            default:
                break;
        }
        return 0;
    }

    /**
     * 获取CSGO成就的图标
     *
     * @param achieveType    成就类型
     * @param camp           阵营
     */
    @DrawableRes
    public static int getCsColorAchieveId(int achieveType, int camp) {
        // Only the four CS round achievements have camp-coloured icons. Camp 1 gets the base icon
        // and every other camp the _2 variant; any other achievement returns 0.
        AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
        switch (achieveEnum) {
            case FIRST_ROUND_WIN:
                return camp == 1 ? R.drawable.csgo_icon_type_7 : R.drawable.csgo_icon_type_7_2;
            case SIXTEEN_ROUND_WIN:
                return camp == 1 ? R.drawable.csgo_icon_type_8 : R.drawable.csgo_icon_type_8_2;
            case FIRST_FIVE_ROUND:
                return camp == 1 ? R.drawable.csgo_icon_type_9 : R.drawable.csgo_icon_type_9_2;
            case FIRST_TEN_ROUND:
                return camp == 1 ? R.drawable.csgo_icon_type_10 : R.drawable.csgo_icon_type_10_2;
            default:
                return 0;
        }
    }

    /**
     * 获取CSGO的装备
     *
     * @param hasHelmet      是否有头盔 1有 0 没有
     * @param hasKevlar      是否有钢板 1有 0 没有
     * @param hasDefusekit   是否有拆弹器 1有 0 没有
     */
    public static List<Integer> getCsEquipmentId(int camp, int hasHelmet, int hasKevlar, int hasDefusekit) {
        // Flags count only when equal to exactly 1. Items are added in the fixed order helmet,
        // kevlar, defuse kit, so positions in the list are stable for a given set of flags.
        List<Integer> resIdList = new ArrayList<>();
        if (hasHelmet == 1) {
            resIdList.add(camp == 1 ? R.drawable.csgo_weapon_head : R.drawable.yuuyo_6);
        }
        if (hasKevlar == 1) {
            resIdList.add(camp == 1 ? R.drawable.csgo_weapon_package : R.drawable.yuuyo_7);
        }
        if (hasDefusekit == 1) {
            // For a camp other than 1, the defuse kit adds 0 rather than a drawable. For example,
            // camp 2 with all flags 1 yields [yuuyo_6, yuuyo_7, 0], so callers must skip 0
            // entries.
            resIdList.add(camp == 1 ? R.drawable.csgo_weapon_tools : 0);
        }
        return resIdList;
    }

    /**
     * 获取比赛悬浮图标
     */
    public static int getMatchFloatingIcon(String desc) {
        // Matches the tab description against each enum's desc in turn. Calling equals on the enum
        // side keeps a null desc from throwing; it simply matches nothing.
        if (MatchEnum.KOG.desc.equals(desc)) {
            return R.drawable.icon_match_floating_kog;
        }
        if (MatchEnum.DOTA.desc.equals(desc)) {
            return R.drawable.icon_match_floating_dota2;
        }
        if (MatchEnum.CS.desc.equals(desc)) {
            return R.drawable.icon_match_floating_csgo;
        }
        if (MatchEnum.LOL.desc.equals(desc)) {
            return R.drawable.icon_match_floating_lol;
        }

        //所有足球
        if (MatchEnum.ALL_FOOTBALL.desc.equals(desc)) {
            // The all-football and all-basketball tabs share one icon, and the two hot tabs share
            // another, so the icon alone does not tell the sport.
            return R.drawable.floating_but_qb_1;
        }
        //热门足球
        if (MatchEnum.HOT_FOOTBALL.desc.equals(desc)) {
            return R.drawable.floating_but_hot_1;
        }
        //所有篮球
        if (MatchEnum.ALL_BASKETBALL.desc.equals(desc)) {
            return R.drawable.floating_but_qb_1;
        }
        //热门篮球
        if (MatchEnum.HOT_BASKETBALL.desc.equals(desc)) {
            return R.drawable.floating_but_hot_1;
        }
        // Any description that matches nothing, including null, falls back to the DOTA2 floating
        // icon rather than 0.
        return R.drawable.icon_match_floating_dota2;
    }
}
