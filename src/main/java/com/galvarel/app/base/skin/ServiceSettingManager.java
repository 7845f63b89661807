package com.galvarel.app.base.skin;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.mission.LineServiceData;
import com.rxjava.rxlife.RxLife;

import java.util.List;

/**
 * The server settings of the app (LineServiceData: recharge entrance, chat history, H5/SSR hosts, anchor-apply
 * page, captcha id, skin switch). Loaded by getSkinOpenData and kept in SP, so the last values are known at start.
 */
public class ServiceSettingManager {
    private static final String KEY_SERVICE_SETTING = "KEY_SERVICE_SETTING";
    private static final String SERVICE_SETTING_URL = "/qiutx-support/echat/url";
    private static final ServiceSettingManager INSTANCE = new ServiceSettingManager();

    private LineServiceData data;

    public static ServiceSettingManager getInstance() {
        return INSTANCE;
    }

    private LineServiceData getData() {
        if (data == null) {
            String json = SpUtil.getString(KEY_SERVICE_SETTING, "");
            data = TextUtils.isEmpty(json) ? null : JsonUtil.jsonToObject(json, LineServiceData.class);
            if (data == null) {
                data = new LineServiceData();
            }
        }
        return data;
    }

    /** Shown unless the server switched it off ("0"). */
    public boolean isShowRechargeEntrance() {
        return !"0".equals(getData().getIsRechargeEntrance());
    }

    /** Pulled unless the server switched it off ("0"). */
    public boolean isPullChatHistoryMsg() {
        return !"0".equals(getData().getHistoryFlag());
    }

    /** H5 host without scheme; "" means the build default. */
    public String getH5Url() {
        return TextUtils.isEmpty(getData().getH5Url()) ? "" : getData().getH5Url();
    }

    public String getSsrUrl() {
        return TextUtils.isEmpty(getData().getSsrUrl()) ? "" : getData().getSsrUrl();
    }

    public String getAnchorApplyAnchorUrl() {
        return TextUtils.isEmpty(getData().getAnchorApplyAnchorUrl()) ? "" : getData().getAnchorApplyAnchorUrl();
    }

    public String getGeeTestFourId() {
        return TextUtils.isEmpty(getData().getGeeTestFourId()) ? "" : getData().getGeeTestFourId();
    }

    /**
     * Loads the server settings; when their skin switch is on ("1"), the skin the service marks open is applied
     * unless the user switched that skin off.
     */
    public void getSkinOpenData(LifecycleOwner owner) {
        BaseHttpApi api = new BaseHttpApi();
        api.getApi(rxhttp.RxHttp.get(BaseHttpApi.getBaseUrl() + SERVICE_SETTING_URL))
                .asResponse(LineServiceData.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(setting -> {
                    if (setting == null) {
                        return;
                    }
                    data = setting;
                    SpUtil.put(KEY_SERVICE_SETTING, JsonUtil.toJsonStr(setting));
                    if ("1".equals(setting.getSkinSwitch())) {
                        loadOpenSkin(owner);
                    }
                }, (OnError) error -> {
                });
    }

    private void loadOpenSkin(LifecycleOwner owner) {
        SkinUpdateManager.getInstance().httpSkinListInfo(new LifecycleCallback<String>(owner) {
            @Override
            public void onSuccess(String json) {
                List<SkinInfo> list = TextUtils.isEmpty(json) ? null : JsonUtil.jsonToList(json, SkinInfo.class);
                if (list == null) {
                    return;
                }
                SkinInfo saved = SkinUpdateManager.getInstance().getSaveSkinInfo();
                for (SkinInfo skinInfo : list) {
                    if (skinInfo.isOpen) {
                        if (saved == null || saved.id != skinInfo.id || saved.isOpen) {
                            SkinUpdateManager.getInstance().setSkin(skinInfo);
                        }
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
