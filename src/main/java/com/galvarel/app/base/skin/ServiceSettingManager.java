package com.galvarel.app.base.skin;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.common.api.HttpApiConstant;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.List;

/**
 * Service-side switches of the app (recharge entrance, chat history, H5/SSR hosts, anchor-apply page) kept in SP,
 * and the skin the service has switched on.
 */
public class ServiceSettingManager {
    private static final String KEY_SHOW_RECHARGE = "KEY_SERVICE_SHOW_RECHARGE_ENTRANCE";
    private static final String KEY_PULL_CHAT_HISTORY = "KEY_SERVICE_PULL_CHAT_HISTORY";
    private static final String KEY_H5_URL = "KEY_SERVICE_H5_URL";
    private static final String KEY_SSR_URL = "KEY_SERVICE_SSR_URL";
    private static final String KEY_ANCHOR_APPLY_URL = "KEY_SERVICE_ANCHOR_APPLY_URL";

    private static final ServiceSettingManager INSTANCE = new ServiceSettingManager();

    public static ServiceSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowRechargeEntrance() {
        return SpUtil.getBoolean(KEY_SHOW_RECHARGE, true);
    }

    public boolean isPullChatHistoryMsg() {
        return SpUtil.getBoolean(KEY_PULL_CHAT_HISTORY, true);
    }

    /** H5 host without scheme; "" means the build default. */
    public String getH5Url() {
        return SpUtil.getString(KEY_H5_URL, "");
    }

    public String getSsrUrl() {
        return SpUtil.getString(KEY_SSR_URL, "");
    }

    /** Base of the anchor-app download page, ending with "/". */
    public String getAnchorApplyAnchorUrl() {
        String url = SpUtil.getString(KEY_ANCHOR_APPLY_URL, "");
        return TextUtils.isEmpty(url) ? HttpApiConstant.getH5Url() + "/" : url;
    }

    /**
     * Loads the skin list; the skin the service marks open is applied unless the user switched that skin off.
     */
    public void getSkinOpenData(LifecycleOwner owner) {
        SkinUpdateManager.getInstance().httpSkinListInfo(new LifecycleCallback<String>(owner) {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                List<SkinInfo> list = JsonUtil.jsonToList(data, SkinInfo.class);
                if (list == null) {
                    return;
                }
                SkinInfo saved = SkinUpdateManager.getInstance().getSaveSkinInfo();
                for (SkinInfo skinInfo : list) {
                    if (skinInfo.isOpen) {
                        if (saved != null && TextUtils.equals(saved.id, skinInfo.id) && !saved.isOpen) {
                            return;
                        }
                        SkinUpdateManager.getInstance().setSkin(skinInfo);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }
}
