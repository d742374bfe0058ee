/*
 * Event carried by ZNMessageManager: an integer op code taken from the constants below, plus a
 * Bundle of extras keyed by the string constants. The constructor creates the Bundle empty so
 * senders can put values into it at once.
 */
package com.pingan.zhiniao.media.znplayer.message;

import android.os.Bundle;

public class ZNMessage {

    public static final String ZHINIAO_MESSAGE_EXTRA_ID = "intent_message_id";
    public static final String ZHINIAO_MESSAGE_EXTRA_URL = "intent_message_url";
    public static final String ZHINIAO_MESSAGE_EXTRA_CALLBACK = "intent_message_callback";
    public static final String ZHINIAO_MESSAGE_EXTRA_RESULT = "intent_message_state";
    public int op;
    public Bundle extra;

    public ZNMessage(int what) {
        this.op = what;
        extra = new Bundle();
    }

    //op
    public static final int ZHINIAO_MESSAGE_OP_UNKNOW = 0;
    public static final int ZHINIAO_MESSAGE_OP_AUDIO_COMPLETE = 1;

    public static final int ZHINIAO_MESSAGE_OP_PRE_FILE_DOWNLOAD = 10;

    public static final int HINIAO_MESSAGE_OP_H5_PLAY_FUNCTION = 1100;
    public static final int HINIAO_MESSAGE_OP_H5_PAUSE_FUNCTION = 1101;
    public static final int HINIAO_MESSAGE_OP_H5_STOP_FUNCTION = 1102;

    /**
     * Ops below this value reach only observers inside the player module, so ops 1 and 10 stay in
     * the module, while 1001 and up, including the 1100 range, go to every observer.
     */
    public static final int ZHINIAO_MESSAGE_OP_PRIVATE_MAX = 1000;
    public static final int ZHINIAO_MESSAGE_OP_EXAMINFO = ZHINIAO_MESSAGE_OP_PRIVATE_MAX + 1;
    public static final int ZHINIAO_MESSAGE_OP_EXAMPAGE = ZHINIAO_MESSAGE_OP_PRIVATE_MAX + 2;


}
