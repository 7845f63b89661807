package com.galvarel.app.news.information.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: Me → messages opens a comment's replies: the parent, the header with the reply count and sort switch, and the served replies show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class InforCommentActivityTest {

    @Test
    public void aCommentsRepliesShowUnderItsParentAndHeader() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/app/comment/reply/list", "{\"parent\":{\"id\":5,\"newsId\":\"77\",\"content\":\"What a derby\",\"nickName\":\"Ann\",\"sonNum\":1},"
                + "\"sonComments\":{\"list\":[{\"id\":6,\"newsId\":\"77\",\"content\":\"Agreed\",\"nickName\":\"Tom\"}],\"totalCount\":1,\"totalPage\":1,\"pageNum\":1}}");
        try {
            // As UserMessageNewAdapter opens a reply from the messages list.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InforCommentActivity.class).putExtra("MAIN_COMMENT_ID", 6)
                    .putExtra("COMMENT_ID", 5).putExtra("COMMENT_TYPE", 1).putExtra("NEWS_ID", "77").putExtra("COMMENT_NEWS_TYPE", "1");
            InforCommentActivity replies = Robolectric.buildActivity(InforCommentActivity.class, intent).setup().get();
            RecyclerView list = null;
            for (int i = 0; i < 40 && (list == null || !shows(list, "Agreed")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                list = replies.findViewById(R.id.recyclerView);
            }
            assertTrue(shows(list, "What a derby") && shows(list, replies.getString(R.string.info_all_notice) + "1") && shows(list, "Agreed"));
            assertEquals(1, ((NewsVideoDetailQuickAdapter) list.getAdapter()).getData().stream().filter(e -> e.getItemType() == 6).count());
        } finally {
            server.stop();
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
