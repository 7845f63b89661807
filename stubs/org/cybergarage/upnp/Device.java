// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp): a UPnP device as its description names it.
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final String udn;
    private final String friendlyName;
    private final String deviceType;
    private final List<Service> services = new ArrayList<>();

    public Device(String udn, String friendlyName, String deviceType) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
    }

    public String getUDN() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * The service of that type, or null.
     */
    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    public void addService(Service service) {
        services.add(service);
    }
}
