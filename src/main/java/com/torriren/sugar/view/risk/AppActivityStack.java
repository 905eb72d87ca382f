/*
 * Keeps one shared list of activities so a multi-screen flow can close all of them at once.
 * Screens register through getInstance().addActivity. The risk Next callbacks call finishAll,
 * which finishes each stored activity in the order it was added and then empties the list.
 */
package com.torriren.sugar.view.risk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有Activity的容器
 */

public class AppActivityStack {

    private static AppActivityStack instance;
    private List<Activity> activities = new ArrayList<>();

    /**
     * Creates the instance on first use. The second null check inside the class lock stops a
     * thread that waited on the lock from replacing an instance another thread just built.
     */
    public static AppActivityStack getInstance() {
        if (instance == null) {
            synchronized (AppActivityStack.class) {
                if (instance == null) {
                    instance = new AppActivityStack();
                    return instance;
                } else {
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有的Activity
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Emptying the list means a later finishAll will not finish the same activities again.
        activities.clear();
    }
}
