package com.galvarel.app.base.information.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.information.data.CommunityPost;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: community; a served post without a liked reply shows its author and text on its card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class CommunityContentViewTest {

    @Test
    public void postWithoutReplyShowsAuthorAndText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.item_community_content_new, null);
        activity.setContentView(row);
        CommunityContentView card = row.findViewById(R.id.communityContent);
        card.bindData(new Gson().fromJson("{\"id\":\"p1\",\"content\":\"Post content one\",\"userId\":\"u3\",\"nickname\":\"Poster\"}", CommunityPost.class));
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        TextView text = card.findViewById(R.id.tvTitle);
        TextView author = card.findViewById(R.id.tv_name_info);
        assertTrue(text.isShown() && text.getHeight() > 0 && author.isShown() && author.getHeight() > 0);
        assertEquals("Post content one", text.getText().toString());
        assertEquals("Poster", author.getText().toString());
    }
}
