package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

/**
 * A component registered in Components; it receives the events sent on the bus.
 */
public interface IComponent {

    /**
     * Called with the event sent on the bus. Subtypes such as HomeLinkEvent are told apart with
     * isLink.
     */
    void handleEvent(ComponentEvent event);
}
