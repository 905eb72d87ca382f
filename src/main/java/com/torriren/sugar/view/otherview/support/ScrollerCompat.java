/*
 * Wraps android.widget.Scroller behind a small API. create picks ScrollerCompatIcs on API 14 and
 * later, which reports the real fling velocity, while the base class reports 0. Every other method
 * passes straight through to the wrapped scroller.
 */
package com.torriren.sugar.view.otherview.support;

import android.content.Context;
import android.os.Build;
import android.widget.Scroller;

/**
 * 封装scroller
 */
class ScrollerCompat {
	Scroller scroller;
	
	public static ScrollerCompat create(Context context){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			return new ScrollerCompatIcs(context);
		}
		else{
			return new ScrollerCompat(context);
		}
	}
	
	ScrollerCompat(Context context){
		scroller = new Scroller(context);
	}
	
	public boolean isFinished(){
		return scroller.isFinished();
	}
	
	public int getCurrentY(){
		return scroller.getCurrY();
	}
	
	public boolean computeScrollOffset(){
		return scroller.computeScrollOffset();
	}
	
	public void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY){
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}
	
	public void abortAnimation() {
		scroller.abortAnimation();
	}
	
    /**
     * Returns 0 below API 14, where Scroller has no velocity query.
     */
    public float getCurrentVelocity() {
    	return 0f;
    }
    
    static class ScrollerCompatIcs extends ScrollerCompat{

		public ScrollerCompatIcs(Context context) {
			super(context);
		}
    	
		@Override
		public float getCurrentVelocity() {
			// Delegated to ScrollerVelocityHelper, so the API 14 call sits in a class marked for
			// that level.
			return ScrollerVelocityHelper.getCurrentVelocity(scroller);
		}
    }
}
