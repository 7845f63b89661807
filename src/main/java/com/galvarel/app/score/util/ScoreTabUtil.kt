/*
 * Keeps the football and basketball league tab lists and the currently chosen league for each
 * sport, and adds that league to request parameter maps. saveTabBean caches a MatchTabBean in
 * memory and as JSON in SpUtil. getTabBeanData reloads it from SpUtil only while the in-memory
 * copy is null. The two LiveData fields hold the chosen tab, which optMapParamFootball and
 * optMapParamBasketball read when they rewrite a map.
 */
package com.galvarel.app.score.util

import androidx.lifecycle.MutableLiveData

import com.galvarel.app.base.common.api.bean.MatchTabBean
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean
import com.galvarel.app.base.common.utils.JsonUtil
import com.galvarel.app.base.common.utils.SpUtil

object ScoreTabUtil {
    /**
     * Created on first access; every reader and writer shares this one instance.
     */
    val footballLiveData by lazy { MutableLiveData<ScoreLeagueTabBean?>() }
    val basketballLiveData by lazy { MutableLiveData<ScoreLeagueTabBean?>() }
    /**
     * In-memory copy; once set, it is returned without reading storage again.
     */
    private var tabBean: MatchTabBean? = null
    private val keyParamLeague = "leagueIds" //联赛ID
    private const val KeyScoreTabMessage = "KEY_SCORE_TAB_MESSAGE"

    /**
     * Keeps the input order, so a name's index matches its tab's index.
     */
    fun getTabName(list: List<ScoreLeagueTabBean>): MutableList<String> {
        return list.map {
            it.cnAlias
        }.toMutableList()
    }

    fun getFootballTab(): MutableList<ScoreLeagueTabBean> {
        return getTabBeanData()?.football ?: ArrayList()
    }

    fun getBasketballTab(): MutableList<ScoreLeagueTabBean> {
        return getTabBeanData()?.basketball ?: ArrayList()
    }

    /**
     * The map is changed in place and also returned. Because leagueIds is removed first, the
     * outcomes are: a chosen tab with tournamentId 12 leaves leagueIds = [12]; a chosen tab with a
     * null id leaves an empty list; no chosen tab leaves the key absent.
     */
    fun optMapParamFootball(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map.remove("matchIds")
        map.remove("leagueIds")
        map.remove("filterType")
        val scoreLeagueTabBean = footballLiveData.value
        scoreLeagueTabBean?.let {
            if (map.containsKey(keyParamLeague)) {
                val list = map[keyParamLeague] as? MutableList<Any>
                it.tournamentId?.let { id ->
                    list?.add(id)
                }
                list?.let { mlist ->
                    map[keyParamLeague] = mlist
                }
            } else {
                val list = ArrayList<Any>()
                it.tournamentId?.let { id ->
                    list.add(id)
                }
                map[keyParamLeague] = list
            }
        }
        return map
    }

    /**
     * Same steps as optMapParamFootball, but it reads basketballLiveData.
     */
    fun optMapParamBasketball(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map.remove("matchIds")
        map.remove("leagueIds")
        map.remove("filterType")
        val scoreLeagueTabBean = basketballLiveData.value
        scoreLeagueTabBean?.let {
            if (map.containsKey(keyParamLeague)) {
                val list = map[keyParamLeague] as? MutableList<Any>
                it.tournamentId?.let { id ->
                    list?.add(id)
                }
                list?.let { mlist ->
                    map[keyParamLeague] = mlist
                }
            } else {
                val list = ArrayList<Any>()
                it.tournamentId?.let { id ->
                    list.add(id)
                }
                map[keyParamLeague] = list
            }
        }
        return map
    }

    fun saveTabBean(data: MatchTabBean) {
        this.tabBean = data
        // Serialization errors are swallowed, so the memory copy stays set even when storage is
        // not updated.
        try {
            SpUtil.put(KeyScoreTabMessage, JsonUtil.toJsonStr(data))
        } catch (e: Exception) {
        }
    }

    private fun getTabBeanData(): MatchTabBean? {
        // A read or parse failure leaves tabBean null, so the next call tries storage again.
        if (tabBean == null) {
            try {
                val json = SpUtil.getString(KeyScoreTabMessage)
                tabBean = JsonUtil.jsonToObject(json, MatchTabBean::class.java)
            } catch (e: Exception) {
            }
        }
        return tabBean
    }
}
