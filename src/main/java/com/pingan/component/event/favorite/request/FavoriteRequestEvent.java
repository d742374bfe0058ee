package com.pingan.component.event.favorite.request;

import com.pingan.component.event.ComponentEvent;

/**
 * Base of the favourite requests handed to FavoriteComponent.
 */
public abstract class FavoriteRequestEvent extends ComponentEvent {
}
