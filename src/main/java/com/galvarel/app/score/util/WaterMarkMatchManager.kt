/*
 * Counts how long a logged-in user has watched matches today and reports whether the watermark
 * condition holds. entryInit restores today's count from SpUtil, stored as the current date, an
 * underscore and the count, and discards a count from another date. Each addTime call adds 10
 * while watching is on, saves the total and runs notifyStatus. notifyStatus calls the single
 * listener only when the condition changes.
 */
package com.galvarel.app.score.util

import com.galvarel.app.base.baselib.utils.StringParser
import com.galvarel.app.base.common.manager.LoginManager
import com.galvarel.app.base.common.utils.SpUtil
import com.galvarel.app.base.common.utils.TimeUtil
import com.galvarel.app.base.manager.ChannelInfoManager
import com.galvarel.app.base.score.utils.StringUtils
import com.zalmebex.sncomponent.loglib.Logan

/**
 * 水印匹配管理器
 * 按当天累计观看时长判断水印状态
 */
object WaterMarkMatchManager {
    /**
     * With 10 added per addTime call, 60 counted calls reach this threshold.
     */
    private const val NEED_Look_Time = 600
    private var hadTime = 0
    private var liveStatus = false
    private var mCurStatus = false
    private var mCall: StatusChance? = null

    fun entryInit() {
        val time = SpUtil.getString("SP_Look_Time_Match")
        // A value from another date clears storage and resets the count to 0; an empty value, or
        // one without exactly one underscore, leaves hadTime unchanged.
        if (!StringUtils.isEmpty(time) && time.split("_").size == 2) {
            val oldTime = time.split("_")
            hadTime = if (TimeUtil.getCurrentDate(TimeUtil.dateFormatYMD) != oldTime[0]) {
                SpUtil.put("SP_Look_Time_Match", "")
                0
            } else {
                StringParser.toInt(time.split("_")[1], 0)
            }
        }
        // This is the baseline that notifyStatus compares against.
        mCurStatus = isSatisfyCondition()
    }

    //需要用户登录 + 有水印url + 观看时长达到要求
    private fun isSatisfyCondition(): Boolean {
        return LoginManager.isLogin()
                && !StringUtils.isEmpty(ChannelInfoManager.waterMarkUrl)
                && getLookTime() >= NEED_Look_Time
    }

    private fun getLookTime(): Int {
        return hadTime
    }

    private fun notifyStatus() {
        // Fires only on a change, e.g. when the count first reaches 600 while the user is logged
        // in and a watermark url exists.
        if (isSatisfyCondition() != mCurStatus) {
            mCurStatus = isSatisfyCondition()
            mCall?.call(isSatisfyCondition(), ChannelInfoManager.waterMarkUrl)
        }
    }

    private fun addLookTime() {
        hadTime += 10
    }

    /**
     * 是否处于观看状态
     */
    fun isLiving(): Boolean {
        return liveStatus
    }

    /**
     * 设置观看状态
     */
    fun setLiving(isLiveStatus: Boolean) {
        this.liveStatus = isLiveStatus
    }

    //时间累计
    fun addTime() {
        // Time accrues only after setLiving(true) and while the user is logged in.
        if (isLiving() && LoginManager.isLogin()) {
            addLookTime()
            SpUtil.put(
                "SP_Look_Time_Match",
                TimeUtil.getCurrentDate(TimeUtil.dateFormatYMD) + "_" + getLookTime()
            )
            Logan.d("time ====>>>> " + TimeUtil.getCurrentDate(TimeUtil.dateFormatYMD) + "_" + getLookTime())
            notifyStatus()
        }
    }

    /**
     * A new listener replaces the old one and receives the current state at once.
     */
    fun addListener(call: StatusChance) {
        this.mCall = call
        mCall?.call(isSatisfyCondition(), ChannelInfoManager.waterMarkUrl)
    }

    fun removeListener() {
        this.mCall = null
    }

    interface StatusChance {
        fun call(isSatisfied: Boolean, url: String?)
    }
}
