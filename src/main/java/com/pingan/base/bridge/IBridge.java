/*
 * Base contract that every module bridge extends: a keyed property lookup and a generic route call
 * that takes and returns a Bundle, whose reply carries return_code and return_msg.
 */
package com.pingan.base.bridge;

import android.content.Context;
import android.os.Bundle;

public interface IBridge {

    int RETURN_CODE_SUCCESS = 0;
    /**
     * This code is placed in BridgeFactory.NOT_SUPPORT_RETURN.
     */
    int RETURN_CODE_NOT_SUPPORT = 1;
    String PARAM_RETURN_CODE = "return_code";
    String PARAM_RETURN_MSG = "return_msg";

    //常量
    String PARAM_SUB_ID = "sub_id";
    String PARAM_TAB_INDEX = "tab_index";
    String PARAM_TYPE = "type";
    String PARAM_NAME = "name";
    String PARAM_ID = "id";

    String PROPERTY_MODULE_NAME = "module_name";

    Property getProperty(String key);

    /**
     * @param context 上下文
     * @param api api  具体api
     * @param param 参数
     * @return 结果
     */
    Bundle route(Context context, String api, Bundle param);

}
