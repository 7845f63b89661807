package com.galvarel.app.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.base.common.api.NewLableDataManager;
import com.galvarel.app.base.common.api.bean.NewLableBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

/** Issue 48.4: a tap on a topic tab of the News tab opens its web page once and the tabs stay on the first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class HomeInformationFragmentTest {

    @Test
    public void aTopicTabOpensItsWebPageOnce() throws Exception {
        NewLableBean topic = new NewLableBean();
        topic.setLableName("专题");
        topic.setUrl("http://127.0.0.1/topic");
        NewLableDataManager.getInstance().setNewLableBean(Collections.singletonList(topic));
        AppCompatActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.xtablayout_info)).getChildAt(0);
        TextView tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("专题".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tab = (TextView) tabs.getChildAt(i);
        }
        Finger.tap(root, tab);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ((ViewPager) root.findViewById(R.id.viewPager_info)).getCurrentItem());
        assertTrue(tab.isShown());
    }

    /** Issue 68.1: on 社区 → 热门 served pictures show at their layout's size: the circle strip's logos at 54dp side by side with the posts under the strip on screen, a hot reply's video cover at 120x68dp and its avatar at 24dp. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void servedCircleLogosAndAHotReplysPicturesShowAtTheirLayoutSizes() throws Exception {
        ReplyServer server = new ReplyServer();
        try {
            String logo = server.picture("/logo.png", 120, 120), cover = server.picture("/cover.png", 400, 225);
            server.answer("/qiutx-news/app/circle/hot", "[{\"id\":1,\"circleName\":\"Derby\",\"icon\":\"" + logo + "\"},{\"id\":2,\"circleName\":\"Cup\",\"icon\":\"" + logo + "\"}]");
            server.answer("/qiutx-news/app/post/list", "{\"list\":[{\"id\":\"p1\",\"nickname\":\"Ann\",\"content\":\"Match day\",\"latestPost\":{\"id\":\"r1\",\"nickname\":\"Bob\",\"headImgUrl\":\""
                    + logo + "\",\"likeCount\":3,\"content\":\"Goal\",\"videoUrl\":\"http://127.0.0.1:9/v.mp4\",\"imgUrl\":\"" + cover + "\"}}],\"totalPage\":1,\"totalCount\":1}");
            View root = open().getWindow().getDecorView();
            Finger.tap(root, Screen.withText(root, "社区"));
            View strip = null, logoView = null, thumb = null, avatar = null;
            for (int i = 0; i < 500 && !(shows(logoView) && shows(thumb) && shows(avatar)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Screen.frame(root);
                strip = root.findViewById(R.id.rvHotCircles);
                logoView = root.findViewById(R.id.avatar_author);
                thumb = root.findViewById(R.id.ivReplyVideoThumb);
                avatar = root.findViewById(R.id.avatar_comment);
            }
            assertTrue(shows(logoView) && shows(thumb) && shows(avatar));
            assertEquals(108, logoView.getWidth());
            assertEquals(108, logoView.getHeight());
            assertTrue(thumb.getWidth() == 240 && thumb.getHeight() == 136 && avatar.getWidth() == 48 && avatar.getHeight() == 48);
            View post = Screen.withText(root, "Ann");
            assertTrue(Screen.seen(strip) && Screen.seen(post) && Screen.top(post) >= Screen.bottom(strip));
            assertTrue(Screen.seen(Screen.withText(root, "Cup")));
        } finally {
            server.stop();
        }
    }

    /** The view is on screen with a picture in it. */
    private static boolean shows(View view) {
        return view != null && Screen.seen(view) && ((android.widget.ImageView) view).getDrawable() != null;
    }

    /** The News tab (HomeInformationFragment) in an activity, its first replies in and laid out at 720x1520. */
    private static AppCompatActivity open() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeInformationFragment()).commitNow();
        Loopback.settle();
        Screen.layOut(activity.getWindow().getDecorView());
        return activity;
    }
}
