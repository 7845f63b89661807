/*
 * Opens a topic's share dialog through ShareSdkUtils.showTopicDetailShare with a listener that
 * records the item codes it receives. The test then checks that the first list item is labelled
 * Report, and that clicking it passes 7 to the listener and closes the dialog.
 */
package com.galvarel.app.base.common.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A topic's share sheet hands a tapped item to the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class TopicDetailShareDialogTest {

    @Test
    public void tappingReportHandsItToTheHost() {
        ToastUtils.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Collects the values handed to the listener in the order they arrive.
        List<Integer> tapped = new ArrayList<>();
        ShareSdkParamBean bean = new ShareSdkParamBean("Derby", "http://127.0.0.1/t/3", "", "", "");
        ShareSdkUtils.showTopicDetailShare(activity, bean, tapped::add);
        shadowOf(Looper.getMainLooper()).idle();
        // showTopicDetailShare does not return the dialog, so it is taken as the latest dialog
        // Robolectric recorded.
        TopicDetailShareDialog dialog = (TopicDetailShareDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();

        RecyclerView rv = dialog.findViewById(R.id.rv_share_item_info);
        // The list is measured and laid out so the holder for position 0 exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        TextView label = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_info_share_type);
        assertEquals(BaseCommonConstant.Report, label.getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one tap reached the listener, carrying code 7 for the Report item.
        assertEquals(List.of(7), tapped);
        assertFalse(dialog.isShowing());
    }
}
