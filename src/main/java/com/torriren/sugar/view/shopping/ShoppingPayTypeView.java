/*
 * Lets the user pick one pay method among Alipay (0), WeChat (1) and balance (3), inside a
 * LinearLayout that inflates one child layout. setPayTypes shows the rows the server offers.
 * setPayAmount and refreshBalanceText compare the stored balance with the amount to preselect a
 * method, and taps on a row select it directly. Each selection, automatic or tapped, goes through
 * updatePayTypeSelection, which moves the check mark, stores selectedType and reports it to the
 * OnPayTypeChangedListener.
 */
package com.torriren.sugar.view.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.PayTypes;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.mycenter.MyCenterRechargeActivity;

/** 支付类型选择控件   */
public class ShoppingPayTypeView extends LinearLayout implements View.OnClickListener{
	Context context;
	/**
	 * 监听支付类型变换事件
	 */
	// 监听接口
		public interface OnPayTypeChangedListener {
			/**
			 * Receives 0, 1 or 3 from this view's own logic, or whatever value selectPayType was
			 * given; automatic choices are reported too.
			 */
			public void onPayTypeChanged(int type);
		}
		private OnPayTypeChangedListener typeChangedListener;
		
		public void setOnPayTypeChangedListener(OnPayTypeChangedListener listener) {
			this.typeChangedListener = listener;
		}
	private PayTypes payTypes;//可用支付类型列表
	private float payAmount;//支付金额（用来判断余额支付能否使用）
	
	/**
	 * 当前选择支付类型   0-支付宝，1-微信，3-余额支付
	 */
	private int selectedType=0;
	
	public ShoppingPayTypeView(Context context) {
		super(context);
		initView(context);
	}
	
	
	public ShoppingPayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}


	public ShoppingPayTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	View payTypeView;
	private void initView(Context context){
		this.context=context;
		// The layout is inflated with no parent and then added through addView, so findViewById on
		// this view also reaches its rows.
		payTypeView = View.inflate(this.context, R.layout.include_shopping_pay_choose_type_layout, null);
		//set listener
		payTypeView.findViewById(R.id.layout_balance_pay).setOnClickListener(this);
		payTypeView.findViewById(R.id.layout_alipay).setOnClickListener(this);
		payTypeView.findViewById(R.id.layout_wxpay).setOnClickListener(this);
		//充值按钮
		payTypeView.findViewById(R.id.tv_balance_recharge).setOnClickListener(this);
		addView(payTypeView);
	}

	public void setPayTypes(PayTypes payTypes) {
		// A null argument is ignored and keeps any earlier list. Rows are only made visible here,
		// never hidden, and type codes other than 0, 1 and 3 are skipped.
		if (payTypes != null) {
			this.payTypes = payTypes;
			for (int type : payTypes.getTypes()) {
				if (payTypeView != null) {
					switch (type) {
					case 0:// 支付宝支付
						payTypeView.findViewById(R.id.layout_alipay).setVisibility(View.VISIBLE);
						payTypeView.findViewById(R.id.v_line_alipay).setVisibility(View.VISIBLE);
						break;
					case 1:// 微信支付
						payTypeView.findViewById(R.id.layout_wxpay).setVisibility(View.VISIBLE);
						payTypeView.findViewById(R.id.v_line_wxpay).setVisibility(View.VISIBLE);
						break;
					case 3:// 余额支付
						payTypeView.findViewById(R.id.layout_balance_pay).setVisibility(View.VISIBLE);
						payTypeView.findViewById(R.id.v_line_balance_pay).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Call setPayTypes first so the fallback choices can see the offered types; while payTypes is
	 * still null, a short balance selects WeChat.
	 */
	public void setPayAmount(float amount){
		payAmount=amount;
		updateBalanceState();
	}

	/** 刷新处理余额界面状态 */
	final void updateBalanceState(){
		Logger.error("余额支付支付判断", "余额"+UserPrefs.getInstance(context).getBalance()+"  ,  "+payAmount);
		// Example: with a balance of 100, an amount of 80 and types {0, 1}, the recharge link is
		// hidden and balance (3) is selected, then replaced by WeChat (1), so the listener hears 3
		// and then 1.
		if (UserPrefs.getInstance(context).getBalance() >= payAmount) {// 余额不少于支付金额，选中余额支付
			payTypeView.findViewById(R.id.tv_balance_recharge).setVisibility(View.GONE);
			updatePayTypeSelection(3);
			if (payTypes != null&&!payTypes.getTypes().contains(3)) {//如果不包含余额支付方式，选中微信
				updatePayTypeSelection(1);
			}
		}else{//余额不足
			// Example: with a balance of 50, an amount of 80 and types {0, 3}, the recharge link
			// shows and Alipay is chosen; with types {3} alone, the previous selection stays.
			payTypeView.findViewById(R.id.tv_balance_recharge).setVisibility(View.VISIBLE);
			// An insufficient balance selects WeChat when it is offered (or no type list is set),
			// otherwise Alipay when it is offered.
			if (payTypes == null || payTypes.getTypes().contains(1)) {
				updatePayTypeSelection(1);
			} else if (payTypes.getTypes().contains(0)) {
				updatePayTypeSelection(0);
			}
		}
	}

	public void selectPayType(int type) {
		updatePayTypeSelection(type);
	}

	
	/** 加载余额并显示，同时更新余额支付状态 */
	public void loadBalance() {
		// Only starts the request; BalanceCallback is handed this view.
		ApiClient.getInstance().getMyCenterInfo(context, new BalanceCallback(this));
	}

	/** 从UserPrefs中取余额并刷新显示  */
    public void refreshBalanceText(){
    	// An exception stops the refresh part-way and is only printed, so the text or the
    	// selection may stay as it was.
    	try {
			((TextView) payTypeView.findViewById(R.id.tv_balance)).setText(SugarUtils.formatFloatTwoDecimals(UserPrefs.getInstance(context).getBalance()));
			updateBalanceState();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_balance_pay:
				updatePayTypeSelection(3);
			break;
			case R.id.layout_alipay:
				updatePayTypeSelection(0);
				break;
			case R.id.layout_wxpay:
				updatePayTypeSelection(1);
			break;
			case R.id.tv_balance_recharge:
				// The context is cast to Activity for the slide transition, so this view must be
				// built with an Activity context.
				context.startActivity(new Intent(context,MyCenterRechargeActivity.class));
				ActivityTransition.applySlideInTransition((Activity)context);
				break;
		}
		
	}

	/**
	 * 选择支付方式
	 * @param Pos  
	 * 支付类型
	 */
	private void updatePayTypeSelection(int Pos) {
		this.selectedType = Pos;
		// All three marks are cleared first, so exactly one is shown, or none for a code other
		// than 0, 1 or 3.
		findViewById(R.id.iv_balance_pay_select).setBackgroundResource(0);
		findViewById(R.id.iv_alipay_select).setBackgroundResource(0);
		findViewById(R.id.iv_wxpay_select).setBackgroundResource(0);
		switch (Pos) {
		case 0:
			findViewById(R.id.iv_alipay_select).setBackgroundResource(R.drawable.ic_pay_select);
			break;
		case 1:
			findViewById(R.id.iv_wxpay_select).setBackgroundResource(R.drawable.ic_pay_select);
			break;
		case 3:
			findViewById(R.id.iv_balance_pay_select).setBackgroundResource(R.drawable.ic_pay_select);
		break;
		}
		
		// 通知监听者
		if (typeChangedListener != null) {
			Logger.error("选择支付方式", selectedType+"");
			typeChangedListener.onPayTypeChanged(selectedType );
		}
	}
}
