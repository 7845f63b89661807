// Stand-in for the definition entry of the DKPlayer-based live controller
// (com.dueeeke.videocontroller): a definition name and whether it is the one playing.
package com.dueeeke.videocontroller;

public class ControllerResolution {

    private String name;
    private boolean selectStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }
}
