/*
 * Integer codes for dialogue answer states, from -1 before answering to 7 for drawing.
 */
package com.pingan.base.module.http.model.practice;

public interface DialogueConstant {

    int DIALOGUE_BEFORE_ANSWER = -1;

    int DIALOGUE_DRAW_ANSWER = 7;

    int DIALOGUE_ROBOT_FIX_ANSWER = 3;

    int DIALOGUE_ROBOT_SCORE_ANSWER = 4;

}
