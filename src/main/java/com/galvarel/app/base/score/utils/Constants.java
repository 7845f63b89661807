/*
 * Keeps score settings for four sports as mutable fields on one shared Companion object per sport,
 * so every screen that reads a holder sees the same values. Each Companion is built while its
 * outer class is statically initialized, which is the one time the SpUtil-backed field
 * initializers run; the other fields start from literal defaults. Setters only change the
 * in-memory field and write nothing to preferences, so saving a change is up to the caller, and a
 * preference changed later is not seen until a setter copies it in. The football voice getters are
 * the exception: they read preferences on every call.
 */
package com.galvarel.app.base.score.utils;

import com.galvarel.app.base.common.utils.SpUtil;

/**
 * In-memory score settings per sport. Each holder is reached through its Companion instance
 * (Companion_2 is the same instance). Values not loaded at start are read from their preference key
 * when the holder is first used.
 */
public class Constants {

    /** Football score settings, loaded from preferences at start by InitDataManager and updated by the settings screens. */
    public static class ScoreSetConstant {
        /**
         * Companion_2 gets the same reference, so a write through either name is visible through
         * the other; there is one football settings object per class loader.
         */
        public static final Companion Companion = new Companion();
        public static final Companion Companion_2 = Companion;

        /**
         * Fields without a SpUtil call keep their literal default, for example match_language 1,
         * football_odds_company_id 31 and football_index_type "1", until a setter overwrites them.
         */
        public static final class Companion {
            private int match_language = 1;
            private int football_match_remaind = 0;
            private int score_model = 0;
            private boolean match_sort = true;
            private boolean match_rank_show = false;
            private boolean match_redyellow_show = true;
            private boolean redcard_popups = true;
            private boolean score_voice = true;
            private boolean score_prompt_range = true;
            private boolean football_cornerkick_warn = true;
            private String football_index_type = "1";
            private int football_odds_company_id = 31;
            /**
             * These eight initializers read SpUtil once, when Companion is constructed, with true
             * as the fallback for an absent key, so they hold the stored values as they were at
             * that first access.
             */
            private boolean goal_voice = SpUtil.getBoolean("FOOTBALL_GOAL_VOICE", true);
            private boolean goal_vibration = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", true);
            private boolean red_voice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", true);
            private boolean red_vibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", true);
            private boolean football_yellow_card_warn = SpUtil.getBoolean("f_yellow_card_warn", true);
            private boolean match_axis = SpUtil.getBoolean("f_Axis", true);
            private boolean match_notification_push = SpUtil.getBoolean("f_attMatchPush", true);
            private boolean football_datatracking = SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true);
            /**
             * score_vibration and redcard_vibrator start true with no preference key behind them,
             * unlike goal_vibration and red_vibration above.
             */
            private boolean score_vibration = true;
            private boolean redcard_vibrator = true;

            public int getMatch_language() {
                return match_language;
            }

            /**
             * Like every setter in these holders, this only assigns the field: nothing is
             * validated or saved, and any int is accepted.
             */
            public void setMatch_language(int match_language) {
                this.match_language = match_language;
            }

            public int getFootball_match_remaind() {
                return football_match_remaind;
            }

            public void setFootball_match_remaind(int football_match_remaind) {
                this.football_match_remaind = football_match_remaind;
            }

            public int getScore_model() {
                return score_model;
            }

            /**
             * Any int is stored, with no range check against the score modes, so readers receive
             * exactly what the last caller passed.
             */
            public void setScore_model(int score_model) {
                this.score_model = score_model;
            }

            public boolean getMatch_sort() {
                return match_sort;
            }

            public void setMatch_sort(boolean match_sort) {
                this.match_sort = match_sort;
            }

            /**
             * match_rank_show is the only football flag whose starting value is a literal false.
             */
            public boolean getMatch_rank_show() {
                return match_rank_show;
            }

            public void setMatch_rank_show(boolean match_rank_show) {
                this.match_rank_show = match_rank_show;
            }

            public boolean getMatch_redyellow_show() {
                return match_redyellow_show;
            }

            public void setMatch_redyellow_show(boolean match_redyellow_show) {
                this.match_redyellow_show = match_redyellow_show;
            }

            public boolean getRedcard_popups() {
                return redcard_popups;
            }

            public void setRedcard_popups(boolean redcard_popups) {
                this.redcard_popups = redcard_popups;
            }

            public boolean getScore_voice() {
                return score_voice;
            }

            public void setScore_voice(boolean score_voice) {
                this.score_voice = score_voice;
            }

            public boolean getScore_prompt_range() {
                return score_prompt_range;
            }

            public void setScore_prompt_range(boolean score_prompt_range) {
                this.score_prompt_range = score_prompt_range;
            }

            public boolean getFootball_cornerkick_warn() {
                return football_cornerkick_warn;
            }

            public void setFootball_cornerkick_warn(boolean football_cornerkick_warn) {
                this.football_cornerkick_warn = football_cornerkick_warn;
            }

