/*
 * The practice component's entry point. It passes only SpecificLinkEvent to handleSpecificLink and
 * ignores other events, null included.
 */
package com.pingan.component.impl;

import com.pingan.component.PracticeComponent;
import com.pingan.component.data.main.SpecificLink;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.SpecificLinkEvent;

/**
 * 练习模块
 */
public class PracticeComponentImpl implements PracticeComponent {
    public PracticeComponentImpl() {
    }

    @Override
    public void handleEvent(ComponentEvent event) {
        if (event instanceof SpecificLinkEvent) {
            handleSpecificLink((SpecificLinkEvent) event);
        }
    }

    private void handleSpecificLink(SpecificLinkEvent event) {
        // Only SpecificLink.PRACTICE_PARTNER, value 38, is matched here.
        if (event.isLink(SpecificLink.PRACTICE_PARTNER)) {
            return;
        }
    }


}
