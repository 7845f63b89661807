/*
 * Robolectric tests of the tip publish form, each against a local ReplyServer with user 4 logged
 * in; finally blocks log out and stop the server. openFilledForm opens the form as the match
 * selection would for match 77, waits for the match reply to show Northfield, picks the first odd,
 * and fills in a title and a reason. Each test then acts on prices or picks, publishes, and checks
 * the publish request's JSON through takePublish, which lets the main looper run before it reads
 * requests and skips those whose path only starts with the publish path. Loops of up to 40 rounds
 * of 50 ms sleeps with main looper idles wait for replies that come from other threads. layOut
 * fixes the screen at 720 by 1520 so that widths and window positions can be checked.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialMatchSelectParams;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatch;
import com.galvarel.app.news.material.model.entity.MaterialPublishParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Publish a tip. The match chosen for a tip reaches the publish form, which loads its odds, and the publish request carries it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MaterialPublishActivityNewTest {

    @Test
    public void theChosenMatchLoadsIntoTheFormAndIsPublished() throws Exception {
        ReplyServer server = new ReplyServer();
        try {
            MaterialPublishActivityNew form = openFilledForm(server);
            // No price has been chosen, so publishing first asks for confirmation in a dialog.
            form.findViewById(R.id.tv_publish).performClick();
            // Runs the main looper so that the dialog is shown before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // No price chosen: the form asks to publish it free.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
            String publish = takePublish(server);
            // String.valueOf turns a missing request into the message "null" instead of throwing.
            assertTrue(String.valueOf(publish), publish != null && publish.contains("\"matchId\":\"77\""));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    /** The price tabs each show their own panel, and the price tapped there is the one published. */
    @Test
    public void aPriceTappedUnderTheSecondTabIsPublishedWithThatTabsPayType() throws Exception {
        ReplyServer server = new ReplyServer();
        // The rule's single entry for platform and level label 1 carries qzLimit 88, which becomes
        // the price 88 offered in the panels.
        server.answer("/qiutx-news/app/prophecy/publish/rule", "{\"qzLimit\":\"100\",\"qpLimit\":\"100\",\"platformLabel\":\"1\",\"levelLabel\":\"1\","
                + "\"appProphecyRuleDTOList\":[{\"platformLabel\":1,\"levelLabel\":1,\"qzLimit\":88}]}");
        try {
            MaterialPublishActivityNew form = openFilledForm(server);
            View qz = form.findViewById(R.id.selector_qz), bzf = form.findViewById(R.id.selector_bzf), qp = form.findViewById(R.id.selector_qp);
            // Waits up to about 2 s (40 × 50 ms) for the first price panel to show 88, that is,
            // for the rule reply to be applied.
            for (int i = 0; i < 40 && !shows(qz, "88"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // At first only the first panel is visible.
            assertTrue(qz.isShown() && !bzf.isShown() && !qp.isShown());
            form.findViewById(R.id.tvBzf).performClick();
            View root = form.getWindow().getDecorView();
            // A fresh layout after the tab switch gives the newly shown panel a height, which the
            // next check needs.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1520);
            assertTrue(!qz.isShown() && bzf.isShown() && !qp.isShown() && bzf.getHeight() > 0);
            ViewGroup prices = bzf.findViewById(R.id.rv_price);
            // Clicks each row whose price reads 88 in the second panel's list.
            for (int i = 0; i < prices.getChildCount(); i++) {
                View item = prices.getChildAt(i);
                if (((TextView) item.findViewById(R.id.tv_price)).getText().toString().equals("88")) item.performClick();
            }
            form.findViewById(R.id.tv_publish).performClick();
            String publish = takePublish(server);
            // The second tab's pay type must be 3, and the price must be the 88 tapped under it.
            assertTrue(String.valueOf(publish), publish != null && publish.contains("\"payType\":\"3\"") && publish.contains("\"price\":\"88\""));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    /** From the publish button's match list, a match is ticked, the form's bar and fields are on screen, a price shows as chosen, and 发布 publishes it, all by touch. */
    @Test
    public void aMatchTickedInTheListIsPublishedByTouch() throws Exception {
        ReplyServer server = new ReplyServer();
        // Author space reply for uid 4, the user logged in below.
        server.answer("/qiutx-news/app/post/author/space/4", "{\"isProphecyAuthor\":1}");
        // Match list with match 77, the same match that answerMatch77 answers for the form.
        server.answer("/qiutx-news/app/prophecy/match/select", "{\"list\":[{\"matchId\":77,\"leagueName\":\"Premier\",\"hostTeamName\":\"Northfield\","
                + "\"guestTeamName\":\"Southport\",\"sportType\":1,\"odds\":[{\"typeId\":1,\"ovalueNum\":0.5,\"valueForType1\":\"0.90\",\"valueForType2\":\"0.95\"}]}]}");
        server.answer("/qiutx-news/app/prophecy/publish/rule", "{\"qzLimit\":\"100\",\"qpLimit\":\"100\",\"platformLabel\":\"1\",\"levelLabel\":\"1\","
                + "\"appProphecyRuleDTOList\":[{\"platformLabel\":1,\"levelLabel\":1,\"qzLimit\":88}]}");
        try {
            UserInfo me = new UserInfo();
            me.setUid(4L);
            LoginManager.setUserInfo(me);
            answerMatch77(server);
            MaterialMatchSelectParams select = new MaterialMatchSelectParams();
            select.setPublish(true); // as the Tips tab's publish button opens it
            MaterialMatchSelectActivity list = Robolectric.buildActivity(MaterialMatchSelectActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MaterialMatchSelectActivity.class).putExtra("params", select)).setup().get();
            View listRoot = list.getWindow().getDecorView();
            View tick = null;
            // Polls until a tick button lies on screen; each round lays the screen out again,
            // since shownView needs widths and window positions.
            for (int i = 0; i < 40 && tick == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                layOut(listRoot);
                tick = shownView(listRoot, R.id.iv_selected);
            }
            assertTrue(tick != null && tick.getWidth() > 0 && ((ImageView) tick).getDrawable() != null);
            Finger.tap(listRoot, tick);
            // The tap must toggle the tick to selected before publish is pressed.
            assertTrue(tick.isSelected());
            Finger.tap(listRoot, shownView(listRoot, R.id.btPublish));
            // The intent the list starts is used to open the form, so the form gets whatever the
            // list passes on.
            Intent next = shadowOf(list).getNextStartedActivity();

            MaterialPublishActivityNew form = Robolectric.buildActivity(MaterialPublishActivityNew.class, next).setup().get();
            View root = form.getWindow().getDecorView();
            View matchView = form.findViewById(R.id.material_match_1);
            View qz = form.findViewById(R.id.selector_qz);
            // Waits for both the match reply (Northfield shown) and the rule reply (88 shown)
            // before anything is checked.
            for (int i = 0; i < 40 && !(shows(matchView, "Northfield") && shows(qz, "88")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                layOut(root);
            }
            layOut(root);
            View back = form.findViewById(R.id.iv_back);
            TextView publish = form.findViewById(R.id.tv_publish);
            EditText title = form.findViewById(R.id.et_input_title), reason = form.findViewById(R.id.et_input_content);
            assertTrue(back.getWidth() > 0 && back.getHeight() > 0 && publish.getWidth() > 0 && "发布".contentEquals(publish.getText()));
            // Over 600 of the 720 px width means each field spans almost the whole row; the
            // message gives both widths if the check fails.
            assertTrue(title.getWidth() + " " + reason.getWidth(), title.getWidth() > 600 && reason.getWidth() > 600 && title.getHint().length() > 0 && reason.getHint().length() > 0);

            // The first child of the match's odds container is the home pick.
            Finger.tap(root, ((ViewGroup) matchView.findViewById(R.id.layout_container)).getChildAt(0));
            title.setText("Northfield win at home");
            reason.setText("Northfield have won their last five home games in a row.");
            ViewGroup prices = qz.findViewById(R.id.rv_price);
            View price88 = null;
            for (int i = 0; i < prices.getChildCount(); i++) {
                if (((TextView) prices.getChildAt(i).findViewById(R.id.tv_price)).getText().toString().equals("88")) price88 = prices.getChildAt(i);
            }
            Finger.tap(root, price88);
            layOut(root);
            View chosen = prices.getChildAt(prices.indexOfChild(price88)).findViewById(R.id.layout_price);
            // The price row's layout_price must be selected, and both its text and its icon must
            // have a width.
            assertTrue(chosen.isSelected() && chosen.findViewById(R.id.tv_price).getWidth() > 0 && chosen.findViewById(R.id.iv_price).getWidth() > 0);
            Finger.tap(root, publish);
            String published = takePublish(server);
            // The request must carry both the ticked match and the touched price.
            assertTrue(String.valueOf(published), published != null && published.contains("\"matchId\":\"77\"") && published.contains("\"price\":\"88\""));
            Finger.tap(root, back);
            // Back finishes the form.
            assertTrue(form.isFinishing());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    /** Over two picks the oldest is the one dropped, also when two picks show the same odds. */
    @Test
    public void aThirdPickDropsTheOldestAtEqualOdds() throws Exception {
        ReplyServer server = new ReplyServer();
        try {
            // With away odds of 1.85 the home and away picks show the same odds, so the oldest
            // pick is dropped by order and not by odds.
            MaterialPublishActivityNew form = openFilledForm(server, "1.85");
            ViewGroup picks = form.findViewById(R.id.material_match_1).findViewById(R.id.layout_container);
            picks.getChildAt(0).performClick(); // home off again
            picks.getChildAt(2).performClick(); // away 1.85
            picks.getChildAt(0).performClick(); // home 1.85
            picks.getChildAt(1).performClick(); // draw: away, the oldest, goes
            // Traced: after the fill the picks are [home]; off gives [], then [away], then [away,
            // home], and draw overflows two and drops away, leaving [home, draw].
            assertTrue(picks.getChildAt(0).isSelected() && picks.getChildAt(1).isSelected() && !picks.getChildAt(2).isSelected());
            form.findViewById(R.id.tv_publish).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
            String publish = takePublish(server);
            // Home must be published as predictionResult and draw as bothPredictionResult.
            assertTrue(String.valueOf(publish), publish != null && publish.contains("\"predictionResult\":\"主胜\"")
                    && publish.contains("\"bothPredictionResult\":\"平\""));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    /** A rule with no platform prices leaves the free price alone, under both price tabs. */
    @Test
    public void aRuleWithNoPlatformPricesLeavesTheFreePriceUnderBothTabs() throws Exception {
        ReplyServer server = new ReplyServer();
        // The rule has an empty platform price list, so the only price left is the free one.
        server.answer("/qiutx-news/app/prophecy/publish/rule", "{\"qzLimit\":\"100\",\"qpLimit\":\"100\",\"platformLabel\":\"1\",\"levelLabel\":\"1\","
                + "\"appProphecyRuleDTOList\":[]}");
        try {
            MaterialPublishActivityNew form = openFilledForm(server);
            ViewGroup prices = form.findViewById(R.id.selector_qz).findViewById(R.id.rv_price);
            // Waits until the first panel's list holds exactly one row.
            for (int i = 0; i < 40 && prices.getChildCount() != 1; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                layOut(form.getWindow().getDecorView());
            }
            assertTrue(prices.getChildCount() == 1 && "免费".contentEquals(((TextView) prices.getChildAt(0).findViewById(R.id.tv_price)).getText()));
            // The second panel is hidden at this point, so its count is read from its adapter
            // instead of from laid-out rows.
            assertEquals(1, ((RecyclerView) form.findViewById(R.id.selector_bzf).findViewById(R.id.rv_price)).getAdapter().getItemCount());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    /**
     * Measures and lays the window out at exactly 720 by 1520, the screen size that shownView's
     * 720 bound assumes.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /** The view with this id that lies on the screen (the list's other page lies beside it). */
    private static View shownView(View v, int id) {
        // Searches depth first and returns the first match in child order, or null.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A window x from 0 up to but not including 720 puts the view on screen; a neighbouring
        // page lies outside that range.
        if (v.getId() == id && v.isShown() && v.getWidth() > 0 && at[0] >= 0 && at[0] < 720) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownView(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the form for match 77 as the match selection does, picks its first odd and types a title and a reason. */
    private static MaterialPublishActivityNew openFilledForm(ReplyServer server) throws Exception {
        // 4.10 is the same away value that the odds list in the reply uses.
        return openFilledForm(server, "4.10");
    }

    /** As openFilledForm(server), with these away odds. */
    private static MaterialPublishActivityNew openFilledForm(ReplyServer server, String away) throws Exception {
        UserInfo me = new UserInfo();
        me.setUid(4L);
        // Logged in as uid 4 before the form opens; each caller logs out in its finally block.
        LoginManager.setUserInfo(me);
        answerMatch77(server, away);
        // As the match selection builds it (MaterialFootBallSelectFragment.toPublish).
        MaterialPublishParams params = new MaterialPublishParams();
        MaterialPublishMatch match = new MaterialPublishMatch();
        match.setMatchId("77");
        match.setSportId("1");
        params.setMatch(match);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialPublishActivityNew.class)
                .putExtra("params", params.setFromMatchSelect(true));
        MaterialPublishActivityNew form = Robolectric.buildActivity(MaterialPublishActivityNew.class, intent).setup().get();
        View matchView = form.findViewById(R.id.material_match_1);
        // Waits up to about 2 s for the match reply to show the host team; the assertion below
        // fails if it never does.
        for (int i = 0; i < 40 && !shows(matchView, "Northfield"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(matchView, "Northfield"));

        ((ViewGroup) matchView.findViewById(R.id.layout_container)).getChildAt(0).performClick();
        ((TextView) form.findViewById(R.id.et_input_title)).setText("Northfield win at home");
        ((TextView) form.findViewById(R.id.et_input_content)).setText("Northfield have won their last five home games in a row.");
        // The form comes back with the home odd picked and both text fields filled.
        return form;
    }

    private static void answerMatch77(ReplyServer server) {
        answerMatch77(server, "4.10");
    }

    private static void answerMatch77(ReplyServer server, String away) {
        // Only playOdd's away value follows the argument; the odds list keeps away at 4.10. Home
        // is 1.85 and draw 3.20 in both.
        server.answer("/qiutx-news/app/prophecy/publish/match/77", "{\"match\":{\"matchId\":\"77\",\"sportType\":\"1\",\"hostTeamName\":\"Northfield\","
                + "\"guestTeamName\":\"Southport\",\"leagueName\":\"Premier\"},\"playType\":\"2\",\"playOdd\":{\"typeId\":\"2\",\"valueForType1\":\"1.85\","
                + "\"valueForTypeX\":\"3.20\",\"valueForType2\":\"" + away + "\"},\"odds\":[{\"typeId\":\"2\",\"matchId\":\"77\",\"valueForType1\":\"1.85\","
                + "\"valueForTypeX\":\"3.20\",\"valueForType2\":\"4.10\"}]}");
    }

    private static String takePublish(ReplyServer server) throws Exception {
        // Lets the main looper run for about 2 s before reading, so the publish request has time
        // to go out.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String publish;
        do {
            publish = server.take("/qiutx-news/app/prophecy/publish");
        } while (publish != null && !publish.split(" ", 3)[1].equals("/qiutx-news/app/prophecy/publish"));
        return publish;
    }

    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (!view.isShown()) return false;
        // Contains, not equals, so the text can be part of a longer label.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
