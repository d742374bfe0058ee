/*
 * Life contract exposing only event handling; EMPTY silently ignores events when no implementation
 * class can be loaded.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

public interface LifeComponent extends IComponent {
    String COMPONENT_NAME = "life";

    LifeComponent EMPTY = new LifeComponent() {
        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };
}
