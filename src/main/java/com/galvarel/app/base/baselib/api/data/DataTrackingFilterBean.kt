package com.galvarel.app.base.baselib.api.data

/**
 *   比分独立帅选bean
 */
class DataTrackingFilterBean(
        var isSelect: Boolean? = false,
        var filterDesc:String
)
