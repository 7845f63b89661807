/*
 * Exercises the expert ranking activity and the expert search activity against a LoopbackServer. A
 * fresh server is started before each test and stopped after it. Each test answers the ranking or
 * search path, starts the activity, checks the request was made, and waits with the shared settle
 * helper. It then walks the view tree for the on-screen list or view. The helpers lay the decor
 * out at 720×1520 and pick views that are shown and on-screen, because the ranking pager keeps its
 * other pages attached beside the visible one.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/** The expert ranking and the expert search list the experts the server sends, each row with its follow button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindExpertsTest {
    /**
     * Replaced in setUp, so each test starts with no recorded requests or answers from earlier
     * tests.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // RxHttp's default domain is read from BaseHttpApi.getBaseUrl for the requests made by the
        // screens.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lays the screen out at phone size and returns the names in the shown list's rows; each row holds its own follow button. */
    private static List<String> shownRows(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at an exact 720×1520 gives the rows real heights, which the
        // per-row assert needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        RecyclerView list = shownList(root);
        List<String> names = new ArrayList<>();
        // With no shown list the loop never runs, so an empty list of names comes back.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row with zero height or with its follow button hidden fails here rather than being
            // counted.
            assertTrue(row.getHeight() > 0 && row.findViewById(R.id.flow_expert_attention).isShown());
            names.add(((TextView) row.findViewById(R.id.tv_expert_name)).getText().toString());
        }
        return names;
    }

    private static RecyclerView shownList(View view) {
        // Depth-first in child order, the first RecyclerView that is shown and has id recyclerView
        // wins.
        if (view instanceof RecyclerView && view.isShown() && view.getId() == R.id.recyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theWinRateRankingListsTheServedExperts() throws Exception {
        // Two experts in server order; the shown rows must keep that order.
        server.answer("/qiutx-news/app/prophecy/rank/chosen/page", "{\"list\":[{\"userId\":\"7\",\"nickname\":\"Ada\",\"winRate\":\"80\"},"
                + "{\"userId\":\"8\",\"nickname\":\"Ben\",\"winRate\":\"70\"}],\"pageNum\":1,\"totalPage\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialExpertListActivity.class).putExtra("tabIndex", 1);
        Activity ranking = Robolectric.buildActivity(MaterialExpertListActivity.class, intent).setup().get();
        // Confirms the ranking page was requested during setup, before waiting for its reply to be
        // shown.
        assertNotNull(server.take("/qiutx-news/app/prophecy/rank/chosen/page"));
        MaterialDetailActivityTest.settle();
        assertEquals(List.of("Ada", "Ben"), shownRows(ranking));
    }

    @Test
    public void aSearchedNicknameListsTheFoundExpertsWithoutAStrayFollowButton() throws Exception {
        // The search endpoint replies with a bare array instead of a paged object.
        server.answer("/qiutx-news/app/prophecy/expert/search", "[{\"userId\":7,\"nickname\":\"Ada\",\"weekNum\":10,\"weekWin\":8}]");
        MaterialSpecialSearchActivity search = Robolectric.buildActivity(MaterialSpecialSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.etInput);
        input.setText("Ada");
        // The IME search action starts the search with the typed text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MaterialDetailActivityTest.settle();
        // The keyword must travel as the query parameter, giving exactly this URI.
        assertEquals("/qiutx-news/app/prophecy/expert/search?keyword=Ada", server.take("/qiutx-news/app/prophecy/expert/search").uri);
        MaterialDetailActivityTest.settle();
        assertEquals(List.of("Ada"), shownRows(search));
        ViewGroup results = (ViewGroup) search.getSupportFragmentManager().findFragmentByTag("TAG_02").requireView();
        // No direct child of the TAG_02 fragment's root may be a follow button; only the rows
        // inside the list may hold one.
        for (int i = 0; i < results.getChildCount(); i++) {
            assertTrue(results.getChildAt(i).getId() != R.id.flow_expert_attention);
        }
    }

    /** In both ranking lists a long name shrinks with "…" and the level label beside it stays whole on one line. */
    @Test
    public void aLongNameShrinksAndItsLevelLabelStaysWhole() throws Exception {
        // A nickname far wider than a row, with levelLabel 1, which is shown as "中级专家".
        server.answer("/qiutx-news/app/prophecy/rank/chosen/page", "{\"list\":[{\"userId\":\"7\",\"nickname\":\"Adalbert Maximilian Longname the Third of Westphalia, Master of Football Tips and Weekly Predictions\","
                + "\"levelLabel\":1,\"winRate\":\"80\"}],\"pageNum\":1,\"totalPage\":1}");
        // Tabs 0 and 1 each build their own activity and request, so the same reply is checked in
        // both ranking lists.
        for (int tab : new int[]{0, 1}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialExpertListActivity.class).putExtra("tabIndex", tab);
            Activity ranking = Robolectric.buildActivity(MaterialExpertListActivity.class, intent).setup().get();
            assertNotNull(server.take("/qiutx-news/app/prophecy/rank/chosen/page"));
            MaterialDetailActivityTest.settle();
            assertEquals(1, shownRows(ranking).size());
            com.galvarel.app.news.Screen.shot(ranking.getWindow().getDecorView(), "expert_long_name_" + tab);
            View row = shownList(ranking.getWindow().getDecorView()).getChildAt(0);
            TextView name = row.findViewById(R.id.tv_expert_name), label = row.findViewById(R.id.layout_label).findViewById(R.id.tv_id);
            View follow = row.findViewById(R.id.flow_expert_attention);
            assertEquals("中级专家", label.getText().toString());
            // One line, and at least as wide as the label's text measured with its own paint, so
            // none of it is cut.
            assertTrue(label.isShown() && label.getLineCount() == 1 && label.getWidth() >= label.getPaint().measureText("中级专家"));
            assertTrue(name.getLayout().getEllipsisCount(0) > 0);
            int[] n = new int[2], l = new int[2], f = new int[2];
            name.getLocationInWindow(n);
            label.getLocationInWindow(l);
            follow.getLocationInWindow(f);
            // Left to right with no overlap: the name ends before the label starts, and the label
            // ends before the follow button starts.
            assertTrue(n[0] + name.getWidth() <= l[0] && l[0] + label.getWidth() <= f[0]);
        }
    }

    /** The ranking's bar (back, subscriptions, search), its range tabs and, once the rule loads, the rule icon are shown and tappable. */
    @Test
    public void theRankingBarRangeTabsAndRuleIconAreShownAndWork() throws Exception {
        // An empty ranking is enough here; the rule request's reply is what brings up the rule
        // icon.
        server.answer("/qiutx-news/app/prophecy/rank/chosen/page", "{\"list\":[],\"pageNum\":1,\"totalPage\":1}");
        server.answer("/qiutx-news/app/prophecy/ranking/rule", "{\"hitrowListLimit\":\"10\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialExpertListActivity.class).putExtra("tabIndex", 1);
        Activity ranking = Robolectric.buildActivity(MaterialExpertListActivity.class, intent).setup().get();
        server.take("/qiutx-news/app/prophecy/rank/chosen/page");
        MaterialDetailActivityTest.settle();
        View root = ranking.getWindow().getDecorView();
        com.galvarel.app.news.Screen.shot(root, "expert_list");
        // Each lookup uses shownView, so a copy on a pager page lying off-screen is ignored.
        View week = shownView(root, R.id.tv_tab_5), ten = shownView(root, R.id.tv_tab_6), rule = shownView(root, R.id.iv_show_desc);
        for (int id : new int[]{R.id.ivBack, R.id.iv_follow, R.id.iv_search}) {
            assertNotNull(shownView(root, id));
        }
        assertTrue(week != null && ten != null && rule != null && ((TextView) ten).getText().length() > 0);
        Finger.tap(root, ten);
        boolean ten10 = false; // the other ranking pages load too; one request must ask for the last ten
        // Drains recorded ranking requests until one carries dateRange=TEN, and stops early if
        // take returns null with none found.
        for (LoopbackServer.Req r; !ten10 && (r = server.take("/qiutx-news/app/prophecy/rank/chosen/page")) != null; ) ten10 = r.uri.contains("dateRange=TEN");
        assertTrue(ten10);
        // The search icon must start MaterialSpecialSearchActivity, read from the shadow's next
        // started intent.
        Finger.tap(root, shownView(root, R.id.iv_search));
        assertEquals(MaterialSpecialSearchActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view with this id shown with a size on the screen (the pager's other pages lie beside it). */
    private static View shownView(View v, int id) {
        // Window coordinates let the check below exclude views whose x lies outside the 0–719 px
        // width of the screen.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A view matches only when it has the id, is shown, has non-zero width and height, and
        // starts on-screen; otherwise the search goes on depth-first into its children.
        if (v.getId() == id && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[0] < 720) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownView(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
