/*
 * Shows the outcome of a payment passed in as a serialized PayResultBean under the "data" extra.
 * onCreate sets the layout and then calls initListeners, which reads the bean and picks the icon
 * and headline, while initData hides both title-bar icons and sets the page title. A tap on the OK
 * button comes back through onViewClicked, which closes the screen with the base class's animated
 * finish.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PayResultBean;

public class RechargePayResultActivity extends BaseActivity {

	/**
	 * Although typed as a TextView, this view only carries the success or failure picture, set as
	 * its background.
	 */
	private TextView resultImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_recharege_pay_result_simple_layout);
		initListeners();
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		setLeftIconVisible(false);
		setRightIconVisible(false);
		setTitleText(getString(R.string.pay_result));
	}

	@Override
	protected void initListeners() {
		resultImage =  (TextView) findViewById(R.id.activity_recharege_img);
		findViewById(R.id.btn_ok).setOnClickListener(this);		
		PayResultBean result = (PayResultBean) getIntent().getSerializableExtra("data");
		// If the "data" extra is missing, no icon or headline is set and the layout's own defaults
		// stay on screen.
		if(result != null){
			if(result.isSuc()){
				resultImage.setBackgroundResource(R.drawable.ic_shop_pay_success);
				// Pay type 1 gets the recharge headline, and types 2 and 4 share the same success
				// headline. Any other type keeps the success icon but leaves the headline as the
				// layout has it.
				switch (result.getPayType()) {
					case 1:
						((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.pay_recharge_suc));
						break;
					case 2:
						((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.pay_vip_suc));
						break;
					case 4:
						((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.pay_vip_suc));
						break;
					default:
						break;
				}
				
			}else{
				((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.pay_failed));
				resultImage.setBackgroundResource(R.drawable.ic_take_medicine_not_eat);
			}
		}
		
		
	}

	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case	R.id.btn_ok:
			finishWithAnimation();
		default:
			break;
		}
	}

}
