/*
 * Bottom dialog that lists DLNA devices from DlnaManager, starts playback of the configured video
 * URL on a tapped device, and switches between the device list and an inline help panel. initData
 * builds CastDevice entries from the manager's current devices and registers a connect listener
 * that updates entries by UDN. A refresh click starts a search and schedules runnable1 to end the
 * searching state after 3 s. Each device-change callback schedules runnable2 to rebuild the list 1
 * s later. Every list change goes through updateRcv, while the status area switches between the
 * searching, not-found and hidden states.
 */
package com.galvarel.app.base.cast.engine;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.cast.util.CastDevice;
import com.galvarel.app.base.cast.util.NetUtil;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

public class DeviceListDialog extends BaseDialogFragment {
    private ConstraintLayout mainList;
    private LinearLayout statusContainerLl;
    private LinearLayout mainHelp;
    private ImageView refreshIv;
    private ImageView helpIv;
    private ImageView statusLoadingIv;
    private TextView statusTv;
    private ImageView ivHelpBack;
    private RecyclerView containerRcv;
    /**
     * The adapter is built over this same list instance, so the list is cleared and refilled in
     * place rather than replaced.
     */
    private List<CastDevice> deviceList = new ArrayList<>();
    private CastDeviceRcvAdapter rcvAdapter;

    /**
     * Set by a refresh click and cleared by runnable1; while it is true, further refresh clicks
     * are ignored.
     */
    private boolean isSearching;
    private String videoUrl;
    private String tagId;
    /**
     * Created on the looper of the thread that constructs the dialog, and both runnables are
     * posted to it.
     */
    private Handler handler = new Handler();
    /**
     * Both runnables reach the dialog only through a WeakReference, so a pending post does not
     * keep the dialog reachable.
     */
    private WeakRunnable1 runnable1 = new WeakRunnable1(new WeakReference<>(this));
    private WeakRunnable2 runnable2 = new WeakRunnable2(new WeakReference<>(this));

    /**
     * Ends a search window 3 s after refresh and shows the list if it has any device, or the
     * not-found state otherwise.
     */
    private static class WeakRunnable1 implements Runnable {

        private WeakReference<DeviceListDialog> res;

        public WeakRunnable1(WeakReference<DeviceListDialog> res) {
            this.res = res;
        }

        @Override public void run() {
            if (res.get() == null) {
                return;
            }
            // isSearching is cleared even when the dialog has no context, so a later refresh is
            // not blocked.
            res.get().isSearching = false;
            if (res.get().getContext() == null) {
                return;
            }
            if (res.get().deviceList != null && !res.get().deviceList.isEmpty()) {
                res.get().hideStatusView();
            } else {
                res.get().showNotFoundView();
            }
        }
    }

    private static class WeakRunnable2 implements Runnable {
        private WeakReference<DeviceListDialog> res;

        public WeakRunnable2(WeakReference<DeviceListDialog> res) {
            this.res = res;
        }

        /**
         * Runs 1 s after a device change and rebuilds the list from new CastDevice objects.
         * Statuses set on the old entries are copied over by UDN.
         */
        @Override public void run() {
            if (res.get() == null) {
                return;
            }
            // Stops the refresh spin started by the refresh click.
            res.get().refreshIv.clearAnimation();
            // A copy is needed because deviceList is cleared next, and the old statuses are read
            // from the copy.
            List<CastDevice> oldList = new ArrayList<>(res.get().deviceList);
            res.get().deviceList.clear();
            for (Device device : DlnaManager.getInstance().getDeviceList()) {
                CastDevice d = new CastDevice(device);
                for (CastDevice old : oldList) {
                    // For example, an old entry with status 2 for a device carries status 2 onto
                    // the new entry with the same UDN; a device that is not in the old list keeps
                    // the status a new CastDevice starts with.
                    if (old != null && old.getDevice() != null
                            && old.getDevice().getUDN().equalsIgnoreCase(device.getUDN())) {
                        d.setConnectStatus(old.getConnectStatus());
                        break;
                    }
                }
                res.get().deviceList.add(d);
            }
            res.get().updateRcv();
            // An empty result leaves the status area as it was.
            if (!res.get().deviceList.isEmpty()) {
                res.get().hideStatusView();
            }
        }
    }

