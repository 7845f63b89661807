/*
 * Carries a cash amount as text and a show flag; only the flag can change after the object is
 * filled.
 */
package com.galvarel.app.base.baselib.data;

public class RegisterMoneyActivities {

    private String cashAdds;
    private boolean show;

    public String getCashAdds() {
        return cashAdds;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
