package com.galvarel.app.score.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 33: a team page shows the served team in its header and its four tabs in a pager that takes the screen below it; its overview lists the transfers, whose total opens the transfer list with its header and players. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibTeamDetailActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTeamPageOpensWithItsHeaderAndTabs() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"enName\":\"Arsenal\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        ViewPager pager = team.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pager.getHeight() > 0);
        TextView name = team.findViewById(R.id.tv_match_lib_detail_cn_name);
        assertEquals("阿森纳", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
    }

    /** The overview's header: 已赛 and 全部赛程 have words and open the schedule tab; a served honour shows, 查看全部 opens the honours dialog. */
    @Test
    public void theOverviewHeaderShowsTheHonoursAndOpensTheSchedule() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"enName\":\"Arsenal\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        server.answer("/qiutx-score/data/bank/soccer/team/survey/playerTransfer", "{\"list\":[]}");
        server.answer("/qiutx-score/data/bank/soccer/team/survey/info", "{\"coachcnname\":\"M. Arteta\",\"historyhonor\":[{\"tournamentName\":\"英超\",\"times\":\"13\",\"years\":\"2004,2002,1998\"}]}");
        server.answer("/qiutx-score/data/bank/soccer/team/survey/digital", "{\"hostAvgStat\":{\"goal\":1.8},\"guestAvgStat\":{\"goal\":1.1},"
                + "\"euroOddStat\":{},\"asiaOddStat\":{},\"dxOddStat\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        View more = null;
        for (int i = 0; i < 500 && (more == null || find(root, "冠军-13次") == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            more = root.findViewById(R.id.tv_showhistory);
        }
        layOut(root);
        // drawn as on a screen: the odds rings draw their titles (a ring with no title threw in onDraw)
        root.draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
        TextView played = root.findViewById(R.id.tv_match_total_num);
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() > 0 && find(root, "冠军-13次").isShown());
        assertTrue(played.isShown() && played.getWidth() > 0 && played.getText().length() > 0);
        // issue 43.5: the honours lie under their 历史荣誉 title; a team-data line is one row: 1.80, 进球, 1.10 side by side
        assertTrue(Screen.top(find(root, "冠军-13次")) > Screen.top(find(root, "历史荣誉")) + find(root, "历史荣誉").getHeight());
        assertTrue(Screen.top(find(root, "1.80")) == Screen.top(find(root, "1.10")) && find(root, "1.80").getRight() < find(root, "1.10").getLeft()
                && Math.abs(Screen.top(find(root, "进球")) - Screen.top(find(root, "1.80"))) < find(root, "1.80").getHeight());

        Finger.tap(root, more);
        DialogFragment honours = (DialogFragment) team.getSupportFragmentManager().findFragmentByTag("dialog");
        View sheet = honours.getDialog().getWindow().getDecorView();
        layOut(sheet);
        assertTrue(find(sheet, "英超-3") != null && find(sheet, "英超-3").getWidth() > 0);
        honours.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        layOut(root);
        Finger.tap(root, played);
        assertEquals(1, ((ViewPager) team.findViewById(R.id.vp_match_lib_container)).getCurrentItem());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The header's season and follow controls show their words once the team and seasons arrive; a season picked in the picker shows, 关注 follows; the schedule's 主场 button asks for home matches. */
    @Test
    public void theSeasonPickerAndTheFollowButtonWorkFromTheHeader() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"enName\":\"Arsenal\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true},"
                + "{\"seasonIdArray\":\"5000\",\"year\":\"2025/2026\"}]");
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                    .putExtra("teamId", 31).putExtra("sportId", 1);
            MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
            TextView season = team.findViewById(R.id.tv_detail_title_season_name), follow = team.findViewById(R.id.tv_match_lib_attention_text);
            for (int i = 0; i < 500 && (season.getText().length() == 0 || follow.getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = team.getWindow().getDecorView();
            layOut(root);
            assertEquals("2026/2027", season.getText().toString());
            assertEquals("关注", follow.getText().toString());
            assertTrue(season.isShown() && season.getWidth() > 0 && follow.isShown() && follow.getWidth() > 0);

            Finger.tap(root, season);
            DialogFragment picker = null;
            for (Fragment f : team.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeamSeasonSelectDialog) picker = (DialogFragment) f;
            }
            View sheet = picker.getDialog().getWindow().getDecorView();
            layOut(sheet);
            OptionPickerView<?> wheel = sheet.findViewById(R.id.opv_dialog_date_select);
            TextView sure = sheet.findViewById(R.id.tv_dialog_season_confirm);
            assertTrue(wheel.getHeight() > 0 && sure.getWidth() > 0 && "确定".equals(sure.getText().toString()));
            wheel.setOpt1SelectedPosition(1);
            Finger.tap(sheet, sure);
            assertEquals("2025/2026", season.getText().toString());

            layOut(root);
            Finger.tap(root, follow);
            assertTrue(server.take("/qiutx-score/data/bank/soccer/team/teamFollow").contains("teamId"));
            assertEquals("- 取消", follow.getText().toString());

            // the schedule tab: its 全部/主场/客场 buttons have words and a size, 主场 asks for the home matches
            ((ViewPager) team.findViewById(R.id.vp_match_lib_container)).setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(root);
            View home = null;
            for (View button : root.getTouchables()) {
                if (button.getId() == R.id.btn_host_place && button.isShown()) home = button;
            }
            assertTrue(home.getWidth() > 0 && home.getHeight() > 0 && "主场".equals(((TextView) home).getText().toString()));
            Finger.tap(root, home);
            String asked;
            do {
                asked = server.take("/qiutx-score/data/bank/soccer/team/schedule/detail");
            } while (asked != null && !asked.contains("hostGuestType=2") && !asked.contains("\"hostGuestType\":2"));
            assertTrue(asked != null && home.isSelected());
        } finally {
            LoginManager.logout();
        }
    }

    /** Issue 43.9: the 数据 and 阵容 tabs fill the page, their content (the player list) inside the refresh layout. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDataAndLineupTabsHoldTheirListsInTheRefreshLayout() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        server.answer("/qiutx-score/data/bank/soccer/team/tabSelect", "[{\"seasonIdArray\":\"5001\",\"selectName\":\"英超\"},{\"seasonIdArray\":\"5002\",\"selectName\":\"欧冠\"}]");
        server.answer("/qiutx-score/data/bank/soccer/team/lineup/coach", "{\"cnName\":\"M. Arteta\",\"age\":44,\"winRate\":60}");
        server.answer("/qiutx-score/data/bank/soccer/team/lineup/player", "[{\"cnName\":\"B. Saka\",\"shirtNumber\":\"7\",\"rating\":7.5,\"goals\":\"9\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        ViewPager pager = team.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pager.setCurrentItem(3, false);
        View lineup = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        RecyclerView players = lineup.findViewById(R.id.rc_player);
        for (int i = 0; i < 500 && (players.getAdapter().getItemCount() < 2 || lineup.findViewById(R.id.placeholder).isShown()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOut(root);
        View refresh = lineup.findViewById(R.id.srl_match_lib_refresh_layout);
        assertTrue(refresh.getHeight() > pager.getHeight() / 2 && players.getHeight() > 0);
        assertTrue(isInside(players, refresh));
        com.galvarel.app.live.Shot.save(root, "teamtabs-lineup");
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(root);
        View data = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        assertTrue(isInside(data.findViewById(R.id.ll_contains), data.findViewById(R.id.srl_match_lib_refresh_layout))
                && data.findViewById(R.id.srl_match_lib_refresh_layout).getHeight() > pager.getHeight() / 2);
        com.galvarel.app.live.Shot.save(root, "teamtabs-data");
    }

    private static boolean isInside(View view, View parent) {
        for (View p = view; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == parent) return true;
        return false;
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    @Test
    public void theOverviewShowsTheTeamsTransfersAndTheirTotalOpensTheTransferList() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"logoUrl\":\"http://127.0.0.1/a.png\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        server.answer("/qiutx-score/data/bank/soccer/team/survey/playerTransfer", "{\"list\":[{\"playerCnName\":\"J. Stone\",\"transferFee\":12.3,"
                + "\"transferType\":1,\"transferFeeUnit\":\"万欧\"}],\"transferFeeUnit\":\"万欧\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        TextView total = null;
        for (int i = 0; i < 500 && (total == null || total.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            total = team.findViewById(R.id.tv_zhtotal);
        }

        ViewGroup slots = (ViewGroup) ((ViewGroup) team.findViewById(R.id.ll_zhuanhuijilu)).getChildAt(1);
        TextView name = (TextView) ((ViewGroup) slots.getChildAt(0)).getChildAt(1);
        assertEquals("J. Stone", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        ARouter.init(RuntimeEnvironment.getApplication());
        total.performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(MatchLibTeamDetailTransferActivity.class.getName(), next.getComponent().getClassName());

        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer/select", "[2026]");
        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer", "{\"inList\":[{\"playerCnName\":\"Stone\",\"transferType\":1,"
                + "\"transferFee\":12.3,\"startTime\":\"2026-07-01 00:00:00\"}],\"outList\":[],\"inTransferFee\":12.3,\"inTransferFeeUnit\":\"万欧\"}");
        MatchLibTeamDetailTransferActivity list = Robolectric.buildActivity(MatchLibTeamDetailTransferActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_data);
        for (int i = 0; i < 500 && rows.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("来自", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_comefrom)).getText().toString());
        assertEquals("Stone", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
