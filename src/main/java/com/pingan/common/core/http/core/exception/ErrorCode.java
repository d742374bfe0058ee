package com.pingan.common.core.http.core.exception;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Server codes that the converter turns into a ZNApiException, so ZNApiErrorHandler handles them
 * for every call; any other non-zero code reaches the caller in the response.
 */
public class ErrorCode {
    /**
     * 其他设备登录
     */
    public static final int CODE_KICKED_OUT = -4;
    public static final int CODE_SERVER_MESSAGE = -100;
    public static final int CODE_SERVER_MESSAGE_41766 = 41766;
    public static final int CODE_SERVER_MESSAGE_41767 = 41767;

    /**
     * The set is unmodifiable, so callers cannot add or remove codes at runtime. A code in this
     * set becomes a ZNApiException; any other code stays in the response.
     */
    public static final Collection<Integer> sServerApiError = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(CODE_KICKED_OUT, CODE_SERVER_MESSAGE,
                    CODE_SERVER_MESSAGE_41766, CODE_SERVER_MESSAGE_41767)));
}
