/*
 * Drives the moderation flow for one post from start to end. The test shows the post's pop-up over
 * an anchor view, taps its block entry, picks the last row in the block dialog's list, and
 * confirms. It then checks the ban request that is sent after the server has answered the pop-up
 * check with isBanned 0. The reply server is stopped in finally even when an assertion fails.
 */
package com.galvarel.app.news.information.ui.community.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Community moderation: a post's pop-up opens the block dialog, and choosing 永久 sends a permanent ban. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class CommunityBlockProviderTest {

    @Test
    public void choosingForeverFromThePopupSendsAPermanentBan() throws Exception {
        // The pop-up check is answered with isBanned 0, and the ban request is expected to follow
        // that answer.
        ReplyServer server = new ReplyServer().answer("/qiutx-news/app/post/banned/popup", "{\"isBanned\":0}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            CommunityBlockBean bean = new CommunityBlockBean();
            bean.setUserId("u3");
            bean.setPostId("p1");
            bean.setNickName("Poster");
            View anchor = new View(activity);
            // The anchor is the activity's content view, so it is attached to a window before the
            // pop-up is shown from it.
            activity.setContentView(anchor);
            new CommunityBlockProvider(activity, activity).showBlockAndDeletePop(bean, anchor);
            PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
            View block = pop.getContentView().findViewById(R.id.tvBlock);
            // Measuring with unspecified sizes lets the content size itself. A non-zero width and
            // height then shows that the block entry is not collapsed or hidden.
            pop.getContentView().measure(0, 0);
            assertTrue(block.getMeasuredHeight() > 0 && block.getMeasuredWidth() > 0);
            block.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.rvContent);
            rows.measure(0, 0);
            // findViewHolderForAdapterPosition returns only rows that have been laid out, so the
            // list is measured and given 720 by 1000 bounds first.
            rows.layout(0, 0, 720, 1000);
            // The last adapter position is the row the test name calls forever.
            rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
            dialog.findViewById(R.id.tvSure).performClick();
            // The pop-up request must be taken before the ban request is waited for.
            server.take("/qiutx-news/app/post/banned/popup");
            // the ban is sent once the popup's reply has been handled on the main thread
            String ban = server.takeFromMain("/qiutx-news/app/post/banned");
            // Both fields are sent as JSON strings: bannedType "1" and dayNum holding the chosen
            // row's text.
            assertTrue(String.valueOf(ban), ban != null && ban.contains("\"bannedType\":\"1\"") && ban.contains("\"dayNum\":\"永久\""));
        } finally {
            server.stop();
        }
    }
}
