/*
 * Builds a flat list of team streak rows, filtered by user settings kept as JSON in SpUtil.
 * getAfterFilterData loads six DataTrackingBean settings through getSaveData. For each enabled
 * one, it hands the matching TeamDataTrackingV2 group to addArray, which appends the sub-lists
 * whose filter entries are selected. The first time nothing is stored, getSaveData creates, saves
 * and returns six default beans, all open with three selected filters. Stored settings are read by
 * position, so their order must match the fixed index pairing used here.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.galvarel.app.base.baselib.api.data.DataTrackingBean
import com.galvarel.app.base.baselib.api.data.DataTrackingFilterBean
import com.galvarel.app.base.baselib.api.data.TeamDataTracking
import com.galvarel.app.base.baselib.api.data.TeamDataTracking.TeamDataTrackingV2
import com.galvarel.app.base.baselib.api.data.TeamDataTracking.TeamDataTrackingV3
import com.galvarel.app.base.common.utils.SpUtil

object DataTrackingProvider {

    /**
     * Indexes 0 to 5 pair with win, loss, big, small, winBet and loseBet, in that order, which
     * also sets the output order; e.g. with only index 1 open, the result holds just rows from
     * data.loss. A null from getSaveData yields an empty list.
     */
    fun getAfterFilterData(data: TeamDataTracking): ArrayList<TeamDataTrackingV3> {
        val returnList = arrayListOf<TeamDataTrackingV3>()

        val saveData = getSaveData() ?: return returnList

        if (saveData[0].isOpen) {
            addArray(returnList, data.win, saveData[0])
        }
        if (saveData[1].isOpen) {
            addArray(returnList, data.loss, saveData[1])
        }

        if (saveData[2].isOpen) {
            addArray(returnList, data.big, saveData[2])
        }

        if (saveData[3].isOpen) {
            addArray(returnList, data.small, saveData[3])
        }

        if (saveData[4].isOpen) {
            addArray(returnList, data.winBet, saveData[4])
        }

        if (saveData[5].isOpen) {
            addArray(returnList, data.loseBet, saveData[5])
        }

        return returnList
    }

    /**
     * Filter entries 0, 1 and 2 select teams1, teams2 and teams3; the default beans label them
     * "3-4", "5-6" and "7+". A null filterList or entry adds nothing, because the safe-call result
     * compared with true is false.
     */
    fun addArray(
        list: ArrayList<TeamDataTrackingV3>,
        team2: TeamDataTrackingV2,
        dataTrackingBean: DataTrackingBean
    ) {
        if (dataTrackingBean.filterList?.get(0)?.isSelect == true) {
            list.addAll(team2.teams1)
        }
        if (dataTrackingBean.filterList?.get(1)?.isSelect == true) {
            list.addAll(team2.teams2)
        }
        if (dataTrackingBean.filterList?.get(2)?.isSelect == true) {
            list.addAll(team2.teams3)
        }
    }

    /**
     * The whole list is written under one key, replacing earlier settings; getSaveData reads the
     * same key.
     */
    fun save(data: List<DataTrackingBean>) {
        SpUtil.put("dataTrcking", Gson().toJson(data))
    }

    /**
     * A missing or empty stored string takes the default branch, which also writes the defaults,
     * so later calls parse them instead.
     */
    fun getSaveData(): List<DataTrackingBean>? {
        val json = SpUtil.getString("dataTrcking", null)
        if (!TextUtils.isEmpty(json)) {
            return Gson().fromJson(
                json, object : TypeToken<List<DataTrackingBean>>() {}.type
            )
        } else {
            val items = arrayListOf<DataTrackingBean>()
            // Both filterType and the title number run from 1 to 6, so the bean at index n has
            // type n+1.
            repeat(6) {
                val dataTrackingBean = DataTrackingBean()
                dataTrackingBean.filterTitle = getTile(it + 1)
                dataTrackingBean.filterType = it + 1
                dataTrackingBean.isOpen = true
                dataTrackingBean.addItem(DataTrackingFilterBean(true, "3-4"))
                dataTrackingBean.addItem(DataTrackingFilterBean(true, "5-6"))
                dataTrackingBean.addItem(DataTrackingFilterBean(true, "7+"))
                items.add(dataTrackingBean)
            }

            save(items)

            return items
        }
    }

    /**
     * Numbers outside 1 to 6 get the same title as 1.
     */
    fun getTile(i: Int): String = when (i) {
        1 -> "连续胜"
        2 -> "连续负"
        3 -> "连续大"
        4 -> "连续小"
        5 -> "连续赢"
        6 -> "连续输"
        else -> "连续胜"
    }


}
