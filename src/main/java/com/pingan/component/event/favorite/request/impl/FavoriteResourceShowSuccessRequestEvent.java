/*
 * A request event whose public fields are used to show a success popup: a context, a parent view,
 * a consumer that receives the PopupWindow, and lifecycle providers for a fragment and an
 * activity.
 */
package com.pingan.component.event.favorite.request.impl;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.pingan.common.core.http.core.callback.ZnConsumer;
import com.pingan.component.event.favorite.request.FavoriteRequestEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class FavoriteResourceShowSuccessRequestEvent extends FavoriteRequestEvent {
    public ZnConsumer<PopupWindow> callback;

    public Context context;

    /**
     * There are two provider fields because FragmentEvent and ActivityEvent are different type
     * parameters. Both start null, and nothing here requires either one to be set.
     */
    public LifecycleProvider<FragmentEvent> lifecycleProviderFragment;

    public LifecycleProvider<ActivityEvent> lifecycleProviderActivity;

    public View parentView;
}
