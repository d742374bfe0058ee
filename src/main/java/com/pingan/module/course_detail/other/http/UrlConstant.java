/*
 * Server paths for the weather, person-detail and lottery-info requests; each starts with a slash
 * and is meant to be appended to a host.
 */
package com.pingan.module.course_detail.other.http;

public class UrlConstant {
    // 查询本地天气
    public static final String WEATHER_URL = "/learn/app/localWeather.do";

    // 个人详细信息
    public static final String PERSON_DETAIL_URL = "/learn/app/personDetail.do";
    public static final String SIMPLE_PERSON_DETAIL_URL = "/learn/app/newPersonDetail.do";

    // 查询他人信息的url路径
    public static final String OTHER_PERSON_DETAIL_URL = "/learn/app/othersPersonDetail.do";

    public static final String USER_LOTTERY_TYPE_INFO = "/learn/app/clientapi/live/lottery/userLotteryInfo.do";

}
