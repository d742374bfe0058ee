/*
 * Resolves module interfaces to implementations at run time. registerBridge stores a class name
 * per interface, and getImpl loads that class, builds it with its no-argument constructor and
 * returns it. Load or construction failures are logged and give null; with emptyIfMissing, a proxy
 * stands in that only shows a not-supported toast. The four public getters all ask for the proxy
 * fallback, so they return null only if proxy creation itself fails. Each call builds a new
 * instance, and nothing is cached.
 */
package com.pingan.base.bridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class BridgeFactory {

    private static final String NOT_SUPPORT_MSG = "该功能暂不支持";

    private static final BridgeFactory instance = new BridgeFactory();

    public static BridgeFactory getInstance() {
        return instance;
    }

    /**
     * Prebuilt reply Bundle carrying RETURN_CODE_NOT_SUPPORT and the not-supported message, filled
     * in by the static block below.
     */
    public final static Bundle NOT_SUPPORT_RETURN = new Bundle();

    static {
        NOT_SUPPORT_RETURN.putInt(IBridge.PARAM_RETURN_CODE, IBridge.RETURN_CODE_NOT_SUPPORT);
        NOT_SUPPORT_RETURN.putString(IBridge.PARAM_RETURN_MSG, NOT_SUPPORT_MSG);
    }//=================================================================================================

    /**
     * Maps each interface to an implementation class name; a second registration of the same
     * interface replaces the first.
     */
    private final static Map<Class<? extends IBridge>, String> IBRIDGE_IMPL = new HashMap<>();

    /**
     * 将某个第三方模块的路由注册到宿主中
     */
    public static void registerBridge(Class<? extends IBridge> bridge, String impl) {
        IBRIDGE_IMPL.put(bridge, impl);
    }

    public <T extends IBridge> T getImpl(ClassLoader classLoader, Class<T> bridge
            , boolean emptyIfMissing) {
        // An interface that was never registered gives a null name, which getClass turns into null
        // without an exception, so the fallback applies.
        String impl = IBRIDGE_IMPL.get(bridge);
        Class<? extends IBridge> implClass = getClass(classLoader, impl);
        T t = implClass != null ? (T) newInstance(implClass) : null;
        if (t == null && emptyIfMissing) {
            t = newEmptyInstance(bridge);
        }
        return t;
    }//=================================================================================================

    /**
     * host 模块的工具类
     */
    public IHost getHostBridge() {
        // A null class loader makes getClass use Class.forName, which loads through
        // BridgeFactory's own class loader.
        return getImpl(null, IHost.class, true);
    }

    /**
     * 做课的工具类
     */

    public IMakeCourse getMakeCourseBridge() {
        return getImpl(null, IMakeCourse.class, true);
    }

    /**
     * ai的工具类
     */

    public IAIBridge getAIBridge() {
        return getImpl(null, IAIBridge.class, true);
    }

    /**
     * 微课班分享的工具类
     */
    public IHostShare getShareBridge() {
        return getImpl(null, IHostShare.class, true);
    }


    //===============================================下面这几个是内部方法，请不要直接使用===============================================

    /**
     * 使用newInstance()方式创建指定类对应的实例
     *
     * @param c 指定的类的Class对象
     * @return 指定类的实例
     */
    private <T> T newInstance(Class<? extends T> c) {
        T o = null;
        try {
            // Needs an accessible no-argument constructor; any exception it throws is caught and
            // logged, giving null.
            o = c.newInstance();
        } catch (Throwable throwable) {
            ZNLog.printStacktrace(throwable);
        }
        return o;
    }

    /**
     * 获取指定的类
     *
     * @param cls 类的完全限定名s
     * @return class对象
     */
    private Class<? extends IBridge> getClass(ClassLoader classLoader, String cls) {
        Class c = null;
        try {
            if (TextUtils.isEmpty(cls)) {
                return null;
            }

            c = classLoader == null ? Class.forName(cls) : classLoader.loadClass(cls);
        } catch (Throwable throwable) {
            ZNLog.printStacktrace(throwable);
        }
        return c;
    }

    /**
     * Inside this method, getClass() with no arguments is Object.getClass, not the private
     * name-loading overload, so the proxy is defined in BridgeFactory's class loader.
     */
    private <T> T newEmptyInstance(Class<? extends T> c) {
        T t = null;
        try {
            // The fallback proxy shows a "not supported" toast on every call, including toString
            // and hashCode, and returns null, or the zero/false default for a primitive return
            // type.
            t = (T) Proxy.newProxyInstance(
                    getClass().getClassLoader(),
                    new Class<?>[]{c},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            ToastN.show(ZNApplication.getZNContext(), NOT_SUPPORT_MSG, Toast.LENGTH_SHORT);
                            return defaultValue(method.getReturnType());
                        }
                    }
            );
        } catch (Throwable throwable) {
            ZNLog.printStacktrace(throwable);
        }
        return t;
    }

    /**
     * Maps a return type to the value a proxy may return: reference types and void give null, and
     * each primitive gives its zero. Example: int gives Integer 0, and double reaches the last
     * line and gives 0.0.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return 0d;
    }

}
