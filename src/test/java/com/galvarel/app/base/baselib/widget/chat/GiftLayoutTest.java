/*
 * Builds a gift panel inside a bare Robolectric activity, gives it two gifts, lays it out at
 * 1080x1920, then selects the second gift's cell and presses send. The test checks that the send
 * listener receives exactly that gift. The cells sit in a RecyclerView page inside the banner's
 * view pager, so view holders exist only after the looper has run and a measure and layout have
 * been forced.
 */
package com.galvarel.app.base.baselib.widget.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.syvovan.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Gifts in a chat room. The gift panel lists the gifts and sends the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class GiftLayoutTest {

    /**
     * Sets only id, name and a fixed price; every other field keeps its default.
     */
    private static Gift gift(String id, String name) {
        Gift g = new Gift();
        g.setId(id);
        g.setName(name);
        g.setPrice("10");
        return g;
    }

    @Test
    public void aTappedGiftIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftLayout layout = new GiftLayout(activity);
        activity.setContentView(layout, new ViewGroup.LayoutParams(1080, 1920));
        List<Gift> sent = new ArrayList<>();
        // The listener only appends, so the size of sent counts send callbacks: one press of send
        // must give exactly one entry.
        layout.setGiftSendClickListener(sent::add);
        List<Gift> gifts = new ArrayList<>();
        gifts.add(gift("1", "Rose"));
        gifts.add(gift("2", "Cup"));
        layout.setGiftsData(gifts);
        // Lets posted main-thread work, such as the banner setting up its pages, run for 500 ms of
        // looper time before the layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Exact specs give the pager a real size; with no size the page binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        BannerView<?> banner = layout.findViewById(R.id.bannerView);
        // The cast assumes the view pager's first child is the RecyclerView that holds the page of
        // cells.
        RecyclerView page = (RecyclerView) banner.getViewPager().getChildAt(0);
        View cup = page.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cup", ((TextView) cup.findViewById(R.id.tv_name)).getText().toString());
        // A click on the cell's container selects the gift; sending is a separate click on
        // tv_send.
        cup.findViewById(R.id.git_contanner).performClick();
        layout.findViewById(R.id.tv_send).performClick();

        assertEquals(1, sent.size());
        // Id "2" shows that the selected gift was sent, not the first in the list.
        assertEquals("2", sent.get(0).getId());
    }
}
