/*
 * Opens the app's web activities under Robolectric and lays them out on a fixed 720 by 1520
 * window. It checks where the title bar, back button and web view land, which URL is loaded, and
 * that back or the right-hand word finishes the page. open starts WebActivity from a plain
 * activity and builds the intent it fired; the two-argument open builds any activity from an
 * intent, lets posted work run and measures the decor view. seen, top and left read visibility and
 * window positions from that layout. The last test drives H5WebFragment's file-chooser callback
 * directly.
 */
package com.galvarel.app.base.baselib.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.base.BaseWebFragment;
import com.galvarel.app.base.common.base.H5WebFragment;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.galvarel.app.live.anchor.activity.AnchorApplyWebActivity;
import com.galvarel.app.live.ui.activity.RegisterInfoWebActivity;
import com.galvarel.app.user.ui.account.activity.WalletWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** An in-app web page is one title bar (back, title, right word) over a web view that fills the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class WebActivityTest {

    /**
     * Goes through WebActivity.start so the extras are the ones the app itself writes, then opens
     * the intent that start fired.
     */
    private static WebActivity open(String rightText) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(from, "http://127.0.0.1/h5/rules.html", "规则说明", true, 1, rightText);
        return open(WebActivity.class, shadowOf(from).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setClass points the intent at the activity under test, which the hand-built intents of
        // the third test need since they name no component.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Ten rounds of sleeping 20 ms and idling the main looper let posted and background work
        // finish before layout.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric does no real layout, so the decor is measured and laid out at exactly 720 by
        // 1520 by hand. Without this every width, height and position would be 0.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        return activity;
    }

    /**
     * True only when the view and its ancestors are visible and it has a non-zero size after
     * layout.
     */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Window coordinates, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void thePageFillsTheScreenUnderOneBarAndBackClosesIt() throws Exception {
        WebActivity web = open("关闭");
        View back = web.findViewById(R.id.titlebar_back);
        TextView title = web.findViewById(R.id.titlebar_title);
        TextView close = web.findViewById(R.id.tv_title_bar_sure);
        WebView page = ((WebActivity.PageFragment) web.getSupportFragmentManager().findFragmentById(R.id.flContainer)).getWebView();

        assertEquals("规则说明", title.getText().toString());
        assertEquals("关闭", close.getText().toString());
        // Back, title and right word must all be visible with a size. The web view only needs to
        // be shown, since its size is checked from its measurement below.
        assertTrue(seen(back) && seen(title) && seen(close) && page.isShown());
        View bar = web.findViewById(R.id.titlebar_new);
        // All three controls share the bar's top and sit left to right without overlapping.
        assertTrue(top(back) == top(bar) && top(title) == top(bar) && top(close) == top(bar));
        assertTrue(left(back) + back.getWidth() <= left(title) && left(title) + title.getWidth() <= left(close));
        // The web view begins exactly where the bar ends, with nothing between them.
        assertEquals(top(bar) + bar.getHeight(), top(page));
        // Robolectric's WebView takes no frame (its provider drops setFrame): its measured size is the size it gets
        assertEquals(720, page.getMeasuredWidth());
        assertEquals(1520, top(page) + page.getMeasuredHeight());
        assertEquals("http://127.0.0.1/h5/rules.html", shadowOf(page).getLastLoadedUrl());

        // A tap on the back view closes the page.
        Finger.tap(web.getWindow().getDecorView(), back);
        assertTrue(web.isFinishing());

        // A fresh activity is needed because the first is already finishing. The right-hand word
        // closes the page too.
        WebActivity other = open("关闭");
        Finger.tap(other.getWindow().getDecorView(), other.findViewById(R.id.tv_title_bar_sure));
        assertTrue(other.isFinishing());
    }

    @Test
    public void aWeChatPayLinkWithoutWeChatKeepsThePageOpen() throws Exception {
        WebActivity web = open("关闭");
        WebActivity.PageFragment page = (WebActivity.PageFragment) web.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // no app on the device takes the weixin: link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // With activity checks on, the weixin: link resolves to nothing. shouldOverrideUrlLoading
        // must still return true, so the web view does not load it itself, and the page stays
        // open.
        assertTrue(page.shouldOverrideUrlLoading(page.getWebView(), "weixin://wap/pay?prepayid=wx1"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void theAnchorApplyRegisterAndWalletPagesShowTheirPageUnderABackThatCloses() throws Exception {
        // Each page gets the extras its own activity reads: a URL, title and JS type for the apply
        // page, an anchor id, URL and user id for the register page, and one URL for the wallet
        // page.
        Activity[] pages = {
                open(AnchorApplyWebActivity.class, new Intent().putExtra("KEY_WEB_URL", "http://127.0.0.1/h5/auth")
                        .putExtra("KEY_WEB_TITLE", "认证信息").putExtra("KEY_WEB_JS_TYPE", 204)),
                open(RegisterInfoWebActivity.class, new Intent().putExtra("hotAnchorId", "101")
                        .putExtra("activitiesUrl", "http://127.0.0.1/h5/register?a=1").putExtra("userId", "42")),
                open(WalletWebActivity.class, new Intent().putExtra("wallUrl", "http://127.0.0.1/h5/pay"))};
        // The register page appends chanel=1, the user id and the anchor id with & because its URL
        // already holds a query.
        String[] urls = {"http://127.0.0.1/h5/auth", "http://127.0.0.1/h5/register?a=1&chanel=1&userId=42&anchorId=101", "http://127.0.0.1/h5/pay"};
        for (int i = 0; i < pages.length; i++) {
            Activity page = pages[i];
            View back = page.findViewById(R.id.ivBack);
            View container = page.findViewById(R.id.flContainer);
            WebView web = ((BaseWebFragment) ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager()
                    .findFragmentById(R.id.flContainer)).getWebView();
            // These pages have no shared title bar: the back view sits at the very top and the
            // container starts right below it.
            assertTrue(seen(back) && top(back) == 0 && top(container) == back.getHeight());
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // loading: the spinner over the page, the retry word only comes with an error
            assertTrue(seen(page.findViewById(R.id.iv_place_holder_loading)) && !page.findViewById(R.id.tv_place_holder_retry).isShown());
            assertEquals(720, web.getMeasuredWidth());
            assertEquals(1520, top(web) + web.getMeasuredHeight());
            // Tapping back must finish each of the three pages.
            Finger.tap(page.getWindow().getDecorView(), back);
            assertTrue(page.isFinishing());
        }
        // Only the apply page is given a title, read from KEY_WEB_TITLE.
        assertEquals("认证信息", ((TextView) pages[0].findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The picture picked for an H5 page's file input reaches the page once, as picked. */
    @Test
    public void aFilePickedForAnH5PageReachesThePageOnce() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, since an AppCompatActivity needs an AppCompat theme when
        // it is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity host = controller.setup().get();
        H5WebFragment h5 = H5WebFragment.newInstance("http://127.0.0.1/h5/upload.html");
        // commitNow attaches the fragment at once, so its web view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, h5).commitNow();
        List<Uri[]> given = new ArrayList<>();
        // given::add records each value handed back to the page. Calling the chrome client
        // directly acts as the page's file input.
        shadowOf(h5.getWebView()).getWebChromeClient().onShowFileChooser(h5.getWebView(), given::add, null);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The picked image comes back as the intent's data, as a picker result would.
        h5.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(picked));
        // Exactly one delivery, holding only the picked uri.
        assertEquals(1, given.size());
        assertArrayEquals(new Uri[]{picked}, given.get(0));
    }
}
