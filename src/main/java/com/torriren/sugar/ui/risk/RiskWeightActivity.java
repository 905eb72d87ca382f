/*
 * Weight step, read from a HorizontalScrollView over a scale image. A delayed handler trims the
 * image width so it minus 40 is a multiple of 200 and sets interval, the pixels per unit. It then
 * scrolls to a gender-dependent start and shows the value. Each touch, and a handler fired 500 ms
 * after the finger lifts, turns the horizontal offset into a weight. The after button saves it and
 * opens the waistline screen.
 */
package com.torriren.sugar.ui.risk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 风险评估——体重
 */
public class RiskWeightActivity extends BaseActivity {
	private HorizontalScrollView hs;
	// ---两侧按钮
	private Button btBefore, btAfter;
	private ImageView img, imgGender;
	private TextView tv;
	private int width, weight;
	/**
	 * interval stays 0 until the start handler calibrates the scale, which the touch guard relies
	 * on.
	 */
	private int startValue, interval;
	private RiskCommonShare riskShare;
	private ViewGroup.MarginLayoutParams mp;
	private LinearLayout.LayoutParams lp;
	private int imgWidth;
	public Handler startHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// Runs 300 ms after setViews so the image has a width, repeating every 300 ms until
			// the width fits the scale.
			imgWidth = img.getWidth();
			if ((imgWidth - 40) % 200 != 0) {
				// Example: width 1045 gives (1045 - 40) / 200 * 200 = 1000, so the image becomes
				// 1040 wide and interval later becomes 5.
				int imgW = ((imgWidth - 40) / 200) * 200;
				mp = new ViewGroup.MarginLayoutParams(imgW + 40, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp = new LinearLayout.LayoutParams(mp);
				img.setLayoutParams(lp);
				startHandler.sendEmptyMessageDelayed(0, 300);
			} else {
				interval = (imgWidth - 40) / 200;
				// With screen width 480 and interval 5, startValue = (240 - 20) / 5 = 44.
				startValue = (width / 2 - 20) / interval;
				if (Build.VERSION.SDK_INT >= 14) {
					if (riskShare.GetGender() == 1) {
						hs.setScrollX(30 * interval);
					} else {
						// With interval 5, gender 1 starts at offset 150, giving 44 + 150 / 5 =
						// 74; other values start at 200, giving 84.
						hs.setScrollX(40 * interval);
					}
				}
				weight = startValue + hs.getScrollX() / interval;
				tv.setText("" + weight);
			}
		}

	};
	public Handler endHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The whole offset goes through one division: (220 + 200) / 5 = 84.
			weight = (width / 2 - 20 + hs.getScrollX()) / interval;
			tv.setText("" + weight);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RiskSingleInstance.getInstance().addActivity(this);
		setContentViewRes(R.layout.activity_risk_weight_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		riskShare = new RiskCommonShare(getApplicationContext());
		SharedPreferences sp = getSharedPreferences("common",
				Context.MODE_PRIVATE);
		width = sp.getInt("width", 480);
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("您的体重");
	}

	@Override
	protected void setViews() {
		hs = (HorizontalScrollView) findViewById(R.id.activity_risk_weight_hs);
		img = (ImageView) findViewById(R.id.activity_risk_weight_img);
		imgGender = (ImageView) findViewById(R.id.activity_risk_weight_img_gender);
		tv = (TextView) findViewById(R.id.activity_risk_weight_tv);
		btBefore = (Button) findViewById(R.id.activity_risk_weight_bt_before);
		btAfter = (Button) findViewById(R.id.activity_risk_weight_bt_after);
		btBefore.setOnClickListener(this);
		btAfter.setOnClickListener(this);
		if (riskShare.GetGender() == 1) {
			imgGender.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_riks_gender_woman));
		}
		startHandler.sendEmptyMessageDelayed(0, 300);
		hs.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Before calibration interval is 0, and the division below would throw.
				if (interval == 0) {
					return false;
				}
				weight = (width / 2 - 20 + hs.getScrollX()) / interval;
				tv.setText("" + weight);
				// A fling can keep scrolling after the finger lifts, so the value is read again
				// 500 ms later.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					endHandler.sendEmptyMessageDelayed(0, 500);
				}
				// Returning false keeps the scroll view's own touch handling.
				return false;
			}
		});
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_risk_weight_bt_before:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_risk_weight_bt_after:
			// weight stays 0 until the start handler or a touch has set it, which blocks moving
			// on.
			if (weight == 0) {
				showToast("请选择体重");
			} else {
				riskShare.SaveWeight(weight);
				// 前往下一个页面
				Intent intent = new Intent(this, RiskWaistlineActivity.class);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
			}
			break;

		default:
			break;
		}
	}

}
