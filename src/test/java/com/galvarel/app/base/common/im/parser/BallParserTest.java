/*
 * Checks that the detail parser for sport 2 and match 77 decodes push JSON per registered key and
 * posts the result on LiveEventBus. A forever observer on the score key collects everything posted
 * during a test and is removed afterwards. The main looper is idled after parsing because the
 * posts are delivered there.
 */
package com.galvarel.app.base.common.im.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.common.im.entity.PushScore;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Push-room messages are decoded per registered key and posted for the open match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BallParserTest {

    /**
     * The bus key is derived from "score" by Constants, so the test listens on the same channel
     * the parser posts to.
     */
    private final String key = Constants.getBasketSingleKey("score");
    private final List<Object> got = new ArrayList<>();
    private final Observer<Object> observer = got::add;

    @Before
    public void setUp() {
        // observeForever needs no lifecycle owner. It must be paired with the removal in tearDown,
        // because the bus is process-wide.
        LiveEventBus.get(key).observeForever(observer);
    }

    @After
    public void tearDown() {
        LiveEventBus.get(key).removeObserver(observer);
    }

    @Test
    public void aScoreOfTheOpenMatchIsPostedWithTheMessageHeader() {
        IParser parser = ParserFactory.getDetailParser(2, 77);

        // The first argument becomes the PushScore's serverId. The header fields sportId, matchId
        // and ts are copied from the message's top level into the score.
        parser.parser("srv1", "{\"sportId\":2,\"matchId\":77,\"ts\":\"123\",\"score\":{\"hostTeamScore\":88,\"guestTeamScore\":80}}");
        shadowOf(Looper.getMainLooper()).idle();

        PushScore score = (PushScore) got.get(0);
        assertEquals(88, score.hostTeamScore);
        assertEquals(80, score.guestTeamScore);
        assertEquals(77, score.matchId);
        assertEquals(2, score.sportId);
        assertEquals("123", score.ts);
        assertEquals("srv1", score.serverId);
    }

    @Test
    public void otherMatchesOtherSportsAndUnknownKeysArePassedOver() {
        IParser parser = ParserFactory.getDetailParser(2, 77);

        // Match 78 is not the open match, so it is skipped.
        parser.parser("s", "{\"sportId\":2,\"matchId\":78,\"score\":{\"hostTeamScore\":1}}");
        // Sport 1 is not the parser's sport, so it is skipped even though the match id matches.
        parser.parser("s", "{\"sportId\":1,\"matchId\":77,\"score\":{\"hostTeamScore\":1}}");
        // "other" is not a registered key, so nothing is decoded from it.
        parser.parser("s", "{\"sportId\":2,\"matchId\":77,\"other\":{\"hostTeamScore\":1}}");
        // Input that is not JSON must be ignored without throwing.
        parser.parser("s", "not json");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(got.isEmpty());
        assertEquals(1, parser.addKey("score", ParserConfig.create()));
    }
}
