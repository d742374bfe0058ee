/*
 * Sets the navigation bar title text from the page's title field and returns success.
 */
package com.pingan.module.course_detail.openplatform.task.navigation;

import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 修改智鸟页面标题
 */
public class SetNavigationTitleTask extends ZNTask {

    @RequestField
    private String title;

    public SetNavigationTitleTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // Only the text changes: if a style task has hidden TextView1, the title stays invisible
        // until something shows the view again. A null title clears the text.
        getNavigationAdapter().getTextView1().setText(title);
        return createSuccessResult();
    }
}
