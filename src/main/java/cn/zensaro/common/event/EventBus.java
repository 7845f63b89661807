/*
 * A single shared bus keeps receivers in a copy-on-write list, so register and unregister can run
 * while post is looping over a snapshot. Each post finds matching onEvent methods by reflection.
 */
package cn.zensaro.common.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to the registered receivers: each public one-argument method named
 * onEvent whose parameter type accepts the event is called, on the posting thread.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();
    private final List<Object> receivers = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object receiver) {
        // A receiver already present, judged by equals, is not added again, so it gets each event
        // once.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void post(Object event) {
        for (Object receiver : receivers) {
            // getMethods lists only public methods, inherited ones included; a receiver with
            // several matching onEvent overloads is called once for each.
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // The receiver's own exception is rethrown inside a RuntimeException, and
                        // receivers later in the list then get nothing.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
