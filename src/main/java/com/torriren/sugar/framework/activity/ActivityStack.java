/*
 * Keeps a process-wide stack of open activities so code can read the top one, finish the top ones
 * down to a given class, or finish every instance of a class. Activities are pushed as they are
 * created and removed when finished through finishActivity. The underlying stack is created lazily
 * on the first push, so the bulk finishing methods do nothing before that.
 */
package com.torriren.sugar.framework.activity;

import android.app.Activity;

import com.torriren.sugar.framework.util.Logger;

import java.util.Stack;

/**
 * 
 * Activity栈
 * 
 */

public class ActivityStack {

    private Stack<Activity> activities;

    public static ActivityStack instance;

    /**
     * Lazily creates the single shared instance on first call; every caller then works on the same
     * stack.
     */
    public static ActivityStack getInstance() {
	if (instance == null)
	    instance = new ActivityStack();

	return instance;
    }

    /**
     * 
     * 销毁一个activity
     * 
     */
    public void finishActivity(Activity activity) {
	if (activity != null) {
	    activity.finish();
	    // Removing an activity that is no longer on the stack leaves the stack unchanged, so a
	    // second call for the same activity only repeats finish().
	    activities.remove(activity);
	}
    }

    /**
     * 返回 栈顶activity
     */
    public Activity getCurrentActivity() {
	// lastElement throws on an empty stack, so callers must check the size first, as
	// finishActivitiesUntil does.
	Activity activity = activities.lastElement();
	Logger.error("当前Activity", activity.getLocalClassName());
	return activity;
    }

    /**
     * 将Activity压入栈
     * 
     * @param activity
     */
    public void pushActivity(Activity activity) {
	if (activities == null) {
	    activities = new Stack<Activity>();
	}
	Logger.debug("跳转Activity", activity.getClass().getName());
	activities.add(activity);
    }

    /**
     * 依次关闭栈顶的Activity，直到遇到指定的Activity；为null时全部关闭
     */
    public void finishActivitiesUntil(Class<?> cla) {
	while (activities != null && activities.size() > 0) {
	    Activity curActivity = getCurrentActivity();
	    // With cla null no activity matches, so the loop empties the stack; otherwise it stops and
	    // leaves the first activity of that class on top.
	    if (curActivity == null || cla != null && curActivity.getClass().equals(cla)) {
		break;
	    }
	    finishActivity(curActivity);
	}
	System.gc();
    }

    /**
     * 关闭指定的activity
     */
    public void finishActivitiesOf(Class<?> activityClass) {
	if (activities != null) {
	    for (int i = 0; i < activities.size(); i++) {
		Activity activity = activities.elementAt(i);
		if (activities.elementAt(i).getClass().equals(activityClass)) {
		    Logger.error("关闭Activity", "" + activityClass);
		    finishActivity(activity);
		    // 移除后下一个元素前移到当前位置
		    i--;
		}
	    }
	}
    }
}
