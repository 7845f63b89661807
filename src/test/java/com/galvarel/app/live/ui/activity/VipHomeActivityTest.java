/*
 * Opens the nobility page against a ReplyServer that answers the info and open endpoints, then
 * walks the purchase flow. The test waits for the rank's button, taps it, confirms in the dialog,
 * checks that the order request reached the server, and expects a second dialog. Each screen is
 * laid out at 720×1520 px and saved with Shot. The server is stopped in finally, even when an
 * assertion fails.
 */
package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.live.data.entity.VipHomeParam;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The nobility page shows a back entry over the served ranks; 立即开通 asks to confirm the price in a dialog whose
 * 确定 sends the order for the room, and the success dialog follows; the back entry closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class VipHomeActivityTest {

    /**
     * Measures and lays out at exactly 720×1520 px, the configured 360×760 dp at xhdpi. It is run
     * again after each settle so views built from replies have sizes before they are checked.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * A view passes only if it is shown, meaning it and all its ancestors are visible, and has a
     * positive width and height.
     */
    private static void sized(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    @Test
    public void aRankIsOpenedThroughTheConfirmDialogAndBackClosesThePage() throws Exception {
        ReplyServer server = new ReplyServer();
        // One rank is served, id n1, with first price 88; the price label checked below must
        // contain 88.
        server.answer("/live-product/anonymous/v1/nobility/info", "{\"balance\":\"100000\",\"topUpBalance\":\"100000\","
                + "\"list\":[{\"id\":\"n1\",\"name\":\"骑士\",\"sorted\":\"1\",\"firstPrice\":\"88\",\"renewalPrice\":\"66\"}]}");
        // The open endpoint answers with a bare JSON string.
        server.answer("/live-product/v1/nobility/open", "\"ok\"");
        try {
            VipHomeParam param = new VipHomeParam();
            param.setAnchorId("101");
            param.setChatId("room101");
            param.setAnchorName("Anna Live");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipHomeActivity.class).putExtra("param", param);
            VipHomeActivity page = Robolectric.buildActivity(VipHomeActivity.class, intent).setup().get();
            View root = page.getWindow().getDecorView();
            // the rank's page, which holds the button, is built once the info reply has come
            TextView submit = null;
            // Up to 60 rounds of settle, lay out and look up. The loop stops as soon as the button
            // exists and is shown; otherwise the checks after it run on whatever was last found.
            for (int i = 0; i < 60 && (submit == null || !submit.isShown()); i++) {
                Loopback.settle();
                layOut(root);
                submit = page.findViewById(R.id.tvSubmit);
            }
            layOut(root);
            Shot.save(root, "live_vip_home");
            sized(page.findViewById(R.id.rlBack));
            sized(submit);
            assertEquals("立即开通", submit.getText().toString());
            assertTrue(((TextView) page.findViewById(R.id.tvOpenPrice)).getText().toString().contains("88"));

            Finger.tap(root, submit);
            // The most recently shown dialog is the confirmation opened by the tap.
            Dialog confirm = ShadowDialog.getLatestDialog();
            View card = confirm.getWindow().getDecorView();
            layOut(card);
            Shot.save(card, "live_vip_confirm");
            TextView sure = confirm.findViewById(R.id.tvSure);
            sized(sure);
            assertEquals("确定", sure.getText().toString());
            Finger.tap(card, sure);
            // take returns what the server received on that path. The request must name rank n1
            // and the chat id room101. String.valueOf makes a missing request print as "null" in
            // the failure message.
            String open = server.take("/live-product/v1/nobility/open");
            assertTrue(String.valueOf(open), open != null && open.contains("n1") && open.contains("room101"));
            // Lets the open reply arrive and be handled before the success dialog is looked for.
            Loopback.settle();
            Dialog success = ShadowDialog.getLatestDialog();
            // The latest dialog must be a new one, not the confirmation, and must be showing.
            assertTrue(success != confirm && success.isShowing());
            layOut(success.getWindow().getDecorView());
            Shot.save(success.getWindow().getDecorView(), "live_vip_success");
            success.dismiss();

            Finger.tap(root, page.findViewById(R.id.rlBack));
            assertTrue(page.isFinishing());
        } finally {
            server.stop();
        }
    }
}
