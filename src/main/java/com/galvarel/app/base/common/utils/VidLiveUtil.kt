/*
 * Joins a map's entries into a key=value string joined by & with keys in natural order, skipping
 * entries with an empty key or a null or empty value. It signs that string by appending a
 * configured key, passing the result through MD5Utils.encode and then Hex.sha1.
 */
package com.galvarel.app.base.common.utils

import com.galvarel.app.base.baselib.constant.BaseAppConfig

class VidLiveUtil {

    inner class LiveBean {
        val url: String? = null
    }

    //转成字符串
    fun paramsMapToString(map: Map<String, String>): String {
        //key自然顺序
        val infoIds = ArrayList(map.entries)
        // Example: {b=2, a=1, c=} gives "a=1&b=2".
        infoIds.sortWith { o1, o2 -> o1.key.compareTo(o2.key) }

        val sb = StringBuilder()
        for (aInfoId in infoIds) {
            val k = aInfoId.key
            val v = aInfoId.value
            if (k.isNotEmpty()) {
                if (!v.isNullOrEmpty()) {
                    if (sb.isNotEmpty()) {
                        sb.append("&")
                    }
                    val sKey = "$k=${map[k]}"
                    sb.append(sKey)
                }
            }
        }
        return sb.toString()
    }

    //生成签名
    fun sign( paramsStr:String):String {
        val sKey = "$paramsStr&key="+BaseAppConfig.getNo2VideoKEY()
        val s2 = MD5Utils.encode(sKey)
        return Hex.sha1(s2)
    }
}
