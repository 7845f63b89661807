/*
 * Process-wide store that keeps, per group id, every event list passed to store, appended in call
 * order; readers always get copies.
 */
package cn.zensaro.biz.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.protocol.message.EventProtos.DeviceEvent;

/**
 * The group events handled on this device, per group, in the order they were stored.
 */
public class EventStore {

    private static final EventStore INSTANCE = new EventStore();
    private final Map<Long, List<DeviceEvent>> events = new ConcurrentHashMap<>();

    public static EventStore getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with getEvents, so creating a group's list and appending to it happen as one
     * step and a reader never sees the plain ArrayList mid-change.
     */
    public synchronized void store(long groupId, List<DeviceEvent> groupEvents) {
        List<DeviceEvent> list = events.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            events.put(groupId, list);
        }
        list.addAll(groupEvents);
    }

    public synchronized List<DeviceEvent> getEvents(long groupId) {
        List<DeviceEvent> list = events.get(groupId);
        // Returns a copy, so later stores do not change a list already handed out; an unknown
        // group gets an empty list.
        return list == null ? Collections.<DeviceEvent>emptyList() : new ArrayList<>(list);
    }
}
