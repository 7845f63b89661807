/*
 * Pairs a cybergarage UPnP Device with an integer connection status that starts at 0 and changes
 * only through setConnectStatus.
 */
package com.galvarel.app.base.cast.util;

import org.cybergarage.upnp.Device;

public class CastDevice {

    private Device device;
    private int connectStatus;

    public CastDevice() {
    }

    /**
     * The no-argument constructor leaves device null, so getDevice callers must handle null.
     */
    public CastDevice(Device device) {
        this.device = device;
    }
    public Device getDevice() {
        return device;
    }
    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }
}
