/*
 * Contract for debug tooling: installing leak detection on the Application, toggling
 * leak-detection and notification flags, and opening a detail screen. EMPTY reports both flags as
 * off and ignores the setters and other calls.
 */
package com.pingan.component;

import android.app.Application;
import android.content.Context;

import com.pingan.component.event.ComponentEvent;

public interface PerformanceComponent extends IComponent {

    PerformanceComponent EMPTY = new PerformanceComponent() {
        @Override
        public void installLeakcanary(Application mApplication) {

        }


        @Override
        public boolean isOpenLeakCanary() {
            // The fallback always reports false and the setter below stores nothing, so toggling
            // has no visible effect.
            return false;
        }

        @Override
        public void setOpenLeakCanary(boolean isOpenLeakCanary) {

        }

        @Override
        public boolean isOpenNotification() {
            return false;
        }

        @Override
        public void setOpenNotification(boolean isOpenNotification) {
        }

        // Takes only a Context; the fallback opens nothing.
        @Override
        public void showDetailActivity(Context context) {

        }

        @Override
        public void handleEvent(ComponentEvent componentEvent) {

        }

    };

    void installLeakcanary(Application mApplication);

    boolean isOpenLeakCanary();

    void setOpenLeakCanary(boolean isOpenLeakCanary);

    boolean isOpenNotification();

    void setOpenNotification(boolean isOpenNotification);


    void showDetailActivity(Context context);


}
