/*
 * The life component's entry point. It handles only HomeLinkEvent, through handleHomeLink, and
 * ignores every other event type, null included. The handler tests the event against a fixed set
 * of HomeLink ids and returns on the first match.
 */
package com.pingan.component.impl;

import com.pingan.component.LifeComponent;
import com.pingan.component.data.main.HomeLink;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.HomeLinkEvent;

/**
 * 生活模块
 */
public class LifeComponentImpl implements LifeComponent{
    public LifeComponentImpl() {
    }

    @Override
    public void handleEvent(ComponentEvent event) {
        if (event instanceof HomeLinkEvent) {
            handleHomeLink((HomeLinkEvent) event);
        }
    }

    private void handleHomeLink(HomeLinkEvent event) {
        // Covers 39, 101 to 103 and 107 to 112. The HomeLink ids 104, 105 and 106 are not in this
        // list.
        if (event.isLink(HomeLink.LIFE_LIVE_FINANCIAL)
                || event.isLink(HomeLink.LIFE_LINK_SECOND_PAGE)
                || event.isLink(HomeLink.LIFE_LINK_1st_COMMON_LIST)
                || event.isLink(HomeLink.LIFE_LINK_PK)
                || event.isLink(HomeLink.LIFE_LINK_CENTER)
                || event.isLink(HomeLink.LIFE_LINK_BUSINESS_GROUP)
                || event.isLink(HomeLink.LIFE_LINK_LOCAL_PART)
                || event.isLink(HomeLink.LIFE_LINK_ORG)
                || event.isLink(HomeLink.LIFE_LINK_SALING)
                || event.isLink(HomeLink.LIFE_LINK_PATH_PAGE)
        ) {
            return;
        }
    }
}
