/*
 * Renders two schedule-news items, parsed by Gson from inline JSON, through
 * AnchorScheduleNewsAdapter in a RecyclerView and checks each row's text, layout and visibility.
 * The window is measured and laid out by hand at a fixed size before any check. Positions come
 * from getLocationInWindow, so views in different parents are compared in one coordinate space.
 */
package com.galvarel.app.live.anchor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorScheduleNews;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** An anchor's schedule news (no screen lists it yet): a row is the title over the comment count beside the picture, a video's with its play mark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class AnchorScheduleNewsAdapterTest {

    @Test
    public void aRowIsTheTitleOverItsCommentCountBesideThePicture() {
        // The first item is a video (mediaType 1) with 120 comments and the second is not a video
        // and has zero comments. The pair covers the play mark both shown and hidden, and a count
        // shown both as a number and as the 评论 label.
        AnchorScheduleNews[] news = new Gson().fromJson("[{\"title\":\"Derby preview: both sides at full strength\",\"mediaType\":1,\"commentCount\":120},"
                + "{\"title\":\"Cup draw\",\"mediaType\":0,\"commentCount\":0}]", AnchorScheduleNews[].class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AnchorScheduleNewsAdapter(new ArrayList<>(Arrays.asList(news))));
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        // 720 by 1520 pixels is the 360dp by 760dp qualifier at xhdpi's factor of two; the manual
        // measure and layout give every row a real size before positions are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        Shot.save(root, "live_schedule_news");
        View row = list.getChildAt(0), picture = row.findViewById(R.id.IvImg);
        TextView title = row.findViewById(R.id.tvTitle), count = row.findViewById(R.id.tvCommentCount);
        assertEquals("120", count.getText().toString());
        // A zero count shows the 评论 label instead of 0.
        assertEquals("评论", ((TextView) list.getChildAt(1).findViewById(R.id.tvCommentCount)).getText().toString());
        int[] t = new int[2], c = new int[2], p = new int[2], i = new int[2];
        title.getLocationInWindow(t);
        count.getLocationInWindow(c);
        picture.getLocationInWindow(p);
        row.findViewById(R.id.ivComment).getLocationInWindow(i);
        // The title ends at or before the picture's left edge and shares its top, so the two sit
        // side by side with their tops aligned.
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0 && t[0] + title.getWidth() <= p[0] && t[1] == p[1]);
        // The count starts at least one title line below the title's top, and the comment icon
        // ends at or before the count's left edge.
        assertTrue(c[1] >= t[1] + title.getLineHeight() && i[0] + row.findViewById(R.id.ivComment).getWidth() <= c[0]);
        // The play mark and the divider line show on the first row only; isShown also requires
        // every ancestor to be visible.
        assertTrue(row.findViewById(R.id.IvPlay).isShown() && !list.getChildAt(1).findViewById(R.id.IvPlay).isShown());
        assertTrue(row.findViewById(R.id.line).isShown() && !list.getChildAt(1).findViewById(R.id.line).isShown());
    }
}
