/*
 * Single shared controller that starts the video player for media URLs coming from web pages and
 * holds the player flags shared with it. playVideo rejects URLs without a known media extension,
 * records in webJsPlayerState whether a JavaScript call started playback, and copies the current
 * seek and speed flags into the VideoParam it hands to VideoActivity. preLoadSource reports
 * download results as events posted through the EventController base, and unregistering an event
 * target resets the seek flag.
 */
package com.pingan.module.course_detail.other.web;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.base.activity.EventController;
import com.pingan.base.util.DeviceUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.Direction;
import com.pingan.module.course_detail.FilePreLoaderEvent;
import com.pingan.module.course_detail.VideoParam;
import com.pingan.module.course_detail.activity.VideoActivity;
import com.pingan.module.course_detail.other.FilePreLoadHelp;

public class WebViewController extends EventController {

    private static final String TAG = WebViewController.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the same flags and state.
     */
    private static WebViewController ourInstance = new WebViewController();

    private WebJsPlayerState webJsPlayerState = WebJsPlayerState.none;

    /**
     * Read by playVideo when building each VideoParam, so a change affects only playback started
     * after it.
     */
    private boolean canSeekVideo = true;
    private boolean canSpeekVideo = true;
    private boolean showRuleView = false;

    public boolean isShowRuleView() {
        return showRuleView;
    }

    public void setShowRuleView(boolean showRuleView) {
        this.showRuleView = showRuleView;
    }

    public static WebViewController getInstance() {
        return ourInstance;
    }

    private WebViewController() {
    }

    // 播放视频方法
    public boolean playVideo(Context context, String url, String title, Direction direction, boolean fromJsCall) {
        // direction must not be null, because this log line calls direction.name() before any
        // check.
        ZNLog.d(TAG, "playVideo() called with: " + "context = [" + context + "], url = [" + url + "], title = [" + title + "], landscape = [" + direction.name() + "], fromJSCall = [" + fromJsCall + "]");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.toLowerCase().contains("3mv") || url.toLowerCase().contains("m3u8") || url.toLowerCase().contains("mp4"))) {
            return false;
        }
        // A JavaScript call sets goBack, which opens setWebJsPlayerState to updates; a native call
        // sets none, which blocks them.
        if (fromJsCall) {
            webJsPlayerState = WebJsPlayerState.goBack;
        } else {
            webJsPlayerState = WebJsPlayerState.none;
        }

        VideoParam videoParam = new VideoParam();
        videoParam.setUrl(url);
        // landscape gives true; none follows the current screen, landscape when it is not
        // portrait; any other direction gives false.
        videoParam.setLand(direction == Direction.landscape ? true : direction == Direction.none ? !DeviceUtils.isScreenPort(context) : false);
        videoParam.setTitle(title);
        videoParam.setCanSeek(canSeekVideo);
        videoParam.setCanSpeed(canSpeekVideo);
        videoParam.setFromJs(fromJsCall);
        VideoActivity.playView(context, videoParam);
        return true;
    }

    public WebJsPlayerState getWebJsPlayerState() {
        return webJsPlayerState;
    }

    public void setWebJsPlayerState(WebJsPlayerState webJsPlayerState) {
        // While the state is none, every update is dropped. After a native playVideo,
        // setWebJsPlayerState(finish) leaves it at none. Once the state is anything else, a call
        // may set none again, which blocks further updates.
        if (this.webJsPlayerState == WebJsPlayerState.none) {
            return;
        }
        this.webJsPlayerState = webJsPlayerState;
    }

    /**
     * The callback string travels unchanged into the FilePreLoaderEvent so the receiver can match
     * the result, reported as "success" or "fail".
     */
    public void preLoadSource(String id, String url, final String callback) {
        FilePreLoadHelp.startLoader(id, url, new FilePreLoadHelp.DownloderListener() {
            @Override
            public void onFileDownloder(String id, boolean isSuccess) {
                postEvent(new FilePreLoaderEvent(callback, id, isSuccess ? "success" : "fail"));
            }
        });
    }

    public void setCanSeekVideo(boolean canSeekVideo) {
        this.canSeekVideo = canSeekVideo;
    }

    public boolean isCanSeekVideo() {
        return canSeekVideo;
    }

    public boolean isCanSpeekVideo() {
        return canSpeekVideo;
    }

    public void setCanSpeekVideo(boolean canSpeekVideo) {
        this.canSpeekVideo = canSpeekVideo;
    }

    @Override
    public void unRegisterEvent(Object obj) {
        super.unRegisterEvent(obj);
        canSeekVideo = true;
    }
}
