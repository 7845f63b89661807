/*
 * Drives the info share dialog against a LoopbackServer that answers its short-link request. Each
 * test builds the dialog through open, which checks the request the dialog sends while it is being
 * constructed, waits for the answer and then shows the dialog. tap then clicks one share item by
 * its adapter position. The first test checks that copy and system share both carry the served
 * short link. The second checks that an empty short link holds a share item back with a retry
 * toast, keeps the dialog open and sends a new request.
 */
package com.galvarel.app.base.common.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/** The share sheet swaps in the short link, copies it and hands it to the system share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class InfoShareDialog2Test {

    /**
     * A new server is created for each test and stopped in tearDown.
     */
    private LoopbackServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // Sets the domain supplier that RxHttp requests resolve against, before any dialog is
        // built.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        // ToastUtils needs the application before any toast can be shown, including the one the
        // second test reads back through ShadowToast.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The answer is registered before the dialog is constructed, because the constructor itself
     * sends the short-link request that take checks below.
     */
    private InfoShareDialog2 open(String shortUrlAnswer) throws Exception {
        server.answer("/qiutx-news/shorturl/news/12", shortUrlAnswer);
        ShareSdkParamBean bean = new ShareSdkParamBean("Derby", "http://127.0.0.1/long/12", "", "", "", "12", "news");
        InfoShareDialog2 dialog = new InfoShareDialog2(activity, bean);
        // take returns the request the dialog sent; its uri carries the news type and id 12 from
        // the bean.
        assertEquals("/qiutx-news/shorturl/news/12", server.take().uri);
        // Waits up to 50 rounds of 20 ms, about one second, for the bean's url to lose its /long/
        // path once the served short link is written into it. When the answer holds no http link,
        // as with an empty shortUrl, no swap will come, so the loop does not run.
        for (int i = 0; i < 50 && bean.getUrl().contains("/long/") && shortUrlAnswer.contains("http"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog is shown only after the swap, and the main looper is idled so its views and
        // list are set up.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Items are WeChat, Moments, Weibo, face-to-face, copy, system share. */
    private void tap(InfoShareDialog2 dialog, int position) {
        RecyclerView rv = dialog.findViewById(R.id.rv_share_item_info);
        // The list is forced through a measure and a 1000 by 1000 layout so the holder for the
        // position exists before it is looked up.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Clicks the item's root view, then idles so any work the click posts runs before the
        // caller asserts.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_share_root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyAndSystemShareUseTheShortLink() throws Exception {
        // Position 4 is copy, following the item order given in tap's comment.
        InfoShareDialog2 dialog = open("{\"shortUrl\":\"http://127.0.0.1/s/ab\"}");
        tap(dialog, 4);

        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/s/ab", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        // A second dialog on the same server; open takes its short-link request again.
        dialog = open("{\"shortUrl\":\"http://127.0.0.1/s/cd\"}");
        tap(dialog, 5);
        // Tapping system share sends one more short-link request, which is taken here.
        assertEquals("/qiutx-news/shorturl/news/12", server.take().uri);
        Intent chooser = null;
        // The chooser is started asynchronously, so the activity's started intents are polled up
        // to 50 times at 20 ms intervals.
        for (int i = 0; i < 50 && (chooser = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The send intent is wrapped in a chooser; its subject is the bean's title and its text is
        // the short link, not the long url.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Derby", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://127.0.0.1/s/cd", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAShortLinkWeChatStaysHeldBackAndFetchesAgain() throws Exception {
        // An empty shortUrl leaves the bean's long url in place, and open skips its wait.
        InfoShareDialog2 dialog = open("{\"shortUrl\":\"\"}");
        tap(dialog, 0);

        // Position 0 is held back: a retry toast appears, the dialog stays up, and a new
        // short-link request goes out.
        assertEquals(BaseCommonConstant.Net_Had_Exception_Please_Try_Again, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("/qiutx-news/shorturl/news/12", server.take().uri);
    }
}
