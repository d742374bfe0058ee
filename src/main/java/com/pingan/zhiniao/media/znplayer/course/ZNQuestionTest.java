package com.pingan.zhiniao.media.znplayer.course;

import java.util.List;

/**
 * One question of a course test, as the page's script sends it: its title, its choices, whether
 * several choices may be picked and whether the answer was committed.
 */
public class ZNQuestionTest {
    private String title;
    /**
     * Null until set, e.g. when the script sent no choices, so check before iterating.
     */
    private List<ZNQuestionTestItem> choice;
    /**
     * False until setCommited(true) is called; picks made before that are not committed.
     */
    private boolean isCommited;
    /**
     * When false, a single pick is meant, but nothing here enforces it.
     */
    private boolean isMultiple;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ZNQuestionTestItem> getChoice() {
        return choice;
    }

    public void setChoice(List<ZNQuestionTestItem> choice) {
        this.choice = choice;
    }

    public boolean isCommited() {
        return isCommited;
    }

    public void setCommited(boolean commited) {
        isCommited = commited;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }
}
