package com.pingan.component.event.favorite.response.impl;

/**
 * Answer to FavoriteComponent.toFavoriteSave.
 */
public class FavoriteResourceSaveResponseEvent {
}
