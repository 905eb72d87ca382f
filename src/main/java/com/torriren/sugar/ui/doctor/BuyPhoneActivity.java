/*
 * Runs a phone-consultation booking screen that shows one selected day and a list of seven time
 * slots, and lets the user step the day forward or back. The day can never go before the date the
 * screen was opened. initVariable records today's date twice: once as the working year/month/day
 * and once as the fixed now* bound. It also builds the slot adapter. setViews then binds the
 * widgets, shows the date and sizes the list. doClickAction moves the shared Calendar by one day
 * and refreshes the label and the back-arrow icon.
 */
package com.torriren.sugar.ui.doctor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.BuyPhoneAdapter;
import com.torriren.sugar.utils.AnimUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 电话咨询购买界面
 * */

public class BuyPhoneActivity extends BaseActivity{

	private TextView tvTime; //时间
	private TextView tvPrice;
	private TextView tvVipPrice;
	private ImageView imgAdd;//下一天
	private ImageView imgLow; //上一天
	private ListView lvTimes;
	private EditText etPhone;
	
	
	private List<String> list;
	/**
	 * Holds the selected day. year, month and day are copies re-read from it after every cal.add,
	 * so it must stay the only thing that is moved.
	 */
	private Calendar cal;
	private int year;
	private int month;
	private int day;
	/**
	 * The launch date, set once in initVariable. The back button compares against it to refuse
	 * days before today.
	 */
	private int nowYear;
	private int nowMonth;
	private int nowDay;
	private BuyPhoneAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_buy_phone_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		cal = Calendar.getInstance();//获取当前日期
        year = cal.get(Calendar.YEAR);//获取年月日
        month = cal.get(Calendar.MONTH)+1;//获取月份，0表示1月份
        day = cal.get(Calendar.DAY_OF_MONTH);//获取日期
        
        nowYear = year;
        nowMonth = month;
        nowDay = day;
        
        list = new ArrayList<String>();
        // Builds seven slot labels with the index appended to the text, so i = 3 gives
        // "8:00~10:003".
        for (int i = 0; i < 7; i++) {
        	list.add("8:00~10:00"+i);	
		}
        adapter = new BuyPhoneAdapter(list,getApplicationContext());
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		tvTime = (TextView) findViewById(R.id.activity_buy_phone_tv_time);
		imgAdd = (ImageView) findViewById(R.id.activity_buy_phone_img_add);
		imgLow = (ImageView) findViewById(R.id.activity_buy_phone_img_low);
		lvTimes = (ListView) findViewById(R.id.activity_buy_phone_lv);
		etPhone = (EditText) findViewById(R.id.activity_buy_phone_et_phone);
		tvPrice = (TextView) findViewById(R.id.activity_buy_phone_tv_price);
		tvVipPrice = (TextView) findViewById(R.id.activity_buy_phone_tv_price_discounts);
		imgAdd.setOnClickListener(this);
		imgLow.setOnClickListener(this);		
		// Month and day are not zero-padded, so single digits show as one character. This relies
		// on initVariable having already set year, month, day and adapter.
		tvTime.setText(year+"-"+month+"-"+day);
		lvTimes.setAdapter(adapter);
		// Must come after setAdapter, because SetListViewHeight asks the adapter for a row view to
		// measure.
		SetListViewHeight();
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(BuyPhoneActivity.this);
			break;
		case R.id.activity_buy_phone_img_add:
			// Calendar.add rolls over month and year ends, which is why the three fields are read
			// back from cal instead of being incremented.
			cal.add(Calendar.DATE, 1);
			year = cal.get(Calendar.YEAR);//获取年月日
	        month = cal.get(Calendar.MONTH)+1;//获取月份，0表示1月份
	        day = cal.get(Calendar.DAY_OF_MONTH);//获取日期
	        tvTime.setText(year+"-"+month+"-"+day);
	        // Once the day is past today, the back arrow switches to its clickable selector
	        // drawable.
	        imgLow.setImageResource(R.drawable.bg_buy_phone_low_selector);
			break;
		case R.id.activity_buy_phone_img_low:
			// Already on today, the step back is refused with a toast and cal is left unchanged.
			if (day == nowDay && month == nowMonth && year == nowYear) {
				showToast("选择日期不能小于当前日期！");
			}else {
				cal.add(Calendar.DATE, -1);
				year = cal.get(Calendar.YEAR);//获取年月日
		        month = cal.get(Calendar.MONTH)+1;//获取月份，0表示1月份
		        day = cal.get(Calendar.DAY_OF_MONTH);//获取日期
		        tvTime.setText(year+"-"+month+"-"+day);
		        // Having just stepped back onto today, the back arrow returns to its plain icon.
		        if (day == nowDay && month == nowMonth && year == nowYear) {
					imgLow.setImageResource(R.drawable.ic_buy_phone_arrow_left);
				}
			}
	        
			break;
		default:
			break;
		}
	}

	/**
	 * 根据list的大小
	 * 设置ListView的高度
	 */
	 public void SetListViewHeight() {
		  if (list.size() > 0) {
		   // Only the first row is measured, and every row is assumed to be the same height.
		   View listitem = adapter.getView(0, null, lvTimes);
		   // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size.
		   listitem.measure(0, 0);// 计算子项view . 的宽高
		   ViewGroup.LayoutParams params = lvTimes.getLayoutParams();
		   int mesureHeight = listitem.getMeasuredHeight();
		   int listHeight = 0;
		   // Height covers half the item count rounded up. For example, 7 items give 7 / 2 + 1 = 4
		   // rows, so the height is 4 times the row height; 6 items give 3 rows.
		   if (list.size() % 2 == 0) {
		    listHeight = mesureHeight * (list.size() / 2);
		   } else {
		    listHeight = mesureHeight * (list.size() / 2 + 1);
		   }
		   params.height =listHeight;
		   lvTimes.setLayoutParams(params);
		  }
	 }
}
