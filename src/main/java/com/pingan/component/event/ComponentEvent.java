package com.pingan.component.event;

/**
 * Base of the events sent to components through Components.sendEvent.
 */
public abstract class ComponentEvent {
}
