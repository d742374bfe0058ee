/*
 * Registers, unregisters and posts through a private EventBus instance created on first use,
 * separate from the default bus. DefaultHttpListener forwards HTTP result packets into that bus.
 */
package com.pingan.base.activity;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.client.IHttpListener;

import de.greenrobot.event.EventBus;

/**
 * 使用独立EventBus实例的事件注册与分发
 */

public class EventController {
    protected  String TAG  = getClass().getName();
    /**
     * Null until registerEvent or postEvent creates it.
     */
    private EventBus eventBus;
    /**
     * 延迟创建独立的EventBus
     */
    private synchronized void initBase() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
    }

    public void registerEvent(Object o) {
        initBase();
        eventBus.register(o);
    }


    public void unRegisterEvent(Object o) {
        // Nothing can have been registered before the bus exists, so there is nothing to remove.
        if (eventBus == null) {
            return;
        }
        eventBus.unregister(o);
    }

    public void postEvent(Object o) {
        if (eventBus == null) {
            initBase();
        }

        // Null events are dropped, but only after the bus has been created.
        if (o == null) {
            return;
        }
        eventBus.post(o);
    }

    /**
     * Inner class bound to its enclosing controller, so packets reach that controller's
     * subscribers.
     */
    public class DefaultHttpListener implements IHttpListener {

        @Override
        public void onHttpListener(BaseReceivePacket baseReceivePacket) {
            postEvent(baseReceivePacket);
        }
    }
}
