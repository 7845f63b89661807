package capture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.rxhttp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import capture.rpc.WeakNetworkManager;

/** Job 83: the capture tool's weak-network page shows and edits the simulated network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class SettingInfoActivityTest {

    @After
    public void tearDown() {
        WeakNetworkManager.get().setActive(false);
        WeakNetworkManager.get().setType(WeakNetworkManager.TYPE_OFF_NETWORK);
        WeakNetworkManager.get().setParameter(2000, 1, 1);
    }

    @Test
    public void anActiveSimulationOpensOnItsModeAndEditsItsLimits() {
        WeakNetworkManager.get().setActive(true);
        WeakNetworkManager.get().setType(WeakNetworkManager.TYPE_TIMEOUT);
        WeakNetworkManager.get().setParameter(3000, 4, 5);
        SettingInfoActivity activity = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();

        assertTrue(((RadioButton) activity.findViewById(R.id.timeout)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_timeout_option).getVisibility());
        EditText timeout = activity.findViewById(R.id.value_timeout);
        assertEquals("3000", timeout.getHint().toString());

        ((RadioButton) activity.findViewById(R.id.speed_limit)).setChecked(true);
        assertEquals(WeakNetworkManager.TYPE_SPEED_LIMIT, WeakNetworkManager.get().getType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_speed_limit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_timeout_option).getVisibility());

        ((EditText) activity.findViewById(R.id.request_speed)).setText("64");
        ((EditText) activity.findViewById(R.id.response_speed)).setText("12x");
        assertEquals(64, WeakNetworkManager.get().getRequestSpeed());
        assertEquals(0, WeakNetworkManager.get().getResponseSpeed());
        assertEquals(0, WeakNetworkManager.get().getTimeOutMillis());

        ((RadioButton) activity.findViewById(R.id.off_network)).setChecked(true);
        assertEquals(WeakNetworkManager.TYPE_OFF_NETWORK, WeakNetworkManager.get().getType());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_speed_limit).getVisibility());
    }

    @Test
    public void anInactiveSimulationHidesTheOptions() {
        WeakNetworkManager.get().setType(WeakNetworkManager.TYPE_SPEED_LIMIT);
        SettingInfoActivity activity = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.weak_network_layout).getVisibility());
        assertEquals(WeakNetworkManager.TYPE_SPEED_LIMIT, WeakNetworkManager.get().getType());
    }
}
