/*
 * Shows today's meal plan. onCreate binds the text views, shows a loading indicator and sends a
 * cached GET with request code 0 that carries the user ID and phone from UserSharedData.
 * handleJson takes the reply and parses its breakfast, lunch and dinner objects into three
 * HomeEatBean fields through LogicHome. setViewData then writes them into the views, wrapping
 * known label prefixes in a coloured font tag through Html.fromHtml. The right title button sends
 * the same request again, so a refresh goes through the same parse and render path.
 */
package com.torriren.sugar;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.widget.TextView;

import com.torriren.sugar.bean.HomeEatBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicHome;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.utils.AnimUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日菜谱
 */
public class TodayEatActivity extends BaseActivity {

	/**
	 * Header text for breakfast; the lunch and dinner groups below follow the same four views:
	 * head, best intake, staple food and recommendation.
	 */
	private TextView tvBreakHead;

	private TextView tvBreakBest; // 最佳摄入

	private TextView tvBreakFood; // 主食

	private TextView tvBreakRecommend; // 推荐

	private TextView tvLunchHead;

	private TextView tvLunchBest;

	private TextView tvLunchFood;

	private TextView tvLunchRecommend;

	private TextView tvDinnerHead;

	private TextView tvDinnerBest;

	private TextView tvDinnerFood;

	private TextView tvDinnerRecommend;

	/**
	 * Only breakfast and lunch have an extra-meal recommendation view and time view; dinner has
	 * neither, so setViewData writes no extra-meal fields for dinner.
	 */
	private TextView tvBreakjiarecommend; // 早加餐推荐

	private TextView tvBreakjiataskTime; // 早加餐时间

	private TextView tvLunchjiarecommend; // 午加餐推荐

	private TextView tvLunchjiataskTime; // 午加餐时间

	private UserSharedData userShare;

