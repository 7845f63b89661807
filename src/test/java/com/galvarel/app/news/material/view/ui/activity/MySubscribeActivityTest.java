/*
 * Robolectric test of the subscribed-experts screen against a ReplyServer whose focus list is
 * empty with totalPage 0. It confirms that the screen requested that list, lets it settle and lays
 * it out, then checks that the empty page's button is seen and that tapping it starts
 * MaterialExpertListActivity; the server is stopped in finally.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** With no subscribed experts, the empty page's button opens the expert rankings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySubscribeActivityTest {

    @Test
    public void noSubscriptionsShowAButtonToTheExperts() throws Exception {
        ReplyServer server = new ReplyServer();
        // An empty list with totalPage 0 is what brings up the empty page and its button.
        server.answer("/qiutx-news/app/prophecy/focus", "{\"list\":[],\"pageNum\":1,\"totalPage\":0}");
        try {
            MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
            // A non-null take shows the screen asked for the focus list before the page is
            // checked.
            assertNotNull(server.take("/qiutx-news/app/prophecy/focus"));
            Screen.idle();
            View root = mine.getWindow().getDecorView();
            Screen.layOut(root);
            Screen.shot(root, "news_my_subscribe");
            View go = mine.findViewById(R.id.tv_attention_return_expert);
            assertTrue(Screen.seen(go));
            Finger.tap(root, go);
            // getNextStartedActivity gives the intent the tap started; only its class name is
            // compared.
            assertEquals(MaterialExpertListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
