/*
 * Shows the user's points total in a list header and their points records below it, and loads
 * further pages as the list is scrolled to its end. The total first comes from UserSharedData,
 * then each reply overwrites it both on screen and in storage. Each reply's records are appended
 * to integralList, which the adapter holds, so the adapter is only notified and never replaced.
 * onScroll tracks the last visible record, and onScrollStateChanged either shows the end footer or
 * raises pageNo and requests the next page.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.IntegralAdapter;
import com.torriren.sugar.bean.personalcenter.IntegralBean;
import com.torriren.sugar.bean.personalcenter.IntegralInfoBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicPersonal;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.WaderListView;

import java.util.ArrayList;
import java.util.List;

public class IntegralAcitivity extends BaseActivity implements AbsListView.OnScrollListener{
	private WaderListView lvContent;
	private View lvTopView;
	private TextView tvValue,tvExchange;										//积分 兑换点
	private ImageView ivDeclare;
	private IntegralAdapter adapter;
	
	/**
	 * Page index sent to the server, starting at 0 and raised by one for each scroll-triggered
	 * request. currentPage and totalPage come from each reply and decide whether more pages exist.
	 */
	private int pageNo = 0;
	private int currentPage = 0;
	private int totalPage = 0;
	
	/**
	 * Shared with the adapter. Records are only ever added here, never cleared, so pages
	 * accumulate in arrival order.
	 */
	private List<IntegralBean > integralList = new ArrayList<IntegralBean >();
	private IntegralInfoBean integralInfoBean;
	
	private UserSharedData user_share;
	private int integralValue = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_mycenter_integral_layout);
		setViews();
		requestData();
	}
	
	private void requestData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + user_share.getUserID());
		params.put("mobile", user_share.getPhone());
		params.put("pageNo", ""+pageNo);
		requestGet("http://facade.health.example/score_queryClientScoreRecord.do", params, 0);
		
	}

	@Override
	protected void initVariable() {
		user_share = UserSharedData.getInstance(this);
		integralValue = user_share.getIntegral();
		integralInfoBean = new IntegralInfoBean();
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("积分");
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		lvContent = (WaderListView) findViewById(R.id.activity_mycenter_integral_lv_content);
		lvTopView = LayoutInflater.from(this).inflate(R.layout.activity_mycenter_integral_header_layout, null);

		tvValue = (TextView)lvTopView.findViewById(R.id.activity_integral_tv_value);
		tvExchange = (TextView)lvTopView.findViewById(R.id.activity_integral_tv_exchange);
		ivDeclare = (ImageView)lvTopView.findViewById(R.id.activity_integral_iv_declare);
		
		tvValue.setText(""+ integralValue);
		
		tvExchange.setOnClickListener(this);
		ivDeclare.setOnClickListener(this);
		
		lvContent.initLoadingViews(R.layout.view_footer_loading_layout,R.id.loading_pb_loading,R.id.loading_tv_text);
		lvContent.addHeaderView(lvTopView);
		
		adapter = new IntegralAdapter(this,integralList);
		lvContent.setAdapter(adapter);
		lvContent.setOnScrollListener(this);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_integral_iv_declare:
			showToast("积分说明");
			Intent intent = new Intent(this,IntegralDeclareActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_integral_tv_exchange:
			showToast("积分兑换商品");
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		switch (reqeustCode) {
		case 0:
			// Every reply with code 0 is treated as one page of records, and the displayed total
			// comes from the latest page.
			integralInfoBean =  LogicPersonal.parseIntegralInfo(jsonString);
			integralValue = integralInfoBean.getIntegral();
			totalPage = integralInfoBean.getTotalPage();
			currentPage = integralInfoBean.getCurrentPage();
			
			// Appending rather than replacing is what joins successive pages into one growing
			// list.
			integralList.addAll(integralInfoBean.getIntegrals());
			
			user_share.saveIntegral(integralValue);
			tvValue.setText(""+ integralValue);
			
			adapter.notifyDataSetChanged();
			lvContent.hideFooter();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on every scroll state change. The end counts as reached once the last visible
		// record index is past the final index of integralList.
		if(lastItem > integralList.size()-1){
			// Example: with currentPage 2 and totalPage 2, the footer shows state 3 and no request
			// is sent.
			if(currentPage>=totalPage){//判断是否为最后一页
				lvContent.showFooterView(3);
			}else{
				pageNo = pageNo + 1;
				requestData();
				lvContent.showFooterView(1);
			}
		}
	}
	
	/**
	 * Index in integralList of the last visible record, refreshed on every onScroll call.
	 */
	private int lastItem ;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Subtracting 2 turns the last visible position into a record index: one for zero-based
		// counting and one for the header row. Example: firstVisibleItem 5 and visibleItemCount 8
		// give 11, so with 12 records (last index 11) the end has not yet been passed.
		lastItem = firstVisibleItem + visibleItemCount -2 ;
	}
}
