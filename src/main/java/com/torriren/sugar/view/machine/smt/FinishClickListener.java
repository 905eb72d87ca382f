/*
 * Click handler that finishes the SMT main activity and then applies the push-right transition to
 * the activity it holds.
 */
package com.torriren.sugar.view.machine.smt;

import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class FinishClickListener implements View.OnClickListener
{
    final SmtLineMainActivity activity;
    
    FinishClickListener( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        activity.finish();
        ActivityTransition.applyPushRightTransition(activity.activity);
    }
    
}
