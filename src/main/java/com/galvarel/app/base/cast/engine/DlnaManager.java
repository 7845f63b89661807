/*
 * Keeps one UPnP control point that discovers media renderers on the network, keeps a
 * de-duplicated list of them and drives play, stop and volume on the chosen one through
 * MultiPointController. Device add and remove callbacks and AVTransport event notifications from
 * the control point update the shared device list, connectedDevice and isConnect, and listeners
 * learn of changes through callbacks posted to one Handler. Searching is started and stopped
 * through DlnaService, which startSearch launches, while play, stop and volume requests run on
 * SingleThreadPool. Connection status reaches OnConnectListener as 2 after a successful play and
 * as 0 after a stop, a failure or a loss.
 */
package com.galvarel.app.base.cast.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.cast.util.DLNAUtil;
import com.galvarel.app.base.common.threadpool.SingleThreadPool;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;

public class DlnaManager {
    private static DlnaManager instance;
    private ControlPoint controlPoint;
    private MultiPointController deviceController;
    private OnSearchListener searchListener;
    private List<Device> deviceList;
    private Device connectedDevice;
    private Handler handler;
    /**
     * True once controlPoint.start() has succeeded; it decides whether searchDevice restarts the
     * control point or only sends a new search, and stopSearchDevice clears it.
     */
    private boolean isStarted;
    /**
     * Set true only after a successful play; cleared by a stop, a STOPPED event, removal of the
     * connected device and onDestroy.
     */
    private boolean isConnect;
    private String tagId;
    /**
     * Weak references, so registering does not keep a listener alive; a listener with no other
     * strong reference stops getting status updates once collected, and its emptied slot stays in
     * the list.
     */
    private List<WeakReference<OnConnectListener>> connectListenerList = new ArrayList<>();

