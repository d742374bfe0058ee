package com.pingan.core.data.log;

import com.pingan.common.core.log.ZNLog;

/**
 * 数据收集SDK日志, the same switch and output as ZNLog.
 */
public class AppLog extends ZNLog {
}
