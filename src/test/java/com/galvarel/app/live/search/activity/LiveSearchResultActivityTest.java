/*
 * Checks the live search results page against a ReplyServer that answers the search path with
 * JSON. Each test starts LiveSearchResultActivity with the keyword in the "search" extra. It
 * repeats settling and a 720 by 1520 px layout (360dp by 760dp at xhdpi's factor 2) for at most
 * ten rounds until a target view shows, then checks texts, window positions, the pager's current
 * tab or adapter data. The last three tests re-answer the same path, send a second keyword through
 * searchAgain, and check that the anchor tab, team section or team tab follows the new answer.
 * Every test stops its server in finally.
 */
package com.galvarel.app.live.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.Teams;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;
import com.galvarel.app.live.search.fragment.LiveSearchResultAnchorFragment;
import com.galvarel.app.live.search.fragment.LiveSearchResultTeamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching live content for a keyword shows the served anchors and rooms on the results page; each served section
 * (team, match, news, post) shows its title with a 更多 entry whose tap opens its tab, and the delete icon clears the keyword.
 * A served match is one line of host, score and guest under its time, league and status; a one-picture article has the
 * picture beside its title, and the several-picture and video articles show their info views. A served team is one
 * row of logo, names and record whose tap opens the team; a served post is one card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class LiveSearchResultActivityTest {

    @Test
    public void theServedResultsShowForTheKeyword() throws Exception {
        ReplyServer server = new ReplyServer();
        // One anchor and one live room. The test looks for the anchor's nickname and the room's
        // title, not the room host's nickName.
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[{\"nickname\":\"Leo Anchor\",\"anchorId\":\"7\",\"isGreenLive\":1}],"
                + "\"liveRooms\":[{\"anchorId\":\"101\",\"nickName\":\"Anna Live\",\"title\":\"Leo derby\",\"isGreenLive\":1}],\"matchList\":[],\"teamList\":[]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            List<String> texts = new ArrayList<>();
            // Each round settles, lays out and collects the visible texts afresh. It stops once
            // both expected texts appear, or after ten rounds.
            for (int i = 0; i < 10 && !(texts.contains("Leo Anchor") && texts.contains("Leo derby")); i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                // The list is emptied first so it holds only the texts of the latest layout.
                texts.clear();
                collect(root, texts);
            }
            // The collected texts are the failure message, so a miss shows what was on screen.
            assertTrue(texts.toString(), texts.contains("Leo Anchor") && texts.contains("Leo derby"));
        } finally {
            server.stop();
        }
    }

    /** Types the keyword, presses search and gives the search request that carries it with the searchType, or null. */
    private static String searchAgain(LiveSearchResultActivity activity, ReplyServer server, String keyword, String searchType) throws Exception {
        TextView input = activity.findViewById(R.id.etInput);
        input.setText(keyword);
        // Sends the search editor action as if the keyboard's search key had been pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Drains the recorded search requests until takeFromMain gives null. It returns the first
        // one whose body holds both fields as JSON strings; for "Zed" with "2" it needs
        // "keyword":"Zed" and "searchType":"2". Requests from the first load or from other tabs
        // are passed over.
        for (String r; (r = server.takeFromMain("/live-product/anonymous/v1/search")) != null; ) {
            if (r.contains("\"keyword\":\"" + keyword + "\"") && r.contains("\"searchType\":\"" + searchType + "\"")) return r;
        }
        return null;
    }

    /**
     * Walks the tree depth first, gathering the text of every TextView it reaches.
     */
    private static void collect(View view, List<String> texts) {
        // A hidden or zero-height view is skipped together with its whole subtree. The walk
        // therefore finds nothing unless the tree has been laid out first.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void eachServedSectionsMoreEntryOpensItsTabAndTheDeleteIconClearsTheKeyword() throws Exception {
        ReplyServer server = new ReplyServer();
        // One entry in each of the team, match, news and post lists, so all four sections have
        // their more entry.
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"liveRooms\":[],"
                + "\"teamList\":[{\"teamName\":\"Leo FC\",\"teamId\":\"9\",\"sportId\":1}],"
                + "\"matchList\":[{\"matchId\":\"3003\",\"hostTeamName\":\"Leo FC\",\"guestTeamName\":\"Rovers\",\"matchDate\":\"2024-05-01\"}],"
                + "\"newsList\":[{\"id\":\"n1\",\"title\":\"Leo wins\"}],\"postList\":[{\"id\":\"p1\",\"postContent\":\"Leo fans\"}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            View post = activity.findViewById(R.id.llMorePost);
            // Waits on the post section's more entry, and the loop below then requires all four
            // entries to be laid out.
            for (int i = 0; i < 10 && !post.isShown(); i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
            }
            Shot.save(root, "live_search_result");
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // Pairs of a more entry's id and the pager index its tap must select: team 4, match 3,
            // news 5, post 6.
            int[][] more = {{R.id.llMoreTeam, 4}, {R.id.llMoreMatch, 3}, {R.id.llMoreNews, 5}, {R.id.llMorePost, 6}};
            for (int[] entry : more) {
                View view = activity.findViewById(entry[0]);
                assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
            }
            for (int[] entry : more) {
                // Returns to tab 0 without animation before each tap, so each index check reflects
                // only that entry's tap.
                pager.setCurrentItem(0, false);
                // The more entry's parent is the section's title row, and the view two levels
                // above the row is scrolled by the row's top to bring the entry into view.
                View title = (View) activity.findViewById(entry[0]).getParent();
                ((View) title.getParent().getParent()).scrollTo(0, title.getTop());
                // Lays out again after the scroll so the tap lands where the entry now is.
                root.layout(0, 0, 720, 1520);
                Finger.tap(root, activity.findViewById(entry[0]));
                // For example, a tap on llMoreNews must leave the pager on index 5.
                assertEquals(entry[1], pager.getCurrentItem());
            }
            View delete = activity.findViewById(R.id.ivDelete);
            assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
            Finger.tap(root, delete);
            assertEquals("", ((TextView) activity.findViewById(R.id.etInput)).getText().toString());
        } finally {
            server.stop();
        }
    }
    @Test
    public void aServedMatchIsOneLineOfTeamsAndScoreAndAServedArticleHasItsPictureBesideTheTitle() throws Exception {
        ReplyServer server = new ReplyServer();
        // The match is served with host score 2 and guest score 1. The three articles differ in
        // isTop with commentCount, in showType with an editor user, and in mediaType 1.
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"liveRooms\":[],\"teamList\":[],"
                + "\"matchList\":[{\"matchId\":\"3003\",\"sportType\":\"1\",\"status\":\"2\",\"leagueName\":\"Premier League\",\"hostTeamName\":\"Leo FC\","
                + "\"guestTeamName\":\"Rovers\",\"hostTeamScore\":\"2\",\"guestTeamScore\":\"1\",\"matchTime\":\"1800000000000\",\"matchDate\":\"2027-01-15\"}],"
                + "\"newsList\":[{\"id\":\"n1\",\"title\":\"Leo wins\",\"isTop\":true,\"commentCount\":120},"
                + "{\"id\":\"n2\",\"title\":\"Leo pictures\",\"showType\":0,\"user\":{\"isEditor\":1,\"nickname\":\"Desk\"}},{\"id\":\"n3\",\"title\":\"Leo video\",\"mediaType\":1}],\"postList\":[]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            View news = activity.findViewById(R.id.llMoreNews);
            for (int i = 0; i < 10 && !news.isShown(); i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
            }
            Shot.save(root, "live_search_rows");
            View match = ((ViewGroup) activity.findViewById(R.id.rvMatch)).getChildAt(0);
            TextView score = match.findViewById(R.id.tv_score);
            // The two scores joined by a hyphen: 2 and 1 give "2-1".
            assertEquals("2-1", score.getText().toString());
            // Each array receives the view's x then y in the window.
            int[] host = new int[2], mid = new int[2], guest = new int[2], status = new int[2], league = new int[2];
            match.findViewById(R.id.tv_name_host).getLocationInWindow(host);
            score.getLocationInWindow(mid);
            match.findViewById(R.id.tv_name_guest).getLocationInWindow(guest);
            match.findViewById(R.id.tv_status).getLocationInWindow(status);
            match.findViewById(R.id.tv_league).getLocationInWindow(league);
            // Host, score and guest run left to right. Host and guest tops differ by at most 2 px,
            // so they count as one line. League is left of status, and status sits above the
            // score.
            assertTrue(host[0] < mid[0] && mid[0] < guest[0] && Math.abs(host[1] - guest[1]) <= 2 && league[0] < status[0] && status[1] < mid[1]);
            View article = ((ViewGroup) activity.findViewById(R.id.rvNews)).getChildAt(0);
            // The first article is the isTop one, so its row is read through the _top views,
            // including the top tag and the comment count 120.
            View title = article.findViewById(R.id.tv_title_top), picture = article.findViewById(R.id.iv_img_top);
            assertEquals("120", ((TextView) article.findViewById(R.id.tv_comment_count_top)).getText().toString());
            assertTrue(title.getWidth() > 0 && picture.getWidth() > 0 && article.findViewById(R.id.tv_top_tag).isShown());
            int[] t = new int[2], p = new int[2];
            title.getLocationInWindow(t);
            picture.getLocationInWindow(p);
            // The title ends at or before the picture's left edge, and both share the same top y,
            // so the picture sits beside the title.
            assertTrue(t[0] + title.getWidth() <= p[0] && t[1] == p[1]);
            ViewGroup articles = activity.findViewById(R.id.rvNews);
            // The second and third rows are expected to show the several-picture view and the
            // video view respectively.
            View pictures = articles.getChildAt(1).findViewById(R.id.infoView), video = articles.getChildAt(2).findViewById(R.id.infoVideoView);
            assertTrue(pictures.isShown() && pictures.getHeight() > 0 && video.isShown() && video.getHeight() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServedTeamIsOneRowOfLogoNamesAndRecordAndAServedPostIsOneCard() throws Exception {
        // ARouter is initialised with the test application before the page starts, because the
        // team tap at the end must start the team detail activity.
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"liveRooms\":[],\"matchList\":[],\"newsList\":[],"
                + "\"teamList\":[{\"teamName\":\"利奥联\",\"enTeamName\":\"Leo FC\",\"teamId\":\"9\",\"sportId\":1,\"win\":\"5\",\"draw\":\"2\",\"lost\":\"1\"}],"
                + "\"postList\":[{\"id\":\"p1\",\"userId\":\"8\",\"nickname\":\"Leo Fan\",\"content\":\"Leo fans meet tonight\"}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            View more = activity.findViewById(R.id.llMorePost);
            for (int i = 0; i < 10 && !more.isShown(); i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
            }
            Shot.save(root, "live_search_team_post");
            View team = ((ViewGroup) activity.findViewById(R.id.rvTeam)).getChildAt(0);
            TextView cName = team.findViewById(R.id.cName), eName = team.findViewById(R.id.eName), wdl = team.findViewById(R.id.wdl);
            // Win 5, draw 2 and lost 1 are joined into one record text.
            assertEquals("5胜2平1负", wdl.getText().toString());
            int[] g = new int[2], c = new int[2], e = new int[2], w = new int[2];
            team.findViewById(R.id.logo).getLocationInWindow(g);
            cName.getLocationInWindow(c);
            eName.getLocationInWindow(e);
            wdl.getLocationInWindow(w);
            // The logo ends before the names start, and the two names share a left edge with the
            // Chinese name stacked above the English one. The record is right of the English name,
            // with its top between the Chinese name's top and the English name's bottom. The row
            // is at least 80 px tall, which is 40dp at factor 2.
            assertTrue(g[0] + team.findViewById(R.id.logo).getWidth() <= c[0] && c[0] == e[0] && c[1] + cName.getHeight() <= e[1]
                    && e[0] + eName.getWidth() <= w[0] && w[1] > c[1] && w[1] < e[1] + eName.getHeight() && team.getHeight() >= 80);
            View post = ((ViewGroup) activity.findViewById(R.id.rvPost)).getChildAt(0), card = post.findViewById(R.id.communityContent);
            TextView words = card.findViewById(R.id.tvTitle);
            // The card spans the post row's full width from its left edge, and its words are laid
            // out.
            assertTrue(words.isShown() && words.getHeight() > 0 && card.getWidth() == post.getWidth() && card.getLeft() == 0);
            // At most 16 px of the row is left below the card, and the row carries its own
            // background.
            assertTrue(post.getHeight() - card.getBottom() <= 16 && post.getBackground() != null);
            Finger.tap(root, cName);
            // The started intent is looked for on the activity first and then on the application,
            // so either way of starting it is accepted.
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("MatchLibTeamDetailActivity"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewKeywordWithNoAnchorsLeavesTheAnchorTabEmpty() throws Exception {
        ReplyServer server = new ReplyServer();
        // The first answer has one anchor, which the anchor tab must receive before the second
        // search.
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[{\"nickname\":\"Leo Anchor\",\"anchorId\":\"7\"}],\"matchList\":[]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            LiveSearchResultAnchorFragment tab = null;
            // Finds the anchor tab among the activity's fragments; if there are several, the last
            // one found is used.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveSearchResultAnchorFragment) tab = (LiveSearchResultAnchorFragment) f;
            }
            RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
            BaseQuickAdapter<?, ?> anchors = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // Settles until the anchor adapter has data, for at most ten rounds.
            for (int i = 0; i < 10 && anchors.getData().isEmpty(); i++) Loopback.settle();
            assertEquals(1, anchors.getData().size());

            // Re-answering before searching again makes the next search reply carry no anchors.
            server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"matchList\":[]}");
            // The anchor tab's search is expected to carry searchType "2".
            String zed = searchAgain(activity, server, "Zed", "2");
            assertTrue(String.valueOf(zed), zed != null);
            Loopback.settle();
            // The adapter is emptied by the new empty answer rather than keeping Leo's anchor.
            assertEquals(0, anchors.getData().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewKeywordWithNoTeamsClearsTheTeamSection() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"matchList\":[],\"teamList\":[{\"teamName\":\"Leo FC\",\"teamId\":\"9\",\"sportId\":1}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            // This is the team section on the all-results page, not the team tab checked in the
            // next test.
            RecyclerView teams = activity.findViewById(R.id.rvTeam);
            for (int i = 0; i < 10 && teams.getAdapter().getItemCount() == 0; i++) Loopback.settle();
            assertEquals(1, teams.getAdapter().getItemCount());

            server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"matchList\":[],\"teamList\":[]}");
            // The team section's search is expected to carry searchType "1".
            String zed = searchAgain(activity, server, "Zed", "1");
            assertTrue(String.valueOf(zed), zed != null);
            Loopback.settle();
            // An empty teamList clears the section's rows.
            assertEquals(0, teams.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewKeywordReloadsTheTeamTab() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"matchList\":[],\"teamList\":[{\"teamName\":\"Leo FC\",\"teamId\":\"9\",\"sportId\":1}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            LiveSearchResultTeamFragment tab = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveSearchResultTeamFragment) tab = (LiveSearchResultTeamFragment) f;
            }
            // The team tab's own list, read through its adapter's data.
            BaseQuickAdapter<?, ?> teams = (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter();
            Loopback.settle();

            server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[],\"matchList\":[],\"teamList\":[{\"teamName\":\"Zed FC\",\"teamId\":\"5\",\"sportId\":1}]}");
            // The team tab's search is expected to carry searchType "8".
            String zed = searchAgain(activity, server, "Zed", "8");
            assertTrue(String.valueOf(zed), zed != null);
            Loopback.settle();
            // The first team is now the second answer's team, so the tab has reloaded for the new
            // keyword.
            assertEquals("Zed FC", ((Teams) teams.getData().get(0)).getTeamName());
        } finally {
            server.stop();
        }
    }
}
