/*
 * Small-video contract offering only event handling; EMPTY is the no-op object kept when its
 * implementation cannot be instantiated.
 */
package com.pingan.component;

import com.pingan.component.event.ComponentEvent;

public interface SmallVideoComponent extends IComponent {
    String COMPONENT_NAME = "small_video";

    SmallVideoComponent EMPTY = new SmallVideoComponent() {
        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };
}
