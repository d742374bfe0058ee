package com.pingan.component.event;

/**
 * Opens a specific page; the link is one of the SpecificLink codes.
 */
public class SpecificLinkEvent extends ComponentEvent {

    private int link;

    public SpecificLinkEvent(int link) {
        this.link = link;
    }

    /**
     * True only when the given code equals the one passed at construction.
     */
    public boolean isLink(int link) {
        return this.link == link;
    }
}
