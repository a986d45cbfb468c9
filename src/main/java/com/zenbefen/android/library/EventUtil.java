/*
 * Hands each call to the default greenrobot EventBus through one shared instance, so register,
 * unregister and post all reach the same subscribers.
 */
package com.zenbefen.android.library;

import com.zenbefen.android.library.bean.EventBean;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: subscribers receive each {@link EventBean} in onEventMainThread.
 */
public class EventUtil {
    private static final EventUtil INSTANCE = new EventUtil();

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Wraps the three values in a new EventBean and posts it through the overload below.
     */
    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    public void post(EventBean eventBean) {
        EventBus.getDefault().post(eventBean);
    }
}
