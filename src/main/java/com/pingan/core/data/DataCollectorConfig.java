package com.pingan.core.data;

/**
 * 数据收集配置
 */
public class DataCollectorConfig {
    /** 新增多少条数据库记录后提交一次 */
    public static int mDBUpNum = 10;
    /** 是否收集电池信息 */
    public static boolean mCollectBatteryEnable = true;
    /** 电池信息收集间隔(ms) */
    public static long mBatteryCollectFrequency = 10 * 60 * 1000;
    /** 每条电池记录最多合并的读数 */
    public static int mBatteryCountEachRecord = 6;
    /** 每条GPS记录最多合并的坐标数 */
    public static int mGPSCountEachRecord = 6;
}
