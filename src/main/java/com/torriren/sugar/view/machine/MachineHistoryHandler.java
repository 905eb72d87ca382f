/*
 * Rebuilds the list on the machine history screen for one measurement kind, chosen by msg.what: 1
 * pressure, 2 ECG, 3 oximeter, 4 temperature, 5 sugar. Each case reads the rows stored under the
 * session's mobile number from the activity's dataStore and keeps them in the activity's
 * historyItems. It then wraps them in a new adapter of the matching type and attaches that adapter
 * to historyListView. Any other what value leaves the screen unchanged.
 */
package com.torriren.sugar.view.machine;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.adapter.machine.EcgHistoryAdapter;
import com.torriren.sugar.adapter.machine.OximeterHistoryAdapter;
import com.torriren.sugar.adapter.machine.PressureHistoryAdapter;
import com.torriren.sugar.adapter.machine.SugarHistoryAdapter;
import com.torriren.sugar.adapter.machine.TempHistoryAdapter;

class MachineHistoryHandler extends Handler {

	/**
	 * The screen whose fields this handler writes; the historyItems set here is the list that
	 * MachineResultHandler later indexes with selectedIndex.
	 */
	final MachineHistoryActivity activity;
	
    MachineHistoryHandler(MachineHistoryActivity machineHistoryActivity) {
    	this.activity=machineHistoryActivity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 1:
        	// historyItems and the adapter are replaced together, so positions in the list view
        	// match indexes into historyItems, which the upload result handling relies on.
        	this.activity.historyItems=this.activity.dataStore.listPressure(this.activity.userSession.getMobile());
			this.activity.pressureAdapter = new PressureHistoryAdapter(this.activity.activity, this.activity.historyItems);
			// Row actions in the new adapter report back to the activity.
			this.activity.pressureAdapter.setCallback(this.activity);
			this.activity.historyListView.setAdapter(this.activity.pressureAdapter);
			this.activity.pressureAdapter.notifyDataSetChanged();
			break;
        case 2:

			this.activity.historyItems = this.activity.dataStore.listEcg(this.activity.userSession.getMobile());
			this.activity.ecgAdapter = new EcgHistoryAdapter(this.activity.activity, this.activity.historyItems);
			this.activity.ecgAdapter.setCallback(this.activity);
			this.activity.historyListView.setAdapter(this.activity.ecgAdapter);

			this.activity.pressureAdapter.notifyDataSetChanged();

            break;
        case 3:
        	 // Unlike kinds 1, 2 and 4, no notifyDataSetChanged follows here; setAdapter alone
        	 // binds the new rows to the list view.
        	 this.activity.historyItems=this.activity.dataStore.listOximeter(this.activity.userSession.getMobile());
			this.activity.oximeterAdapter = new OximeterHistoryAdapter(this.activity.activity, this.activity.historyItems);
			this.activity.oximeterAdapter.setCallback(this.activity);
			this.activity.historyListView.setAdapter(this.activity.oximeterAdapter);
			break;
        case 4:

        	this.activity.historyItems=this.activity.dataStore.listTemp(this.activity.userSession.getMobile());
			this.activity.tempAdapter = new TempHistoryAdapter(this.activity.activity, this.activity.historyItems);
			this.activity.tempAdapter.setCallback(this.activity);
			this.activity.historyListView.setAdapter(this.activity.tempAdapter);
			this.activity.pressureAdapter.notifyDataSetChanged();
			
            break;
        case 5:
        	this.activity.historyItems=this.activity.dataStore.listSugar(this.activity.userSession.getMobile());
			this.activity.sugarAdapter = new SugarHistoryAdapter(this.activity.activity, this.activity.historyItems);
			this.activity.sugarAdapter.setCallback(this.activity);
			this.activity.historyListView.setAdapter(this.activity.sugarAdapter);
			break;
        }
    }
}
