/*
 * Runs a checkout screen in one of four modes chosen by the "showType" extra. It loads cart,
 * reorder, group-purchase or incentive data through ApiClient, shows the items with
 * ShoppingCarAdapter, then submits payment. Listener objects created with this activity receive
 * the server replies and call back into package-private members such as showCartData,
 * updateGroupCount and onPaySuccess. Payment passes a fixed chain: onViewClicked,
 * requestPermissions, checkInviteAndPay, checkPriceAndPay, then submitOrder, which picks a request
 * by paymentType and then by showType. The amount shown and checked always comes from
 * getTotalPrice.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ShoppingCarAdapter;
import com.torriren.sugar.bean.WxPayBean;
import com.torriren.sugar.bean.mycenter.PayResultBean;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.bean.shopping.ControlBloodSugarIncentivePayData;
import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.bean.shopping.ShoppingCarDataBean;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PhoneUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PayHelper;
import com.torriren.sugar.helper.ShoppingCartAnimator;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.view.mycenter.controlsugargold.PayStatusActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarActivity extends BaseActivity {

	private DialogHelper dialogHelper;
	private UserPrefs addressStore;
	private PayHelper payHelper;

	private ListView listView;
	/**
	 * Created in initListeners, which onCreate calls, so it exists before onResume dereferences
	 * it.
	 */
	ShoppingCarAdapter adapter;

	int showType;//0:默认 1:再买一单 2:团购购物车 3:控糖金卷
	/**
	 * Read from the intent only to be forwarded to ShoppingPayStatusActivity after payment.
	 */
	int orderFrom;
	private String cartTitle;
	private String orderNum;

	private String productId;
	private String inviteClientId;
	/**
	 * Used only in mode 3: it drives the VIP check, supplies the total price and is passed to
	 * PayStatusActivity; getTotalPrice tolerates it being null.
	 */
	ControlBloodSugarIncentivePayData incentiveData;
	int inviteType;
	String inviteCode;
	private String userId;
	/**团购**/
	GroupPurchaseDetailBean groupPurchase;
	String groupId;
    String productImageUrl = "";

	private String cartIds = "";//再买一单/购物车 的 cartId以逗号分隔
	/**
	 * Group-purchase quantity; starts at 1 and is the count sent with group payment requests.
	 */
	int currentCount;
	private int buyGroupAmount;
	private int purchasingLimit;
	/**
	 * Quantity still allowed for this user; checkLimitAndAdd compares a requested count against
	 * it.
	 */
	private int remainingCount;

	float orderPrice;//订单金额
	float shippingFee;
	float redPacketAmount;//红包金额
	String myInviteCode;


	int paymentType;//0:支付宝 1:微信 3:余额
	/**
	 * Sent with every cart and group payment request; stays empty unless set elsewhere.
	 */
	String orderCode = "";
	/**
	 * Zero means no red packet chosen, and it is then sent as an empty string.
	 */
	int redPacketId;
	boolean useRedPacket = true;
	/**
	 * Picks which invite-code rules initTitleBar and requestPayCart apply; 1 selects the first
	 * set.
	 */
	int inviteMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListeners calls findViewById, so it must run after the layout is set and after
		// initViews has read showType.
		setContentLayout(R.layout.activity_shopping_car_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		// Group mode starts at one unit; updateGroupCount is first called with this value.
		currentCount = 1;
		orderNum = getIntent().getStringExtra("orderNum");
		orderFrom = getIntent().getIntExtra("orderFrom",0);
		showType = getIntent().getIntExtra("showType", 0);
		productId = getIntent().getStringExtra("productId");
		inviteType = getIntent().getIntExtra("shoppersoninviteType",0);
		userId = getIntent().getStringExtra("shoppersonuserId");
		purchasingLimit = getIntent().getIntExtra("purchasingCount", 0);
		buyGroupAmount = getIntent().getIntExtra("buyGroupAmount", 0);
		// For example a limit of 5 with 3 already bought leaves 2; with no limit both extras
		// default to 0, giving 0.
		remainingCount = purchasingLimit - buyGroupAmount;

		payHelper = new PayHelper(activity);
		dialogHelper = new DialogHelper(activity);
		addressStore = UserPrefs.getInstance(activity);
		cartTitle = getIntent().getStringExtra("ShoppingCarTitle");
		inviteClientId = getIntent().getStringExtra("csginviteClientId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the adapter's user info each time the screen comes back into view, then
		// redraws the list.
		adapter.loadUserInfo();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		setRightIcon(false, 0);
		setBackEnabled(true);
		// Falls back to the default cart title when the caller passed none.
		if(TextUtils.isEmpty(cartTitle)){
			setTitleText(getString(R.string.shop_title_shoppingcar));
		}else{
			setTitleText(cartTitle);
		}
	}

	@Override
	protected void initListeners() {
		listView = (ListView) findViewById(R.id.lv);
		findViewById(R.id.btn_payment).setOnClickListener(this);
		adapter = new ShoppingCarAdapter(activity, new ShoppingCarCallbacks(this));
		listView.setAdapter(adapter);
		findViewById(R.id.btn_look).setOnClickListener(this);
		// The delivery address is queried in every mode, independent of the cart load below.
		loadAddress();

		// Each mode starts a different load; modes 2 and 3 never touch the regular cart request.
		switch (showType) {
			case 0:
				loadCart();
				break;
			case 1:
				loadCartList();
				break;
			case 2:
				groupPurchase = getIntent().getParcelableExtra("data");
				// If the group extra is missing, nothing is loaded and groupPurchase stays null.
				if(groupPurchase!=null){
					groupId = groupPurchase.getGroupId();
					if(!TextUtils.isEmpty(groupPurchase.getImageUrl())){
						// Only the first image is kept, so "a.jpg,b.jpg" gives "a.jpg".
						String[] imgs = groupPurchase.getImageUrl().split(",");
						if(imgs.length>0)
							productImageUrl = imgs[0];
					}
					// Prices the initial quantity of 1 and fetches group details on the shared
					// thread pool.
					updateGroupCount(currentCount);
					ThreadPool.executor.execute(new GroupDetailLoader(this));
				}

			break;
			case 3:
				loadInviteInfo();
				break;
			default:
				break;
		}
	}



	/**
	 * 地址
	 */
	private void loadAddress() {
		ApiClient.getInstance().queryDeliverAddresses(activity, "0", new CarAddressListener(this));
	}

	/**
	 * 付款页面信息
	 */
	private void loadInviteInfo() {
		ApiClient.getInstance().gotoPayIncentive(activity, productId,inviteClientId, inviteType+"", new CarIncentiveListener(this));
	}

	/**
	 * 获取购物车
	 */
	final void loadCart(){
		ApiClient.getInstance().queryShoppingCart(activity,new CarListListenerA(this));
	}

	/**
	 * 再买一次
	 */
	private void loadCartList(){
		ApiClient.getInstance().reAddOrder(activity, orderNum, new CarListListenerB(this));
	}

	void showCartData(ShoppingCarDataBean data) {
		// Re-enables any rows before the list is replaced.
		resetCartItems();
		// Group mode leaves the local cart database alone; other modes clear it and rebuild it
		// below from the server list.
		if(showType!=2)
		ShoppingCarDao.getInstance(activity).clearCart(addressStore.getUserId());
		// A null reply shows the error layout and hides the list and the bottom bar.
		if (data != null) {
			findViewById(R.id.layout_error).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
			adapter.getCartItems().clear();
			int totalCount = 0;
			List<ShoppingCarBean> items = data.getList();
			int len = items.size();
			if (len > 0) {
				StringBuffer strBuffer = new StringBuffer();
				// Sums units and joins cart ids; carts 11 (amount 2) and 12 (amount 1) give
				// totalCount 3 and "11,12," before trimming.
				for (ShoppingCarBean car : items) {
					car.setEnable(true);
					totalCount+=car.getAmount();
					strBuffer.append(car.getCartId()+",");
				}
				if(showType!=2) {
                    ShoppingCarDao car = ShoppingCarDao.getInstance(activity);
					car.syncCart(addressStore.getUserId(), items);
					ShoppingCartAnimator.getInstance(getApplicationContext()).setCount(totalCount);
                    // Drops the trailing comma; this is safe because the loop ran at least once.
                    cartIds = strBuffer.toString().substring(0,strBuffer.toString().length()-1);
					// Pricing needs cartIds, so it must follow the assignment above.
					loadCartPrice();
				}
				adapter.getCartItems().addAll(items);
				adapter.notifyDataSetChanged();
				((TextView) findViewById(R.id.tv_product_num)).setText(len+"");
			}else{
				findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				findViewById(R.id.layout_bottom).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_bottom).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取购物车结算
	 */
	private void loadCartPrice(){
		ApiClient.getInstance().gotoPayCart(activity, cartIds, new ShoppingCarPayInfoCallback(this));
	}

	/**
	 * 获取团购购物车单品
	 */
	void updateGroupCount(int count){
		// Requires groupPurchase to be non-null; the callback receives the requested count.
		ApiClient.getInstance().gotoPayGroupOrder(activity, groupPurchase.getGroupId(), count, groupPurchase.getProductId(), new ShoppingCarAddCallback(this,count));
	}

	final void resetCartItems() {
		for (int i = 0; i < adapter.getCartItems().size(); i++) {
			adapter.getCartItems().get(i).setEnable(true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Modes 0 and 1 update the server cart; mode 2 changes the group quantity locally; mode 3 has
	 * no case and ignores the change.
	 */
	void updateCartItemCount(String parentId, boolean isAdd) {
		switch (showType){
			case 0:
			case 1:
				ApiClient.getInstance().updateShoppingCart(activity, parentId,isAdd, new ShoppingCarRefreshCallback(this));
				break;
			case 2:
				try {
					if(isAdd){
						int add = currentCount+1;
						Logger.error("团购购物车增加   当前增加: ",add+"   限购数: "+purchasingLimit);
						checkLimitAndAdd(add, false);
					}else{
						int del = currentCount-1;
						// Going from one unit to zero closes the screen instead of requesting a
						// zero quantity.
						if(del==0){
							finishWithAnimation();
						}else{
						updateGroupCount(del);
					    }
					}
				} catch (Exception e) {
				 e.printStackTrace();
				}
				break;
		}
	}

	void checkLimitAndAdd(int count,boolean isDelete) {
		// A purchasingLimit of 0 means no limit; otherwise a count over remainingCount asks for
		// confirmation, and the dialog callback receives the count and the delete flag.
		if(purchasingLimit>0 && count>remainingCount){
			ColorStateList positiveColor =getResources().getColorStateList(R.color.color_white_blue_text_selector);
			ColorStateList negativeColor =getResources().getColorStateList(R.color.color_blue_white_text_selector);
			dialogHelper.showDialog(getString(R.string.tip_diaolog_title), getString(R.string.shoppingcar_grouppurchase_pay_tip1)+
							purchasingLimit+getString(R.string.shop_title_product_purchasingcount)+getString(R.string.shoppingcar_grouppurchase_pay_tip2)+purchasingLimit
							+getString(R.string.shop_title_product_purchasingcount)+getString(R.string.shoppingcar_grouppurchase_pay_tip3),
					getString(R.string.ensure), R.drawable.bg_blue_fill_line_selector, positiveColor, getString(R.string.cancel), R.drawable.bg_blue_line_selector, negativeColor,new ShoppingCarDialogCallback(this,isDelete,count));
		}else{
			updateGroupCount(count);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
			case R.id.btn_payment:
                Logger.error("保存的地址", UserPrefs.getInstance(activity).getReceiverDistrict());
				// Checkout stops with a tip when the saved district contains any entry of
				// AppConfig.regionList as a substring.
				String area = UserPrefs.getInstance(activity).getReceiverDistrict();
				String[] regionArray =  AppConfig.regionList;
				boolean isContain = false;
				for(String s : regionArray){
					int index = area.indexOf(s);
					if(index !=-1){
						isContain = true;
						break;
					}
				}
				if(!isContain){
					requestPermissions();
				}else{
					ToastUtil.getInstance().showResId(R.string.shoppingcar_address_tip);
				}
				break;
			case R.id.btn_look:
				finishWithAnimation();
				break;

		}
	}


	private void finishCheckout() {
		ActivityStack.getInstance().finishActivitiesOf(ShoppingCarActivity.class);
		ShoppingCarDao.getInstance(activity).clearCart(getDbHelper().getUserId());
	}

	public void requestPermissions() {
		/**打印 输入框中的电话号**/
		Logger.error("打印：","输入框中的电话号"+inviteCode);
		// Mode 3 checks, in order: a complete receiver address, whether the user is already a VIP,
		// and then the typed invite phone (not the user's own number, and a valid mobile).
		if(showType == 3){
			if(TextUtils.isEmpty(getDbHelper().getReceiverId())||TextUtils.isEmpty(getDbHelper().getReceiverAddress())|| TextUtils.isEmpty(getDbHelper().getReceiverPhone())||TextUtils.isEmpty(getDbHelper().getReceiver())) {
				showToast(getString(R.string.shop_address_null));
			}else if(incentiveData!=null&&incentiveData.getIsVip()==1){
				dialogHelper.showDialog(getString(R.string.tip_diaolog_title), getString(R.string.shoppingcar_grouppurchase_pay_incentive_buyagain_msg),getString(R.string.string_dialog_confirm),null, new EmptyDialogCallback(this));
			}else if(!TextUtils.isEmpty(inviteCode)){
				// The stored phone is converted to a string before comparing it with the typed
				// code.
				if(inviteCode.equals(getDbHelper().getUserPhone()+"")){
					showToast(getString(R.string.inviteClinetIsMetxt));
				}else if(!PhoneUtils.isValidMobile(inviteCode)){
					showToast("请填写正确手机号");
				}else{
					checkInviteAndPay();
				}
			}else{
				checkInviteAndPay();
			}
			// Mode 3 never reaches the balance confirmation below.
			return;
		}
		if(TextUtils.isEmpty(getDbHelper().getReceiverId())||TextUtils.isEmpty(getDbHelper().getReceiverAddress())|| TextUtils.isEmpty(getDbHelper().getReceiverPhone())||TextUtils.isEmpty(getDbHelper().getReceiver())) {
			showToast(getString(R.string.shop_address_null));
		}else if(paymentType==3){
			dialogHelper.showDialog(getString(R.string.tip_diaolog_title), getString(R.string.shoppingcar_pay_tip)+ SugarUtils.formatTwoDecimals(getTotalPrice()),getString(R.string.confirm_pay),getString(R.string.cancel), new ShoppingCarConfirmCallback(this) );
		}else{
			checkInviteAndPay();
		}
	}

	final void checkInviteAndPay() {
		// Repeats the mobile check for mode 3 only; other modes go straight to the price checks.
		if(showType==3&&!TextUtils.isEmpty(inviteCode)&&!PhoneUtils.isValidMobile(inviteCode)){
			ToastUtil.getInstance().showResId(R.string.tip_mobile_error);
		}else{
			checkPriceAndPay();
		}
	}

	private void checkPriceAndPay() {
		// A free order is forced to balance payment; for example orderPrice 20 with a 25 red
		// packet clamps to 0 and, with no shipping fee, matches here.
		if(getTotalPrice()==0){
			paymentType = 3;
			submitOrder();
		}else if(paymentType==3 && getDbHelper().getBalance()<getTotalPrice()){//余额不足提示
			dialogHelper.showDialog(getString(R.string.shop_pay_tip3), getString(R.string.shop_pay_tip4), getString(R.string.shop_pay_tip5), new RechargeDialogCallback2(this));
		}else{
			submitOrder();
		}
	}

	private void submitOrder() {
		// A paymentType with no case, such as 2, submits nothing.
		switch (paymentType){
			case 0:
				alipay();
				break;
			case 1:
				wxPay();
				break;
			case 3:
				balancePay();
				break;
		}
	}

	/**
	 * 支付宝
     */
	private void alipay(){
		switch (showType){
			case 0:
			case 1:
				// A red packet id of 0 and an amount of 0 are sent as empty strings; id 7 with
				// amount 5.0 are sent as "7" and "5.0".
				ApiClient.getInstance().payCartOrderAlipay(activity,orderCode,cartIds,redPacketId==0?"":redPacketId+"",
						redPacketAmount==0?"":redPacketAmount+"",new CarPayResultListenerC(this));
				break;
			case 2:
				ApiClient.getInstance().payGroupOrderAlipay(activity, orderCode, groupPurchase.getGroupId(), currentCount, groupPurchase.getProductId(),
						redPacketId==0?"":redPacketId+"",redPacketAmount==0?"":redPacketAmount+"",new CarPayResultListenerD(this));
				break;
			case 3:
				// Mode 3 Alipay payments go through initTitleBar.
				initTitleBar();
				break;
		}
	}





	/**
	 * 微信
     */
	private void wxPay(){
		switch (showType){
			case 0:
			case 1:
				ApiClient.getInstance().payCartOrderWeChat(activity,orderCode,cartIds,redPacketId==0?"":redPacketId+"",
						redPacketAmount==0?"":redPacketAmount+"",new CarWxPayListenerA(this));
				break;
			case 2:
				ApiClient.getInstance().payGroupOrderWeChat(activity, orderCode, groupPurchase.getGroupId(), currentCount, groupPurchase.getProductId(),
						redPacketId==0?"":redPacketId+"",redPacketAmount==0?"":redPacketAmount+"",new CarWxPayListenerB(this));
				break;
			case 3:
				// Mode 3 WeChat payments go through requestPayCart.
				requestPayCart();
				break;
		}
	}

	/**
	 * 余额
     */
	private void balancePay(){
		switch (showType){
			case 0:
			case 1:
				// cartIds stays empty until showCartData has processed a non-empty cart, so paying
				// earlier only shows a tip.
				if(TextUtils.isEmpty(cartIds)){
					ToastUtil.getInstance().showResId(R.string.shoppingcar_tip_toofast);
				}else{
				ApiClient.getInstance().payCartOrderMethod3(activity, orderCode, cartIds, redPacketId==0?"":redPacketId+"", redPacketAmount==0?"": redPacketAmount+"",new CarPayResultListenerA(this));
				}
				break;
			case 2:
				if(TextUtils.isEmpty(groupPurchase.getGroupId())){
					ToastUtil.getInstance().showResId(R.string.shoppingcar_tip_toofast);
				}else{
					ApiClient.getInstance().payGroupOrderMethod3(activity, orderCode, groupPurchase.getGroupId(), currentCount, groupPurchase.getProductId(),
							redPacketId==0?"":redPacketId+"",redPacketAmount==0?"":redPacketAmount+"",new CarPayResultListenerB(this));
				}
				break;
			case 3:
				// Mode 3 sends no balance payment request.
				break;
		}
	}

	/**
	 * 控糖金卷 支付宝支付
	 */
	public void initTitleBar(){
		try{
			// Builds the incentive order payload: product id, type 1, payment method, source,
			// address id and, when present, userId.
			JSONObject jsObject = new JSONObject();
			jsObject.put("pid",productId);
			jsObject.put("type",1);
			jsObject.put("payment",paymentType);
			jsObject.put("paySource","androidApp");
			jsObject.put("addressId", UserPrefs.getInstance(activity).getReceiverId());
			if (!TextUtils.isEmpty(userId)) jsObject.put("userId",userId);
			Logger.error("打印：","mcsgInviteClientId" + inviteClientId +
					"inviteCode" + inviteCode);
             /**加入邀请码**/
			if (inviteMode == 1) {
				if (TextUtils.isEmpty(inviteClientId)) {
					jsObject.put("inviteCode", inviteCode);
					jsObject.put("inviteType", "0");
				} else {
					if (TextUtils.isEmpty(inviteCode)) {
						jsObject.put("inviteCode", inviteCode);
						jsObject.put("inviteType", "0");
					} else if (myInviteCode.equals(inviteCode)) {
						jsObject.put("inviteCode", inviteClientId);
						if (inviteType == 0) {
							jsObject.put("inviteType", "1");
						} else if (inviteType == 1) {
							jsObject.put("inviteType", "2");
						}
					} else {
						jsObject.put("inviteCode", inviteCode);
						jsObject.put("inviteType", "0");
					}
				}
			} else {
				// With any other mode, a non-empty myInviteCode sends the invite client id; an
				// inviteType other than 0 or 1 leaves the inviteType key out.
				if (!TextUtils.isEmpty(myInviteCode)) {
					jsObject.put("inviteCode", inviteClientId);
					if (inviteType == 0) {
						jsObject.put("inviteType", "1");
					} else if (inviteType == 1) {
						jsObject.put("inviteType", "2");
					}

				} else {
					jsObject.put("inviteCode", inviteCode);
					jsObject.put("inviteType", "0");
				}
			}
			ApiClient.getInstance().payByThirdParty(activity,paymentType,jsObject.toString(),new CarPayResultListenerE(this));

		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 控糖金卷 微信支付
	 */
	public void requestPayCart(){
		// Builds the same payload and applies the same invite rules as initTitleBar, but sends it
		// through payByWeChat.
		try{
			JSONObject jsObject = new JSONObject();
			jsObject.put("pid",productId);
			jsObject.put("type",1);
			jsObject.put("payment",paymentType);
			jsObject.put("paySource","androidApp");
			jsObject.put("addressId", UserPrefs.getInstance(activity).getReceiverId());
			Logger.error("打印：","mcsgInviteClientId" + inviteClientId +
					"inviteCode" + inviteCode);
			if (!TextUtils.isEmpty(userId)) jsObject.put("userId",userId);

			/**加入邀请码**/
			if (inviteMode == 1) {
				if (TextUtils.isEmpty(inviteClientId)) {
					jsObject.put("inviteCode", inviteCode);
					jsObject.put("inviteType", "0");
				} else {
					if (TextUtils.isEmpty(inviteCode)) {
						jsObject.put("inviteCode", inviteCode);
						jsObject.put("inviteType", "0");
					} else if (myInviteCode.equals(inviteCode)) {
						jsObject.put("inviteCode", inviteClientId);
						if (inviteType == 0) {
							jsObject.put("inviteType", "1");
						} else if (inviteType == 1) {
							jsObject.put("inviteType", "2");
						}
					} else {
						jsObject.put("inviteCode", inviteCode);
						jsObject.put("inviteType", "0");
					}
				}

			} else {
				if (!TextUtils.isEmpty(myInviteCode)) {
					jsObject.put("inviteCode", inviteClientId);
					if (inviteType == 0) {
						jsObject.put("inviteType", "1");
					} else if (inviteType == 1) {
						jsObject.put("inviteType", "2");
					}
				} else {
					jsObject.put("inviteCode", inviteCode);
					jsObject.put("inviteType", "0");
				}
			}

			ApiClient.getInstance().payByWeChat(activity,paymentType,jsObject.toString(),new CarWxPayListenerC(this));

		}catch (JSONException e){
			e.printStackTrace();
		}
	}



	/***--支付成功回调--***/
	void onPaySuccess(PayResultBean bean){
		Intent intent = new Intent(activity,ShoppingPayStatusActivity.class);
		// Every successful payment tells the personal-center screens to refresh.
		sendBroadcast(new Intent("refresh_mycenter"));
		bean.setSuc(true);
		bean.setPayType(3);
		intent.putExtra("data",bean);
		intent.putExtra("orderFrom",orderFrom);
		// Group mode adds the image and group id; mode 3 replaces the intent with
		// PayStatusActivity, so orderFrom is not passed on.
		switch (showType){
			case 2:
				intent.putExtra("orderType",1);
				intent.putExtra("orderGOOdImg",productImageUrl);
				intent.putExtra("orderGOOdId",groupId);
				break;
			case 3:
				intent = new Intent(activity,PayStatusActivity.class);
				intent.putExtra("data",bean);
				intent.putExtra("incentive_data",incentiveData);
				break;
		}
		startActivityThrottled(intent);
		finishWithAnimation();
		// Closes this screen and then clears the local cart for the logged-in user.
		finishCheckout();
	}

	/***--支付宝支付--***/
	void onAlipayResult(PayResultBean bean){
		// The order detail opens and the checkout closes before the Alipay flow starts.
		openOrderDetail(bean.getOrderNum());
		finishCheckout();
		if(bean!=null){
			// Hands the order number, price and callback to payHelper; CarOrderPayCallback
			// receives the result with the bean.
			payHelper.payWithAlipayCallback(getWindow().getDecorView(),getString(R.string.alipay_orderinformationstr),bean.getOrderNum(), bean.getTotalPrice(), bean.getCallback(), new CarOrderPayCallback(this,bean));
		}else{
			Intent intent = new Intent(activity, ShoppingPayStatusActivity.class);
			bean.setPayType(2);
			intent.putExtra("data",bean);
			intent.putExtra("orderFrom",orderFrom);
			switch (showType){
				case 2:
					intent.putExtra("orderType",1);
					intent.putExtra("orderGOOdImg",productImageUrl);
					intent.putExtra("orderGOOdId",groupId);
					break;
				case 3:
					intent = new Intent(activity,PayStatusActivity.class);
					intent.putExtra("data",bean);
					intent.putExtra("incentive_data",incentiveData);
					break;
				default:
					sendBroadcast(new Intent("refresh_orderdetail"));
					sendBroadcast(new Intent("refresh_orders"));
					break;
			}
			startActivityThrottled(intent);
		}
	}

	/***--微信支付--***/
	void onWxPayResult(WxPayBean bean){
		openOrderDetail(bean.getOrderNum());
		finishCheckout();
		// Stores the order number and incentive data in static Location fields, and the group
		// image and id through getDbHelper, before handing off to payHelper.payWithWechat.
		Location.userId = bean.getOrderNum();
		Location.payData = incentiveData;
		getDbHelper().setSendRedPacketImg(productImageUrl);
		getDbHelper().setSendRedPacketGi(groupId);
		payHelper.payWithWechat(bean,new CarWxPayFailCallback(this,bean));
	}

	private void openOrderDetail(String orderNum){
		Intent intent = null;
		// Group mode opens the group order detail with orderFrom 0; mode 3 opens nothing; every
		// other mode opens the regular order detail.
		switch (showType){
			case 2:
				intent = new Intent(activity,ShoppingGroupOrderDetailActivity.class);
				intent.putExtra("orderFrom",0);
				break;
			case 3:
				break;
			default:
				intent = new Intent(activity,ShoppingOrderDetailActivity.class);
				break;
		}
		if(intent!=null){
			intent.putExtra("orderNum",orderNum);
			startActivityThrottled(intent);
		}
	}

	 /**总价**/
	final float getTotalPrice(){
		// Clamps a red packet larger than the order to zero, then adds shipping: 30 - 5 + 8 = 33,
		// and 10 - 15 becomes 0 + 8 = 8.
		float payPrice = 0;
		float real = orderPrice - redPacketAmount;
		if(real>=0){
			payPrice = real;
		}
		// Mode 3 uses the server total; if incentiveData is null or the total fails to parse, it
		// falls back to the computed price.
		if(showType==3){
			try{
				return Float.valueOf(incentiveData.getTotalPrice());
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		return payPrice+shippingFee;
	}

	@Override
	protected void retryLoad() {
		// Always reloads the regular cart, whatever the mode.
		loadCart();
	}

	/**选择红包**/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 520 carrying data is handled here; the result code is not checked.
		if (requestCode == 520 && data!=null) {
			PersonRedPacketBean rpBean = (PersonRedPacketBean) data.getSerializableExtra("data");
			if(rpBean!=null) {
				// A packet with par 0 clears any chosen red packet.
				if(rpBean.getPar()==0){
				   clearRedPacket();
				}else{
					Logger.error("选择红包","计算  订单金额"+orderPrice+"   "+rpBean.getLimitMoney());
					// The packet applies only when orderPrice reaches its limit, so a limit of 100
					// on a 50 order shows a toast instead.
					if(orderPrice>=rpBean.getLimitMoney()){
						useRedPacket = false;
						redPacketAmount = (float) rpBean.getPar();
						Logger.error("选择红包",""+redPacketAmount);
						redPacketId = rpBean.getRid();
						adapter.setRedAmount((float) rpBean.getPar());
						((TextView)findViewById(R.id.tv_pay_price)).setText(SugarUtils.formatTwoDecimals(getTotalPrice()));
						adapter.notifyDataSetChanged();
					}else{
						showToastRes(R.string.red_cant_use);
					}
				}
			}
		}
		// The superclass sees every result after this handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void clearRedPacket() {
		Logger.error("选择红包","红包为空");
		useRedPacket = false;
		// Resets both values that the payment requests send as empty strings when zero, then
		// redraws the total.
		redPacketAmount = 0;
		redPacketId = 0;
		adapter.setRedAmount(-1);
		adapter.notifyDataSetChanged();
		((TextView)findViewById(R.id.tv_pay_price)).setText(SugarUtils.formatTwoDecimals(getTotalPrice()));
	}


}
