/*
 * Checks that the video-list adapter binds a news item, parsed from JSON with Gson, into a row
 * showing its title and comment count. A real RecyclerView in a started activity is measured and
 * laid out by hand, so the adapter creates and binds the first row before its views are looked up.
 */
package com.galvarel.app.news.information.ui.home.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.information.data.InfoNews;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Browse the News tab: a row of the video sub-tab binds and shows its comment count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class InfoVideoListAdapterTest {

    @Test
    public void videoRowShowsItsTitleAndCommentCount() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given a mutable ArrayList copy rather than the fixed-size list that
        // Arrays.asList returns.
        InfoVideoListAdapter adapter = new InfoVideoListAdapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"n2\",\"title\":\"Video news\",\"mediaType\":1,\"commentCount\":5}]", InfoNews[].class))));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An explicit 720x1400 px measure and layout makes the RecyclerView attach row 0 at once;
        // without it getViewByPosition would find no view to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        // The numeric commentCount 5 is expected to be shown as the text "5".
        assertEquals("5", ((TextView) adapter.getViewByPosition(list, 0, R.id.tv_comment_count_video)).getText().toString());
        assertEquals("Video news", ((TextView) adapter.getViewByPosition(list, 0, R.id.tv_title)).getText().toString());
    }
}
