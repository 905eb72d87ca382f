/*
 * Builds, shows and hides the app's pop-up windows for one Context, which must be an Activity for
 * showPopupAt and dismissPopup to do anything. Most show methods inflate a layout, reconfigure the
 * single shared popupWindow, wire click, touch or dismiss listeners that are each handed this
 * helper, and finish in showPopupAt, which first dismisses whatever the shared window is showing.
 * A few methods replace popupWindow with a brand-new instance instead, and showNoticeDialog uses
 * its own lazily created picker window. The tutorial pages keep their position in leadPage between
 * showLeadWebview and later showLeadPage calls. Results go back to callers through the small
 * callback interfaces declared next to each show method.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torriren.sugar.Location;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.image.ImageLoader2;
import com.torriren.sugar.adapter.shopping.FriendsAdapter;
import com.torriren.sugar.adapter.sugarfriend.RedParFriendsAdapter;
import com.torriren.sugar.bean.mycenter.lottery.LotteryConfirmBean;
import com.torriren.sugar.bean.shopping.ShareGroupSugarFriendsBean;
import com.torriren.sugar.bean.sugarfriend.GrouppurchaseSendRedParDataBean;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.LotteryUtils;
import com.torriren.sugar.view.customview.RoundImageView;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗帮助类：显示弹窗、设置弹窗的监听、设置显示和隐藏的动画、显示和隐藏弹窗
 */
public class PopupHelper {

