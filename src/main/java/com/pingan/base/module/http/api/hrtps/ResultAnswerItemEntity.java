package com.pingan.base.module.http.api.hrtps;

import java.io.Serializable;

/**
 * The answered item of a question state. Serializable because CurrentQuestionEntity is passed
 * between components as a whole.
 */
public class ResultAnswerItemEntity implements Serializable {
}
