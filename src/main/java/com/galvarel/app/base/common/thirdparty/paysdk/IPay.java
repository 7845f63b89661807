/*
 * Contract each payment platform implements to start a payment with a listener.
 */
package com.galvarel.app.base.common.thirdparty.paysdk;

import android.app.Activity;

public interface IPay {
    void pay(Activity activity, PayBean payBean, PayListener payListener);
}
