/*
 * Loads the cached match selection on a worker thread and then applies it on the UI thread. It
 * shares the fragment's presenter and adapters. The UI step asserts that the presenter, the drag
 * adapter and the expand adapter are all non-null, so the fragment must still hold them when the
 * result arrives.
 */
package com.galvarel.app.news.information

import com.galvarel.app.base.baselib.api.HotScheduleManager
import com.galvarel.app.base.baselib.widget.drag.MatchLib
import com.galvarel.app.base.rxjava.task.RxAsyncTask

class MatchLibTask(private val fragment: MatchLibFragment) : RxAsyncTask<String, List<MatchLib>>("") {

    override fun doInThread(s: String): List<MatchLib> {
        val cacheList = HotScheduleManager.getSelectCacheList()
        // The comparison runs on the worker thread against the expand adapter's current data; the
        // expand adapter is only redrawn later, in doInUIThread.
        fragment.mPresenter?.compareData(fragment.expandAdapter?.data, cacheList)
        return cacheList
    }

    override fun doInUIThread(list: List<MatchLib>) {
        fragment.mPresenter!!.updateOriginFollow(list)
        fragment.dragAdapter!!.setNewData(list)
        fragment.expandAdapter!!.notifyDataSetChanged()
    }
}
