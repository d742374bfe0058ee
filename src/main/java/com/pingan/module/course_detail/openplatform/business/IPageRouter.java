/*
 * Contract for jumping from web content to host pages; every method takes the package-level
 * CallBack as its last argument, and any arguments before it are the IDs, codes or sources the
 * target page needs.
 */
package com.pingan.module.course_detail.openplatform.business;

import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

public interface IPageRouter extends IWebAdapter{

    void gotoMyCourse(CallBack callBack);
    void gotoLearningFile(CallBack callBack);
    void gotoAudienceScore(String testId, CallBack callBack);
    void gotoExam(String examId, CallBack callBack);
    void gotoFaceCourse(String courseCode, CallBack callBack);
    void gotoTraining(String trainId, CallBack callBack);
    void gotoLive(String liveScheduleId, CallBack callBack);
    void gotoRecommand(String url, CallBack callBack);
    void gotoEBookList(CallBack callBack);
    void gotoCourseList(CallBack callBack);
    void gotoApplyLive(String pageSource, CallBack callBack);
    void gotoMinePrize(CallBack callBack);

    /**
     * isNoDisturb is typed as a String, not a boolean, so callers pass its text form.
     */
    void gotoPersonalCenter(String userId, String isNoDisturb, CallBack callBack);

    void gotoStudyTask(int day, CallBack callBack);
    void gotoAIHome(CallBack callBack);
    void gotoPractice(String session, String trainId, CallBack callBack);
    void gotoPracticeRobot(String trainId, String robotId, CallBack callBack);
    void gotoWonderful(CallBack callBack);
    void gotoCourseDetail(String courseCode, String groupKey, CallBack callBack);
    void gotoWonderfullClassify(CallBack callBack);
    /**
     * Four String arguments come before the int isFinish; since they share one type, swapping two
     * of them still compiles, so keep the order pageSource, questionnaireId, templateCode,
     * pattern.
     */
    void gotoQuestionNair(String pageSource, String questionnaireId, String templateCode, String pattern, int isFinish, CallBack callBack);
    void gotoSchoolHome(CallBack callBack);
    void gotoStore(CallBack callBack);

}
