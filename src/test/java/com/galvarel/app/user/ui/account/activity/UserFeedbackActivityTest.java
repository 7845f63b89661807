/*
 * Exercises the feedback screen in both modes set by the "type" extra. Value 2 shows the report
 * form held by a ReportFragment, and IS_PROBLEM shows the FAQ list. Form tests answer the catalog
 * request, find the fragment among the activity's fragments, and wait in idleUntil for the type
 * chips to appear. A send goes to the save path, or to upload first when a photo is attached. One
 * test draws the window into a bitmap and compares a chip's pixels before and after a tap. Each
 * test signs in uid 21 and stops the server afterwards.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.dialog.LoadingDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.widget.ReportFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import rxhttp.RxHttp;

/** Feedback needs a problem type and text; a sent report clears the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class UserFeedbackActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ToastUtils.init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(21L);
        me.setToken("tk21");
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    /**
     * Polls for up to about 2 s (100 rounds of 20 ms) and stops once done returns true.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReportGoesOutWithItsTypeAndTrimmedTextThenTheFormIsCleared() throws Exception {
        // Two problem types are offered, with ids 31 and 32.
        server.answer("/qiutx-support/feedback/catalog/v1/list",
                "{\"records\":[{\"id\":31,\"catalogName\":\"Playback\"},{\"id\":32,\"catalogName\":\"Account\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("type", 2);
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        assertEquals("/qiutx-support/feedback/catalog/v1/list", server.take().uri);
        ReportFragment report = null;
        // The last ReportFragment found is kept. If none is found, report stays null and
        // requireView throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) report = (ReportFragment) f;
        }
        View root = report.requireView();
        RecyclerView types = root.findViewById(R.id.rvReportType);
        // Waits until the adapter is attached and holds both catalog records.
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        EditText content = root.findViewById(R.id.etReportContent);
        View send = root.findViewById(R.id.btSendReport);
        // The field fills its box under the types, with the hint over it until text is typed.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1520);
        // The hint is the first child of the layout_hint container, which covers the empty field.
        TextView hint = (TextView) ((ViewGroup) root.findViewById(R.id.layout_hint)).getChildAt(0);
        assertTrue(content.isShown() && content.getWidth() > 600 && content.getHeight() > 100 && hint.isShown() && hint.getText().length() > 0);

        // The surrounding spaces let the saved body show trimming, and any text hides the hint.
        content.setText("  Video freezes  ");
        assertFalse(hint.isShown());
        // Without a chosen type, send shows a toast and nothing reaches the server within 100 ms.
        send.performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        assertTrue(server.idle(100));

        // The list is laid out on its own at 1000×1000 so it creates view holders. Without this,
        // findViewHolderForAdapterPosition would return null.
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        types.measure(exactly, exactly);
        types.layout(0, 0, 1000, 1000);
        // Position 1 is the second record, id 32.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(send.isEnabled());
        send.performClick();

        LoopbackServer.Req save = server.take();
        assertEquals("/qiutx-support/feedback/save", save.uri);
        JSONObject body = new JSONObject(save.body);
        // The body carries uid 21, a types array holding only the chosen id 32, and the content
        // with its spaces trimmed.
        assertEquals(21, body.getLong("uid"));
        assertEquals(32, body.getJSONArray("types").getLong(0));
        assertEquals(1, body.getJSONArray("types").length());
        assertEquals("Video freezes", body.getString("content"));
        // Once the save answer is handled, the form empties and send turns off again.
        idleUntil(() -> content.getText().length() == 0);
        assertEquals("", content.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void aReportWithAPhotoKeepsItsSubmittingDialogUntilTheReportIsAnswered() throws Exception {
        server.answer("/qiutx-support/feedback/catalog/v1/list", "{\"records\":[{\"id\":31,\"catalogName\":\"Playback\"}]}");
        server.answer("/qiutx-support/upload", "{\"imgUrl\":\"http://img.test/shot.png\"}");
        // The read permission lets the photo path go ahead. The three-byte file in the cache
        // directory serves as the picked image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("type", 2);
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        assertEquals("/qiutx-support/feedback/catalog/v1/list", server.take().uri);
        ReportFragment report = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) report = (ReportFragment) f;
        }
        View root = report.requireView();
        RecyclerView types = root.findViewById(R.id.rvReportType);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 1);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1520);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) root.findViewById(R.id.etReportContent)).setText("Video freezes");
        RecyclerView photos = root.findViewById(R.id.rvReportPhoto);
        // The first photo cell starts a picker for a result, and the test returns the file's URI
        // with RESULT_OK as if a picker had replied.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        root.findViewById(R.id.btSendReport).performClick();
        // The upload is the first request once send is tapped with a photo attached.
        assertTrue(server.take().uri.startsWith("/qiutx-support/upload"));
        // One task at a time until the photo's answer has sent the report; the report's answer is not taken in.
        for (int i = 0; i < 50 && server.idle(100); i++) {
            // The loop ends when idle(100) reports a request, which is the save going out, or
            // after 50 tasks.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        LoadingDialog loading = null;
        // The loading dialog is a child fragment of the report fragment, not of the activity.
        for (Fragment f : report.getChildFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) loading = (LoadingDialog) f;
        }
        // The dialog is still up in the gap between the upload's answer and the save's answer.
        assertTrue(loading != null && loading.isShowing());
        EditText content = root.findViewById(R.id.etReportContent);
        // The form clearing marks the save's answer as handled, and by then the dialog has closed.
        idleUntil(() -> content.getText().length() == 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void theFaqListsItsQuestionGroups() {
        // The FAQ mode needs no server answer and shows its question groups as soon as it is idle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("type", UserFeedbackActivity.IS_PROBLEM);
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = activity.findViewById(R.id.list_problem);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        // In the 1000 px box the list lays out three rows, and the second row shows the title
        // being checked.
        assertEquals(3, list.getChildCount());
        assertEquals("充值问题", ((TextView) list.getChildAt(1).findViewById(R.id.tv_problem)).getText().toString());
    }

    @Test
    public void theBanAnswerLinksToTheChatRules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("type", UserFeedbackActivity.IS_PROBLEM);
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = activity.findViewById(R.id.list_problem);
        // Expanding group 0 puts its answer at child index 1, right under the group row.
        list.expandGroup(0);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        TextView answer = list.getChildAt(1).findViewById(R.id.tv_problem_replay);
        // The answer's text is a Spanned holding exactly one ClickableSpan. Calling its onClick
        // directly starts DqLiveRuleActivity.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) answer.getText()).getSpans(0, answer.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(answer);
        assertEquals(DqLiveRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = com.galvarel.app.news.Screen.QUALIFIERS)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aTappedProblemTypeChipShowsAsChosen() throws Exception {
        server.answer("/qiutx-support/feedback/catalog/v1/list",
                "{\"records\":[{\"id\":31,\"catalogName\":\"卡顿\"},{\"id\":32,\"catalogName\":\"账号\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class).putExtra("type", 2);
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        RecyclerView types = activity.findViewById(R.id.rvReportType);
        // Each round lays the window out again, because the chips only become children after a
        // layout pass once the data has arrived.
        idleUntil(() -> {
            com.galvarel.app.news.Screen.layOut(decor);
            return types.getChildCount() == 2;
        });
        View chip = types.getChildAt(1).findViewById(R.id.llContent);
        TextView name = types.getChildAt(1).findViewById(R.id.tvReportType);
        // the chip holds the type's name, with a rim of its own background around it
        assertTrue(name.getParent() == chip && com.galvarel.app.news.Screen.seen(chip) && chip.getHeight() > name.getHeight());
        int[] at = new int[2];
        chip.getLocationInWindow(at);
        // The sample point is 3 px in from the chip's left edge at mid height, inside the rim
        // around the name.
        int x = at[0] + 3, y = at[1] + chip.getHeight() / 2;
        int before = pixel(decor, x, y);

        com.galvarel.app.news.Screen.tapAt(decor, at[0] + chip.getWidth() / 2f, y);
        com.galvarel.app.news.Screen.layOut(decor);
        // A screenshot is saved only when the shots system property is set.
        if (System.getProperty("shots") != null) com.galvarel.app.news.Screen.shot(decor, "feedback_type_g");
        int after = pixel(decor, x, y);
        // The tapped chip's rim colour changes, and both hex values appear in the failure message.
        assertTrue(Integer.toHexString(before) + " " + Integer.toHexString(after), before != after);
        chip = types.getChildAt(0).findViewById(R.id.llContent);
        chip.getLocationInWindow(at);
        // The untapped first chip keeps the original colour, so only the chosen chip changed.
        assertEquals(before, pixel(decor, at[0] + 3, at[1] + chip.getHeight() / 2));
    }

    /**
     * Draws the whole root into a new 720×1520 ARGB_8888 bitmap on each call and reads one pixel.
     * x and y must fall inside that size, or getPixel throws.
     */
    private static int pixel(View root, int x, int y) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(720, 1520, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
