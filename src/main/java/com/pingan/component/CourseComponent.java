/*
 * Course contract with only event handling; EMPTY ignores every event when no implementation
 * loads.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

public interface CourseComponent extends IComponent {
    String COMPONENT_NAME = "course";

    CourseComponent EMPTY = new CourseComponent() {
        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };
}
