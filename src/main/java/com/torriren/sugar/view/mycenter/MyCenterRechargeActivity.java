/*
 * Runs the balance top-up screen. On create it binds the price grid, gift list and pay-type
 * selector, then asks for the top-up options through querySetPayAwards. The pay button first
 * checks for a stored phone number, then sends a pay request whose route depends on paymentType: 0
 * goes through requestPermissions to payByThirdParty, and 1 goes through initTitleBar to
 * payByWeChat. refreshGiftList rebuilds the price label and the gift lines for the option at
 * selectedIndex, and submitPayment asks for a signed code for an order number. Responses arrive in
 * callback and handler classes that each receive this activity.
 */
package com.torriren.sugar.view.mycenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.RechargeAdapter;
import com.torriren.sugar.adapter.mycenter.RechargePriceAdapter;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.mycenter.RechargeGetBean;
import com.torriren.sugar.bean.shopping.PayTypes;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.Md5Utils;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.torriren.sugar.view.shopping.ShoppingPayTypeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的中心充值 Activity
 */
public class MyCenterRechargeActivity extends BaseActivity {

	private TextView payButton;// 支付按钮

	private GridView priceGrid;// 充值价格列表
	RechargePriceAdapter priceAdapter;

	PopupHelper dialogHelper;// 对话框
	WxPayBean wxPayInfo; // 微信支付对象

	List<RechargeGetBean> rechargeOptions;// 充值列表
	List<RechargeGetBean> giftOptions;// 礼品列表
	List<RechargeGetBean> balanceOptions;// 余额列表

	private ScrollListView contentList;// 充值赠送内容
	private RechargeAdapter giftAdapter;

	/**
	 * onViewClicked reads this to choose the pay call. It starts at 0, matching the pay type
	 * selected by default in initListeners.
	 */
	int paymentType = 0;// 支付方式
	/**
	 * Index into rechargeOptions that refreshGiftList uses to find the chosen option.
	 */
	int selectedIndex;// 列表序号
	String payAmount = "";
	/**
	 * Shown with a currency suffix in the price label by refreshGiftList.
	 */
	String totalAmount = "0";// 充值金额
	String payTip = "";
	String payNote = "";
	/**
	 * Sent as pid in both pay requests, and null until assigned.
	 */
	String orderId;// 订单编号
	PayHelper payHelper;

	ArrayList<String> selectedItems = new ArrayList<String>();

	Handler handler = new MyCenterRechargeHandler(this);

