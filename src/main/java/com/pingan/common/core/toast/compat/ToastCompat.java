/*
 * Wraps a Toast so that on API 25 its view's private mContext is replaced by reflection with a
 * SafeToastContext, whose window service is a WindowManager proxy. The proxy forwards every call
 * to the real manager and drops only a BadTokenException from addView. ToastCompat forwards show,
 * cancel, the setters and the getters to the base toast.
 */
package com.pingan.common.core.toast.compat;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Toast包装：Android 7.1上toast窗口的token可能已失效，addView抛出BadTokenException使应用崩溃，
 * 这里让toast的view使用一个捕获该异常的WindowManager。其余调用都转给原toast。
 */
public final class ToastCompat extends Toast {

    private static final String TAG = "ToastCompat";

    private final Toast toast;

    /**
     * Toast has no no-argument constructor, so super(context) is needed even though the overridden
     * calls go to the base toast.
     */
    private ToastCompat(Context context, Toast base) {
        super(context);
        this.toast = base;
    }

    public static ToastCompat makeCompat(Context context, Toast toast) {
        View view = toast.getView();
        // Only on API 25 and only when the toast has a view; otherwise the toast is wrapped
        // unchanged.
        if (view != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            setContext(view, new SafeToastContext(view.getContext()));
        }
        return new ToastCompat(context, toast);
    }

    /**
     * Any failure, such as a missing field or denied access, is logged, and the toast still shows
     * without the guard.
     */
    private static void setContext(View view, Context context) {
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable e) {
            Log.w(TAG, "setContext: " + e);
        }
    }

    public Toast getBaseToast() {
        return toast;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    @Override
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setText(CharSequence s) {
        toast.setText(s);
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
    }

    @Override
    public View getView() {
        return toast.getView();
    }

    @Override
    public int getDuration() {
        return toast.getDuration();
    }

    /**
     * Hands out a WindowManager whose addView swallows BadTokenException.
     */
    private static final class SafeToastContext extends ContextWrapper {

        SafeToastContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // The application context is wrapped too, so code that reaches it through
            // getApplicationContext still gets the guarded window service.
            return new SafeToastContext(getBaseContext().getApplicationContext());
        }

        @Override
        public Object getSystemService(String name) {
            final Object service = getBaseContext().getSystemService(name);
            // Only the window service is proxied; every other service, and a null result, is
            // returned as it is.
            if (!Context.WINDOW_SERVICE.equals(name) || service == null) {
                return service;
            }
            // A new proxy is made on each call; it implements only the WindowManager interface,
            // and each method is passed to the real service by reflection.
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class[]{WindowManager.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                // Method.invoke wraps whatever the target throws in an
                                // InvocationTargetException, so the real exception is read from
                                // getCause.
                                return method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                if ("addView".equals(method.getName())
                                        && e.getCause() instanceof WindowManager.BadTokenException) {
                                    Log.i(TAG, "addView: " + e.getCause().getMessage());
                                    // addView returns void, so null is a valid result; the toast
                                    // is simply not shown.
                                    return null;
                                }
                                // Other failures are rethrown as the original cause, so callers
                                // see the same exception as without the proxy.
                                throw e.getCause();
                            }
                        }
                    });
        }
    }
}
