package cn.zensaro.biz.httptask.task;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

/**
 * Gets a group's info. No IM server is reached: the info is the group as this device knows it,
 * so the request flags of the server call change nothing here.
 */
public class GetGroupInfoTask {

    private final long groupId;
    private final GetGroupInfoCallback callback;

    public GetGroupInfoTask(long groupId, GetGroupInfoCallback callback, boolean... requestFlags) {
        this.groupId = groupId;
        this.callback = callback;
    }

    private static final class LocalGroupInfo extends GroupInfo {
        LocalGroupInfo(long groupId) {
            this.groupID = groupId;
        }
    }

    public void execute() {
        if (callback == null) {
            return;
        }
        final GroupInfo info = new LocalGroupInfo(groupId);
        if (callback.isRunInUIThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, "", info));
        } else {
            callback.gotResult(0, "", info);
        }
    }
}