	/**
	 * The options request goes out only after initListeners has attached both adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycenter_recharge_layout);
		payHelper = new PayHelper(activity);
		initListeners();
		loadRechargeOptions();

	}

	@Override
	protected void initViews() {
		wxPayInfo = new WxPayBean();
		dialogHelper = new PopupHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.mycenter_recharge));
		setBackEnabled(true);
	}

	@Override
	protected void initListeners() {
		contentList = (ScrollListView) findViewById(R.id.lv_content);
		priceGrid = (GridView) findViewById(R.id.grid_price);
		// Fixes the grid height at 110 dp converted to pixels, with 5 dp of padding on every side.
		int height = DisplayUtil.dpToPx(activity, 110.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		priceGrid.setLayoutParams(params);
		priceGrid.setPadding(DisplayUtil.dpToPx(activity, 5.0F),
				DisplayUtil.dpToPx(activity, 5.0F),
				DisplayUtil.dpToPx(activity, 5.0F),
				DisplayUtil.dpToPx(activity, 5.0F));
		priceGrid.setOnItemClickListener(new MyCenterRechargeItemClickListener(
				this));
		priceAdapter = new RechargePriceAdapter(activity);
		priceGrid.setAdapter(priceAdapter);

		giftAdapter = new RechargeAdapter(activity);
		contentList.setAdapter(giftAdapter);
		findViewById(R.id.tv_price).setOnClickListener(this);

		// 设置支付类型
		PayTypes payTypes = new PayTypes();
		payTypes.addType(0);
		payTypes.addType(1);
		((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView))
				.setPayTypes(payTypes);
		((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView))
				.setOnPayTypeChangedListener(new MyCenterRechargePayTypeListener(
						this));
		// 默认选中支付方式 0
		((ShoppingPayTypeView) findViewById(R.id.shoppingPayTypeView))
				.selectPayType(0);
		payButton = (TextView) findViewById(R.id.txt_pay);
		payButton.setText(getString(R.string.confirm_pay));
		payButton.setOnClickListener(this);

		// The tips text and its divider line appear only when the stored tip text is non-empty.
		if (TextUtils.isEmpty(getDbHelper().getTipsForBalanceActivity())) {
			findViewById(R.id.tv_tips).setVisibility(View.GONE);
			findViewById(R.id.tv_tips_line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_tips_line).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_tips)).setText(getDbHelper()
					.getTipsForBalanceActivity());
		}

	}

	private void loadRechargeOptions() {
		ApiClient.getInstance().querySetPayAwards(activity,
				new MyCenterRechargeInfoCallback(this));
	}

	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
		// No pay request is sent without a stored phone number; the mobile dialog is shown
		// instead. paymentType values other than 0 and 1 fall through and do nothing.
		case R.id.txt_pay:
			if (TextUtils.isEmpty(getDbHelper().getRealMobilePhone())) {
				showMobileRequiredDialog();
				return;
			}
			switch (paymentType) {
			case 0:
				requestPermissions();
				break;
			case 1:
				initTitleBar();
				break;

			}
			break;
		}
	}

	// 支付方式 0 的充值支付
	public void requestPermissions() {
		// Builds the request body: pid from orderId, type 0, the current paymentType and paySource
		// androidApp, serialised to a string. initTitleBar builds the same body, and only the
		// ApiClient call and its callback differ.
		JSONObject jb = new JSONObject();
		try {
			jb.put("pid", orderId);
			jb.put("type", 0);
			jb.put("payment", paymentType);
			jb.put("paySource", "androidApp");
			ApiClient.getInstance().payByThirdParty(activity, paymentType,
					jb.toString(), new MyCenterRechargePayCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 支付方式 1 的充值支付
	public void initTitleBar() {
		// Uses the same body as requestPermissions but sends it to payByWeChat with
		// MyCenterRechargeWxPayCallback.
		JSONObject jb = new JSONObject();
		try {
			jb.put("pid", orderId);
			jb.put("type", 0);
			jb.put("payment", paymentType);
			jb.put("paySource", "androidApp");
			ApiClient.getInstance().payByWeChat(activity, paymentType,
					jb.toString(), new MyCenterRechargeWxPayCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs rechargeOptions and a valid selectedIndex whenever balanceOptions is non-null. If
	 * giftOptions is null, only the price label changes. If balanceOptions is null or no entry
	 * matches, the gift list is cleared.
	 */
	final void refreshGiftList() {

		((TextView) findViewById(R.id.tv_price)).setText(totalAmount
				+ getString(R.string.mycenter_rmb1));
		boolean balanceExist = false;
		if (giftOptions != null) {
			List<RechargeGetBean> optionList = new ArrayList<>();
			if (balanceOptions != null) {
				// Balance entries whose rechargeBalance equals the selected option's balance are
				// added first, then gift entries with the same id.
				for (RechargeGetBean option : balanceOptions) {
					RechargeGetBean giftOption;
					if (rechargeOptions.get(selectedIndex).getBalance()
							.equals(option.getRechargeBalance())) {
						giftOption = option;
						optionList.add(giftOption);
						balanceExist = true;
					}
				}
				for (RechargeGetBean option2 : giftOptions) {
					RechargeGetBean giftOption2;
					if (rechargeOptions.get(selectedIndex).getId()
							.equals(option2.getId())) {
						giftOption2 = option2;
						optionList.add(giftOption2);
					}
				}
			}

			if (optionList.isEmpty()) {
				giftAdapter.setData(new String[0]);
				giftAdapter.notifyDataSetChanged();
				return;
			}
			// There is one more title than entries because the last entry feeds two lines. Without
			// a balance match, one gift entry gives two titles: index 0 is its points line and
			// index 1 is its red packet line, both from optionList[0]. With entries [balance,
			// gift], there are three titles: the balance line, the points line from index 1, and
			// the red packet line from index 1 again through i - 1.
			String[] titles = new String[optionList.size() + 1];
			for (int i = 0; i < optionList.size() + 1; i++) {
				if (i == 0) {
					if (balanceExist) {
						RechargeGetBean option3 = optionList.get(i);
						titles[i] = getString(R.string.mycenter_recharge_add)
								+ option3.getRechargeBalance()
								+ getString(R.string.mycenter_txt_yuan)
								+ getString(R.string.mycenter_recharge_del)
								+ option3.getReturnBalance()
								+ getString(R.string.mycenter_txt_yuan) + ",";
					} else {
						RechargeGetBean option3 = optionList.get(i);
						titles[i] = getString(R.string.mycenter_Integral) + ","
								+ "+" + option3.getScore();
					}
				} else if (balanceExist) {
					if (i == 1) {
						RechargeGetBean option3 = optionList.get(i);
						titles[i] = getString(R.string.mycenter_Integral) + ","
								+ "+" + option3.getScore();
					} else {
						RechargeGetBean option3 = optionList.get(i - 1);
						// The red packet line is the amount, the tip text, the expiry in brackets
						// (0 days shows the no-expiry text), then x and the count.
						titles[i] = option3.getRedBalance()
								+ getResources().getString(
										R.string.mycenter_red_tip)

								+ "("
								+ (option3.getExpiresDays() == 0 ?

										getString(R.string.red_expirestime_all)
										: (option3.getExpiresDays() + getString(R.string.mycenter_red_days))
										)

								+ ")," + "x" + option3.getRedCount();
					}
				} else {

					RechargeGetBean option3 = optionList.get(i - 1);
					titles[i] = option3.getRedBalance()
							+ getResources().getString(
									R.string.mycenter_red_tip)
							+ "("
							+ (option3.getExpiresDays() == 0 ?
									getString(R.string.red_expirestime_all)
								: (option3.getExpiresDays()) + getString(R.string.mycenter_red_days))
							+ ")," + "x" + option3.getRedCount();
				}
				Logger.error("显示赠送积分", titles[0] + "  " + titles[1]);
			}
			giftAdapter.setData(titles);
			giftAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The timestamp string is sent as it is and also converted back to milliseconds for the MD5
	 * input. That input is the order number, then the fixed string, then those milliseconds, so
	 * the sent time and the signed time describe the same second.
	 */
	void submitPayment(String orderNo) {
		String timestamp = DateUtils2.formatCalendar(Calendar.getInstance(),
				"yyyyMMddHHmmss");
		ApiClient.getInstance().getSignInCode(
				activity,
				orderNo,
				timestamp,
				Md5Utils.md5(orderNo + "<SIGN_SALT>"
						+ DateUtils2.toMillis(timestamp, "yyyyMMddHHmmss")),
				new MyCenterRechargeCodeCallback(this));
	}

	@Override
	protected void retryLoad() {

	}

	// 提示完善手机号信息
	final void showMobileRequiredDialog() {
		dialogHelper.showGuideMobile(getWindow().getDecorView(),
				getString(R.string.pop_rechargeneedmobiletitle),
				new MyCenterRechargeVerifyListener(this));
	}
}
