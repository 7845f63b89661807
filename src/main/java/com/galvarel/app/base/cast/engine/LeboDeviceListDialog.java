/*
 * Presents a bottom, full-screen dialog for picking a cast device, then hands the chosen device to
 * LeboDlnaManager for playback. On open it copies the manager's device list into its own list,
 * which also backs the RecyclerView adapter. When that copy is empty, it either shows the
 * not-found state straight away (no Wi-Fi) or starts DlnaService plus a DlnaManager search and
 * judges the result 3 s later. The layout swaps between a device-list panel and a help panel, and
 * a shared status area shows the searching, not-found or connecting state. A device tap marks the
 * row and calls startPlay with the URL and tag given through setVideoUrl; if setVideoUrl was never
 * called, both values passed are null.
 */
package com.galvarel.app.base.cast.engine;

import android.content.Intent;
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
import com.galvarel.app.base.cast.util.NetUtil;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.baselib.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LeboDeviceListDialog extends BaseDialogFragment {

    private ConstraintLayout mainList;

    private ImageView helpIv;
    private ImageView refreshIv;
    private RecyclerView containerRcv;
    private TextView statusTv;
    private ImageView statusLoadingIv;
    private LinearLayout statusContainerLl;

    private LinearLayout mainHelp;

    private ImageView ivHelpBack;
    /**
     * Filled only in initData, and the adapter is built on this same list object, so it is
     * refilled in place rather than reassigned.
     */
    private List<LelinkServiceInfo> deviceList = new ArrayList<>();
    private LeboCastDeviceRcvAdapter rcvAdapter;
    private String videoUrl;
    private String tagId;
    /**
     * Runs the 3 s end-of-search callback posted by startDlnaService.
     */
    private Handler handler = new Handler();
    /**
     * Set when a search starts and cleared 3 s later, when the search window ends. While true, the
     * refresh button does nothing.
     */
    private boolean isSearching;
    /**
     * Set by showConnectingView; while true, device taps are ignored.
     */
    private boolean isConnecting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_cast_device;
    }

    @Override
    protected void initView() {
        // Child views are looked up within their own panel's subtree rather than across the whole
        // dialog.
        mainList = findView(R.id.cl_device_list);
        helpIv = mainList.findViewById(R.id.iv_help);
        refreshIv = mainList.findViewById(R.id.iv_refresh);
        containerRcv = mainList.findViewById(R.id.rcv_device_container);
        statusTv = mainList.findViewById(R.id.tv_search_status);
        statusLoadingIv = mainList.findViewById(R.id.iv_status_loading);
        statusContainerLl = mainList.findViewById(R.id.ll_search_status_container);

        mainHelp = findView(R.id.ll_device_help);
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

    @Override
    protected void initDialog() {
        super.initDialog();
        // Back presses and outside touches cannot close the dialog, so the content-view click
        // listener is the way out.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }



    @Override
    protected void initData() {
        setBottom(true);
        setFullScreen(true);
        // The adapter is created on deviceList before the list is filled, so the clear and addAll
        // below reach the screen through notifyDataSetChanged in updateRcv.
        initRecyclerView();
        deviceList.clear();
        deviceList.addAll(LeboDlnaManager.getInstance().getDeviceList());
        if (!deviceList.isEmpty()) {
            hideStatusView();
            // The selected index comes from the manager's list, which matches the positions in the
            // copy made just above; type 2 is set here, while a tap sets type 1.
            if (LeboDlnaManager.getInstance().getCurrentDevice() != null) {
                int index = LeboDlnaManager.getInstance().getDeviceList().indexOf(LeboDlnaManager.getInstance().getCurrentDevice());
                rcvAdapter.setSelectPos(index);
                rcvAdapter.setConnectionType(2);
            }
        } else if (!NetUtil.isWIFIAvailable(getHostActivity())) {
            ToastUtils.showToast(R.string.main_connect_the_same_wifi);
            showNotFoundView();
        } else {
            startDlnaService();
            showSearchingView();
        }
        // Replaces whatever listener the manager held; onDestroyView swaps it back out.
        LeboDlnaManager.getInstance().addOnConnectListener(onConnectListener);
        updateRcv();
    }

    @Override
    protected void setListener() {
        // From the help panel this click returns to the list; from the list it dismisses the
        // dialog.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainHelp.getVisibility() == View.VISIBLE) {
                    showDeviceList();
                } else {
                    dismiss();
                }
            }
        });

        ivHelpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeviceList();
            }
        });

        helpIv.setOnClickListener(view -> showDeviceLHelp());

        refreshIv.setOnClickListener(view -> {
            // Stops a second search, and a second 3 s callback, from stacking on one already
            // running.
            if (isSearching) {
                return;
            }
            containerRcv.setVisibility(View.INVISIBLE);
            showSearchingView();

            startDlnaService();
        });
    }

    /**
     * Returns this so it can be chained; both values are passed unchanged to startPlay on each
     * device tap.
     */
    public LeboDeviceListDialog setVideoUrl(String videoUrl, String tagId) {
        this.videoUrl = videoUrl;
        this.tagId = tagId;
        return this;
    }

    private void initRecyclerView() {
        rcvAdapter = new LeboCastDeviceRcvAdapter(R.layout.main_item_cast_device, deviceList);
        containerRcv.setAdapter(rcvAdapter);
        containerRcv.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rcvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Time of the last accepted tap; it starts at 0, so the first tap always passes the
            // 1.5 s check.
            private long lastTime;
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (deviceList == null || position < 0 || position >= deviceList.size() || deviceList.get(position) == null) {
                    ToastUtils.showToast(R.string.main_invalidate_operation);
                    return;
                }
                // ignore taps within 1.5 s of the last one and while a connection is in progress
                if (System.currentTimeMillis() - lastTime < 1500 || isConnecting) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                final LelinkServiceInfo castDevice = deviceList.get(position);
                // Tapping the device already in use does nothing; indexOf gives -1 when there is
                // no current device, and no valid position equals -1, so a first connection always
                // goes ahead.
                if (position == LeboDlnaManager.getInstance().getDeviceList().indexOf(LeboDlnaManager.getInstance().getCurrentDevice())) {
                   return;
                }

                // This also raises isConnecting, so later taps are dropped by the check above.
                showConnectingView();

                // The row is redrawn as selected before the manager disconnects the previous
                // device and connects this one.
                rcvAdapter.setConnectionType(1);
                rcvAdapter.setSelectPos(position);
                updateRcv();
                LeboDlnaManager.getInstance().startPlay(castDevice, videoUrl, tagId);
            }
        });
    }

    /**
     * Shows the list and redraws every row from deviceList; both fields are null-checked before
     * use.
     */
    private void updateRcv() {
        if (containerRcv != null) {
            containerRcv.setVisibility(View.VISIBLE);
        }
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call starts DlnaService and asks DlnaManager to search, then posts one callback that
     * clears isSearching and picks the final state from whether deviceList is empty at that
     * moment.
     */
    private void startDlnaService() {
        isSearching = true;
        Intent intent = new Intent(getContext(), DlnaService.class);
        getContext().startService(intent);
        DlnaManager.getInstance().searchDevice();
        // Example: refresh tapped at t = 0 with an empty list gives the not-found view at t = 3 s,
        // and refresh works again from then on.
        handler.postDelayed(() -> {
            isSearching = false;
            if (deviceList.isEmpty()) {
                showNotFoundView();
            } else {
                hideStatusView();
            }
        }, 3000);
    }

    /**
     * Builds an endless, linear spin about the view's centre, turning 0 to 359 degrees every 500
     * ms; each spinning view gets its own new instance.
     */
    private RotateAnimation getClockwiseRotateAnim() {
        RotateAnimation refreshAnim;
        refreshAnim = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnim.setInterpolator(new LinearInterpolator());
        refreshAnim.setDuration(500);
        refreshAnim.setRepeatCount(Animation.INFINITE);
        refreshAnim.setFillAfter(true);
        return refreshAnim;
    }



    /**
     * Shows the spinner and the searching text, hides the list and spins the refresh icon as well;
     * does nothing if any view is still null.
     */
    private void showSearchingView() {
        if (statusContainerLl == null || statusLoadingIv == null || statusTv == null || refreshIv == null || containerRcv == null) {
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
     * Stops both spinners, leaves only the not-found text visible and keeps the list hidden.
     */
    private void showNotFoundView() {
        if (statusContainerLl == null || statusLoadingIv == null || statusTv == null || refreshIv == null || containerRcv == null) {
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
     * Uses the same layout as not-found, but with connecting text, and it also raises
     * isConnecting.
     */
    private void showConnectingView() {
        if (statusContainerLl == null || statusLoadingIv == null || statusTv == null || refreshIv == null || containerRcv == null) {
            return;
        }
        isConnecting = true;
        statusLoadingIv.clearAnimation();
        statusContainerLl.setVisibility(View.VISIBLE);
        statusLoadingIv.setVisibility(View.GONE);
        statusTv.setText(R.string.main_conneting_device);
        refreshIv.clearAnimation();
        containerRcv.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops both spinners and shows the list; statusTv is not used here, so it is left out of the
     * null check.
     */
    private void hideStatusView() {
        if (statusContainerLl == null || statusLoadingIv == null || refreshIv == null || containerRcv == null) {
            return;
        }
        statusLoadingIv.clearAnimation();
        statusContainerLl.setVisibility(View.GONE);
        refreshIv.clearAnimation();
        containerRcv.setVisibility(View.VISIBLE);
    }

    /**
     * Registered with the manager in initData; as an anonymous inner instance, it holds a
     * reference to this dialog.
     */
    private LeboDlnaManager.OnConnectListener onConnectListener = new LeboDlnaManager.OnConnectListener() {
    };

    /**
     * Static, so it holds no reference to any dialog.
     */
    private static final LeboDlnaManager.OnConnectListener EMPTY_CONNECT_LISTENER = new LeboDlnaManager.OnConnectListener() {
    };

    @Override
    public void onDestroyView() {
        // addOnConnectListener ignores null, so the only way to drop this dialog's listener from
        // the singleton is to replace it with the empty one.
        LeboDlnaManager.getInstance().addOnConnectListener(EMPTY_CONNECT_LISTENER);
        super.onDestroyView();
    }

}
