/*
 * Supplies anchor live data for a home page. load asks the server for hot anchors in one large
 * page and hands the reply to the LoadMoreVM scope callback, while getAnchorLives fetches grouped
 * hot info and publishes it through hotLiveData. Both requests read tournamentId, so callers set
 * it first. sortData orders anchors by hot value on a worker thread and returns them on the main
 * thread, and createHotLiveDatas builds three fixed sample groups without any network call.
 */
package com.galvarel.app.live.home.vm

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.galvarel.app.base.anchor.Anchor
import com.galvarel.app.base.anchor.AnchorHotInfo
import com.galvarel.app.base.anchor.AnchorHotInfoItem
import com.galvarel.app.base.anchor.AnchorInfo
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi
import com.galvarel.app.base.common.callback.ScopeCallback
import com.galvarel.app.base.common.livedata.LiveDataResult
import com.galvarel.app.base.common.manager.LoginManager
import com.galvarel.app.base.common.presenter.LoadMoreVM
import rxhttp.wrapper.utils.LogUtil
import java.util.Collections

class AnchorLiveVM(application: Application) : LoadMoreVM<AnchorInfo>(application) {

    private val api = LiveHttpApi()
    /**
     * Observers receive the shared result object below, whose data is an empty list rather than
     * null whenever getAnchorLives finishes.
     */
    val hotLiveData = MutableLiveData<LiveDataResult<List<AnchorHotInfoItem>>>()
    /**
     * Empty means no tournament filter in load, which then leaves the parameter out;
     * getAnchorLives passes the value as it is.
     */
    var tournamentId: String = ""
    /**
     * One instance is reused for every post, so each delivery to hotLiveData carries the same
     * object with its fields overwritten.
     */
    private val result: LiveDataResult<List<AnchorHotInfoItem>> = LiveDataResult()

    override fun load() {
        val params = HashMap<String, String>()
        // Page 1 with size 1000 fetches up to 1000 anchors in one request; with 240 anchors, for
        // example, there is no second page to ask for.
        params["pageNum"] = "1"
        params["pageSize"] = "1000"
        if (!TextUtils.isEmpty(tournamentId)) {
            params["tournamentId"] = tournamentId
        }
        // The reply goes to the callback supplied by LoadMoreVM, not to hotLiveData.
        api.getHotAnchor(params, getScopeCallback())
    }

    fun reload() {
        // The inherited reset flag is set before the request is issued, so it is already in place
        // when the reply arrives.
        this.isReset = true
        load()
    }

    fun getAnchorLives() {
        api.getAnchorLives(tournamentId, object : ScopeCallback<AnchorHotInfo>(this@AnchorLiveVM) {
            override fun onSuccess(anchorHotInfo: AnchorHotInfo?) {
                LogUtil.log("======getAnchorLives==onSuccess=====$anchorHotInfo")
                result.isSuccessed = true
                // Null and empty replies both become an empty list, so an observer can read data
                // without a null check.
                if (anchorHotInfo == null || anchorHotInfo.isEmpty()) {
                    result.setData(ArrayList())
                } else {
                    result.data = anchorHotInfo
                }
                hotLiveData.postValue(result)
            }

            override fun onFailed(errCode: Int, errMsg: String) {
                LogUtil.log("======getAnchorLives==onFailed=====$errMsg")
                // A failure is published like an empty success, with the success flag set and an
                // empty list, so observers see no separate error state.
                result.isSuccessed = true
                result.setData(ArrayList())
                // postValue can be called from the callback's thread; LiveData hands the latest
                // value to observers on the main thread, so two quick posts may arrive as one.
                hotLiveData.postValue(result)
            }
        })
    }

    fun isLogin(): Boolean {
        // Logged in means stored user info is present.
        return LoginManager.getUserInfo() != null
    }

