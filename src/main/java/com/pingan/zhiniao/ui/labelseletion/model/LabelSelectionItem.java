package com.pingan.zhiniao.ui.labelseletion.model;

/**
 * A row of the selection grid: a label, or a section title. The item type (1 unselected, 2
 * unselected title, 3 selected, 4 always selected, 5 selected title) is also its view type.
 */
public class LabelSelectionItem<T extends Label> {
    private int itemType;
    private T label;
    private String title;

    /**
     * Label row; title stays null.
     */
    public LabelSelectionItem(int itemType, T label) {
        this.itemType = itemType;
        this.label = label;
    }

    /**
     * Title row; label stays null.
     */
    public LabelSelectionItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        // Changing the type moves the row to another section and view type.
        this.itemType = itemType;
    }

    public T getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
