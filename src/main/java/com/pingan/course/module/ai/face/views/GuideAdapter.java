/*
 * A three-page pager for the capture guide. Each page is inflated from one layout and gets the
 * image and text at the same index of two parallel arrays.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.course.module.ai.R;

public class GuideAdapter extends PagerAdapter {

    /**
     * getCount reads only this array, so mStrArray must have at least as many entries or
     * instantiateItem goes out of bounds.
     */
    private int[] mResArray  = {
                                        R.drawable.face_capture_guide_step_1,
                                        R.drawable.face_capture_guide_step_2,
                                        R.drawable.face_capture_guide_step_3,
                                    };
    private int[] mStrArray  = {
                                        R.string.face_capture_guide_step_1,
                                        R.string.face_capture_guide_step_2,
                                        R.string.face_capture_guide_step_3,
                                    };
    private LayoutInflater mLayoutInflater;

    public GuideAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mResArray.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough; the cast assumes the item layout's root is a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.face_capture_guide_item, container, false);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(mResArray[position]);
        ((TextView) view.findViewById(R.id.text)).setText(mStrArray[position]);
        // The pager does not attach pages on its own, so the view must be added here and removed
        // in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
