/*
 * Renders two tabs of an anchor's page in a bare activity with canned replies and checks their
 * layout under the shared Screen qualifiers with native graphics. The broadcast-record test serves
 * one day group holding two records. It waits until the strip inside that day's row has bound both
 * cards. The post test logs in as the post's author and checks the positions of delete, badge,
 * name, text and like, then that tapping delete shows a dialog. Each test stops its server in
 * finally, and the post test also clears the user.
 */
package com.galvarel.app.news.information.ui.personal.view.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An anchor's 回放 tab shows a day's past broadcasts as cards side by side, each its picture over its title and counts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class AnchorRecordFragmentTest {

    @Test
    public void aDaysBroadcastsStandSideBySide() throws Exception {
        ReplyServer server = new ReplyServer();
        // The reply is nested: an outer list of day groups, each with a date and its own list of
        // records, with counts and durations sent as strings.
        server.answer("/qiutx-news/app/anchor/record/list", "{\"list\":[{\"date\":\"2024-05-01\",\"list\":["
                + "{\"id\":\"r1\",\"liveTitle\":\"Derby night\",\"openDate\":\"2024-05-01 20:00:00\",\"browseNum\":\"1200\",\"barrageCount\":\"35\",\"totalTime\":\"3600\"},"
                + "{\"id\":\"r2\",\"liveTitle\":\"Cup talk\",\"openDate\":\"2024-05-01 22:00:00\",\"browseNum\":\"80\",\"barrageCount\":\"4\",\"totalTime\":\"1800\"}]}],\"totalPage\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AnchorRecordFragment.newInstance(new AnchorZoneParams().setAnchorId("101"))).commitNow();
            View root = activity.getWindow().getDecorView();
            View first = null, second = null;
            // Up to 60 settle and layout rounds, stopping as soon as the strip has bound both
            // cards.
            for (int i = 0; i < 60 && second == null; i++) {
                Loopback.settle();
                Screen.layOut(root);
                View date = root.findViewById(R.id.tv_date); // none until the reply has come
                // The strip is found through the date view's parent, so it is the recyclerView
                // inside that day's row rather than any other view with the same id.
                RecyclerView strip = date == null ? null : ((View) date.getParent()).findViewById(R.id.recyclerView);
                if (strip != null && strip.getChildCount() == 2) {
                    first = strip.getChildAt(0);
                    second = strip.getChildAt(1);
                }
            }
            Screen.shot(root, "news_anchor_records");
            assertEquals("Derby night", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
            // Side by side means equal tops, with the first card's right edge no further right
            // than the second card's left edge.
            assertTrue(Screen.seen(first) && Screen.seen(second) && Screen.top(first) == Screen.top(second) && first.getRight() <= second.getLeft());
            View thumb = first.findViewById(R.id.iv_thumb), title = first.findViewById(R.id.tv_title), views = first.findViewById(R.id.tv_browser),
                    danmu = first.findViewById(R.id.tv_danmu);
            // Inside a card, the thumbnail sits above the title and the title above the browse
            // count.
            assertTrue(Screen.seen(thumb) && Screen.top(title) >= Screen.bottom(thumb) && Screen.seen(views) && Screen.top(views) >= Screen.bottom(title));
            // The browse and danmu counts share a row, browse on the left with a gap between them.
            assertTrue(Screen.top(views) == Screen.top(danmu) && views.getRight() < danmu.getLeft());
        } finally {
            server.stop();
        }
    }

    /** The anchor's 动态 tab: the own post's card has its badge and 删除 at the right above the name and text; a tap on 删除 asks first. */
    @Test
    public void anOwnPostShowsItsCardUnderItsDeleteWhichAsksFirst() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/app/post/anchor/list", "{\"list\":[{\"id\":\"p1\",\"userId\":\"9\",\"nickname\":\"Anchor Ann\",\"status\":\"1\","
                + "\"postDate\":\"2024-05-01 20:00:00\",\"content\":\"Derby tonight at eight\",\"sonNum\":2,\"likeCount\":4}],\"totalPage\":1}");
        UserInfo me = new UserInfo();
        // uid 9 equals both the post's userId and the params' userId, which is the own-post case
        // this test checks.
        me.setUid(9L);
        LoginManager.setUserInfo(me);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AnchorDynamicFragment.newInstance((AnchorZoneParams) new AnchorZoneParams().setAnchorId("101").setUserId("9"))).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            for (int i = 0; i < 20 && list.getChildCount() < 1; i++) {
                Loopback.settle();
                Screen.layOut(root);
            }
            Screen.shot(root, "news_anchor_dynamic");
            View row = list.getChildAt(0), delete = row.findViewById(R.id.layout_delete), badge = row.findViewById(R.id.tv_audit),
                    name = row.findViewById(R.id.tv_name_info), text = row.findViewById(R.id.tvTitle), like = row.findViewById(R.id.rlLike);
            // Delete must be at least 80 px tall, right of the badge, with its right edge within
            // 60 px of the screen width Screen.W.
            assertTrue(Screen.seen(delete) && delete.getHeight() >= 80 && Screen.seen(badge) && Screen.leftOf(badge) < Screen.leftOf(delete)
                    && Screen.leftOf(delete) + delete.getWidth() > Screen.W - 60);
            assertTrue(Screen.seen(name) && Screen.top(name) >= Screen.bottom(delete) && Screen.seen(text) && Screen.top(text) >= Screen.bottom(name));
            // The head image and date must not be shown on this card, so the name sits alone under
            // delete.
            assertFalse(row.findViewById(R.id.iv_user_head_info).isShown() || row.findViewById(R.id.tv_date_info).isShown());
            assertTrue(Screen.seen(like) && Screen.top(like) >= Screen.bottom(text));
            Finger.tap(root, delete);
            // Any dialog that is showing passes; its type is not checked.
            android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(ask != null && ask.isShowing());
        } finally {
            LoginManager.setUserInfo(null);
            server.stop();
        }
    }
}
