package com.pingan.base.module.http.model;

import com.pingan.module.course_detail.sdkface.GetEmplApi;

/**
 * One entry of a login response's userArr: the same employee record as GetEmplApi.Info.
 */
public class UserInformation extends GetEmplApi.Info {
}
