// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp): a control action of a service
// (SetAVTransportURI, Play, Stop, SetVolume ...). No renderer answers here, so posting fails.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private final String name;
    private final Map<String, String> arguments = new HashMap<>();

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String argumentName, String value) {
        arguments.put(argumentName, value);
    }

    public void setArgumentValue(String argumentName, int value) {
        setArgumentValue(argumentName, Integer.toString(value));
    }

    public String getArgumentValue(String argumentName) {
        return arguments.get(argumentName);
    }

    /**
     * Sends the action to the device; false, as no device is reachable.
     */
    public boolean postControlAction() {
        return false;
    }
}
