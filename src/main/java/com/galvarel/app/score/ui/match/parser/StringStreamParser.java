/*
 * Turns a JSON array of caret-delimited match records into a MatchScheduleTodayResponse holding
 * four match groups. startParse hands the stored string to parserRoot. parserRoot reads the group
 * sizes from the last array element, sends each earlier element through parserMatch, and puts the
 * result into a group chosen by the element's position, collecting match ids as it goes.
 * parserMatch splits a record into fields and passes nested fields to parserPeriods, parserOdds
 * and parserPenalty, which split them further on commas and pipes. An instance serves one parse,
 * because startParse clears the stored string afterwards.
 */
package com.galvarel.app.score.ui.match.parser;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleIncrementBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;
import com.galvarel.app.base.baselib.data.response.MathScheduleTodayResponseItem;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StringStreamParser {
    /**
     * Raw JSON text given to the constructor; it is read only by startParse and is set to null by
     * close.
     */
    private String jsonReader;

    public StringStreamParser(String json) {
        this.jsonReader = json;
    }

    /**
     * Returns null whenever parserRoot throws, including a malformed top-level array or a counts
     * element with fewer than four caret fields. Errors in single match records do not reach this
     * method, because parserRoot catches them per element.
     */
    public MatchScheduleTodayResponse startParse() {
        MatchScheduleTodayResponse result = null;
        try {
            result = parserRoot(jsonReader);
        } catch (JSONException e) {
            e.printStackTrace();
            Logan.e("StringStreamParser",e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logan.e("StringStreamParser",e.toString());
        }
        // Runs on both the success and the failure path, so the input string is released either
        // way. A second startParse on the same instance would therefore hand a null string to
        // parserRoot.
        close();
        return result;
    }

    /**
     * Each group gets its own new match list and id list, so adding a match to one group never
     * shows up in another.
     */
    private MathScheduleTodayResponseItem createMathScheduleTodayResponseItem(int count) {
        return new MathScheduleTodayResponseItem(
                count,
                new ArrayList<MatchScheduleListItemBean>(),
                new ArrayList<Integer>()
        );
    }

    /**
     * The array layout is every match record first and a caret-joined counts string last. For
     * example, ["m0","m1","m2","m3","m4","3^2^4^1"] yields groups sized by 3, 2, 4 and 1. An empty
     * array skips all parsing and leaves all four groups null in the returned response.
     */
    private MatchScheduleTodayResponse parserRoot(String json) throws JSONException {
        MatchScheduleTodayResponse result = null;
        MathScheduleTodayResponseItem not_in_play = null;
        MathScheduleTodayResponseItem waiting_match = null;
        MathScheduleTodayResponseItem completed = null;
        MathScheduleTodayResponseItem in_progress = null;
        // Ids of all parsed matches across all groups, in array order; it is attached to the
        // response at the end.
        ArrayList<Integer> matchIds = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(json);
        if (jsonArray.length() > 0) {
            int arraysize = jsonArray.length();
            // the last element holds the group counts
            String countsStr = jsonArray.getString(arraysize - 1);
            // Only the first four caret fields are read. With fewer than four, indexing throws,
            // and startParse returns null.
            String[] countArray = ParserUtil.split(countsStr,"\\^");
            not_in_play = createMathScheduleTodayResponseItem(ParserUtil.str2Int(countArray[0]));
            waiting_match = createMathScheduleTodayResponseItem(ParserUtil.str2Int(countArray[1]));
            completed = createMathScheduleTodayResponseItem(ParserUtil.str2Int(countArray[2]));
            in_progress = createMathScheduleTodayResponseItem(ParserUtil.str2Int(countArray[3]));
            // These are running upper bounds on the array index. With counts 3^2^4^1 they come out
            // as 3, 5 and 9, so indexes 0-2 go to not_in_play, 3-4 to waiting_match, 5-8 to
            // completed, and 9 and above to in_progress.
            int waiting_match_total = not_in_play.getCount();
            int completed_total = waiting_match_total + waiting_match.getCount();
            int in_progress_total = completed_total + completed.getCount();
            // The counts element is excluded from the loop, so an array holding only the counts
            // string gives four empty groups.
            if (arraysize - 1 > 0) {
                for (int i = 0; i < arraysize - 1; i++) {
                    String tempStr = "";
                    // The catch is per element, so one bad record is logged and skipped while the
                    // rest still parse. The skipped element still uses up its index, so later
                    // matches keep the group their position assigns.
                    try {
                        tempStr = jsonArray.getString(i);
                        MatchScheduleListItemBean item = parserMatch(tempStr);
                        if (item != null) {
                            // The group comes from the element's position in the array, not from
                            // how many matches have been accepted so far. It is also not checked
                            // against the match status field.
                            if (i < waiting_match_total) {
                                not_in_play.getMatches().add(item);
                            } else if (i < completed_total) {
                                waiting_match.getMatches().add(item);
                            } else if (i < in_progress_total) {
                                completed.getMatches().add(item);
                            } else {
                                in_progress.getMatches().add(item);
                            }
                            // An id is added only for a match that was parsed and grouped, so
                            // matchIds never contains ids of skipped records.
                            matchIds.add(item.matchId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logan.e("StringStreamParser","tempStr="+tempStr);
                        Logan.e("StringStreamParser",e.toString());
                    }
                }
            }

        }
        // The four groups are passed in the same fixed order as the counts string: not_in_play,
        // waiting_match, completed, in_progress.
        result = new MatchScheduleTodayResponse(not_in_play, waiting_match, completed, in_progress);
        result.matchIds = matchIds;
        return result;
    }

    /**
     * Field positions in the caret-split record are fixed. Indexes 1 to 37 are read without a
     * length check, so a shorter record throws, and parserRoot drops it. Indexes 38 and above are
     * each guarded by a length check and keep their defaults when absent. An empty record skips
     * all parsing and returns a bean built entirely from the defaults below, with match id 0.
     */
    private MatchScheduleListItemBean parserMatch(String matchStr) {
        long update_time = 0;
        String jc_round = "";
        int sport_id = 0;
        String league_c_name = "";
        String league_big_cn_name = "";
        String league_big_en_name = null;
        int match_id = 0;
        long match_time = 0;
        String home_team_name = "";
        String home_team_big_cn_name = "";
        String home_team_big_en_name = null;
        String away_team_name = "";
        String away_team_big_cn_name = "";
        String away_team_big_en_name = null;
        int home_team_score = 0;
        int away_team_score = 0;
        int home_team_half_score = 0;
        int away_team_half_score = 0;
        int is_limit_model = 0;
        int has_live = 0;
        int has_video = 0;
        int match_type = 0;
        int match_status = 0;
        long match_timer = 0;
        String league_color = null;
        String status_label = null;
        // Default used only when the record is empty; otherwise index 33 replaces it.
        String game_score = "0:0";
        String home_game_score = null;
        String away_game_score = null;
        int home_line_num = 0;
        int away_line_num = 0;
        int side = 0;
        String home_rank = null;
        String away_rank = null;
        MatchScheduleTodayPeriodBean periods = null;
        MatchOddsBean odds = null;
        MatchScheduleTodayStatsResponseItemBean penalties = null;
        int has_news = 0;
        int has_anchor = 0;
        int has_hot = 0;
        int has_tips = 0;
        String font_color = null;
        // -1 marks a colour level that was never parsed; index 5 replaces it for any non-empty
        // record.
        int colorlevel = -1;
        String anchor_head = "";
        // Collects the fields from index 54 onward plus the match id; it is created even for an
        // empty record so the result always carries one.
        MatchScheduleIncrementBean increment = new MatchScheduleIncrementBean();

        if (!TextUtils.isEmpty(matchStr)) {
            String[] datas = ParserUtil.split(matchStr, "\\^");
            if (datas != null && datas.length > 0) {
                // getValue turns a null field into an empty string. The English-name fields read
                // directly, such as index 2, keep whatever the split produced.
                league_c_name = getValue(datas[1]);
                league_big_en_name = datas[2];
                league_color = datas[3];
                colorlevel = ParserUtil.str2Int(datas[5]);
                sport_id = ParserUtil.str2Int(datas[8]);
                match_id = ParserUtil.str2Int(datas[9]);
                match_time = ParserUtil.str2Long(datas[10]);
                home_team_name = getValue(datas[12]);
                home_team_big_en_name = datas[13];
                away_team_name = getValue(datas[15]);
                away_team_big_en_name = datas[16];
                home_team_score = ParserUtil.str2Int(datas[19]);
                away_team_score = ParserUtil.str2Int(datas[20]);
                home_team_half_score = ParserUtil.str2Int(datas[23]);
                away_team_half_score = ParserUtil.str2Int(datas[24]);
                is_limit_model = ParserUtil.str2Int(datas[25]);
                has_live = ParserUtil.str2Int(datas[26]);
                has_video = ParserUtil.str2Int(datas[27]);
                match_type = ParserUtil.str2Int(datas[28]);
                match_status = ParserUtil.str2Int(datas[29]);
                match_timer = ParserUtil.str2Long(datas[30]);
                side = ParserUtil.str2Int(datas[32]);
                game_score = getValue(datas[33]);
                home_game_score = datas[34];
                away_game_score = datas[35];
                home_line_num = ParserUtil.str2Int(datas[36]);
                away_line_num = ParserUtil.str2Int(datas[37]);
                // Each guard from here on compares the length against the index read inside it, so
                // a record of exactly 38 fields stops before home_rank.
                if (datas.length > 38) {
                    home_rank = datas[38];
                }
                if (datas.length > 39) {
                    away_rank = datas[39];
                }
                // Index 40 is not read. Index 41 holds the comma-separated period block, whose
                // layout depends on sport_id, so sport_id from index 8 must already be set here.
                if (datas.length > 41) {
                    String temp = datas[41];
                    if (!TextUtils.isEmpty(temp)) {
                        // parserPeriods catches its own exceptions, so a malformed period block
                        // never drops the match.
                        periods = parserPeriods(sport_id, temp);
                    }
                }
                if (datas.length > 42) {
                    String temp = datas[42];
                    if (!TextUtils.isEmpty(temp)) {
                        // parserOdds has no catch, so a malformed odds entry throws out of
                        // parserMatch, and parserRoot skips the whole match.
                        odds = parserOdds(temp);
                    }
                }
                // Penalty data is read only when sport_id is 1. For other sports index 43 is
                // ignored and penalties stays null.
                if (sport_id == 1 && datas.length > 43) {
                    String temp = datas[43];
                    if (!TextUtils.isEmpty(temp)) {
                        penalties = parserPenalty(temp);
                    }
                }
                if (datas.length > 44) {
                    has_news = ParserUtil.str2Int(datas[44]);
                }
                if (datas.length > 45) {
                    has_tips = ParserUtil.str2Int(datas[45]);
                }
                if (datas.length > 46) {
                    has_anchor = ParserUtil.str2Int(datas[46]);
                }
                if (datas.length > 47) {
                    has_hot = ParserUtil.str2Int(datas[47]);
                }
                if (datas.length > 48) {
                    font_color = datas[48];
                }
                if (datas.length > 49) {
                    league_big_cn_name = datas[49];
                }
                if (datas.length > 50) {
                    home_team_big_cn_name = datas[50];
                }
                if (datas.length > 51) {
                    away_team_big_cn_name = datas[51];
                }
                if (datas.length > 52) {
                    jc_round = datas[52];
                }
                /**
                 * 主播头像
                 */
                if (datas.length > 53) {
                    anchor_head = datas[53];
                }
                /**
                 * 是否是中场赛事
                 */
                if (datas.length > 54) {
                    String isMiddleMatch = datas[54];
                    increment.isMiddleMatch = ParserUtil.str2Int(isMiddleMatch);
                }
                /**
                 * 球馆名称
                 */
                if (datas.length > 55) {
                    increment.ballArenaName = datas[55];
                }
                /**
                 * 场次名称
                 */
                if (datas.length > 56) {
                    increment.roundCountChineseName = datas[56];
                }
                /**
                 * 场次类型名称
                 */
                if (datas.length > 57) {
                    increment.roundCountTypeChineseName = datas[57];
                }
                /**
                 * 上一状态的主队名称
                 */
                if (datas.length > 58) {
                    increment.upBoutHostName = datas[58];
                }
                /**
                 * 上一状态的客队名称
                 */
                if (datas.length > 59) {
                    increment.upBoutAwayName = datas[59];
                }
                /**
                 * 上一状态的主队得分
                 */
                if (datas.length > 60) {
                    increment.upBoutHostTeamGetScore = datas[60];
                }
                /**
                 * 上一状态的客队得分
                 */
                if (datas.length > 61) {
                    increment.upBoutAwayTeamGetScore = datas[61];
                }
                /**
                 * 比赛场序
                 */
                if (datas.length > 62) {
                    String boutNum = datas[62];
                    increment.boutNum = ParserUtil.str2Int(boutNum);
                }
                if (datas.length > 63) {
                    String timestamp = datas[63];
                    // The timestamp goes through the int parser and is then widened to long when
                    // stored in update_time.
                    update_time = ParserUtil.str2Int(timestamp);
                }
                if (datas.length > 64) {
                    ParserUtil.str2Int(datas[64]);
                }
            }
        }
        // Set outside the length checks, so the increment carries the match id even when the
        // record is empty or too short to have any increment fields.
        increment.matchId = match_id;
        // Arguments are positional and mix parsed values with literal zeros, empty strings and
        // false. When the constructor changes, each position here must be rechecked against it.
        MatchScheduleListItemBean result = new MatchScheduleListItemBean(
                0,
                sport_id,
                league_c_name,
                league_big_cn_name,
                league_big_en_name,
                match_id,
                match_time,
                0,
                home_team_name,
                home_team_big_cn_name,
                home_team_big_en_name,
                0,
                away_team_name,
                away_team_big_cn_name,
                away_team_big_en_name,
                home_team_score,
                away_team_score,
                home_team_half_score,
                away_team_half_score,
                0,
                is_limit_model,
                has_live,
                has_video,
                match_type,
                match_status,
                status_label,
                match_timer,
                league_color,
                "",
                "",
                "",
                0L,
                0L,
                home_line_num,
                away_line_num,
                0,
                game_score,
                home_game_score,
                away_game_score,
                0,
                0,
                side,
                0,
                "",
                0,
                0,
                home_rank,
                away_rank,
                false,
                false,
                0.0F,
                0,
                periods,
                penalties,
                odds,
                has_news,
                has_tips,
                has_anchor,
                has_hot,
                font_color,
                colorlevel,
                jc_round,
                anchor_head,
                increment);
        // Not a constructor argument, so it is assigned afterwards; it stays 0 when the record has
        // no index 63.
        result.updateTimestamp = update_time;

        return result;
    }

    /**
     * The pipe-split string is read from index 1: corner kicks at 1-2, yellow cards at 3-4, red
     * cards at 5-6, home before away. Index 0 is not read. Fewer than seven fields throws, and
     * parserRoot drops the match.
     */
    private MatchScheduleTodayStatsResponseItemBean parserPenalty(String json) {
        int home_yellow_card = 0;
        int away_yellow_card = 0;
        int home_red_card = 0;
        int away_red_card = 0;
        int home_corner_kick = 0;
        int away_corner_kick = 0;
        if (!TextUtils.isEmpty(json)) {
            String[] data = ParserUtil.split(json, "\\|");
            if (data != null && data.length > 0) {
                home_corner_kick = ParserUtil.str2Int(data[1]);
                away_corner_kick = ParserUtil.str2Int(data[2]);
                home_yellow_card = ParserUtil.str2Int(data[3]);
                away_yellow_card = ParserUtil.str2Int(data[4]);
                home_red_card = ParserUtil.str2Int(data[5]);
                away_red_card = ParserUtil.str2Int(data[6]);
            }
        }
        // The constructor's order is yellow, red, corner, which differs from the read order above,
        // so a change here must follow the constructor, not the string.
        return new MatchScheduleTodayStatsResponseItemBean(
                0,
                home_yellow_card,
                away_yellow_card,
                home_red_card,
                away_red_card,
                home_corner_kick,
                away_corner_kick);
    }

    /**
     * Returns a bean even when nothing is parsed. For an unlisted sportId or an empty string all
     * periods are null. An exception partway through keeps the periods already parsed and leaves
     * the rest null.
     */
    private MatchScheduleTodayPeriodBean parserPeriods(int sportId, String tempStr) {
        MatchScheduleTodayPeriodItemBean period1 = null;
        MatchScheduleTodayPeriodItemBean period2 = null;
        MatchScheduleTodayPeriodItemBean period3 = null;
        MatchScheduleTodayPeriodItemBean period4 = null;
        MatchScheduleTodayPeriodItemBean period5 = null;
        MatchScheduleTodayPeriodItemBean period6 = null;
        MatchScheduleTodayPeriodItemBean period7 = null;
        MatchScheduleTodayPeriodItemScoreBean current = null;
        MatchScheduleTodayPeriodItemScoreBean extra_time = null;
        MatchScheduleTodayPeriodItemScoreBean penalty_shoot_out = null;
        MatchScheduleTodayPeriodItemScoreBean normaltime = null;
        try {
            if (!TextUtils.isEmpty(tempStr)) {
                switch (sportId) {
                    // The first four entries run in reverse, so entry 0 is period4 and entry 3 is
                    // period1. Entries 4 to 6 are score pairs, 7 to 9 are periods 5 to 7, and
                    // entry 15 is read only when present. A string with fewer than ten entries
                    // throws here, and the catch keeps periods 1 to 4 and the scores already read.
                    case 5:
                        String datas[] = ParserUtil.split(tempStr, ",");
                        if (datas != null && datas.length > 0) {
                            period4 = parserPeriod(datas[0]);
                            period3 = parserPeriod(datas[1]);
                            period2 = parserPeriod(datas[2]);
                            period1 = parserPeriod(datas[3]);
                            // datas[4]->常规时间, datas[5]->加时, datas[6]->当前局, datas[15]->点球大战
                            normaltime = parserPeriodScore(datas[4]);
                            extra_time = parserPeriodScore(datas[5]);
                            current = parserPeriodScore(datas[6]);
                            period5 = parserPeriod(datas[7]);
                            period6 = parserPeriod(datas[8]);
                            period7 = parserPeriod(datas[9]);
                            if (datas.length > 15) {
                                penalty_shoot_out = parserPeriodScore(datas[15]);
                            }
                        }
                        break;
                    // These three sport ids share one layout with no periods 5 to 7, so those stay
                    // null. Only indexes 0 to 6 and, when present, 15 are read.
                    case 2:
                    case 1:
                    case 3:
                        String basketball_data[] = ParserUtil.split(tempStr, ",");
                        if (basketball_data != null && basketball_data.length > 0) {
                            period4 = parserPeriod(basketball_data[0]);
                            period3 = parserPeriod(basketball_data[1]);
                            period2 = parserPeriod(basketball_data[2]);
                            period1 = parserPeriod(basketball_data[3]);
                            // basketball_data[4]->常规时间, basketball_data[5]->加时, basketball_data[6]->当前局, basketball_data[15]->点球大战
                            normaltime = parserPeriodScore(basketball_data[4]);
                            extra_time = parserPeriodScore(basketball_data[5]);
                            current = parserPeriodScore(basketball_data[6]);
                            if (basketball_data.length > 15) {
                                penalty_shoot_out = parserPeriodScore(basketball_data[15]);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Constructor order is period1 to period7, extra time, current, a fixed null, penalty
        // shoot-out, then normal time. This is not the order the entries are read in.
        return new MatchScheduleTodayPeriodBean(period1, period2, period3, period4, period5, period6, period7, extra_time, current, null, penalty_shoot_out, normaltime);
    }

    /**
     * Each entry is pipe-split with home at index 1 and away at index 2; index 0 is not read.
     * Fewer than three parts throws up to parserPeriods' catch. An empty entry returns null, so
     * that period is left out without an error.
     */
    private MatchScheduleTodayPeriodItemBean parserPeriod(String tempStr) {
        if (!TextUtils.isEmpty(tempStr)) {
            String[] result = ParserUtil.split(tempStr, "\\|");
            if (result != null && result.length > 0) {
                int home = ParserUtil.str2Int(result[1]);
                int away = ParserUtil.str2Int(result[2]);
                return new MatchScheduleTodayPeriodItemBean(
                        0,
                        0,
                        "",
                        home,
                        away);
            }
        }
        return null;
    }

    /**
     * Same layout and failure behaviour as parserPeriod, but it yields a bare home/away score with
     * no other fields.
     */
    private MatchScheduleTodayPeriodItemScoreBean parserPeriodScore(String tempStr) {
        if (!TextUtils.isEmpty(tempStr)) {
            String[] result = ParserUtil.split(tempStr, "\\|");
            if (result != null && result.length > 0) {
                int home = ParserUtil.str2Int(result[1]);
                int away = ParserUtil.str2Int(result[2]);
                return new MatchScheduleTodayPeriodItemScoreBean(
                        home,
                        away);
            }
        }
        return null;
    }

    /**
     * Each comma entry becomes one odds item, and its typeId picks the slot. An item whose typeId
     * matches no case is dropped. When two entries share a typeId, the later one overwrites the
     * earlier. An empty string gives a bean whose slots are all null.
     */
    private MatchOddsBean parserOdds(String tempStr) {
        MatchOddsItemBean tz = null;
        MatchOddsItemBean ouz = null;
        MatchOddsItemBean lhzf = null;
        MatchOddsItemBean rq1x2 = null;
        MatchOddsItemBean oument = null;
        MatchOddsItemBean rqnoment = null;
        MatchOddsItemBean odd_or_even = null;
        MatchOddsItemBean score_impossible = null;
        if (!TextUtils.isEmpty(tempStr)) {
            String[] datas = ParserUtil.split(tempStr, ",");
            if (datas != null && datas.length > 0) {
                int len = datas.length;
                for (int i = 0; i < len; i++) {
                    String temp = datas[i];
                    MatchOddsItemBean oddsBean = parserOddsBean(temp);
                    // Only an empty entry gives null here. A malformed entry throws instead, and
                    // the throw leaves this method uncaught.
                    if (oddsBean != null) {
                        switch (oddsBean.typeId) {
                            case 1:
                                tz = oddsBean;
                                break;
                            case 2:
                                ouz = oddsBean;
                                break;
                            case 3:
                                lhzf = oddsBean;
                                break;
                            case 121:
                                rq1x2 = oddsBean;
                                break;
                            case 128:
                                oument = oddsBean;
                                break;
                            case 122:
                                rqnoment = oddsBean;
                                break;
                            case 9:
                                odd_or_even = oddsBean;
                                break;
                            case 130:
                                score_impossible = oddsBean;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return new MatchOddsBean(tz, ouz, lhzf, rq1x2, oument, rqnoment, odd_or_even, score_impossible);
    }

    /**
     * Indexes 1 to 13 of the pipe-split entry are required and index 0 is not read. Fewer than
     * fourteen parts throws, and this takes the whole match down with it. type_name at index 14 is
     * optional and defaults to an empty string.
     */
    private MatchOddsItemBean parserOddsBean(String tempStr) {
        MatchOddsItemBean item = null;
        if (!TextUtils.isEmpty(tempStr)) {
            String[] datas = ParserUtil.split(tempStr, "\\|");
            if (datas != null && datas.length > 0) {
                String display = datas[1];
                String display0 = datas[2];
                float goal_val0 = ParserUtil.str2Float(datas[3]);
                float goal_val = ParserUtil.str2Float(datas[4]);
                int type_id = ParserUtil.str2Int(datas[5]);
                String value0_for_type_1 = datas[6];
                String value0_for_type_2 = datas[7];
                String value_for_type_1 = datas[8];
                String value_for_type_2 = datas[9];
                String value_for_type_X = datas[10];
                String value0_for_type_X = datas[11];
                String value_text = datas[12];
                String value0_text = datas[13];
                String type_name = "";
                if (datas.length > 14) {
                    type_name = datas[14];
                }
                // The constructor order differs from the field order in the string. For example,
                // the current value for type 1 comes before its value0 counterpart, and goal_val
                // (index 4) comes before type_id and goal_val0 (index 3).
                item = new MatchOddsItemBean(
                        display,
                        display0,
                        value_for_type_1,
                        value0_for_type_1,
                        value_for_type_2,
                        value0_for_type_2,
                        goal_val,
                        type_id,
                        goal_val0,
                        value_text,
                        value0_text,
                        value_for_type_X,
                        value0_for_type_X,
                        type_name);
            }
        }
        return item;
    }

    /**
     * Normalises a null field to an empty string so the name fields never hold null.
     */
    public String getValue(String value) {
        if (value != null) {
            return value;
        }
        return "";
    }

    /**
     * Releases the stored input. startParse calls it itself, so callers do not need to.
     */
    public void close() {
        jsonReader = null;
    }
}
