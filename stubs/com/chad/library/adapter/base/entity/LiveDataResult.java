// Stand-in for the LiveDataResult kept beside BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.entity):
// the same result holder as the app's com.galvarel.app.base.common.livedata.LiveDataResult.
package com.chad.library.adapter.base.entity;

public class LiveDataResult<T> extends com.galvarel.app.base.common.livedata.LiveDataResult<T> {
}