	/**
	 * Slides a view up from one full height of its own below its resting place to that place; the
	 * constructor sets 300 ms. The single instance is started on a view by many show methods, so
	 * each call restarts it on that method's view.
	 */
	private TranslateAnimation showAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0f,// fromXValue
			Animation.RELATIVE_TO_SELF, 0f,// toXValue
			Animation.RELATIVE_TO_SELF, 1f,// fromYValue
			Animation.RELATIVE_TO_SELF, 0f);// toYValue

	/**
	 * The reverse of showAnimation: slides from the resting place down by the view's own height in
	 * 300 ms. The constructor gives it an AnimationEndListener holding this helper. This class's
	 * own methods never start it; it has package access, like popupWindow and context, so classes
	 * holding this helper can reach it.
	 */
	TranslateAnimation hideAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0f,// fromXValue
			Animation.RELATIVE_TO_SELF, 0f,// toXValue
			Animation.RELATIVE_TO_SELF, 0f,// fromYValue
			Animation.RELATIVE_TO_SELF, 1f);// toYValue

	/**
	 * Created on the first showNoticeDialog call and reused afterwards, so the selectAreaFlag and
	 * callback given on that first call stay in effect for every later call.
	 */
	com.torriren.sugar.view.otherview.CityPickerPopup noticePopup;
	/**
	 * The window most show methods configure and display. showLoadingPopup, showShareGradePopup,
	 * showGroupSharePopup, showGroupShareSimple and showWheelPicker assign a new PopupWindow here,
	 * after which dismissPopup, showPopupAt and isPopupShowable all act on that new instance.
	 */
	PopupWindow popupWindow;
	/**
	 * Used for inflating, resources and preferences; isPopupShowable and dismissPopup cast it to
	 * Activity, and if it is not one they catch the failure, so showPopupAt then never shows
	 * anything.
	 */
	Context context;

	/**
	 * The PopupWindow made here has no content or size yet; each show method sets those before
	 * calling showPopupAt. Both durations are set once here and then shared by every popup this
	 * helper animates.
	 */
	public PopupHelper(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(this.context);
		showAnimation.setDuration(300);
		hideAnimation.setAnimationListener(new AnimationEndListener(this));
		hideAnimation.setDuration(300);
	}

	/**
	 * Shows a BluetoothSugarView for testTime in a full-window popup anchored at the bottom,
	 * disabling parentView first.
	 */
	public void showFhPopup(final View parentView, final Handler handler,
			final String testTime) {
		// This method does not re-enable parentView itself; the dismiss listener installed below
		// is constructed with parentView.
		parentView.setEnabled(false);
		// The view is given the handler, testTime and a trailing constructor argument of 1;
		// testTime is set on it again right after construction.
		final com.torriren.sugar.view.manager.BluetoothSugarView bluetoothSugarView = new com.torriren.sugar.view.manager.BluetoothSugarView(
				context, handler, testTime, 1);

		bluetoothSugarView.setTestTime(testTime);
		popupWindow.setContentView(bluetoothSugarView);
		// A background drawable is set so the focusable, outside-touchable window can be closed by
		// touches outside its content and by the back key, as PopupWindow requires a background
		// for that.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(new PopupDismissEnableListener3(this,
				parentView));
		// The animation is started on the inner bg view before the window is shown, so it plays
		// once the view is attached.
		bluetoothSugarView.findViewById(R.id.bg).startAnimation(showAnimation);

		// Touches on the full-size layout view go to PopupTouchAnimListener, which is given the
		// whole BluetoothSugarView.
		bluetoothSugarView.findViewById(R.id.layout).setOnTouchListener(
				new PopupTouchAnimListener(this, bluetoothSugarView));
		// Gravity.BOTTOM with zero offsets places the window at the bottom of parentView's window;
		// with MATCH_PARENT size it covers that whole window.
		showPopupAt(parentView, Gravity.BOTTOM);
	}

	/**
	 * Shows a full-window tutorial WebView for one of four sequences picked by leadFlag 0 to 3,
	 * installing the caller's dismiss listener unchanged. Any other leadFlag copies nothing and
	 * loads nothing, yet the empty popup is still shown.
	 */
	public void showLeadWebview(View parentView, int leadFlag, PopupWindow.OnDismissListener onDismissListener) {
		View view = View.inflate(context, R.layout.pop_lead_webview_layout,
				null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(onDismissListener);
		WebView leadWebView = ((WebView) view.findViewById(R.id.webview));
		// JavaScript must stay enabled: every page built by loadHelpImage reports taps through an
		// onClick script.
		leadWebView.getSettings().setJavaScriptEnabled(true);

		// Single-column layout, overview mode and a wide viewport make the page fit the WebView
		// width, matching the 100% image width set in loadHelpImage.
		leadWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		leadWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		leadWebView.getSettings().setLoadWithOverviewMode(true);
		leadWebView.getSettings().setUseWideViewPort(true);
		leadWebView.setBackgroundColor(Color.TRANSPARENT);
		leadWebView.setVerticalScrollBarEnabled(false);
		// WebPageViewClient is given the content view as well as this helper; the touch listener
		// below also gets leadFlag.
		leadWebView.setWebViewClient(new WebPageViewClient(this, view));
		((WebView) view.findViewById(R.id.webview))
				.setOnTouchListener(new WebViewTouchListener(this, view, leadFlag));

		// Resets the page cursor that showLeadPage advances; without this reset a second tutorial
		// would pick up the old position and skip or end early.
		leadPage = 0;
		// Each case copies every image of its sequence from raw resources into files under the
		// bskSugar/ directory, then loads the first one; the copies are made on every call, not
		// only the first.
		switch (leadFlag) {
			case 0:
				// Sequence 0 shows help1 here and help2 to help5 through showLeadPage, five pages
				// in all.
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "help1.png"), context.getResources()
						.openRawResource(R.raw.bg_sugar_home_help1));

				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "help2.png"), context.getResources()
						.openRawResource(R.raw.bg_sugar_home_help2));

				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "help3.png"), context.getResources()
						.openRawResource(R.raw.bg_sugar_home_help3));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "help4.png"), context.getResources()
						.openRawResource(R.raw.bg_sugar_home_help4));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "help5.png"), context.getResources()
						.openRawResource(R.raw.bg_sugar_home_help5));
				// Only the first page is loaded here; showLeadPage loads the later ones.
				loadHelpImage(((WebView) view.findViewById(R.id.webview)), FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "help1.png");
				break;
			case 1:
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "m1.png"), context.getResources()
						.openRawResource(R.raw.ic_sugar_lead_backgrond_one));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "m2.png"), context.getResources()
						.openRawResource(R.raw.ic_sugar_lead_backgrond_two));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "m3.png"), context.getResources()
						.openRawResource(R.raw.ic_sugar_lead_backgrond_three));
				loadHelpImage(((WebView) view.findViewById(R.id.webview)), FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "m1.png");
				break;
			// Sequence 2 continues with tyh2 and tyh3 through showLeadPage, and sequence 3 with
			// mycenter2.
			case 2:
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "tyh1.png"), context.getResources().openRawResource(R.raw.bg_tyh_help1));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "tyh2.png"), context.getResources().openRawResource(R.raw.bg_tyh_help2));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "tyh3.png"), context.getResources().openRawResource(R.raw.bg_tyh_help3));
				loadHelpImage(((WebView) view.findViewById(R.id.webview)), FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "tyh1.png");
				break;
			case 3:
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "mycenter1.png"), context.getResources().openRawResource(R.raw.bg_mycenter_help1));
				FileUtils2.copyToFile(this.context, new File(FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "mycenter2.png"), context.getResources().openRawResource(R.raw.bg_mycenter_help2));
				loadHelpImage(((WebView) view.findViewById(R.id.webview)), FileUtils2
						.getDirPath(this.context, "bskSugar/")
						+ "mycenter1.png");
				break;
		}
		// Shown centred; with MATCH_PARENT size this covers parentView's window.
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * Index of the page the next showLeadPage call replaces; 0 means the first image loaded by
	 * showLeadWebview is on screen.
	 */
	private int leadPage = 0;
	private ArrayList<String> pageList = new ArrayList<String>();
	/**
	 * Filled when the helper is constructed, from the sport_name preference.
	 */
	private String[] sportNames = loadSportNames();
	private ArrayList<String> sportList = new ArrayList<String>();

	/**
	 * Advances the tutorial opened by showLeadWebview by one page; leadFlag must be the value that
	 * was given to showLeadWebview. leadPage names the page on screen, and the inner switch loads
	 * the next image or, on the last page, closes the popup. Example for sequence 2: leadPage 0
	 * loads tyh2 and becomes 1; 1 loads tyh3 and becomes 2; 2 stores isSugarFriendFrist446 as
	 * false, dismisses and becomes 3.
	 */
	void showLeadPage(WebView view, int leadFlag) {
		switch (leadFlag) {
			case 0:
				switch (leadPage) {
					case 0:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "help2.png");
						break;
					case 1:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "help3.png");
						break;
					case 2:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "help4.png");
						break;
					case 3:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "help5.png");
						break;
					// Sequence 0 is the only one that closes without writing a preference flag.
					case 4:
						dismissPopup();
						break;
				}
				break;
			case 1:
				switch (leadPage) {
					case 0:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "m2.png");
						break;
					case 1:
						// Finishing sequence 1 stores isSugarFrist446 as false through
						// PreferenceHelper before closing the popup.
						PreferenceHelper.getInstance(this.context)
								.putBoolean2("isSugarFrist446", false);
						dismissPopup();
						break;
				}
				break;
			case 2:
				switch (leadPage) {
					case 0:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "tyh2.png");
						break;
					case 1:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "tyh3.png");
						break;
					case 2:
						PreferenceHelper.getInstance(this.context)
								.putBoolean2("isSugarFriendFrist446", false);
						dismissPopup();
						break;
				}
				break;
			case 3:
				switch (leadPage) {
					case 0:
						loadHelpImage(view, FileUtils2
								.getDirPath(this.context, "bskSugar/")
								+ "mycenter2.png");
						break;
					case 1:
						PreferenceHelper.getInstance(this.context)
								.putBoolean2("isCenterFrist446", false);
						dismissPopup();
						break;
				}
				break;
		}
		// Incremented on every call, including the call that dismisses; later calls match no case
		// and only keep counting up. Only showLeadWebview resets it.
		leadPage++;
	}

	private void loadHelpImage(final WebView webView, String imagePath) {
		String htmlStr = "<html><script> function a(){lead.click();} </script><img src=\"file://"
				+ imagePath + "\" onClick='a();'  width='100%' height='auto'></img></html>";

		// The image's own file URL is the base URL, giving the page a file: origin; the empty last
		// argument is the history URL.
		webView.loadDataWithBaseURL("file://" + imagePath, htmlStr,
				"text/html", "UTF-8", "");
	}

	/**
	 * Runs from the sportNames field initializer, before the constructor body has set context, so
	 * preferences are read through Location.getInstance(). A missing sport_name yields the default
	 * empty string, whose split returns a one-element array holding an empty string.
	 */
	private String[] loadSportNames() {
		return PreferenceHelper.getInstance(Location.getInstance())
				.getString("sport_name", "").split(",");
	}

	/**
	 * 显示运动修改的弹窗
	 * 
	 * @param parentView
	 *            父视图
	 * @param sportEditCallback
	 * @param sportTypeId
	 *            运动ID
	 * @param duration
	 *            运动时长
	 * @param sportIconUrl
	 *            图标地址
	 * @param value
	 *            格式化值
	 * @param unit
	 *            单位
	 */
	public void showSportEdit(final View parentView, final SportEditCallback sportEditCallback,
			final int sportTypeId, int duration, String sportIconUrl, String value, String unit) {
		// Disabled while the editor is open; the dismiss listener below is constructed with
		// parentView.
		parentView.setEnabled(false);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.pop_personal_edit_sport_data, null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupDismissEnableListener(this,
				parentView));
		view.findViewById(R.id.bg).startAnimation(showAnimation);
		// Shown before the fields are filled; the views found below belong to the shown content,
		// so each value appears as soon as it is set.
		showPopupAt(parentView, Gravity.CENTER);

		final TextView toTimeTV = (TextView) view
				.findViewById(R.id.personal_sport_edit_tv_time);
		RoundImageView iv_pic = (RoundImageView) view
				.findViewById(R.id.person_edit_sport_iv_pic);
		TextView tv_data = (TextView) view
				.findViewById(R.id.pop_personal_sport_data);
		TextView tv_sportName = (TextView) view
				.findViewById(R.id.pop_personal_sport_name);

		SeekBar seek = (SeekBar) view
				.findViewById(R.id.personal_sport_edit_seekbar);

		// Progress and label are set before the change listener is attached, so the starting
		// duration does not pass through SeekBarTextListener and the label is filled by hand
		// instead. Example: duration 30 shows 30 on the bar and in toTimeTV.
		seek.setProgress(duration);
		tv_data.setText(value);
		// The unit argument is shown in the view with id pop_personal_sport_name.
		tv_sportName.setText(unit);
		toTimeTV.setText(duration + "");
		seek.setOnSeekBarChangeListener(new SeekBarTextListener(this, toTimeTV));
		// The OK listener is given toTimeTV itself, not its current text, along with the content
		// view and callback.
		view.findViewById(R.id.personal_sport_edit_ok).setOnClickListener(new ShareCallbackClickListener(this, view, toTimeTV, sportEditCallback));

		// 异步加载图片
		ImageLoader2 imageLoader = new ImageLoader2();
		// The icon is looked up in three steps: cached under the URL itself, then cached under
		// this add_sport_img@ key built from Sha1Utils.sha1Hex of the URL, and only when both miss
		// is it loaded through loadDrawable.
		String cacheKey = "add_sport_img@" + Sha1Utils.sha1Hex(sportIconUrl);
		if (imageLoader.isCached(sportIconUrl)) {
			iv_pic.setImageDrawable(ImageLoader2.loadLocalDrawable(sportIconUrl));
		} else {
			if (imageLoader.isCached(cacheKey)) {
				iv_pic.setImageDrawable(ImageLoader2.loadLocalDrawable(cacheKey));
			} else {
				String cacheKeyEx = "popup_sport_new";
				// The fallback cache key keeps the URL's last path part including its slash.
				// Example: .../icons/run.png gives popup_sport_new/run.png, while a URL with no
				// slash keeps the plain popup_sport_new key.
				if (sportIconUrl.lastIndexOf("/") >= 0) {
					cacheKeyEx = "popup_sport_new"
							+ sportIconUrl.substring(sportIconUrl.lastIndexOf("/"));
				}
				// On this path the method does not set iv_pic itself; the load is handed
				// RoundImageLoadCallback together with iv_pic.
				imageLoader.loadDrawable(sportIconUrl, new RoundImageLoadCallback(this, iv_pic)
				, cacheKeyEx);
			}
		}

		// Taps on the outer layout go to ConfirmShareClickListener. Giving bg its own listener
		// makes it clickable, so taps inside the bg panel are consumed there and do not fire the
		// outer layout's listener.
		view.findViewById(R.id.layout).setOnClickListener(new ConfirmShareClickListener(this, sportEditCallback, view));
		view.findViewById(R.id.bg).setOnClickListener(new NoopClickListener(this));
	}

	/**
	 * 弹出时间选择弹窗
	 * 
	 * @param parentView
	 * @param action
	 * @param sleepTimeCallback
	 */
	public void showSleepPicker(final View parentView, final String action, final SleepTimeCallback sleepTimeCallback) {
		// Disabled while the picker is open; PopupDismissEnableListener2 is constructed with
		// parentView.
		parentView.setEnabled(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.wheelview_sleep_data_dialog, null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupDismissEnableListener2(this,
				parentView));
		// Key events on the content view go to BackKeyListener; the window is focusable, so its
		// content can receive them.
		popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
		view.findViewById(R.id.bg).startAnimation(showAnimation);
		showPopupAt(parentView, Gravity.CENTER);

		ScrollerNumberPicker dialog_sleep_wv_hour = (ScrollerNumberPicker) view
				.findViewById(R.id.dialog_sleep_wv_hour);
		ScrollerNumberPicker dialog_sleep_wv_min = (ScrollerNumberPicker) view
				.findViewById(R.id.dialog_sleep_wv_min);
		ScrollerNumberPicker dialog_haveup_wv_hour = (ScrollerNumberPicker) view
				.findViewById(R.id.dialog_haveup_wv_hour);
		ScrollerNumberPicker dialog_haveup_wv_min = (ScrollerNumberPicker) view
				.findViewById(R.id.dialog_haveup_wv_min);

		// The sleep hour wheel takes getTimeSlotOptions while the wake-up hour wheel takes
		// getHourOptions; both minute wheels share getMinuteOptions.
		dialog_sleep_wv_hour.setValues(HealthScoreCalculator.getInstance(context)
				.getTimeSlotOptions());
		dialog_sleep_wv_min.setValues(HealthScoreCalculator.getInstance(context)
				.getMinuteOptions());

		dialog_haveup_wv_hour.setValues(HealthScoreCalculator.getInstance(context)
				.getHourOptions());
		dialog_haveup_wv_min.setValues(HealthScoreCalculator.getInstance(context)
				.getMinuteOptions());

		// All four wheels start at their first entry on every call, whatever was picked last time.
		dialog_sleep_wv_hour.setSelection(0);
		dialog_sleep_wv_min.setSelection(0);

		dialog_haveup_wv_hour.setSelection(0);
		dialog_haveup_wv_min.setSelection(0);

		// The save listener is handed the four wheels themselves, together with action and the
		// callback, so the selection is not read at this point.
		view.findViewById(R.id.dialog_sleeptv_save).setOnClickListener(
				new DateTimeConfirmClickListener(this, view, dialog_sleep_wv_hour,
						dialog_sleep_wv_min, dialog_haveup_wv_hour, dialog_haveup_wv_min,
						action, sleepTimeCallback));
		view.findViewById(R.id.layout).setOnClickListener(new AnimateRootClickListener(this, view));
	}

	public interface SleepTimeCallback {
		public void onSave(String sleepHour, String sleepMinute,
				String upHour, String upMinute);
	}

	/**
	 * 选择市县的弹窗
	 * 
	 * @param parentView
	 */
	public void showNoticeDialog(View parentView, boolean selectAreaFlag, String proName, String cityName,
			NoticeCallback noticeCallback) {
		// Built once; later calls keep this popup even if selectAreaFlag or noticeCallback differ
		// from the first call.
		if (noticePopup == null) {
			noticePopup = new com.torriren.sugar.view.otherview.CityPickerPopup(context,
					selectAreaFlag, new PickerCallbackListener(this, noticeCallback));
		}
		// The show animation and the touch view's listener are set again on the reused popup on
		// every call.
		noticePopup.getContentView().findViewById(R.id.layout).startAnimation(showAnimation);
		noticePopup.getContentView().findViewById(R.id.touch).setOnClickListener(new LayoutAnimClickListener(this));
		// Preselection needs both names; if either is null or empty the picker keeps whatever
		// selection it already has.
		if (!TextUtils.isEmpty(proName) && !TextUtils.isEmpty(cityName)) {
			noticePopup.setSelected(proName, cityName);
		}
		// Shown directly rather than through showPopupAt, so the shared popupWindow is neither
		// dismissed nor checked, and the activity state is not consulted.
		noticePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	public interface NoticeCallback {
		public void onCancel();

		public void onResult(String province, String city, String area);
	}

	/**
	 * 显示加载中的弹窗
	 * 
	 * @param parentView
	 */
	public void showLoadingPopup(View parentView) {
		// Replaces the shared window with a new one holding the loading view; the constructor's
		// last argument makes it focusable.
		View view = View.inflate(context, R.layout.pop_loading, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * 提供分享的弹窗显示
	 * 
	 * @param parentView
	 * @param shareCallback
	 */
	public void showShareGradePopup(View parentView, ShareCallback shareCallback) {
		// Like showLoadingPopup, this builds a new PopupWindow and stores it in popupWindow.
		View view = View.inflate(context, R.layout.gradedetails_share, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		view.findViewById(R.id.share_li_popwindow).startAnimation(showAnimation);
		// With a null callback the four share rows get no listeners; only the background tap
		// listener is wired.
		if (shareCallback != null) {
			view.findViewById(R.id.gradedetails_weixinfriends_li).setOnClickListener(new CallbackDispatchClickListener(this, shareCallback));
			view.findViewById(R.id.gradedetails_friendsquan_li).setOnClickListener(new CallbackDispatchClickListener2(this, shareCallback));
			view.findViewById(R.id.gradedetails_qq_li).setOnClickListener(new CallbackDispatchClickListener3(this, shareCallback));
			view.findViewById(R.id.gradedetails_weibo_li)
					.setOnClickListener(new CallbackDispatchClickListener4(this, shareCallback));
		}
		// The background listener is given the content view as well as this helper.
		view.findViewById(R.id.view_background).setOnClickListener(new ShareAnimClickListener(this, view));
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * Four actions for the grade share popup; showShareGradePopup hands this callback to four
	 * separate listener classes, one per share row.
	 */
	public interface ShareCallback {
		public void onWeixinFriends();

		public void onFriendsCircle();

		public void onQq();

		public void onWeibo();
	}

	/**
	 * 分享提供的四个项目
	 * 
	 * @param parentView
	 */
	public void showGroupSharePopup(View parentView, String title, int isShowQQ,
			GroupShareCallback shareCallback) {
		View view = View.inflate(context, R.layout.shopgroupsharepop_layout,
				null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A translucent colour resource is this window's background, where most other popups use
		// an empty BitmapDrawable.
		ColorDrawable negativeBitmap = new ColorDrawable(
				context.getResources().getColor(R.color.sfr_translate_black));
		popupWindow.setBackgroundDrawable(negativeBitmap);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		view.findViewById(R.id.sharegroup_li_popwindow).startAnimation(showAnimation);
		TextView title_tv = (TextView) view.findViewById(R.id.sharegroup_li_popwindowtitle);
		// An empty or null title falls back to the fixed text 邀请.
		if (TextUtils.isEmpty(title)) {
			title_tv.setText("邀请");
		} else {
			title_tv.setText(title);
		}
		// Only isShowQQ equal to 1 shows the shopgroupshare_qq_li row; any other value removes it
		// from the layout with GONE, and its click listener is still attached below.
		if (isShowQQ == 1) {
			view.findViewById(R.id.shopgroupshare_qq_li).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.shopgroupshare_qq_li).setVisibility(View.GONE);
		}
		if (shareCallback != null) {
			view.findViewById(R.id.shopgroupshare_weixinfriends_li).setOnClickListener(new ShowSheetClickListener(this, shareCallback));
			view.findViewById(R.id.shopgroupshare_friendsquan_li).setOnClickListener(new HideSheetClickListener(this, shareCallback));
			view.findViewById(R.id.shopgroupshare_qq_li).setOnClickListener(new SheetItemClickListener(this, shareCallback));
			view.findViewById(R.id.shopgroupshare_sugarfriend_li).setOnClickListener(new SheetItemClickListener2(this, shareCallback));
		}
		view.findViewById(R.id.sharegroupview_background).setOnClickListener(new ShareGroupAnimClickListener(this, view));
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * 分享提供简单的二个项目
	 */
	public void showGroupShareSimple(View parentView, String title, GroupShareCallback shareCallback) {
		View view = View.inflate(context, R.layout.shopgroupsharepop_layout, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable negativeBitmap = new ColorDrawable(
				context.getResources().getColor(R.color.sfr_translate_black));
		popupWindow.setBackgroundDrawable(negativeBitmap);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		view.findViewById(R.id.sharegroup_li_popwindow).startAnimation(showAnimation);
		TextView title_tv = (TextView) view.findViewById(R.id.sharegroup_li_popwindowtitle);
		// Unlike showGroupSharePopup, an empty title hides the title view instead of using a
		// default text.
		if (TextUtils.isEmpty(title)) {
			title_tv.setVisibility(View.GONE);
		} else {
			title_tv.setVisibility(View.VISIBLE);
			title_tv.setText(title);
		}
		// Two of the four rows are always hidden, leaving only the two rows wired below.
		view.findViewById(R.id.shopgroupshare_qq_li).setVisibility(View.GONE);
		view.findViewById(R.id.shopgroupshare_sugarfriend_li).setVisibility(View.GONE);
		if (shareCallback != null) {
			view.findViewById(R.id.shopgroupshare_weixinfriends_li).setOnClickListener(new SheetConfirmClickListener(this, shareCallback));
			view.findViewById(R.id.shopgroupshare_friendsquan_li).setOnClickListener(new SheetCancelClickListener(this, shareCallback));
		}
		view.findViewById(R.id.sharegroupview_background).setOnClickListener(new ShareGroupAnimClickListener2(this, view));
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * Shared by both group share popups; showGroupShareSimple hides and leaves unwired the rows
	 * that would lead to onQq and onSugarFriend.
	 */
	public interface GroupShareCallback {
		public void onWeixinFriends();

		public void onFriendsCircle();

		public void onQq();

		public void onSugarFriend();
	}

	/**
	 * 显示糖友列表的弹窗
	 * 
	 * @param parentView
	 * @param friends
	 *            数据集合
	 */
	public void showSugarFriendSelect(final View parentView,
			List<ShareGroupSugarFriendsBean> friends, String orderPrice,
			String actualPrice, String groupId, String orderNumber, String skuName,
			String skuPic, String communityName, String orderTime,
			ShareTextCallback publishListener) {
		View view = View.inflate(context, R.layout.pop_groupsharesugarfriends_layout,
				null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		LinearLayout backgoundLayout = (LinearLayout) view
				.findViewById(R.id.sharegroupview_sugarfriendsbackgroundli);
		ScrollListView friendList = (ScrollListView) view.findViewById(R.id.sharegroupview_sugarfriends_li);
		ViewGroup.LayoutParams layoutParams = backgoundLayout.getLayoutParams();
		// The list background becomes a square whose side is the screen width less 60 dp. Example:
		// if the screen is 1080 px wide and 60 dp converts to 180 px, the square is 900 by 900 px.
		layoutParams.width = layoutParams.height = DisplayUtil.getScreenWidth(context)
				- DisplayUtil.dpToPx(context, 60.0F);
		backgoundLayout.setLayoutParams(layoutParams);
		FriendsAdapter mAdapter = new FriendsAdapter(context);
		// The adapter's list is cleared, then refilled with the caller's friends in their given
		// order.
		mAdapter.getFriends().clear();
		mAdapter.getFriends().addAll(friends);
		friendList.setAdapter(mAdapter);
		// One-element array used as a mutable holder shared by the item listener and the OK
		// listener, which both get this same reference; its slot starts as null.
		final String[] selectTYHID = new String[1];
		friendList.setOnItemClickListener(new ShareGroupItemClickListener(this, mAdapter, selectTYHID));

		view.findViewById(R.id.sharegroupview_sugarfriends_cancal).setOnClickListener(new DismissDialogClickListener(this));
		// The OK listener gets the selection holder, all the order details and publishListener.
		view.findViewById(R.id.sharegroupview_sugarfriends_ok)
				.setOnClickListener(new SubmitShareClickListener(this, selectTYHID, orderPrice, actualPrice, orderTime, groupId, orderNumber, skuName, skuPic, communityName, publishListener));
		// Having a click listener makes this background view clickable, so taps on it are consumed
		// there.
		view.findViewById(R.id.sharegroupview_sugarfriendsbackground).setOnClickListener(new EmptyClickListener(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * 保存文字
	 * 
	 * @param tyhId
	 * @param groupId
	 * @param pickupNumber
	 * @param shareTXt
	 * @param publishListener
	 */
	void publishArticle(final String tyhId, final String groupId,
			final String pickupNumber, final String shareTXt, final ShareTextCallback publishListener) {
		// Builds a fresh request bean and hands it, the arguments and publishListener to
		// PublishArticleRunnable on ThreadPool.executor; this method returns at once, before the
		// runnable has run.
		final SugarFriendPublishArticleBean publishArticleBean = new SugarFriendPublishArticleBean();
		ThreadPool.executor.execute(new PublishArticleRunnable(this, publishArticleBean, tyhId, shareTXt, groupId
				, pickupNumber, publishListener));
	}

	/**
	 * 保存文字，图片，还有链接
	 * 
	 * @param tyhId
	 * @param linkUrl
	 * @param linkTitle
	 * @param shareTXt
	 * @param publishListener
	 */
	void publishArticleWithImages(final String tyhId, final String linkUrl,
			final String linkTitle, final String shareTXt, final String pickupNumber,
			final String skuName, final ShareTextCallback publishListener) {
		// Same pattern as publishArticle, but PublishLinkRunnable also gets the link URL, link
		// title and skuName.
		final SugarFriendPublishArticleBean publishArticleBean = new SugarFriendPublishArticleBean();
		ThreadPool.executor.execute(new PublishLinkRunnable(this, publishArticleBean, tyhId, shareTXt, linkUrl
				, linkTitle, pickupNumber, skuName, publishListener));
	}

	/**
	 * 保存文字，链接
	 * 
	 * @param tyhId
	 * @param linkUrl
	 * @param linkTitle
	 * @param shareTXt
	 * @param pickupNumber
	 * @param publishListener
	 */
	void publishArticleSimple(final String tyhId, final String linkUrl,
			final String linkTitle, final String shareTXt, final String pickupNumber,
			final ShareTextCallback publishListener) {
		// Same pattern again with PublishTitledLinkRunnable, which gets the link fields but no
		// skuName.
		final SugarFriendPublishArticleBean publishArticleBean = new SugarFriendPublishArticleBean();
		ThreadPool.executor.execute(new PublishTitledLinkRunnable(this, publishArticleBean, tyhId, shareTXt
				, linkUrl, linkTitle, pickupNumber, publishListener));
	}

	/**
	 * Handed both to the OK listener of showSugarFriendSelect and to each publish runnable.
	 */
	public interface ShareTextCallback {
		public void onSelect(String friendId);
	}

	/**
	 * 修改排名的弹窗
	 * 
	 * @param parentView
	 * @param ranking
	 * @param shareRankCallback
	 */
	public void showRankingEdit(View parentView, String ranking, RankingEditCallback shareRankCallback) {
		View view = View.inflate(context, R.layout.pop_sugarfriendranking, null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		EditText editText = (EditText) view.findViewById(R.id.pop_share_sfranking_edt);
		// The field starts with the caller's ranking text; the OK listener is handed the EditText
		// itself, so the text is not captured here.
		editText.setText(ranking);
		view.findViewById(R.id.pop_share_sfranking_cancel).setOnClickListener(new DismissDialogClickListener2(this));
		view.findViewById(R.id.pop_share_sfranking_ok)
				.setOnClickListener(new InputConfirmClickListener(this, shareRankCallback, editText));
		view.findViewById(R.id.sharerankingview_sugarfriendsbackground).setOnClickListener(new DismissPopupClickListener(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface RankingEditCallback {
		public void onRankingEdit(String ranking);
	}

	/**
	 * forcedFlag 1 hides the cancel button; any other value shows it. PopupDismissListener is
	 * constructed with forcedFlag too.
	 */
	public void showUpdateDialog(View parentView, String releaseNotes, String versionTitle,
			final int forcedFlag, final UpdateCallback callback) {
		View view = View.inflate(context, R.layout.activity_update_dialog_layout,
				null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this, forcedFlag));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		((TextView) view.findViewById(R.id.dialog_update_prompt_tv_msg))
				.setText(releaseNotes);
		view.findViewById(R.id.dialog_update_prompt_btn_cancel).setVisibility(
				forcedFlag == 1 ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.dialog_update_prompt_btn_ok).setOnClickListener(
				new ConfirmActionClickListener(this, callback));
		view.findViewById(R.id.dialog_update_prompt_btn_cancel)
				.setOnClickListener(new CancelActionClickListener(this, callback));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface UpdateCallback {
		public void onUpdate();

		public void onUpdateCancel();
	}

	/**
	 * 推送消息的提示
	 * 
	 * @param parentView
	 * @param messageId
	 * @param imgUrl
	 * @param type
	 * @param callback
	 */
	public void showPushMessageDialog(View parentView, final String messageId, String imgUrl, final int type,
			final QueryPushCallback callback) {
		// Width of the default display in pixels; it drives the image size below.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		View view = View.inflate(context, R.layout.dialog_querypushmessage_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		ImageView cancleImg = (ImageView) view.findViewById(R.id.dialog_querypushmessage_cancleimg);
		ImageView img = (ImageView) view.findViewById(R.id.dialog_querypushmessage_img);
		// params is the LinearLayout's own LayoutParams object; it is changed in place and then
		// also set on img, so the container and image share that one object.
		ViewGroup.LayoutParams params = ((LinearLayout)
				view.findViewById(R.id.dialog_querypushmessage_li)).getLayoutParams();
		// The image area is the display width less 60 dp, with height in a 438 to 315 ratio;
		// multiplying before dividing keeps integer precision. Example: width 1080 and 60 dp as
		// 180 px give 900 wide and 900 × 438 / 315 = 1251 high after truncation.
		params.height = (width - DisplayUtil.dpToPx(context, 60.0F)) * 438 / 315;
		params.width = width - DisplayUtil.dpToPx(context, 60.0F);
		img.setLayoutParams(params);
		// Universal Image Loader fetches imgUrl into img asynchronously with the loading options
		// from ImageOptionsHelper.
		ImageLoader.getInstance().displayImage(imgUrl, img, ImageOptionsHelper.getLoadingOptions());
		cancleImg.setOnClickListener(new CopyTextClickListener(this, messageId));
		// Taps on the image go to IndexClickListener with type and callback, while the close
		// image's listener gets only messageId.
		img.setOnClickListener(new IndexClickListener(this, type, callback));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface QueryPushCallback {
		public void onConfirm(int flag);
	}

	/**
	 * 显示选择照片的弹窗
	 */
	public void showDoctorPhotoPicker(final View parentView, final CameraCallback cameraCallback) {
		final View view = View.inflate(context, R.layout.pop_doctor_main_layout, null);
		view.findViewById(R.id.activity_personal_center_edit_data_select_pic_lv)
				.startAnimation(showAnimation);
		view.findViewById(R.id.pop_doctor_ll_cancel).setOnClickListener(new OwnerRefreshClickListener(this));
		view.findViewById(R.id.pop_doctor_ll_pick).setOnClickListener(new PicSelectCancelClickListener(this, cameraCallback, view));
		view.findViewById(R.id.pop_doctor_ll_take).setOnClickListener(new PicSelectAnimClickListener(this, cameraCallback, view));
		view.findViewById(R.id.pop_doctor_ll_cancel).setOnClickListener(new PicSelectListAnimClickListener(this, view));
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.layout).setOnClickListener(new PicSelectListAnimClickListener2(this, view));
		// Bottom-aligned; no outside-touchable setting is made here, so the shared window keeps
		// whatever an earlier show method set.
		showPopupAt(parentView, Gravity.BOTTOM);
	}

	public void showCameraPicker(final View parentView, final CameraCallback listener) {
		final View view = View.inflate(context, R.layout.pop_doctor_main_layout, null);
		((TextView) view.findViewById(R.id.pop_doctor_ll_take)).setText("打开相机");
		view.findViewById(R.id.activity_personal_center_edit_data_select_pic_lv)
				.startAnimation(showAnimation);
		view.findViewById(R.id.pop_doctor_ll_cancel).setOnClickListener(new OwnerDismissClickListener(this));
		view.findViewById(R.id.pop_doctor_ll_pick).setOnClickListener(new PicSelectCancelClickListener2(this, listener, view));
		view.findViewById(R.id.pop_doctor_ll_take).setOnClickListener(new PicSelectAnimClickListener2(this, listener, view));
		view.findViewById(R.id.pop_doctor_ll_cancel).setOnClickListener(new PicSelectListAnimClickListener3(this, view));
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.layout).setOnClickListener(new PicSelectListAnimClickListener4(this, view));
		showPopupAt(parentView, Gravity.BOTTOM);
	}

	/**
	 * 图片选择弹窗的回调
	 */
	public interface CameraCallback {
		public void onTake();

		public void onPick();
	}

	/**
	 * Shows one or two number wheels in a new PopupWindow stored in popupWindow. A null number
	 * leaves the main wheel without values; a null numberDot hides the second wheel. index and
	 * indexDot pick the starting entries and must be valid for their lists.
	 */
	public void showWheelPicker(final View parentView, ArrayList<String> number, final int index,
			ArrayList<String> numberDot, final int indexDot, String unit, final WheelPickerCallback callback) {
		View view = View.inflate(context, R.layout.wheelview_personal_edit_data,
				null);
		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		final ScrollerNumberPicker wv = (ScrollerNumberPicker) view
				.findViewById(R.id.activity_personal_edit_data_wv);
		final ScrollerNumberPicker wv_dot = (ScrollerNumberPicker) view
				.findViewById(R.id.activity_personal_edit_data_wv_dot);
		// The OK listener is handed both wheels, so it reads no selection at this point.
		view.findViewById(R.id.activity_personal_edit_data_tv_ok)
				.setOnClickListener(new PickerConfirmClickListener(this, callback, wv, wv_dot));
		view.findViewById(R.id.activity_personal_edit_data_tv_cancel)
				.setOnClickListener(new MaskAnimClickListener(this, callback, view));
		view.findViewById(R.id.layout).setOnClickListener(new MaskAnimClickListener2(this, view));

		if (number != null) {
			wv.setValues(number);
			wv.setSelection(index);
		}

		if (numberDot != null) {
			wv_dot.setValues(numberDot);
			wv_dot.setSelection(indexDot);
		} else {
			wv_dot.setVisibility(View.GONE);
		}

		// An empty unit hides the unit label; setText still runs right after with that same value.
		if (TextUtils.isEmpty(unit)) {
			view.findViewById(R.id.activity_personal_edit_data_tv_danwei)
					.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.activity_personal_edit_data_tv_danwei))
				.setText(unit);
		view.findViewById(R.id.layout).setOnClickListener(new MaskDismissAnimClickListener(this, callback, view));
		// The bg panel animates in while the full-window layout stays in place behind it.
		view.findViewById(R.id.bg).startAnimation(showAnimation);
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface SportEditCallback {
		public void onConfirm(int sportTypeId, String sportName, int progress, String value);

		public void onCancel();
	}

	public interface WheelPickerCallback {
		public void onConfirm(String data, int position, String dotData, int dotPosition);

		public void onCancel();
	}

	/**
	 * Unlike most show methods, this does nothing when a popup is already showing or the activity
	 * is finishing, instead of replacing the open popup.
	 */
	public void showPayTypePopup(View parentView, float balance
			, View.OnClickListener onClickListener) {
		if (isPopupShowable()) {
			parentView.setEnabled(false);
			View view = LayoutInflater.from(context).inflate(
					R.layout.pop_pay_type_layout, null);
			popupWindow.setContentView(view);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOnDismissListener(new PopupEnableOnDismissListener(this,
					parentView));
			view.findViewById(R.id.pop_pay_type_lv).startAnimation(showAnimation);
			TextView mBalance = (TextView) view
					.findViewById(R.id.pop_pay_type_tv_balance);
			TextView balance_pay = (TextView) view
					.findViewById(R.id.pop_pay_type_tv_balance_pay);
			TextView alipay_pay = (TextView) view
					.findViewById(R.id.pop_pay_type_tv_alipay_pay);
			TextView weixin_pay = (TextView) view
					.findViewById(R.id.pop_pay_type_tv_weixin_pay);
			((TextView) view.findViewById(R.id.pop_pay_type_tv_cancel)).setOnClickListener(new OwnerHideClickListener(this));
			// balance is appended as a float string, so 12.5 shows as 12.5 and 10 as 10.0.
			mBalance.setText("可用余额 : ￥" + balance);

			// The three pay rows share the caller's listener, which can tell them apart by the
			// clicked View that onClick receives.
			balance_pay.setOnClickListener(onClickListener);
			alipay_pay.setOnClickListener(onClickListener);
			weixin_pay.setOnClickListener(onClickListener);

			// Touches anywhere on the content view go to OwnerHideTouchListener.
			view.setOnTouchListener(new OwnerHideTouchListener(this));
			showPopupAt(parentView, Gravity.BOTTOM);
		}
	}

	public void showCancelOrderPicker(View parentView, ArrayList<String> vague, final OrderCancelCallback callback) {
		View view = View.inflate(context, R.layout.pop_select_cancelorder, null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Semi-transparent black: alpha 0xB0 out of 0xFF over black.
		ColorDrawable ltCol = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(ltCol);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		final ScrollerNumberPicker wv = (ScrollerNumberPicker) view
				.findViewById(R.id.activity_cancalorder_data_wv);
		wv.setValues(vague);
		// Starts on the third entry from the end, so vague must be non-null and hold at least
		// three entries for the index to be valid. Example: five reasons select index 2.
		wv.setSelection(vague.size() - 3);
		view.findViewById(R.id.pop_select_cancalorder_ll_main)
				.startAnimation(showAnimation);
		view.findViewById(R.id.pop_select_cancalorder_btn_sure)
				.setOnClickListener(new PickerValueClickListener(this, callback, wv));
		view.findViewById(R.id.pop_select_cancalorder_btn_back)
				.setOnClickListener(new OwnerHideClickListener2(this));
		// Touches anywhere on the content view go to TouchDismissListener, which is given that
		// view.
		view.setOnTouchListener(new TouchDismissListener(this, view));
		showPopupAt(parentView, Gravity.BOTTOM);

	}

	public interface OrderCancelCallback {
		public void onCancelReason(String cancelReason);
	}

	public void showLotteryConfirm(View parentView, LotteryConfirmBean bean,
			CameraCallback callback) {
		View view = View.inflate(context,
				R.layout.pop_mycenter_integral_buy_lottery_confirm_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		((TextView) view.findViewById(R.id.tv_ball_num)).setText(LotteryUtils
				.highlightMatchingBalls(context, bean.getRedBallNums(), bean.getBlueBallNums(),
						context.getResources().getColor(
								R.color.shopping_txtpricered), context
								.getResources().getColor(R.color.lottery_blue),
						((TextView) view.findViewById(R.id.tv_ball_num))
								.getLineHeight()));
		((TextView) view.findViewById(R.id.tv_amout)).setText(""
				+ bean.getAmout());
		((TextView) view.findViewById(R.id.tv_time)).setText(bean
				.getNextWinningTime());
		((TextView) view.findViewById(R.id.tv_count))
				.setText("" + bean.getCount());
		// Both amount buttons' listeners receive the bean and the content view.
		view.findViewById(R.id.btn_del).setOnClickListener(new AmountDecrementListener(this, bean, view));
		view.findViewById(R.id.btn_add).setOnClickListener(new AmountIncrementListener(this, view, bean));

		// Fills the count line, the price line and the submit button state for the bean's starting
		// values.
		updateLotteryButtons(view, bean.getCount(), bean.getAmout());

		view.findViewById(R.id.btn_submit).setOnClickListener(new ActionClickListener(this, callback));
		// The dismiss listener is constructed with the same CameraCallback given to the submit
		// listener.
		popupWindow.setOnDismissListener(new DismissCallbackListener(this, callback));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new CloseClickListener(this));
		showPopupAt(parentView, Gravity.BOTTOM);
	}

	/**
	 * 更新双色球购买按钮的显示状态
	 * 
	 * @param view
	 * @param lotteryCount
	 *            注数
	 * @param lotteryAmount
	 *            金额
	 */
	void updateLotteryButtons(View view, int lotteryCount,
			int lotteryAmount) {
		// lotteryAmount is zero-based, so the multiplier shown is one more; the total is 2 per bet
		// times bets times multiplier. Example: 3 bets with lotteryAmount 1 give multiplier 2 and
		// a total of 2 × 3 × 2 = 12.
		int actualLotteryAmount = lotteryAmount + 1;
		int pricePerBet = 2;
		int totalIntegral = pricePerBet * lotteryCount * actualLotteryAmount;

		// Submit is disabled and relabelled when the stored user integral is below the total; a
		// balance equal to the total is enough.
		if (UserPrefs.getInstance(context).getUserIntegral() < totalIntegral) {
			view.findViewById(R.id.btn_submit).setEnabled(false);
			view.findViewById(R.id.btn_submit).setBackgroundResource(
					R.drawable.bg_shape_ssq_integral_low_gray);
			((Button) view.findViewById(R.id.btn_submit)).setText(context
					.getString(R.string.mycenter_integral_less));
		} else {
			// Whichever branch runs, the labels below are rewritten. The price line evaluates 2 ×
			// count as an int before any string joins, so 3 bets with multiplier 2 read 6, the
			// integral word, x2=12 and the word again.
			view.findViewById(R.id.btn_submit).setEnabled(true);
			view.findViewById(R.id.btn_submit).setBackgroundResource(
					R.drawable.bg_blue_rect_selector);
			((Button) view.findViewById(R.id.btn_submit)).setText(context
					.getString(R.string.submit));
		}
		((TextView) view.findViewById(R.id.tv_count)).setText(lotteryCount
				+ context
						.getString(R.string.mycenter_integral_lottery_lottery_num)
				+ "x" + actualLotteryAmount);
		((TextView) view.findViewById(R.id.tv_total_price))
				.setText(pricePerBet
						* lotteryCount
						+ context
								.getString(R.string.mycenter_integral)
						+ "x"
						+ actualLotteryAmount
						+ "="
						+ totalIntegral
						+ context
								.getString(R.string.mycenter_integral));
		((TextView) view.findViewById(R.id.tv_total_integral)).setText(""
				+ UserPrefs.getInstance(context).getUserIntegral());
	}

	/**
	 * 显示没有排名弹窗
	 * 
	 * @param parentView
	 */
	public void showSfrNoRank(View parentView) {
		View view = View.inflate(context, R.layout.pop_sfr_norank_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(new EnableOnDismissListener(this,
				parentView));
		view.findViewById(R.id.activity_sfc_bg_norankinglist_li)
				.setOnClickListener(new CloseAndUpdateClickListener(this));
		// Anchored at the top of parentView's window rather than centred.
		showPopupAt(parentView, Gravity.TOP);
	}

	/**
	 * 显示风险指数明细
	 * 
	 * @param parentView
	 * @param title
	 * @param percent
	 * @param status
	 * @param symptom
	 * @param suggest
	 */
	public void showRiskDetail(View parentView, String title, double percent,
			String status, String symptom, String suggest) {
		// Title, status and percent are written straight in; percent uses its Java double form, so
		// 12 shows as 12.0 followed by the baifenhao string.
		View view = View.inflate(context,
				R.layout.pop_risk_bingfazheng_detail_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		((TextView) view.findViewById(R.id.tv_status)).setText(status);
		((TextView) view.findViewById(R.id.tv_pro)).setText(percent
				+ context.getString(R.string.baifenhao));

		// Colours follow an exact match on status: 较高 red, 正常 yellow, 较低 green; any other text
		// keeps the layout's colours, and a null status throws here.
		if (status.equals("较高")) {
			((TextView) view.findViewById(R.id.tv_pro_title))
					.setTextColor(context.getResources().getColor(
							R.color.risk_red_color));
			((TextView) view.findViewById(R.id.tv_pro)).setTextColor(context
					.getResources().getColor(R.color.risk_red_color));
			((TextView) view.findViewById(R.id.tv_status)).setTextColor(context
					.getResources().getColor(R.color.risk_red_color));
		} else if (status.equals("正常")) {
			((TextView) view.findViewById(R.id.tv_pro_title))
					.setTextColor(context.getResources().getColor(
							R.color.risk_yellow_color));
			((TextView) view.findViewById(R.id.tv_pro)).setTextColor(context
					.getResources().getColor(R.color.risk_yellow_color));
			((TextView) view.findViewById(R.id.tv_status)).setTextColor(context
					.getResources().getColor(R.color.risk_yellow_color));
		} else if (status.equals("较低")) {
			((TextView) view.findViewById(R.id.tv_pro_title))
					.setTextColor(context.getResources().getColor(
							R.color.risk_green_color));
			((TextView) view.findViewById(R.id.tv_pro)).setTextColor(context
					.getResources().getColor(R.color.risk_green_color));
			((TextView) view.findViewById(R.id.tv_status)).setTextColor(context
					.getResources().getColor(R.color.risk_green_color));
		}

		((TextView) view.findViewById(R.id.tv_symptom)).setText("\t\t\t\t\t\t\t\t"
				+ symptom);

		((TextView) view.findViewById(R.id.tv_suggest)).setText("\t\t\t\t\t\t\t\t"
				+ suggest);

		view.findViewById(R.id.btn_close).setOnClickListener(new DismissButtonListener(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * 显示拼团领取红包
	 * 
	 * @param parentView
	 * @param bean
	 * @param listener
	 */
	public void showRedParPopup(View parentView, GrouppurchaseSendRedParDataBean bean,
			RedParCallback listener) {
		View view = View.inflate(context,
				R.layout.pop_sugarfriend_community_sendredpar_layou, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelButtonListener(this));
		view.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmClickListener(this, listener));

		ListView listView = (ListView) view.findViewById(R.id.listView);

		// The adapter is attached while still empty; notifyDataSetChanged below refreshes the list
		// after items are added.
		RedParFriendsAdapter adapter = new RedParFriendsAdapter(context);
		listView.setAdapter(adapter);

		// Exceptions in this block are printed and the popup carries on with whatever text was
		// already set.
		try {
			// clientPar is split at its last dot into a whole part and a part that keeps the dot.
			// Example: 12.5 shows 12 and .5; a dot at index 0 takes the else branch, which shows
			// the whole value and .0.
			String par = String.valueOf(bean.getClientPar());
			int index = par.lastIndexOf(".");
			Logger.error(
					"小数点",
					par.substring(0, par.lastIndexOf(".")) + "   "
							+ String.valueOf(bean.getClientPar()));
			if (index > 0) {
				((TextView) view.findViewById(R.id.tv_par1)).setText(par
						.substring(0, par.lastIndexOf(".")));
				((TextView) view.findViewById(R.id.tv_par2)).setText(par
						.substring(par.lastIndexOf("."), par.length()));
			} else {
				((TextView) view.findViewById(R.id.tv_par1)).setText(""
						+ bean.getClientPar());
				((TextView) view.findViewById(R.id.tv_par2)).setText(".0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) view.findViewById(R.id.tv_limit)).setText(bean.getLimitMoney());

		try {
			// Only the text before the first space of the expiry time is shown, followed by
			// red_expirestime_to1. Example: A B shows A. If splitting or indexing throws, the
			// catch shows the full value with the same suffix.
			String[] list = bean.getExpiresTime().split(" ");
			((TextView) view.findViewById(R.id.tv_time)).setText(list[0]
					+ context.getString(R.string.red_expirestime_to1));
		} catch (Exception e) {
			e.printStackTrace();
			((TextView) view.findViewById(R.id.tv_time)).setText(bean
					.getExpiresTime()
					+ context
					.getString(R.string.red_expirestime_to1));
		}

		// A null detail list leaves the adapter empty; notifyDataSetChanged runs either way.
		if (bean.getDetail() != null) {
			adapter.getItems().addAll(bean.getDetail());
		}
		adapter.notifyDataSetChanged();

		// A count of 0 shows the finished message; otherwise the count is placed between two
		// string resources.
		if (bean.getCount() == 0) {
			((TextView) view.findViewById(R.id.tv_tip)).setText(context
					.getString(R.string.sugar_friend_sendredpar_red_status_finish));
		} else {
			((TextView) view.findViewById(R.id.tv_tip)).setText(context
					.getString(R.string.sugar_friend_sendredpar_red_finish1)
					+ bean.getCount()
					+ context
							.getString(R.string.sugar_friend_sendredpar_red_finish2));
		}

		// Status 0 and 1 look the same, 2 differs only in the status drawable, and 3 and 4 hide
		// the side layouts and line and show a text status with the go-shop label. Any other value
		// leaves the layout's defaults.
		switch (bean.getStatus()) {
		case 0:
			view.findViewById(R.id.layout_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_status).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_status).setVisibility(View.GONE);
			view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);

			view.findViewById(R.id.v_status)
					.setBackgroundResource(
							R.drawable.ic_sugarfriend_grouppurchase_send_red_par_status0);
			((Button) view.findViewById(R.id.btn_ok)).setText(context
					.getString(R.string.sugar_friend_sendredpar_usernow));
			break;

		case 1:
			view.findViewById(R.id.layout_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_status).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_status).setVisibility(View.GONE);
			view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);

			view.findViewById(R.id.v_status)
					.setBackgroundResource(
							R.drawable.ic_sugarfriend_grouppurchase_send_red_par_status0);
			((Button) view.findViewById(R.id.btn_ok)).setText(context
					.getString(R.string.sugar_friend_sendredpar_usernow));
			break;

		case 2:
			view.findViewById(R.id.layout_left).setVisibility(View.VISIBLE);
			view.findViewById(R.id.layout_right).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_status).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_status).setVisibility(View.GONE);
			view.findViewById(R.id.v_line).setVisibility(View.VISIBLE);

			view.findViewById(R.id.v_status)
					.setBackgroundResource(
							R.drawable.ic_sugarfriend_grouppurchase_send_red_par_status1);
			((Button) view.findViewById(R.id.btn_ok)).setText(context
					.getString(R.string.sugar_friend_sendredpar_usernow));
			break;

		case 3:
			view.findViewById(R.id.layout_left).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.v_status).setVisibility(View.GONE);
			view.findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_line)
					.setVisibility(View.INVISIBLE);

			((TextView) view.findViewById(R.id.tv_status))
					.setText(context
							.getString(R.string.sugar_friend_sendredpar_red_status3));
			((TextView) view.findViewById(R.id.tv_status))
					.setTextSize(DisplayUtil.spToPx(context, 10.0F));
			((Button) view.findViewById(R.id.btn_ok)).setText(context
					.getString(R.string.sugar_friend_sendredpar_go_shop));
			break;

		case 4:
			view.findViewById(R.id.layout_left).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.v_status).setVisibility(View.GONE);
			view.findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
			view.findViewById(R.id.v_line)
					.setVisibility(View.INVISIBLE);

			((TextView) view.findViewById(R.id.tv_status))
					.setTextSize(DisplayUtil.spToPx(context, 6.0F));
			((TextView) view.findViewById(R.id.tv_status))
					.setText(context
							.getString(R.string.sugar_friend_sendredpar_red_status4));
			((Button) view.findViewById(R.id.btn_ok)).setText(context
					.getString(R.string.sugar_friend_sendredpar_go_shop));
			break;
		}
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface RedParCallback {
		public void onRedParOk();
	}

	public interface GuestLoginCallback {
		public void onBindMobile();

		public void onBindWx();

		public void onBindQq();

		public void onExitGuest();
	}

	/**
	 * 游客离开-绑定提示
	 * 
	 * @param parentView
	 * @param guestLoginCallback
	 */
	public void showGuestExitTip(View parentView, GuestLoginCallback guestLoginCallback) {
		View view = View.inflate(context, R.layout.pop_guestexitlogin_bindtip, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// Four of the five buttons forward to guestLoginCallback through their own listener
		// classes; the cancel button's listener gets only this helper.
		view.findViewById(R.id.pop_guestel_bindmobilebtn).setOnClickListener(new FirstItemClickListener(this, guestLoginCallback));
		view.findViewById(R.id.pop_guestel_bindwxbtn)
				.setOnClickListener(new SecondItemClickListener(this, guestLoginCallback));
		view.findViewById(R.id.pop_guestel_bindqqbtn).setOnClickListener(new ThirdItemClickListener(this, guestLoginCallback));
		view.findViewById(R.id.pop_guestel_cancelbtn).setOnClickListener(new SimpleCloseClickListener(this));
		view.findViewById(R.id.pop_guestel_exitguestbtn).setOnClickListener(new FourthItemClickListener(this, guestLoginCallback));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface BindGuestCallback {
		public void onClose();

		public void onCodeRequest(CountButton countButton, String phone);

		public void onBind(String phone, String code);

		public void onBindWx();

		public void onBindQq();
	}

	/**
	 * 游客绑定提示
	 * 
	 * @param parentView
	 * @param bindGuestCallback
	 */
	public void showBindGuestTip(View parentView, BindGuestCallback bindGuestCallback) {
		View view = View.inflate(context, R.layout.pop_bind_guest_bind_tip, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		((TextView) view.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
		final EditText etPhone = (EditText) view.findViewById(R.id.edit_mobile);
		final EditText etCode = (EditText) view.findViewById(R.id.edit_code);
		final CountButton btnCheck = (CountButton) view.findViewById(R.id.btn_code);
		// The code button is tagged with Boolean false before the text watchers that are given
		// this button are attached.
		btnCheck.setTag(false);
		final Button btnBind = (Button) view.findViewById(R.id.btn_bind_mobile);
		// Each EditText gets a watcher holding the other field and btnBind, so edits in either
		// field reach a watcher that also sees the bind button.
		etPhone.addTextChangedListener(new ButtonStateTextWatcher(this, btnCheck, etCode,
				btnBind));
		etCode.addTextChangedListener(new ButtonColorTextWatcher(this, etPhone,
				btnBind));
		Button btnQQ = (Button) view.findViewById(R.id.btn_bind_qq);
		Button btnWX = (Button) view.findViewById(R.id.btn_bind_wx);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCheck.setDefaultText(context.getString(R.string.request_code));
		btnCheck.setListener(new CountCallbackAdapter(this));
		// The code listener is handed the phone EditText itself, so no number is captured at this
		// point.
		btnCheck.setOnClickListener(new SendCodeClickListener(this, bindGuestCallback, btnCheck, etPhone));
		btnBind.setOnClickListener(new SubmitClickListener(this, bindGuestCallback, etPhone, etCode));
		btnQQ.setOnClickListener(new OptionOneClickListener(this, bindGuestCallback));
		btnWX.setOnClickListener(new OptionTwoClickListener(this, bindGuestCallback));
		btnCancel.setOnClickListener(new OptionThreeClickListener(this, bindGuestCallback));
		showPopupAt(parentView, Gravity.CENTER);
	}

	/**
	 * 引导用户填写手机号信息
	 * 
	 * @param parentView
	 * @param title
	 * @param guideMobileCallback
	 */
	public void showGuideMobile(View parentView, String title, GuideMobileCallback guideMobileCallback) {
		View view = View.inflate(context, R.layout.pop_guidesneedmobile_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		TextView tv_title = (TextView) view.findViewById(R.id.pop_guidesneedmobile_title);
		// The layout's own title stays when title is null or empty.
		if (!TextUtils.isEmpty(title))
			tv_title.setText(title);

		final EditText phoneEdit = (EditText) view.findViewById(R.id.pop_guidesneedmobile_phoneedt);
		final EditText codeEdit = (EditText) view.findViewById(R.id.pop_guidesneedmobile_codeedt);
		TextView cancleTV = (TextView) view.findViewById(R.id.pop_guidesneedmobile_canclebtn);
		final CountButton codeTV = (CountButton) view.findViewById(R.id.pop_guidesneedmobile_codebtn);
		TextView okTV = (TextView) view.findViewById(R.id.pop_guidesneedmobile_okbtn);

		codeTV.setDefaultText(context.getString(R.string.request_code));
		codeTV.setListener(new CountCallbackEmptyAdapter(this));
		// The code button's listener gets the phone field rather than its text, so nothing is read
		// from it at this point.
		codeTV.setOnClickListener(new SendCodeButtonListener(this, phoneEdit, guideMobileCallback, codeTV));
		okTV.setOnClickListener(new ConfirmInputClickListener(this, guideMobileCallback, phoneEdit, codeEdit));
		cancleTV.setOnClickListener(new PopupCloseClickListener(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface GuideMobileCallback {
		public void onVerify(String phoneNum);

		public void onSubmit(String phoneNum, String code);
	}

	/**
	 * 引导用户使用第的方式登录
	 * 
	 * @param parentView
	 * @param bindPerson
	 * @param wechartTxt
	 * @param qqTxt
	 * @param bindCallback
	 */
	public void showThirdPartyBind(View parentView, String bindPerson,
			String wechartTxt, String qqTxt, ThirdPartyBindCallback bindCallback) {
		View view = View.inflate(context, R.layout.pop_mobilebindchangethirdparty_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		TextView personTV = (TextView) view.findViewById(R.id.pop_changethird_bindperson);
		TextView cancleTV = (TextView) view.findViewById(R.id.pop_changethird_canclebtn);
		TextView wechartTV = (TextView) view.findViewById(R.id.pop_changethird_wechartbtn);
		TextView qqTV = (TextView) view.findViewById(R.id.pop_changethird_qqbtn);

		wechartTV.setText(wechartTxt);
		qqTV.setText(qqTxt);
		personTV.setText(bindPerson);
		// The first button goes to ConfirmCallbackClickListener and the second to
		// CancelCallbackClickListener, each with bindCallback.
		wechartTV.setOnClickListener(new ConfirmCallbackClickListener(this, bindCallback));
		qqTV.setOnClickListener(new CancelCallbackClickListener(this, bindCallback));
		cancleTV.setOnClickListener(new PopupDismissClickListener(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface ThirdPartyBindCallback {
		public void onWeixinBind();

		public void onQqBind();
	}

	/**
	 * 用户点击继续绑定手机号，会自动退出微信，提示用户切换另外一种方式
	 * 
	 * @param parentView
	 * @param changeMobileCallback
	 */
	public void showChangeBindMobile(View parentView, ChangeMobileCallback changeMobileCallback) {
		View view = View.inflate(context, R.layout.pop_changebindmobile_layout,
				null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		view.findViewById(R.id.changebindmobile_li_popwindow).startAnimation(
				showAnimation);
		TextView choiceTV = (TextView) view
				.findViewById(R.id.pop_changebindmobile_btn);
		TextView cancleTV = (TextView) view.findViewById(R.id.pop_changebindmobile_canclebtn);

		choiceTV.setOnClickListener(new ChoiceCallbackClickListener(this, changeMobileCallback));
		// Both the cancel text and the outer area get animation listeners that are given the
		// content view.
		cancleTV.setOnClickListener(new ChangeBindMobileAnimClickListener(this, view));
		view.findViewById(R.id.changebindmobile_popli).setOnClickListener(new ChangeBindMobileAnimClickListener2(this, view));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface ChangeMobileCallback {
		public void onChange();
	}

	/**
	 * 显示不能获取验证码的弹窗
	 * 
	 * @param parentView
	 */
	public void showUnableGetCode(View parentView, CodeUnavailableCallback callback) {
		View view = View.inflate(context, R.layout.pop_unablegetcode_layout, null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		TextView phoneTXT = (TextView) view.findViewById(R.id.pop_unablegetcode_phonetxt);
		TextView okBtn = (TextView) view.findViewById(R.id.pop_unablegetcode_okbtn);
		TextView cancleBtn = (TextView) view.findViewById(R.id.pop_unablegetcode_cancelbtn);
		// An empty or null hotline from UserPrefs falls back to a fixed number.
		if (TextUtils.isEmpty(UserPrefs.getInstance(context).getShoppingHotLine())) {
			phoneTXT.setText("400-1234-567");
		} else {
			phoneTXT.setText(UserPrefs.getInstance(context)
					.getShoppingHotLine());
		}
		okBtn.setOnClickListener(new ItemCallbackClickListener(this, callback));
		cancleBtn.setOnClickListener(new PopupCloseClickListener2(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface CodeUnavailableCallback {
		public void onContact();
	}

	/**
	 * 弹窗显示提示更换手机号的弹窗
	 */
	public void showChangeMobileBind(View parentView, MobileBindCallback mobileBindCallback) {
		View view = View.inflate(context, R.layout.pop_changemobilebind_layout,
				null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		TextView bindTV = (TextView) view
				.findViewById(R.id.changebindmobile_btn);
		TextView cancleTV = (TextView) view.findViewById(R.id.changebindmobile_cancelbtn);
		bindTV.setOnClickListener(new ActionCallbackClickListener(this, mobileBindCallback));
		cancleTV.setOnClickListener(new PopupCloseClickListener3(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface MobileBindCallback {
		public void onBind();
	}

	/**
	 * 弹出医生搜索弹窗
	 * 
	 * @param parentView
	 */
	public void showDoctorSearch(View parentView, SearchCallback searchCallback) {
		View view = View.inflate(context, R.layout.pop_doctor_search_layout,
				null);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		final EditText searchInputEdit = (EditText) view
				.findViewById(R.id.popupwindow_doctor_search_edt_content);
		View searchBtn = view
				.findViewById(R.id.popupwindow_doctor_search_btn_search);
		// The search listener gets the EditText itself, so no search text is read here.
		searchBtn.setOnClickListener(new SearchClickListener(this, searchInputEdit, searchCallback));
		view.findViewById(R.id.popupwindow_doctor_search_lv_bottom).setOnClickListener(new PopupCloseClickListener4(this));
		// Bottom-aligned, like the photo pickers and the pay popup.
		showPopupAt(parentView, Gravity.BOTTOM);
	}

	public interface SearchCallback {
		public void onSearch(String key);
	}

	/**
	 * 显示转出余额的弹窗
	 * 
	 * @param parentView
	 * @param rolloutCsg
	 * @param rolloutweixinCallback
	 */
	public void showRollOutBalance(View parentView, String rolloutCsg,
			RolloutCallback rolloutweixinCallback) {
		View dialogView = View.inflate(context, R.layout.pop_csg_rolloutbalance_layout, null);
		popupWindow.setContentView(dialogView);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		TextView balanseTxt = (TextView) dialogView.findViewById(R.id.sharecsg_rolloutbalansetxt);
		// rolloutCsg is shown as given between the fixed prefix and the 元 suffix; a null value
		// would show as the word null.
		balanseTxt.setText("可转出金额：" + rolloutCsg + "元");
		dialogView.findViewById(R.id.pop_share_rolloutbalanse_ok)
				.setOnClickListener(new SelectCallbackClickListener(this, rolloutweixinCallback));
		dialogView.findViewById(R.id.pop_share_rolloutbalanse_cancel).setOnClickListener(new PopupCloseClickListener5(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface RolloutCallback {
		public void onRollout();
	}

	/**
	 * 提供开启应用权限的弹窗信息
	 * 
	 * @param parentView
	 * @param types
	 *            1、已拒绝，其他、默认
	 * @param mPermission
	 * @param permissionCallback
	 */
	public void showOpenAccess(View parentView, int types, String mPermission,
			PermissionCallback permissionCallback) {
		// Returns without changing anything if a popup is already showing or the activity is
		// finishing, so this method never replaces an open popup.
		if (!isPopupShowable()) {
			return;
		}
		View dialogView = View.inflate(context, R.layout.pop_openaccess_layout, null);
		popupWindow.setContentView(dialogView);
		popupWindow.setBackgroundDrawable(null);
		// Not focusable, so key events such as back go to the activity window rather than to this
		// popup.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// types 1 picks the unremind group of views and any other value the remind group. Inside
		// each, 电话 shows only the phone line, 存储 only the storage line, and any other text both;
		// mPermission must be non-null, since equals is called on it.
		if (types == 1) {
			dialogView.findViewById(R.id.pop_share_openaccess_remindpermission)
					.setVisibility(View.GONE);
			dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission)
					.setVisibility(View.VISIBLE);
			if (mPermission.equals("电话")) {
				dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission_phone).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission_storage).setVisibility(View.GONE);
			} else if (mPermission.equals("存储")) {
				dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission_phone).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission_storage).setVisibility(View.VISIBLE);
			} else {
				dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission_phone).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission_storage).setVisibility(View.VISIBLE);
			}
		} else {
			dialogView.findViewById(R.id.pop_share_openaccess_remindpermission)
					.setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.pop_share_openaccess_unremindpermission)
					.setVisibility(View.GONE);
			if (mPermission.equals("电话")) {
				dialogView.findViewById(R.id.pop_share_openaccess_remindpermission_storage).setVisibility(View.GONE);
				dialogView.findViewById(R.id.pop_share_openaccess_remindpermission_phone).setVisibility(View.VISIBLE);
			} else if (mPermission.equals("存储")) {
				dialogView.findViewById(R.id.pop_share_openaccess_remindpermission_storage).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.pop_share_openaccess_remindpermission_phone).setVisibility(View.GONE);
			} else {
				dialogView.findViewById(R.id.pop_share_openaccess_remindpermission_storage).setVisibility(View.VISIBLE);
				dialogView.findViewById(R.id.pop_share_openaccess_remindpermission_phone).setVisibility(View.VISIBLE);
			}
		}
		dialogView.findViewById(R.id.pop_share_openaccess_ok).setOnClickListener(new ResultCallbackClickListener(this, permissionCallback));
		dialogView.findViewById(R.id.pop_share_openaccess_close).setOnClickListener(new ResultCallbackClickListener2(this, permissionCallback));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface PermissionCallback {
		public void onOk();

		public void onClose();
	}

	/**
	 * 提供初始化血糖时的弹窗信息
	 * 
	 * @param parentView
	 * @param time
	 * @param recoveryCallback
	 */
	public void showRecoveryInitial(View parentView, int time, RecoveryCallback recoveryCallback) {
		View dialogView = View.inflate(context, R.layout.pop_mealtime_recoveryinitialvalue, null);
		popupWindow.setContentView(dialogView);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		TextView breakfastStr = (TextView) dialogView.findViewById(R.id.pop_recoveryinitialvalue_breaktimestr);
		TextView lauchStr = (TextView) dialogView.findViewById(R.id.pop_recoveryinitialvalue_lunchtimestr);
		TextView breakFastTxt = (TextView) dialogView.findViewById(R.id.pop_recoveryinitialvalue_breaktime);
		TextView lunchTxt = (TextView) dialogView.findViewById(R.id.pop_recoveryinitialvalue_lunchtime);
		// time 1 hides the dinner row and shows ranges chosen by getUserModyType: 0, 1, or any
		// other value including null, which is safe because the literal is the receiver of equals.
		// Any other time shows fixed meal times instead.
		if (time == 1) {
			dialogView.findViewById(R.id.pop_recoveryinitialvalue_dinnerli).setVisibility(View.GONE);
			breakfastStr.setText("空腹/餐前");
			lauchStr.setText("餐后");
			if ("0".equals(UserPrefs.getInstance(context).getUserModyType())) {
				breakFastTxt.setText("4.9~6.1");
				lunchTxt.setText("6.1~11.1");
			} else if ("1".equals(UserPrefs.getInstance(context).getUserModyType())) {
				breakFastTxt.setText("3.3~5.3");
				lunchTxt.setText("4.4~10.0");
			} else {
				breakFastTxt.setText("4.4~7.0");
				lunchTxt.setText("6.1~11.1");
			}
		} else {
			dialogView.findViewById(R.id.pop_recoveryinitialvalue_dinnerli).setVisibility(View.VISIBLE);
			breakfastStr.setText("早餐时间");
			breakFastTxt.setText("8: 00");
			lauchStr.setText("午餐时间");
			lunchTxt.setText("12: 00");
		}
		dialogView.findViewById(R.id.pop_recoveryinitialvalue_ok).setOnClickListener(new ReloadCallbackClickListener(this, recoveryCallback));
		dialogView.findViewById(R.id.pop_recoveryinitialvalue_cancel).setOnClickListener(new PopupCloseClickListener6(this));
		showPopupAt(parentView, Gravity.CENTER);
	}

	public interface RecoveryCallback {
		public void onRecover();
	}

	/**
	 * True only when context is an Activity that is not finishing and popupWindow exists and is
	 * not showing. A non-Activity context throws ClassCastException inside the try, which is
	 * printed and yields false.
	 */
	private boolean isPopupShowable() {
		try {
			if (!((Activity) context).isFinishing()
					&& popupWindow != null && !popupWindow.isShowing()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Dismisses whatever the shared window shows first, so isPopupShowable then passes unless the
	 * activity is finishing. Zero offsets leave placement to gravity within parentView's window;
	 * exceptions from showing are printed, not thrown.
	 */
	public void showPopupAt(View parentView, int gravity) {
		Logger.error("判断显示", "===");
		dismissPopup();
		try {
			if (isPopupShowable()) {
				Logger.error("显示", "===");
				popupWindow.showAtLocation(parentView, gravity, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the shared window only when it is showing and the activity is not finishing; any
	 * exception, including a non-Activity context, is printed and ignored.
	 */
	public void dismissPopup() {
		try {
			if (!((Activity) context).isFinishing()
					&& popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes any given PopupWindow that is showing; unlike dismissPopup it does not check the
	 * activity and does not touch popupWindow.
	 */
	public void dismissWindow(PopupWindow overridePopup) {
		if (overridePopup != null && overridePopup.isShowing()) {
			overridePopup.dismiss();
		}
	}
}
