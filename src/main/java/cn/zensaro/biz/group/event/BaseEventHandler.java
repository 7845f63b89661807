package cn.zensaro.biz.group.event;

import cn.zensaro.biz.protocol.message.EventProtos.DeviceEvent;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * Handles a batch of events of one target: first applies them to the handler's state, then
 * stores and announces them, reporting to the callback.
 */
public abstract class BaseEventHandler {

    /**
     * Whether the signed-in user belongs to the target after the batch.
     */
    protected boolean isMember = false;

    public final void handleEvents(String appKey, List<DeviceEvent> events, int source, BasicCallback callback) {
        processEvents(appKey, events, source);
        processEventsAndNotify(events, callback);
    }

    protected abstract void processEvents(String appKey, List<DeviceEvent> events, int source);

    protected abstract void processEventsAndNotify(List<DeviceEvent> events, BasicCallback callback);
}
