package com.torriren.sugar.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.torriren.sugar.framework.util.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

class FlyingImageRunnable implements Runnable {
	final ShoppingCartAnimator cart;
	final String imageUrl;
	final int[] startLocation;
	final View source;
	final Activity activity;
	final int[] endLocation;
	FlyingImageRunnable(ShoppingCartAnimator theCart,String theImageUrl,int[] theStartLocation,View theSource,Activity theActivity,int[] theEndLocation){
		cart = theCart;
		imageUrl = theImageUrl;
		startLocation = theStartLocation;
		source = theSource;
		activity = theActivity;
		endLocation =theEndLocation;
	}
	@Override
	public void run() {
		// The 30dp square image is built on the UI thread, after the post in flyToCart, from the
		// activity it flies in (the cart may hold the application context).
		final SimpleDraweeView item = new SimpleDraweeView(activity);
		int width = DisplayUtil.dpToPx(activity, 30f);
		int height = DisplayUtil.dpToPx(activity, 30f);
		item.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		item.setImageURI(imageUrl);
		// The start point moves to the source's centre, changing the passed array. A 120x60 source
		// at (40,200) gives (100,230). The end point is not centred.
		startLocation[0] +=source.getWidth()/2;
		startLocation[1] +=source.getHeight()/2;
		cart.animateFly(activity, item, startLocation, endLocation);
	}
}
