/*
 * Declares an edit-mode switch and an unselected-count query for label binders.
 */
package com.pingan.zhiniao.ui.labelseletion;

public interface LabelEditHelper {

    void changeEditState(boolean edit, String preChar);

    int getUnSelectCount();
}
