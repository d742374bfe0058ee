/*
 * Uploads one image file to the discussion-image endpoint, sending the session id and umId as form
 * fields, and reports the outcome on the default EventBus. Before run, the caller must set the
 * file, a list of files still waiting to upload, and a map from local path to remote URL. On
 * success the file leaves the pending list, its returned URL is stored under its absolute path,
 * and an event carries the remaining count. A "-1" code posts a failure event with the server
 * message, while network, IO and JSON errors are only logged and post nothing.
 */
package com.pingan.module.course_detail.other.http;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.EventBusItem;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.entity.DiscussImageReceiverPacket;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */
public class UploadImageRunnable implements Runnable {
    /**
     * Pending files shared with the caller; a successful upload removes its own file, so the list
     * shrinks as uploads finish.
     */
    private List<File> uploadFinshFiles;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File file;

    public void setUploadFinshFiles(List<File> uploadFinshFiles) {
        this.uploadFinshFiles = uploadFinshFiles;
    }


    public void setUrl(Map<String, String> url) {
        this.urls = url;
    }

    private Map<String, String> urls;

    @Override
    public void run() {
        // With no file set, run does nothing and posts no event.
        if (null != file) {
            ZNLog.d("decode", file.getAbsolutePath());
            String url = PAConfig_ZhiNiao.getConfig("SERVER_HOST") + "/learn/app/clientapi/discuss/uploadDiscussImage.do";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("sid", LoginBusiness.getInstance().getSid()));
            params.add(new BasicNameValuePair("umId", LoginBusiness.getInstance().getUmid()));
            try {
                JSONObject jsonObject = HttpUtils.uploadFile(url, params, "discussImage", file);

                if (jsonObject != null) {
                    DiscussImageReceiverPacket receiverPacket = new DiscussImageReceiverPacket();
                    receiverPacket.setCode(jsonObject.getString("code"));
                    receiverPacket.setMessage(jsonObject.getString("message"));
                    // Any code other than "-1" counts as success, so the reply must then hold
                    // body.imageUrl or a JSONException is thrown and only logged.
                    if ("-1".equals(receiverPacket.getCode())) {
                        EventBus.getDefault().post(new EventBusItem.UploadImageFailureEventBus(receiverPacket.getMessage()));

                    } else {
                        JSONObject body = jsonObject.getJSONObject("body");

                        receiverPacket.setImageUrl(body.getString("imageUrl"));
                        ZNLog.v("Test", "url is " + body.getString("imageUrl"));
                        // The list and the map must both be set before run, or these calls throw
                        // NullPointerException.
                        uploadFinshFiles.remove(file);
                        urls.put(file.getAbsolutePath(), body.getString("imageUrl"));
                        System.out.println("---->上传成功" + file.getName());
                        // The count is taken after removal: with 3 files pending, the first
                        // success posts 2.
                        EventBus.getDefault().post(new EventBusItem.UploadImageOkEventBus(uploadFinshFiles.size()));
                    }
                }

            } catch (HttpUtils.NoNetworkException e) {
                ZNLog.printStacktrace(e);
            } catch (IOException e) {
                ZNLog.printStacktrace(e);
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
            }
        }

    }

}
