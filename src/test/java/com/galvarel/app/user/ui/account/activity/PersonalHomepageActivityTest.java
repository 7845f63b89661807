/*
 * Opens uid 77's homepage while uid 1 is signed in. Canned replies answer the author-space lookup
 * and the follow request. deliver polls the main looper until a condition holds, first for the
 * name to arrive and later for the follow state. The test checks text and tab titles taken from
 * the reply, the header's arrangement at 720×1520, and that following marks both follow views.
 * tearDown logs out and stops the server.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rxhttp.RxHttp;

/** Another user's homepage shows their identity tabs and can be followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class PersonalHomepageActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ARouter.init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(1L);
        me.setToken("tk1");
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    /**
     * Polls for up to 50 rounds of 20 ms and stops as soon as done returns true. A timeout is not
     * reported here; it shows up as the caller's next assertion failing.
     */
    private static void deliver(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anEditorAndTipsAuthorsPageShowsTheirTabsAndCanBeFollowed() throws Exception {
        // answer returns the server, so the two replies are chained. The author reply sets both
        // editor and prophecy-author flags to 1 and attention to false.
        server.answer("/qiutx-news/app/post/author/space/77", "{\"userId\":77,\"nickname\":\"Ada\",\"focusCount\":\"2\","
                + "\"fansCount\":\"40\",\"isEditor\":1,\"isProphecyAuthor\":1,\"attention\":false,"
                + "\"postCount\":\"5\",\"informationCount\":\"6\",\"articleCount\":\"7\",\"commentAndReplyCount\":\"8\"}")
                .answer("/qiutx-news/app/post/attention/77", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("userId", "77");
        PersonalHomepageActivity activity = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_user_des);
        // The name is the last thing to appear from the reply, so the test waits on it.
        deliver(() -> name.getText().toString().equals("Ada"));

        assertEquals("Ada", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("40", ((TextView) activity.findViewById(R.id.tv_fan_num)).getText().toString());
        // Seen by uid 1, the page shows the other-person label and hides the edit entry.
        assertEquals("TA的标签", ((TextView) activity.findViewById(R.id.tv_my_label)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_user_edit).getVisibility());
        SlidingTabLayout tabs = activity.findViewById(R.id.x_tab_layout_attention);
        // Four tabs, whose counts come from postCount, informationCount, articleCount and
        // commentAndReplyCount, in that order.
        assertEquals(4, tabs.getTabCount());
        assertEquals("帖子(5)", tabs.getTitleView(0).getText().toString());
        assertEquals("有料(6)", tabs.getTitleView(1).getText().toString());
        assertEquals("头条(7)", tabs.getTitleView(2).getText().toString());
        assertEquals("评论(8)", tabs.getTitleView(3).getText().toString());
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1520);
        // After layout, the pager under the tabs has a real height.
        assertTrue(activity.findViewById(R.id.main_vp_container).getHeight() > 0);
        // The header reads as a row: avatar, then name and counts, then the follow button, all above the tabs.
        View avatar = activity.findViewById(R.id.iv_user_pic);
        View follow = activity.findViewById(R.id.tv_follow_info_detail);
        int[] a = new int[2], n = new int[2], c = new int[2], f = new int[2], t = new int[2];
        avatar.getLocationInWindow(a);
        name.getLocationInWindow(n);
        activity.findViewById(R.id.tv_follow_num).getLocationInWindow(c);
        follow.getLocationInWindow(f);
        tabs.getLocationInWindow(t);
        // The name begins at or past the avatar's right edge, and the follow-count line starts at
        // the same x as the name.
        assertTrue(avatar.getHeight() > 0 && follow.isShown() && n[0] >= a[0] + avatar.getWidth() && c[0] == n[0]);
        // The count line sits below the name, the follow button lies right of the name, and the
        // tabs begin at or below the avatar's bottom.
        assertTrue(c[1] > n[1] && f[0] > n[0] + name.getWidth() && t[1] >= a[1] + avatar.getHeight());

        assertFalse(follow.isSelected());
        follow.performClick();
        // The request is picked by its attention path, so other requests in the queue do not get
        // in the way.
        assertEquals("/qiutx-news/app/post/attention/77", server.take("/qiutx-news/app/post/attention").uri);
        deliver(follow::isSelected);
        assertTrue(follow.isSelected());
        // The title bar's follow view is selected along with the header's, so the two stay in
        // step.
        assertTrue(activity.findViewById(R.id.tv_title_user_follow).isSelected());
    }
}
