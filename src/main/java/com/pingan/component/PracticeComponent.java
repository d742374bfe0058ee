/*
 * Practice contract with only event handling; EMPTY ignores events when no implementation loads.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

public interface PracticeComponent extends IComponent {

    String COMPONENT_NAME = "practice";

    PracticeComponent EMPTY = new PracticeComponent() {
        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };

}
