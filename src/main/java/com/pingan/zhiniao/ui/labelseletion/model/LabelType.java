package com.pingan.zhiniao.ui.labelseletion.model;

/**
 * The section a row of the selection grid belongs to.
 */
public enum LabelType {
    /**
     * Ordinals are not the int item types: SELECTED has ordinal 0 but item type 3.
     */
    SELECTED, ALWAYS, SELECTED_TITLE, UNSELECTED, UNSELECTED_TITLE
}
