/*
 * Shows a course rating dialog in one of two modes fixed at construction. In edit mode the user
 * picks stars, toggles tag items whose labels follow the star level, and may type free text. In
 * view mode it only shows the given rating and the course's stored tag text. Star changes flow
 * through onRatingChange into selectLv, which relabels the six tag items; submit reads the same
 * items to build the request, and a successful server reply hands the rating to the
 * SuccessCallBack.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.AuthCode;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.http.RatingAndComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseEvaluateDialog extends Dialog implements RatingBar.OnRatingChangeListener, TextWatcher, View.OnClickListener, CureseEvaluateItem.OnItemClickListener {

    /**
     * 为了方便布局 将【五星】跟对应的【项目】放进 list
     */
    private List<String[]> mEvaluateItem = new ArrayList<>();
    /**
     * 因为布局已经固定 所以存放在固定的集合之中 好操作
     */
    private List<CureseEvaluateItem> mCureseEvaluateItems = new ArrayList<>();
    private LinearLayout mLlEditLayout;
    private EditText mEtMain;
    private TextView mNum;
    private TextView mTvFinish;
    private TextView mTvCancel;
    private TextView mTvSure;
    private RatingBar mRatingBar;
    private RelativeLayout mLlBut;
    private LinearLayout mEvaluateLayout;
    private RelativeLayout rlLine1;
    private RelativeLayout rlLine2;
    private ImageView mImClose;

    private TextView mTitle;
    private String[] mEvaluateTitle;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the raw character count of the text, e.g. "hello" shows 5; this watcher applies no
        // limit.
        mNum.setText("" + (s.toString().length()));
    }

    /**
     * 用于区分 是观看评价界面 还是 进行评价的之后
     */
    private boolean isEdit;
    private String courseId;
    /**
     * Starts as the rating passed in, then holds the last rating from the bar. 0 means no star,
     * which blocks submitting, and onRatingChange compares its rounded-up value to decide whether
     * tag selections reset.
     */
    private float ratNum;
    private SuccessCallBack mCallBack;
    private String comeFrom;
    private String courseTitle;

    private void init() {
        mEvaluateTitle = getContext().getResources().getStringArray(R.array.course_evatluate_title);
        String[] f1 = getContext().getResources().getStringArray(R.array.course_evaluate1);
        String[] f2 = getContext().getResources().getStringArray(R.array.course_evaluate2);
        String[] f3 = getContext().getResources().getStringArray(R.array.course_evaluate3);
        String[] f4 = getContext().getResources().getStringArray(R.array.course_evaluate4);
        String[] f5 = getContext().getResources().getStringArray(R.array.course_evaluate5);

        // Index in this list is star level minus one, so a 1-star rating reads course_evaluate1
        // and a 5-star rating reads course_evaluate5.
        mEvaluateItem.add(f1);
        mEvaluateItem.add(f2);
        mEvaluateItem.add(f3);
        mEvaluateItem.add(f4);
        mEvaluateItem.add(f5);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        mLlBut = (RelativeLayout) findViewById(R.id.ll_but);
        mEvaluateLayout = (LinearLayout) findViewById(R.id.ll_evaluate_layout);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLlEditLayout = (LinearLayout) findViewById(R.id.ll_edit_layout);
        mEtMain = (EditText) findViewById(R.id.et_main);
        mNum = (TextView) findViewById(R.id.tv_num);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        rlLine1 = (RelativeLayout) findViewById(R.id.rl_line1);
        rlLine2 = (RelativeLayout) findViewById(R.id.rl_line2);
        mImClose = (ImageView) findViewById(R.id.im_close);
        mEtMain.addTextChangedListener(this);
        mRatingBar.setOnRatingChangeListener(this);
        mTvSure.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mImClose.setOnClickListener(this);

        // Builds six tag items, each 80 by 40 dp and vertically centred: 0 to 2 go in the first
        // row and 3 to 5 in the second, the first of each row pinned left, the second centred and
        // the third pinned right. Their order in mCureseEvaluateItems is the column index used
        // into each label array.
        for (int i = 0; i < 6; i++) {
            CureseEvaluateItem cureseEvaluateItem = new CureseEvaluateItem(getContext());
            cureseEvaluateItem.setOnItemClickListener(this);
            mCureseEvaluateItems.add(cureseEvaluateItem);
            if (i < 3) {
                rlLine1.addView(cureseEvaluateItem);
            } else {
                rlLine2.addView(cureseEvaluateItem);
            }
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(SizeUtils.dp2px(80f), SizeUtils.dp2px(40f));
            relativeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            if (i == 0 || i == 3) {
                relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (i == 1 || i == 4) {
                relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            cureseEvaluateItem.setLayoutParams(relativeLayout);
        }


        // View mode hides the buttons, tag rows and text box, and shows the given rating on a
        // non-clickable bar with the stored tag of PaCourseInfoFragment.courseItem below it.
        if (!isEdit) {
            mTvFinish.setVisibility(View.VISIBLE);
            mLlBut.setVisibility(View.GONE);
            rlLine1.setVisibility(View.GONE);
            rlLine2.setVisibility(View.GONE);
            mRatingBar.setStar(ratNum);
            // Passes the count of stars above the rounded-up rating, e.g. 3.5 rounds to 4 and
            // gives 1.
            mRatingBar.setViewGoneTail(5 - (int) Math.ceil(ratNum));
            mRatingBar.setClickable(false);
            mLlEditLayout.setVisibility(View.GONE);
            String rateTag = PaCourseInfoFragment.courseItem.getRateTag();
            // A null tag leaves the label's layout text; a blank or whitespace-only tag shows the
            // no-comment string instead.
            if (rateTag != null) {
                if (rateTag.trim().equals("")) {
                    mTvFinish.setText(StringUtils.getString(R.string.course_no_comment));
                } else {
                    mTvFinish.setText(PaCourseInfoFragment.courseItem.getRateTag());
                }
            }
        }

        mRatingBar.setDoubleCancel(true);

        // The true flag makes 12 a dp size, so the hint is drawn at 12dp whatever the input text
        // size; the span covers the whole hint.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12,true);// dip

        SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.course_evaluate_hint));
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtMain.setHint(spannableString);

        // In edit mode with the grade constraint permission open, the close icon is hidden, so
        // only the cancel and submit buttons can end the dialog.
        if (isEdit && AuthController.isAuthOpen(AuthCode.OP_COURSE_CONSTRAINT_GRADE_APP)){
            mImClose.setVisibility(View.GONE);
        }else {
            mImClose.setVisibility(View.VISIBLE);
        }
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * @param context
     * @param courseId
     * @param isEdit
     * @param ratNum   如果是编辑状态则是 初始 值
     */
    public CourseEvaluateDialog(Context context, String courseId, boolean isEdit, float ratNum, SuccessCallBack callBack) {
        super(context, R.style.FullHeightDialog);
        this.courseId = courseId;
        this.isEdit = isEdit;
        this.ratNum = ratNum;
        mCallBack = callBack;
        setContentView(R.layout.dialog_course_evaluate);
        // In edit mode a touch outside the dialog does not dismiss it.
        if (isEdit) {
            setCanceledOnTouchOutside(false);
        }
        init();
    }


    @Override
    public void onRatingChange(float ratNum) {
        if (mEvaluateLayout.getVisibility() == View.GONE) {
            mEvaluateLayout.setVisibility(View.VISIBLE);
        }
        if (ratNum > 0) {
            // The level is the rounded-up rating minus one, so 3.5 stars gives index 3, the fourth
            // array. Selections are cleared only when the level differs from the previous one: 3.5
            // to 4.0 keeps them, 3.0 to 4.0 clears them. The field is updated after this call
            // because the comparison needs the old value.
            selectLv((int) Math.ceil(ratNum) - 1, Math.ceil(ratNum) == Math.ceil(this.ratNum) ? false : true);
            this.ratNum = ratNum;

        } else {
            // At zero the field ratNum is reset too, so a cleared rating cannot be submitted.
            this.ratNum = 0;
            mTitle.setText(getContext().getString(R.string.title_zore));
            mEvaluateLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 展示对应的布局
     *
     * @param position
     */
    private void selectLv(int position, boolean select) {
        if (position < 0) {
            return;
        }
        // The title array is read at the same index as the label arrays, so it needs at least five
        // entries; 5 stars gives index 4.
        if (position < mEvaluateItem.size()) {
            mTitle.setText(mEvaluateTitle[position]);
        }
        if (position < mCureseEvaluateItems.size() && position < mEvaluateItem.size()) {
            int index = 0;
            // Item k takes entry k of the chosen array, so every label array needs at least six
            // entries. When select is true each item is also cleared, so tags picked under another
            // star level do not carry over.
            for (CureseEvaluateItem item : mCureseEvaluateItems) {
                item.setText(mEvaluateItem.get(position)[index]);
                if (select) {
                    item.setSelect(false);
                }
                index = index + 1;
            }

        }

    }

    @Override
    public void onClick(boolean select) {

    }

    @Override
    public void onClick(View v) {
        // Close and cancel both just dismiss; only cancel logs an analytics event, and only when
        // the shared courseItem is set.
        int i = v.getId();
        if (i == R.id.im_close) {
            dismiss();

        } else if (i == R.id.tv_cancel) {
            if (PaCourseInfoFragment.courseItem != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("course_id", courseId);
                map.put("course_title", PaCourseInfoFragment.courseItem.getCourseName());
                PAData.onEvent(getContext(), getContext().getString(R.string.courseDetail), getContext().getString(R.string.courseDetail_score_cancel), map, getContext().getString(R.string.courseDetail));
            }
            dismiss();
        } else if (i == R.id.tv_sure) {
            // Submit needs a non-zero rating and at least one selected tag; a failed check shows a
            // toast and keeps the dialog open.
            if (ratNum == 0) {
                ToastN.showCenterCommon(getContext(), getContext().getResources().getString(R.string.csd_commit_with_star), R.drawable.round_corner_common_toast_bg);
                return;
            }

            boolean isHaveSelect = false;
            for (CureseEvaluateItem item : mCureseEvaluateItems) {
                if (item.isSelect()) {
                    isHaveSelect = true;
                }
            }

            if (!isHaveSelect) {
                ToastN.showCenterCommon(getContext(), getContext().getResources().getString(R.string.csd_commit_with_evaluate), R.drawable.round_corner_common_toast_bg);
                return;
            }

            // The dialog is dismissed right after the request is issued; the reply is handled by
            // the subscriber in requestComment.
            requestComment();
            if (PaCourseInfoFragment.courseItem != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("course_id", courseId);
                map.put("course_title", PaCourseInfoFragment.courseItem.getCourseName());
                // grade_num is the float as text, e.g. 4 stars is sent as "4.0".
                map.put("grade_num", String.valueOf(ratNum));
                PAData.onEvent(getContext(), getContext().getString(R.string.courseDetail), getContext().getString(R.string.courseDetail_submit_score), map, getContext().getString(R.string.courseDetail));
            }
            dismiss();

        }
    }

    /**
     * Builds the comment body: each selected tag as #label# plus a space, in item order, then the
     * typed text; tags A and B with text hi give "#A# #B# hi".
     */
    private String getContent() {
        StringBuffer stringBuffer = new StringBuffer();
        for (CureseEvaluateItem item : mCureseEvaluateItems) {
            if (item.isSelect()) {
                stringBuffer.append("#" + item.getText() + "# ");
            }
        }
        stringBuffer.append(mEtMain.getText().toString());
        return stringBuffer.toString();
    }

    /**
     * Same tag prefix without the typed text, so the same example gives "#A# #B# " with its
     * trailing space.
     */
    private String getContentTag() {
        StringBuffer stringBuffer = new StringBuffer();
        for (CureseEvaluateItem item : mCureseEvaluateItems) {
            if (item.isSelect()) {
                stringBuffer.append("#" + item.getText() + "# ");
            }
        }
        return stringBuffer.toString();
    }

    private void requestComment() {

        // Sends the course id, full content, the rating as text and the tag-only string. An error
        // shows the network toast, an unsuccessful reply shows the server's message, and a success
        // passes ratNum to the callback if one was given.
        ZNApiExecutor.execute(new RatingAndComment(courseId, getContent(), ratNum + "",getContentTag()).build(), new ZNApiSubscriber<GenericResp<RatingAndComment.Entity>>() {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(getContext(), getContext().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(GenericResp<RatingAndComment.Entity> response) {
                if (response.isSuccess()) {
                    if (mCallBack != null) {
                        mCallBack.callback(ratNum);
                    }
                } else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, getContext());
    }


    public interface SuccessCallBack {
        void callback(float ratNum);

    }

}
