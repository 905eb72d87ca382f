/*
 * Background thread that turns Bluetooth on if it is off and waits for it to come up. It polls
 * once a second and gives up after 7 seconds, when the timer task clears flag. After a further 2
 * second pause it always sends message 1 to the handler, whether or not Bluetooth came up.
 */
package com.torriren.sugar.machine;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class InitSysThread extends Thread {
	private Handler mHandler;
	private BluetoothAdapter adapter=BluetoothAdapter.getDefaultAdapter();
	protected Context context;
	/**
	 * Set to true only when the adapter was already enabled at start; it is not set after enable()
	 * succeeds here.
	 */
	public static boolean bluIsOpen=false;
	private Timer timer;
	private TimerTask task;
	private boolean flag=true;
	public InitSysThread(Context _context,Handler _handler) {
		mHandler=_handler;
		context=_context;
		timer=new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				// Ends the polling loop below once the 7 second timeout passes.
				flag=false;
			}
		};
	}
	@Override
	public void run() {
		super.run();
		if(adapter!=null){
			 if(!adapter.isEnabled()){
				 adapter.enable();
			 }else{
				 bluIsOpen=true;
			 }
		}
		timer.schedule(task, 7000);
		while (adapter!=null&&!adapter.isEnabled()&&flag) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Cancelling the timer after the loop keeps the timeout from firing once it is no longer
		// needed.
		timer.cancel();
		try {
			sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mHandler.sendEmptyMessage(1);
	}


}
