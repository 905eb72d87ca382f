/*
 * Keeps one process-wide stack of VIP flow activities so that a finished payment can close them
 * together. Each VIP screen pushes itself in onCreate. finishAll repeatedly takes the top entry,
 * finishes it and removes it until the stack is empty.
 */
package com.torriren.sugar.view.vipservice;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/**
 * activity管理
 */
public class VipActivityManager {
    private static VipActivityManager instance = null;

    private Stack<Activity> activityStack;

    private VipActivityManager() {
    }

    public static VipActivityManager getInstance() {
        if (instance == null) {
            instance = new VipActivityManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void push(Activity act) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(act);
        Log.d("VipActivityManager ","size = "+activityStack.size());
    }

    /**
     * 栈顶Activity
     */
    public Activity peek() {
        // Throws if the stack is empty, or if nothing was ever pushed. Callers must check the size
        // first, as finishAll does.
        return activityStack.lastElement();
    }

    /**
     * 结束activity
     */
    public void finishActivity(Activity act) {
        if (activityStack != null) {
            if (activityStack.size() > 0 && act != null) {
                act.finish();
                activityStack.remove(act);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        if (activityStack != null) {
            while (activityStack.size() > 0) {
                Activity act = peek();
                // A null entry on top ends the loop and leaves the remaining entries in place.
                if (act == null) {
                    return;
                }
                finishActivity(act);
            }
        }
    }
}
