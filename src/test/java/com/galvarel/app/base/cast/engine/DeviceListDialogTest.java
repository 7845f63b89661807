/*
 * Shows the cast device dialog over an AppCompatActivity and plays the UPnP side by hand. found()
 * reads the manager's ControlPoint by reflection and hands a Device to each of its
 * DeviceChangeListeners, as if that device had answered the search. setUp clears DlnaManager's
 * static instance before showing the dialog, so each test starts from a fresh manager. The tests
 * then advance the main looper by set amounts to pass the dialog's delays, and check the status
 * text, the rows and each CastDevice's connect status: 1 right after a click, 0 after a failed
 * cast, 2 as set through notifyConnectedStata.
 */
package com.galvarel.app.base.cast.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.cast.util.CastDevice;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.List;

/**
 * The cast dialog searches, lists the renderers found (one row each) and reports a failed cast; once dismissed, the
 * cast manager no longer holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class DeviceListDialogTest {

    /**
     * Both are rebuilt in setUp for every test, and the dialog is already showing when a test body
     * starts.
     */
    private AppCompatActivity activity;
    private DeviceListDialog dialog;

    @Before
    public void setUp() {
        // Clears the singleton so that listeners, devices and connection state from an earlier
        // test cannot carry over.
        ReflectionHelpers.setStaticField(DlnaManager.class, "instance", null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The URL and the tag "room-1" are what a cast would use; the failed-cast test checks that
        // the manager no longer holds this tag.
        dialog = new DeviceListDialog().setVideoUrl("http://127.0.0.1/live/1.m3u8", "room-1");
        dialog.showDialog(activity.getSupportFragmentManager());
        // Runs the pending fragment transaction so that getView() is non-null when a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sleeps 100 ms of real time so work on other threads can post back to the main thread, then
     * advances the looper clock by millis, running every message due in that span.
     */
    private void idleFor(long millis) throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The UPnP control point reports a device, as the SDK does when a device answers the search. */
    private static void found(Device device) {
        // Private fields are read by name, so renaming controlPoint or deviceChangeListeners
        // breaks this helper at run time, not at compile time.
        ControlPoint cp = ReflectionHelpers.getField(DlnaManager.getInstance(), "controlPoint");
        List<DeviceChangeListener> listeners = ReflectionHelpers.getField(cp, "deviceChangeListeners");
        for (DeviceChangeListener l : listeners) l.deviceAdded(device);
    }

    /**
     * A MediaRenderer with an AVTransport service, the kind of device the dialog is expected to
     * list.
     */
    private static Device renderer(String udn) {
        Device d = new Device(udn, "TV " + udn, "urn:schemas-upnp-org:device:MediaRenderer:1");
        d.addService(new Service("urn:schemas-upnp-org:service:AVTransport:1"));
        return d;
    }

    @Test
    public void withNoDeviceOnTheNetworkTheSearchEndsInNotFound() throws Exception {
        // Showing the dialog started DlnaService; Robolectric records the intent and does not run
        // the service.
        assertEquals(DlnaService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        TextView status = dialog.getView().findViewById(R.id.tv_search_status);
        assertEquals(activity.getString(R.string.main_searching_device), status.getText().toString());

        // 3100 ms of looper time is enough for a search that finds nothing to end.
        idleFor(3100);

        assertEquals(activity.getString(R.string.main_not_found_device), status.getText().toString());
        // With no device found the list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.rcv_device_container).getVisibility());
    }

    @Test
    public void foundRenderersAreListedOnceAndAFailedCastDropsTheConnectingMark() throws Exception {
        // The second report differs only in case, and the MediaServer is not a renderer, so three
        // reports must give a single row.
        found(renderer("uuid:tv-1"));
        found(renderer("UUID:TV-1"));
        found(new Device("uuid:nas", "NAS", "urn:schemas-upnp-org:device:MediaServer:1"));
        // 1100 ms lets the dialog's delayed list refresh run.
        idleFor(1100);

        RecyclerView rcv = dialog.getView().findViewById(R.id.rcv_device_container);
        assertEquals(View.VISIBLE, rcv.getVisibility());
        assertEquals(1, rcv.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ll_search_status_container).getVisibility());

        // A zero spec is UNSPECIFIED in both directions; the layout after it creates the view
        // holder that is clicked.
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1000, 1000);
        rcv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's data is read back from the BaseQuickAdapter so its status can be watched.
        CastDevice tv = (CastDevice) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData().get(0);
        // The status is 1 right after the click, before the cast attempt has any result.
        assertEquals(1, tv.getConnectStatus());

        // Polls at most 20 times, each time a 100 ms sleep plus 10 ms of looper time (about 2.2 s
        // in all), until the status leaves 1 because the cast to this made-up renderer fails.
        for (int i = 0; i < 20 && tv.getConnectStatus() == 1; i++) idleFor(10);
        assertEquals(0, tv.getConnectStatus());
        // After the failure the manager is not connected and no longer holds "room-1" as its tag.
        assertFalse(DlnaManager.getInstance().isConnect());
        assertFalse(DlnaManager.getInstance().isSameTagId("room-1"));
    }

    @Test
    public void twoFoundRenderersShowAsTwoRowsWithNoStatusTextOverThem() throws Exception {
        found(renderer("uuid:tv-1"));
        found(renderer("uuid:tv-2"));
        idleFor(1100);

        // Measures the whole decor view at 720x1520, so the list's size comes from the dialog's
        // own layout and not from a bare measure like the test above.
        View root = dialog.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        RecyclerView rcv = dialog.getView().findViewById(R.id.rcv_device_container);
        assertEquals(2, rcv.getChildCount());
        View second = rcv.getChildAt(1);
        // The second row must be shown, have a height and end inside the list's bounds, not be
        // clipped below them.
        assertTrue(second.isShown() && second.getHeight() > 0 && second.getBottom() <= rcv.getHeight());
        // Once devices are listed the search status text is not shown, so nothing lies over the
        // rows.
        assertFalse(dialog.getView().findViewById(R.id.tv_search_status).isShown());

        second.performClick();
        // Data index 1 matches the second child because both rows are laid out in order.
        CastDevice tv2 = (CastDevice) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData().get(1);
        assertEquals(1, tv2.getConnectStatus());
    }

    @Test
    public void aDismissedDialogIsNoLongerHeldByTheCastManager() throws Exception {
        // A click on the dialog's root view dismisses it.
        dialog.getView().performClick();
        // idleFor(0) still sleeps 100 ms and then runs due messages, so the dismissal's fragment
        // transaction completes.
        idleFor(0);

        assertFalse(dialog.isAdded());
        // On dismiss the manager's searchListener is cleared, so it no longer references the
        // dialog.
        assertNull(ReflectionHelpers.getField(DlnaManager.getInstance(), "searchListener"));
    }

    @Test
    public void aConnectedRendererKeepsItsMarkWhenAnotherRendererIsFound() throws Exception {
        Device tv1 = renderer("uuid:tv-1");
        found(tv1);
        idleFor(1100);
        // the cast to tv-1 has started playing, as the manager reports it
        ReflectionHelpers.callInstanceMethod(DlnaManager.getInstance(), "notifyConnectedStata",
                ClassParameter.from(Device.class, tv1), ClassParameter.from(int.class, 2));
        idleFor(0);

        // A renderer found later triggers a second list refresh.
        found(renderer("uuid:tv-2"));
        idleFor(1100);

        RecyclerView rcv = dialog.getView().findViewById(R.id.rcv_device_container);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData();
        assertEquals(2, rows.size());
        // The refresh keeps tv-1's status at 2 instead of resetting every row, and the new row
        // starts at 0; rows stay in discovery order.
        assertEquals(2, ((CastDevice) rows.get(0)).getConnectStatus());
        assertEquals(0, ((CastDevice) rows.get(1)).getConnectStatus());
    }
}
