/*
 * Runs an Alipay WAP payment for one order inside a WebView and then asks the server whether the
 * order was paid. initVariable builds the payment URL from the order extras and a signed token.
 * WebView page loads toggle the loading indicator. A navigation to the site root, or a press of
 * the close button, calls requestClose. The "from" extra picks the device order query (request
 * code 1) or the consultation order query (code 0). handleJson then opens a success or failure
 * screen or finishes with a result code.
 */
package com.torriren.sugar.ui.lookdoctor;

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

public class DZFPayActivity extends BaseActivity {
	private WebView doctorDetail;
	private Button btClose;
	private int docId;
	private String docName, docImgUrl, docPhone;

	private SimpleDateFormat format;
	private Calendar c;
	private String orderId, orderName, orderPrice;

	private int intoFlag = 1;

	private String token, url;
	// 是否是设备购买
	private String from;
	private int position;
	/**
	 * Shared by both branches of handleJson to hold the intent for the next screen.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_d_doctor_pay_layout);
		dismissTop();
		setViews();
	}

	@Override
	protected void initVariable() {
		orderId = getIntent().getStringExtra("orderId");
		orderName = getIntent().getStringExtra("orderName");
		orderPrice = getIntent().getStringExtra("orderPrice");
		intoFlag = getIntent().getIntExtra("intoFlag", 2);
		docName = getIntent().getStringExtra("docName");
		docImgUrl = getIntent().getStringExtra("docImgUrl");
		docPhone = getIntent().getStringExtra("docPhone");
		position = getIntent().getIntExtra("position", 0);
		docId = getIntent().getIntExtra("docId", 1);

		c = Calendar.getInstance();
		format = new SimpleDateFormat("yyy-MM-dd");
		// The digest covers the order id, today's date in this pattern, a fixed string and the
		// order name, in that order; changing any part or the order gives a different token, and
		// the date part makes it differ from day to day.
		token = MD5Utils.encode(orderId + format.format(c.getTime()) + "TOKEN_SALT_PLACEHOLDER" +orderName);

		url = "http://www.healthapp.example/index.php/Api/mobile_wap_alipay_pay?";
		// Query parameters follow in a fixed order: token, order_sn, goods_name, real_price.
		url = url + "token=" + token;
		url = url + "&order_sn=" + orderId;
		url = url + "&goods_name=" + orderName;
		url = url + "&real_price=" + orderPrice;

		// Only compared with "DEVICE" in requestClose; a missing extra selects the consultation
		// path.
		from=getIntent().getStringExtra("from");
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.INVISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("支付宝支付");
	}

	@Override
	protected void setViews() {
		btClose = (Button) findViewById(R.id.activity_doctor_pay_bt);
		btClose.setOnClickListener(this);

		doctorDetail = (WebView) findViewById(R.id.activity_doc_pay_webview);
		// JavaScript, DOM storage and database storage are enabled for the payment page, and the
		// cache mode prefers cached resources over the network.
		doctorDetail.getSettings().setJavaScriptEnabled(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		doctorDetail.getSettings().setAllowFileAccess(true);
		doctorDetail.getSettings().setSupportZoom(true);
		doctorDetail.getSettings().setBuiltInZoomControls(true);
		doctorDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		doctorDetail.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		doctorDetail.getSettings().setDomStorageEnabled(true);
		doctorDetail.getSettings().setDatabaseEnabled(true);

		doctorDetail.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("", url);
				boolean isOverUrlLoading = false;
				String resultUrl = "http://www.healthapp.example/";
				// Reaching the site root is taken as the end of payment: that navigation is
				// consumed by returning true, and the pay state is queried instead of the page
				// loading.
				if (resultUrl.equals(url)) {
				requestClose();
					isOverUrlLoading = true;
				} else {
					isOverUrlLoading = super.shouldOverrideUrlLoading(view, url);
				}
				return isOverUrlLoading;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Every page start shows the loading indicator; both finishing and a load error
				// hide it again.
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
		doctorDetail.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are passed to an external handler through ACTION_VIEW rather than
				// loaded in the WebView.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		doctorDetail.loadUrl(url);
	}

	@Override
	protected void doBackAction() {
		super.doBackAction();
		// Back steps through the WebView's history first, and the activity finishes only when
		// there is no earlier page.
		if (doctorDetail.canGoBack())
			doctorDetail.goBack();
		else {
			finish();
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
			case R.id.activity_doctor_pay_bt:
				requestClose();
				break;

			default:
				break;
		}
	}

	public void requestClose() {
		// 判断是否来自设备购买
		showLoading();

		HttpParams params = new HttpParams();
		// from is null-checked before the comparison, so a missing extra falls through to the
		// consultation query.
		if (from != null && from.equals("DEVICE")) {
			params.put("orderNum", orderId);
			requestGet("http://doc.healthapp.example/bsk_doctor/order!getPayStateByOrderNum.action", params, 1);
		} else {
			params.put("clientBuyInfo.orderNum", orderId);
			requestGet("http://doc.healthapp.example/bsk_doctor/client!queryPayStateOfOrder.action", params, 0);
		}

	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		// 点击关闭按钮
			case 0:
				try {
					JSONObject jObj = new JSONObject(jsonString);
					int state = jObj.optInt("payState");
					// payState 0 finishes with result 102. payState 1 opens a success screen,
					// sends the buy_success and refresh_clinic broadcasts and finishes with result
					// 103. Any other value leaves this screen open.
					if (state == 0) {
						setResult(102);
						finish();
					} else if (state == 1) {
						// The success screen is picked by exact order name, one for graphic and
						// one for phone consultation.
						if (orderName.equals("图文咨询")) {
							intent = new Intent(this, DBuySuccessGraphicActivity.class);
						} else if (orderName.equals("电话咨询")) {
							intent = new Intent(this, DBuySuccessPhoneActivity.class);
						}
						intent.putExtra("intoFlag", 1);
						intent.putExtra("docId", docId);
						intent.putExtra("docPhone", docPhone);
						intent.putExtra("docName", docName);
						intent.putExtra("docImgUrl", docImgUrl);
						intent.putExtra("position", position);
						startActivity(intent);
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
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					// The device query reports its result under "state" rather than "payState"; 1
					// means paid, and any other value opens the purchase failure screen.
					int state = jsonObject.optInt("state");
					if (state == 1) {
						// The serviceType extra decides between the device success screen and the
						// safe card success screen.
						if (getIntent().getStringExtra("serviceType").equals("DEVICE")) {
							// 跳转到设备购买成功页面
							intent = new Intent(this, BuySucessDeviceActivity.class);
							intent.putExtra("from", "zhifubao");
							startActivity(intent);
						} else {
							intent = new Intent(this, BuySucessSafeCardActivity.class);
							intent.putExtra("from", "zhifubao");
							startActivity(intent);
						}
						finish();
						AnimUtil.pushLeftInAndOut(this);
					} else {
						// 跳转到购买失败页面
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
		}
	}
}
