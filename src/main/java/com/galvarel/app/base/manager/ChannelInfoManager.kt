/*
 * Fetches channel info and a recharge switch from the server, keeps them in memory and in shared
 * preferences, and exposes them with stored fallbacks. init requests channel info, and the
 * recharge switch only when logged in. getChatUrl answers from the cached echatUrl or starts a
 * fetch that answers through the callback. Responses are handled on the main thread, after which
 * LiveEventBus events are posted so other screens refresh.
 */
package com.galvarel.app.base.manager

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.galvarel.app.base.common.api.BaseHttpApi
import com.galvarel.app.base.common.api.OnError
import com.galvarel.app.base.common.manager.LoginManager
import com.galvarel.app.base.common.utils.AndroidSpUtils
import com.galvarel.app.base.common.utils.JsonUtil
import com.galvarel.app.base.common.utils.SpUtil
import com.galvarel.app.base.common.utils.StringUtils
import com.galvarel.app.base.mission.LineServiceData2
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import rxhttp.RxHttp

/**
 * 内部配置类 - 从服务器获取客服地址、水印地址、活跃用户开关及充值开关
 */
object ChannelInfoManager {
    /**
     * This holds the last parsed channel info and stays null until a request succeeds. Until then,
     * the getters fall back to stored preferences.
     */
    private var bean: LineServiceData2? = null
    /**
     * This is the in-memory recharge switch, and it stays null until getPaySwitch parses a
     * response.
     */
    private var ishowpay: Boolean? = null
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    fun init() {
        httpData(null)
        if (LoginManager.isLogin()) {
            getPaySwitch()
        }
    }

    fun getChatUrl(call: CallbackWithStatus?) {
        // A missing or empty URL starts a new request instead of answering with nothing.
        if (!StringUtils.isEmpty(bean?.echatUrl)) {
            call?.onSuccess(bean?.echatUrl)
        } else {
            httpData(call)
        }
    }

    /**
     *水印地址
     */
    val waterMarkUrl: String
        get() = bean?.markLogo ?: SpUtil.getString("SP_Water_Mark")

    /**
     *活跃用户开关
     */
    val activeUserSwitch: Boolean
        get() = AndroidSpUtils.getBoolean("SP_Active_User_Switch", true)

    @SuppressLint("CheckResult")
    private fun httpData(call: CallbackWithStatus?) {
        BaseHttpApi().getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/live-product/anonymous/v1/get/channel/info"))
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val data = JSONObject(it)
                    try {
                        // A missing data object throws here, and the callback gets -1.
                        val optJSONObject = data.getJSONObject("data")
                        bean = JsonUtil.jsonToObject(optJSONObject.toString(), LineServiceData2::class.java)
                        bean?.markLogo?.let { markLogo ->
                            SpUtil.put("SP_Water_Mark", markLogo)
                        }
                        bean?.activeUserSwitch?.let { activeUserSwitch ->
                            AndroidSpUtils.put("SP_Active_User_Switch", activeUserSwitch)
                        }
                        call?.onSuccess(bean?.echatUrl)
                    } catch (e: Exception) {
                        call?.onErr(-1, "暂无数据")
                    }
                    // The home refresh event is posted 2000 ms later whether parsing succeeded or
                    // failed, but not after a request error.
                    mHandler.postDelayed({
                        LiveEventBus.get("KEY_REFRESH_HOME_ANCHOR", Boolean::class.java).post(true)
                    }, 2000)

                }, OnError { call?.onErr(it.errorCode, it.errorMsg) })
    }

    @SuppressLint("CheckResult")
    fun getPaySwitch() {
        BaseHttpApi().getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/qiutx-usercenter/get/user/recharge/open"))
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val data = JSONObject(it)
                    try {
                        // getBoolean throws if data is missing or not a boolean. The exception is
                        // swallowed, so no wallet refresh event is posted.
                        ishowpay = data.getBoolean("data")
                        ishowpay?.let { boolean -> SpUtil.put("SP_ShowRecharge", boolean) }
                        LiveEventBus.get<Any>("key_refresh_accountfragmnet_wallet_switchy").post("")
                    } catch (e: Exception) {
                    }

                }, OnError { })
    }

    /**
     * 是否打开充值开关
     */
    fun isOpenRecharge() = ishowpay ?: AndroidSpUtils.getBoolean("SP_ShowRecharge", true)
}
