/*
 * Dispatches ZNMessage events to observers by reflection. register scans an object for methods
 * marked with ZNMainThread and stores them under a weak reference to that object. send hands each
 * message straight to the handler's handleMessage, which calls every stored method with the op
 * code and the extra bundle. Ops below ZHINIAO_MESSAGE_OP_PRIVATE_MAX are delivered only to
 * observers whose class name contains the module package. register, unregister and send all
 * synchronize on the singleton.
 */
package com.pingan.zhiniao.media.znplayer.message;

import android.os.Handler;
import android.os.Message;

import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZNMessageManager {

    private static ZNMessageManager mInstance = null;

    private ZNMessageManager() {
    }

    /**
     * Creates the single instance lazily on first call, checking again inside the class lock so
     * that two racing callers do not each build one.
     */
    public static ZNMessageManager getInsatance() {
        if (mInstance == null) {
            synchronized (ZNMessageManager.class) {
                if (mInstance == null) {
                    mInstance = new ZNMessageManager();
                }
            }
        }
        return mInstance;
    }

    private MyHandler myHandler = new MyHandler();
    /**
     * WeakReference keys compare by identity, so registering the same observer twice makes two
     * entries and runs its methods twice. Entries whose observer has been collected stay in the
     * map and are skipped during dispatch.
     */
    private Map<WeakReference<Object>, List<Method>> mHandlerMothods = new HashMap<>();

    public synchronized void register(Object observer) {
        if (observer != null) {
            List<Method> list = new ArrayList<>();
            // getDeclaredMethods returns only the class's own methods, so annotated methods
            // inherited from a superclass are never registered; an observer with no annotated
            // method is not stored at all.
            Method[] methods = observer.getClass().getDeclaredMethods();
            for (Method method : methods) {
                Annotation[] annotations = method.getAnnotations();
                for (Annotation a : annotations) {
                    if (a instanceof ZNMainThread) {
                        method.setAccessible(true);
                        list.add(method);
                    }
                }
            }
            if (list.size() > 0) {
                mHandlerMothods.put(new WeakReference<Object>(observer), list);
            }
        }

    }


    public synchronized void unregister(Object observer) {
        if (observer != null) {
            for (Map.Entry<WeakReference<Object>, List<Method>> entry : mHandlerMothods.entrySet()) {
                if (observer == entry.getKey().get()) {
                    mHandlerMothods.remove(entry.getKey());
                    // Returning right after remove stops the entry-set loop before it can continue
                    // over the changed map; only the first matching entry is removed.
                    return;
                }
            }
        }
    }

    public synchronized void send(ZNMessage message) {
        Message m = Message.obtain();
        m.obj = message;
        // handleMessage is called directly instead of being queued on the Handler, so observers
        // run synchronously on the sender's thread while this lock is held.
        myHandler.handleMessage(m);
    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                ZNMessage msgBean = (ZNMessage) msg.obj;
                if (msgBean == null) {
                    return;
                }
                Iterator iterator = mHandlerMothods.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<WeakReference<Object>, List<Method>> entry = (Map.Entry<WeakReference<Object>, List<Method>>) iterator.next();
                    Object observer = entry.getKey().get();
                    if (observer != null) {
                        String entryName = observer.getClass().getName();
                        // The check is a substring match on the fully qualified class name, so any
                        // class whose package path contains this text counts as inside the module.
                        boolean isCurrentModule = entryName.contains("com.pingan.zhiniao.media.znplayer");
                        // Skips only this observer, so a module-private op still reaches every
                        // observer inside the module.
                        if (msgBean.op < ZNMessage.ZHINIAO_MESSAGE_OP_PRIVATE_MAX && !isCurrentModule) {
                            continue;
                        }
                        Iterator methoIter = entry.getValue().iterator();
                        while (methoIter.hasNext()) {
                            Method method = (Method) methoIter.next();
                            // Every annotated method must accept (int, Bundle); if one does not,
                            // invoke throws, the catch below logs the error, and the message
                            // reaches no further observers.
                            method.invoke(observer, msgBean.op, msgBean.extra);
                        }
                    }
                }

            } catch (Exception e) {
                ZNMediaLog.printStacktrace(e);
            }

        }
    }

}
