/*
 * Keeps a static reference to the running application, set in onCreate or replaced through
 * setIntstance, and records the start activity class chosen by the subclass in startCls. Two
 * static lock objects and a synchronized activity list are exposed for shared use across the app.
 */
package com.pingan.jar.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PinganBaseApplication extends Application {

	private static final String TAG = "PinganBaseApplication";
	public static final Object h5Lock = new Object();
	public static final Object Bh5Lock = new Object();
	private static Application intstance;
	public static Class startCls;
	public static final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());

	@Override
	public void onCreate() {
		super.onCreate();
		intstance = this;
		initStartActivityClass();
	}

	public static void setIntstance(Application application) {
		intstance = application;
	}

	public static Application getAppInstance() {
		return intstance;
	}

	public abstract Class getStartActClass();

	private void initStartActivityClass() {
		startCls = getStartActClass();
	}
}
