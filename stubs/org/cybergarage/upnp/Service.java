// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp): one service of a device.
package org.cybergarage.upnp;

public class Service {
    private final String serviceType;

    public Service(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public Action getAction(String actionName) {
        return new Action(actionName);
    }
}
