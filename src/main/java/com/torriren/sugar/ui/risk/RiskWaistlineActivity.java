/*
 * Waistline step, read from a HorizontalScrollView over a scale image. A delayed handler trims the
 * image width so it minus 40 is a multiple of 200, and derives interval, the pixels per unit. It
 * then scrolls to a gender-dependent start and shows the value. Touches and a handler fired 500 ms
 * after the finger lifts turn the scroll offset into the waistline. The after button saves the
 * value and opens the age screen.
 */
package com.torriren.sugar.ui.risk;

import android.annotation.SuppressLint;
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
 * 风险评估——腰围
 */
public class RiskWaistlineActivity extends BaseActivity{
	private HorizontalScrollView hs;
	//---两侧按钮
	private Button btBefore,btAfter;
	private ImageView img,imgGender;
	private TextView tv;
	private int width,waistline;
	/**
	 * interval starts at 100, not 0, so touches before calibration pass the zero guard and divide
	 * by 100.
	 */
	private int startValue,interval=100;
	private RiskCommonShare riskShare;
	private ViewGroup.MarginLayoutParams mp;
	private LinearLayout.LayoutParams lp;
	private int imgWidth;
	public Handler startHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// Runs 300 ms after setViews so the image has a width, and re-posts itself until the
			// width fits the scale.
			imgWidth = img.getWidth();
			if ((imgWidth - 40) % 200 != 0) {
				// Example: width 1045 gives (1045 - 40) / 200 * 200 = 1000, so the image becomes
				// 1040 wide.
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
						hs.setScrollX(40 * interval);
					} else {
						// Without the API 14 setter the offset stays 0; otherwise an offset of 300
						// gives 44 + 300 / 5 = 104.
						hs.setScrollX(60 * interval);
					}
				}
				waistline = startValue + hs.getScrollX() / interval;
				tv.setText("" + waistline);
			}
		}

	};
	public Handler endHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The same offset in one division gives (220 + 300) / 5 = 104.
			waistline = (width / 2 - 20 + hs.getScrollX()) / interval;
			tv.setText("" + waistline);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RiskSingleInstance.getInstance().addActivity(this);
		setContentViewRes( R.layout.activity_risk_waistline_layout);
		setViews();
	}
	@Override
	protected void initVariable() {
		riskShare = new RiskCommonShare(getApplicationContext());
		SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
		width = sp.getInt("width", 480);
	}
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("您的腰围");
	}

	@Override
	protected void setViews() {
		hs = (HorizontalScrollView) findViewById(R.id.activity_risk_waistline_hs);
		img = (ImageView) findViewById(R.id.activity_risk_waistline_img);
		imgGender = (ImageView) findViewById(R.id.activity_risk_waistline_img_gender);
		tv=(TextView) findViewById(R.id.activity_risk_waistline_tv);
		btBefore = (Button) findViewById(R.id.activity_risk_waistline_bt_before);
		btAfter = (Button) findViewById(R.id.activity_risk_waistline_bt_after);
		btBefore.setOnClickListener(this);
		btAfter.setOnClickListener(this);
		// Gender 1 swaps in the woman drawable; other values keep the layout's image.
		if (riskShare.GetGender()== 1 ) {
			imgGender.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_riks_gender_woman));
		}
		startHandler.sendEmptyMessageDelayed(0, 300);
		hs.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (interval == 0) {
					return false;
				}
				waistline = (width/2-20+hs.getScrollX())/interval;
				tv.setText(""+waistline); 
				// A fling can keep scrolling after the finger lifts, so the value is recomputed
				// 500 ms later.
				if(event.getAction() == MotionEvent.ACTION_UP){
					endHandler.sendEmptyMessageDelayed(0, 500);
				}
				// Returning false lets the HorizontalScrollView still receive the touch and
				// scroll.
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
		case R.id.activity_risk_waistline_bt_before:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_risk_waistline_bt_after:
			// waistline is 0 until a handler or touch has computed it.
			if (waistline == 0) {
				showToast("请选择腰围");
			}else {
				riskShare.SaveWaistline(waistline);
				//前往下一个页面
				Intent intent = new Intent(this, RiskAgeActivity.class);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
			}
			break;

		default:
			break;
		}
	}

}
