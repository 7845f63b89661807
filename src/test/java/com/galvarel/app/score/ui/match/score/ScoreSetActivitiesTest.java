/*
 * Opens each sport's settings page the way the score list does, through
 * ScoreUtils.gotoMatchSettings and the intent it starts. It then lays the window out at a fixed
 * 720 by 1520 px and checks rows, texts and dialogs as a user would reach them by tapping.
 * openSettings, tapForDialog and choose are the steps the tests chain: open the page, tap a row to
 * get a fresh dialog, check and tap a choice, and see the row update. Every page opened goes into
 * the static opened list, and tearDown closes them and resets the static settings the dialogs
 * changed, together with the stub server started in setUp.
 */
package com.galvarel.app.score.ui.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.widget.CheckableTextViewCheckbox;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.match.ui.activity.ScoreFootballTipsActivity;
import com.galvarel.app.score.common.utils.MatchHelper;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetVoiceActivity;
import com.galvarel.app.score.ui.match.score.football.TrackingSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The basketball, tennis and baseball score settings (opened as the list's gear opens them) are rows with
 * their words and values; tapping a row opens its dialog, whose choices have words and a size, and the choice shows
 * in the row. Also the goal-sound page and the data-tracking settings with their guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class ScoreSetActivitiesTest {

    /** 48dp in px at the test's density. */
    private static final int ROW = Math.round(48 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    /**
     * Started for each test; answer gives a canned body for a path, and tearDown stops it.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // The shadowed MMKV store is cleared so values saved by an earlier test do not show up as
        // current settings.
        ShadowMMKV.reset();
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        // The settings live in static memory too: the pages opened here are closed (they clear their at-set-page
        // flags) and what the dialogs chose is put back, so later tests in the JVM see the defaults.
        for (ActivityController<? extends Activity> page : opened) {
            // Going through pause, stop and destroy in that order lets each page run its own
            // teardown as on a real close.
            page.pause().stop().destroy();
        }
        opened.clear();
        MatchHelper.changeAllLanguage(1);
        Constants.ScoreSetConstant.Companion.setFootball_index_type("1");
        Constants.ScoreBasketballSet.Companion.setVoice_collect(0);
        Constants.ScoreTennisballSet.Companion.setVoice_collect(0);
        Constants.ScoreBaseballSet.Companion.setMatch_sort(false);
        server.stop();
    }

    /** Opens the settings page the list's gear opens for the sport (ScoreUtils.gotoMatchSettings). */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * gotoMatchSettings only starts an activity on the application; the shadow hands back that
     * intent, and the page is built from the class it names with the same extras, so the test gets
     * the page the gear would open. setup runs it through create, start and resume, and the idle
     * lets posted work and server replies land before layout.
     */
    private static Activity openSettings(int sport) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ScoreUtils.gotoMatchSettings(sport, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(classOf(intent), intent).setup();
        opened.add(page);
        Activity activity = page.get();
        idle();
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Thirty rounds of a 20 ms sleep and a main-looper drain give at least 600 ms, so work done on
     * other threads can post back and be run before the next check.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(View root) {
        // 720 by 1520 px is the 360 by 760 dp of the test qualifiers at the xhdpi factor of 2;
        // laying out by hand gives every view a real size and place for seen and for taps.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    private static boolean seen(View view) {
        // isShown is false if the view or any parent is hidden, and a zero size means it was never
        // laid out or has collapsed, so either counts as unseen.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static String text(Activity activity, int id) {
        // The text is read only after seen passes, so a hidden or zero-sized label cannot pass on
        // its text alone.
        TextView view = activity.findViewById(id);
        assertTrue(seen(view));
        return view.getText().toString();
    }

    /** The row is shown, a full-width row of at least 48dp, with its label's words in it. */
    private static void assertRow(Activity activity, int id) {
        View row = activity.findViewById(id);
        // ROW is 48 dp at density 2, so a row must be at least 96 px tall and span the full 720
        // px.
        assertTrue(seen(row) && row.getWidth() == 720 && row.getHeight() >= ROW);
        // The label is taken to be the row's first child, so a row whose first child is not a
        // TextView fails with a ClassCastException.
        TextView label = (TextView) ((ViewGroup) row).getChildAt(0);
        assertTrue(seen(label) && label.getText().length() > 0);
    }

    /** Taps the row with a finger and gives the dialog it opened, laid out, after checking it is a new one. */
    private static Dialog tapForDialog(Activity activity, int row) throws InterruptedException {
        // The latest dialog before the tap is kept so one left over from an earlier tap cannot
        // pass as the one this tap opened.
        Dialog before = ShadowDialog.getLatestDialog();
        View root = activity.getWindow().getDecorView();
        // Laying out before the tap puts the row where the touch is aimed.
        layOut(root);
        Finger.tap(root, activity.findViewById(row));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog != before && dialog.isShowing());
        // The dialog has its own window, which the activity's layout does not size, so it is laid
        // out separately.
        layOut(dialog.getWindow().getDecorView());
        return dialog;
    }

    /** Checks the dialog's choice has words and a size and taps it; the dialog closes. */
    private static void choose(Activity activity, Dialog dialog, int choice, String words) throws InterruptedException {
        TextView option = dialog.findViewById(choice);
        assertTrue(seen(option) && option.getHeight() >= ROW);
        assertEquals(words, option.getText().toString());
        Finger.tap(dialog.getWindow().getDecorView(), option);
        idle();
        // A choice must close its dialog; the activity is laid out again so the row's new text has
        // its size.
        assertFalse(dialog.isShowing());
        layOut(activity.getWindow().getDecorView());
    }

    @Test
    public void basketballRowsOpenTheirDialogsAndShowTheChoice() throws Exception {
        // The odds-company row fills from this reply; its first entry is Bet365 with id 31.
        server.answer("/qiutx-score/v9/queryOddsBook", "[{\"id\":31,\"name\":\"Bet365\"},{\"id\":3,\"name\":\"皇冠\"}]");
        Activity activity = openSettings(2);
        for (int row : new int[]{R.id.ll_match_remain_basketball, R.id.ll_match_push, R.id.tipsInApp, R.id.tipsOutApp,
                R.id.ll_Language_switch, R.id.ll_odd_type, R.id.linear_odds_company}) {
            assertRow(activity, row);
        }
        assertEquals("中文简体", text(activity, R.id.tv_language));
        assertEquals("让分指数", text(activity, R.id.tv_odd_type));
        assertEquals("全部比赛", text(activity, R.id.tv_match_remain));
        TextView company = activity.findViewById(R.id.tv_dds_company);
        // The company name arrives after a server round trip, so up to 100 idle rounds are allowed
        // until the text view is no longer empty.
        for (int i = 0; i < 100 && company.getText().length() == 0; i++) idle();
        layOut(activity.getWindow().getDecorView());
        assertEquals("Bet365", text(activity, R.id.tv_dds_company));

        choose(activity, tapForDialog(activity, R.id.ll_Language_switch), R.id.tv_traditional, "中文繁体");
        assertEquals("中文繁体", text(activity, R.id.tv_language));
        choose(activity, tapForDialog(activity, R.id.ll_odd_type), R.id.tv_zf, "总分指数");
        assertEquals("总分指数", text(activity, R.id.tv_odd_type));
        choose(activity, tapForDialog(activity, R.id.linear_odds_company), R.id.tv_company_name, "Bet365");
        // Choosing the company saves its id, 31 from the stub reply, under f_odd_company_id.
        assertEquals(31, SpUtil.getInt("f_odd_company_id", 0));
        choose(activity, tapForDialog(activity, R.id.ll_match_remain_basketball), R.id.tv_close_basketball, "关闭");
        assertEquals("关闭", text(activity, R.id.tv_match_remain));
        // With the remind setting on 关闭, the push row is hidden.
        assertFalse(activity.findViewById(R.id.ll_match_push).isShown());
    }

    @Test
    public void eachSportsPushDialogCountsItsSwitchesAndTheTipsRowsOpenTheTips() throws Exception {
        String[] titles = {"关注篮球比赛推送", "关注棒球比赛推送", "关注网球比赛推送"};
        int[] sports = {2, 3, 5};
        // Each sport starts at 3/3 even after an earlier sport's switch was turned off, which
        // shows the push counts are kept per sport.
        for (int i = 0; i < sports.length; i++) {
            Activity activity = openSettings(sports[i]);
            assertEquals("3/3", text(activity, R.id.tv_event_push_count));
            Dialog push = tapForDialog(activity, R.id.ll_match_push);
            assertEquals(titles[i], ((TextView) push.findViewById(R.id.tv_att_push)).getText().toString());
            CheckableTextViewCheckbox finish = push.findViewById(R.id.checktv_finishMatchSwitch);
            TextView title = finish.findViewById(R.id.tvTitle);
            assertTrue(seen(finish) && finish.getHeight() >= ROW && seen(finish.findViewById(R.id.ivImg)) && "比赛结束".equals(title.getText().toString()));
            // The count in the dialog drops to 2/3 at once, without an idle, and the row shows the
            // same after the dialog closes.
            Finger.tap(push.getWindow().getDecorView(), finish);
            assertEquals("2/3", ((TextView) push.findViewById(R.id.tv_push_count)).getText().toString());
            push.dismiss();
            idle();
            layOut(activity.getWindow().getDecorView());
            assertEquals("2/3", text(activity, R.id.tv_event_push_count));

            // Both tips rows start the same tips page and differ only by the type extra: 2 for the
            // out-of-app row, 1 for the in-app row.
            Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.tipsOutApp));
            Intent tips = shadowOf(activity).getNextStartedActivity();
            assertEquals(ScoreFootballTipsActivity.class.getName(), tips.getComponent().getClassName());
            assertEquals(2, tips.getIntExtra("type", 0));
            Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.tipsInApp));
            assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        }
    }

    @Test
    public void tennisAndBaseballLanguageAndRemindRowsShowTheChoice() throws Exception {
        // The three arrays are read by the same index, pairing sport 5 with the tennis rows and
        // sport 3 with the baseball rows.
        int[] sports = {5, 3};
        int[] remindRows = {R.id.ll_match_remain_tennis, R.id.ll_match_remain_baseball};
        int[] remindTexts = {R.id.tv_match_remain_tennis, R.id.tv_match_remain_baseball};
        for (int i = 0; i < sports.length; i++) {
            Activity activity = openSettings(sports[i]);
            for (int row : new int[]{remindRows[i], R.id.ll_match_push, R.id.tipsInApp, R.id.tipsOutApp, R.id.ll_Language_switch}) {
                assertRow(activity, row);
            }
            assertEquals("全部比赛", text(activity, remindTexts[i]));
            choose(activity, tapForDialog(activity, R.id.ll_Language_switch), R.id.tv_english, "English");
            assertEquals("English", text(activity, R.id.tv_language));
            // Both sports' remind dialogs use the choice id tv_attention_basketball.
            choose(activity, tapForDialog(activity, remindRows[i]), R.id.tv_attention_basketball, "仅收藏");
            assertEquals("仅收藏", text(activity, remindTexts[i]));
        }
    }

    @Test
    public void theBaseballSortSwitchIsSavedAndStaysOnWhenTheSettingsReopen() throws Exception {
        Activity activity = openSettings(3);
        CompoundButton sort = activity.findViewById(R.id.tv_match_sort);
        assertFalse(sort.isChecked());
        // One tap both checks the switch and writes the value to the shared settings, which
        // tearDown sets back to false.
        Finger.tap(activity.getWindow().getDecorView(), sort);
        idle();
        assertTrue(sort.isChecked() && Constants.ScoreBaseballSet.Companion.getMatch_sort());
        // A second page for sport 3 reads the saved value when it is built, so its switch starts
        // checked.
        CompoundButton reopened = openSettings(3).findViewById(R.id.tv_match_sort);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void theGoalVoiceChoicesShowOnTheirGroundAndTheCurrentOneStandsApart() throws Exception {
        Dialog dialog = tapForDialog(openSettings(1), R.id.ll_goal_voice_container);
        TextView current = dialog.findViewById(R.id.tv_voice_default);
        // The colour behind the choices is read from the parent's background, which must be a
        // ColorDrawable or the cast fails.
        int ground = ((ColorDrawable) ((View) current.getParent()).getBackground()).getColor();
        for (int id : new int[]{R.id.tv_voice_silence, R.id.tv_voice_default, R.id.tv_voice_whistle, R.id.tv_voice_tum,
                R.id.tv_voice_broadcast, R.id.tv_voice_horn, R.id.tv_voice_win}) {
            TextView choice = dialog.findViewById(id);
            assertTrue(seen(choice) && choice.getText().length() > 0);
            // Each choice's text colour must differ from the ground so it can be read, and only
            // the current choice, tv_voice_default, may have that choice's colour.
            assertNotEquals(ground, choice.getCurrentTextColor());
            assertEquals(choice == current, choice.getCurrentTextColor() == current.getCurrentTextColor());
        }
    }

    @Test
    public void aTappedGoalSoundIsMarkedAndSaved() throws Exception {
        // ShadowMediaPlayer throws on a data source it has no media info for, so every source gets
        // an empty MediaInfo and the page can play a sample.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The type extra is also the key the choice is saved under, read back from SpUtil below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreFootballSetVoiceActivity.class).putExtra("type", "f_hostTeamVoice");
        ActivityController<ScoreFootballSetVoiceActivity> page = Robolectric.buildActivity(ScoreFootballSetVoiceActivity.class, intent).setup();
        opened.add(page);
        Activity activity = page.get();
        layOut(activity.getWindow().getDecorView());
        assertEquals("主队进球声音", text(activity, R.id.titlebar_title));
        assertTrue(seen(activity.findViewById(R.id.titlebar_back)) && seen(activity.findViewById(R.id.voice1)));
        for (int row : new int[]{R.id.voice1Layout, R.id.voice2Layout, R.id.voice3Layout, R.id.voice4Layout, R.id.voice5Layout, R.id.voice6Layout}) {
            assertRow(activity, row);
        }
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.voice3Layout));
        layOut(activity.getWindow().getDecorView());
        assertTrue(seen(activity.findViewById(R.id.voice3)) && !activity.findViewById(R.id.voice1).isShown());
        // Tapping the third row saves 2, so the rows map to values counted from 0.
        assertEquals(2, SpUtil.getInt("f_hostTeamVoice", 0));
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.titlebar_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTrackingSettingsListTheKindsAndTheGuideOpensAndCloses() throws Exception {
        // Sport 10 makes the gear open the tracking settings page instead of a sport page.
        Activity activity = openSettings(10);
        assertTrue(activity instanceof TrackingSettingActivity);
        View content = activity.findViewById(R.id.ll_content);
        assertFalse(content.isShown());
        View firstKind = ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        // The first kind's row must show its ck_3 box and a non-empty title.
        assertTrue(seen(firstKind) && seen(firstKind.findViewById(R.id.ck_3)) && ((TextView) firstKind.findViewById(R.id.tv_title)).getText().length() > 0);

        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.iv_guide));
        layOut(activity.getWindow().getDecorView());
        // Once the guide icon is tapped, the guide covers most of the 1520 px height.
        assertTrue(seen(content) && content.getHeight() > 1000);
        Finger.tap(activity.getWindow().getDecorView(), content);
        assertFalse(content.isShown());
        // the bar has its back icon, which closes the page
        assertTrue(seen(activity.findViewById(R.id.titlebar_back)));
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.titlebar_back));
        assertTrue(activity.isFinishing());
    }
}
