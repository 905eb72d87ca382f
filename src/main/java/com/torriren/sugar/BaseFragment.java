/*
 * Base Fragment that gives every screen the same layout shell (a title bar, top, content and
 * bottom slots, loading and network-error overlays, and a pull-to-refresh area) and sends signed
 * HTTP requests for it. onCreate must run first: it stores the host activity as mContext and
 * builds the HTTP client. onCreateView then inflates the shell, binds its views, and calls the
 * subclass hooks setTitleViews and initVariable. Each request appends the public URL suffix,
 * merges the public params, adds a "sign" value and sends. Its response handler hides the loading
 * overlays and passes the body to handleResult, which sends code-1 data to handleJson under the
 * caller's "which" code.
 */
package com.torriren.sugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.common.TempSharedData;
import com.torriren.sugar.common.Urls;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.net.NetHttpClientNoContext;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.StringUtil;
import com.torriren.sugar.utils.ToastUtil;
import com.torriren.sugar.view.PullToRefreshView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;

/**
 * 所有Fragment的基类
 * 
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	protected Context mContext;
	protected ViewGroup contentLayout;
	protected ViewGroup contentRefreshLayout;
	protected LinearLayout llError;
	protected ViewGroup topLayout;
	protected ViewGroup bottomLayout;
	protected ViewGroup titleLayout;
	protected ViewGroup loadingLayout;
	protected ViewGroup loadingRequest;
	protected ViewGroup loadingSend;
	protected ViewGroup netErrorLayout;
	protected TextView tvHint;
	protected TextView tvLoadingTxt;
	protected LayoutInflater mInflater;
	protected boolean[] isRequesting= { false, false, false, false, false,
			false}; // 保留下来的标签
	/**
	 * Created in onCreate, so configTimeout and all request methods fail with a null client if
	 * called before it.
	 */
	private NetHttpClientNoContext mHttpClient;
	protected View mView;
	protected ImageView titleIvLeft;
	protected ImageView titleIvRight;
	protected TextView titleTvRight;
	protected TextView titleSetting;
	protected TextView titleText;
	protected TextView redcricle;
	protected TextView redcricle_in;
	protected ViewGroup curContent;
	protected RadioButton candyconsult_checked;
	protected RadioButton inform_checked;
	protected RadioGroup rgTitle;
	private TempSharedData mTempSharedData;
	// 下拉刷新view
	protected PullToRefreshView mPullToRefreshView;
	/**
	 * Created lazily from mContext, so it works only after onCreate has set the context.
	 */
	private TempSharedData getCacheUtil() {
		if (mTempSharedData == null)
			mTempSharedData = TempSharedData.getInstance(mContext);
		return mTempSharedData;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the client and getWindowHW, which both depend on the host activity.
		mContext = getActivity();
		mHttpClient = new NetHttpClientNoContext(mContext);
		getWindowHW();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is ignored and the shell is inflated without a parent; initViews must run
		// before the subclass hooks so that the fields they touch are bound.
		mView = View.inflate(mContext,R.layout.activity_base_layout,null);
		initViews();
		setTitleViews();
		initVariable();
		return mView;
	}

	// 需要重新配置时长时，调用这个方法
	protected void configTimeout(int timeout) {
		// The new timeout applies to every later request on this fragment's single client, not to
		// ones already sent.
		mHttpClient.setTimeOut(timeout);

	}

	/**
	 * "which" is captured so that one fragment can tell its requests apart in handleResult,
	 * handleJson and handleNetErr. The body is decoded with the platform default charset. On
	 * failure the status code is dropped and handleNetErr always receives -1.
	 */
	private AsyncHttpResponseHandler getAsyncHttpResponseHandler(final int which) {
		return new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoading();
				String result = new String(responseBody);
				LogUtil.i("---------解析成功(网络)：", "-----" + which + "----->>");
				handleResult(which, result);
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dismissLoading();
				String result = responseBody == null ? "" : new String(responseBody);
				LogUtil.i("---------解析失败(网络)：----" + which + "---->>",result);
				handleNetErr(which, -1);
			}
		};
	}
	/**
	 * The cached body is read once, when the handler is built before sending, so "temp" is a
	 * snapshot. The key is the URL with the public suffix only, so calls to the same URL with
	 * different params share one cache entry.
	 */
	private AsyncHttpResponseHandler getAsyncHttpResponseHandlerWithCache(
            String url, final int which) {
        final String temp = getCacheUtil().getData(url);
        return new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        dismissLoading();
                        String result = new String(responseBody);
                        LogUtil.i("---------解析成功", "---------->>" +result);
                        // The cache is rewritten only when the body differs from the snapshot;
                        // either way the fresh body is what gets handled.
                        if (!result.equals(temp)) {
                            getCacheUtil().save(url, result);
                        }
                        handleResult(which, result);
                    }
                  
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        dismissLoading();
                        String result = responseBody == null ? "" : new String(responseBody);
                        // With a non-empty cache, a failed request is handled as a success using
                        // the stale body, and handleNetErr is not called; it runs only when
                        // nothing was cached.
                        if (!TextUtils.isEmpty(temp)) {
                            LogUtil.i("---------解析失败，缓存：", "---------->>" +temp);
                            handleResult(which, temp);
                        } else {
                            System.out.println("---------解析失败(网络)：-------->>"+result);
                            handleNetErr(which, -1);
                        }
                    }
                };
    }
	/**
	 * The caller's params object is modified in place: the public params are merged in, then
	 * "sign" is computed over the merged set. Any parameter added after signing would not be
	 * covered. The log line shows the full URL and params, including the signature.
	 */
	public void requestPost(String url, HttpParams params, final int which) {
		url = url + Urls.getPublicUrl(mContext);
		HttpParams ajaxParams = Urls.getPublicParams(mContext);
		for (BasicNameValuePair pair : ajaxParams.getParamsList()) {
			params.put(pair.getName(), pair.getValue());
		}
		 params.put("sign", StringUtil.sign(params));
		LogUtil.i("post请求", url + params.toString());
		mHttpClient.post(url, params, getAsyncHttpResponseHandler(which));
	}
	public void requestPostWithCache(String url, HttpParams params,
            final int which) {
        // The suffixed URL is both the request target and the cache key passed to the handler.
        url = url + Urls.getPublicUrl(mContext);
        HttpParams ajaxParams = Urls.getPublicParams(mContext);
        for (BasicNameValuePair pair : ajaxParams.getParamsList()) {
            params.put(pair.getName(), pair.getValue());
        }
        params.put("sign", StringUtil.sign(params));
        LogUtil.i("post请求-缓存", url + params.toString());
        mHttpClient.post(url, params, getAsyncHttpResponseHandlerWithCache(url,
                which));
    }
	/**
	 * Same URL, params and signing steps as requestPost, but sent as GET with the non-caching
	 * handler.
	 */
	public void requestGet(String url, HttpParams params, final int which) {
	    url = url + Urls.getPublicUrl(mContext);
        HttpParams ajaxParams = Urls.getPublicParams(mContext);
        for (BasicNameValuePair pair : ajaxParams.getParamsList()) {
            params.put(pair.getName(), pair.getValue());
        }
        params.put("sign", StringUtil.sign(params));
        LogUtil.i("get请求", url + params.toString());
        mHttpClient.get(url, params, getAsyncHttpResponseHandler(which));
	}
	/**
	 * GET form of requestPostWithCache: it uses the same suffix, merge, sign and cache-fallback
	 * behaviour.
	 */
	public void requestGetWithCache(String url, HttpParams params,  final int which) {
	     url = url + Urls.getPublicUrl(mContext);
        HttpParams ajaxParams = Urls.getPublicParams(mContext);
        for (BasicNameValuePair pair : ajaxParams.getParamsList()) {
            params.put(pair.getName(), pair.getValue());
        }
        params.put("sign", StringUtil.sign(params));
        LogUtil.i("post请求-缓存", url + params.toString());
        mHttpClient.get(url, params, getAsyncHttpResponseHandlerWithCache(url,
                which));
    }

	/**
	 * The body is parsed into a BaseBean. For example, code 1 with data "{...}" goes to
	 * handleJson(which, "{...}"). Any other code shows msg as a toast when it is non-empty, and
	 * the subclass is not told about it. Neither branch calls handleNetErr.
	 */
	protected void handleResult(int which, String result) {
		BaseBean baseBean = LogicBase.getInstance().parseData(result);
		switch (baseBean.getCode()) {
		case 1:	
			System.out.println("-----baseBean.getData():------"+baseBean.getData());
			handleJson(which, baseBean.getData());
			break;
		default:
			if(!TextUtils.isEmpty(baseBean.getMsg())){
				showToast(baseBean.getMsg());
			}
			break;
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

	/**
	 * 显示提示信息并隐藏内容
	 * 
	 * @param msg
	 */
	protected void handleResult400(int index, String msg) {
		// Swaps the content area for a text hint; dismissLoading is not called here.
		tvHint.setVisibility(View.VISIBLE);
		tvHint.setText(msg);
		contentLayout.setVisibility(View.GONE);
	}

	/**
	 * Called last in onCreateView, after the views are bound and setTitleViews has run.
	 */
	protected abstract void initVariable();

	protected abstract void setTitleViews();

	protected abstract void setViews();

	protected abstract void doClickAction(int clickId);

	@Override
	public void onClick(View v) {
		// Every view that initViews registers reports here, so subclasses switch on the view id:
		// the title icons, right text, setting, the error row, and the overlay layouts.
		doClickAction(v.getId());
	}

	/**
	 * bringToFront places the overlay above the content slots in the shell. This variant also
	 * turns clickability off, which the message variant below does not.
	 */
	protected void showLoading() {
		if (loadingLayout != null) {
			loadingLayout.bringToFront();
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setClickable(false);
		}
	}

	protected void showLoading(String msg) {
		if (loadingLayout != null) {
			loadingLayout.bringToFront();
			loadingLayout.setVisibility(View.VISIBLE);
			tvLoadingTxt.setText(msg);
		}
	}

	/**
	 * This overlay and the send overlay are separate from the general loading view, and
	 * dismissLoading hides all three at once.
	 */
	protected void showRequestLoading() {
		if (loadingRequest != null) {
			loadingRequest.bringToFront();
			loadingRequest.setVisibility(View.VISIBLE);
		}
	}

	protected void showSendLoading() {
		if (loadingSend != null) {
			loadingSend.bringToFront();
			loadingSend.setVisibility(View.VISIBLE);
		}
	}

	protected void showErrorLayout() {
		// Any visible loading overlay is hidden first, so the error view does not sit under a
		// spinner.
		dismissLoading();
		if (netErrorLayout != null) {
			netErrorLayout.bringToFront();
			netErrorLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override  
    public void onResume() {  
		super.onResume();
		// Umeng analytics session tracking needs onResume and onPause paired with the same
		// context.
		MobclickAgent.onResume(mContext);
    }  
	@Override  
    public void onPause() {  
        super.onPause();  
		MobclickAgent.onPause(mContext);
    }  
	/**
	 * Runs from onCreate, where getActivity is non-null; it keeps the soft keyboard hidden when
	 * the screen opens.
	 */
	public void getWindowHW() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
		.getMetrics(dm);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * Requires activity_base_layout to contain every id used here. The title views are looked up
	 * inside titleLayout, the loading text inside loadingLayout, and the error row inside
	 * netErrorLayout, so a missing parent causes a NullPointerException.
	 */
	private void initViews() {
		titleLayout = (ViewGroup) mView.findViewById(R.id.page_title);
		titleIvLeft = (ImageView) titleLayout.findViewById(R.id.title_iv_left);
		titleIvRight = (ImageView) titleLayout.findViewById(R.id.title_iv_right);
		titleTvRight = (TextView) titleLayout.findViewById(R.id.title_tv_right);
		titleSetting = (TextView) mView.findViewById(R.id.title_setting);
		redcricle = (TextView) mView.findViewById(R.id.title_redcricle);
		redcricle_in = (TextView)mView.findViewById(R.id.title_redcricle2);
		titleText = (TextView) titleLayout.findViewById(R.id.title_tv_text);
		rgTitle = (RadioGroup) mView.findViewById(R.id.ca_in_rg);
		candyconsult_checked = (RadioButton) mView.findViewById(R.id.candyconsult_checked);
		inform_checked = (RadioButton) mView.findViewById(R.id.inform_checked);
		topLayout = (ViewGroup) mView.findViewById(R.id.page_top);
		bottomLayout = (ViewGroup) mView.findViewById(R.id.page_bottom);
		contentLayout = (ViewGroup) mView.findViewById(R.id.page_content);
		contentRefreshLayout=(ViewGroup) mView.findViewById(R.id.page_refresh_content);
		netErrorLayout = (ViewGroup) mView.findViewById(R.id.page_net_error);
		loadingLayout = (ViewGroup) mView.findViewById(R.id.page_loading);
		tvLoadingTxt = (TextView) loadingLayout
				.findViewById(R.id.page_loading_center_tv_flag);
		loadingRequest = (ViewGroup) mView
				.findViewById(R.id.page_loading_request);
		loadingSend = (ViewGroup) mView.findViewById(R.id.page_loading_send);
		mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.activity_base_refresh);
		llError = (LinearLayout) netErrorLayout.findViewById(R.id.activity_net_error_ll);
		tvHint = (TextView) mView.findViewById(R.id.page_tv_hint);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		titleIvLeft.setOnClickListener(this);
		titleIvRight.setOnClickListener(this);
		titleTvRight.setOnClickListener(this);
		titleSetting.setOnClickListener(this);
		llError.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
		loadingRequest.setOnClickListener(this);
		loadingSend.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
		// The overlays and hint start hidden until a show method is called.
		netErrorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loadingRequest.setVisibility(View.GONE);
		loadingSend.setVisibility(View.GONE);
		tvHint.setVisibility(View.GONE);
		// setTopViewRes, setContentViewRes and setBottomViewRes use this inflater, so they work
		// only after onCreateView.
		mInflater = LayoutInflater.from(mContext);

	}

	/**
	 * The null checks let a response arriving before the views are bound call this without
	 * crashing.
	 */
	protected void dismissLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (loadingRequest != null) {
			loadingRequest.setVisibility(View.GONE);
		}
		if (loadingSend != null) {
			loadingSend.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the error overlay and leaves any loading overlay as it is.
	 */
	protected void dismissErrorLayout() {
		if (netErrorLayout != null) {
			netErrorLayout.bringToFront();
			netErrorLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示标题栏左侧按钮,文字
	 */
	public void showTitleLeftTextButton(String text,
			View.OnClickListener click) {
		// The text button replaces the left icon, and its click goes to the given listener rather
		// than through doClickAction.
		mView.findViewById(R.id.title_tv_left).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.title_iv_left).setVisibility(View.GONE);
		mView.findViewById(R.id.title_tv_left).setVisibility(View.VISIBLE);
		((TextView) mView.findViewById(R.id.title_tv_left)).setText(text);
		mView.findViewById(R.id.title_tv_left).setOnClickListener(click);
	}
	/**
	 * 显示标题栏右侧按钮,文字
	 */

	public void showTitleRightTextButton(String text,
			View.OnClickListener click) {
		// Mirrors the left version for the right side; note that titleTvRight was also registered
		// to this fragment in initViews and is replaced by the given listener here.
		mView.findViewById(R.id.title_tv_right).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.title_iv_right).setVisibility(View.GONE);
		mView.findViewById(R.id.title_tv_right).setVisibility(View.VISIBLE);
		((TextView) mView.findViewById(R.id.title_tv_right)).setText(text);
		mView.findViewById(R.id.title_tv_right).setOnClickListener(click);
	}
	/**
	 * 设置顶部view
	 * 
	 * @param resId
	 */
	protected void setTopViewRes(int resId) {
		// The resource is inflated with no root, so its own root layout_* attributes are dropped
		// and MATCH_PARENT is applied instead; earlier top content is removed first.
		topLayout.removeAllViews();
		ViewGroup group = (ViewGroup) mInflater.inflate(resId, null);
		topLayout.addView(group, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 隐藏顶部
	 */
	protected void dismissTop() {
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置内容view，不可刷新
	 * 
	 * @param resId
	 */
	protected void setContentViewRes(int resId) {
		// Only one content area is shown at a time: this one hides the pull-to-refresh view.
		// curContent points at the new root so subclasses can find views inside it.
		contentLayout.setVisibility(View.VISIBLE);
		mPullToRefreshView.setVisibility(View.GONE);
		contentLayout.removeAllViews();
		 curContent = (ViewGroup) mInflater.inflate(resId, null);
		contentLayout.addView(curContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
	}
	/**
	 * 设置内容view
	 * 
	 * @param resId
	 * 加载可以刷新
	 */
	protected void setContentViewRefreshRes(int resId) {
		// The refreshable variant fills contentRefreshLayout inside the pull-to-refresh view and
		// hides the plain content slot; curContent is replaced the same way.
		mPullToRefreshView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		contentRefreshLayout.removeAllViews();
		curContent = (ViewGroup) mInflater.inflate(resId, null);
		contentRefreshLayout.addView(curContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
	 * 设置底部view
	 * 
	 * @param resId
	 */
	protected void setBottomViewRes(int resId) {
		// Like setTopViewRes: old bottom views are removed and the new root fills the slot.
		bottomLayout.removeAllViews();
		ViewGroup group = (ViewGroup) mInflater.inflate(resId, null);
		bottomLayout.addView(group, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private Gson mGson = null;

	/**
	 * One Gson is created on first use and reused for this fragment's lifetime.
	 */
	protected Gson getGson() {
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	protected void startActivityWithAnim(Intent in) {
		// The transition is applied after starting the activity, on the host activity.
		startActivity(in);
		AnimUtil.pushLeftInAndOut(getActivity());
	}

	protected void showToast(String msg) {

		// Shares the ToastUtil singleton with the resource-id overload below.
		ToastUtil.getInstance().showToast(mContext, msg);
	}

	protected void showToast(int resId) {
		ToastUtil.getInstance().showToast(mContext, resId);
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	/**
     * 下拉刷新
     * view 
     */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}
	/**
     * 加载更多
     * view 
     */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// By default a footer pull finishes at once so the indicator does not stay visible;
		// subclasses that load more pages override this and complete it themselves.
		mPullToRefreshView.onFooterRefreshComplete();
		}

	
}
