/*
 * Shows the related-recommendations tab. A CourseRecommendSupport view fills mFlContent with pages
 * of 12 items, and load-more on the refresh layout is turned off. realUpdate shows the supplier
 * header when the course has a supplier id, then hands the course id and name to the support
 * object to fetch. When a fetch finishes with nothing found, the final-fetch listener replaces the
 * list with the mTvMore text.
 */
package com.pingan.module.course_detail.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pabumptech.glide.Glide;
import com.pingan.common.ui.customviews.roundedimageview.RoundedImageView;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.support.CourseRecommendSupport;

/*
 * 相关推荐
 */
public class RecommondFragment extends CourseTabBaseFragment {
    private FrameLayout mFlContent;
    private RelativeLayout mRlShopLayout;
    private RoundedImageView mShopIco;
    private TextView mTvShopName;
    private TextView mTvMore;
    private TextView mTvShopIco;
    private CourseRecommendSupport mCourseRecommendSupport;

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_recommond;
    }

    @Override
    protected void initView() {
        super.initView();
        mSmartRefreshLayout.setEnableLoadMore(false);
        mFlContent = rootView.findViewById(R.id.fl_content);
        mRlShopLayout = rootView.findViewById(R.id.rl_shop_layout);
        mShopIco = rootView.findViewById(R.id.rv_shop_ico);
        mTvShopName = rootView.findViewById(R.id.tv_shop_name);
        mTvMore = rootView.findViewById(R.id.tv_more_come);
        mTvShopIco = rootView.findViewById(R.id.tv_shop_ico);
        mCourseRecommendSupport = new CourseRecommendSupport(getContext());
        mCourseRecommendSupport.setPageSize(12);
        // The support object builds its own view, which must be added here before the listeners in
        // initListener are attached to it.
        mFlContent.addView(mCourseRecommendSupport.initView());
        mCourseRecommendSupport.setFrom(getFrom());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCourseRecommendSupport.setFetchCompleteListener(new CourseRecommendSupport.FetchCompleteListener() {
            @Override
            public void complete() {

            }
        });
        mCourseRecommendSupport.setFetchFinalListener(new CourseRecommendSupport.FetchFinalListener() {
            @Override
            public void complete() {
                // Checked on the final callback. When the result is empty the list is hidden and
                // the more-text is shown, and nothing here reverts that.
                if (mCourseRecommendSupport.isEmpty()) {
                    mTvMore.setVisibility(View.VISIBLE);
                    mFlContent.setVisibility(View.GONE);
                }
            }
        });

        mRlShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShop();
            }
        });

    }

    private void gotoShop(){
    }

    @Override
    protected void realUpdate() {
        // The supplier row depends on the supplier id, not the name. The logo is loaded with
        // Glide, and the first character of the name goes into mTvShopIco, so "Abc" shows "A".
        if(!TextUtils.isEmpty(mCourseItem.getSupplierId()) ){
            mRlShopLayout.setVisibility(View.VISIBLE);
            mTvShopName.setText(mCourseItem.getSupplier());
            Glide.with(getActivity()).load(mCourseItem.getSupplierImg()).into(mShopIco);
            if(!TextUtils.isEmpty(mCourseItem.getSupplier()) && mCourseItem.getSupplier().length() > 0){
                mTvShopIco.setText(mCourseItem.getSupplier().substring(0,1));
            }
        }else{
            mRlShopLayout.setVisibility(View.GONE);
        }
        // Runs on every update, so each refresh passes the current course id and name to the
        // support object.
        mCourseRecommendSupport.initCourseInfo(mCourseItem.getCourseId(), mCourseItem.getCourseName());
    }
}