    private DlnaManager() {
        deviceList = new ArrayList<>();
        // A Handler built without a Looper argument binds to the thread that first calls
        // getInstance, which must have a Looper; every listener callback is posted there.
        handler = new Handler();
        isStarted = false;
        isConnect = false;

        controlPoint = new ControlPoint();
        controlPoint.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device d) {
                // Device events arrive from the control point's threads and go through the
                // synchronized addDevice and removeDevice, so additions and removals take the
                // manager's lock.
                DlnaManager.getInstance().addDevice(d);
                Logan.i("0xDLNA/add", "UUID=" + d.getUDN());
            }
            @Override
            public void deviceRemoved(Device d) {
                DlnaManager.getInstance().removeDevice(d);
                Logan.i("0xDLNA/Remove", "UUID=" + d.getUDN());
            }
        });

        controlPoint.addEventListener(new EventListener() {
            @Override
            public void eventNotifyReceived(String s, long l, String s1, String value) {
                // Only a notification whose value contains val="STOPPED" counts as the renderer
                // stopping; it clears isConnect and reports status 0 for the current device, which
                // notifyConnectedStata drops if connectedDevice is null.
                if (!TextUtils.isEmpty(value) && value.contains("val=\"STOPPED\"")) {
                    Logan.i("0xDLNA/NotifyReceived", "s=" + DefaultV.stringV(s) + "/s1=" +"/value=" + DefaultV.stringV(value));
                    isConnect = false;
                    notifyConnectedStata(connectedDevice, 0);
                }
            }
        });
        deviceController = new MultiPointController();
    }

    public static DlnaManager getInstance() {
        // The inner null check under the class lock keeps two racing first callers from building
        // two control points.
        if (null == instance) {
            synchronized (DlnaManager.class) {
                if (null == instance) {
                    instance = new DlnaManager();
                }
            }
        }
        return instance;
    }

    public void init() {

    }

    /**
     * start search device
     */
    void searchDevice() {
        // The work goes to SingleThreadPool so control point network calls stay off the caller's
        // thread; exceptions are printed and dropped.
        SingleThreadPool.getInstance().execute(() -> {
            try {
                if(null != controlPoint) {
                    // The first call, with isStarted false, stops and then starts the control
                    // point and stores start's result; a failed start makes the next call try
                    // again. For example, two calls give one start and then one search.
                    if (!isStarted) {
                        controlPoint.stop();
                        isStarted = controlPoint.start();
                        Logan.i("0xDLNA/search0", "isStarted=" + isStarted);
                    } else {
                        controlPoint.search();
                        Logan.i("0xDLNA/search0", "search()");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * stop search device
     */
    void stopSearchDevice() {
        SingleThreadPool.getInstance().execute(() -> {
            try {
                if(null != controlPoint) {
                    // Cleared before stop so the next searchDevice restarts the control point
                    // rather than only sending a search.
                    isStarted = false;
                    controlPoint.stop();
                    Logan.i("0xDLNA/search0", "stopSearchDevice()");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * add device or device list change
     */
    private synchronized void addDevice(Device inDevice) {
        // Only devices DLNAUtil accepts as media renderers enter the list; all others are ignored
        // without a callback.
        if (!DLNAUtil.isMediaRenderDevice(inDevice)) {
            return;
        }
        if (null == deviceList) {
            return;
        }
        int size = deviceList.size();
        // UDNs compare case-insensitively, so uuid:ABC and uuid:abc count as the same device and
        // the second arrival is ignored with no listener call.
        for (int i = 0; i < size; i++) {
            if (inDevice.getUDN().equalsIgnoreCase(deviceList.get(i).getUDN())) {
                return;
            }
        }
        deviceList.add(inDevice);
        if (null != searchListener) {
            // The list has already changed on the caller's thread; only the listener call is
            // posted to the handler thread.
            handler.post(() -> searchListener.onDeviceChange());
        }
    }

    /**
     * remove device or device list change
     */
    private synchronized void removeDevice(Device inDevice) {
        if (!DLNAUtil.isMediaRenderDevice(inDevice)) {
            return;
        }
        if (null == deviceList) {
            return;
        }
        int size = deviceList.size();
        for (int i = 0; i < size; i++) {
            String udn = deviceList.get(i).getUDN();
            if (inDevice.getUDN().equalsIgnoreCase(udn)) {
                Device removedDevice = deviceList.remove(i);
                boolean isSelectDevice = false;
                if(null != connectedDevice) {
                    isSelectDevice = connectedDevice.getUDN().equalsIgnoreCase(removedDevice.getUDN());
                }
                // Losing the connected renderer ends the connection: connectedDevice and isConnect
                // are cleared and listeners get status 0 for the removed device.
                if (isSelectDevice) {//断开连接
                    connectedDevice = null;
                    isConnect = false;
                    notifyConnectedStata(removedDevice, 0);
                }
                if (null != searchListener) {
                    handler.post(() -> searchListener.onDeviceChange());
                }
                // Stops after the first match, since size was read before the removal and the list
                // is now one shorter.
                break;
            }
        }
    }

    /**
     * start play
     * @param device device
     * @param url the media url
     */
    public void startPlay(final Device device, final String url, final String tagId) {
        // A null device or controller or an empty url fails at once; with a null device
        // notifyConnectedStata does nothing, so listeners hear status 0 only when the device
        // itself is non-null.
        if (null == device || TextUtils.isEmpty(url) || null == deviceController) {
            notifyConnectedStata(device, 0);
            return;
        }
        SingleThreadPool.getInstance().execute(() -> {
            Device oldDevice = connectedDevice;
            // Switching to a renderer with a different UDN first unsubscribes from the old one's
            // AVTransport events and stops it, so listeners get status 0 for the old device before
            // the new result; replaying on the same UDN sends play again without a stop.
            if (null != oldDevice) {//先断开连接，再重新连接
                if (!DefaultV.stringV(device.getUDN()).equals(oldDevice.getUDN())) {
                    if (null != oldDevice) {
                        Service avTransportService = oldDevice.getService("urn:schemas-upnp-org:service:AVTransport:1");
                        if (null != controlPoint && null != avTransportService) {
                            controlPoint.unsubscribe(avTransportService);
                        }
                    }
                    stopPlaySync(oldDevice);
                }
            }
            // play runs synchronously on the pool thread, and its boolean decides which status is
            // reported.
            boolean result = deviceController.play(device, url);
            Logan.i("0xDLNA/play", "result=" + result);
            if (result) {
                if (null != device) {
                    // Subscribing to AVTransport events is what lets the constructor's event
                    // listener see this renderer's STOPPED state later.
                    Service avTransportService = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
                    if (null != controlPoint && null != avTransportService) {
                        controlPoint.subscribe(avTransportService);
                    }
                }
                connectedDevice = device;
                isConnect = true;
                this.tagId = tagId;
                // Status 2 marks a successful connect and play; status 0 elsewhere marks
                // disconnected or failed.
                notifyConnectedStata(device, 2);

            } else {//连接失败，清楚连接信息
                // On failure only isConnect is cleared; connectedDevice and tagId keep their
                // earlier values.
                isConnect = false;
                notifyConnectedStata(device, 0);
            }
        });
    }

    /**
     * stop play
     */
    public void stopPlay() {
        // connectedDevice is checked on the caller's thread, but the queued task reads it again
        // when it runs.
        if (null == deviceController || null == connectedDevice) {
            return;
        }
        SingleThreadPool.getInstance().execute(() -> {
            stopPlaySync(connectedDevice);
        });
    }

    /**
     * Runs on the pool thread; status 0 is reported whatever stop returns, and connectedDevice
     * stays set.
     */
    private void stopPlaySync(Device device) {
        if (null == device) {
            return ;
        }
        boolean result = deviceController.stop(device);
        isConnect = false;
        notifyConnectedStata(device, 0);
        Logan.i("0xDLNA/stop", "result=" + result);
    }

    /**
     * set volume
     * @param volume volume
     */
    public void setVolume(int volume) {
        if (null == deviceController || null == connectedDevice) {
            return;
        }
        SingleThreadPool.getInstance().execute(() -> {
            // The volume is passed as given; DlnaService sends the phone's music stream index, not
            // a rescaled value.
            deviceController.setVolume(connectedDevice, volume);
        });
    }

    public boolean isConnect() {
        return isConnect;
    }

    public Device getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Returns the live list, which addDevice and removeDevice change under the manager's lock.
     */
    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public interface OnSearchListener {
        void onDeviceChange();
    }

    public void addOnConnectListener(OnConnectListener listener) {
        if (null != listener) {
            connectListenerList.add(new WeakReference<>(listener));
        }
    }

    public interface OnConnectListener {
        void onConnect(Device device, int connectStatus);
    }

    private void notifyConnectedStata(Device device, int connectStatus) {
        if (null == device) {
            return;
        }
        if (null == connectListenerList || connectListenerList.isEmpty()) {
            return;
        }
        if (null == handler) {
            return;
        }
        // Every callback runs on the handler's thread, and each reference is read at run time, so
        // a listener collected in between is skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<OnConnectListener> connectListenerRef : connectListenerList) {
                    if (null != connectListenerRef && connectListenerRef.get() != null) {
                        connectListenerRef.get().onConnect(device, connectStatus);
                    }
                }
            }
        });
    }

    /**
     * Clears isConnect and queues stopSearchDevice; connectedDevice and the listeners are kept.
     */
    public void onDestroy() {
        isConnect = false;
        stopSearchDevice();
    }

    public boolean isSameTagId(String tagId) {
        // A null or empty argument never matches, even when the stored tagId is empty too;
        // otherwise the check is exact, case-sensitive equality with the tag saved by the last
        // successful startPlay.
        if(TextUtils.isEmpty(tagId)) {
            return false;
        }
        if (tagId.equals(this.tagId)) {
            return true;
        }
        return false;
    }

    public void startSearch(Context context) {
        if (null == context) {
            return;
        }
        // Searching runs through DlnaService: each startService call reaches its onStartCommand,
        // which calls searchDevice while Wi-Fi is marked available.
        Intent serviceIntent = new Intent(context, DlnaService.class);
        context.startService(serviceIntent);
    }

}
