package com.pingan.zhiniao.ui.labelseletion.model;

/**
 * Marks a type that can be shown and sorted as a label of the selection grid.
 */
public interface Label {
}
