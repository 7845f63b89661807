/*
 * Signs in a user with uid 4 and a token, serves article 77 with commentStatus 1, and opens the
 * article screen. The test then taps the write box, builds the editor from the intent the article
 * started, types a comment and publishes it. It checks that the save request marks the comment
 * with commentType "1". finally signs out and stops the server.
 */
package com.galvarel.app.news.information.ui.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Read a news article and write a comment on it: the comment is saved as a news comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class NewsTextDetailActivityTest {

    @Test
    public void aCommentWrittenOnAnArticleIsSavedAsANewsComment() throws Exception {
        UserInfo me = new UserInfo();
        me.setUid(4L);
        me.setToken("tk4");
        LoginManager.setUserInfo(me);
        ReplyServer server = new ReplyServer();
        // The detail reply carries commentStatus 1 next to the news object.
        server.answer("/qiutx-news/app/news/detail/77", "{\"news\":{\"id\":\"77\",\"title\":\"Derby report\",\"preview\":\"short\"},\"commentStatus\":1}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTextDetailActivity.class).putExtra("NEWS_ID", "77");
            NewsTextDetailActivity article = Robolectric.buildActivity(NewsTextDetailActivity.class, intent).setup().get();
            // Polls up to 40 rounds of 50 ms plus a looper idle, about 2 seconds, until the write
            // box is shown.
            for (int i = 0; i < 40 && !article.findViewById(R.id.tvChatHint).isShown(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            article.findViewById(R.id.tvChatHint).performClick();
            Intent editor = shadowOf(article).getNextStartedActivity();
            // The editor is built from the intent the article started, so it receives whatever
            // extras the article passed.
            PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, editor).setup().get();
            ((EditText) publish.findViewById(R.id.etComment)).setText("Great match");
            publish.findViewById(R.id.tvPublish).performClick();
            // Pumps for a fixed 2 seconds, with no exit condition, so the save request has time to
            // be sent.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String saved = server.take("/qiutx-news/app/comment/save");
            // commentType must be sent as the string "1".
            assertTrue(String.valueOf(saved), saved != null && saved.contains("\"commentType\":\"1\""));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }
}
