// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp): told of each event of a subscribed service.
package org.cybergarage.upnp.event;

public interface EventListener {

    void eventNotifyReceived(String uuid, long seq, String varName, String value);
}
