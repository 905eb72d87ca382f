/*
 * Shows the outcome of a shop order payment from a PayResultBean passed in the launching Intent,
 * then sends the user on to another screen. Intent extras are read into fields first. View setup
 * then picks success or failure texts from payResult, and for a successful group order (orderType
 * not 0) it asks the server for a group share URL. The two buttons and the back key lead home,
 * back out of the group-purchase screens, or through navigateAfterPay to an order detail or order
 * list screen, which also finishes this activity.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.shopping.RedPacketSharePopup;

/**
 * 商城订单支付状态
 */
public class ShoppingPayStatusActivity extends BaseActivity {
	/** 订单类型，0-普通购买，其他-拼团购买 */
	private int orderType;
	/** 订单来源，0-商城，其他-拼团详情 */
	private int orderFrom;
	RedPacketSharePopup shopTipPopup;
	String payTitle,payTip,orderGoodsImage,orderGoodsId;
	private TextView statusImage;
	PayResultBean payResult;
	Handler handler = new PayStatusHandler(this);

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		setContentLayout(R.layout.activity_shop_pay_result_layout);
		// initListeners runs right after the layout is set because it looks up views in that
		// layout and reads payResult; if payResult is still null at that point, a failed payment
		// is shown.
		initListeners();
	}

	protected void initViews() {
		Location.userId = "";
		// payResult is null when the "data" extra is absent; each later use checks for null, and
		// null is treated as a failure.
		payResult = (PayResultBean) getIntent().getSerializableExtra("data");
		// Both ints default to 0 when the extra is missing, which means a normal order placed from
		// the shop.
		orderType = getIntent().getIntExtra("orderType", 0);
		orderFrom = getIntent().getIntExtra("orderFrom", 0);
		orderGoodsImage = getIntent().getStringExtra("orderGOOdImg");
		orderGoodsId = getIntent().getStringExtra("orderGOOdId");
		shopTipPopup=new RedPacketSharePopup(activity, 1);
	}

	protected void onResume() {
		super.onResume();
		// Hides any loading indicator each time the screen comes back to the foreground.
		hideLoading();
	}

	protected void initData() {
		setBackEnabled(true);
		setRightTextWithListener(true, getResources().getString(R.string.ok),
				new PayStatusClickListener(this));
		setLeftIconVisible(false);

	}

	/**
	 * 设置监听
	 */
	protected void initListeners() {
		statusImage = (TextView) findViewById(R.id.shoppaystatus_img);
		
		findViewById(R.id.shoppaystatus_leftbtn).setOnClickListener(this);
		findViewById(R.id.shoppaystatus_rightbtn).setOnClickListener(this);
		// Success needs a non-null result with isSuc() true, and the left button's text then
		// depends on orderFrom (0 goes back to the shop home). On failure the left button becomes
		// a pay-again button and the status image is swapped.
		if (payResult != null && payResult.isSuc()) {// 成功
			setTitleText(getString(R.string.shop_pay_success));
			((TextView) this.findViewById(R.id.shoppaystatus_tvtitle))
			.setText(this.getString(R.string.shop_pay_success));
			((TextView) this.findViewById(R.id.shoppaystatus_tvtip))
					.setText(getDbHelper().getPaySuccess());
			if(orderFrom == 0){
				((TextView) this.findViewById(R.id.shoppaystatus_leftbtn))
				.setText(this.getString(R.string.shop_goto_shop_home));
			}else{
				((TextView) this.findViewById(R.id.shoppaystatus_leftbtn))
				.setText(this.getString(R.string.shop_goto_tyh_home));
			}
		} else {// 失败
			setTitleText(getString(R.string.shop_pay_failed));
			((TextView) this.findViewById(R.id.shoppaystatus_tvtitle))
			.setText(this.getString(R.string.shop_pay_failed));
			((TextView) this.findViewById(R.id.shoppaystatus_tvtitle))
			.setTextColor(getResources().getColor(R.color.red_item_tip));
			((TextView) this.findViewById(R.id.shoppaystatus_tvtip))
					.setText(getDbHelper().getPayFail());
			((TextView) this.findViewById(R.id.shoppaystatus_leftbtn))
					.setText(this.getString(R.string.shop_repay));
			statusImage.setBackgroundResource(R.drawable.ic_shop_pay_failed);
		}
		requestPermissions();
	}

	/**
	 * 请求网络数据
	 */
	private void requestPermissions() {
		// Only a successful group order (a successful payResult and an orderType other than 0)
		// requests the group share URL; the other two cases only log.
		if (payResult == null || !payResult.isSuc()) {
			Logger.error("支付", "支付失败");
			
		}else if(orderType == 0){
			
			Logger.error("支付", "不是团购订单");
		}else {
			
			// Sends the goods id from the "orderGOOdId" extra and the paid order number;
			// GroupShareUrlCallback is handed this activity.
			ApiClient.getInstance().getGroupShareUrl(activity, orderGoodsId, payResult.getOrderNum(), new GroupShareUrlCallback(this));
		}
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	protected void onViewClicked(int vID) {
		switch (vID) {
			case R.id.shoppaystatus_leftbtn:
				// On success with orderFrom 0, this opens MainActivity with goto = 4 and finishes.
				// Any other orderFrom finishes this screen and asks ActivityStack to finish
				// ShoppingGroupPurchaseDetailActivity too. On failure the left button acts like
				// the right one.
				if(payResult!=null && payResult.isSuc()){
					if(orderFrom == 0){
						Intent intent = new Intent(ShoppingPayStatusActivity.this,
								MainActivity.class);
						intent.putExtra("goto", 4);
						startActivity(intent);
						finishWithAnimation();
					}else{//拼团详情跳转
						ActivityStack.getInstance().finishActivity(ShoppingPayStatusActivity.this);
						ActivityStack.getInstance().finishActivitiesOf(ShoppingGroupPurchaseDetailActivity.class);
					}
				}else{
					if(payResult!=null){
						navigateAfterPay(false);
					}
				}
			break;
	
			case R.id.shoppaystatus_rightbtn:
				if (payResult != null) {
					navigateAfterPay(false);
				}
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back goes through navigateAfterPay(true), which opens the order list rather than a
			// detail page and finishes this screen before the default key handling runs.
			navigateAfterPay(true);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 支付完成后跳转，fromBackButton为false时，由按钮点击触发；为true时由返回键触发 */
	final void navigateAfterPay(boolean fromBackButton){
		if (payResult!=null) {
			Intent intent;
			// A detail page is used only for a button press with a non-empty order number. For
			// example, with orderType 1 and orderFrom 2 this broadcasts refresh_grouporderdetail
			// and opens ShoppingGroupOrderDetailActivity with orderFrom 2 and the order number.
			if( (!fromBackButton) && !TextUtils.isEmpty(payResult.getOrderNum())){
				if (orderType == 0) {
					sendBroadcast(new Intent("refresh_orderdetail"));
					intent = new Intent(activity, ShoppingOrderDetailActivity.class);
				} else {
					sendBroadcast(new Intent("refresh_grouporderdetail"));
					intent = new Intent(activity, ShoppingGroupOrderDetailActivity.class);
					intent.putExtra("orderFrom", orderFrom);
				}
				intent.putExtra("orderNum", payResult.getOrderNum());
			}else{
				// Otherwise (the back key, or an empty order number) the order list opens; for
				// group orders it also gets clickRadioButton = 1 plus orderFrom and orderNum.
				if (orderType == 0) {
					intent = new Intent(activity, ShoppingOrderActivity.class);
				} else {
					intent = new Intent(activity, ShoppingOrderActivity.class);
					intent.putExtra("clickRadioButton", 1);
					intent.putExtra("orderFrom", orderFrom);
					intent.putExtra("orderNum", payResult.getOrderNum());
				}
			}
			startActivityThrottled(intent);
		}
		
		// Runs even when payResult is null, so this screen never stays open after this call.
		finishWithAnimation();
	}

}