            public String getFootball_index_type() {
                return football_index_type;
            }

            /**
             * Accepts any String, including null, and getFootball_index_type then returns exactly
             * that value.
             */
            public void setFootball_index_type(String football_index_type) {
                this.football_index_type = football_index_type;
            }

            public int getFootball_odds_company_id() {
                return football_odds_company_id;
            }

            /**
             * Replaces the default 31 in memory only. When the process restarts, Companion is
             * rebuilt and the value is 31 again unless something sets it.
             */
            public void setFootball_odds_company_id(int football_odds_company_id) {
                this.football_odds_company_id = football_odds_company_id;
            }

            public boolean getGoal_voice() {
                return goal_voice;
            }

            /**
             * Overrides the value read from FOOTBALL_GOAL_VOICE for this process only. The stored
             * key is left untouched here, so the old value returns at the next start unless it is
             * saved elsewhere.
             */
            public void setGoal_voice(boolean goal_voice) {
                this.goal_voice = goal_voice;
            }

            public boolean getGoal_vibration() {
                return goal_vibration;
            }

            public void setGoal_vibration(boolean goal_vibration) {
                this.goal_vibration = goal_vibration;
            }

            public boolean getRed_voice() {
                return red_voice;
            }

            public void setRed_voice(boolean red_voice) {
                this.red_voice = red_voice;
            }

            public boolean getRed_vibration() {
                return red_vibration;
            }

            public void setRed_vibration(boolean red_vibration) {
                this.red_vibration = red_vibration;
            }

            public boolean getFootball_yellow_card_warn() {
                return football_yellow_card_warn;
            }

            public void setFootball_yellow_card_warn(boolean football_yellow_card_warn) {
                this.football_yellow_card_warn = football_yellow_card_warn;
            }

            public boolean getMatch_axis() {
                return match_axis;
            }

            /**
             * match_axis was loaded from "f_Axis". This setter does not write that key back, so
             * the two can differ until the next start.
             */
            public void setMatch_axis(boolean match_axis) {
                this.match_axis = match_axis;
            }

            public boolean getMatch_notification_push() {
                return match_notification_push;
            }

            public void setMatch_notification_push(boolean match_notification_push) {
                this.match_notification_push = match_notification_push;
            }

            public boolean getFootball_datatracking() {
                return football_datatracking;
            }

            /**
             * Same rule as the other preference-backed flags: FOOTBALL_DATA_TRACKING is read only
             * at construction and never written from here.
             */
            public void setFootball_datatracking(boolean football_datatracking) {
                this.football_datatracking = football_datatracking;
            }

            public boolean getScore_vibration() {
                return score_vibration;
            }

            public void setScore_vibration(boolean score_vibration) {
                this.score_vibration = score_vibration;
            }

            public boolean getRedcard_vibrator() {
                return redcard_vibrator;
            }

            public void setRedcard_vibrator(boolean redcard_vibrator) {
                this.redcard_vibrator = redcard_vibrator;
            }

            /** The chosen goal sound, as saved by the voice settings screen under "f_hostTeamVoice". */
            public int getScore_host_team_voice() {
                // Unlike the cached fields, this reads the key on every call, so a value saved by
                // any screen shows at once; 0 comes back when the key has never been written.
                return SpUtil.getInt("f_hostTeamVoice", 0);
            }

