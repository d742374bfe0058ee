// Stand-in for SuperToasts 2.0 (com.github.johnpersano.supertoasts.library), not the real one: no
// registry serves that version. A small working replacement written from the app's callers.
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** A toast over the system window; all shown ones can be cancelled at once. */
public class SuperToast {

    private static final List<SuperToast> sShowing = new ArrayList<>();

    private final Toast mToast;

    public SuperToast(Context context, CharSequence text, int duration) {
        mToast = Toast.makeText(context, text, duration);
    }

    public static SuperToast create(Context context, CharSequence text, int duration) {
        return new SuperToast(context, text, duration);
    }

    public void show() {
        synchronized (sShowing) {
            sShowing.add(this);
        }
        mToast.show();
    }

    public void dismiss() {
        synchronized (sShowing) {
            sShowing.remove(this);
        }
        mToast.cancel();
    }

    public static void cancelAllSuperToasts() {
        List<SuperToast> toasts;
        synchronized (sShowing) {
            toasts = new ArrayList<>(sShowing);
        }
        for (SuperToast toast : toasts) {
            toast.dismiss();
        }
    }
}
