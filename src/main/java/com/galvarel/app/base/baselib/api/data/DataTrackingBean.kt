/*
 * Holds one filter group with title, open state, type and filter entries; addItem creates the
 * entry list on first use.
 */
package com.galvarel.app.base.baselib.api.data

/**
 * @Description:  比分独立帅选bean
 */
class DataTrackingBean {
    var filterTitle: String? = null
    var isOpen = false
    var filterList: ArrayList<DataTrackingFilterBean>? = null
    var filterType = 1

    fun addItem(item: DataTrackingFilterBean) {
        if (filterList == null) {
            filterList = ArrayList()
        }
        filterList?.add(item)
    }
}
