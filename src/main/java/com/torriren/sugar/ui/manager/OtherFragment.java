/*
 * Shows one day's medicine records in a list, with an optional header of sleep, smoke and drink
 * values taken from the bean passed to the constructor. The adapter reports row taps through two
 * handlers. updateHandler opens TakeMedicineRemindActivity for a record. markHandler sets the
 * record's taken flag and posts it to the server, but only when the fragment's date is not after
 * today. The response goes through handleResult or handleNetErr: success rebuilds the adapter, and
 * any failure flips the flag back first. markBean and params are shared between markHandler and
 * those callbacks, so only the most recent mark can be undone.
 */
package com.torriren.sugar.ui.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.TakeMedicineAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.net.NetHttpClientNoContext;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;

/**
 * Silences the lint check that flags fragments with constructors that take arguments; the
 * three-argument constructor below supplies the state.
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
	/**
	 * Used for inflating, toasts, the HTTP client and every adapter; null after the no-argument
	 * constructor until onCreateView fills it.
	 */
	private Context context;
	private NetHttpClientNoContext httpRequest;
	private UserSharedData share_date;
	private View headerView;
	private TextView SleepTxt, SmokeTxt, DrinkTxt;//平均睡眠，抽烟，饮酒txt
	private ListView listview;
	private ArrayList<TakeMedicineRecordBean> alarmList;
	private TakeMedicineAdapter medicineAdapter;
	/**
	 * Source of both the header values and the record list; may be null, which gives no header and
	 * an empty list.
	 */
	private ManagerOtherBean bean;
	protected ViewGroup loadingLayout;
	private TextView Line1_ly, Line2_ly;
	private LinearLayout smoke_ly, drink_ly,sleep_ly;
	/**
	 * The records' date, compared with today before any mark and handed to each adapter that is
	 * built.
	 */
	private String value;
	
	/** 更新提醒记录 handler*/
	private Handler updateHandler=new Handler(){
		// The message data must carry "remindId" and "id"; they are forwarded as the "remindid"
		// and "recordid" extras with "from" set to "updateDrug".
		public void handleMessage(Message msg) {
			Calendar calendar = Calendar.getInstance();
			Bundle bundle=msg.getData();
			Intent intent=new Intent(context, TakeMedicineRemindActivity.class);
			intent.putExtra("from", "updateDrug");
			intent.putExtra("remindid", bundle.getInt("remindId"));
			intent.putExtra("recordid", bundle.getInt("id"));
			System.out.println("remindId:::"+bundle.getInt("remindId")+"id:::"+bundle.getInt("id"));
			startActivity(intent);
		};
	};
	
	/** 标记提醒记录 handler*/
	private Handler markHandler=new Handler(){
		public void handleMessage(Message msg) {
			Calendar calendar = Calendar.getInstance();
			// A negative gap count from the record date to today blocks the mark and only shows a
			// toast; zero, meaning today, is allowed.
			if(CalendarUtil.getGapCount(value,
					CalendarUtil.calendarToString2(calendar))>=0){
				Bundle bundle=msg.getData();
				params=bundle.getString("params");
				markBean=alarmList.get(bundle.getInt("position"));
				// The flag changes before the request is sent; the response paths rebuild the
				// adapter either way and flip it back on failure.
				markBean.setHasTakenMedicine(bundle.getInt("hastakemedicine"));
				markMedicine(params);
			}else{
				Toast.makeText(context, "亲，您无法修改还没到日期的药", Toast.LENGTH_SHORT).show();
			}
		};
	};
	/**
	 * Last record marked; read by handleResult and handleNetErr to undo the change, so it must be
	 * set before markMedicine runs.
	 */
	private TakeMedicineRecordBean markBean;
	private String params;
	public OtherFragment(){}
	/**
	 * The fields that onCreateView reads are set only here. A fragment rebuilt through the
	 * no-argument constructor takes its activity as context and shows no records.
	 */
	public OtherFragment(Context context, String eatDate,ManagerOtherBean bean) {
		this.context = context;
		this.value=eatDate;
		this.bean=bean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			// Falls back to the host activity when the fragment was created without a context.
			context = getActivity();
		}
		View nextView = View.inflate(context,
				R.layout.activity_manager_other_fragment, null);
		listview = (ListView) nextView
				.findViewById(R.id.other_frgment_listview);

		// The header is inflated on its own and attached to the list only when the bean has
		// something to show.
		headerView = View.inflate(context, R.layout.header_my_other_layout,
				null);
		
		httpRequest = new NetHttpClientNoContext(context);
		share_date = UserSharedData.getInstance(context);

		alarmList = new ArrayList<TakeMedicineRecordBean>();
		
		SleepTxt = (TextView) headerView
				.findViewById(R.id.manager_other_header_sleep);
		SmokeTxt = (TextView) headerView
				.findViewById(R.id.manager_other_header_smoke);
		DrinkTxt = (TextView) headerView
				.findViewById(R.id.manager_other_header_drink);
		loadingLayout = (ViewGroup) nextView
				.findViewById(R.id.page_loading_other);
		// The loading overlay starts hidden and appears only while a mark request is in flight.
		loadingLayout.setVisibility(View.GONE);

		Line1_ly=(TextView)headerView.findViewById(R.id.Line1_ly);
		Line2_ly=(TextView)headerView.findViewById(R.id.Line2_ly);
		smoke_ly=(LinearLayout)headerView.findViewById(R.id.smoke_ly);
		drink_ly=(LinearLayout)headerView.findViewById(R.id.drink_ly);
		sleep_ly=(LinearLayout)headerView.findViewById(R.id.sleep_ly);
		// The header is added if any of the three values is non-empty, then each empty one has its
		// row hidden. Example: smoke "5", drink "", sleep "7" adds the header, shows "5支", and
		// hides the drink row and Line2_ly.
		if(bean != null && (!TextUtils.isEmpty(bean.getSmokeInfo())||
				!TextUtils.isEmpty(bean.getDrinkInfo())||
				!TextUtils.isEmpty(bean.getSleep()))){
			listview.addHeaderView(headerView);
			SleepTxt.setText(bean.getSleep());
			SmokeTxt.setText(bean.getSmokeInfo()+"支");
			DrinkTxt.setText(bean.getDrinkInfo());
			if(TextUtils.isEmpty(bean.getSmokeInfo())){
				smoke_ly.setVisibility(View.GONE);
				Line1_ly.setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(bean.getDrinkInfo())){
				drink_ly.setVisibility(View.GONE);
				Line2_ly.setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(bean.getSleep())){
				sleep_ly.setVisibility(View.GONE);
			}
		}
		 alarmList.clear();
		 // Both branches build the same adapter; the only difference is whether alarmList is
		 // filled, so a null bean or null record list gives an empty list.
		 if(bean == null || bean.getMedicRecords()==null){
		 medicineAdapter = new TakeMedicineAdapter(context,
		 value, true, alarmList, updateHandler, markHandler);
		 listview.setAdapter(medicineAdapter);
		 }else{
		 // markHandler reads alarmList by the position in each message, so this list is what those
		 // positions index.
		 alarmList.addAll(bean.getMedicRecords());
		 medicineAdapter = new TakeMedicineAdapter(context,
		 value, true, alarmList, updateHandler, markHandler);
		 listview.setAdapter(medicineAdapter);
		 }
		return nextView;

	}
	/**
	 * desc:标记是否已服药
	 * @param params
	 */
	protected void markMedicine(String params) {
		showLoading();
		HttpParams httpParams=new HttpParams();
		httpParams.put("cid", share_date.getUserID()+"");
		httpParams.put("mobile", share_date.getPhone());
		// The server receives the params string exactly as the adapter put it in the message.
		httpParams.put("params", params);
		// Request code 0 is what handleResult, handleJson and handleNetErr test for to know a mark
		// is being answered.
		httpRequest.post("http://facade.example/ntgMedicine_markRecord.do", httpParams, getAsyncHttpResponseHandler(
			0));
	}
	/**
	 * Captures the request code so both callbacks can route the response to the matching branch.
	 */
	private AsyncHttpResponseHandler getAsyncHttpResponseHandler(
			final int which) {

		return new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				LogUtil.i("---------解析成功(网络)：", "-----" + which + "----->>");

				handleResult(which, new String(arg2));

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				LogUtil.i("---------解析失败(网络)：----" + which + "---->>",
						arg2 == null ? "" : new String(arg2));
				// Always passes -1, so handleNetErr takes its "request failed" branch for this
				// class.
				handleNetErr(which, -1);
			}
		};
	}

	private void handleResult(int requestCode, String result) {
		System.out.println("-----json:------" + result);

		// The parsed code decides the path: code 1 passes the data on to handleJson.
		BaseBean baseBean = LogicBase.getInstance().parseData(result);

		// Code 1 means success and goes on to handleJson. Any other code undoes a mark and shows
		// the server message, when there is one.
		switch (baseBean.getCode()) {

		case 1:

			handleJson(requestCode, baseBean.getData());
			System.out.println("-----baseBean.getData():------"
					+ baseBean.getData());

			break;
		default:
			if (requestCode == 0) {
				dismissLoading();
				// Undoes the local mark: (x + 1) % 2 turns 1 into 0 and 0 into 1.
				markBean.setHasTakenMedicine((markBean.getHasTakenMedicine() + 1)%2);
				// A new adapter is set instead of notifying the old one; it reads the same
				// alarmList, so the restored flag shows.
				medicineAdapter = new TakeMedicineAdapter(context,
						value, true, alarmList, updateHandler, markHandler);
				listview.setAdapter(medicineAdapter);
			}

			if (!TextUtils.isEmpty(baseBean.getMsg())) {
				Toast.makeText(context, baseBean.getMsg(),

				Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}
	/**
	 * Only request code 0 has a case; it hides the overlay and redraws the list with the flag as
	 * already set in markHandler.
	 */
	private void handleJson(int reqeustCode, String jsonString) {
		 switch (reqeustCode) {
		/** 标记 */
		case 0:
			dismissLoading();
			Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			medicineAdapter = new TakeMedicineAdapter(context,
					value, true, alarmList, updateHandler, markHandler);
					listview.setAdapter(medicineAdapter);
			break;

		}

	}
	/**
	 * Error code 2 shows a network toast, and any other code shows "请求失败"; both restore the flag
	 * of a mark (request 0).
	 */
	private void handleNetErr(int requestCode,int errorCode) {
		dismissLoading();
		// 2: no network
		if(errorCode==2){
		Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
		if (requestCode == 0) {
			markBean
					.setHasTakenMedicine((markBean.getHasTakenMedicine() + 1)%2);
			medicineAdapter = new TakeMedicineAdapter(context,
					value, true, alarmList, updateHandler, markHandler);
					listview.setAdapter(medicineAdapter);
		}
		}else {
			if (requestCode == 0) {
						markBean
								.setHasTakenMedicine((markBean.getHasTakenMedicine() + 1)%2);
						medicineAdapter = new TakeMedicineAdapter(context,
								value, true, alarmList, updateHandler, markHandler);
								listview.setAdapter(medicineAdapter);
						Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					}
		}
	}
	protected void showLoading() {
		if (loadingLayout != null) {
			// Brought to front so the overlay draws above the list.
			loadingLayout.bringToFront();
			loadingLayout.setVisibility(View.VISIBLE);
			// 转圈效果
			loadingLayout.setClickable(false);
		}
	}

	protected void dismissLoading() {
		// Null check covers calls made before onCreateView has found the overlay.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
