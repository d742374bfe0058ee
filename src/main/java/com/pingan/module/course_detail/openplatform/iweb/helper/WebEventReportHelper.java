/*
 * Static reporting hooks called with a page's WebViewParam. They send analytics events for
 * info-page exit and share, a read-time request for info pages, and an error-log entry when an
 * exam page ends. Each method returns without effect when given a null param.
 */
package com.pingan.module.course_detail.openplatform.iweb.helper;

import android.text.TextUtils;

import com.pingan.base.module.http.api.news.InfoLearnTimeApi;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.padata.EventHelp;
import com.pingan.jar.utils.log.ErrLog;
import com.pingan.module.course_detail.R;

public class WebEventReportHelper {
    /**
     * 资讯退出埋点上报
     */
    public static void reportInfoExit(WebViewParam webViewParam) {
        // Only INFO pages report an exit; every other type is ignored.
        if (webViewParam != null && webViewParam.getType() == WebViewType.INFO) {
            EventHelp.create(R.string.information, R.string.information_exit)
                .put(R.string.key_info_id, webViewParam.getId())
                .put(R.string.key_info_name, webViewParam.getTitle())
                .send(R.string.information);
        }
    }

    /**
     * 资讯阅读时长上报
     */
    public static void reportInfoReadTime(WebViewParam webViewParam, long enterTime) {
        if (webViewParam == null) {
            return;
        }

        String infoID = webViewParam.getId();
        // Pages without an id are skipped. The duration is now minus enterTime, so enterTime must
        // also come from System.currentTimeMillis; for example, entering at 10000 and leaving at
        // 70000 sends 60000 ms along with both timestamps.
        if (webViewParam.getType() == WebViewType.INFO && !TextUtils.isEmpty(infoID)) {
            long currentTimeMillis = System.currentTimeMillis();
            InfoLearnTimeApi api = new InfoLearnTimeApi(infoID, enterTime,
                currentTimeMillis, currentTimeMillis - enterTime);
            // The request is handed to the global executor and its result is not examined here.
            ZNApiExecutor.globalExecute(api.build());
        }
    }

    public static void reportErrorLog(WebViewParam webViewParam) {
      if (webViewParam == null) {
            return;
        }

        // getType() must be non-null here, since a switch on a null enum throws; only EXAM writes
        // a log entry.
        switch (webViewParam.getType()) {
            case EXAM:
                ErrLog.saveInfo("", false, "businessEnd", "MyPage_016",
                    System.currentTimeMillis());
                break;

            default:
                break;
        }
    }

  public static void reportWebShare(String source, WebViewParam webViewParam) {
    if (webViewParam == null) {
      return;
    }

    // The source is compared with the td_question resource string first, so that source reports a
    // question share even on an INFO page, and the event is sent under the source.
    if (StringUtils.getString(R.string.td_question)
        .equals(source)) {
      EventHelp.create(R.string.td_question, R.string.td_question_share)
          .put(R.string.td_question_id, webViewParam.getId())
          .put(R.string.td_question_question_title, webViewParam.getTitle())
          .send(source);
    } else if (webViewParam.getType() == WebViewType.INFO) {
      EventHelp.create(R.string.information, R.string.info_share)
          .put(R.string.key_info_id, webViewParam.getId())
          .put(R.string.key_info_name, webViewParam.getTitle())
          .send(R.string.information);
    }
  }
}
