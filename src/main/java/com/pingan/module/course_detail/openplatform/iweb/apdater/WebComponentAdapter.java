/*
 * Provides the IComponent adapter with a no-argument constructor and empty destroy,
 * onActivityResult and resume hooks, so calls to it change no state.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.content.Intent;

import com.pingan.module.course_detail.openplatform.business.IComponent;

public class WebComponentAdapter implements IComponent {

    public WebComponentAdapter() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }
}
