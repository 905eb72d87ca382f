/*
 * Thread that starts location lookup on SelectLocationActivity's locationManager, away from the
 * thread that calls start().
 */
package com.torriren.sugar.view.sugarfriend;

class SelectLocationThread extends Thread{
	final SelectLocationActivity activity;
	SelectLocationThread(SelectLocationActivity act){
		this.activity = act;
	}
	
	@Override
	public void run() {
		super.run();
		activity.locationManager.startLocation();
	}
}
