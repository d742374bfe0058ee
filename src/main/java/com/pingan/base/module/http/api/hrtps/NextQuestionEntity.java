package com.pingan.base.module.http.api.hrtps;

/**
 * The question state returned by insertAndGetNextTopic; the same record as CurrentQuestionEntity.
 */
public class NextQuestionEntity extends CurrentQuestionEntity {
}
