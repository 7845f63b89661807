/*
 * Decides whether items flagged as green live should be hidden, and filters lists by that
 * decision. httpGreenLiveQuery stores two booleans from the server in SpUtil, and
 * getNeedFilterStatus combines them with ChannelInfoManager.activeUserSwitch. The opt methods then
 * keep an item when its isGreenLive equals 1 or filtering is off.
 */
package com.galvarel.app.base.utils

import android.annotation.SuppressLint
import com.galvarel.app.base.anchor.AnchorInfo
import com.galvarel.app.base.anchor.MatchLiveAnchor
import com.galvarel.app.base.baselib.data.live.data.LiveAboutVideo
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailRecommendEntity
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch
import com.galvarel.app.base.common.api.BaseHttpApi
import com.galvarel.app.base.common.api.OnError
import com.galvarel.app.base.common.utils.SpUtil
import com.galvarel.app.base.manager.ChannelInfoManager
import com.galvarel.app.base.score.data.GreenLiveQueryBean
import com.zalmebex.sncomponent.loglib.Logan
import rxhttp.RxHttp

object GreenAnchorFillerUtil {
    //是否需要过滤【绿色面板】数据
    val KEY_Green_Live = "KEY_URL_Green_Live_Query_Path"
    private val KEY_IS_SHIELDED = "KEY_IS_SHIELDED"


    /**
     * Compared against notGreenLive in the query response, while DONT_NeedFilter is compared
     * against each item's isGreenLive.
     */
    private val NeedFilter = 0 //过滤
    private val DONT_NeedFilter = 1 // 不过滤

    private val URL_Green_Live_Query_Path = "/qiutx-support/active/user/notGreenLiveQuery" //查询是否为绿色面板 【包含是否有活跃用户开关的判定】
    private val URL_Green_Live_Active_report = "/qiutx-support/active/user/report" //上报当前活跃用户


    val httpApi by lazy {
        BaseHttpApi()
    }

    //接口请求
    @SuppressLint("CheckResult")
    fun httpGreenLiveQuery() {
        val observer =
            httpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + URL_Green_Live_Query_Path))
                .asResponse(GreenLiveQueryBean::class.java)

        // On success both flags are written; an error reaches an empty handler, so previously
        // stored values stay as they were.
        observer.subscribe({ it ->
            it?.let {
                // Stores true only when notGreenLive is 0; for example, notGreenLive 1 stores
                // false.
                SpUtil.put(KEY_Green_Live, it.notGreenLive == NeedFilter)
                SpUtil.put(KEY_IS_SHIELDED, it.isShielded == 1)
            }
        }, OnError { })
    }


    // 观看时长
    @SuppressLint("CheckResult")
    fun setGreenLiveActiveStatus() {
        val observer =
            httpApi.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + URL_Green_Live_Active_report))
                .asResponse(String::class.java)

        // The response body is ignored apart from a log line, and errors are dropped.
        observer.subscribe({ it ->
            Logan.d("time观看了 ====>>>> setGreenLiveActiveStatus")

        }, OnError { })
    }


    //获取外部的数据  外部判断是否 走接口的判断传递数据
    fun getNeedFilterStatus(): Boolean {
        // The shielded flag wins regardless of the channel switch. Otherwise, a green flag never
        // stored reads as true, so shielded false, no stored flag and switch true means filtering
        // is on.
        if (SpUtil.getBoolean(KEY_IS_SHIELDED, false))
            return true
        else if (SpUtil.getBoolean(KEY_Green_Live, true) && ChannelInfoManager.activeUserSwitch)
            return true

        return false
    }

    fun setNeedFilterStatus(status: Boolean) {
        Logan.d("time观看了 ====>>>> setNeedFilterStatus ")
        // Writes the same key httpGreenLiveQuery overwrites, so a later query response replaces
        // it; the shielded flag is untouched and still forces filtering.
        SpUtil.put(KEY_Green_Live, status)
    }


    // 以下是几个实体处理
    // 比赛详情的相关视频概览
    fun optAboutVideoByGreen(list: List<LiveAboutVideo>?): List<LiveAboutVideo>? {
        // Null input returns null, and the status is read again from SpUtil for every element.
        return list?.filter { it.isGreenLive == DONT_NeedFilter || !getNeedFilterStatus() }
    }

    // 最多保留前 4 条
    fun optListByGreen3(list: List<LiveDetailRecommendEntity>?): List<LiveDetailRecommendEntity>?{
        val filterList = list?.filter { it.isGreenLive == DONT_NeedFilter || !getNeedFilterStatus() }
        // For example, six items with five passing returns the first four, as a subList view of
        // the filtered list.
        return if (filterList?.size ?: 0 > 4) filterList?.subList(0, 4) else filterList
    }

    // 主播列表
    fun optListByGreenAnchorInfo(list: List<AnchorInfo>?): List<AnchorInfo>? {
        return list?.filter { it.isGreenLive == DONT_NeedFilter || !getNeedFilterStatus() }
    }

    fun optListByGreenMatchLiveAnchor(list: List<MatchLiveAnchor>?): List<MatchLiveAnchor>? {
        return list?.filter { it.isGreenLive == DONT_NeedFilter || !getNeedFilterStatus() }
    }

    // 分别过滤搜索结果中的主播和直播间
    fun optLiveSearch(bean: LiveSearch?): LiveSearch?{
        // Replaces the bean's two lists in place and returns that same instance, or null for null
        // input.
        bean?.anchors = bean?.anchors?.filter { it.isGreenLive == DONT_NeedFilter || !getNeedFilterStatus() }
        bean?.liveRooms = bean?.liveRooms?.filter { it.isGreenLive == DONT_NeedFilter || !getNeedFilterStatus() }
        return bean
    }
}
