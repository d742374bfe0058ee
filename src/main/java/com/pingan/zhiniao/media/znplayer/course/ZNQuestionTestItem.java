/*
 * A plain data bean with no logic, read and written only through its getters and setters. Both
 * flags start false and are independent, so a choice can be right, picked, both or neither.
 */
package com.pingan.zhiniao.media.znplayer.course;

/**
 * One choice of a ZNQuestionTest: checked marks the right answer, userChoose the user's pick.
 */
public class ZNQuestionTestItem {
    private String id;
    private String value;
    private boolean isChecked;
    private boolean isUserChoose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isUserChoose() {
        return isUserChoose;
    }

    public void setUserChoose(boolean userChoose) {
        isUserChoose = userChoose;
    }
}
