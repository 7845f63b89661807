/*
 * ARouter provider contract for anchor applying, which other modules look up without depending on
 * the implementing module. It can be initialised with a LifecycleOwner and started either against
 * a lifecycle or with a callback that reports a boolean. It can also build an IChatAdminManager
 * for a live room from an activity, owner, room parameters and listener.
 */
package com.galvarel.app.base.routerApi;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galvarel.app.base.base.event.IChatAdminManager;
import com.galvarel.app.base.base.event.LiveChatAdminEventListener;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;

public interface IAnchorApplyProvider extends IProvider {
    void init(LifecycleOwner lifecycleOwner);
    void start(LifecycleOwner lifecycle);
    void start(OnCallback callback);
    IChatAdminManager initChatAdminMaObjectManager(FragmentActivity activity, LifecycleOwner owner,
                                                   LiveRoomParams liveRoomParams,
                                                   LiveChatAdminEventListener seatChangeListener);

    interface OnCallback {
        void success(boolean type);
    }
}
