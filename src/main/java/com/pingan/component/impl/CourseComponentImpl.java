/*
 * The course component's entry point, which routes each event by its runtime type. A HomeLinkEvent
 * goes to handleHomeLink, a SpecificLinkEvent goes to handleSpecificLink, and any other event is
 * ignored. Each handler asks the event whether it is one of the listed course links and returns at
 * the first match. The class holds no state, so calls may arrive in any order.
 */
package com.pingan.component.impl;

import com.pingan.component.CourseComponent;
import com.pingan.component.data.main.HomeLink;
import com.pingan.component.data.main.SpecificLink;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.HomeLinkEvent;
import com.pingan.component.event.SpecificLinkEvent;

/**
 * 课程模块
 */
public class CourseComponentImpl implements CourseComponent {

    public CourseComponentImpl() {
    }

    /**
     * instanceof is false for null, so a null event falls through both branches without error.
     */
    @Override
    public void handleEvent(ComponentEvent event) {

        if (event instanceof HomeLinkEvent) {

            handleHomeLink((HomeLinkEvent) event);

        } else if (event instanceof SpecificLinkEvent) {

            handleSpecificLink((SpecificLinkEvent) event);

        }
    }

    private void handleHomeLink(HomeLinkEvent event) {
        // Matches the HomeLink ids 0, 40, 12 and 27. The || chain stops at the first isLink call
        // that returns true.
        if (event.isLink(HomeLink.COURSE) || event.isLink(HomeLink.COURSE_MALL) || event.isLink(HomeLink.COURSE_FEATURE_LIST) || event.isLink(HomeLink.COURSE_CLASSY)) {
            return;
        }
    }

    private void handleSpecificLink(SpecificLinkEvent event) {
        // Matches eight SpecificLink ids, tested left to right: 0, 16, 14, 29, 19, 20, 12 and 18.
        if (event.isLink(SpecificLink.COURSE) || event.isLink(SpecificLink.COURSE_ALL)
                || event.isLink(SpecificLink.COURSE_MUST) || event.isLink(SpecificLink.COURSE_SELECT)
                || event.isLink(SpecificLink.COURSE_LEARN) || event.isLink(SpecificLink.COURSE_UNLEARN)
                || event.isLink(SpecificLink.COURSE_FEATURE) || event.isLink(SpecificLink.COURSE_CLASSIFY)) {
            return;
        }
    }
}
