/*
 * Gender step of the risk questionnaire. Tapping one of the two images hides the other choice's
 * layout and slides the tapped image sideways. Which layout is hidden is the selection state that
 * the back and next branches test. The before button either leaves the screen or undoes the
 * choice. The after button saves the gender through RiskCommonShare and opens the height screen.
 * The slide distance comes from the screen width stored under the "common" preferences, which
 * defaults to 480.
 */
package com.torriren.sugar.ui.risk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 风险评估——性别
 */
public class RiskGenderActivity extends BaseActivity {
	private ImageView imgMan,imgWoman;
	private LinearLayout llMan,llWoman;
	private Button btBefore,btAfter;
	private boolean clickFlag = false;
	/**
	 * gender stays 2 until an image is tapped, then holds 0 for the man image or 1 for the woman
	 * image.
	 */
	private int width,high,widthMan,widthWoman,gender=2;
	private RiskCommonShare riskShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RiskSingleInstance.getInstance().addActivity(this);
		setContentViewRes(R.layout.activity_risk_gender_layout);
		setViews();
	}
	@Override
	protected void initVariable() {
		riskShare = new RiskCommonShare(getApplicationContext());
		SharedPreferences sp = getSharedPreferences("common", Context.MODE_PRIVATE);
		width = sp.getInt( "width", 480 );
		high = sp.getInt( "height", 800);
	}
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("您的性别");
	}

	@Override
	protected void setViews() {
		llMan = (LinearLayout) findViewById(R.id.activity_risk_gender_ll_man);
		llWoman = (LinearLayout) findViewById(R.id.activity_risk_gender_ll_woman);
		imgMan = (ImageView) findViewById(R.id.activity_risk_gender_img_man);
		imgWoman = (ImageView) findViewById(R.id.activity_risk_gender_img_woman);
		btBefore = (Button) findViewById(R.id.activity_risk_gender_bt_before);
		btAfter = (Button) findViewById(R.id.activity_risk_gender_bt_after);
		
		imgMan.setOnClickListener(this);
		imgWoman.setOnClickListener(this);
		btAfter.setOnClickListener( this );
		btBefore.setOnClickListener( this );
	}
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_risk_gender_img_man:
			// Acts only while both choices are shown, so a second tap does nothing until the
			// choice is undone with the before button.
			if ((llMan.getVisibility() == View.VISIBLE) && (llWoman.getVisibility() != View.GONE)) {
				gender = 0;
				llWoman.setVisibility(View.GONE);
				int imgWidth = imgMan.getWidth();
				// The slide is half the space left beside the image: with width 480 and an image
				// 160 wide, (480 - 160) / 2 = 160 px to the right.
				widthMan = (width - imgWidth) / 2;
				StartAnimation(imgMan, 0, widthMan);
			}
			break;
		case R.id.activity_risk_gender_img_woman:
			if ((llWoman.getVisibility() == View.VISIBLE) && (llMan.getVisibility() != View.GONE)) {
				gender = 1;
				llMan.setVisibility(View.GONE);
				widthWoman = (width - imgWoman.getWidth()) / 2;
				// The negative end offset moves the woman image left instead.
				StartAnimation(imgWoman, 0, -widthWoman);
			}
			break;
		case R.id.activity_risk_gender_bt_before:
			// With nothing chosen the before button leaves the screen; otherwise it undoes the
			// choice, setting gender back to 2 and showing the hidden layout again.
			if ((llMan.getVisibility() == View.VISIBLE) &&( llWoman.getVisibility() == View.VISIBLE) ) {
				finish();
				AnimUtil.pushRightInAndOut(this);
			}else if (llMan.getVisibility() == View.GONE) {
				gender = 2;
				imgWoman.clearAnimation();
				llMan.setVisibility(View.VISIBLE);
			} 
			else if (llWoman.getVisibility() == View.GONE) {
				gender = 2;
				imgMan.clearAnimation();
				llWoman.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.activity_risk_gender_bt_after:
			// A hidden layout means a choice was made; with both shown, the user is told to pick
			// first.
			if ((llMan.getVisibility() == View.GONE) || (llWoman.getVisibility() == View.GONE)) {
				riskShare.SaveGender( gender );
				//前往下一个页面
				Intent intent = new Intent(this, RiskHeightActivity.class);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
			}else {
				showToast("请先选择性别");
			}
			break;
		default:
			break;
		}
	}
	public void StartAnimation(final ImageView img, final int startX,
			final int endX) {
		// Offsets are absolute pixels on the x axis only, and the overshoot interpolator lets the
		// image pass its target and settle back over 1.5 seconds.
		TranslateAnimation animation = new TranslateAnimation(startX, endX, 0.0F, 0.0F);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(1500L);
		animation.setStartOffset(0L);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A TranslateAnimation moves only the drawing, not the view's bounds. So the end
				// callback shifts the real bounds by the same offset, reading getLeft before the
				// move, and clears the animation so the image does not jump back.
				int left = img.getLeft() + (endX - startX);
				int top = img.getTop();
				int width = img.getWidth();
				int height = img.getHeight();
				img.clearAnimation();
				img.layout(left, top, left + width, top + height);
			}
		});
		img.startAnimation(animation);
	}

}
