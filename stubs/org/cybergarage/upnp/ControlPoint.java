// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp): the control point that searches the network for devices. No SSDP search is made here:
// the network has no devices, so no listener is ever told of one.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private final List<DeviceChangeListener> deviceChangeListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private boolean running;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        deviceChangeListeners.add(listener);
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public boolean start() {
        running = true;
        search();
        return true;
    }

    public boolean stop() {
        running = false;
        return true;
    }

    /**
     * Sends a search; no device answers.
     */
    public void search() {
    }

    /**
     * Subscribes to a service's events; only a running control point can.
     */
    public boolean subscribe(Service service) {
        return running && service != null;
    }

    public boolean unsubscribe(Service service) {
        return service != null;
    }
}
