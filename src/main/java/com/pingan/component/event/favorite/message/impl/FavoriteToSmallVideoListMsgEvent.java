package com.pingan.component.event.favorite.message.impl;

/**
 * Message of ZNComponent.gotoSmallVideoListFromFavorite.
 */
public class FavoriteToSmallVideoListMsgEvent {
}
