/*
 * Opens an in-app WebView on a rules or information page chosen by the "title" extra. initViews
 * matches that title against string resources to build url, most often by signing a RequestParams
 * and appending it as the query string to a fixed page path. initData shows the title in the bar,
 * and initListeners sets up the WebView, loads url and attaches RulesWebViewClient. On the about
 * page a version label is also shown, and tapping it toasts the channel value from the app's
 * manifest meta-data.
 */
package com.torriren.sugar.view.mycenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;

public class RulesWebViewActivity extends BaseActivity {

	/**
	 * Relative page paths; initViews appends each one to a host prefix.
	 */
	private String integralPath = "html/points.html";
	private String aboutPath = "html/about-us.html";
	private String balancePath = "html/balance.html";
	private String servicePath = "html/service.html";
	private String redPacketPath = "html/redpacket.html";
	private String lotteryRulePath = "html/ssqRule.html";
	private String groupRedRulePath="html/groupRedRule.html";
	private WebView webView;
	private String pageTitle;
	private String url;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_manager_help_layout);
		initListeners();
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initViews() {
		// The title acts as the routing key. If it matches none of the branches below, url keeps
		// its initial null.
		pageTitle = getIntent().getStringExtra("title");
		String extraUrl = getIntent().getStringExtra("url");
		RequestParams requestParams = new RequestParams();
		// Each signed branch first computes a signature over the params built so far, then stores
		// it under "sign" and appends the params' string form after "?".
		if (pageTitle.equals(getString(R.string.mycenter_info_integral))) {
			requestParams.put("sign",
					SugarUtils.signRequestParams(activity, requestParams));
			url = "https://facade.example/" + integralPath + "?" + requestParams.toString();
		} else if (pageTitle.equals(getString(R.string.mycenter_info_balance))) {
			requestParams.put("sign",
					SugarUtils.signRequestParams(activity, requestParams));
			url = "https://facade.example/" + balancePath + "?" + requestParams.toString();
		} else if (pageTitle
				.equals(getString(R.string.mycenter_info_integral))) {
			requestParams.put("sign",
					SugarUtils.signRequestParams(activity, requestParams));
			url = "https://facade.example/" + servicePath + "?" + requestParams.toString();
		} else if (pageTitle.equals(getString(R.string.mycenter_info_red))) {
			requestParams.put("sign",
					SugarUtils.signRequestParams(activity, requestParams));
			url = "https://facade.example/" + redPacketPath + "?" + requestParams.toString();
		} else if (pageTitle.equals(getString(R.string.mycenter_health_report))) {
			// The health-report page takes its address from the "url" extra, and only when its
			// scheme is http or https. Otherwise url stays unset.
			if (isWebUrl(extraUrl)) {
				url = extraUrl;
			}
		} else if (pageTitle
				.equals(getString(R.string.mycenter_integral_lottery_intro))) {
			requestParams.put("sign",
					SugarUtils.signRequestParams(activity, requestParams));
			url = "https://facade.example/" + lotteryRulePath
					+ "?" + requestParams.toString();
		}else if(pageTitle.equals(getString(R.string.shopping_grouppurchase_rule))){
			requestParams.put("sign",
					SugarUtils.signRequestParams(activity, requestParams));
			url = "https://mfacade.example/" + groupRedRulePath+ "?" + requestParams.toString();
		}else if(pageTitle.equals(getString(R.string.controlsugargold_rule))){//控糖掘金规则
			url = "http://web.example/weixin/index.php/ktglj/guize.html";
		}else if(pageTitle.equals(getString(R.string.controlsugargold600_rule))){//600控糖掘金规则
			url = "http://web.example/weixin/index.php/ktglj/guize_jxs.html";
		}else if (pageTitle.equals(getString(R.string.settings_title_about))) {
			url = ("https://facade.example/" + aboutPath);
		}
	}

	/**
	 * Accepts a value only when its parsed scheme is http or https, ignoring case. A null value
	 * returns false, and so does a scheme-less string such as "html/points.html", because its
	 * scheme parses as null.
	 */
	private static boolean isWebUrl(String value) {
		if (value == null) {
			return false;
		}
		String scheme = Uri.parse(value).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected void initData() {
		// This one incoming title is displayed as the controlsugargold_rule string. Every other
		// title is shown exactly as it was passed in.
		if("经销商控糖鼓励金说明".equals(pageTitle)){
			setTitleText(getString(R.string.controlsugargold_rule));
		}else{
			setTitleText(pageTitle);
		}
	}

	@Override
	protected void initListeners() {
		webView = (WebView) findViewById(R.id.activity_help_webview);
		versionText = (TextView) findViewById(R.id.txt_verson_code);
		

		// Only the about page shows the version label and makes it clickable. Its tap is handled
		// in onViewClicked.
		if (pageTitle.equals(getString(R.string.settings_title_about))) {
			versionText.setVisibility(View.VISIBLE);
			versionText.setText("当前版本号为："
					+ "v"
					+ PermissionUtils.getVersionName(activity));
			versionText.setOnClickListener(this);
		}

		// From API 19 the WebView is drawn on a hardware layer.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21, mixed content is blocked by default. This lets passive http resources
			// such as images load inside https pages, while http scripts stay blocked.
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Pages run JavaScript, may open windows from script, and may use DOM storage and
		// databases, but file access is turned off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The cache is bypassed, so each opening fetches the page from the network again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setSavePassword(false);
		// Logs the final address before loading it, which also shows when no branch in initViews
		// set it.
		Logger.error("加载webview地址", url);
		webView.loadUrl(url);
		webView.setWebViewClient(new RulesWebViewClient(this));
	}

	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case R.id.txt_verson_code:
			try {
				PackageManager pm = getPackageManager();
				// Reads the channel entry from the application's manifest meta-data. If the app
				// has no meta-data bundle, the exception is caught and only its stack trace is
				// printed. A missing key shows null in the toast.
				ApplicationInfo appInfo = pm.getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
				String msg = appInfo.metaData.getString("UMENG_CHANNEL");
				ToastUtil.getInstance().showShort("渠道号 = "+msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
