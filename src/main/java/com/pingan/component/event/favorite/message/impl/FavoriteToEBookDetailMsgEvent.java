package com.pingan.component.event.favorite.message.impl;

/**
 * Message of ZNComponent.gotoEBookDetailFromFavorite.
 */
public class FavoriteToEBookDetailMsgEvent {
}
