/*
 * Lists the user's reservations from a ReplyServer-backed appointment page. A logged-in user is
 * set through LoginManager before the fragment is added and logged out in finally. The first test
 * records text drawn onto a Canvas, because the date headers are drawn over the list rather than
 * being child views; it then checks the reserved label's text and contrast. The second test lays
 * out until the anchors entry shows, taps it, lays out the dialog, checks its first row's
 * geometry, then taps the enter label and reads the params of the started activity.
 */
package com.galvarel.app.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My reservations: the served matches are listed under a header that shows their date, a reserved one's 已预约 reading on its fill; a match's anchors open a choice
 * whose rows show avatar, name over notice and 去看看 in a line, and a tap opens that anchor's room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MyReservationRcvFragmentTest {

    @Test
    public void theReservedMatchesShowUnderTheirDateHeader() throws Exception {
        // This path, unlike the anonymous ones served elsewhere, is requested with a user whose id
        // and token are set before the fragment loads.
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        ReplyServer server = new ReplyServer();
        // One match is served, flagged as reserved, so its row must show the reserved label.
        server.answer("/live-product/v1/appointment/page",
                "{\"list\":[{\"matchId\":\"1\",\"matchTime\":\"1797595200000\",\"userIsAppointment\":true}],\"totalPage\":1,\"totalCount\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            MyReservationRcvFragment fragment = MyReservationRcvFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            // The headers are drawn over the list (not child views): the canvas records the texts drawn.
            StringBuilder drawn = new StringBuilder();
            // Backed by a 720×1520 bitmap. Each of the five overridden drawText and drawTextRun
            // overloads appends its slice of text to drawn instead of drawing it.
            Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                    drawn.append(text, index, count);
                }

                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.append(text);
                }

                @Override
                public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                    drawn.append(text, start, end);
                }

                @Override
                public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount,
                                        float x, float y, boolean isRtl, Paint paint) {
                    drawn.append(text, index, count);
                }

                @Override
                public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                                        float x, float y, boolean isRtl, Paint paint) {
                    drawn.append(text, start, end);
                }
            };
            // Each round draws the list onto the recording canvas. RecyclerView.draw runs its item
            // decorations' onDraw and onDrawOver, which is where the headers appear. The loop
            // stops once the expected header text has been recorded.
            for (int i = 0; i < 20 && drawn.indexOf("2026-12-18") < 0; i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                list.draw(canvas);
            }
            // The failure message prints everything that was recorded, so a wrongly formatted
            // header can be seen.
            assertTrue(drawn.toString(), drawn.indexOf("2026-12-18") >= 0);
            // its 已预约 reads on the reserved fill
            android.widget.TextView reserved = list.getChildAt(0).findViewById(R.id.tvReservation);
            // The background must be a GradientDrawable, or the cast throws. Its fill colour state
            // list gives the default colour used as the backdrop.
            int fill = ((android.graphics.drawable.GradientDrawable) reserved.getBackground()).getColor().getDefaultColor();
            assertEquals("已预约", reserved.getText().toString());
            // The contrast ratio must be at least 4.5 to 1. ColorUtils.calculateContrast throws if
            // the background is not opaque, so the fill must be opaque as well.
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(reserved.getCurrentTextColor(), fill) >= 4.5);
        } finally {
            // Logging out in finally keeps the user set above from carrying into later tests.
            LoginManager.logout();
            server.stop();
        }
    }

    /**
     * These method-level annotations apply to this test only: native graphics and an xhdpi screen,
     * so 720×1520 px matches 360×760 dp.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aMatchsAnchorsOpenAChoiceWhoseRowsShowAvatarNameNoticeAndEnterInALine() throws Exception {
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        ReplyServer server = new ReplyServer();
        // One match with one anchor is served, so the chooser has a single row.
        server.answer("/live-product/v1/appointment/page", "{\"list\":[{\"matchId\":\"1\",\"status\":\"1\",\"matchTime\":\"1797595200000\","
                + "\"anchors\":[{\"anchorId\":\"102\",\"nickname\":\"Bob Cast\",\"systemDesc\":\"Derby every Sunday\",\"roomStatus\":\"1\"}]}],\"totalPage\":1,\"totalCount\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            MyReservationRcvFragment fragment = MyReservationRcvFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View root = activity.getWindow().getDecorView(), anchors = null;
            // Loops until the anchors entry exists and is shown, or for 20 rounds.
            for (int i = 0; i < 20 && (anchors == null || !anchors.isShown()); i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                anchors = root.findViewById(R.id.layoutAnchors);
            }
            com.galvarel.app.base.common.Finger.tap(root, anchors);
            View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // AT_MOST lets the dialog take its content height up to 1520 px, and it is then laid
            // out at exactly that measured height.
            dialog.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, 720, dialog.getMeasuredHeight());
            com.galvarel.app.live.Shot.save(dialog, "live_anchor_select");
            View row = ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getChildAt(0);
            android.widget.TextView name = row.findViewById(R.id.tv_name), desc = row.findViewById(R.id.tv_desc), enter = row.findViewById(R.id.tv_enter);
            assertEquals("Bob Cast", name.getText().toString());
            assertEquals("去看看", enter.getText().toString());
            int[] a = new int[2], n = new int[2], d = new int[2], e = new int[2];
            row.findViewById(R.id.iv_anchor).getLocationInWindow(a);
            name.getLocationInWindow(n);
            desc.getLocationInWindow(d);
            enter.getLocationInWindow(e);
            // The name and notice share a left edge, and the notice starts at or below the name's
            // bottom. The enter label lies right of the name, ends by x 720, and its top is no
            // more than 10 px above the avatar's top and above the notice's bottom.
            assertTrue(a[0] + row.findViewById(R.id.iv_anchor).getWidth() <= n[0] && n[0] == d[0] && n[1] + name.getHeight() <= d[1]
                    && n[0] + name.getWidth() <= e[0] && e[1] > a[1] - 10 && e[1] < d[1] + desc.getHeight() && e[0] + enter.getWidth() <= 720);
            com.galvarel.app.base.common.Finger.tap(dialog, enter);
            android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            // The started intent's "params" extra must be a LiveParams, or the cast throws. Its
            // anchor id is the tapped row's anchor.
            assertEquals("102", ((com.galvarel.app.base.launcher.entity.LiveParams) next.getSerializableExtra("params")).getAnchorId());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }
}
