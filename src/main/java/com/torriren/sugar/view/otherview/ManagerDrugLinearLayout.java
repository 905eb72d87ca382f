/*
 * Takes a touch gesture away from the child views once the finger has moved more than 50 px
 * sideways from its down point, and stores that signed distance in offset for callers to read.
 */
package com.torriren.sugar.view.otherview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ManagerDrugLinearLayout extends LinearLayout{

	private double offset = 0;

	public double getOffset() {
		return offset;
	}

	public void setOffset(double offset) {
		this.offset = offset;
	}

	public ManagerDrugLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}
	
	public double downX;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			System.out.println(""+downX);
			break;
		
		}
		// Positive offsets mean movement to the right, negative to the left. The down event itself
		// has zero distance and passes through.
		if(event.getX()-downX>50||event.getX()-downX<-50){
			System.out.println("onintercepttouchevent return::: "+" true");
			setOffset(event.getX()-downX);
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		return super.onTouchEvent(event);
	}
}
