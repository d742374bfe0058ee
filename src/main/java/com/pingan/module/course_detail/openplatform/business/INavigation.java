/*
 * Gives access to the navigation bar's views: a root RelativeLayout, left and right buttons, three
 * text views, one image view and one rounded image view, each returned through its own getter.
 */
package com.pingan.module.course_detail.openplatform.business;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.ui.customviews.roundedimageview.RoundedImageView;
import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

/**
 * 说明：描述该业务的必需的方法
 */
public interface INavigation extends IWebAdapter {
    RelativeLayout getLayout();

    Button getLeftButton();

    Button getRightButton();

    TextView getTextView1();

    TextView getTextView2();

    TextView getTextView3();

    ImageView getImageView1();

    RoundedImageView getRoundedImageView1();
}
