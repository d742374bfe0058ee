/*
 * Screen that lists a course's comments and lets the user write one when commenting is allowed.
 * gotoComment packs the course id, title, source and an enable flag into the Intent. onCreate
 * reads them, builds the InputBoxController and then the CommentAdapter that serves the list and
 * its pull-to-load, and records a display event through PAData. The adapter and the controller
 * each receive the other, so their set-up order matters. The input box and the dimmed backdrop are
 * shown or hidden by the comment bar's click, by onResume and by String messages received over
 * EventBus on the main thread. A back press closes an open input before leaving the screen.
 */
package com.pingan.module.course_detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.padata.PAData;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.CommentAdapter;
import com.pingan.module.course_detail.controller.InputBoxController;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.view.MyXListView;
import com.pingan.zhiniao.ui.CustomButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 评论列表
 */
public class CommentActivity extends BaseActivity {

    private String msCourseId;    //课程id
    private String msCourseTitle; //课程标题

    private RelativeLayout rlcomment;

    private CommentAdapter commentAdapter;

    /**
     * The inflated root is kept because both the controller and the adapter are given it.
     */
    private View mRootView; //view
    private InputBoxController boxController;

    public static final String COMMENT_COURSE_ID = "COMMENT_COURSE_ID";
    public static final String COMMENT_COURSE_TITLE = "COMMENT_COURSE_TITLE";
    public static final String COMMENT_COURSE_ENABLE = "COMMENT_COURSE_ENABLE";
    public static final String COMMENT_COURSE_SUPERVISE = "COMMENT_COURSE_SUPERVISE";
    public static final String COMMENT_FROM = "from";


    /**
     * Source tag handed to the controller, the adapter and the analytics event. onCreate reassigns
     * it from the Intent, so it becomes null when the extra is missing.
     */
    private String comeFrom = "";

    private RelativeLayout alphabg;
    private LinearLayout llInput;
    private MyXListView mListView;
    private CustomButton topButton;//滚到顶部的按钮

    private TextView textNull; //没有评论时

    /**
     * Read once from COMMENT_COURSE_ENABLE. It decides whether the comment bar shows and whether
     * onResume opens the input, and it is passed to the adapter.
     */
    private boolean mCommentEnable = false;

    private ShowChrysanthemum mLoading = null;

    /**
     * 打开课程评论页
     */
    public static void gotoComment(Fragment parent, CourseItem courseItem, String comefrom, boolean isSupervise) {
        // A null course item launches nothing; parent is dereferenced without a check.
        if (courseItem == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(parent.getContext(), CommentActivity.class);
        intent.putExtra(COMMENT_COURSE_ID, courseItem.getCourseId());
        intent.putExtra(COMMENT_COURSE_TITLE, courseItem.getCourseName());
        intent.putExtra(COMMENT_FROM, comefrom);
        // Commenting is allowed unless getCanComment returns "0", and a store course must also be
        // bought. Example: canComment "1" on an unbought store course gives false; canComment "1"
        // on a non-store course gives true; canComment "0" always gives false.
        boolean bEnable = !TextUtils.equals("0", courseItem.getCanComment()) && (!courseItem.isStoreCourse() || courseItem.isBought());

        intent.putExtra(COMMENT_COURSE_ENABLE, bEnable);
        intent.putExtra(COMMENT_COURSE_SUPERVISE, isSupervise);

        // Started for a result with request code 2001, so the result is delivered back to the
        // parent fragment.
        parent.startActivityForResult(intent, 2001);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.course_comment_layout, null);

        setContentView(mRootView);

        mLoading = new ShowChrysanthemum(this);
        //获取传递的参数
        msCourseId = getIntent().getStringExtra(COMMENT_COURSE_ID);
        msCourseTitle = getIntent().getStringExtra(COMMENT_COURSE_TITLE);
        mCommentEnable = getIntent().getBooleanExtra(COMMENT_COURSE_ENABLE, false);
        comeFrom = getIntent().getStringExtra(COMMENT_FROM);

        //空白页-没有评论
        textNull = (TextView) findViewById(R.id.browser_nullp);
        llInput = (LinearLayout) findViewById(R.id.input_box);
        alphabg = (RelativeLayout) findViewById(R.id.alphabg);
        rlcomment = (RelativeLayout) findViewById(R.id.rlcomment);

        topButton = (CustomButton) findViewById(R.id.gototop);
        mListView = (MyXListView) findViewById(R.id.list);
        topButton.setmListView(mListView);

        // The controller must exist before initListView runs, because the CommentAdapter
        // constructor receives it.
        boxController = new InputBoxController(this, this.msCourseId, mRootView, mListView, msCourseTitle, comeFrom);

        if (this.mCommentEnable) {
            rlcomment.setVisibility(View.VISIBLE);
        } else {
            rlcomment.setVisibility(View.GONE);
        }

        setLeftBack();

        initEvent();
        this.setTitle(R.string.coursecomment);
        this.initListView();
        // initBoxCtr runs after initListView, so commentAdapter is no longer null when it is
        // handed to the controller.
        this.initBoxCtr();

        Map<String, String> userData = new HashMap<>();
        userData.put(getString(R.string.key_course_id), msCourseId);
        userData.put(getString(R.string.key_course_title), msCourseTitle);
        PAData.onEvent(this, getString(R.string.comment), getString(R.string.comment_display), userData, comeFrom);

        // Registration comes last in onCreate; plain messages posted before this point are not
        // delivered to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setLeftBack() {
        setLeftNaviImg(R.drawable.common_left_button_black);

        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing, so it does not stay open over the previous
                // screen.
                boxController.hideKeyBoard();
                CommentActivity.this.finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //如果当前可以评论，直接获取焦点
        if (this.mCommentEnable) {
            // This runs on every resume, including the first one right after onCreate. The input
            // box therefore reopens each time the user returns while commenting is allowed.
            showCommentBox();
        }
    }

