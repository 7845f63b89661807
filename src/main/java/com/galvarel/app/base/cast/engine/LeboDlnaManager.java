/*
 * Process-wide singleton that holds the cast device list, the currently connected device and a
 * single connect listener, and drives the Lelink SDK to disconnect and connect devices.
 */
package com.galvarel.app.base.cast.engine;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LeboDlnaManager {

    private static LeboDlnaManager instance;
    private String videoUrl;
    private OnConnectListener listener;
    private List<LelinkServiceInfo> deviceList = new ArrayList<>();
    private LelinkServiceInfo currentDevice;

    private LeboDlnaManager() {

    }

    /**
     * Double-checked locking, so only the first caller creates the instance.
     */
    public static LeboDlnaManager getInstance() {
        if (instance ==  null) {
            synchronized (LeboDlnaManager.class){
                if (instance == null) {
                    instance = new LeboDlnaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Disconnects and stops any earlier playback before recording and connecting the new device.
     */
    public void startPlay(LelinkServiceInfo device, String url, String tagId) {
        videoUrl = url;
        stopPlay();
        currentDevice = device;
        LelinkSourceSDK.getInstance().connect(device);
    }

    /**
     * Callers get the manager's own list, not a copy, so their indices match its positions.
     */
    public List<LelinkServiceInfo> getDeviceList() {
        return deviceList;
    }

    public void stopPlay() {
        if (currentDevice != null) {
            LelinkSourceSDK.getInstance().disconnect(currentDevice);
        }
        LelinkSourceSDK.getInstance().stopPlay();
    }

    public interface OnConnectListener{

    }

    /**
     * Keeps only one listener: a new non-null one replaces the previous one, and null is ignored.
     */
    public void addOnConnectListener(OnConnectListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public LelinkServiceInfo getCurrentDevice() {
        return currentDevice;
    }
}
