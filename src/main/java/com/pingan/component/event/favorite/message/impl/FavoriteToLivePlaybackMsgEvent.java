package com.pingan.component.event.favorite.message.impl;

/**
 * Message of ZNComponent.gotoLivePlaybackDetailFromFavorite.
 */
public class FavoriteToLivePlaybackMsgEvent {
}
