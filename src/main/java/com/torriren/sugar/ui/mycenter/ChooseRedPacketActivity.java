/*
 * Lists the user's red packets so one can be picked and returned to the caller. onCreate reads the
 * price extra, then requests the packets with request code 0. handleResult parses the reply into
 * tzList and gives that same list to the adapter. Tapping a row flags it selected, clears the flag
 * on the rest, and puts the tapped bean in the result's data extra before closing.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.ChooseRedPacketAdapter;
import com.torriren.sugar.bean.personalcenter.PersonRedPacketBean;
import com.torriren.sugar.bean.personalcenter.PersonRedPacketListBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseRedPacketActivity extends BaseActivity {

	private  UserSharedData User;
	private ListView myListView;//listView
	private ChooseRedPacketAdapter adapter;//适配器
	/**
	 * Read from the price extra; 0 when the extra is absent.
	 */
	private float mPrice;//回传的价格
	/**
	 * Starts empty, so a tap before the reply loops over nothing; it is then replaced by the
	 * parsed list, which the adapter shares, so flags set on tap show after a refresh.
	 */
	private List<PersonRedPacketBean> tzList = new ArrayList<PersonRedPacketBean>();//判断是否选
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewRes(R.layout.activity_mycenter_chooseredpacket_layout);
		this.setViews();
	    this.init();
	    requestRedPacket();
	}
	
	private void init() {
		// 获取回传的值
		mPrice = getIntent().getFloatExtra("price",0);
	}

	@Override
	protected void initVariable() {
		User=UserSharedData.getInstance(this);
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText(getString(R.string.mycenter_vip_choose_red));
	}
	

	@Override
	protected void setViews() {	
		myListView=(ListView)findViewById(R.id.activity_chooseredpacket_lv_content);
	    myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// finish() does not return, so the loop still runs to the end and clears the other
				// flags, and notifyDataSetChanged still runs.
				for(int i = 0;i<tzList.size();i++){
					PersonRedPacketBean bean =tzList.get(i);			
					if(position==i){
						bean.setSelect(true);
						
						Intent intent=new Intent(mContext,MyCenterPurchaseVipActivity.class);
						intent.putExtra("data", bean);
						// Result code 0 equals Activity.RESULT_CANCELED, so the caller must check
						// for 0 rather than RESULT_OK.
						setResult(0, intent);
						finish();  
					}else{
						bean.setSelect(false);		

					
					}
			    }		

				adapter.notifyDataSetChanged();

			}});

	}
	
		
	@Override
	protected void onResume() {	
		super.onResume();
	
	}
	
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		//关闭当前页
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(ChooseRedPacketActivity.this);
			break;
		}
	}
	
	/**
	 * 获取红包
	 */
	private void requestRedPacket() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + User.getUserID());//用户id
		params.put("mobile", User.getPhone());//电话号码
		// Sent with the user id and phone; code 0 routes the reply to the parsing branch of
		// handleResult.
		params.put("type", "0");					
		requestPost("http://facade.example/redEnvelop_queryClientRedEnvelop.do", params, 0);

	}
	
	
	@Override
	protected void handleResult(int requestCode, String result, boolean isCache) {
		super.handleResult(requestCode, result, isCache);
		dismissLoading();
		switch (requestCode) {		
		case 0:// 获取红包
			try {
				// Every failure ends in the same message: a null result from Gson, an exception
				// while parsing, or a null list from getData, whose size call then throws into the
				// catch.
				PersonRedPacketListBean datas = getGson().fromJson(result,PersonRedPacketListBean.class);		
				if (datas != null) {
				   tzList = datas.getData();
				   // An empty list still gets an adapter, so the list view is cleared and the
				   // message is shown as well.
				   if(tzList.size()==0){
					   showToast("还没有可用红包记录");
				   }
				   
				    adapter = new ChooseRedPacketAdapter(this,tzList);
					myListView.setAdapter(adapter);			
				} else {
					showToast("还没有可用红包记录");

				}
			} catch (Exception e) {
				showToast("还没有可用红包记录");	

			}
			break;
			
			
		}

	}
}
