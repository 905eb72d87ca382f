/*
 * Shows the user's health report and a data analysis in two tabs, each backed by its own WebView.
 * onCreate binds the views and configures both WebViews in initListeners, then initTitleBar loads
 * a signed report page into the report view. The analysis tab sends a report-apply service query
 * when it is opened while analysisLoaded is false. When the look button is tapped, dataState
 * decides whether it may open, and guideBean supplies the path of the signed link opened in
 * RulesWebViewActivity. A receiver registered in initViews and removed in onDestroy links this
 * screen to broadcasts, and a JavaScript bridge on the report view opens the shopping cart.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.information.QuestionnaireActivity;
import com.torriren.sugar.view.mycenter.controlsugargold.ControlSugarGoldActivity;
import com.torriren.sugar.view.otherview.CircleProgress;
import com.torriren.sugar.view.shopping.ShoppingCarActivity;

import java.util.Calendar;
import java.util.Timer;

public class HealthReportsActivity extends BaseActivity {

	private TextView leftBtn, leftLine, rightBtn, rightLine, healthLookBtn;
	// dataState 100 means there is enough data to show the report
	int tabIndex, dataState = 0;
	/**
	 * While false, a tap on the analysis tab sends the service query instead of switching the
	 * analysis views.
	 */
	boolean analysisLoaded = false;
	/**
	 * Created empty in initViews; its getUrl() gives the path part of the report link built when
	 * the look button is tapped.
	 */
	HealthGuideBean guideBean;
	CircleProgress circleProgress;
	WebView reportWebView, analysisWebView;
	/**
	 * Replaced by a new Timer on each startProgressAnimation call.
	 */
	private Timer timer;

	/**
	 * Sends the same report-apply query as loadAnalysisData, with a HealthGuideCallback bound to
	 * this activity.
	 */
	final void requestHealthReport() {
		ApiClient.getInstance().queryReportApplyService(activity, new HealthGuideCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycenter_healthreports_layout);
		// initListeners must run before initTitleBar, because it assigns reportWebView, which
		// initTitleBar loads the page into.
		initListeners();
		initTitleBar();
	}

	@Override
	protected void initViews() {
		guideBean = new HealthGuideBean();

		IntentFilter filter = new IntentFilter();
		filter.addAction("RequestHealthReports");
		filter.addAction("WERequestHealthReports");
		// Listens for two actions; onDestroy unregisters this same receiver, so the two calls must
		// stay paired.
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.mycenter_health_report));
		setLeftIconWithListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishWithAnimation();
			}
		});
	}

	@Override
	protected void initListeners() {
		leftBtn = (TextView) findViewById(R.id.healthreport_leftbtn);
		leftLine = (TextView) findViewById(R.id.healthreport_leftline);
		rightBtn = (TextView) findViewById(R.id.healthreport_rightbtn);
		rightLine = (TextView) findViewById(R.id.healthreport_rightline);

		reportWebView = (WebView) findViewById(R.id.healthreport_webview);
		analysisWebView = (WebView) findViewById(R.id.dataanalysis_webview);

		healthLookBtn = (TextView) findViewById(R.id.healthreport_healthlook);
		circleProgress = (CircleProgress) findViewById(R.id.activity_mycenter_health_circle_progress);

		// Makes the progress circle a square half the screen width, e.g. 540 x 540 px on a 1080 px
		// wide screen.
		setCircleProgress(DisplayUtil.getScreenWidth(this) / 2);

		findViewById(R.id.healthreport_healtyquestionnairebtn).setOnClickListener(this);
		findViewById(R.id.healthreport_applyguidancebtn).setOnClickListener(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The report view uses a hardware layer, while the analysis view below uses a software
			// layer.
			reportWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, lets an HTTPS page load some HTTP content such as images
			// instead of blocking it.
			reportWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		reportWebView.getSettings().setJavaScriptEnabled(true);
		reportWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		reportWebView.setWebChromeClient(new WebChromeClient());
		reportWebView.getSettings().setAllowFileAccess(true);
		reportWebView.getSettings().setSupportZoom(true);
		reportWebView.getSettings().setBuiltInZoomControls(false);
		// Caching is off, so each load fetches the page again rather than showing a stored copy.
		reportWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 开启 DOM storage API 功能
		reportWebView.getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能
		reportWebView.getSettings().setDatabaseEnabled(true);

		reportWebView.getSettings().setSavePassword(false);
		// Only the report view gets this bridge; page script calls bsksugar_shop.inspirePay to
		// start a purchase.
		reportWebView.addJavascriptInterface(new PayJsInterface(activity), "bsksugar_shop");
		reportWebView.setWebViewClient(new ReportsWebClientPrimary(this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			analysisWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			analysisWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		analysisWebView.getSettings().setJavaScriptEnabled(true);
		analysisWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		analysisWebView.setWebChromeClient(new WebChromeClient());
		analysisWebView.getSettings().setAllowFileAccess(true);
		analysisWebView.getSettings().setSupportZoom(true);
		analysisWebView.getSettings().setBuiltInZoomControls(false);
		analysisWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 开启 DOM storage API 功能
		analysisWebView.getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能
		analysisWebView.getSettings().setDatabaseEnabled(true);

		analysisWebView.getSettings().setSavePassword(false);
		analysisWebView.setWebViewClient(new ReportsWebClientSecondary(this));

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		findViewById(R.id.healthreport_shopsugargold).setOnClickListener(this);

		healthLookBtn.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(int vId) {
		switch (vId) {
		case R.id.healthreport_leftbtn:
			setTabSelected(0);
			//表示健康报告
			break;
		case R.id.healthreport_rightbtn:
			setTabSelected(1);
			// Until analysisLoaded becomes true, every tap on this tab sends the query again
			// rather than toggling views.
			if (!analysisLoaded) {
				loadAnalysisData();
			} else {
				// Reads the tabIndex field; setTabSelected takes a parameter of the same name and
				// does not assign this field.
				if (tabIndex == 1) {
					findViewById(R.id.healthreport_monthlyli).setVisibility(View.GONE);
					findViewById(R.id.dataanalysis_webviewline).setVisibility(View.VISIBLE);
					findViewById(R.id.dataanalysis_toptxt).setVisibility(View.GONE);
					analysisWebView.setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.healthreport_monthlyli).setVisibility(View.VISIBLE);
					findViewById(R.id.dataanalysis_webviewline).setVisibility(View.GONE);
					findViewById(R.id.dataanalysis_toptxt).setVisibility(View.VISIBLE);
					analysisWebView.setVisibility(View.GONE);
				}
			}
			//表示数据分析
			break;
		case R.id.healthreport_applyguidancebtn:
			startActivityThrottled(new Intent(this, GuidesActivity.class));
			break;
		case R.id.healthreport_healthlook:
			// 100 is the only value that opens the report; any other value shows the same toast as
			// the grey button text.
			if (dataState == 100) {
				Intent intent = new Intent(this, RulesWebViewActivity.class);

				// The sign is computed over time, cid and mobile before it is added, so it does
				// not cover itself; the full set, sign included, then becomes the query string.
				RequestParams params = new RequestParams();
				params.put("time", Calendar.getInstance().getTimeInMillis() + "");
				params.put("cid", getDbHelper().getUserId() + "");
				params.put("mobile", getDbHelper().getUserPhone() + "");
				params.put("sign", SugarUtils.signRequestParams(activity, params));

				intent.putExtra("url", "https://facade.health-app.example/" + guideBean.getUrl() + "?" + params.toString());
				intent.putExtra("title", getString(R.string.mycenter_health_report));
				startActivityThrottled(intent);
			} else {
				showToast("数据不足");
			}
			break;
		case R.id.healthreport_healtyquestionnairebtn:
			Intent intent = new Intent(this, QuestionnaireActivity.class);
			intent.putExtra("QuestionnaireUrl", "http://www.survey.example/weixin/questionnaire.php");
			startActivityThrottled(intent);
			break;
		case R.id.healthreport_shopsugargold:
			startActivityThrottled(new Intent(activity, ControlSugarGoldActivity.class));
			break;
		default:
			break;
		}
	}

	private void setCircleProgress(int widthHeight) {
		DisplayUtil.setViewHeight(widthHeight, circleProgress);
		DisplayUtil.setViewWidth(widthHeight, circleProgress);
	}

	/**
	 * Resets both tabs to the plain text color and white underline, then highlights the chosen
	 * one. Tab 0 shows the report layout and hides every analysis element. Tab 1 hides only the
	 * report layout and leaves the analysis elements to onViewClicked. Any other index leaves both
	 * tabs plain.
	 */
	void setTabSelected(int tabIndex) {
		leftBtn.setTextColor(getResources().getColor(R.color.txtcolor));
		rightBtn.setTextColor(getResources().getColor(R.color.txtcolor));
		leftLine.setBackgroundResource(R.color.white);
		rightLine.setBackgroundResource(R.color.white);
		switch (tabIndex) {
		case 0:
			leftBtn.setTextColor(getResources().getColor(R.color.tabtext_color));
			leftLine.setBackgroundResource(R.color.tabtext_color);
			findViewById(R.id.healthreport_rl).setVisibility(View.VISIBLE);
			findViewById(R.id.dataanalysis_toptxt).setVisibility(View.GONE);
			findViewById(R.id.healthreport_monthlyli).setVisibility(View.GONE);
			findViewById(R.id.dataanalysis_webviewline).setVisibility(View.GONE);
			analysisWebView.setVisibility(View.GONE);
			break;
		case 1:
			rightBtn.setTextColor(getResources().getColor(R.color.tabtext_color));
			rightLine.setBackgroundResource(R.color.tabtext_color);
			findViewById(R.id.healthreport_rl).setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The URL is written by hand with the same four values put into params, in the same order,
	 * plus the signature computed over params. If a value changes in one place and not the other,
	 * the query no longer matches what was signed.
	 */
	final void initTitleBar() {
		RequestParams params = new RequestParams();
		params.put("cid", getDbHelper().getUserId() + "");
		params.put("mobileType", "android");
		params.put("source", "sugarapp-" + PermissionUtils.getVersionName(activity));
		params.put("uuid", PermissionUtils.getDeviceUuid(activity));
		String reportUrl = "https://facade.health-app.example/"
								   + "xtgGp_queryClientGuidanceProgram.do?cid=" + getDbHelper().getUserId()
								   + "&mobileType=android"
								   + "&source=sugarapp-" + PermissionUtils.getVersionName(activity)
								   + "&uuid=" + PermissionUtils.getDeviceUuid(activity)
								   + "&sign=" + SugarUtils.signRequestParams(activity, params);
		Logger.debug("健康报告链接：", reportUrl);
		// reportWebView must already be assigned by initListeners at this point.
		reportWebView.loadUrl(reportUrl);
	}

	/**
	 * Same request as requestHealthReport; its HealthGuideCallback receives this activity.
	 */
	private void loadAnalysisData() {
		ApiClient.getInstance().queryReportApplyService(activity, new HealthGuideCallback(this));
	}


	// Exposed to the report page's JavaScript as "bsksugar_shop"
	class PayJsInterface {
		Context context;

		public PayJsInterface(Context context) {
			this.context = context;
		}

		/**
		 * Called by page script with the product id, inviter id, invite type and buyer id. It sets
		 * Location.sugarMode to 2 and opens ShoppingCarActivity with showType 3, passing the
		 * values on as extras.
		 */
		@JavascriptInterface
		public void inspirePay(String productId, String inviteClientId, int type, String userId) {
			Logger.debug("打印：", "js返回的productId：" + productId + "inviteClientId：" + inviteClientId + "inviteType：" + type + "userId：" + userId);

			Location.sugarMode = 2;
			Intent intent = new Intent(HealthReportsActivity.this, ShoppingCarActivity.class);
			intent.putExtra("showType", 3);
			intent.putExtra("productId", productId);
			intent.putExtra("ShoppingCarTitle", getString(R.string.shop_pay));
			intent.putExtra("csginviteClientId", inviteClientId);
			intent.putExtra("shoppersoninviteType", type);
			intent.putExtra("shoppersonuserId", userId);
			startActivityThrottled(intent);
		}
	}

	/**
	 * The task first runs after 1000 ms and then every 10 ms; each run is handled by
	 * ReportsProgressTimerTask with the target progress and the bar.
	 */
	void startProgressAnimation(int endProgress, final CircleProgress progressBar) {
		timer = new Timer();
		timer.schedule(new ReportsProgressTimerTask(this, endProgress, progressBar), 1000, 10);
	}

	@Override
	protected void retryLoad() {

	}

	/**
	 * Field initializers run when the activity is constructed, so this exists before initViews
	 * registers it.
	 */
	private BroadcastReceiver receiver = new ReportRequestReceiver(this);

	/**
	 * Matches the click check: a dataState of 100 gives the "查看" style, and any other value gives
	 * the grey "数据不足" style.
	 */
	final void updateLookButton() {
		if (dataState == 100) {
			healthLookBtn.setText("查看");
			healthLookBtn.setTextColor(getResources().getColor(R.color.color_green_text_color_selector));
			healthLookBtn.setBackgroundResource(R.drawable.bg_blue_line_selector);
		} else {
			healthLookBtn.setText("数据不足");
			healthLookBtn.setTextColor(getResources().getColor(R.color.color_gray_text_color_selector));
			healthLookBtn.setBackgroundResource(R.drawable.bg_gray_line_selector);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both WebViews are destroyed after the superclass teardown, and the receiver from
		// initViews is unregistered.
		reportWebView.destroy();
		analysisWebView.destroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the report view's history and finishes only when none is left;
		// the analysis view's history is not consulted. Every path returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (reportWebView.canGoBack()) {
				reportWebView.goBack();
			} else {
				finishWithAnimation();
			}
		}
		return false;
	}
}