	/**
	 * 早餐Bean
	 */
	private HomeEatBean homeBreakBean;
	/**
	 * 午餐Bean
	 */
	private HomeEatBean homeLunchBean;
	/**
	 * 晚餐Bean
	 */
	private HomeEatBean homeDinnerBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setViews, because findViewById looks the views up in it.
		// The views must be bound before requestData, because the reply is written straight into
		// them.
		setContentViewRes(R.layout.activity_today_eat_layout);
		setViews();
		// 显示加载进度条
		showRequestLoading();
		// 网络请求
		requestData();
	}

	/** 初始化总类变量 */
	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
	}

	/** 初始化头 */
	@Override
	protected void setTitleViews() {
		titleIvRight.setImageResource(R.drawable.ic_today_eat_head_right);
		titleText.setText("今日食谱");
	}

	/** 初始化控件 */
	@Override
	protected void setViews() {
		// 早餐
		tvBreakHead = (TextView) findViewById(R.id.activity_today_eat_tv_break_head);
		tvBreakBest = (TextView) findViewById(R.id.activity_today_eat_tv_break_best);
		tvBreakFood = (TextView) findViewById(R.id.activity_today_eat_tv_break_food);
		tvBreakRecommend = (TextView) findViewById(R.id.activity_today_eat_tv_break_recommend);
		// 午餐
		tvLunchHead = (TextView) findViewById(R.id.activity_today_eat_tv_lunch_head);
		tvLunchBest = (TextView) findViewById(R.id.activity_today_eat_tv_lunch_best);
		tvLunchFood = (TextView) findViewById(R.id.activity_today_eat_tv_lunch_food);
		tvLunchRecommend = (TextView) findViewById(R.id.activity_today_eat_tv_lunch_recommend);
		// 晚餐
		tvDinnerHead = (TextView) findViewById(R.id.activity_today_eat_tv_dinner_head);
		tvDinnerBest = (TextView) findViewById(R.id.activity_today_eat_tv_dinner_best);
		tvDinnerFood = (TextView) findViewById(R.id.activity_today_eat_tv_dinner_food);
		tvDinnerRecommend = (TextView) findViewById(R.id.activity_today_eat_tv_dinner_recommend);
		// 早加餐
		tvBreakjiarecommend = (TextView) findViewById(R.id.activity_today_zaojiacan_Recommend);
		tvBreakjiataskTime = (TextView) findViewById(R.id.activity_today_zaojiacan_TaskTime);
		// 午加餐
		tvLunchjiarecommend = (TextView) findViewById(R.id.activity_today_wujiacan_Recommend);
		tvLunchjiataskTime = (TextView) findViewById(R.id.activity_today_wujiacan_TaskTime);

	}

	/** 处理事件 */
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.title_iv_right:
			// Refresh shows the loading view and runs the same request again; the reply replaces
			// all three beans and redraws every view.
			showLoading();
			requestData();
			break;
		}
	}

	/**
	 * Builds the query from userShare, which initVariable fills, and tags the request with code 0
	 * so that handleJson sends the reply to its parsing branch; the + "" turns each value into a
	 * string, so a null value becomes the text "null".
	 */
	private void requestData() {
		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("mobile", userShare.getPhone() + "");
		requestGetWithCache("http://facade.api.example/timeLineMeals_changeClientDayMeals.do", params, 0);
	}

	/**
	 * 加载服务器回传数据
	 *
	 * @param jsonString
	 */
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		// The base handler runs first for every request code; only code 0 is parsed here, and
		// other codes fall through with no effect.
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			try {
				// optString gives an empty string for a missing meal key, and that string is
				// passed to parseHomeEat as is; a malformed reply throws JSONException, which is
				// only printed, so the views keep whatever they showed before.
				JSONObject obj = new JSONObject(jsonString);
				homeBreakBean = LogicHome.parseHomeEat(obj
						.optString("breakfast"));
				homeLunchBean = LogicHome.parseHomeEat(obj.optString("lunch"));
				homeDinnerBean = LogicHome
						.parseHomeEat(obj.optString("dinner"));
				setViewData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置数据
	 */
	private void setViewData() {
		// 早餐
		tvBreakHead.setText("" + homeBreakBean.getHeader());

		// 加餐推荐

		String jiarecommend = homeBreakBean.getJiarecommend().replaceAll(
				"本次控糖食谱推荐样例：",
				"<font color='#545653' >本次控糖食谱推荐样例：\n</font> ");
		// The lead-in phrase is replaced by the same phrase inside a font tag, and Html.fromHtml
		// turns the markup into a styled span. replaceAll takes a regular expression, but these
		// literal phrases hold no special characters, so they match as plain text; text without
		// the phrase is only HTML-parsed.
		Spannable span = (Spannable) Html.fromHtml(jiarecommend);
		tvBreakjiarecommend.setText(span);
		tvBreakjiataskTime.setText("" + homeBreakBean.getJiataskTime());

		// Best intake is first written as plain text and then read back so that its prefix can be
		// wrapped in the font tag. For example, a bestCal of 400 gives "最佳摄入量:400", which becomes
		// the prefix inside a font tag followed by " 400"; the label then renders in the fixed
		// colour and the number in the view's own colour.
		tvBreakBest.setText("最佳摄入量:" + homeBreakBean.getBestCal());
		Spannable span1 = (Spannable) Html.fromHtml(tvBreakBest.getText()
				.toString().replaceAll("最佳摄入量:",
						"<font color='#545653' >最佳摄入量:</font> "));
		tvBreakBest.setText(span1);
		// Staple food gets the same treatment for its "主食：" prefix, which uses a full-width colon,
		// unlike the half-width colon in the intake label, so the two patterns are not
		// interchangeable.
		Spannable span2 = (Spannable) Html.fromHtml(homeBreakBean.getFood()
				.replaceAll("主食：", "<font color='#545653' >主食：</font> "));
		tvBreakFood.setText(span2);
		Spannable span3 = (Spannable) Html.fromHtml(homeBreakBean
				.getRecommend().replaceAll("本次控糖食谱推荐样例：",
						"<font color='#545653' >本次控糖食谱推荐样例：\n</font> "));
		tvBreakRecommend.setText(span3);

		// 午餐
		tvLunchHead.setText("" + homeLunchBean.getHeader());
		// Lunch repeats the breakfast steps, including its extra-meal recommendation and time.
		Spannable span4 = (Spannable) Html.fromHtml(homeLunchBean
				.getJiarecommend().replaceAll("本次控糖食谱推荐样例：",
						"<font color='#545653' >本次控糖食谱推荐样例：\n</font> "));
		tvLunchjiarecommend.setText(span4);

		tvLunchjiataskTime.setText("" + homeLunchBean.getJiataskTime());

		tvLunchBest.setText("最佳摄入量:" + homeLunchBean.getBestCal());
		Spannable span5 = (Spannable) Html.fromHtml(tvLunchBest.getText()
				.toString().replaceAll("最佳摄入量:",
						"<font color='#545653' >最佳摄入量:</font> "));
		tvLunchBest.setText(span5);
		Spannable span6 = (Spannable) Html.fromHtml(homeLunchBean.getFood()
				.replaceAll("主食：", "<font color='#545653' >主食：</font> "));
		tvLunchFood.setText(span6);
		Spannable span7 = (Spannable) Html.fromHtml(homeLunchBean
				.getRecommend().replaceAll("本次控糖食谱推荐样例：",
						"<font color='#545653' >本次控糖食谱推荐样例：\n</font> "));
		tvLunchRecommend.setText(span7);

		// 晚餐
		tvDinnerHead.setText("" + homeDinnerBean.getHeader());
		// Dinner repeats the same steps without the extra-meal fields.
		tvDinnerBest.setText("最佳摄入量:" + homeDinnerBean.getBestCal());
		Spannable span8 = (Spannable) Html.fromHtml(tvDinnerBest.getText()
				.toString().replaceAll("最佳摄入量:",
						"<font color='#545653' >最佳摄入量:</font> "));
		tvDinnerBest.setText(span8);
		Spannable span9 = (Spannable) Html.fromHtml(homeDinnerBean.getFood()
				.replaceAll("主食：", "<font color='#545653' >主食：</font> "));
		tvDinnerFood.setText(span9);
		Spannable span10 = (Spannable) Html.fromHtml(homeDinnerBean
				.getRecommend().replaceAll("本次控糖食谱推荐样例：",
						"<font color='#545653' >本次控糖食谱推荐样例：\n</font> "));
		tvDinnerRecommend.setText(span10);

	}

}
