/*
 * Shows a rating dialog built on BaseDialog with the platform RatingBar, a tag text box and a
 * prompt line that names each star count. The constructor only stores arguments; onCreate builds
 * the views, wires the listeners and then applies the initial rating. In edit mode the touch and
 * rating listeners together let a tap on the current top star remove it. The right button posts
 * the whole-star rating and tag text through HttpRequest, whose parsed ScoreReceivePacket goes to
 * the caller's HttpListener.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.other.http.HttpModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CourseScoreDialog extends BaseDialog implements android.widget.RatingBar.OnRatingBarChangeListener, View.OnClickListener, View.OnTouchListener {
    private android.widget.RatingBar  ratingBar;
    private TextView                  textview_numstar;
    private EditText                  edttag;
    private TextView                  tvnums; //字数
    private BaseHttpController.HttpListener httpListener;
    private String                    courseId;
    private int                       preSelectNum = -2;
    private String courseTitle;
    private String comeFrom;
    private float  app_rating;
    private boolean isEdit;
    private Integer ratNum;

    /**
     * Truncates to whole stars, e.g. 3.5 gives 3, and returns 0 before onCreate has found the bar.
     */
    public int getRating() {
        return ratingBar != null ? (int) ratingBar.getRating() : 0;
    }

    /**
     * @param context
     * @param courseId
     * @param isEdit   用于区分 是观看评价界面 还是 进行评价的之后
     * @param ratNum   如果是编辑状态则是 初始 值
     * @param httpListener
     */
    public CourseScoreDialog(Context context, String courseId, boolean isEdit, Integer ratNum, BaseHttpController.HttpListener httpListener) {
        super(context);
        this.courseId = courseId;
        this.isEdit = isEdit;
        this.ratNum = ratNum;
        this.httpListener = httpListener;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_score_layout);
        init();
        initEvent();

		// ratNum must be non-null here, since both lines unbox it. The rating listener is already
		// attached, so a non-zero value also runs onRatingChanged, which shows the same prompt.
		ratingBar.setRating(Float.parseFloat(ratNum+""));
		updateComment(ratNum);


    }

    private void initEvent() {
        ratingBar.setOnRatingBarChangeListener(this);
        ratingBar.setOnTouchListener(this);
        textview_left.setOnClickListener(this);
        textview_right.setOnClickListener(this);
    }

    private void init() {
        hideDiv();
        ratingBar = (android.widget.RatingBar) findViewById(R.id.ratingBar_score);
        textview_numstar = (TextView) findViewById(R.id.textview_numstar);

        tvnums = (TextView) findViewById(R.id.tvnums);
        edttag = (EditText) findViewById(R.id.edttag);
        //edittext输入改变监听， 主要是判断用户输入字数
        edttag.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                int s = et.length();
                // Shows the count over 60, e.g. 12 characters gives "12/60"; this watcher does not
                // cut the text.
                tvnums.setText(s + "/60");
            }
        });
        // Edit mode labels the two buttons and enables the text box. View mode calls
        // setShowSingleButton, disables the box, hides the counter and fills the box from the
        // shared courseItem, with a fixed placeholder when the stored tag is blank.
        if (isEdit) {
            textview_left.setText(context.getResources().getString(R.string.csd_no_score));
            textview_right.setText(context.getResources().getString(R.string.csd_commit_score));
            textview_left.setTextColor(context.getResources().getColor(R.color.score_comment));
            edttag.setEnabled(true);
        } else {
            setShowSingleButton(context.getResources().getString(R.string.OK));
            edttag.setEnabled(false);
            tvnums.setVisibility(View.GONE);
            String rateTag = PaCourseInfoFragment.courseItem.getRateTag();
            if (rateTag != null) {
                if (rateTag.trim().equals("")) {
                    edttag.setText("暂无评价");
                } else {
                    edttag.setText(PaCourseInfoFragment.courseItem.getRateTag());
                }
            }
        }
        ratingBar.setIsIndicator(!isEdit);
    }

    /**
     * 通过点击五角星来更新文字描述
     *
     * @param status
     */
    public void updateComment(Integer status) {
        textview_numstar.setText(getComment(status));
    }

    /**
     * Maps a star count to one of six prompts, 0 to 5 giving prompt_1 to prompt_6; any other value
     * gives an empty string.
     */
    private CharSequence getComment(int status) {
        String comment = "";
        switch (status) {
            case 0:
                comment = getContext().getString(R.string.course_score_prompt_1);
                break;
            case 1:
                comment = getContext().getString(R.string.course_score_prompt_2);
                break;
            case 2:
                comment = getContext().getString(R.string.course_score_prompt_3);
                break;
            case 3:
                comment = getContext().getString(R.string.course_score_prompt_4);
                break;
            case 4:
                comment = getContext().getString(R.string.course_score_prompt_5);
                break;
            case 5:
                comment = getContext().getString(R.string.course_score_prompt_6);
                break;
            default:
                comment = "";
        }
        return comment;
    }

    @Override
    public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
        // Works with onTouch, which on finger down saves the old rating in app_rating and sets the
        // bar to 0, so a 0 here is that reset and is skipped. If the touched star equals the saved
        // rating, one star is taken away. From 3, touching the third star sets the bar to 2, and
        // the nested call shows the prompt for 2. From 1, the prompt for 0 is shown first, because
        // the nested call at 0 returns early.
        int ratingNum = (int) rating;
        if (ratingNum == 0) return;
        if (ratingNum == app_rating) {
            if (ratingNum == 1) {
                updateComment(0);
            }
            ratingBar.setRating(ratingNum -1);
        } else {
            updateComment(ratingNum);
            System.out.println("Comment:" + getComment(ratingNum));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logs a cancel event with the id, title and source, then closes.
        if (id == R.id.textview_left) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("course_id", courseId);
            map.put("course_title", courseTitle);
            PAData.onEvent(getContext(), getContext().getString(R.string.courseDetail), getContext().getString(R.string.courseDetail_score_cancel), map, comeFrom);
            dismiss();
        } else if (id == R.id.textview_right) {
            // Submitting needs at least one star; this branch does not dismiss the dialog.
            if(ratingBar.getRating() == 0.0f) {
                ToastN.show(getContext(),context.getResources().getString(R.string.csd_commit_with_star),Toast.LENGTH_SHORT);
                return;
            }
            requestComment();
        }
    }

    private void requestComment() {
        // Captured once as whole stars, so the packet reports the value that was sent even if the
        // bar changes later.
        final int rating = (int) ratingBar.getRating();
        HttpRequestParam params = new HttpRequestParam();
        params.setUrl(HttpModel.getServerHost() + "/learn/app/clientapi/course/courseRating.do");
        params.setMethod(0);
        params.addURLEncoderBodyParameter("courseId", courseId);
        params.addURLEncoderBodyParameter("rating", rating + "");
        params.addURLEncoderBodyParameter("rateTag", edttag.getText().toString());

        new HttpRequest(httpListener, params, new BaseHttpController.JsonResult() {
            @Override
            public BaseReceivePacket onJsonAnalysis(JSONObject jsonObj) throws JSONException {
                // optString returns an empty string when goldnum is absent.
                String goldnum = jsonObj.optString("goldnum");
                ScoreReceivePacket revpack = new ScoreReceivePacket();
                revpack.setGoldnum(goldnum);
                revpack.setRating(rating);
                return revpack;
            }

        }).run();

    }

    /**
     * Carries the returned gold count and the submitted rating to the caller's HttpListener.
     */
    public static class ScoreReceivePacket extends BaseReceivePacket {
        public String goldnum;
        public int rating;

        public String getGoldnum() {
            return goldnum;
        }

        public void setGoldnum(String goldnum) {
            this.goldnum = goldnum;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the RatingBar handle the same event, so its own rating change
        // follows this reset. On finger up, a bar left at 0 gets the zero prompt, which
        // onRatingChanged skips because of its early return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://如果手指放下
                if (isEdit) {
                    app_rating = ratingBar.getRating();
                    ratingBar.setRating(0);
                }
                break;
            case MotionEvent.ACTION_UP://如果手指抬起
                if (ratingBar.getRating() == 0.0f) {
                    updateComment(0);
                }
                break;

        }
        return false;
    }
}
