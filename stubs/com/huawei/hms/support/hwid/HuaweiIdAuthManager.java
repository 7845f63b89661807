// Stand-in for Huawei HMS Account Kit (com.huawei.hms.support.hwid / com.huawei.hmf.tasks): entry point. HMS Core is not present, so no sign-in ever succeeds.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** Status: HMS Core is not installed. */
    public static final int HMS_CORE_NOT_AVAILABLE = 1;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(params);
    }

    /**
     * Every result is a failed task: there is no HMS Core to have signed anyone in.
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        return new Task<>(null, new ApiException(HMS_CORE_NOT_AVAILABLE, "HMS Core not available"));
    }
}
