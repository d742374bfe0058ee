package com.pingan.component.event.favorite.message.impl;

/**
 * Message of ZNComponent.gotoCourseDetailFromFavorite.
 */
public class FavoriteToCourseDetailMsgEvent {
}
