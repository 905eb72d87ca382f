/*
 * Click handler that opens the historical-data screen from the SMT main activity, going through
 * startActivityThrottled rather than calling startActivity directly.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener
{
    final SmtLineMainActivity activity;
    
    HistoryClickListener( SmtLineMainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        Intent intent = new Intent( activity.activity , SmtHistoricalDataActivity.class);
        activity.startActivityThrottled( intent );
    }
    
}
