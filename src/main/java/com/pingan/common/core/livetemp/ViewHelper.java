/*
 * Base IViewHelper that holds a Context and uses it for string resources and short toasts.
 * initView returns null and attachListener does nothing unless a subclass overrides them.
 */
package com.pingan.common.core.livetemp;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pingan.common.core.toast.ToastN;

public class ViewHelper implements IViewHelper {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    private String mFrom;

    public ViewHelper(Context context) {
        this.mContext = context;
    }

    @Override
    public View initView() {
        return null;
    }

    /**
     * Resolves a string resource id through the stored context; an unknown id makes Resources
     * throw.
     */
    public String $(int id) {
        return mContext.getResources().getString(id);
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void showToastMsg(int id) {
        ToastN.show(mContext, id, Toast.LENGTH_SHORT);
    }

    public void showToastMsg(String msg) {
        ToastN.show(mContext, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void attachListener(AdapterView.OnItemClickListener listener) {

    }
}
