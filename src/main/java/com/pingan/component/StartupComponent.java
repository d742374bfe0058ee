/*
 * Startup contract with only event handling; Components registers it first, so broadcasts reach it
 * before any other component.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

public interface StartupComponent extends IComponent {
    String COMPONENT_NAME = "startup";

    StartupComponent EMPTY = new StartupComponent() {
        @Override
        public void handleEvent(ComponentEvent componentEvent) {
        }
    };
}
