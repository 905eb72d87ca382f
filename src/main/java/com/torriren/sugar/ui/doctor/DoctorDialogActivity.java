/*
 * Shows a dialog-like screen with no title bar that closes on a button tap or on any touch on its
 * container, returning result code 101 to the caller.
 */
package com.torriren.sugar.ui.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torriren.sugar.R;

public class DoctorDialogActivity extends Activity implements View.OnTouchListener{

	private LinearLayout ll;
	private Button button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doctor_dialog_layout);
		// The result is set before anything else, so every way of closing returns 101.
		setResult(101);
		initView();
	}
	
	public void initView(){
		ll = (LinearLayout) findViewById(R.id.activity_doctor_dialog_ll);
		ll.setOnTouchListener(this);
		button = (Button) findViewById(R.id.activity_doctor_dialog_bt);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		finish();
		// Returning false leaves the touch unconsumed; finish has already been requested.
		return false;
	}
 
}
