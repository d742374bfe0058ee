/*
 * Checks how the detail host activities take over a fragment. The fragment is put in Global's
 * mDetailFragment, and the host is started with a "hash" extra. When the hash equals the
 * fragment's hashCode, the host adds the fragment, empties the Global slot and stays open;
 * otherwise it finishes without adding the fragment. One more test checks that
 * ZNApplication.activities holds an activity from its creation until it is destroyed.
 */
package com.pingan.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.Global;
import com.pingan.jar.base.PinganBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A page is opened by parking its fragment in Global and starting a host activity with the
 * fragment's hash.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityHandOffTest {

    @Before
    public void embedTheSdk() {
        // As ZNCourseManager.init does with the host's Application.
        ZNApplication.setZNContext(RuntimeEnvironment.getApplication());
        // The base application instance is set too, both to the Robolectric application, before
        // any activity is built.
        PinganBaseApplication.setIntstance(RuntimeEnvironment.getApplication());
    }

    private <T extends FragmentActivity> ActivityController<T> launch(Class<T> cls, Fragment fragment, int hash) {
        // The fragment is parked before the host is built, because the host reads the slot while
        // setup() runs onCreate.
        Global.getInstance().mDetailFragment = fragment;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("hash", hash);
        // setup() runs create, start and resume, so the controller holds an activity that is
        // already shown.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private FragmentActivity assertShown(Class<? extends FragmentActivity> cls) {
        Fragment fragment = new Fragment();
        // The matching hash is the fragment's own hashCode.
        FragmentActivity activity = launch(cls, fragment, fragment.hashCode()).get();
        assertSame(activity, fragment.getActivity());
        assertTrue(activity.getSupportFragmentManager().getFragments().contains(fragment));
        // The host empties the slot once it has taken the fragment.
        assertNull(Global.getInstance().mDetailFragment);
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void detailActivityShowsTheParkedFragment() {
        assertShown(DetailActivity.class);
    }

    @Test
    public void detailHWActivityShowsTheParkedFragment() {
        assertShown(DetailHWActivity.class);
    }

    @Test
    public void autoOrientActivityShowsItAndFollowsTheSensor() {
        FragmentActivity activity = assertShown(DetailAutoOrientActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void aWrongHashClosesThePage() {
        Fragment fragment = new Fragment();
        // hashCode() + 1 can never equal the fragment's hash, so the host refuses it.
        DetailActivity activity = launch(DetailActivity.class, fragment, fragment.hashCode() + 1).get();
        assertTrue(activity.isFinishing());
        assertNull(fragment.getActivity());
    }

    @Test
    public void liveActivitiesAreTrackedUntilDestroyed() {
        Fragment fragment = new Fragment();
        ActivityController<DetailActivity> controller = launch(DetailActivity.class, fragment, fragment.hashCode());
        DetailActivity activity = controller.get();
        // The newest entry is the activity just created.
        assertSame(activity, ZNApplication.activities.get(ZNApplication.activities.size() - 1));
        // Destroying the activity removes it from the list.
        controller.pause().stop().destroy();
        assertFalse(ZNApplication.activities.contains(activity));
    }
}
