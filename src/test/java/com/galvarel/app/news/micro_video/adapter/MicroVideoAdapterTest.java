package com.galvarel.app.news.micro_video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Job: micro-videos; MicroVideoActivity finds the page to play by R.id.rlRoot, which is the whole row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MicroVideoAdapterTest {

    @Test
    public void eachPageIsFoundByRlRootAndFillsTheList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MicroVideoAdapter adapter = new MicroVideoAdapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"v1\",\"title\":\"Micro one\",\"userId\":\"9\",\"user\":{\"nickname\":\"Vlogger\"}},{\"id\":\"v2\",\"userId\":\"9\",\"user\":{}}]",
                MicroVideo[].class))));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        View page = adapter.getViewByPosition(list, 0, R.id.rlRoot);
        assertSame(list.getChildAt(0), page);
        assertEquals(1400, page.getHeight());
        assertEquals("Vlogger", ((TextView) page.findViewById(R.id.tvNickname)).getText().toString());
    }
}
