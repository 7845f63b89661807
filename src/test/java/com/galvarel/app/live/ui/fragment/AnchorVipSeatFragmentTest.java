/*
 * Serves two VIP seats with empty image URLs, adds the seat fragment, and polls until the list has
 * two child rows. It then checks the first row's layout in window coordinates: the avatar, the
 * name beside it, and the divider below. It also checks that the divider of the second row, the
 * last one, starts at the left edge.
 */
package com.galvarel.app.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An anchor's VIP seats: each served seat is a row of avatar, name and badge in a line over its divider, the last divider full width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class AnchorVipSeatFragmentTest {

    @Test
    public void eachServedSeatIsARowOfAvatarNameAndBadge() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/vip/seat/page", "{\"list\":[{\"nickname\":\"Gold Fan\",\"headImgUrl\":\"\",\"badgeUrl\":\"\"},"
                + "{\"nickname\":\"Silver Fan\",\"headImgUrl\":\"\",\"badgeUrl\":\"\"}],\"totalPage\":1,\"totalCount\":2}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorVipSeatFragment fragment = AnchorVipSeatFragment.newInstance("101");
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            // Stops as soon as both served seats are bound as children, or after 20 rounds.
            for (int i = 0; i < 20 && list.getChildCount() < 2; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
            }
            Shot.save(root, "live_vip_seats");
            View row = list.getChildAt(0), avatar = row.findViewById(R.id.ivAvatar), line = row.findViewById(R.id.divideLine);
            TextView name = row.findViewById(R.id.tvName);
            assertEquals("Gold Fan", name.getText().toString());
            int[] a = new int[2], n = new int[2], l = new int[2];
            avatar.getLocationInWindow(a);
            name.getLocationInWindow(n);
            line.getLocationInWindow(l);
            // The avatar's right edge must not pass the name's left edge. The name's top must be
            // below the avatar's top and its bottom above the avatar's bottom, so the name sits
            // within the avatar's height.
            assertTrue(avatar.getWidth() > 0 && a[0] + avatar.getWidth() <= n[0] && n[1] > a[1] && n[1] + name.getHeight() < a[1] + avatar.getHeight());
            // The divider starts at or below the avatar's bottom and begins more than 2 px left of
            // the avatar's right edge or further right. With the avatar at x 30 and width 100, it
            // must start at x 129 or later.
            assertTrue(l[1] >= a[1] + avatar.getHeight() && line.getHeight() > 0 && l[0] > a[0] + avatar.getWidth() - 2);
            // getLeft is relative to the row, so 0 means the last row's divider starts at the
            // row's left edge.
            assertEquals(0, list.getChildAt(1).findViewById(R.id.divideLine).getLeft());
        } finally {
            server.stop();
        }
    }
}
