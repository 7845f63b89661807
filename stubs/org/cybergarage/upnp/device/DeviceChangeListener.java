// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp): told when a device appears or leaves.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {

    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
