/*
 * Turns an integer player state or error code into a fixed, readable description for logging. Each
 * known code maps to its own text, and any other value falls through to a generic prefixed string.
 */
package com.pingan.zhiniao.media.znplayer.log;

public class ParseIjkCode {
    /**
     * 返回状态码对应的描述
     *
     * @param state
     */
    public static String parse(int state) {
        switch (state) {
            case 1:
                return "未知信息";
            case 2:
                return "播放下一条";
            case 3:
                return "视频开始整备中，准备渲染";
            case 700:
                return "视频日志跟踪";
            case 701:
                return "开始缓冲中";
            case 702:
                return "缓冲结束";
            case 703:
                return "网络带宽";
            case 801:
                return "不可设置播放位置";
            case -10000:
                return "资源连接中断，或者不支持该格式";
            case -110:
                return "数据超时";
            case -1004:
                return "IO错误";
            case -1010:
                return "数据不支持";
            default:
                break;
        }
        // Unlisted codes get the prefix followed by the number; for example, parse(42) returns
        // "错误代码:42".
        return "错误代码:" + state;
    }

}
