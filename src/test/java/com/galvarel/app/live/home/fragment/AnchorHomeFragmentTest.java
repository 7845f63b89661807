package com.galvarel.app.live.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Live tab's ad list: the served ads show as 60dp rows on the 全部 tab and a tap on one opens its web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class AnchorHomeFragmentTest {

    @Test
    public void theServedAdsShowAsRowsAndATapOpensOne() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[]");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"link\":\"http://127.0.0.1/a1\","
                + "\"relateType\":\"5\",\"redirectType\":\"1\"},{\"img\":\"\"},{\"img\":\"\"}]");
        try {
            ARouter.init(RuntimeEnvironment.getApplication());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AnchorHomeFragment()).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView ads = root.findViewById(R.id.rv_advertising);
            for (int i = 0; i < 20 && ads.getChildCount() < 3; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 360, 760);
            }
            assertEquals(3, ads.getChildCount());
            View first = ads.getChildAt(0);
            assertTrue(ads.isShown() && first.getHeight() == 60);
            int[] at = new int[2];
            first.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 40, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 40, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
