package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

/**
 * Main contract offering only event handling; EMPTY ignores events when its implementation cannot
 * be loaded.
 */
public interface MainComponent extends IComponent {
    String COMPONENT_NAME = "main";

    MainComponent EMPTY = new MainComponent() {
        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };
}
