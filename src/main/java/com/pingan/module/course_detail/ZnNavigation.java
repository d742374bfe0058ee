/*
 * Routes a fragment to a full-screen host screen in one of five styles: plain detail, transparent,
 * auto-orientation, service hall with title and orientation, or immersive detail. Every method
 * takes the same path. A null context or fragment is ignored. When the context is a BaseActivity
 * and the fragment a PublicBaseFragment, the activity's matching Push method does the work.
 * Otherwise a dedicated host activity is started, with the fragment parked in the shared
 * Global.getInstance().mDetailFragment field and only its hashCode put in the Intent under "hash".
 * Each such launch therefore replaces the fragment left there by the one before.
 */
package com.pingan.module.course_detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.DetailAutoOrientActivity;
import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.activity.DetailHWLandActivity;
import com.pingan.base.activity.PublicBaseFragment;
import com.pingan.base.activity.TransparentActivity;
import com.pingan.base.util.Global;

public class ZnNavigation {

    /**
     * Holder idiom: the instance is built when the JVM first initializes this nested class, which
     * happens on the first getInstance call, and class initialization runs once.
     */
    private static class ZnNavigationHolder {
        private final static ZnNavigation instance = new ZnNavigation();
    }

    public static ZnNavigation getInstance() {
        return ZnNavigationHolder.instance;
    }

    /**
     * 跳转校验类
     *
     * @param ctx
     * @param mDetailFragment
     */
    public void pushFragmentToDetail(Context ctx, Fragment mDetailFragment) {
        if (ctx == null || mDetailFragment == null) {
            return;
        }
        // Both checks are needed for the in-activity path. A BaseActivity paired with a plain
        // Fragment, or any other Context, goes to the Intent path below.
        if (ctx instanceof BaseActivity
                && mDetailFragment instanceof PublicBaseFragment) {
            ((BaseActivity)ctx).PushFragmentToDetails((PublicBaseFragment) mDetailFragment);
        } else {
            Intent intent = new Intent();
            intent.setClass(ctx, DetailActivity.class);
            intent.putExtra("hash", mDetailFragment.hashCode());
            // The fragment is handed over through this global field because a Fragment object
            // cannot be placed in Intent extras; only the hash travels with the Intent.
            Global.getInstance().mDetailFragment = mDetailFragment;
            ctx.startActivity(intent);
        }
    }

    /**
     * 跳转校验类
     *
     * @param ctx
     * @param mDetailFragment
     */
    public void pushFragmentToTransparent(Context ctx, Fragment mDetailFragment) {
        if (ctx == null || mDetailFragment == null) {
            return;
        }
        if (ctx instanceof BaseActivity
                && mDetailFragment instanceof PublicBaseFragment) {
            ((BaseActivity)ctx).PushFragmentToTransparent((PublicBaseFragment) mDetailFragment);
        } else {
            Intent intent = new Intent();
            // This is the same handover as in pushFragmentToDetail; only the target activity
            // differs.
            intent.setClass(ctx, TransparentActivity.class);
            intent.putExtra("hash", mDetailFragment.hashCode());
            Global.getInstance().mDetailFragment = mDetailFragment;
            ctx.startActivity(intent);
        }
    }


    /**
     * 跳转校验类
     *
     * @param ctx
     * @param mDetailFragment
     */
    public void pushFragmentToAutoOrient(Context ctx, Fragment mDetailFragment) {
        if (ctx == null || mDetailFragment == null) {
            return;
        }
        if (ctx instanceof BaseActivity
                && mDetailFragment instanceof PublicBaseFragment) {
            ((BaseActivity)ctx).PushFragmentToAutoOrient((PublicBaseFragment) mDetailFragment);
        } else {
            Intent intent = new Intent();
            // This is the same handover again, this time targeting the auto-orientation host
            // activity.
            intent.setClass(ctx, DetailAutoOrientActivity.class);
            intent.putExtra("hash", mDetailFragment.hashCode());
            Global.getInstance().mDetailFragment = mDetailFragment;
            ctx.startActivity(intent);
        }
    }

    /**
     * 跳转服务大厅校验类
     *
     * @param ctx
     * @param mDetailFragment
     */
    public void pushFragmentToHW(Context ctx, Fragment mDetailFragment, String title, int titleType, boolean isLandscape) {
        if (ctx == null || mDetailFragment == null) {
            return;
        }
        if (ctx instanceof BaseActivity
                && mDetailFragment instanceof PublicBaseFragment) {
            ((BaseActivity)ctx).PushFragmentToHW((PublicBaseFragment) mDetailFragment, title, titleType, isLandscape);
        } else {
            Intent intent = new Intent();
            // Example: isLandscape true opens DetailHWLandActivity and false opens
            // DetailHWActivity; both receive the same extras.
            if (isLandscape) {
                intent.setClass(ctx, DetailHWLandActivity.class);
            } else {
                intent.setClass(ctx, DetailHWActivity.class);
            }

            intent.putExtra("hash", mDetailFragment.hashCode());
            Global.getInstance().mDetailFragment = mDetailFragment;
            ctx.startActivity(intent);
        }
    }


    /**
     * 跳转校验类
     *
     * @param ctx
     * @param mDetailFragment
     */
    public void pushImmersiveFragmentTo(Context ctx, Fragment mDetailFragment) {
        if (ctx == null || mDetailFragment == null) {
            return;
        }
        if (ctx instanceof BaseActivity
                && mDetailFragment instanceof PublicBaseFragment) {
            ((BaseActivity)ctx).PushImmersiveFragmentTo((PublicBaseFragment) mDetailFragment);
        } else {
            Intent intent = new Intent();
            intent.setClass(ctx, DetailActivity.class);
            intent.putExtra("hash", mDetailFragment.hashCode());
            // This boolean true under "immersive_bar" is the only difference from the fallback in
            // pushFragmentToDetail.
            intent.putExtra("immersive_bar", true);
            Global.getInstance().mDetailFragment = mDetailFragment;
            ctx.startActivity(intent);
        }
    }
}
