/*
 * Opens a course's detail screen from a web page's request through the SDK course adapter. The
 * page passes the course id and the paid and close-web-view flags along. Nothing happens when the
 * page asks for playback instead, yet both paths report success.
 */
package com.pingan.module.course_detail.openplatform.task.sdk;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

//protocol://znshowcourse?co={"fNo":"fNo","functionName":"functionName","param":{"courseId":"1234"}}
public class ZnShowCourseTask extends ZNTask {
    @RequestField
    private String courseId;

    /**
     * When true, call() opens nothing. A boolean field left unset keeps Java's default of false,
     * which leads to the detail screen.
     */
    @RequestField
    private boolean isPlay;
    @RequestField
    private boolean isPaid;
    @RequestField
    private boolean isCloseWebView;

    public ZnShowCourseTask(String taskId, IZNWebView webView, ArrayList<String> whiteList) {
        super(taskId, webView, whiteList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // With isPlay true the request is acknowledged as successful even though no screen is
        // opened.
        if (!isPlay) {
            getSDKCourseAdapter().gotoCourseDetail(courseId, isPaid, isCloseWebView);
        }
        return createSuccessResult();
    }
}
