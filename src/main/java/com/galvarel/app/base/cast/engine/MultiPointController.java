/*
 * Drives a UPnP media renderer through its AVTransport and RenderingControl services. Each public
 * method fetches one action from the device, fills in its arguments and posts it. It returns false
 * as soon as a service or action is missing or a post fails. No state is kept between calls.
 */
package com.galvarel.app.base.cast.engine;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/** Sends UPnP AV control actions (set uri + play, stop, volume) to a media renderer. */
public class MultiPointController {
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    /**
     * Yields null for a null device, a missing service or a missing action. Otherwise the action
     * comes back with InstanceID already set to 0, so callers add only their own arguments.
     */
    private static Action action(Device device, String serviceType, String name) {
        Service service = device == null ? null : device.getService(serviceType);
        if (service == null) {
            return null;
        }
        Action action = service.getAction(name);
        if (action != null) {
            action.setArgumentValue("InstanceID", "0");
        }
        return action;
    }

    public boolean play(Device device, String url) {
        Action setUri = action(device, AV_TRANSPORT, "SetAVTransportURI");
        if (setUri == null) {
            return false;
        }
        setUri.setArgumentValue("CurrentURI", url);
        setUri.setArgumentValue("CurrentURIMetaData", "");
        // Play is only looked up and sent after the renderer has accepted the uri.
        if (!setUri.postControlAction()) {
            return false;
        }
        Action play = action(device, AV_TRANSPORT, "Play");
        if (play == null) {
            return false;
        }
        play.setArgumentValue("Speed", "1");
        return play.postControlAction();
    }

    public boolean stop(Device device) {
        Action stop = action(device, AV_TRANSPORT, "Stop");
        return stop != null && stop.postControlAction();
    }

    public boolean setVolume(Device device, int volume) {
        Action setVolume = action(device, RENDERING_CONTROL, "SetVolume");
        if (setVolume == null) {
            return false;
        }
        setVolume.setArgumentValue("Channel", "Master");
        setVolume.setArgumentValue("DesiredVolume", volume);
        return setVolume.postControlAction();
    }
}