    private void initEvent() {
        rlcomment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCommentBox();
            }
        });

        textNull.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boxController.hideKeyBoard();
            }
        });

        //listview 滑动隐藏键盘
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boxController.hideKeyBoard();
                // Returns false so the list still receives the touch and scrolls. The keyboard is
                // hidden on every touch event, not only on scrolls.
                return false;
            }
        });
    }

    /**
     * 初始化boxController
     */
    private void initBoxCtr() {
        boxController.setCommentAdapter(commentAdapter);
        boxController.attachToView(llInput);
    }

    /**
     * 初始化 列表
     */
    public void initListView() {
        //设置分割线
        mListView.setDividerHeight(0);

        //开启上拉加载，关闭下拉刷新
        this.mListView.setPullLoadEnable(true);
        this.mListView.setPullRefreshEnable(false);

        commentAdapter = new CommentAdapter(this, this.mRootView, this.msCourseId, this.mListView, boxController, this.textNull, this.comeFrom, this.msCourseTitle);
        commentAdapter.setCanComment(this.mCommentEnable);
        //设置adapter
        mListView.setAdapter(commentAdapter);
        mListView.setXListViewListener(commentAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when the scroll state changes, not on every scroll frame. The top
                // button shows whenever the first visible row is past position 0.
                if (mListView.getFirstVisiblePosition() != 0) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The spinner stays up until a "cancelcommentload" message arrives in onEventMainThread;
        // nothing else in this class closes it.
        mLoading.show();
        //请求刷新
        commentAdapter.onRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with RESULT_OK is handled. A null or empty TAGRESULT adds
        // nothing; any other text is inserted as a tag in the input box.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("TAGRESULT");
            if (result != null && !"".equals(result)) {
                boxController.addTag(new SpannableString(result));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // commentAdapter is used without a null check, so this relies on initListView having run
        // in onCreate.
        commentAdapter.release();
        if (boxController != null) {
            boxController.hideKeyBoard();
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String msg) {

        // Messages are plain strings, and any string other than these three is ignored.
        if ("cancelcommentload".equals(msg)) {

            this.mLoading.close();
        } else if ("hidecommentinput".equals(msg)) {
            llInput.setVisibility(View.GONE);
            alphabg.setVisibility(View.GONE);
        } else if ("showcommentinput".equals(msg)) {
            llInput.setVisibility(View.VISIBLE);
            // Showing the input by message mirrors showCommentBox, but it does not call
            // hideFaceOrIme first.
            boxController.requestFocus();
            alphabg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 点击评论区域 弹出输入框
     */
    private void showCommentBox() {
        if (null != boxController) {
            llInput.setVisibility(View.VISIBLE);
            boxController.hideFaceOrIme(true, false);
            boxController.requestFocus();
            alphabg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The backdrop is hidden on every back press. A press while the input is showing only
        // closes the input, and the next press leaves the screen.
        alphabg.setVisibility(View.GONE);
        if (llInput.isShown()) {
            llInput.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


}
