/*
 * Requests the skin list JSON from SkinUpdateManager and publishes it through mSkinLd as a
 * LiveDataResult. A built-in default entry is placed at index 0 ahead of the parsed items. The
 * saved skin's selection is then carried over to the matching entry, with the default as the
 * fallback. Failures are published through the same LiveData, and an empty message is replaced by
 * a generic connection-failure string.
 */
package com.galvarel.app.user.ui.account.activity.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galvarel.app.base.baselib.utils.AppUtils
import com.galvarel.app.base.common.base.BaseViewModel
import com.galvarel.app.base.common.callback.LifecycleCallback
import com.galvarel.app.base.common.livedata.LiveDataResult
import com.galvarel.app.base.common.utils.JsonUtil
import com.galvarel.app.base.skin.SkinInfo
import com.galvarel.app.base.skin.SkinUpdateManager
import com.galvarel.app.user.R

class SkinManagerVm(application: Application) : BaseViewModel(application) {
    /**
     * Values are set with postValue, so the network callback may deliver them from any thread.
     */
    val mSkinLd = MutableLiveData<LiveDataResult<List<SkinInfo>>>()

    fun httpSkinListInfo() {
        SkinUpdateManager.getInstance().httpSkinListInfo(object : LifecycleCallback<String>(owner) {
            override fun onSuccess(data: String?) {
                val saveBean = SkinUpdateManager.getInstance().getSaveSkinInfo()
                val skinAllList = ArrayList<SkinInfo>()
                // The default entry is placed first so that index 0 can serve as the fallback
                // selection further down.
                skinAllList.add(0, createDefaultBean())
                if (data != null) {
                    skinAllList.addAll(JsonUtil.jsonToList(data, SkinInfo::class.java))
                    // The saved skin counts only when it is open and was itself selected. For
                    // example, if the saved skin has id 5, the list ids 9999, 3 and 5 leave only
                    // the entry with id 5 marked.
                    if (saveBean != null && saveBean.isOpen) {
                        for (bean in skinAllList) {
                            if (bean.id == saveBean.id && saveBean.isCurSelect && saveBean.isOpen) {
                                bean.isCurSelect = true
                            }
                        }
                        // If nothing ended up selected, for instance because the saved id is not
                        // in the list, the default entry is marked instead.
                        val seleBean = skinAllList.firstOrNull { it.isCurSelect }
                        if (seleBean == null) {
                            skinAllList.get(0).isCurSelect = true
                        }
                    } else {
                        skinAllList.get(0).isCurSelect = true
                    }
                    val result = LiveDataResult<List<SkinInfo>>()
                    result.setData(skinAllList)
                    mSkinLd.postValue(result)
                }
            }

            override fun onFailed(errCode: Int, errMsg: String) {
                val result = LiveDataResult<List<SkinInfo>>()
                result.setError(
                    errCode,
                    if (TextUtils.isEmpty(errMsg)) AppUtils.getString(R.string.user_net_error_connect_fail) else errMsg
                )
                mSkinLd.postValue(result)
            }
        })
    }
    /**
     * Sets isDefaultType, so the activity sends a tap on this entry to changeSkinToDefault rather
     * than setSkin.
     */
    private fun createDefaultBean():SkinInfo{
        val skinInfo = SkinInfo()
        skinInfo.showName = "高贵-典雅蓝"
        skinInfo.skinName = "高贵-典雅蓝"
        skinInfo.isDefaultType = true
        skinInfo.id = 9999
        return skinInfo
    }

}
