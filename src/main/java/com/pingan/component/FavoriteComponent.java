/*
 * Favorites contract: save or delete a resource described by a request event, show the
 * save-success dialog, and open the favorites screen. Save and delete report back through a
 * ZnConsumer typed to the matching response event. EMPTY, kept when no implementation loads, does
 * nothing and never invokes the callbacks.
 */
package com.pingan.component;

import android.app.Activity;

import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.ComponentEvent;
import com.pingan.component.event.favorite.request.impl.FavoriteResourceDeleteRequestEvent;
import com.pingan.component.event.favorite.request.impl.FavoriteResourceSaveRequestEvent;
import com.pingan.component.event.favorite.request.impl.FavoriteResourceShowSuccessRequestEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceDeleteResponseEvent;
import com.pingan.component.event.favorite.response.impl.FavoriteResourceSaveResponseEvent;

public interface FavoriteComponent extends IComponent {

    String COMPONENT_NAME = "favorite";

    FavoriteComponent EMPTY = new FavoriteComponent() {


        // The fallback drops the request and never calls onSuccessCallback, so any step placed
        // inside that callback is skipped.
        @Override
        public void toFavoriteSave(Activity activity, FavoriteResourceSaveRequestEvent favoriteResourceSaveRequestEvent, ZnConsumer<FavoriteResourceSaveResponseEvent> onSuccessCallback) {

        }

        @Override
        public void toFavoriteDelete(Activity activity, FavoriteResourceDeleteRequestEvent favoriteResourceSaveRequestEvent, ZnConsumer<FavoriteResourceDeleteResponseEvent> onSuccessCallback) {

        }

        @Override
        public void toShowFavoriteSaveSuccessDialog(FavoriteResourceShowSuccessRequestEvent favoriteResourceShowSuccessRequestEvent) {

        }

        @Override
        public void enterFavorite(Activity activity) {

        }

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };

    /**
     * Save takes the current Activity with the request; the consumer's type fixes which response
     * event an implementation must deliver.
     */
    void toFavoriteSave(Activity activity, FavoriteResourceSaveRequestEvent favoriteResourceSaveRequestEvent, ZnConsumer<FavoriteResourceSaveResponseEvent> onSuccessCallback);

    void toFavoriteDelete(Activity activity, FavoriteResourceDeleteRequestEvent favoriteResourceSaveRequestEvent, ZnConsumer<FavoriteResourceDeleteResponseEvent> onSuccessCallback);

    void toShowFavoriteSaveSuccessDialog(FavoriteResourceShowSuccessRequestEvent favoriteResourceShowSuccessRequestEvent);

    void enterFavorite(Activity activity);

}
