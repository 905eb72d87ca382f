/*
 * Displays the composite score after a blood sugar reading: the reading, its time with the fanfou
 * text, the overall score, and indicators for diet, sport, sleep and sugar. The score bean,
 * reading value, time and fanfou arrive through the launching Intent. initVariable reads them and
 * setViews renders them, so those fields must be filled before setViews runs. A nonzero point
 * award also raises a toast and sends a "refresh_mycenter" broadcast. The title bar is hidden, and
 * the OK text either opens the grade details page for a new medal or closes this page.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.IntegralCompositeScoreBean;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 综合得分页面  （血糖 饮食 睡眠 运动）
 */
public class IntegralCompositeScoreActivity extends BaseActivity{
	ImageView ivEatIcon;
	ImageView ivSportIcon;
	ImageView ivSugarIcon;
	ImageView ivSleepIcon;
	ImageView ivSleep,ivEat,ivSport,ivSugar;
	LinearLayout lvSugar;
	TextView tvSugarValue,tvTime,tvTotalValue,  //血糖   时间    综合得分
			tvEat,tvSport,tvSleep,tvSugar;				//饮食    运动    睡眠   血糖	
	
	View tempView;
	
	TextView tvOk;
	private IntegralCompositeScoreBean bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_integral_composite_score_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		bean = new IntegralCompositeScoreBean();
		Intent intent = getIntent();
		// Expects a Bundle extra named composite_score that holds the serialized bean under the
		// same key. The bean created just above is replaced by it.
		Bundle bundle=intent.getBundleExtra("composite_score");  
		bean=(IntegralCompositeScoreBean)bundle.getSerializable("composite_score");	
		sfxtvalue=intent.getStringExtra("sfxtvalue");
		testDateTime=intent.getStringExtra("testDateTime");
		// Reformats the time from yyyy-MM-dd HH:mm:ss to yyyy年MM月dd, dropping the time of day. If
		// parsing fails, the string is kept as it arrived.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date =format.parse(testDateTime);
			SimpleDateFormat strFormat = new SimpleDateFormat("yyyy年MM月dd");
			testDateTime = strFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		fanfou=intent.getStringExtra("fanfou");
		// A zero award means no points were earned, so neither the toast nor the broadcast is
		// sent.
		if(bean.getIntegral()!=0){
			showToast("血糖数据记录成功！积分+"+bean.getIntegral());
			sendBroadcast(new Intent("refresh_mycenter"));
		}
	}

	@Override
	protected void setTitleViews() {
		titleLayout.setVisibility(View.GONE);
	}

	@Override
	protected void setViews() {
		tvSugarValue = (TextView)findViewById(R.id.test_sugar_tv_value);
		tvTime = (TextView)findViewById(R.id.test_sugar_tv_time);
		tvTotalValue = (TextView)findViewById(R.id.tv_total_value);
		ivEatIcon = (ImageView)findViewById(R.id.ic_eat_icon);
		ivSportIcon = (ImageView)findViewById(R.id.ic_sport_icon);
		ivSleepIcon = (ImageView)findViewById(R.id.ic_sleep_icon);
		ivSugarIcon = (ImageView)findViewById(R.id.ic_sugar_icon);
		tvEat = (TextView)findViewById(R.id.tv_eat_text);
		tvSport = (TextView)findViewById(R.id.tv_sport_text);
		tvSleep = (TextView)findViewById(R.id.tv_sleep_text);
		tvSugar = (TextView)findViewById(R.id.tv_sugar_text);
		ivEat = (ImageView)findViewById(R.id.iv_eat_record);
		ivSport = (ImageView)findViewById(R.id.iv_sport_record);
		ivSleep = (ImageView)findViewById(R.id.iv_sleep_record);
		ivSugar = (ImageView)findViewById(R.id.iv_sugar_record);
		lvSugar = (LinearLayout)findViewById(R.id.lv_test_sugar_detail);
		tempView = findViewById(R.id.temp_view);
		tvOk=(TextView)findViewById(R.id.tv_ok);
		
		//设置缓冲VIEW的高度和血糖详情布局一致
		int height = DisplayUtil.measureViewHeight(lvSugar);
		DisplayUtil.setViewHeight(height, tempView);
		
		// The reading gets an "mmol" suffix, and the date is separated from fanfou by three
		// spaces.
		tvSugarValue.setText(sfxtvalue+"mmol");
		tvTime.setText(testDateTime+"   "+fanfou);
		setViewShow(bean);
		tvTotalValue.setText(bean.getScore()+"");
		
		tvOk.setOnClickListener(this);
	}
	
	/**
	 * Each category shows as inactive when its bean value is 0, with grey text, a no-data icon and
	 * the remindme image. Any other value shows it as active in its own colour: orange for diet,
	 * blue for sport, green for sleep and red for sugar.
	 */
	private void setViewShow(IntegralCompositeScoreBean bean) {
		if(bean.getDiet() == 0){
			ivEatIcon.setImageResource(R.drawable.ic_test_sugar_eat_nodate);
			tvEat.setTextColor(getResources().getColorStateList(R.color.text_light));
			ivEat.setImageResource(R.drawable.remindme);
		}else{
			ivEatIcon.setImageResource(R.drawable.ic_test_sugar_eat);
			tvEat.setTextColor(getResources().getColorStateList(R.color.text_color_test_sugar_orange));
			ivEat.setImageResource(R.drawable.remindmeseletor);
		}
		if(bean.getSport() ==0){
			ivSportIcon.setImageResource(R.drawable.ic_test_sugar_sport_nodate);
			tvSport.setTextColor(getResources().getColorStateList(R.color.text_light));
			ivSport.setImageResource(R.drawable.remindme);
		}else{
			ivSportIcon.setImageResource(R.drawable.ic_test_sugar_sport);
			tvSport.setTextColor(getResources().getColorStateList(R.color.text_color_test_sugar_blue));
			ivSport.setImageResource(R.drawable.remindmeseletor);
		}
		
		if(bean.getSleep() ==0){
			ivSleepIcon.setImageResource(R.drawable.ic_test_sugar_sleep_nodate);
			tvSleep.setTextColor(getResources().getColorStateList(R.color.text_light));
			ivSleep.setImageResource(R.drawable.remindme);
		}else{
			ivSleepIcon.setImageResource(R.drawable.ic_test_sugar_sleep);
			tvSleep.setTextColor(getResources().getColorStateList(R.color.text_color_test_sugar_green));
			ivSleep.setImageResource(R.drawable.remindmeseletor);
		}
		
		if(bean.getSugar() ==0){
			ivSugarIcon.setImageResource(R.drawable.ic_test_sugar_sugar_nodate);
			tvSugar.setTextColor(getResources().getColorStateList(R.color.text_light));
			ivSugar.setImageResource(R.drawable.remindme);
		}else{
			ivSugarIcon.setImageResource(R.drawable.ic_test_sugar_sugar);
			tvSugar.setTextColor(getResources().getColorStateList(R.color.text_color_test_sugar_red));
			ivSugar.setImageResource(R.drawable.remindmeseletor);
		}
	}
	
	/**
	 * Filled from Intent extras in initVariable and read by setViews for the header texts.
	 */
	private String sfxtvalue="";
	private String testDateTime="";
	private String fanfou="";
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.tv_ok:
			// The hard medal takes priority: if both flags are 1, only type_int 1 with hardMedal
			// is passed on.
			if (bean.getHardIsUpgrade() == 1 || bean.getValidIsUpgrade() == 1) {
				Intent intent = new Intent(IntegralCompositeScoreActivity.this, GradeDetailsActivity.class);
				if (bean.getHardIsUpgrade() == 1) {
					intent.putExtra("type_int", 1);
					intent.putExtra("hardMedal", bean.getHardMedal());
				} else if (bean.getValidIsUpgrade() == 1) {
					intent.putExtra("type_int", 2);
					intent.putExtra("validMedal", bean.getValidMedal());
				}
				// type_int tells the grade details page which of the two medal extras has been
				// set.
				startActivity(intent);
				finish();
				AnimUtil.pushLeftInAndOut(IntegralCompositeScoreActivity.this);
			}
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;

		default:
			break;
		}
	}
}
