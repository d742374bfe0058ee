package com.pingan.component.event;

/**
 * Opens a home page link; the link is one of the HomeLink codes.
 */
public class HomeLinkEvent extends ComponentEvent {

    private int link;

    public HomeLinkEvent(int link) {
        this.link = link;
    }

    /**
     * True only when the given code equals the one passed at construction.
     */
    public boolean isLink(int link) {
        return this.link == link;
    }
}
