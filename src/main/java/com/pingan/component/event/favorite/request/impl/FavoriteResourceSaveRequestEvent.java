/*
 * A request event whose public fields describe a resource to save as a favorite, the Activity it
 * comes from, and a consumer typed for the matching save response event.
 */
package com.pingan.component.event.favorite.request.impl;

import android.app.Activity;

import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.favorite.request.FavoriteRequestEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceSaveResponseEvent;

public class FavoriteResourceSaveRequestEvent extends FavoriteRequestEvent {

    public String resourceId;

    public String resourceName;

    /**
     * Only resourceType has a default, the empty string; every other field stays null until the
     * sender assigns it.
     */
    public String resourceType = "";

    public Activity baseActivity;

    public ZnConsumer<FavoriteResourceSaveResponseEvent> consumer;

    public String resourceImage;

    public String resourceAuthor;

    public String resourceIntroduction;


}