            /** The chosen goal sound, as saved by the voice settings screen under "f_guestTeamVoice". */
            public int getScore_guest_team_voice() {
                // Reads its own key live in the same way, so the guest sound can differ from the
                // host sound and changes to it show at once.
                return SpUtil.getInt("f_guestTeamVoice", 0);
            }
        }
    }

    /** Basketball score settings. */
    public static class ScoreBasketballSet {
        /**
         * A separate object from the football holder, so changing match_sort or match_language
         * here leaves the football values as they are.
         */
        public static final Companion Companion = new Companion();
        public static final Companion Companion_2 = Companion;

        public static final class Companion {
            private int match_language = 1;
            private boolean match_sort = true;
            private boolean match_rank_show = false;
            /**
             * atSetPage is a plain flag with no preference key, and it starts false each time the
             * process starts.
             */
            private boolean atSetPage = false;
            /**
             * voice_collect is the only basketball field read from preferences, once at
             * construction with 0 as fallback; setVoice_collect changes only memory.
             */
            private int voice_collect = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 0);
            private boolean score_voice = true;
            private boolean score_vibration = true;
            private boolean match_notification_push = true;
            /**
             * Only the basketball holder has this chapter push flag, and it starts true.
             */
            private boolean match_notification_push_chapter = true;

            public int getMatch_language() {
                return match_language;
            }

            public void setMatch_language(int match_language) {
                this.match_language = match_language;
            }

            public boolean getMatch_sort() {
                return match_sort;
            }

            public void setMatch_sort(boolean match_sort) {
                this.match_sort = match_sort;
            }

            public boolean getMatch_rank_show() {
                return match_rank_show;
            }

            public void setMatch_rank_show(boolean match_rank_show) {
                this.match_rank_show = match_rank_show;
            }

            public boolean getAtSetPage() {
                return atSetPage;
            }

            public void setAtSetPage(boolean atSetPage) {
                this.atSetPage = atSetPage;
            }

            public int getVoice_collect() {
                return voice_collect;
            }

            public void setVoice_collect(int voice_collect) {
                this.voice_collect = voice_collect;
            }

            public boolean getScore_voice() {
                return score_voice;
            }

            public void setScore_voice(boolean score_voice) {
                this.score_voice = score_voice;
            }

            public boolean getScore_vibration() {
                return score_vibration;
            }

            public void setScore_vibration(boolean score_vibration) {
                this.score_vibration = score_vibration;
            }

            public boolean getMatch_notification_push() {
                return match_notification_push;
            }

            public void setMatch_notification_push(boolean match_notification_push) {
                this.match_notification_push = match_notification_push;
            }

            public boolean getMatch_notification_push_chapter() {
                return match_notification_push_chapter;
            }

            public void setMatch_notification_push_chapter(boolean match_notification_push_chapter) {
                this.match_notification_push_chapter = match_notification_push_chapter;
            }
        }
    }

    /** Tennis score settings. */
    public static class ScoreTennisballSet {
        /**
         * match_sort starts false here and in the baseball holder, while football and basketball
         * start true, so the default order differs by sport.
         */
        public static final Companion Companion = new Companion();
        public static final Companion Companion_2 = Companion;

        public static final class Companion {
            private int match_language = 1;
            private boolean match_sort = false;
            private boolean atSetPage = false;
            /**
             * Reads TENNIS_MATCH_REMIND_TYPE_tenis once when the tennis holder is built, falling
             * back to 0.
             */
            private int voice_collect = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis", 0);
            private boolean score_voice = true;
            private boolean score_vibration = true;
            private boolean match_notification_push = true;

            public int getMatch_language() {
                return match_language;
            }

            public void setMatch_language(int match_language) {
                this.match_language = match_language;
            }

            public boolean getMatch_sort() {
                return match_sort;
            }

            public void setMatch_sort(boolean match_sort) {
                this.match_sort = match_sort;
            }

            public boolean getAtSetPage() {
                return atSetPage;
            }

            public void setAtSetPage(boolean atSetPage) {
                this.atSetPage = atSetPage;
            }

            /**
             * Returns the cached value, so a reminder type saved to preferences after the holder
             * was built does not show here until setVoice_collect is called.
             */
            public int getVoice_collect() {
                return voice_collect;
            }

            public void setVoice_collect(int voice_collect) {
                this.voice_collect = voice_collect;
            }

            public boolean getScore_voice() {
                return score_voice;
            }

            public void setScore_voice(boolean score_voice) {
                this.score_voice = score_voice;
            }

            public boolean getScore_vibration() {
                return score_vibration;
            }

            public void setScore_vibration(boolean score_vibration) {
                this.score_vibration = score_vibration;
            }

            public boolean getMatch_notification_push() {
                return match_notification_push;
            }

            public void setMatch_notification_push(boolean match_notification_push) {
                this.match_notification_push = match_notification_push;
            }
        }
    }

    /** Baseball score settings. */
    public static class ScoreBaseballSet {
        /**
         * Baseball has no preference-backed field and no voice_collect, so all six values start
         * from these literals each time the process starts.
         */
        public static final Companion Companion = new Companion();
        public static final Companion Companion_2 = Companion;

        public static final class Companion {
            private int match_language = 1;
            private boolean match_sort = false;
            private boolean atSetPage = false;
            private boolean score_voice = true;
            private boolean score_vibration = true;
            private boolean match_notification_push = true;

            public int getMatch_language() {
                return match_language;
            }

            public void setMatch_language(int match_language) {
                this.match_language = match_language;
            }

            public boolean getMatch_sort() {
                return match_sort;
            }

            public void setMatch_sort(boolean match_sort) {
                this.match_sort = match_sort;
            }

            public boolean getAtSetPage() {
                return atSetPage;
            }

            public void setAtSetPage(boolean atSetPage) {
                this.atSetPage = atSetPage;
            }

            public boolean getScore_voice() {
                return score_voice;
            }

            public void setScore_voice(boolean score_voice) {
                this.score_voice = score_voice;
            }

            public boolean getScore_vibration() {
                return score_vibration;
            }

            public void setScore_vibration(boolean score_vibration) {
                this.score_vibration = score_vibration;
            }

            public boolean getMatch_notification_push() {
                return match_notification_push;
            }

            /**
             * Switching pushes off here is in memory only, as in the other sport holders, and is
             * lost when the process restarts.
             */
            public void setMatch_notification_push(boolean match_notification_push) {
                this.match_notification_push = match_notification_push;
            }
        }
    }
}