    /**
     * Applies a reported status to the first entry whose UDN matches, ignoring case, and redraws
     * the list. Devices that are not in the list are ignored.
     */
    private DlnaManager.OnConnectListener onConnectListener = new DlnaManager.OnConnectListener() {
        @Override public void onConnect(Device device, int connectStatus) {
            if (device == null || deviceList == null) {
                return;
            }
            for (CastDevice d : deviceList) {
                if (d.getDevice() != null && d.getDevice().getUDN().equalsIgnoreCase(device.getUDN())) {
                    d.setConnectStatus(connectStatus);
                    updateRcv();
                    break;
                }
            }
        }
    };

    @Override protected int getLayoutId() {
        return R.layout.main_dialog_cast_device;
    }

    @Override protected void initView() {
        mainList = (ConstraintLayout) findView(R.id.cl_device_list);
        helpIv = mainList.findViewById(R.id.iv_help);
        refreshIv = mainList.findViewById(R.id.iv_refresh);
        containerRcv = mainList.findViewById(R.id.rcv_device_container);
        statusTv = mainList.findViewById(R.id.tv_search_status);
        statusLoadingIv = mainList.findViewById(R.id.iv_status_loading);
        statusContainerLl = mainList.findViewById(R.id.ll_search_status_container);
        mainHelp = (LinearLayout) findView(R.id.ll_device_help);
        ivHelpBack = mainHelp.findViewById(R.id.iv_help_back);
    }

    private void showDeviceList() {
        mainHelp.setVisibility(View.GONE);
        mainList.setVisibility(View.VISIBLE);
    }

    private void showDeviceLHelp() {
        mainList.setVisibility(View.GONE);
        mainHelp.setVisibility(View.VISIBLE);
    }

    @Override protected void initDialog() {
        super.initDialog();
        // Back presses and outside touches cannot close the dialog; closing goes through the
        // content-view click handler.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override protected void initData() {
        setBottom(true);
        setFullScreen(true);
        initRecyclerView();
        // Clearing first keeps a repeated initData from duplicating entries.
        deviceList.clear();
        for (Device device : DlnaManager.getInstance().getDeviceList()) {
            CastDevice d = new CastDevice(device);
            Device connectedDevice = DlnaManager.getInstance().getConnectedDevice();
            // Only the entry matching the manager's connected device is given a status. It gets 2
            // when the manager reports a connection and the same tag id, and 0 otherwise; for
            // example, a connection to this device under another tag id gives 0.
            if (connectedDevice != null && device.getUDN().equalsIgnoreCase(connectedDevice.getUDN())) {
                boolean hasConnected = DlnaManager.getInstance().isConnect();
                boolean isSameFromAlbum = DlnaManager.getInstance().isSameTagId(tagId);
                Logan.i("0xDLNA/Dialog", "isConnected=" + hasConnected + "/isSame=" + isSameFromAlbum);
                d.setConnectStatus((hasConnected && isSameFromAlbum) ? 2 : 0);
            }
            deviceList.add(d);
        }
        updateRcv();
        if (deviceList != null && !deviceList.isEmpty()) {
            hideStatusView();
        } else {
            showNotFoundView();
        }
        // A missing Wi-Fi connection only triggers a toast; building the list continues.
        if (!NetUtil.isWIFIAvailable(getHostActivity())) {
            ToastUtils.showToast(R.string.main_connect_the_same_wifi);
        }
        DlnaManager.getInstance().addOnConnectListener(onConnectListener);
    }

