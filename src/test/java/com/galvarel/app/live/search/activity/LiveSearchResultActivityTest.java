package com.galvarel.app.live.search.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Searching live content for a keyword shows the served anchors and rooms on the results page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LiveSearchResultActivityTest {

    @Test
    public void theServedResultsShowForTheKeyword() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/search", "{\"anchors\":[{\"nickname\":\"Leo Anchor\",\"anchorId\":\"7\",\"isGreenLive\":1}],"
                + "\"liveRooms\":[{\"anchorId\":\"101\",\"nickName\":\"Anna Live\",\"title\":\"Leo derby\",\"isGreenLive\":1}],\"matchList\":[],\"teamList\":[]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchResultActivity.class).putExtra("search", "Leo");
            LiveSearchResultActivity activity = Robolectric.buildActivity(LiveSearchResultActivity.class, intent).setup().get();
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 10 && !(texts.contains("Leo Anchor") && texts.contains("Leo derby")); i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                texts.clear();
                collect(root, texts);
            }
            assertTrue(texts.toString(), texts.contains("Leo Anchor") && texts.contains("Leo derby"));
        } finally {
            server.stop();
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
