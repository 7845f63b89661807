/*
 * Keeps per-sport match push preferences (football, basketball, tennis, baseball) as boolean flags
 * in SpUtil storage, each under a fixed key tied to a numeric event type. For each sport, the init
 * method writes the flags from a SettingData list and stores a "selected/total" count string. The
 * getLocal method reads the flags back into a SimpleArrayMap of SettingData under the same keys.
 * The saveLocal method flattens such a map into a list and passes it to init, so a map from
 * getLocal can be edited and written back. Football flags default to false when absent; the other
 * sports default to true.
 */
package com.galvarel.app.base.utils;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreSettingHelper {

    /**
     * 比分推送
     * event_type:（1: 球队（双方）出场名单 、2: 比赛开始、3: 比赛结束（弃赛）、4: 比赛进球、5: 比赛红卡、6: 比赛黄卡、7: 角球）
     * {"event_type":1,"is_select":1}
     */
    public static void initFootballSetting(List<SettingData> settingDataList) {
        // Counts every entry with is_select 1, including entries whose event type has no key, so
        // an unmatched selected entry still raises the count.
        int num = 0;
        // An empty list turns all seven football flags off; the counter then stays 0, so "0/7" is
        // written below.
        if (settingDataList.size() == 0) {
            SpUtil.put("f_attPushLiveup", false);
            SpUtil.put("f_attPushStart", false);
            SpUtil.put("f_attPushFinish", false);
            SpUtil.put("f_attPushScore", false);
            SpUtil.put("f_attPushRedcard", false);
            SpUtil.put("f_attPushYellowcard", false);
            SpUtil.put("f_attPushJiaoQiu", false);
        } else {
            for (SettingData data : settingDataList) {
                int event_type = data.getEventType();
                int is_select = data.getIsSelect();
                if (is_select == 1) {
                    num++;
                }
                // Event types 1 to 7 each map to one key; any other type leaves key null, so
                // nothing is stored for it.
                String key = null;
                if (event_type == 1) key = "f_attPushLiveup";
                else if (event_type == 2) key = "f_attPushStart";
                else if (event_type == 3) key = "f_attPushFinish";
                else if (event_type == 4) key = "f_attPushScore";
                else if (event_type == 5) key = "f_attPushRedcard";
                else if (event_type == 6) key = "f_attPushYellowcard";
                else if (event_type == 7) key = "f_attPushJiaoQiu";
                // If the list holds two entries for the same type, the later one decides the flag
                // while both are counted.
                if (!TextUtils.isEmpty(key)) {
                    // Only exactly 1 means on; 0, 2 or any other value stores false.
                    SpUtil.put(key, is_select == 1 ? true : false);
                }
            }
        }
        // Stores the count as text against the fixed total of 7, e.g. three selected entries give
        // "3/7"; the total does not follow the list length.
        SpUtil.put("f_attPushSwitchNum", num + "/7");
    }

    public static SimpleArrayMap<String, SettingData> getLocalFootballSetting() {
        // Each flag is read with default false, so a key never written comes back as SettingData
        // with is_select 0.
        SimpleArrayMap<String, SettingData> setMap = new SimpleArrayMap<>(7);
        boolean ischeched = SpUtil.getBoolean("f_attPushLiveup", false);
        setMap.put("f_attPushLiveup", new SettingData(1, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("f_attPushStart", false);
        setMap.put("f_attPushStart", new SettingData(2, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("f_attPushFinish", false);
        setMap.put("f_attPushFinish", new SettingData(3, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("f_attPushScore", false);
        setMap.put("f_attPushScore", new SettingData(4, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("f_attPushRedcard", false);
        setMap.put("f_attPushRedcard", new SettingData(5, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("f_attPushYellowcard", false);
        setMap.put("f_attPushYellowcard", new SettingData(6, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("f_attPushJiaoQiu", false);
        setMap.put("f_attPushJiaoQiu", new SettingData(7, ischeched ? 1 : 0));
        return setMap;
    }

    /**
     * 保存本地的推送设置
     */
    public static void saveLocalFootBallSetting(SimpleArrayMap<String, SettingData> setMap) {
        // Rebuilds a list in map index order; the keys are dropped, since init only reads each
        // value's event type and is_select.
        int size = setMap.size();
        List<SettingData> settingDataList = new ArrayList<>(size);
        SettingData settingData;
        for (int i = 0; i < size; i++) {
            // A null value here would fail in init when its event type is read.
            settingData = setMap.get(setMap.keyAt(i));
            settingDataList.add(settingData);
        }
        // The size check keeps an empty map from reaching init's empty-list branch, which would
        // reset every football flag to off.
        if (settingDataList.size() > 0)
            initFootballSetting(settingDataList);
    }

    /*--------------------------------------------------------------------------------------------------------------------------------
    篮球推送
    (2: 比赛开始、3: 比赛结束、8: 小节提示)*/
    public static void initBasketBallSetting(List<SettingData> settingDataList) {
        // Same scheme as the football init, for basketball event types 2, 3 and 8 with a total of
        // 3.
        int num = 0;
        // Unlike football, an empty list switches all three basketball flags on, while the counter
        // stays 0 and "0/3" is written.
        if (settingDataList.size() == 0) {
            SpUtil.put("b_attPushStarting_basket", true);
            SpUtil.put("b_attPushFinish_basket", true);
            SpUtil.put("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
        } else {
            for (SettingData data : settingDataList) {
                int event_type = data.getEventType();
                int is_select = data.getIsSelect();
                if (is_select == 1) {
                    num++;
                }
                String key = null;
                if (event_type == 2) key = "b_attPushStarting_basket";
                else if (event_type == 3) key = "b_attPushFinish_basket";
                else if (event_type == 8) key = "BASKETBALL_MATCH_CHAPTER_HINT_basket";

                if (!TextUtils.isEmpty(key)) {
                    SpUtil.put(key, is_select == 1 ? true : false);
                }
            }
        }
        SpUtil.put("b_attPushSwitchNum_basket", num + "/3");
    }

    public static SimpleArrayMap<String, SettingData> getLocalBasketBallSetting() {
        SimpleArrayMap<String, SettingData> setMap = new SimpleArrayMap<>(3);
        // Defaults of true match the empty-list branch of init, so a basketball flag never stored
        // reads as selected.
        boolean ischeched = SpUtil.getBoolean("b_attPushStarting_basket", true);
        setMap.put("b_attPushStarting_basket", new SettingData(2, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("b_attPushFinish_basket", true);
        setMap.put("b_attPushFinish_basket", new SettingData(3, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
        setMap.put("BASKETBALL_MATCH_CHAPTER_HINT_basket", new SettingData(8, ischeched ? 1 : 0));
        return setMap;
    }

    /**
     * Counts basketball flags that are on, with the same true defaults, e.g. start on, finish off
     * and chapter hint never stored gives 2.
     */
    public static int getLocalBasketBallCount() {
        int ret = 0;
        boolean ischeched = SpUtil.getBoolean("b_attPushStarting_basket", true);
        ret += ischeched ? 1 : 0;

        ischeched = SpUtil.getBoolean("b_attPushFinish_basket", true);
        ret += ischeched ? 1 : 0;
        ischeched = SpUtil.getBoolean("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
        ret += ischeched ? 1 : 0;
        return ret;
    }

    /**
     * Same flattening as the football save; an empty map leaves basketball storage untouched.
     */
    public static void saveLocalBasketBallSetting(SimpleArrayMap<String, SettingData> setMap) {
        int size = setMap.size();
        List<SettingData> settingDataList = new ArrayList<>(size);
        SettingData settingData;
        for (int i = 0; i < size; i++) {
            settingData = setMap.get(setMap.keyAt(i));
            settingDataList.add(settingData);
        }
        if (settingDataList.size() > 0)
            initBasketBallSetting(settingDataList);
    }

    /*----------------------------网球推送------------------------------------------------------
     (2: 比赛开始、3: 比赛结束、8: 盘分)*/
    public static void initTennisBallSetting(List<SettingData> settingDataList) {
        // Tennis version of the scheme: event types 2, 3 and 8, an empty list turns all three
        // flags on, and the count string uses a total of 3.
        int num = 0;
        if (settingDataList.size() == 0) {
            SpUtil.put("t_attPushStarting_tenis", true);
            SpUtil.put("t_attPushFinish_tenis", true);
            SpUtil.put("TENNIS_MATCH_PAN_SCORE_tenis", true);
        } else {
            for (SettingData data : settingDataList) {
                int event_type = data.getEventType();
                int is_select = data.getIsSelect();
                if (is_select == 1) {
                    num++;
                }
                String key = null;
                if (event_type == 2) key = "t_attPushStarting_tenis";
                else if (event_type == 3) key = "t_attPushFinish_tenis";
                else if (event_type == 8) key = "TENNIS_MATCH_PAN_SCORE_tenis";

                if (!TextUtils.isEmpty(key)) {
                    SpUtil.put(key, is_select == 1 ? true : false);
                }
            }
        }
        SpUtil.put("t_attPushSwitchNum_tenis", num + "/3");
    }

    /**
     * Keys and event types mirror initTennisBallSetting, so the returned map can be passed
     * straight to saveLocalTennisBallSetting.
     */
    public static SimpleArrayMap<String, SettingData> getLocalTennisBallSetting() {
        SimpleArrayMap<String, SettingData> setMap = new SimpleArrayMap<>(3);
        boolean ischeched = SpUtil.getBoolean("t_attPushStarting_tenis", true);
        setMap.put("t_attPushStarting_tenis", new SettingData(2, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("t_attPushFinish_tenis", true);
        setMap.put("t_attPushFinish_tenis", new SettingData(3, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_tenis", true);
        setMap.put("TENNIS_MATCH_PAN_SCORE_tenis", new SettingData(8, ischeched ? 1 : 0));
        return setMap;
    }

    /**
     * Same counting as for basketball, over the tennis keys with default true.
     */
    public static int getLocalTennisBallCount() {
        int ret = 0;
        boolean ischeched = SpUtil.getBoolean("t_attPushStarting_tenis", true);
        ret += ischeched ? 1 : 0;

        ischeched = SpUtil.getBoolean("t_attPushFinish_tenis", true);
        ret += ischeched ? 1 : 0;
        ischeched = SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_tenis", true);
        ret += ischeched ? 1 : 0;
        return ret;
    }

    public static void saveLocalTennisBallSetting(SimpleArrayMap<String, SettingData> setMap) {
        int size = setMap.size();
        List<SettingData> settingDataList = new ArrayList<>(size);
        SettingData settingData;
        for (int i = 0; i < size; i++) {
            settingData = setMap.get(setMap.keyAt(i));
            settingDataList.add(settingData);
        }
        if (settingDataList.size() > 0)
            initTennisBallSetting(settingDataList);
    }

    /*
     * 推送类型 (2: 比赛开始、3: 比赛结束、8: 比分)
     * 根据推送类型更新本地的设置数据
     */
    public static void initBaseBallSetting(List<SettingData> settingDataList) {
        // Baseball version of the scheme with its own keys for event types 2, 3 and 8; an empty
        // list turns all three flags on.
        int num = 0;
        if (settingDataList.size() == 0) {
            SpUtil.put("base_t_attPushStarting_Base", true);
            SpUtil.put("base_t_attPushFinish_Base", true);
            SpUtil.put("TENNIS_MATCH_PAN_SCORE_Base", true);
        } else {
            for (SettingData data : settingDataList) {
                int event_type = data.getEventType();
                int is_select = data.getIsSelect();
                if (is_select == 1) {
                    num++;
                }
                String key = null;
                if (event_type == 2) key = "base_t_attPushStarting_Base";
                else if (event_type == 3) key = "base_t_attPushFinish_Base";
                else if (event_type == 8) key = "TENNIS_MATCH_PAN_SCORE_Base";
                if (!TextUtils.isEmpty(key)) {
                    SpUtil.put(key, is_select == 1 ? true : false);
                }
            }
        }
        // For example, entries for 2 selected, 3 unselected and 8 selected give "2/3".
        SpUtil.put("base_t_attPushSwitchNum_Base", num + "/3");
    }

    /**
     * Returns the three baseball flags under the same keys init writes, defaulting to selected.
     */
    public static SimpleArrayMap<String, SettingData> getLocalBaseBallSetting() {
        SimpleArrayMap<String, SettingData> setMap = new SimpleArrayMap<>(3);
        boolean ischeched = SpUtil.getBoolean("base_t_attPushStarting_Base", true);
        setMap.put("base_t_attPushStarting_Base", new SettingData(2, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("base_t_attPushFinish_Base", true);
        setMap.put("base_t_attPushFinish_Base", new SettingData(3, ischeched ? 1 : 0));

        ischeched = SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_Base", true);
        setMap.put("TENNIS_MATCH_PAN_SCORE_Base", new SettingData(8, ischeched ? 1 : 0));
        return setMap;
    }

    public static int getLocalBaseBallCount() {
        int ret = 0;
        boolean ischeched = SpUtil.getBoolean("base_t_attPushStarting_Base", true);
        ret += ischeched ? 1 : 0;

        ischeched = SpUtil.getBoolean("base_t_attPushFinish_Base", true);
        ret += ischeched ? 1 : 0;
        ischeched = SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_Base", true);
        ret += ischeched ? 1 : 0;
        return ret;
    }

    /**
     * Map values go to initBaseBallSetting in index order; an empty map writes nothing.
     */
    public static void saveLocalBaseBallSetting(SimpleArrayMap<String, SettingData> setMap) {
        int size = setMap.size();
        List<SettingData> settingDataList = new ArrayList<>(size);
        SettingData settingData;
        for (int i = 0; i < size; i++) {
            settingData = setMap.get(setMap.keyAt(i));
            settingDataList.add(settingData);
        }
        if (settingDataList.size() > 0)
            initBaseBallSetting(settingDataList);
    }
}
