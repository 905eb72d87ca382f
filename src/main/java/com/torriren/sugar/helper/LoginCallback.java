/*
 * Completion callback for a login call. Errors and progress are ignored. On success, it finishes
 * the given context's activity with a push-right transition. When finishAfter is set, it then
 * finishes activities through ActivityStack and opens LoginActivity with the showJump extra set to
 * true.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.personalcenter.LoginActivity;
import com.hyphenate.EMCallBack;

final class LoginCallback implements EMCallBack {
    final boolean finishAfter;
    final Context targetContext;

    LoginCallback(Context context, boolean finishAfter) {
        this.targetContext = context;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        // The cast fails if the context is not an Activity. The exception is printed, and the
        // finishAfter step still runs.
        try {
            ((Activity) this.targetContext).finish();
            ActivityTransition.applyPushRightTransition((Activity) this.targetContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.finishAfter) {
            ActivityStack.getInstance().finishActivitiesUntil((Class) null);
            Intent intent = new Intent(this.targetContext, LoginActivity.class);
            intent.putExtra("showJump", true);
            this.targetContext.startActivity(intent);
        }
    }
}
