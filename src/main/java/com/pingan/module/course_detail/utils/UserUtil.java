/*
 * Requests a user's personal details by umId and, when a response bean arrives, copies the user
 * name and photo into the saved login item. The request and a local lookup keyed by the same umId
 * are wrapped in ModifyPersonalInformationModel and handed to DBController, which reports back
 * through the callback. The call returns immediately; the login item is updated later, in
 * onSuccess.
 */
package com.pingan.module.course_detail.utils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.base.DBController;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.common.LoginItem;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.ModifyPersonalInformationModel;
import com.pingan.module.course_detail.entity.PersonDetailReceiverPacket;
import com.pingan.module.course_detail.other.http.HttpController;
import com.pingan.module.course_detail.other.http.HttpModel;
import com.pingan.module.course_detail.other.http.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息：请求个人详情，结果由 ModifyPersonalInformationModel 存入本地(课程详情等页面读取)
 */
public class UserUtil {
    private static final String TAG = UserUtil.class.getSimpleName();

    public static void getUserInfo(String umId) {
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl(HttpModel.getServerHost() + UrlConstant.PERSON_DETAIL_URL);
        // The umId travels as a URL-encoded body parameter.
        param.addURLEncoderBodyParameter(HttpController.SEARCHED_UMID, umId);
        param.setMethod(0);
        Map<String, Object> dbParam = new HashMap<>();
        // Database lookup parameters use the same umId, so locally stored details are matched to
        // this user.
        dbParam.put(ModifyPersonalInformationModel.UMID, umId);
        ModifyPersonalInformationModel model = new ModifyPersonalInformationModel(param, dbParam,
                new DBController.CallBack<ModifyPersonalInformation, PersonDetailReceiverPacket>() {
                    @Override
                    public void onSuccess(List<ModifyPersonalInformation> dbs, PersonDetailReceiverPacket bean, Object tag) {
                        ZNLog.i(TAG, "getUserInfo success");
                        // LoginBusiness.getUserName / getUserPhoto read the login item (no bean: the request failed).
                        if (bean != null) {
                            // The current login item is read, changed, and saved back through
                            // saveLoginItem, so later reads of the user name and photo return the
                            // fetched values.
                            LoginItem item = LoginBusiness.getInstance().getLoginItem();
                            item.setUserName(bean.getPersonInformation().getUserName());
                            item.setUserPhoto(bean.getPersonInformation().getUserImg());
                            LoginBusiness.getInstance().saveLoginItem(item);
                        }
                    }

                    @Override
                    public void onError(int error, Response response) {
                        // Errors are only logged; the saved login item stays as it was.
                        ZNLog.e(TAG, "getUserInfo error : " + error);
                    }
                }, false, null);
        DBController.getInstance().load(model);
    }
}
