/*
 * Contract for starting supervision on a FragmentActivity with an app key and secret; EMPTY does
 * nothing and is what Components keeps when no implementation loads.
 */
package com.pingan.component;

import android.support.v4.app.FragmentActivity;

import com.pingan.component.event.ComponentEvent;

public interface AIComponent extends IComponent {

    AIComponent EMPTY = new AIComponent() {
        @Override
        public void startSupervise(FragmentActivity fragmentActivity, String appKey, String appSECRET) {

        }

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }
    };

    void startSupervise(FragmentActivity fragmentActivity, String appKey, String appSECRET);


}
