package com.pingan.component.event.favorite.response.impl;

/**
 * Answer to FavoriteComponent.toFavoriteDelete.
 */
public class FavoriteResourceDeleteResponseEvent {
}
