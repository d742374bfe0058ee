/*
 * Keeps one object per component interface, keyed by the interface class. The static block runs
 * once, when the class is first used, and for each interface tries to build an implementation by
 * class name through reflection, keeping the interface's EMPTY no-op object when that fails. find
 * returns the stored object, and sendEvent hands an event to one component or to every component
 * in registration order.
 */
package com.pingan.component;

import android.util.Log;

import com.pingan.component.event.ComponentEvent;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件统一管理，相当于生成一个组件与对象的缓存
 */
public class Components {

    private final static String TAG = Components.class.getSimpleName();
    /**
     * LinkedHashMap keeps insertion order, so a broadcast reaches StartupComponent first and
     * FavoriteComponent last.
     */
    private static Map<Class, IComponent> componentMap = new LinkedHashMap<>();

    static {
        register(StartupComponent.class, StartupComponent.EMPTY, "com.pingan.zhiniao.module.startup.StartupComponentImpl");

        // The isSdk build flag picks which implementation class is tried for AccountComponent;
        // ShareComponent below is chosen by the same flag.
        if (com.pingan.common.core.BuildConfig.isSdk) {
            register(AccountComponent.class, AccountComponent.EMPTY, "com.pingan.module.live.SdkAccountComponentImpl");
        } else {
            register(AccountComponent.class, AccountComponent.EMPTY, "com.pingan.module.account.AccountComponentImpl");
        }
        register(MainComponent.class, MainComponent.EMPTY, "com.pingan.zhiniao.module.main.MainComponentImpl");
        register(LiveComponent.class, LiveComponent.EMPTY, "com.pingan.module.live.LiveComponentImpl");
        register(LifeComponent.class, LifeComponent.EMPTY, "com.pingan.component.impl.LifeComponentImpl");
        register(CourseComponent.class, CourseComponent.EMPTY, "com.pingan.component.impl.CourseComponentImpl");
        register(PracticeComponent.class, PracticeComponent.EMPTY, "com.pingan.component.impl.PracticeComponentImpl");
        register(SmallVideoComponent.class, SmallVideoComponent.EMPTY, "com.pingan.module.smallvideo.SmallVideoComponentImpl");
        register(ZNComponent.class, ZNComponent.EMPTY, "com.pingan.module.course_detail.ZNSDKComponentImpl");
        register(MicroExpressionComponent.class, MicroExpressionComponent.EMPTY, "com.pingan.module.microexpression.MicroExpressionComponentImpl");
        register(PerformanceComponent.class, PerformanceComponent.EMPTY, "com.check.PerformanceComponentImpl");
        if (com.pingan.common.core.BuildConfig.isSdk) {
            register(ShareComponent.class, ShareComponent.EMPTY, "com.pingan.module.live.SdkShareComponentImpl");
        } else {
            register(ShareComponent.class, ShareComponent.EMPTY, "com.pingan.zhiniao.ShareComponentImpl");
        }
        register(AIComponent.class, AIComponent.EMPTY, "com.pingan.course.module.ai.AIComponentImpl");
        register(FavoriteComponent.class, FavoriteComponent.EMPTY, "com.pingan.module.favorite.FavoriteComponentImpl");
    }

    public static void sendEvent(ComponentEvent event) {
        Collection<IComponent> collection = componentMap.values();
        for (IComponent iComponent : collection) {
            // Null can only be stored if a caller of register passed a null fallback and the class
            // failed to load.
            if (iComponent != null) {
                iComponent.handleEvent(event);
            }
        }
    }

    public static void sendEvent(Class clazz, ComponentEvent event) {
        IComponent component = (IComponent) find(clazz);
        if (component != null) {
            component.handleEvent(event);
        }
    }

    /**
     * Unchecked cast of a map lookup; a class that was never registered yields null.
     */
    public static <T> T find(Class<T> clazz) {
        return (T) componentMap.get(clazz);
    }

    public static void register(Class clazz, IComponent emptyComponent, String zhiniaoComponentImp) {
        // 如果实例化成功则更新组件
        IComponent component = newComponent(zhiniaoComponentImp);
        if (component != null)
            emptyComponent = component;

        // First registration for a class wins: a later call for the same class still instantiates
        // its implementation, but the result is dropped.
        if (!componentMap.containsKey(clazz)) {
            componentMap.put(clazz, emptyComponent);
        }
    }

    private static IComponent newComponent(String cls) {
        IComponent component = null;
        try {
            // Needs an accessible no-arg constructor; a missing class, a constructor throwing an
            // exception, or a class not implementing IComponent all land in the catch and yield
            // null.
            component = (IComponent) Class.forName(cls).newInstance();
        } catch (Exception ex) {
            // ex.getMessage() can be null, so Log.d is given its String.valueOf form.
            Log.d(TAG, String.valueOf(ex.getMessage()));
        }
        return component;
    }
}
