/*
 * Fetches a per-channel permission switch and caches it in shared preferences under a key ending
 * in AppUtils.getQtxChannel. getPermissionSwitch writes true only when the server returns the
 * string "1". It writes false for any other reply and for an error. getPermissionSwitchCache reads
 * the value back and returns false before the first write. setNeedPermissionDialog stores a
 * separate per-channel flag under its own key prefix.
 */
package com.galvarel.app.xmsport.httpapi;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.utils.SpUtil;

import rxhttp.RxHttp;

public class SplashHttpApi extends BaseHttpApi {

  public void getPermissionSwitch() {
    getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + "/qiutx-support/v1/app/getAppChannelAuthority"))
        .asResponse(String.class)
        .subscribe(data -> {
          // The channel is read when the response arrives, so the key follows the channel current
          // at that moment.
          String channel = AppUtils.getQtxChannel();
          if (data != null && "1".equals(data)) {
            SpUtil.put("key_permission_" + channel, true);
          } else {
            SpUtil.put("key_permission_" + channel, false);
          }
        }, (OnError) err -> {
          String channel = AppUtils.getQtxChannel();
          SpUtil.put("key_permission_" + channel, false);
        });
  }

  public static boolean getPermissionSwitchCache() {
    String channel = AppUtils.getQtxChannel();
    return SpUtil.getBoolean("key_permission_" + channel, false);
  }

  public static void setNeedPermissionDialog(boolean isNeed) {
    String channel = AppUtils.getQtxChannel();
    SpUtil.put("key_need_" + channel, isNeed);
  }
}
