/*
 * Shows a month title and two buttons labelled with the previous and next month names. The buttons
 * step a shared Calendar one month back or forward. times counts how many months the view is away
 * from the current month. setMonth derives both button labels from todayMonth and times. The
 * forward button is hidden whenever times is back at zero, so the view does not move past the
 * current month.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 管理中心-数据分析
 */
public class ManagerAnalysisActivity extends BaseActivity {
	private WebView webView;
	private TextView tvTime;
	private Button btnLeft;
	private Button btnRight;
	/**
	 * Month offset from today; left clicks make it negative, and right clicks bring it back toward
	 * 0.
	 */
	private int times = 0;
	
	private SimpleDateFormat format;
	private Calendar cal;
	private Date date;
	private int todayYear;
	private int todayMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_manager_analysis_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		// Title pattern of year then zero-padded month with Chinese markers, applied to cal's
		// current time.
		format = new SimpleDateFormat("yyyy年MM月");
		cal = Calendar.getInstance();
		date = cal.getTime();
		todayYear = cal.get(Calendar.YEAR);
		todayMonth = cal.get(Calendar.MONTH) +1;
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("分析报告");
	}

	@Override
	protected void setViews() {
		tvTime = (TextView) findViewById(R.id.activity_manager_analysis_tv_time);
		btnLeft = (Button) findViewById(R.id.activity_manager_analysis_btn_left);
		btnRight = (Button) findViewById(R.id.activity_manager_analysis_btn_right);
		
		// Starts hidden because the view opens on the current month.
		btnRight.setVisibility(View.INVISIBLE);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		tvTime.setText(""+format.format(date));
		
		setMonth();
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_manager_analysis_btn_left:
			// Any nonzero offset after stepping back makes the forward button visible again.
			times--;
			if (times != 0) {
				btnRight.setVisibility(View.VISIBLE);
			} 
			cal.add(Calendar.MONTH, -1);
			date = cal.getTime();
			tvTime.setText(""+format.format(date));
			setMonth();
			break;
		case R.id.activity_manager_analysis_btn_right:
			times++;
			// Hides the forward button once the offset returns to the current month.
			if (times == 0) {
				btnRight.setVisibility(View.INVISIBLE);
			}
			cal.add(Calendar.MONTH, 1);
			date = cal.getTime();
			tvTime.setText(""+format.format(date));
			setMonth();
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		}
	}
	
	public void setMonth() {
			// Index i holds month i and index 0 holds month 12, so (month % 12) finds a month's
			// label.
			String[] months = {"12月","1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月"};
			// The shown month is todayMonth + times; the left label is the month before it. The
			// negative branch adds 12 for every full 12 months of offset: todayMonth 3 and times
			// -3 give (0 + 11 + 0) % 12 = 11, i.e. "11月".
			if (todayMonth + times-1 < 0) {
				btnLeft.setText(months[(todayMonth + times + 11 + 12*(times / -12))%12]);
			} else {
				btnLeft.setText(months[(todayMonth + times - 1)%12]);
			}
			if (todayMonth + times+1 < 0) {
				btnRight.setText(months[(todayMonth + times + 13 +12*(times / -12))%12]);
			} else{
				// Right label is the month after the shown one: todayMonth 3 and times -3 give (3
				// - 3 + 1) % 12 = 1, i.e. "1月".
				btnRight.setText(months[Math.abs((todayMonth + times + 1))%12]);
			}
	}
}
