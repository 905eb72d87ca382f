/*
 * Shows a web payment page for an order in a WebView, then asks the server whether the order was
 * paid and opens the matching result screen. initVariable reads the order and doctor details from
 * the launching Intent, hashes the order number, today's date, a salt and the order name into a
 * token, and appends the token and the order fields to the payment address. setViews depends on
 * initVariable having run first, because it loads that address. requestClose picks one of two
 * status queries by the "from" extra and tags them with request code 1 or 0. handleJson branches
 * on that code to set a result, start a success or failure screen, and finish.
 */
package com.torriren.sugar.ui.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.devicesandservice.BuyFailedServiceActivity;
import com.torriren.sugar.ui.devicesandservice.BuySucessDeviceActivity;
import com.torriren.sugar.ui.devicesandservice.BuySucessSafeCardActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ZFPayActivity extends BaseActivity {

	private WebView doctorDetail;
	private Button btClose;

	private String token;// 支付宝签名值 md5(订单号+年-月-日+签名盐+服务包项目名称)
	private String orderId;// 订单号
	private String orderName;// 服务名称
	private String orderPrice;// 支付费用
	private String url;// 服务地址
	private UserSharedData userShare;
	/**
	 * The initial 1 is replaced in initVariable, which falls back to 2 when the extra is absent.
	 */
	private int intoFlag = 1;
	private String docName, docImgUrl;
	private int docId;
	private String docPhone;
	/**
	 * The calendar and date format serve only to put today's date into the token.
	 */
	private Calendar c;
	private int position;
	private SimpleDateFormat format;
	/**
	 * Shared by every branch of handleJson, which each assign it before starting it.
	 */
	private Intent intent;
	/**
	 * Equal to "DEVICE" selects the device pay-state query in requestClose; null or any other
	 * value selects the consultation query.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_doctor_pay_layout);
		this.dismissTop();
		setViews();
	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		orderId = getIntent().getStringExtra("orderId");
		orderName = getIntent().getStringExtra("orderName");
		orderPrice = getIntent().getStringExtra("orderPrice");
		// The default here is 2, not the field's 1, so a launcher that omits the extra gets 2.
		intoFlag = getIntent().getIntExtra("intoFlag", 2);
		docName = getIntent().getStringExtra("docName");
		docImgUrl = getIntent().getStringExtra("docImgUrl");
		docPhone = getIntent().getStringExtra("docPhone");
		position = getIntent().getIntExtra("position", 0);
		docId = getIntent().getIntExtra("docId", 1);
		c = Calendar.getInstance();
		format = new SimpleDateFormat("yyyy-MM-dd");
		
		// The parts are joined with no separators and the date comes from the device clock when
		// the screen is created, so a payment finished after midnight still carries the previous
		// day's yyyy-MM-dd.
		token = MD5Utils.encode(orderId + format.format(c.getTime()) + "SIGN_SALT_PLACEHOLDER" + orderName);
		url = "http://www.vendor.example/index.php/Api/mobile_wap_alipay_pay?";
		url += "token=" + token;
		url += "&order_sn=" + orderId;
		url += "&goods_name=" + orderName;
		url += "&real_price=" + orderPrice;
		from = getIntent().getStringExtra("from");
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.INVISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("支付宝支付");
	}

	@Override
	protected void setViews() {
		btClose = (Button) this.findViewById(R.id.activity_doctor_pay_bt);
		btClose.setOnClickListener(this);// 关闭本界面

		doctorDetail = (WebView) this.findViewById(R.id.activity_doc_pay_webview);
		doctorDetail.getSettings().setJavaScriptEnabled(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		doctorDetail.getSettings().setAllowFileAccess(true);
		doctorDetail.getSettings().setSupportZoom(true);
		doctorDetail.getSettings().setBuiltInZoomControls(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even if it has
		// expired, and goes to the network only otherwise.
		doctorDetail.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		doctorDetail.getSettings().setDomStorageEnabled(true);
		doctorDetail.getSettings().setDatabaseEnabled(true);

		doctorDetail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("", url);
				String resultUrl = "http://www.vendor.example/";
				// Navigating to the site root is taken as the end of the payment flow. Returning
				// true stops the WebView from loading it, and the pay state is queried instead.
				if (resultUrl.equals(url)) {
					requestClose();
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each started page shows the loading indicator, and both onPageFinished and
				// onReceivedError dismiss it, so a failed page does not leave it spinning.
				showLoading();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				dismissLoading();
			}
		});
		doctorDetail.setWebChromeClient(new WebChromeClient());
		// Downloads are passed to another app through ACTION_VIEW rather than handled inside the
		// WebView.
		doctorDetail.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		doctorDetail.loadUrl(url);
	}

	/**
	 * 返回事件处理
	 */
	@Override
	protected void doBackAction() {
		super.doBackAction();
		// Back steps through the WebView's history first and closes the screen only when there is
		// no earlier page.
		if (doctorDetail.canGoBack()) {
			doctorDetail.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}

	@Override
	protected void doClickAction(int viewID) {
		switch (viewID) {
		case R.id.activity_doctor_pay_bt:
			requestClose();
			break;

		default:
			break;
		}
	}

	/**
	 * Called both from the close button and from the root-address redirect. Only the shown loading
	 * indicator and the request are started here; the outcome arrives in handleJson under request
	 * code 0 or 1.
	 */
	public void requestClose() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());

		// Comparing only after the null check keeps a launch without a "from" extra on the
		// consultation branch.
		if (from != null && from.equals("DEVICE")) {
			params.put("orderNum", orderId);
			requestGet("http://doc.vendor.example/bsk_doctor/order!getPayStateByOrderNum.action", params, 1);
		} else {
			params.put("clientBuyInfo.orderNum", orderId);
			requestGet("http://doc.vendor.example/bsk_doctor/client!queryPayStateOfOrder.action", params, 0);
		}

	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
				// optInt yields 0 when the key is missing, so such a reply takes the payState 0
				// path with result 102. Values other than 0 and 1 leave the screen open.
				int payState = jsonObject.optInt("payState");

				if (payState == 0) {
					setResult(102);
					finish();
				} else if (payState == 1) {

					// The success screen is chosen by the exact service name passed in as
					// orderName.
					if (orderName.equals("图文咨询")) {
						intent = new Intent(this, BuySuccessGraphicActivity.class);
					} else if (orderName.equals("电话咨询")) {
						intent = new Intent(this, BuySuccessPhoneActivity.class);
					}
					intent.putExtra("intoFlag", 1);
					intent.putExtra("docId", docId);
					intent.putExtra("docPhone", docPhone);
					intent.putExtra("docName", docName);
					intent.putExtra("docImgUrl", docImgUrl);
					intent.putExtra("position", position);
					startActivity(intent);
					// These broadcasts let other screens listening for these actions refresh after
					// a paid consultation, before the screen closes with result 103.
					sendBroadcast(new Intent("buy_success"));
					sendBroadcast(new Intent("refresh_clinic"));

					setResult(103);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			JSONObject obj;
			try {
				obj = new JSONObject(jsonString);
				// Only state 1 counts as paid. Any other value, including a missing key read as 0,
				// opens the failure screen.
				int state = obj.optInt("state");
				if (state==1) {
						// The serviceType extra decides between the device and card success
						// screens. Only the card screen receives the "pid" extra.
						if (getIntent().getStringExtra("serviceType").equals("DEVICE")) {
							intent = new Intent(this, BuySucessDeviceActivity.class);
							intent.putExtra("from", "zhifubao");
							startActivity(intent);
						} else {
							intent = new Intent(this, BuySucessSafeCardActivity.class);
							intent.putExtra("from", "zhifubao");
							intent.putExtra("pid", getIntent().getStringExtra("pid"));
							startActivity(intent);
						}
						finish();
						AnimUtil.pushLeftInAndOut(this);
				} else {
					intent = new Intent(this, BuyFailedServiceActivity.class);
					intent.putExtra("from", "zhifubao");
					startActivity(intent);
					AnimUtil.pushLeftInAndOut(this);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
