/*
 * Runs the comment input box under a course's comment list. The box can send either a new
 * top-level comment or a reply to the comment in commentAdapter.clickItem, and the static isReply
 * flag, set by ReplyCommentItemController, picks which. clickPublicsh checks the text and sends
 * the request through CommentModel. onHttpFinish and onHttpError then reset the box, update reply
 * lists, counts and analytics events, and hide the keyboard and emoji panel. open and close take
 * turns through isAllowOn and isAllowOff, and the static isInterrupt and isFrist flags, with
 * isFace, decide whether close drops the reply target and restores the default hint.
 */
package com.pingan.module.course_detail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.LoadingUI;
import com.pingan.base.util.Global;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.padata.PAData;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.CommentAdapter;
import com.pingan.module.course_detail.base.Controller;
import com.pingan.module.course_detail.entity.CommentItem;
import com.pingan.module.course_detail.entity.CourseDao;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationDao;
import com.pingan.module.course_detail.entity.Respondents;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.http.CommentModel;
import com.pingan.module.course_detail.listener.keyboardListener;
import com.pingan.module.course_detail.other.search.CommentTagSearchFragment;
import com.pingan.module.course_detail.ui.FaceUtils;
import com.pingan.zhiniao.ui.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class InputBoxController extends Controller<Void> implements TextWatcher, View.OnClickListener, BaseHttpController.HttpListener, keyboardListener.onkeyboardListener {

    /**
     * Default hint put back after a reply ends; findViewById replaces this literal with the
     * localized course_reply string.
     */
    private String my_comment = "Reply";
    /**
     * Trimmed copy of the current input, refreshed on every text change and emptied after a
     * successful publish.
     */
    private String commentText = "";
    /**
     * Built in clickPublicsh from the typed text and the user's display name; after a reply
     * succeeds it is put first in the clicked comment's sub-comment list.
     */
    private Respondents tempRespondent;// 本地显示的回复内容
    /**
     * Static, so it is shared by every box and by ReplyCommentItemController, which sets it on a
     * reply tap; onHttpFinish and close clear it.
     */
    public static boolean isReply = false;//是否被回复标志位
    public boolean isComment = false;// 是否被评论
    public boolean isItemClick = false;//是否被点击标志位
    private CommentAdapter commentAdapter;
    /**
     * These two flags take turns: open clears isAllowOn and sets isAllowOff, and close does the
     * reverse, so a second open or close in a row returns early after its empty-view toggle.
     */
    public boolean isAllowOff = true;//是否允许调用close();
    public boolean isAllowOn = true;//是否允许调用open();
    private String courseId;
    private EditText etComment;
    public CheckBox btFace;
    Button btPublish;
    private View parentView;
    private LinearLayout comments_toolbar;//表情盒外层view
    private View faceView;//表情盒view

    private ImageView ivTag;
    private XListView listView;
    private String courseTitle;
    private CourseDao courseDao;
    private ModifyPersonalInformation information;

    boolean isKeyboard_Hide;//键盘是否隐藏
    /**
     * While true, close keeps the reply state; clickPublicsh and hideFaceOrIme set it, and close
     * and onHttpFinish clear it.
     */
    public static boolean isInterrupt = true;//是否被中断
    /**
     * Set true by item taps in ReplyCommentItemController and cleared by open and close, so the
     * first close after such a tap keeps the reply hint.
     */
    public static boolean isFrist = true;
    /**
     * True once the emoji panel has been asked to show; close keeps the reply state while it is
     * set.
     */
    private boolean isFace = false;//if show face View
    private LinearLayout rltips;
    private ImageView ivtipsclose;
    private String comeFrom;

    /**
     * Reads the logged-in user's profile (looked up by umid) from the local database once;
     * clickPublicsh takes the display name from it.
     */
    public InputBoxController(Context context, String courseId, View parentView, XListView listView, String courseTitle, String comeFrom) {
        super(context, R.layout.input_box_comment);
        this.courseId = courseId;
        this.parentView = parentView;
        this.listView = listView;
        this.courseTitle = courseTitle;
        courseDao = new CourseDao();
        information = new ModifyPersonalInformationDao().getModifyPersonalInformationFromDB(LoginBusiness.getInstance().getUmid());
        this.comeFrom=comeFrom;
    }

    /**
     * The adapter supplies clickItem, the refresh and the count updates used when publishing and
     * in both HTTP callbacks, so it must be set before a publish.
     */
    public void setCommentAdapter(CommentAdapter commentAdapter) {
        this.commentAdapter = commentAdapter;
    }

    /**
     * 请求焦点
     */
    public void requestFocus() {
        etComment.requestFocus();
    }

    /**
     * 清除焦点
     */
    public void clearFocus() {
        etComment.clearFocus();
        // Posts the "hidecommentinput" string on the default EventBus so subscribers can hide the
        // input area; onHttpFinish posts the same event.
        EventBus.getDefault().post("hidecommentinput");
    }

    public void setHinData(String hint) {
        etComment.setHint(hint);
    }

    @Override
    public void findViewById() {
        // etComment and the other views looked up here are used by almost every other method, so
        // this must run before them.
        etComment = (EditText) $(R.id.et_comment);
        btPublish = (Button) $(R.id.bt_publish);
        btFace = (CheckBox) $(R.id.bt_face);

        ivTag=(ImageView)$(R.id.ivcommenttag);

        rltips=(LinearLayout)$(R.id.rltips);
        ivtipsclose=(ImageView)$(R.id.ivtipsclose);
        // The tag tip stays visible until the user closes it or opens tag search; both paths store
        // false under "firstusecommenttag", which defaults to true.
        if(PreferenceUtils.getBooleanVal("firstusecommenttag",true)){
            rltips.setVisibility(View.VISIBLE);
        }else{
            rltips.setVisibility(View.GONE);
        }


        comments_toolbar = (LinearLayout) $(R.id.comments_toolbar);
        // Builds the emoji panel inside comments_toolbar, bound to etComment and btFace; it stays
        // hidden until clickFace shows it.
        faceView = FaceUtils.getInstance(context).registFace(context, comments_toolbar, etComment, btFace, 1);
        faceView.setVisibility(View.GONE);
        // The tag on btFace is a two-bit state read by clickFace and close; in practice it
        // switches between 0 (panel closed) and 3 (panel open).
        btFace.setTag(0);
        my_comment = context.getString(R.string.course_reply);
        int appStyleId = LoadingUI.appStyleId;
    }

    @Override
    public void addEvent() {
        etComment.addTextChangedListener(this);
        btFace.setOnClickListener(this);
        btPublish.setOnClickListener(this);
        // Registers this controller as the listener of a keyboardListener built on parentView.
        keyboardListener keyboardListener = new keyboardListener(parentView);
        keyboardListener.setOnkeyboardListener(this);
        // Clicks on the box's own root view also reach onClick, which ignores ids it does not
        // match.
        getView().setOnClickListener(this);
        ivTag.setOnClickListener(this);
        ivtipsclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltips.setVisibility(View.GONE);
                PreferenceUtils.saveBooleanVal("firstusecommenttag",false);
            }
        });
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the Delete key removes the closing '#' of a tag, the whole tag is deleted.
                // For "ab#java#c" with the cursor after the second '#', index is 7 and the opening
                // '#' is at 2, so the text becomes "abc" and the cursor moves to 2.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String editString = etComment.getEditableText().toString();
                    //获取当前删除字符的索引
                    int index=etComment.getSelectionEnd()-1;
                    // index>1 leaves room for an opening '#' and at least one character between
                    // the two.
                    if(index>1 && '#' == (editString.charAt(index))){
                        // The search starts at index-2, so a '#' directly before the closing one
                        // is not taken as the opening one.
                        int lastIndex = editString.lastIndexOf('#',index-2);
                        if(lastIndex!=-1){
                            String s= editString.substring(0, lastIndex);
                            // Adds whatever followed the closing '#', or nothing when that '#' was
                            // the last character.
                            s+=(index+1)>(editString.length()-1)?"":editString.substring(index+1,editString.length());
                            // Putting the text back with setText drops the spans, so addSpan
                            // rebuilds the emoji spans before it is set again.
                            SpannableString resultSS = FaceUtils.getInstance(context).addSpan(context, s);
                            etComment.setText(resultSS);
                            etComment.setSelection(lastIndex);
                            // Returning true consumes the key, so the normal one-character delete
                            // does not also run; with no opening '#', false lets it run.
                            return true;

                        }else{
                            return false;

                        }
                    }
                }else if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    clearFocus();
                    return true;
                }

                return false;
            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //是否超长判断

        commentText = s.toString().trim();

        // Above 800 trimmed characters, shows a toast and deletes from one character before the
        // cursor to the cursor. Typing one character that makes 801 removes that character, and
        // the delete fires this callback again to re-check.
        if (s.toString().trim().length() > 800) {
            showToast(R.string.beyondnumberlimit);
            int num = etComment.getSelectionStart() - 1;
            if (num < 0) {
                num = 0;
            }
            s.delete(num, etComment.getSelectionEnd());
        }

    }

    /**
     * 当前输入框已使用的长度，每个图片按两个字符计算
     */
    private int getInputLength(Editable text){
        // Each emoji span counts as 2 whatever its text length. For a trimmed text of 8 characters
        // where one span covers 6 of them, the result is 8 - 6 + 2 = 4.
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        int emoticonCount = 0;
        for(ImageSpan span : spans){
            emoticonCount += (text.getSpanEnd(span) - text.getSpanStart(span));
        }
        return text.toString().trim().length() - emoticonCount + spans.length * 2;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_publish) {// 发表评论
            // Disabled before sending so a second tap cannot send twice; it is enabled again on
            // the validation failures and in both HTTP callbacks.
            btPublish.setEnabled(false);
            clickPublicsh();
        } else if (id == R.id.bt_face) {//点击表情
            clickFace(v);
        } else if (id == R.id.ivcommenttag) {
            gotoTagFragment();
        }
    }

    /**
     * Opens tag search, and the tip is dismissed for good at the same time.
     */
    private void gotoTagFragment() {
        PreferenceUtils.saveBooleanVal("firstusecommenttag",false);
        rltips.setVisibility(View.GONE);
        Intent intent =new Intent();
        intent.setClass(context, DetailActivity.class);
        CommentTagSearchFragment fragment = CommentTagSearchFragment.newInstance();
        // The fragment goes to DetailActivity through Global.mDetailFragment, with its hashCode in
        // the "hash" extra; the result comes back under TAGSEARCHRET.
        intent.putExtra("hash", fragment.hashCode());
        Global.getInstance().mDetailFragment=fragment;
        ((BaseActivity)context).startActivityForResult(intent,TAGSEARCHRET);
    }

    private void clickFace(View v) {
        // Switches the emoji panel from the tag state. Starting at 0: the keyboard is hidden, the
        // panel shows, and the tag becomes 2, then 3. At 3: the soft input is toggled, the panel
        // hides, and the tag goes to 1, then 0.
        int onclickTag = (Integer) v.getTag();

        int face = onclickTag & 2;
        int ime = onclickTag & 1;

        // Passing true for either argument hides that part; see hideFaceOrIme.
        hideFaceOrIme(face == 2 ? true : false, ime == 0 ? true : false);

        if (face != 2) {
            onclickTag |= 2;
        } else {
            onclickTag = ime;
        }

        if ((onclickTag & 1) == 0) {
            onclickTag |= 1;
        } else {
            onclickTag &= 0;
        }
        v.setTag(onclickTag);
    }

    private void clickPublicsh() {
        // An empty trimmed text is refused first, then any text whose emoji-weighted length from
        // getInputLength is under 5.
        String content = etComment.getText().toString().trim();
        if (content.length() == 0) {
            showToast(R.string.comment_nocontent);
            hideKeyBoard();
            btPublish.setEnabled(true);
            return;
        }
        if(getInputLength(etComment.getText())<5){
            showToast(R.string.comment_shortcontent);
            hideKeyBoard();
            btPublish.setEnabled(true);
            return;
        }

        CommentItem commentItem = commentAdapter.clickItem;

        tempRespondent = new Respondents();

        tempRespondent.setSubcommentContent(etComment.getText().toString().trim());

        // Uses the nickname only when hideName is "0" and a nickname exists; otherwise it falls
        // back to the user name.
        String nickName = information.getUserName();
        if("0".equals(information.getHideName())&&!TextUtils.isEmpty(information.getNickName())){
            nickName = information.getNickName();
        }else if("1".equals(information.getHideName())){
        }

        tempRespondent
                .setSubcommentByName(nickName);

        // Set before sending so that a close running while the request is in flight does not clear
        // isReply or the reply hint.
        isInterrupt = true;
        System.out.println("isReply clickPublicsh "+isReply);
        // A top-level comment sends only the course id and text; a reply also sends the target
        // comment's id, author id and author name.
        if (!isReply) {
            isComment = true;
            CommentModel.sendPublishRequest(courseId, content, this);
        } else {
            isComment = false;
            // With no selected comment in reply mode, nothing is sent.
            if(commentItem==null){
                return;
            }
            CommentModel.sendPublishRequest(
                    courseId,
                    commentItem.getCommentId(),
                    commentItem.getCommentBy(),
                    commentItem.getCommentByName(),
                    content, this);
        }
    }

    /**
     * Despite its names, showFace true hides the emoji panel and false shows it after 150 ms.
     * showIme true hides the soft input if the input method is active; false toggles it.
     */
    public void hideFaceOrIme(boolean showFace, boolean showIme) {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showIme) {
            if (inputMgr.isActive())
                inputMgr.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        } else {
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (showFace) {
            isFace = false;
            faceView.setVisibility(View.GONE);
        } else {
            isFace = true;
            faceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceView.setVisibility(View.VISIBLE);
                }
            }, 150);
        }

        // In reply mode, switching between the keyboard and the emoji panel marks an interrupt, so
        // the close that follows keeps the reply target.
        if (showIme && isFace && isReply || !isFace && !showIme && isReply) {
            isInterrupt = true;
        }
    }

    public void hideKeyBoard() {
        // Casts context to Activity, so the box must be built with an Activity. It also hides the
        // emoji panel without changing isFace or the btFace tag.
        CommonUtil.shrinkKeyboard((Activity) context);
        faceView.setVisibility(View.GONE);
    }

    /**
     * Null or empty gives 0; any other text goes to Integer.parseInt, which throws
     * NumberFormatException if it is not a number.
     */
    private int parseStringToInt(String string) {
        if (string != null && !"".equals(string)) {
            return Integer.parseInt(string);
        }
        return 0;
    }

    @Override
    public void onHttpFinish(BaseReceivePacket packet) {
        commentText = "";
        etComment.setText("");
        btPublish.setEnabled(true);
        // On a reply, the local reply row is only added when the comment has no further replies to
        // load. The count goes up either way, so "3" becomes "4".
        if (isReply) {
            System.out.println("isReply onHttpFinish "+isReply);
            CommentItem commentItem = commentAdapter.clickItem;
            HashMap<String, String> map = new HashMap<>();
            map.put("course_id", courseId);
            map.put("course_title", courseTitle);
            map.put("comment_id", commentItem.getCommentId());
            PAData.onEvent(context, "17-评论", "1706-回复评论成功", map,comeFrom);

            if (!commentItem.isHasMore()) {
                commentItem.getSubCommArr().add(0, tempRespondent);
                commentAdapter.notifyDataSetChanged();
            }
            commentItem.setSubCommentCount("" + (parseStringToInt(commentItem.getSubCommentCount()) + 1));
            showToast(R.string.replysuccessful);
            etComment.setHint(my_comment);
            isReply = false;
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("course_id", courseId);
            map.put("course_title", courseTitle);
            PAData.onEvent(context, "17-评论", context.getString(R.string.comment_publishComment_success), map,comeFrom);
            // On a new comment, the total is raised both in PaCourseInfoFragment's static course
            // item and in the cached database row, and the adapter reloads.
            if (PaCourseInfoFragment.courseItem != null) {
                PaCourseInfoFragment.courseItem.setTotalComments(PaCourseInfoFragment.courseItem.getTotalComments() + 1);
                commentAdapter.updateCommentCnt();
            }
            commentAdapter.onRefresh();
            showToast(R.string.commentsuccessful);

            CourseItem courseItem = courseDao.getCourseItemFromDB(courseId);
            if (courseItem != null) {
                courseItem.setTotalComments(courseItem.getTotalComments() + 1);
                courseDao.updateCourseItem(courseItem);
            }
        }
        // Resets the emoji state to 0 and hides both inputs. isInterrupt is cleared before close,
        // so close may put back the default hint.
        btFace.setTag(0);
        hideFaceOrIme(true, true);
        EventBus.getDefault().post("hidecommentinput");
        isInterrupt = false;
        clearFocus();
        close();
    }

    @Override
    public void onHttpError(int errorCode, Response response) {
        btPublish.setEnabled(true);
        // Each of -20, -21 and -23 shows its own string resource. 100010 shows the server packet's
        // message when there is one, otherwise a fixed text, and any other code gets the generic
        // failure message.
        if (errorCode == -20) {
            showToast(R.string.comment_frequently_fail);
        } else if (errorCode == -21) {
            showToast(R.string.comment_same_fail);
        } else if (errorCode == -23) {
            showToast(R.string.comment_disable_fail);
        } else if(errorCode == 100010){
            if(response != null && response.getBaseReceivePacket() != null){
                showToast( response.getBaseReceivePacket().getMessage());
            }else{
                showToast("鸟儿，您的评论太热情了！ 请休息一下呗~");
            }
        }else {
            showToast(R.string.comment_submit_error);
        }
        // The typed text and isReply are kept, so the user can retry the same comment or reply.
        hideFaceOrIme(true, true);
        if (isReply) {
            CommentItem commentItem = commentAdapter.clickItem;
            HashMap<String, String> map = new HashMap<>();
            map.put("course_id", courseId);
            map.put("course_title", courseTitle);
            map.put("comment_id", commentItem.getCommentId());
            PAData.onEvent(context, "17-评论", "1707-回复评论失败", map,comeFrom);

        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("course_id", courseId);
            map.put("course_title", courseTitle);
            PAData.onEvent(context, "17-评论", "1704-发表评论失败", map, comeFrom);

        }
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getInputData() {
        return etComment.getText().toString();
    }

    @Override
    public void open() {

        // The empty-list view is toggled before the isAllowOn guard, so it runs on every call, and
        // only when the adapter holds exactly 4 items.
        if(listView.getAdapter().getCount()==4&&listView!=null&&listView.getNullValView() != null ){
            listView.getNullValView().setVisibility(View.GONE);
        }


        if (!isAllowOn) return;
        isAllowOff = true;
        isAllowOn = false;
        isItemClick = false;
        isKeyboard_Hide = false;
        isFace = false;
        isFrist = false;
        // Each open resets the emoji state and icon, so a panel left open earlier is not carried
        // over.
        btFace.setTag(0);
        btFace.setBackgroundResource(R.drawable.icon_commentface);
        System.out.println("isFace open "+isFace);
        System.out.println("isReply open "+isReply);
    }

    @Override
    public void close() {
        // close shows the empty-list view under the same 4-item condition that open uses to hide
        // it.
        if(listView.getAdapter().getCount()==4&&listView!=null&&listView.getNullValView() != null ){
            listView.getNullValView().setVisibility(View.VISIBLE);
        }

        if (!isAllowOff) return;
        isAllowOn = true;
        isAllowOff = false;
        isKeyboard_Hide = true;
        int temp = (Integer)btFace.getTag();
        // Tags 0 and 1 give the normal face icon; 2 and 3 (panel requested) give the keyboard
        // icon.
        if((temp>>> 1) == 0){
            btFace.setBackgroundResource(R.drawable.but_face_normal);
        } else {
            btFace.setBackgroundResource(R.drawable.key_board);
        }
        System.out.println("isFace close "+isFace);
        // The reply target is dropped only when the emoji panel was not requested, no interrupt is
        // pending and this is not the first close after an item tap.
        if (!isFace&&!isInterrupt&&!isFrist) {
            isReply = false;
            etComment.setHint(my_comment);
        }
        isInterrupt = false;
        isFrist = false;
        System.out.println("isReply close "+isReply);
    }

    /**
     * 在光标位置插入标签
     * @param span
     */
    public void addTag(SpannableString span) {
        FaceUtils.getInstance(context).addSpan(context, etComment.getText().toString());
        int selectionStart = etComment.getSelectionStart();
        // The tag span is inserted at the cursor position. With no cursor, getSelectionStart
        // returns -1, and the tag is appended at the end.
        if (selectionStart < 0) {
            selectionStart = etComment.getEditableText().length();
        }
        // Inserting into the Editable keeps the emoji spans already there and fires
        // afterTextChanged, so the 800-character limit still applies.
        etComment.getEditableText().insert(selectionStart, span);
    }

    @Override
    public void release() {
    }

    @Override
    public void updateView(Void data) {
    }

    /**
     * 是否有焦点
     */
    public boolean hasFocus() {
        return etComment.hasFocus();
    }

    /**
     * Request code used to start tag search; its result arrives in the hosting activity's
     * onActivityResult.
     */
    public static final int TAGSEARCHRET =1001;

}
