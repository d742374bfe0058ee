/*
 * Passes the page's event id, label and a flattened map of the optional detail object to
 * PAData.onEvent, then returns success.
 */
package com.pingan.module.course_detail.openplatform.task.business;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.common.core.padata.PAData;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrackDataTask extends ZNTask {

    @RequestField
    private String eventId;
    @RequestField
    private String eventLabel;
    @RequestField
    private JsonObject detailContent;

    public TrackDataTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // 需要以Map形式一个个传入属性到PAData
        Map<String, String> map = new HashMap<String, String>();
        if (detailContent != null && !detailContent.isJsonNull()) {
            // Each detail value becomes a string through getAsString, e.g.
            // {"courseId":12,"done":true} gives courseId "12" and done "true". A nested object or
            // a JSON null value makes getAsString throw, so details must be flat. A null or
            // JSON-null detail leaves the map empty.
            for (Map.Entry<String, JsonElement> entry : detailContent.entrySet()) {
                map.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        PAData.onEvent(getApplicationContext(), eventId, eventLabel, map);
        return createSuccessResult();
    }
}
