package com.galvarel.app.base.cast.util;

import org.cybergarage.upnp.Device;

public class DLNAUtil {
    private static final String MEDIA_RENDER = "urn:schemas-upnp-org:device:MediaRenderer:1";

    /** Whether the UPnP device is a media renderer (a screen that can play a url). */
    public static boolean isMediaRenderDevice(Device device) {
        return device != null && MEDIA_RENDER.equalsIgnoreCase(device.getDeviceType());
    }
}
