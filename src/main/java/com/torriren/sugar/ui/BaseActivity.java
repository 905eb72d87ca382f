/*
 * Gives the older screens a shared frame. onCreate sets a base layout with a title bar, a content
 * area and loading and error overlays, then calls initVariable and setTitleViews. The subclass
 * fills the content area through setContentViewRes. Title and error-overlay clicks go to
 * doClickAction. Requests append the public URL part and pass every reply through one handler,
 * which hides the overlays, parses the result with LogicBase, and hands success data to handleJson
 * or failures to handleNetErr.
 */
package com.torriren.sugar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.common.TempSharedData;
import com.torriren.sugar.common.Urls;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.net.NetHttpClientNoContext;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

/**
 * 旧版（ui 包）页面的基类：标题栏、内容区、加载/错误遮罩和网络请求。
 * The activity counterpart of the v1 root BaseFragment: the same title fields, overlays and
 * request machinery (NetHttpClientNoContext, HttpParams, LogicBase), with the hooks the v1 screens
 * override. The v2 screens use com.torriren.sugar.BaseActivity instead.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ViewGroup titleLayout;
	protected ViewGroup contentLayout;
	protected ViewGroup curContent;
	protected ViewGroup loadingLayout;
	protected ViewGroup loadingRequest;
	protected ViewGroup netErrorLayout;
	protected TextView tvLoadingTxt;
	protected ImageView titleIvLeft;
	protected ImageView titleIvRight;
	protected TextView titleTvRight;
	protected TextView titleSetting;
	protected TextView titleText;
	protected TextView redcricle_in;
	protected RadioGroup rgTitle;
	protected RadioButton candyconsult_checked;
	protected RadioButton inform_checked;
	/**
	 * Built in onCreate, so no request may be sent before onCreate has run.
	 */
	private NetHttpClientNoContext mHttpClient;
	/**
	 * Fetched lazily by getCacheUtil; only requestGetWithCache reaches it.
	 */
	private TempSharedData mTempSharedData;
	private Gson mGson;
	/** true: the title back icon finishes the screen itself instead of going to doClickAction. */
	private boolean finishOnClickBack = false;

	/**
	 * The base layout is set and its views found first; initVariable runs before setTitleViews,
	 * whose titles may use what it read (BuyMyDocActivity's doctor name). The screen then calls
	 * setContentViewRes and its own setViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below, since requesting a window feature after content
		// is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mContext = this;
		mInflater = LayoutInflater.from(this);
		mHttpClient = new NetHttpClientNoContext(this);
		// initViews finds its views in this layout, so the layout has to be set first. A subclass
		// that called setContentView itself would leave the fields pointing at views no longer
		// shown.
		setContentView(R.layout.activity_v1_base_layout);
		initViews();
		initVariable();
		setTitleViews();
	}

	private void initViews() {
		titleLayout = (ViewGroup) findViewById(R.id.page_title);
		titleIvLeft = (ImageView) titleLayout.findViewById(R.id.title_iv_left);
		titleIvRight = (ImageView) titleLayout.findViewById(R.id.title_iv_right);
		titleTvRight = (TextView) titleLayout.findViewById(R.id.title_tv_right);
		titleText = (TextView) titleLayout.findViewById(R.id.title_tv_text);
		titleSetting = (TextView) findViewById(R.id.title_setting);
		redcricle_in = (TextView) findViewById(R.id.title_redcricle2);
		rgTitle = (RadioGroup) findViewById(R.id.ca_in_rg);
		candyconsult_checked = (RadioButton) findViewById(R.id.candyconsult_checked);
		inform_checked = (RadioButton) findViewById(R.id.inform_checked);
		contentLayout = (ViewGroup) findViewById(R.id.page_content);
		netErrorLayout = (ViewGroup) findViewById(R.id.page_net_error);
		loadingLayout = (ViewGroup) findViewById(R.id.page_loading);
		// Looked up inside the loading overlay, so showLoading(msg) changes only that overlay's
		// label.
		tvLoadingTxt = (TextView) loadingLayout.findViewById(R.id.page_loading_center_tv_flag);
		loadingRequest = (ViewGroup) findViewById(R.id.page_loading_request);
		titleIvLeft.setOnClickListener(this);
		titleIvRight.setOnClickListener(this);
		titleTvRight.setOnClickListener(this);
		titleSetting.setOnClickListener(this);
		// Clicks on the error overlay reach doClickAction with page_net_error, letting a screen
		// retry from there.
		netErrorLayout.setOnClickListener(this);
		// All three overlays start hidden until showLoading, showRequestLoading or showErrorLayout
		// reveals one.
		netErrorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loadingRequest.setVisibility(View.GONE);
	}

	protected abstract void initVariable();

	protected abstract void setTitleViews();

	protected abstract void setViews();

	protected abstract void doClickAction(int clickId);

	@Override
	public void onClick(View v) {
		if (finishOnClickBack && v.getId() == R.id.title_iv_left) {
			finish();
			AnimUtil.pushRightInAndOut(this);
			return;
		}
		doClickAction(v.getId());
	}

	protected void setFinishOnClickBack(boolean finish) {
		finishOnClickBack = finish;
	}

	@Override
	public void onBackPressed() {
		// Routed through doBackAction so a subclass can change the back key. super is not called,
		// so the default path is just finish plus the back animation.
		doBackAction();
	}

	/**
	 * 返回键：默认关闭页面
	 */
	protected void doBackAction() {
		finish();
		AnimUtil.pushRightInAndOut(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 显示标题栏左侧按钮,文字
	 */
	public void showTitleLeftTextButton(String text, View.OnClickListener click) {
		titleIvLeft.setVisibility(View.GONE);
		// Found again on each call rather than kept in a field. Showing it hides the left icon,
		// and its clicks go to click instead of doClickAction.
		TextView tvLeft = (TextView) titleLayout.findViewById(R.id.title_tv_left);
		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setText(text);
		tvLeft.setOnClickListener(click);
	}

	/**
	 * 显示标题栏右侧按钮,文字
	 */
	public void showTitleRightTextButton(String text, View.OnClickListener click) {
		titleIvRight.setVisibility(View.GONE);
		titleTvRight.setVisibility(View.VISIBLE);
		titleTvRight.setText(text);
		// This replaces the activity as the right text's listener, so clicks on it no longer reach
		// doClickAction.
		titleTvRight.setOnClickListener(click);
	}

	/**
	 * 设置内容view
	 */
	protected void setContentViewRes(int resId) {
		contentLayout.removeAllViews();
		// The layout's root must be a ViewGroup or the cast fails. It is inflated without a
		// parent, so its own layout params are replaced by match_parent both ways. A second call
		// replaces the previous content.
		curContent = (ViewGroup) mInflater.inflate(resId, null);
		contentLayout.addView(curContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 隐藏标题栏
	 */
	protected void dismissTop() {
		titleLayout.setVisibility(View.GONE);
	}

	private TempSharedData getCacheUtil() {
		if (mTempSharedData == null) {
			mTempSharedData = TempSharedData.getInstance(mContext);
		}
		return mTempSharedData;
	}

	/**
	 * Every reply, fresh or from the cache, goes through handleResult; a failure with nothing
	 * cached goes to handleNetErr with code -1. The overlays are hidden first.
	 */
	private AsyncHttpResponseHandler getResponseHandler(final String cacheKey, final int which) {
		// The cache is read once, when the handler is built, so a reply is compared with what was
		// stored before the request left. A null key, as from requestGet and requestPost, turns
		// off both reading and saving.
		final String cached = cacheKey == null ? null : getCacheUtil().getData(cacheKey);
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissLoading();
				String result = new String(responseBody);
				LogUtil.i("---------解析成功(网络)：", "-----" + which + "----->>");
				// Only a changed reply is written back, sparing a write when the server repeats
				// the same text.
				if (cacheKey != null && !result.equals(cached)) {
					getCacheUtil().save(cacheKey, result);
				}
				handleResult(which, result, false);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				dismissLoading();
				// When a stored reply exists, a failure shows the last good data and handleNetErr
				// is not called. The -1 stands in for every failure, because statusCode is not
				// passed on.
				if (!TextUtils.isEmpty(cached)) {
					handleResult(which, cached, true);
				} else {
					handleNetErr(which, -1);
				}
			}
		};
	}

	public void requestGet(String url, HttpParams params, int which) {
		url = url + Urls.getPublicUrl(mContext);
		LogUtil.i("get请求", url + params.toString());
		mHttpClient.get(url, params, getResponseHandler(null, which));
	}

	public void requestPost(String url, HttpParams params, int which) {
		url = url + Urls.getPublicUrl(mContext);
		LogUtil.i("post请求", url + params.toString());
		mHttpClient.post(url, params, getResponseHandler(null, which));
	}

	/**
	 * 有缓存的请求：失败时用上次的结果
	 */
	public void requestGetWithCache(String url, HttpParams params, int which) {
		url = url + Urls.getPublicUrl(mContext);
		LogUtil.i("get请求-缓存", url + params.toString());
		// The cache key is the full URL with its public suffix but without params, so calls to one
		// URL with different params share a single stored reply.
		mHttpClient.get(url, params, getResponseHandler(url, which));
	}

	/**
	 * Only code 1 reaches handleJson; another code shows the server message, if any.
	 */
	protected void handleResult(int which, String result, boolean isCache) {
		BaseBean baseBean = LogicBase.getInstance().parseData(result);
		// A non-1 code with an empty msg is dropped silently, reaching neither handleJson nor
		// handleNetErr. isCache is not read in this body.
		if (baseBean.getCode() == 1) {
			handleJson(which, baseBean.getData());
		} else if (!TextUtils.isEmpty(baseBean.getMsg())) {
			showToast(baseBean.getMsg());
		}
	}

	/**
	 * json解析
	 */
	protected void handleJson(int reqeustCode, String jsonString) {

	}

	/**
	 * 联网失败
	 */
	public void handleNetErr(int which, int errCode) {

	}

	protected void showLoading() {
		// bringToFront lifts the overlay above the content within its parent before it is shown.
		loadingLayout.bringToFront();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setClickable(false);
	}

	protected void showLoading(String msg) {
		showLoading();
		tvLoadingTxt.setText(msg);
	}

	protected void showRequestLoading() {
		loadingRequest.bringToFront();
		loadingRequest.setVisibility(View.VISIBLE);
	}

	protected void dismissLoading() {
		// Hides both loading overlays, whichever one was shown, and leaves the error overlay as it
		// is.
		loadingLayout.setVisibility(View.GONE);
		loadingRequest.setVisibility(View.GONE);
	}

	protected void showErrorLayout() {
		// Loading overlays are hidden first so only the error overlay stays visible.
		dismissLoading();
		netErrorLayout.bringToFront();
		netErrorLayout.setVisibility(View.VISIBLE);
	}

	protected void dismissErrorLayout() {
		netErrorLayout.setVisibility(View.GONE);
	}

	protected Gson getGson() {
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	protected void startActivityWithAnim(Intent in) {
		startActivity(in);
		// Forward animation; the back paths above use pushRightInAndOut.
		AnimUtil.pushLeftInAndOut(this);
	}

	protected void showToast(String msg) {
		ToastUtil.getInstance(this).showShort(msg);
	}
}
