/*
 * Converts epoch-millisecond timestamps to date strings, and some strings back, through
 * SimpleDateFormat instances that are built once from BaseCommonConstant patterns and shared by
 * every caller of this object. Small private helpers turn a Long into a Date and a Date into a
 * Calendar, and the weekday, day-shift and day-count methods reuse them. The "today" checks format
 * the current time with formatYearMonthDay and parse it back, then compare the given instant with
 * that reduced value.
 */
package com.galvarel.app.base.baselib.utils

import android.annotation.SuppressLint
import com.chad.library.adapter.base.constant.BaseCommonConstant
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Each formatter reads Locale.getDefault() once, when the object is first initialized, so a later
 * change of default locale does not reach it.
 */
@SuppressLint("ConstantLocale")
object TimeUtils {
    private var formatYearMonthDay =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_Y_M_D, Locale.getDefault())
    private var formatYearMonth =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_Y_M, Locale.getDefault())
    private var formatYearMonthDay_ =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_YMD_2, Locale.getDefault())
    private var formatMonthDay =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_M_D, Locale.getDefault())
    private var formatMMdd =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_MM_DD, Locale.getDefault())

    @JvmField
    val formatMonthDayDefault =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_MM_DD_2, Locale.getDefault())
    private var formatMonthDayDefault3 =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_MM_DD_3, Locale.getDefault())
    private var formatMonthDay_ =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_MM_DD, Locale.getDefault())
    private var formatHourMinute =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_H_M, Locale.getDefault())
    private var formatHourAndYear =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_H_M_Y_M_D, Locale.getDefault())
    private var formatYyMmDd_hhmm =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_Y_M_D_H_M, Locale.getDefault())
    private var formatYyMmDd_hhmmss =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_H_M_S, Locale.getDefault())
    private var formatYyMmDdhhmmssSSS =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_YMDHMS, Locale.getDefault())

    private var formatMDHM =
        SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_M_D_H_M, Locale.getDefault())

    @JvmStatic
    val today: String
        get() = getYearMonthDay(System.currentTimeMillis())

    @JvmStatic
    fun getMonthDay_(time: Long): String {
        return formatMonthDay_.format(getDate(time))
    }

    @JvmStatic
    fun getMonthDayNew_(time: Long): String {
        return formatMonthDayDefault3.format(getDate(time))
    }

    @JvmStatic
    fun getYearMonthDay(time: Long): String {
        return formatYearMonthDay.format(getDate(time))
    }
    @JvmStatic
    fun getDayOfWeek(time: Long): String {
        // getDayOfWeek1 returns 1 for Monday through 7 for Sunday, so only 7 reaches the else
        // branch, which is Sunday.
        return when(getDayOfWeek1(time)){
            1 -> "星期一"
            2 -> "星期二"
            3 -> "星期三"
            4 -> "星期四"
            5 -> "星期五"
            6 -> "星期六"
            else -> "星期日"
        }
    }
    fun getDayOfWeek1(time: Long): Int {
        val week = getCalendar(getDate(time)).get(Calendar.DAY_OF_WEEK)
        // Calendar numbers Sunday as 1 and Saturday as 7; this maps Sunday to 7 and moves every
        // other day down by one, e.g. Wednesday is 4 in Calendar and becomes 3.
        return if (week == 1) 7 else week - 1
    }

    private fun getCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    private fun getDate(time: Long): Date {
        return Date(time)
    }

    /**
     * Negative input is clamped to zero, the seconds are split into whole minutes and a remainder,
     * and each part is zero-padded to two digits; minutes are not wrapped into hours, so 125 gives
     * "02:05" and 6000 gives "100:00".
     */
    fun getMinuteSecond3(seconds: Long): String {
        var normalSec: Long = seconds
        if (normalSec < 0) {
            normalSec = 0
        }
        val secondValue: Long = normalSec % 60
        val minuteValue: Long = normalSec / 60
        val minutesStr = if (minuteValue < 10) "0$minuteValue" else minuteValue.toString() + ""
        val secondsStr = if (secondValue < 10) "0$secondValue" else secondValue.toString() + ""
        return "$minutesStr:$secondsStr"
    }

    fun getYearMonthNextDay(time: Long, day: Int): String {
        val calendar = getCalendar(Date(time))
        calendar.add(Calendar.DATE, day)
        return formatYearMonthDay.format(calendar.time)
    }

    @JvmStatic
    fun getYearMonthNextDay(time: Date, day: Int): Date {
        // Round-trips through formatYearMonthDay, so the returned Date keeps only the fields that
        // pattern holds; a parse failure propagates as ParseException.
        val str = getYearMonthNextDay(time.time, day)
        return getDate(str)
    }

    @JvmStatic
    fun getDate(date: String): Date {
        return formatYearMonthDay.parse(date)
    }

    @JvmStatic
    fun getDate(date: Date): String {
        return getYearMonthDay(date.time)
    }

    fun getYearMDHM(time: Long): String {
        return formatYyMmDd_hhmm.format(getDate(time))
    }
    @JvmStatic
    fun getMDHM(time: Long): String {
        return formatMDHM.format(getDate(time))
    }

    @JvmStatic
    fun getDateFormat(time: Long, dateFormat:SimpleDateFormat): String {
        return dateFormat.format(getDate(time))
    }
    /**
     * 判断两个日期之间有多少天
     */
    @JvmStatic
    fun startToEnd(d1: Date, d2: Date): Int {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = d1
        cal2.time = d2
        val day1 = cal1[Calendar.DAY_OF_YEAR]
        val day2 = cal2[Calendar.DAY_OF_YEAR]
        val year1 = cal1[Calendar.YEAR]
        val year2 = cal2[Calendar.YEAR]
        if (year1 != year2) {  //不同年
            var timeDistance = 0
            for (i in year1 until year2) {
                // Only YEAR and DAY_OF_YEAR are read, so the time of day does not matter; each
                // whole year from year1 up to but not including year2 adds its length under the
                // Gregorian leap rule, then the day-of-year difference corrects for the two end
                // years, e.g. 31 Dec 2023 (day 365) to 1 Jan 2024 (day 1) gives 365 + (1 - 365) =
                // 1.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    //闰年
                    timeDistance += 366
                } else {  //不是闰年
                    timeDistance += 365
                }
            }
            return timeDistance + (day2 - day1)
        } else {
            return day2 - day1
        }
    }
    /**
     * 将时间字符串转化为时间戳
     */
    fun toTimestamp(dateStr: String): Long {
        var timestamp: Long = 0
        try {
            // On a ParseException the stack trace is printed and the initial 0 is returned.
            val date = formatYyMmDd_hhmmss.parse(dateStr)
            timestamp = date.time//转为Unix时间戳
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return timestamp
    }

    @JvmStatic
    fun isInNDayBefore(time: Long, n: Long): Boolean {
        val timeTemp = time.toLong()
        // True when the instant moved n days later is still before the reduced current time, that
        // is when time is more than n days earlier than it.
        return isBeforeDay(timeTemp + TimeUnit.DAYS.toMillis(n))
    }
    @JvmStatic
    fun isInNDayLater(time: Long, n: Long): Boolean {
        val timeTemp = time.toLong()
        // True when the instant moved n days earlier is still after the reduced current time, that
        // is when time is more than n days later than it.
        return isLaterDay(timeTemp - TimeUnit.DAYS.toMillis(n))
    }

    @JvmStatic
    fun isBeforeDay(time: Long): Boolean {
        // The current instant is formatted and re-parsed with formatYearMonthDay, so the
        // comparison point keeps only the fields that pattern holds.
        val nowDate = getDate(getDate(Date(System.currentTimeMillis())))
        return Date(time).before(nowDate)
    }

    @JvmStatic
    fun isLaterDay(time: Long): Boolean {
        val nowDate = getDate(getDate(Date(System.currentTimeMillis())))
        return nowDate.before(Date(time))
    }
}
