/*
 * Keeps one shared list of activities so that every screen added to it can be finished in a single
 * call; getInstance creates the shared object on first use.
 */
package com.torriren.sugar.view.lookdoctor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	private static ActivityStack instance;

	public static ActivityStack getInstance() {
		// The second null check inside the lock stops two threads that both passed the first check
		// from each creating an instance.
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	private List<Activity> activities = new ArrayList<Activity>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {
		// finishAll clears the list after finishing each activity.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
