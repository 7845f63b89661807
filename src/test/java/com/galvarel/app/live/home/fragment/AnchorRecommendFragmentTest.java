/*
 * Attaches AnchorRecommendFragment from newInstance to a Robolectric activity, with a ReplyServer
 * answering its hot-anchor, banner and hot-match requests with fixed JSON, and checks what the
 * fragment shows. Each test repeats Loopback.settle and a manual 720 by 1520 layout in a bounded
 * loop. It rereads the views every round until the served data is on screen; if the rounds run
 * out, the assertion fails. One test also posts an anchor on LiveEventBus and checks that it is
 * merged into the rows in hot order. Every server is stopped in a finally block, and the banner
 * test also removes the preference it sets.
 */
package com.galvarel.app.live.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rxhttp.wrapper.utils.GsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Live tab's "all" page: the hot anchors served on loopback show as rows of its list, and an anchor that goes live
 * (the IM push) joins them in hot order; the served banners and
 * specials show above them. A served hot match is a card with the teams either side of its time (or scores) and 预约 or
 * the anchors below; a tap on the card opens the match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class AnchorRecommendFragmentTest {

    @Test
    public void theServedHotAnchorsShowAsRows() throws Exception {
        ReplyServer server = new ReplyServer();
        // Two live anchors with no hotness field; the reply reports a single page.
        server.answer("/live-product/anonymous/v1/anchor/hot/list", "{\"list\":["
                + "{\"anchorId\":\"101\",\"nickName\":\"Anna Live\",\"title\":\"Derby night\",\"isGreenLive\":1},"
                + "{\"anchorId\":\"102\",\"nickName\":\"Bob Cast\",\"title\":\"Cup final\",\"isGreenLive\":1}],\"totalPage\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            List<String> shown = new ArrayList<>();
            // Up to 20 rounds. shown is rebuilt from scratch each round from children that have a
            // tv_nick and a non-zero height, so rows without a nickname and rows not yet laid out
            // are left out.
            for (int i = 0; i < 20 && shown.size() < 2; i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                shown.clear();
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView nick = list.getChildAt(c).findViewById(R.id.tv_nick);
                    if (nick != null && list.getChildAt(c).getHeight() > 0) shown.add(nick.getText().toString());
                }
            }
            // On failure the message prints the nicknames actually seen.
            assertTrue(shown.toString(), shown.contains("Anna Live") && shown.contains("Bob Cast"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAnchorThatGoesLiveJoinsTheShownRows() throws Exception {
        ReplyServer server = new ReplyServer();
        // Hotness 900 and 500 here, so a pushed anchor at 700 belongs between them.
        server.answer("/live-product/anonymous/v1/anchor/hot/list", "{\"list\":["
                + "{\"anchorId\":\"101\",\"nickName\":\"Anna Live\",\"title\":\"Derby night\",\"anchorHot\":\"900\",\"isGreenLive\":1},"
                + "{\"anchorId\":\"102\",\"nickName\":\"Bob Cast\",\"title\":\"Cup final\",\"anchorHot\":\"500\",\"isGreenLive\":1}],\"totalPage\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            List<String> shown = new ArrayList<>();
            boolean pushed = false;
            // Up to 40 rounds, twice the others, since the push waits for the first two rows and
            // the list must then settle again.
            for (int i = 0; i < 40 && shown.size() < 3; i++) {
                // The push is made once, and only after both served anchors are on screen, so the
                // join is checked against an already filled list rather than mixed into the first
                // load.
                if (!pushed && shown.size() == 2) {
                    pushed = true;
                    // The IM push of an anchor going live, as PushMessageService posts it.
                    LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).post(GsonUtil.getObject(
                            "{\"anchorId\":\"103\",\"nickName\":\"Cleo Park\",\"title\":\"Late kick-off\",\"anchorHot\":\"700\",\"isGreenLive\":1}",
                            AnchorInfo.class));
                    // Advances the main clock 2.1 seconds so any delayed work queued after the
                    // push runs before the next settle.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
                }
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                shown.clear();
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView nick = list.getChildAt(c).findViewById(R.id.tv_nick);
                    if (nick != null && list.getChildAt(c).getHeight() > 0) shown.add(nick.getText().toString());
                }
            }
            // The expected order is by hotness: 900, then the pushed 700, then 500. Appending the
            // new anchor at the end would fail this check.
            assertEquals(java.util.Arrays.asList("Anna Live", "Cleo Park", "Bob Cast"), shown);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theServedBannerAndSpecialsShowAboveTheAnchors() throws Exception {
        // riskFlag is set to false before the fragment loads; the finally block removes it so
        // later tests start without it.
        SpUtil.put("riskFlag", false);
        ReplyServer server = new ReplyServer();
        // Two banner sources are served, each with one entry: the news banner by position and the
        // anchor home banner.
        server.answer("/qiutx-news/banner/find/position", "[{\"img\":\"\",\"title\":\"Cup promo\"}]");
        server.answer("/live-product/anonymous/v1/anchor/home/banner", "{\"bannerList\":[{\"image\":\"\",\"type\":\"1\"}]}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View banner = null;
            RecyclerView specials = null;
            for (int i = 0; i < 20 && (banner == null || specials == null); i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                // The header list is read again every round, and the null check lets the loop
                // carry on while it is not yet found.
                RecyclerView head = fragment.getView().findViewById(R.id.recyclerView_headView);
                for (int c = 0; head != null && c < head.getChildCount(); c++) {
                    View row = head.getChildAt(c);
                    // A header child that is itself a RecyclerView with a laid-out first child
                    // counts as the specials row.
                    if (row instanceof RecyclerView && ((RecyclerView) row).getChildCount() > 0
                            && ((RecyclerView) row).getChildAt(0).getHeight() > 0) specials = (RecyclerView) row;
                    // A header child holding a convenientBanner that has height and an iv view
                    // inside counts as the banner.
                    View b = row.findViewById(R.id.convenientBanner);
                    if (b != null && b.getHeight() > 0 && b.findViewById(R.id.iv) != null) banner = b;
                }
            }
            assertTrue(banner != null && specials != null);
        } finally {
            SpUtil.remove("riskFlag");
            server.stop();
        }
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aServedHotMatchIsACardWithTheTeamsEitherSideAndItsTapOpensTheMatch() throws Exception {
        ReplyServer server = new ReplyServer();
        // Match 3003 has status 1 and no anchors, and should show the 预约 button. Match 3004 has
        // status 2, a 2 to 1 score and two anchors.
        server.answer("/live-product/anonymous/v1/anchor/hot/match", "[{\"matchId\":\"3003\",\"sportType\":\"1\",\"status\":\"1\",\"leagueName\":\"Premier League\","
                + "\"hostTeamName\":\"Arsenal\",\"guestTeamName\":\"Chelsea\",\"matchTime\":\"4102444800000\",\"list\":[]},"
                + "{\"matchId\":\"3004\",\"sportType\":\"1\",\"status\":\"2\",\"leagueName\":\"La Liga\",\"hostTeamName\":\"Betis\",\"guestTeamName\":\"Getafe\","
                + "\"hostTeamScore\":\"2\",\"guestTeamScore\":\"1\",\"list\":[{\"anchorId\":\"101\"},{\"anchorId\":\"102\"}]}]");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View root = activity.getWindow().getDecorView(), card = null;
            // The card is the parent of the first tv_league found with height; findViewById
            // searches in tree order, so this is the first match's card.
            for (int i = 0; i < 20 && card == null; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                View league = root.findViewById(R.id.tv_league);
                if (league != null && league.getHeight() > 0) card = (View) league.getParent();
            }
            // Shot.save writes a picture only when the live.shots property is set.
            Shot.save(root, "live_hot_match");
            int[] host = new int[2], time = new int[2], guest = new int[2], name = new int[2], book = new int[2];
            card.findViewById(R.id.iv_host_logo).getLocationInWindow(host);
            card.findViewById(R.id.tv_time).getLocationInWindow(time);
            card.findViewById(R.id.iv_guest_logo).getLocationInWindow(guest);
            card.findViewById(R.id.tv_host_name2).getLocationInWindow(name);
            TextView reserve = card.findViewById(R.id.tvReservation);
            reserve.getLocationInWindow(book);
            // Host logo, time and guest logo run left to right on one row, the host name sits
            // below the logo and the reservation button below the time.
            assertTrue(host[0] < time[0] && time[0] < guest[0] && host[1] == guest[1] && name[1] > host[1] && book[1] > time[1]);
            assertEquals("预约", reserve.getText().toString());
            ViewGroup cards = (ViewGroup) card.getParent();
            // The second card, 3004, must sit to the right of the first and show an anchor avatar.
            // Its two scores must share a top, with the host score on the left.
            View live = cards.getChildAt(1), hostScore = live.findViewById(R.id.tv_host_score), guestScore = live.findViewById(R.id.tv_guest_score);
            assertTrue(cards.getChildAt(0) == card && card.getRight() <= live.getLeft() && live.findViewById(R.id.iv_anchor2).isShown());
            assertTrue(hostScore.isShown() && hostScore.getTop() == guestScore.getTop() && hostScore.getRight() < guestScore.getLeft());
            // Tapping inside the first card must open match 3003; the id is served as a string but
            // read back as a number from MatchLiveParams.
            Finger.tap(root, card.findViewById(R.id.tv_host_name2));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(3003, ((com.galvarel.app.base.launcher.entity.MatchLiveParams) detail.getSerializableExtra("params")).getMatchId());
        } finally {
            server.stop();
        }
    }
}
