/*
 * Turns a web page's request into a jump to a native app screen and tells the page when the user
 * comes back. call() first rejects a missing param, except for the four page types that take no
 * arguments. It then switches on type, checks that the keys that page needs are present, and
 * passes their values to the matching method of getPageRouterAdapter(). Every adapter call is
 * given this task as its CallBack. When onBack() fires, the task runs the JavaScript callback
 * named by functionName in the originating web view.
 */
package com.pingan.module.course_detail.openplatform.task.router;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pingan.common.core.toast.ToastN;
import com.pingan.module.course_detail.EnterParams;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.business.CallBack;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class TurnToNativeTask extends ZNTask implements CallBack {
    /**
     * Page-specific arguments such as id, title or schoolId; it may be null only when type is 9,
     * 10, 11 or 1116.
     */
    @RequestField
    private JsonObject param;
    /**
     * Selects the native page; any value that matches none of the case labels below falls into the
     * default branch and fails.
     */
    @RequestField
    private int type;
    /**
     * Name of the JavaScript function that onBack() asks the web view to run.
     */
    @RequestField
    private String functionName;

    //原生界面type值
    private static final int PAGE_SCHOOL_PAGE = 16;  //学习中心
    private static final int PAGE_STORE_PAGE = 17;  //课程商城
    private static final int PAGE_COURSE_DETAIL = 1;  //课程详情
    private static final int PAGE_LIVE_PLAYBACK = 33;  //直播回看
    private static final int PAGE_EXAM = 2;   //考试
    private static final int PAGE_LIVE = 3;    //在线直播
    private static final int PAGE_TRAINING = 4;   //训练营
    private static final int PAGE_QUESTION_NAIR = 5;  //调查问卷
    private static final int PAGE_PRACTICE = 6;   //章节练习
    private static final int PAGE_MINE_PRIZE = 7;   //我的奖品
    private static final int PAGE_RECOMMAND = 8;    //推荐引擎
    private static final int PAGE_LEARN_FILE = 9; //学习档案
    private static final int PAGE_STUDY_TASK = 18;  //学习任务
    private static final int PAGE_MY_PERSONAL_CENTER = 60;  //个人中心
    private static final int PAGE_AUDIENCE_SCORE = 61;  //学习记录
    private static final int PAGE_MY_COURSE = 62;   //我的课程
    private static final int PAGE_APPLY_LIVE = 63;  //申请直播
    private static final int PAGE_COURSE_LIST = 10; //专属课程
    private static final int PAGE_EBOOK_LIST = 11;  //电子书
    private static final int PAGE_FACE_TO_FACE = 45;  //面授课程详情
    private static final int PAGE_PRACTICE_ROBOT = 58;  //练一练
    private static final int PAGE_WONDERFUL = 50; //精彩纷呈
    private static final int PAGE_WONDERFUL_CLASSIFY = 51; //分类加载
    private static final int PAGE_CUSTOMIZATION = 1116; //公司自定义首页

    /**
     * JSON keys shared by several cases; the other keys are written inline in their own case.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SCHOOL_ID = "schoolId";
    private static final String KEY_COURSE_TYPE = "courseType";

    public TurnToNativeTask(String taskId, IZNWebView webView, ArrayList<String> whiteList) {
        super(taskId, webView, whiteList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // Only learning file, course list, e-book list and the custom home page can run without
        // param, because their cases never read it; for any other type a null param would throw on
        // the first param.get.
        if(param == null && type != PAGE_CUSTOMIZATION && type != PAGE_LEARN_FILE && type != PAGE_COURSE_LIST && type != PAGE_EBOOK_LIST)
            return createFailureResult(new FailureResponse(-1, "param = null"));
        // Only the questionnaire case reads from enterParams; the other cases read param directly.
        EnterParams enterParams = EnterParams.create(param);
        switch (type) {
            case PAGE_COURSE_DETAIL:
                // Checks only that each key is present; getAsString also turns a JSON number into
                // text, so "id":123 is passed on as "123".
                if (param.get(KEY_ID) == null || param.get(KEY_TITLE) == null)
                    return createFailureResult(new FailureResponse(-1, "id或title不存在"));
                getPageRouterAdapter().gotoCourseDetail(param.get(KEY_ID).getAsString(), param.get(KEY_TITLE).getAsString(), this);
                break;
            case PAGE_EXAM:
                if (param.get(KEY_ID) == null)
                    return createFailureResult(new FailureResponse(-1, "id不存在"));
                getPageRouterAdapter().gotoExam(param.get(KEY_ID).getAsString(), this);
                break;
            case PAGE_LIVE_PLAYBACK:
            // Live playback (33) falls through to live (3), so both open the same screen with the
            // same id.
            case PAGE_LIVE:
                if (param.get(KEY_ID) == null)
                    return createFailureResult(new FailureResponse(-1, "id不存在"));
                getPageRouterAdapter().gotoLive(param.get(KEY_ID).getAsString(), this);
                break;
            case PAGE_TRAINING:
                if (param.get(KEY_ID) == null)
                    return createFailureResult(new FailureResponse(-1, "id不存在"));
                getPageRouterAdapter().gotoTraining(param.get(KEY_ID).getAsString(), this);
                break;
            case PAGE_QUESTION_NAIR:
                // Only the id is required here; title, image, url and resourceType are passed on
                // exactly as EnterParams returns them, even when they are absent.
                if (TextUtils.isEmpty(enterParams.getExtStr(KEY_ID))) {
                    return createFailureResult(new FailureResponse(-1, "id不存在"));
                }
                getPageRouterAdapter().gotoQuestionNair(enterParams.getExtStr(KEY_ID),enterParams.getExtStr(KEY_TITLE),
                        enterParams.getExtStr("image"), enterParams.getExtStr("url"),
                        enterParams.getExtInt("resourceType"), this);
                break;
            case PAGE_PRACTICE:
                if (param.get(KEY_ID) == null || param.get(KEY_TITLE) == null)
                    return createFailureResult(new FailureResponse(-1, "id或title不存在"));
                getPageRouterAdapter().gotoPractice(param.get(KEY_ID).getAsString(), param.get(KEY_TITLE).getAsString(), this);
                break;
            case PAGE_MINE_PRIZE:
                getPageRouterAdapter().gotoMinePrize(this);
                break;
            case PAGE_RECOMMAND:
                if (param.get(KEY_SCHOOL_ID) == null)
                    return createFailureResult(new FailureResponse(-1, "schoolId不存在"));
                getPageRouterAdapter().gotoRecommand(param.get(KEY_SCHOOL_ID).getAsString(), this);
                break;
            case PAGE_LEARN_FILE:
                getPageRouterAdapter().gotoLearningFile(this);
                break;
            case PAGE_CUSTOMIZATION:
                getPageRouterAdapter().gotoAIHome(this);
                break;
            case PAGE_WONDERFUL:
                getPageRouterAdapter().gotoWonderful(this);
                break;
            case PAGE_WONDERFUL_CLASSIFY:
                getPageRouterAdapter().gotoWonderfullClassify(this);
                break;
            case PAGE_SCHOOL_PAGE:
                getPageRouterAdapter().gotoSchoolHome(this);
                break;
            case PAGE_STORE_PAGE:
                getPageRouterAdapter().gotoStore(this);
                break;
            case PAGE_COURSE_LIST:
                getPageRouterAdapter().gotoCourseList(this);
                break;
            case PAGE_STUDY_TASK:
                // Defaults to 0 when courseType is absent or cannot be read as a number.
                int courseType = 0;
                if (param.get(KEY_COURSE_TYPE) != null) {
                    try {
                        // Gson parses numeric strings, so "courseType":"3" gives 3;
                        // "courseType":"abc" or a nested object throws, the catch drops the error,
                        // and courseType stays 0.
                        courseType = param.getAsJsonPrimitive(KEY_COURSE_TYPE).getAsInt();
                    }catch (Exception ignore){

                    }
                }
                getPageRouterAdapter().gotoStudyTask(courseType, this);
                break;
            case PAGE_EBOOK_LIST:
                getPageRouterAdapter().gotoEBookList(this);
                break;
            case PAGE_FACE_TO_FACE:
                if (param.get(KEY_ID) == null)
                    return createFailureResult(new FailureResponse(-1, "id不存在"));
                getPageRouterAdapter().gotoFaceCourse(param.get(KEY_ID).getAsString(), this);
                break;
            case PAGE_PRACTICE_ROBOT:
                if (param.get(KEY_ID) == null || param.get(KEY_TITLE) == null)
                    return createFailureResult(new FailureResponse(-1, "id或title不存在"));
                getPageRouterAdapter().gotoPracticeRobot(param.get(KEY_ID).getAsString(), param.get(KEY_TITLE).getAsString(),this);
                break;
            case PAGE_MY_PERSONAL_CENTER:
                String umid = "", trackFrom = "";
                // Both keys are required; the empty-string starting values are always replaced
                // before the call.
                if (param.get("searchUMid") == null || param.get("trackFrom") == null)
                    return createFailureResult(new FailureResponse(-1, "searchUMid或者trackFrom不存在"));
                umid = param.get("searchUMid").getAsString();
                trackFrom = param.get("trackFrom").getAsString();
                getPageRouterAdapter().gotoPersonalCenter(umid, trackFrom,this);
                break;
            case PAGE_MY_COURSE:
                getPageRouterAdapter().gotoMyCourse(this);
                break;
            case PAGE_AUDIENCE_SCORE:
                if (param.get("score") == null)
                    return createFailureResult(new FailureResponse(-1, "score不存在"));
                // The score is forwarded as a string, so 95 becomes "95".
                String score = param.get("score").getAsString();
                getPageRouterAdapter().gotoAudienceScore(score, this);
                break;
            case PAGE_APPLY_LIVE:
                // Optional flag; when it is missing an empty string is passed rather than failing
                // the request.
                String isInternalLifeInsurance = param.get("isInternalLifeInsurance") != null ? param.get("isInternalLifeInsurance").getAsString(): "";
                getPageRouterAdapter().gotoApplyLive(isInternalLifeInsurance, this);
                break;
            default:
                // A toast tells the user to update the app, and the same message goes back to the
                // page as a failure with code -1.
                ToastN.show(getApplicationContext(), "暂不支持该资源，请升级到最新版本", 0);
                return createFailureResult(new FailureResponse(-1, "暂不支持该资源，请升级到最新版本"));
        }
        // Success means only that navigation was requested. The page learns of the user's return
        // later, through onBack.
        return createSuccessResult();
    }

    /**
     * Called through the CallBack that every goto method above receives. It does nothing if the
     * web view is already gone.
     */
    @Override
    public void onBack() {
        if (getWebView() != null)
            getWebView().loadUrl(createJsCbResult(functionName));
    }
}