    @Override protected void setListener() {
        // Tapping the content view first returns from help to the list, and dismisses only when
        // the list is showing.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mainHelp.getVisibility() == View.VISIBLE) {
                    showDeviceList();
                } else {
                    dismiss();
                }
            }
        });
        ivHelpBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showDeviceList();
            }
        });
        helpIv.setOnClickListener(view -> {
            showDeviceLHelp();
        });
        refreshIv.setOnClickListener(view -> {
            // The refresh click is ignored during a search; otherwise it hides the list, shows the
            // searching state, starts the search and lets runnable1 settle the view after 3 s.
            if (isSearching) {
                return;
            }
            isSearching = true;
            containerRcv.setVisibility(View.INVISIBLE);
            showSearchingView();
            refreshIv.startAnimation(getClockwiseRotateAnim());
            startDlnaService();
            handler.postDelayed(runnable1, 3000);
        });

        DlnaManager.getInstance().setOnSearchListener(new DlnaManager.OnSearchListener() {
            @Override public void onDeviceChange() {
                // Skips scheduling once the dialog has no context.
                if (getContext() == null || deviceList == null || refreshIv == null) {
                    return;
                }
                // Several changes within a second post runnable2 several times, and each run
                // rebuilds the list.
                handler.postDelayed(runnable2, 1000);
            }
        });

        // An empty list at this point triggers a search through the refresh handler, which is why
        // that handler is registered above.
        if (deviceList == null || deviceList.isEmpty()) {
            refreshIv.performClick();
        }
    }

    /**
     * The manager holds its search listener strongly, so it is cleared here; the connect listener
     * is held weakly.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        DlnaManager.getInstance().setOnSearchListener(null);
    }

    /**
     * The tag id stored here is read by initData's status check, and both values are passed to
     * startPlay; returns this for chaining.
     */
    public DeviceListDialog setVideoUrl(String videoUrl, String tagId) {
        this.videoUrl = videoUrl;
        this.tagId = tagId;
        return this;
    }

    private void initRecyclerView() {
        rcvAdapter = new CastDeviceRcvAdapter(R.layout.main_item_cast_device, deviceList);
        containerRcv.setAdapter(rcvAdapter);
        containerRcv.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rcvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Per-listener time of the last accepted click, starting at 0 so the first click
            // always passes.
            private long lastTime;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An out-of-range position or an entry without a device only shows an
                // invalid-operation toast.
                if (deviceList == null || position < 0
                        || position >= deviceList.size()
                        || deviceList.get(position) == null
                        || deviceList.get(position).getDevice() == null) {
                    ToastUtils.showToast(R.string.main_invalidate_operation);
                    return;
                }
                // Clicks at 0 ms and 1200 ms: the second is dropped; a click at 1600 ms is
                // accepted.
                if (System.currentTimeMillis() - lastTime < 1500) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                CastDevice currentDevice = deviceList.get(position);
                boolean hasConnecting = false;
                for (CastDevice d : deviceList) {
                    if (d != null && d.getConnectStatus() == 1) {
                        hasConnecting = true;
                    }
                }
                // Any entry already at status 1 drops this click, although lastTime has already
                // been updated.
                if (hasConnecting) {
                    return;
                }
                // Every entry is reset to 0 and only the tapped one is set to 1, so after a tap
                // exactly one entry is at status 1 until the connect listener reports otherwise.
                for (CastDevice d : deviceList) {
                    if (d != null) {
                        d.setConnectStatus(0);
                    }
                }
                currentDevice.setConnectStatus(1);
                updateRcv();
                DlnaManager.getInstance().startPlay(currentDevice.getDevice(), videoUrl, tagId);
            }
        });
    }

    /**
     * Always makes the list visible and redraws all rows, so initData calls showNotFoundView after
     * it when the list is empty.
     */
    private void updateRcv() {
        if (containerRcv != null) {
            containerRcv.setVisibility(View.VISIBLE);
        }
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    private void startDlnaService() {
        DlnaManager.getInstance().startSearch(getHostActivity());
    }

    /**
     * Returns a new 500 ms endless spin about the view centre on each call, so every view gets its
     * own animation instance.
     */
    private RotateAnimation getClockwiseRotateAnim() {
        RotateAnimation anim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        return anim;
    }

    private void showSearchingView() {
        if (statusContainerLl == null || statusLoadingIv == null || statusTv == null ||
                refreshIv == null || containerRcv == null) {
            return;
        }
        statusContainerLl.setVisibility(View.VISIBLE);
        statusLoadingIv.setVisibility(View.VISIBLE);
        statusLoadingIv.startAnimation(getClockwiseRotateAnim());
        statusTv.setText(getString(R.string.main_searching_device));
        containerRcv.setVisibility(View.INVISIBLE);
        refreshIv.startAnimation(getClockwiseRotateAnim());
    }

    /**
     * Keeps the status row showing text only, stops both spinners and hides the list.
     */
    private void showNotFoundView() {
        if (statusContainerLl == null || statusLoadingIv == null || statusTv == null ||
                refreshIv == null || containerRcv == null) {
            return;
        }
        statusLoadingIv.clearAnimation();
        statusContainerLl.setVisibility(View.VISIBLE);
        statusLoadingIv.setVisibility(View.GONE);
        statusTv.setText(R.string.main_not_found_device);
        refreshIv.clearAnimation();
        containerRcv.setVisibility(View.INVISIBLE);
    }

    /**
     * statusTv is not checked because this method never touches it.
     */
    private void hideStatusView() {
        if (statusContainerLl == null || statusLoadingIv == null ||
                refreshIv == null || containerRcv == null) {
            return;
        }
        statusLoadingIv.clearAnimation();
        statusContainerLl.setVisibility(View.GONE);
        refreshIv.clearAnimation();
        containerRcv.setVisibility(View.VISIBLE);
    }
}
