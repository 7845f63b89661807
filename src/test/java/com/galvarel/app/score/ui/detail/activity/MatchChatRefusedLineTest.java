/*
 * Runs the football match screen against a loopback server with the message service started, opens
 * the chat tab, and receives one line posted by another user through the chat room hub. It then
 * sends a line of its own, which the filter endpoint's reply refuses, and checks that the refused
 * line is not on the page while the earlier line still is. The finally block logs out and drops
 * the message listener whether or not the checks pass.
 */
package com.galvarel.app.score.ui.detail.activity;

import static com.galvarel.app.score.ui.detail.activity.DetailScreens.clickTab;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.shows;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.im.iminterface.IMMessageReceive;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.xmsport.service.IMMessageService;

import io.localim.ChatRoomHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat line that commonFilter refuses leaves the list; the older lines stay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MatchChatRefusedLineTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRefusedLineGoesAndTheOlderLineStays() throws Exception {
        DetailScreens.inTheChatAsMe(server);
        // The filter's reply has success "false", so any line sent in this test is refused.
        server.answer("/qiutx-news/app/chat/commonFilter", "{\"success\":\"false\",\"desc\":\"含有敏感词\"}");
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"updateTimestamp\":100}");
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
            FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
            SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
            waitFor(40, () -> tabs.getTabCount() > 0);
            clickTab(tabs, activity.getString(R.string.score_talk_ball));
            // A condition that is never true makes the wait run its full length, which gives the
            // chat page time to load.
            waitFor(40, () -> false);
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // The pager holds more than one page; the one on screen is the child whose left edge
            // equals the pager's scroll offset, with the first child as the fallback.
            View chat = pager.getChildAt(0);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) chat = pager.getChildAt(c);
            }
            // The chat variable is reassigned in the loop, so the lambda below needs this
            // unchanging copy.
            View page = chat;
            ChatRoomHub.get().post("101", "u9", "{\"nickname\":\"Tom\",\"msgType\":0,\"content\":\"hello from Tom\"}");
            waitFor(40, () -> shows(page, "hello from Tom"));
            assertTrue("Tom's line", shows(page, "hello from Tom"));
            ((TextView) chat.findViewById(R.id.et_chat_input)).setText("bad words");
            chat.findViewById(R.id.tv_chat_send).performClick();
            // This shows that pressing send made a request to the filter endpoint.
            assertTrue(server.take("/qiutx-news/app/chat/commonFilter") != null);
            // Waits out the full time so the refusal reply is handled before the list is checked.
            waitFor(40, () -> false);
            assertTrue(shows(chat, "hello from Tom") && !shows(chat, "bad words"));
        } finally {
            // These calls undo the listener, the chat client login and the app login, so that this
            // state does not carry into later tests.
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
        }
    }
}
