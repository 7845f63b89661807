package com.galvarel.app.score.ui.match.score.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.score.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: databank rankings. The club ranking lists the clubs the server serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MatchLibDetailRankActivityTest {

    @Test
    public void theClubRankingListsTheServedClubs() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-score/data/bank/soccer/worldRank/clubRank/select", "[{\"confederation\":\"UEFA\",\"size\":1}]");
        server.answer("/qiutx-score/data/bank/soccer/worldRank/clubRank", "{\"list\":[{\"rank\":1,\"teamName\":\"Northfield Town\",\"teamLogo\":\"http://127.0.0.1:9/n.png\",\"point\":1800,"
                + "\"prePoint\":1790,\"rankChange\":1,\"teamId\":9}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailRankActivity.class)
                    .putExtra("type", MatchLibDetailRankActivity.RankType.FootballClub);
            MatchLibDetailRankActivity ranking = Robolectric.buildActivity(MatchLibDetailRankActivity.class, intent).setup().get();
            View list = ranking.findViewById(R.id.mList);
            for (int i = 0; i < 40 && !shows(list, "Northfield"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shows(list, "Northfield"));
        } finally {
            server.stop();
        }
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
