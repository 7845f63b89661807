/*
 * Feeds StringStreamParser a JSON array of 64-field caret records followed by one count record,
 * and MatchEventsStringStreamParser a list of per-match event strings. The tests then check the
 * ids, the group each record lands in, the team fields and the order of events.
 */
package com.galvarel.app.score.ui.match.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The score-list stream (caret records) and the match-event stream are parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringStreamParserTest {

    @Test
    public void recordsAreSplitIntoTheFourGroupsByTheTrailingCounts() throws Exception {
        // Counts 1^1^0^9 send 11 to unknown, 12 to upcoming, none to finished and 13 to going,
        // though its count of 9 is more than the records left.
        String json = new JSONArray(Arrays.asList(record(11, "Ajax", 2, 1, "x|5|3|1|2|0|1"),
                record(12, "PSV", 0, 0, ""), record(13, "AZ", 1, 1, ""), "1^1^0^9")).toString();

        MatchScheduleTodayResponse response = new StringStreamParser(json).startParse();

        assertEquals(Arrays.asList(11, 12, 13), response.matchIds);
        MatchScheduleListItemBean first = response.getUnknown().getMatches().get(0);
        assertEquals("Ajax", first.hostTeamName);
        assertEquals(2, first.hostTeamScore);
        // The pipe list in field 43 gives 5, its second entry, as the host corner count.
        assertEquals(5, first.penalty.getHostCorner());
        assertEquals(12, response.getUncoming().getMatches().get(0).matchId);
        assertTrue(response.getFinished().getMatches().isEmpty());
        assertEquals(13, response.getGoing().getMatches().get(0).matchId);
    }

    @Test
    public void aShortRecordIsDroppedWithoutShiftingTheOthersAndBadCountsGiveNull() throws Exception {
        // The short record "1^2^3" still takes one place of the first count 2, so 21 is the only
        // unknown match and 23 falls into upcoming, as if no record were dropped.
        String json = new JSONArray(Arrays.asList(record(21, "A", 0, 0, ""), "1^2^3",
                record(23, "C", 0, 0, ""), "2^1^0^0")).toString();

        MatchScheduleTodayResponse response = new StringStreamParser(json).startParse();

        assertEquals(Arrays.asList(21, 23), response.matchIds);
        assertEquals(1, response.getUnknown().getMatches().size());
        assertEquals(23, response.getUncoming().getMatches().get(0).matchId);

        // An array whose only entry is a two-field count record gives null instead of a response.
        assertNull(new StringStreamParser("[\"1^2\"]").startParse());
    }

    @Test
    public void matchEventsAreSplitByTeamAndSortedByTime() {
        // Match 31 with four comma-separated entries: the parse keeps two host entries and one
        // guest entry, and the host ones come out ordered by time, 12 before the entry with event
        // id 7 at 80.
        List<String> stream = Arrays.asList("31^1|7|80,2|3|15,1|1|12,9|1|5");

        MatchEventBean bean = new MatchEventsStringStreamParser(stream).startParse().dataList.get(31);

        assertEquals(2, bean.hostEvents.size());
        assertEquals(12, bean.hostEvents.get(0).time);
        assertEquals(7, bean.hostEvents.get(1).eventId);
        assertEquals(1, bean.guestEvents.size());
    }

    /** A score-list record: 64 caret-separated fields, the used positions filled in. */
    private static String record(int id, String home, int homeScore, int awayScore, String penalty) {
        // Unset fields stay empty strings so the record always has 64 fields; fields 19 and 20
        // carry the scores the host score assertion reads back.
        String[] f = new String[64];
        Arrays.fill(f, "");
        f[1] = "Eredivisie";
        f[8] = "1";
        f[9] = String.valueOf(id);
        f[12] = home;
        f[15] = "Guest";
        f[19] = String.valueOf(homeScore);
        f[20] = String.valueOf(awayScore);
        f[43] = penalty;
        return String.join("^", f);
    }
}
