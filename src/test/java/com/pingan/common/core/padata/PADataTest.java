/*
 * Checks that PAData.onResume on a built activity leaves the application context in AppGlobal,
 * once EnvConfig has been initialised, which is the sign that the collector was started.
 */
package com.pingan.common.core.padata;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.core.data.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's onResume (BaseActivity) starts the device-data collector when the environment enables PA
 * data.
 */
@RunWith(RobolectricTestRunner.class)
public class PADataTest {

    @Test
    public void resumeStartsTheCollector() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared first, so the final assertion passes only if onResume sets the context again.
        AppGlobal.setApplicationContext(null);
        // stg1 ships PADATA_ENABLE=true
        EnvConfig.init(RuntimeEnvironment.getApplication());

        // The activity passed in is what the collector should take the application context from.
        PAData.onResume(activity);

        assertEquals(RuntimeEnvironment.getApplication(), AppGlobal.getApplicationContext());
    }
}
