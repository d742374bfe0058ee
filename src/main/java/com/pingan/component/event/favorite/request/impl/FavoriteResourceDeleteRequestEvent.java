package com.pingan.component.event.favorite.request.impl;

import com.pingan.component.event.favorite.request.FavoriteRequestEvent;

/**
 * Request of FavoriteComponent.toFavoriteDelete.
 */
public class FavoriteResourceDeleteRequestEvent extends FavoriteRequestEvent {
}