    fun toLogin(context: Context) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context)
    }

    /**
     * Bound to the main looper so that sortData's callback always runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Sorts datas in place, so the list passed in must be mutable at runtime and left alone while
     * the thread runs, and the callback receives that same instance. Blank or unparsable hot
     * values count as 0: ["abc", "30", ""] orders "30" first, and "abc" stays before "" because
     * the sort is stable.
     */
    fun sortData(datas: List<AnchorInfo>, callback: (data: List<AnchorInfo>) -> Unit) {

        // 开启子线程排序
        Thread {
            // Sorts by anchor hot, highest first. For "200" and "50", the comparator compares 50
            // with 200 and gives a negative result, so the item with 200 comes first.
            Collections.sort(datas) { o1, o2 ->
                // 解析热度为long
                var o1Hot: Long = 0
                var o2Hot: Long = 0

                // A value such as "12.5" throws on toLong, and the empty catch leaves it at 0.
                if (!TextUtils.isEmpty(o1?.getAnchorHot())) {
                    try {
                        o1Hot = o1.getAnchorHot()?.toLong() ?: 0
                    } catch (e: Exception) {
                    }
                }
                if (!TextUtils.isEmpty(o2?.getAnchorHot())) {
                    try {
                        o2Hot = o2.getAnchorHot()?.toLong() ?: 0
                    } catch (e: Exception) {
                    }
                }
                return@sort o2Hot.compareTo(o1Hot)
            }

            mHandler.post {
                callback(datas)
            }
        }.start()
    }

    /**
     * Builds three groups with fixed images and names, holding 4, 3 and 2 anchors, and only the
     * second and third set hasHot. Anchor numbering continues across groups: index + 1 gives 1 to
     * 4, index + 5 gives 5 to 7 and index + 8 gives 8 and 9.
     */
    fun createHotLiveDatas(): List<AnchorHotInfoItem> {
        val anchorImages1 = mutableListOf<String?>()
        anchorImages1.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcR34IAnKvloamJ6C7BljXDebfBmO1id4U7jAZZ39dnKmBxMMtswIiTxO42sfYthF0RhClI&usqp=CAU")
        anchorImages1.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcS0n1ClBz1wi074fU-2mocaoSBJvY6QM_C9GRT_lOMLbAUxDYBI9Y20U9Gkvl2-xtBTSs8&usqp=CAU")
        anchorImages1.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcREVq2bKydMURJ8ADNo1C0eKwwjKCZCdcV6kFLtTwb-biKU9RmgqELxvKJcKP_J0vI8fwo&usqp=CAU")
        anchorImages1.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTSh8UNSIClE1QFCkpLvpQf2wt50c7wk_5n5d4jgrEqlrpFUZGWBTDz9VViajPeSJyYZlg&usqp=CAU")

        val anchorImages2 = mutableListOf<String?>()
        anchorImages2.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTNtf2fv28ptqkCHeWXF03XCzd_t-AuUEw2-bQBbNttoafqcink8gxtv0fBO8A-KP-C2QE&usqp=CAU")
        anchorImages2.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTwNnZEPGzDtW-uruOStioInLnYRJV55qbHW-JuQz9W3jYIRpBzvSzBfXIEH-pSArTiqLE&usqp=CAU")
        anchorImages2.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQYuglZ94q0Dxw4AjbN3wQ8f1yI70BrQUd3OnngUys_cwr-Gk1-SMFB8Gf9xIqasR1qmQg&usqp=CAU")

        val anchorImages3 = mutableListOf<String?>()
        anchorImages3.add("https://img.touxiangkong.com/zb_users/upload/2023/07/202307061688634162513553.jpg")
        anchorImages3.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRPWc0tiP20jwaQDoRS--qsDzP25mK1FJ70qGIPC7fCMCfrrMF0Uuohab-RmU29zJ0UUJg&usqp=CAU")

        val datas = mutableListOf<AnchorHotInfoItem>()

        val anchorData1 = AnchorHotInfoItem(
            null, null, 1L,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcT-qDtD9-r8ILmixZSyYQHO6ReGnKJy54shG9UDPaU2Kdnp25QDrj5SepEObRi4EOAU8Yk&usqp=CAU",
            "客队1队", 1L, null,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcROtXcmXZkvBnOZs5YgzUOtUPUkLttAxt2BnHYHxMNWM_DptpwYBh_9ptATFk84ztbC25I&usqp=CAU",
            "主队1队", 2L, 111L,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRlnKQtbCU8KeIXF_UKzsU3dmA2QlL_ZPjeTBaxWFTVvp4dy9nwzrYHU83-DOaL90TUd88&usqp=CAU",
            "联赛1"
        )

        val anchorList1 = mutableListOf<Anchor>()
        for ((index, image) in anchorImages1.withIndex()) {
            val anchor = Anchor().apply {
                liveAvatar = image
                nickName = "主播${index + 1}"
            }
            anchorList1.add(anchor)
        }
        // The anchor list is set after construction, because these constructor calls do not take
        // it.
        anchorData1.anchorList = anchorList1
        datas.add(anchorData1)


        val anchorData2 = AnchorHotInfoItem(
            null, null, 1L,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSvWF-qwicZDA3wn53bjhgNIg8wOoNDefxvUL4yXiSNN8Zq6tP66pbADvg6SgEyOrOHU4M&usqp=CAU",
            "客队2队", 1L, null,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcS4SeNJtCQnbJBKFVJX4vgkogyPTdUQbiw5QAqI7leB56FO3xQh1wyjJqX6FZagl6G6eEw&usqp=CAU",
            "主队2队", 2L, 122L,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQXJwh30cYlpa1_64O-16FjtPuDIRDsHE-erRuWqbibyxrgMsngT2f6NyykSctV3CwgIOM&usqp=CAU",
            "联赛2",
            hasHot = true
        )

        val anchorList2 = mutableListOf<Anchor>()
        for ((index, image) in anchorImages2.withIndex()) {
            val anchor = Anchor().apply {
                liveAvatar = image
                nickName = "主播${index + 5}"
            }
            anchorList2.add(anchor)
        }
        anchorData2.anchorList = anchorList2
        datas.add(anchorData2)



        val anchorData3 = AnchorHotInfoItem(
            null, null, 1L,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSwkdLCCw_ah0ptMtChQmwuuqpVis-2fUmzGXALqTWLuBuvS_2fU73enQHVgAjC-HgPOks&usqp=CAU",
            "客队3队", 1L, null,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTEEAkBC4LWgUyBnWL6dqpoJ128YlnnXCVtETIa9bwSC20h90k8XyMjdHxcNWXPD6w5hj8&usqp=CAU",
            "主队3队", 2L, 133L,
            "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcR_KxTm-ebXw25gMrYA6H8VeqRknVNiqhEUSL_ZrYxWwSF0UujOjLk5cdKQ3lzcIPLgwGQ&usqp=CAU",
            "联赛3",
            hasHot = true
        )

        val anchorList3 = mutableListOf<Anchor>()
        for ((index, image) in anchorImages3.withIndex()) {
            val anchor = Anchor().apply {
                liveAvatar = image
                nickName = "主播${index + 8}"
            }
            anchorList3.add(anchor)
        }
        anchorData3.anchorList = anchorList3
        datas.add(anchorData3)
        return datas
    }
}
