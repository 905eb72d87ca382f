/*
 * Height step, read from a vertical ScrollView over a scale image. A delayed handler waits for
 * layout, trims the image so its height minus 40 is a multiple of 200, and derives interval, the
 * pixels per unit. It then scrolls to a gender-dependent start and shows the first value. Touches
 * recompute the height from the scroll offset, and a second handler recomputes it 500 ms after the
 * finger lifts. The after button saves the height and opens the weight screen.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 风险评估——身高
 */
public class RiskHeightActivity extends BaseActivity {
	private ScrollView sv;
	//---两侧按钮
	private Button btBefore,btAfter;
	private ImageView img,imgGender;
	private TextView tv;
	private RelativeLayout rl;
	private int rlHeight,height=0,screenHeight,imgHeight;
	private int startValue,interval;
	private RiskCommonShare riskShare;
	private ViewGroup.MarginLayoutParams mp;
	private LinearLayout.LayoutParams lp;
	/**
	 * Runs 300 ms after setViews so the views have sizes, and re-posts itself until the image
	 * height fits the 200-unit scale.
	 */
	public Handler handler = new Handler(){
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			rlHeight = rl.getHeight();
			imgHeight = img.getHeight();
			if ((imgHeight-40) % 200 != 0) {
				// Example: an image 1045 high gives (1045 - 40) % 200 = 5, so its height is set to
				// 1000 + 40 = 1040 and the check runs again.
				int imgH = ((imgHeight-40)/200)*200;
				mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.FILL_PARENT, imgH + 40);
				lp = new LinearLayout.LayoutParams(mp);
				img.setLayoutParams(lp);
				handler.sendEmptyMessageDelayed(0, 300);
			} else {
			imgHeight = img.getHeight();
			interval = (imgHeight-40) / 200;
			// With rlHeight 600 and interval 5, startValue = (300 - 20) / 5 + 50 = 106.
			startValue = (rlHeight/2-20) / interval +50;
			// setScrollY exists only from API 14; on older systems the scale stays at offset 0.
			if(Build.VERSION.SDK_INT >= 14){
				if(riskShare.GetGender() == 1){
					sv.setScrollY(80*interval);
				}else{
					sv.setScrollY(90*interval);
				}
			}
			// The offset is read back from the view rather than reused from the setter; with
			// interval 5 and offset 450, height = 106 + 450 / 5 = 196.
			height = startValue + sv.getScrollY()/interval;
			tv.setText(""+height);
			}
		}
		
	};
	public Handler endHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// With rlHeight 600, interval 5 and offset 500, (280 + 500) / 5 + 51 = 207.
			height = (rlHeight/2-20+sv.getScrollY())/interval+51;
			tv.setText(""+height);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RiskSingleInstance.getInstance().addActivity(this);
		setContentViewRes(R.layout.activity_risk_height_layout);
		setViews();
	}
	@Override
	protected void initVariable() {
		riskShare = new RiskCommonShare(getApplicationContext());
		SharedPreferences sp = getSharedPreferences("common", Context.MODE_PRIVATE);
		screenHeight = sp.getInt("height", 800);
	}
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("您的身高");
	}

	@Override
	protected void setViews() {
		rl = (RelativeLayout) findViewById(R.id.activity_risk_height_rl);
		sv = (ScrollView) findViewById(R.id.activity_risk_height_sl);
		img = (ImageView) findViewById(R.id.activity_risk_height_img);
		imgGender = (ImageView) findViewById(R.id.activity_risk_height_img_gender);
		// Gender 1 swaps in the woman drawable; any other value keeps the layout's own image.
		if (riskShare.GetGender()== 1 ) {
			imgGender.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_riks_gender_woman));
		}
		tv=(TextView) findViewById(R.id.activity_risk_height_tv);
		btBefore = (Button) findViewById(R.id.activity_risk_height_bt_before);
		btAfter = (Button) findViewById(R.id.activity_risk_height_bt_after);
		btBefore.setOnClickListener(this);
		btAfter.setOnClickListener(this);
		handler.sendEmptyMessageDelayed(0, 300);
		sv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("", ""+sv.getScrollY()+"-------------"+interval);
				// interval stays 0 until the start handler finishes, and dividing by it would
				// throw.
				if (interval == 0) {
					return false;
				}
				height = (rlHeight/2-20+sv.getScrollY())/interval+51;
				tv.setText(""+height);
				// The scroll can keep moving as a fling after the finger lifts, so the value is
				// read again half a second later.
				if(event.getAction() == MotionEvent.ACTION_UP){
					endHandler.sendEmptyMessageDelayed(0, 500);
				}
				// Returning false leaves the event to the ScrollView so scrolling still works.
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
		case R.id.activity_risk_height_bt_before:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_risk_height_bt_after:
			// height is 0 only before the start handler has set a value.
			if (height == 0) {
				showToast("请选择身高");
			}else {
				riskShare.SaveHeight(height);
				//前往下一个页面
				Intent intent = new Intent(this, RiskWeightActivity.class);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
			}
			break;

		default:
			break;
		}
	}
}
