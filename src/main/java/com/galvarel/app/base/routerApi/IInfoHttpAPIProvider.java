/*
 * ARouter provider contract for following and unfollowing by integer room id, with the outcome
 * delivered to a ScopeCallback.
 */
package com.galvarel.app.base.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvarel.app.base.common.callback.ScopeCallback;

public interface IInfoHttpAPIProvider extends IProvider {
    void followUser(int roomId, ScopeCallback callback);

    void unfollowUser(int roomId, ScopeCallback callback);
}
