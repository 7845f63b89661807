/*
 * Robolectric test that opens the expert ranking screen with tabIndex 1 against a local
 * ReplyServer, with a user of uid 7 logged in, and works it by taps in one fixed order. The
 * ten-match choice must send a ranking request carrying dateRange=TEN and rankTypeEnum=WIN. The
 * rules icon must show a RankingRuleDialog that its close button dismisses. The follow, search and
 * back controls must start MySubscribeActivity, start MaterialSpecialSearchActivity, and finish
 * the activity. setUp registers both replies and logs in before each test, and tearDown undoes
 * both.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.material.view.widget.RankingRuleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The expert rankings: bar controls, the week/ten-match choices, the ranking rules sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialExpertListActivityTest {

    /**
     * Path of the ranking list request; takeUntil draws recorded requests for it from the server.
     */
    private static final String RANKS = "/qiutx-news/app/prophecy/rank/chosen/page";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // One ranked expert on a single page (pageNum 1 of totalPage 1), so the pager has content
        // to show and to screenshot.
        server.answer(RANKS, "{\"list\":[{\"userId\":\"8\",\"nickname\":\"Ann\",\"winCount\":\"7\",\"sumCount\":\"10\"}],\"pageNum\":1,\"totalPage\":1}");
        // Reply for the ranking rules dialog's figures.
        server.answer("/qiutx-news/app/prophecy/ranking/rule", "{\"winrateListLimit\":\"20\",\"winrateListLowestWeeklyPublish\":\"3\",\"winrateListLowestHitrate\":\"60\"}");
        UserInfo me = new UserInfo();
        me.setUid(7L);
        // The screen is opened with a user logged in; tearDown logs out so the next test starts
        // logged out.
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        // Stopped after logout so no request of a later test reaches this server.
        server.stop();
    }

    @Test
    public void theBarChoicesAndRulesTakeTaps() throws Exception {
        MaterialExpertListActivity ranks = Robolectric.buildActivity(MaterialExpertListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialExpertListActivity.class).putExtra("tabIndex", 1)).setup().get();
        View root = ranks.getWindow().getDecorView();
        Screen.idle();
        Screen.idle();
        Screen.layOut(root);
        Screen.shot(root, "news_expert_list");
        // The pager keeps neighbouring pages beside the shown one, so the tab and rule views are
        // looked up inside the page on screen only.
        View page = shownPage(ranks.findViewById(R.id.viewpager));
        View back = ranks.findViewById(R.id.ivBack), follow = ranks.findViewById(R.id.iv_follow), search = ranks.findViewById(R.id.iv_search);
        View ten = page.findViewById(R.id.tv_tab_6), rule = page.findViewById(R.id.iv_show_desc);
        assertTrue(Screen.seen(back) && Screen.seen(follow) && Screen.seen(search) && Screen.seen(ranks.findViewById(R.id.tabLayout)));
        assertTrue(Screen.seen(page.findViewById(R.id.tv_tab_5)) && Screen.seen(ten) && Screen.seen(rule));

        Finger.tap(root, ten);
        // Taking requests until one names dateRange=TEN skips the earlier requests made when the
        // page first loaded.
        String tenMatches = takeUntil("dateRange=TEN");
        assertTrue(tenMatches, tenMatches.contains("rankTypeEnum=WIN"));

        Finger.tap(root, rule);
        // The latest dialog is the one the rule tap just opened.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof RankingRuleDialog && rules.isShowing());
        View rulesRoot = rules.getWindow().getDecorView();
        Screen.shot(rulesRoot, "news_rank_rules");
        View close = rules.findViewById(R.id.ivClose);
        assertTrue(Screen.seen(close) && Screen.seen(rules.findViewById(R.id.tv_red_2)));
        Finger.tap(rulesRoot, close);
        assertFalse(rules.isShowing());

        Finger.tap(root, follow);
        // getNextStartedActivity removes the intent it returns, so the search check below sees the
        // search intent and not this one.
        assertEquals(MySubscribeActivity.class.getName(), shadowOf(ranks).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, search);
        assertEquals(MaterialSpecialSearchActivity.class.getName(), shadowOf(ranks).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, back);
        // Back finishes the activity rather than starting another.
        assertTrue(ranks.isFinishing());
    }

    /** The pager's page on the screen. */
    private static View shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            int[] at = new int[2];
            child.getLocationInWindow(at);
            // The shown page is the child whose left edge is at window x 0; pages kept beside it
            // have other offsets or are not shown.
            if (at[0] == 0 && child.isShown()) return child;
        }
        // Fails the test rather than returning null when no child sits at x 0.
        throw new AssertionError("no page shown");
    }

    private String takeUntil(String part) throws InterruptedException {
        // Draws recorded ranking requests one at a time until one contains part or take returns
        // null.
        for (String r; (r = server.take(RANKS)) != null; ) {
            if (r.contains(part)) return r;
        }
        // An empty string makes the caller's contains check fail, with that empty string as the
        // assertion message.
        return "";
    }
}
