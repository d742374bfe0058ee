/*
 * Base implementation of IViewHelper for search view helpers: initView returns null and both
 * attachListener overloads do nothing, so subclasses override only what they need. It keeps the
 * construction context for toasts, a TAG taken from the runtime subclass's simple name, and a from
 * string that is only stored and returned. The $ helper resolves string resources through the
 * application context instead of mContext.
 */
package com.pingan.module.course_detail.other.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.toast.ToastN;

/**
 * 父类，实现IViewHelper接口函数
 * 
 */
public class ViewHelper implements IViewHelper {
	protected Context mContext;
	protected final String TAG = getClass().getSimpleName();
        private String mFrom;

	/**
	 * @param context
	 */
	public ViewHelper(Context context) {
		mContext = context;
	}

	@Override
	public View initView() {
		return null;
	}

	@Override
	public void attachListener(AdapterView.OnItemClickListener listener) {

	}

	public String $(int resId) {
	        Context context = ZNApplication.getZNContext();
		return context.getString(resId);
	}

	
	
	
    /**
     * @return the from
     */
    public String getFrom() {
        return mFrom;
    }

    
    /**
     * @param from the from to set
     */
    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void showToastMsg(int resId) {
	    ToastN.show(mContext, resId, Toast.LENGTH_SHORT);
	}

	public void showToastMsg(String msg) {
	    ToastN.show(mContext, msg, Toast.LENGTH_SHORT);
	}

	public void attachListener(Object object) {

	}

}
