/*
 * A LinearLayout for recording the calories eaten at one meal on a chosen date, built from an
 * inflated layout and driven by the hosting Activity. On creation it picks the meal type from the
 * current hour. It then shows the recommended calories and food from the local database if a
 * record exists for that date, user and meal; otherwise it asks the host BaseActivity to fetch
 * them with request code 3. Responses passed to callBack flow through handleResult into
 * handleJson, which caches a ManagerEatBean and sets requestFlag so later meal switches read that
 * cache instead of the database. Upload validates the entered calories, serializes one
 * RecordEatBean to JSON and posts it as message 0 to the Handler given at construction.
 */
package com.torriren.sugar.ui.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.RecordEatBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.RecordEatDBHelper;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicManager;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.SelectTimeListener;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.utils.ToastUtil;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.jky.struct2.http.core.AjaxCallBack;
import com.jky.struct2.http.entityhandle.HttpExceptionResult;
import com.jky.struct2.http.entityhandle.HttpResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Context passed in must be an Activity, and requestData further casts it to BaseActivity.
 */
public class TestEatView extends LinearLayout {
	private TextView tvTime;
	private EditText editdao;
	private TextView txtcan;
	private Button btUpload;
	private TextView tvRecommend;
	private TextView tvFood;
	private SelectTimeUtil selectTime;
	private ViewGroup loadingLayout;

	/**
	 * Last record read from the database for beginDate, the user and type; updateData builds its
	 * own local bean instead.
	 */
	private RecordEatBean bean;
	private RecordEatDBHelper dbHelper;
	private UserSharedData userShare;
	private PopupWindow popWindow;
	private Context context;
	private Activity activity;
	/**
	 * Captured once in initDatas and never updated, so the date picker always opens on the date
	 * the view was created.
	 */
	private Calendar c;
	private Handler recordEatHandler;
	/**
	 * Server recommendations for beginDate, meaningful only while requestFlag is true.
	 */
	private ManagerEatBean eatbean;
	private View mView;
	private ScrollerNumberPicker eatty;

	/**
	 * Date in yyyy-MM-dd form, used both as the database key and as the request's date parameter.
	 */
	private String beginDate;
	private String mealtime;
	/**
	 * Meal code: 1 for breakfast, 3 for lunch and 5 for dinner, matching the labels set alongside
	 * it.
	 */
	private int type = 1;
	/**
	 * Set by the upload click handler just before updateData reads it.
	 */
	private int calorie;
	/*
	 * 是否已从网络获取推荐数据
	 */
	private boolean requestFlag = false;
	/**
	 * Picker labels; the popup's OK handler maps the selected text back to a type by exact string
	 * match.
	 */
	private ArrayList<String> mEattyList = new ArrayList<String>();

	public TestEatView(Context context, Handler handler) {
		super(context);
		this.context = context;
		activity = (Activity) context;
		recordEatHandler = handler;

		// The layout is inflated without a parent and then added as this view's only child, so
		// findViewById on this view also reaches its widgets.
		mView = View.inflate(context, R.layout.activity_test_eat_layout, null);
		addView(mView);
		// initDatas must run first because initViews reads beginDate, mealtime, dbHelper and
		// userShare.
		initDatas();
		initViews();
	}

	private void initDatas() {
		userShare = UserSharedData.getInstance(context);
		c = Calendar.getInstance();
		eatbean = new ManagerEatBean();
		dbHelper = new RecordEatDBHelper(context);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		beginDate = dateFormat.format(date);
		// "HH" yields a two-digit 24-hour value from 00 to 23, which initViews parses as an int.
		SimpleDateFormat dateFormatmeal = new SimpleDateFormat("HH");
		mealtime = dateFormatmeal.format(date);
		selectTime = new SelectTimeUtil(context);
		initEatType();
	}

	private void initEatType() {
		mEattyList.clear();
		mEattyList.add("早餐");
		mEattyList.add("午餐");
		mEattyList.add("晚餐");
	}

	private void initViews() {
		loadingLayout = (ViewGroup) mView.findViewById(R.id.page_loading);
		tvTime = (TextView) mView.findViewById(R.id.activity_eat_test_tv_time);
		editdao = (EditText) findViewById(R.id.activity_eat_test_et_value);
		txtcan = (TextView) findViewById(R.id.activity_eat_test_tv_type);
		btUpload = (Button) findViewById(R.id.activity_eat_test_btn_upload);
		tvRecommend = (TextView) findViewById(R.id.activity_eat_test_tv_recommend);
		tvFood = (TextView) findViewById(R.id.activity_eat_test_tv_food);
		tvTime.setText(beginDate);

		// The hour ranges cover 0 to 23 without gaps. For example, 10 gives breakfast (type 1), 13
		// gives lunch (type 3) and 18 gives dinner (type 5).
		if (Integer.parseInt(mealtime) <= 10) {
			// 早餐
			type = 1;
			txtcan.setText("早餐");
		} else if (Integer.parseInt(mealtime) >= 11
				&& Integer.parseInt(mealtime) <= 15) {
			type = 3;
			txtcan.setText("午餐");
		} else if (Integer.parseInt(mealtime) >= 16) {
			type = 5;
			txtcan.setText("晚餐");
		}
		// 默认进入时设置推荐热量
		if (dbHelper.isSaveInfo(beginDate, userShare.getUserID(), type)) {
			bean = dbHelper.queryRecordEatBean(beginDate,
					userShare.getUserID(), type);
			if (bean != null) {
				tvRecommend.setText("" + bean.getRecommendedTarget());
				tvFood.setText(bean.getCookbook());
			}
		} else {
			requestData();
		}
		tvTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calendar.MONTH is zero-based, so 1 is added to give the picker a 1–12 month.
				selectTime.selectYearMonthDay(activity.getWindow()
						.getDecorView(), c.get(Calendar.YEAR), c
						.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
						new SelectTimeListener() {

							@Override
							public void setTime(String year, String month,
									String day, String hour, String minute) {
								int newYear = Integer.valueOf(year);
								int newMonth = Integer.valueOf(month);
								int newDay = Integer.valueOf(day);
								// Zero-pads month and day to match yyyy-MM-dd. For example, month
								// 3 and day 7 give "-03-07", while month 11 and day 25 give
								// "-11-25".
								if (newMonth < 10) {
									if (newDay < 10) {
										beginDate = newYear + "-0" + newMonth
												+ "-0" + newDay;
									} else {
										beginDate = newYear + "-0" + newMonth
												+ "-" + newDay;
									}

								} else {
									if (newDay < 10) {
										beginDate = newYear + "-" + newMonth
												+ "-0" + newDay;
									} else {
										beginDate = newYear + "-" + newMonth
												+ "-" + newDay;
									}
								}

								tvTime.setText(beginDate);
								// Cleared because eatbean holds recommendations for the previous
								// date; setRecommend must not use it until a new response arrives.
								requestFlag = false;
								if (dbHelper.isSaveInfo(beginDate,
										userShare.getUserID(), type)) {
									bean = dbHelper.queryRecordEatBean(
											beginDate, userShare.getUserID(),
											type);
									tvRecommend.setText("" + bean.getRecommendedTarget());
									tvFood.setText(bean.getCookbook());
								} else {
									requestData();
								}

							}
						});

			}
		});
		txtcan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click either dismisses the open popup or builds a fresh one.
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				} else {
					initPopWindowView();

				}

			}
		});
		btUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-empty entry must parse to an integer from 1 to 1000 inclusive before
				// updateData runs; 0 or 1001 only shows a toast.
				if (TextUtils.isEmpty(editdao.getText().toString().trim())) {
					ToastUtil.getInstance().showToast(context, "请输入摄入热量");
				} else {
					calorie = Integer.valueOf(editdao.getText().toString()
							.trim());
					if (calorie <= 0) {
						ToastUtil.getInstance().showToast(context,
								"请合理输入摄入热量");
					} else if (calorie > 1000) {
						ToastUtil.getInstance().showToast(context,
								"请合理输入摄入热量");
					} else {
						try {
							updateData();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		});

	}

	private void initPopWindowView() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View customView = layoutInflater.inflate(
				R.layout.wheelview_eattype_data, null, false);
		customView.setPadding(10, 0, 10, 0);
		// Focusable and full-screen. The empty BitmapDrawable background is what lets the
		// outside-touch setting dismiss the window on PopupWindow.
		popWindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		eatty = (ScrollerNumberPicker) customView
				.findViewById(R.id.activity_eattype_data_wv);
		eatty.setData(mEattyList);
		// size() - 3 is 0 for the three-item list, so the wheel always starts on breakfast
		// whatever type currently is.
		eatty.setDefault(mEattyList.size() - 3);
		customView.findViewById(R.id.activity_eattype_data_tv_ok)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Text other than the three labels leaves type, the label and the popup
						// unchanged.
						if (eatty.getSelectedText().toString().equals("早餐")) {
							type = 1;
							txtcan.setText("早餐");
							popWindow.dismiss();
							setRecommend(1);
						} else if (eatty.getSelectedText().toString()
								.equals("午餐")) {
							type = 3;
							txtcan.setText("午餐");
							popWindow.dismiss();
							setRecommend(3);
						} else if (eatty.getSelectedText().toString()
								.equals("晚餐")) {
							type = 5;
							txtcan.setText("晚餐");
							popWindow.dismiss();
							setRecommend(5);
						}
					}
				});
		customView.findViewById(R.id.activity_eattype_data_tv_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 关闭popupwindow
						popWindow.dismiss();
					}
				});
		popWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);

	}

	/**
	 * Shows the recommendation for the given meal code. It uses the cached eatbean when the server
	 * already answered for beginDate; otherwise it uses the database record or a new request.
	 */
	public void setRecommend(int types) {
		if (requestFlag) {
			if (types == 1) {
				tvFood.setText("" + eatbean.getZaocanRecommend());
				tvRecommend.setText("" + eatbean.getZaocanCal());
			} else if (types == 3) {
				tvFood.setText("" + eatbean.getLunchRecommend());
				tvRecommend.setText("" + eatbean.getLunchCal());
			} else if (types == 5) {
				tvFood.setText("" + eatbean.getDinnerRecommend());
				tvRecommend.setText("" + eatbean.getDinnerCal());
			}
		} else {
			if (dbHelper.isSaveInfo(beginDate, userShare.getUserID(), types)) {
				bean = dbHelper.queryRecordEatBean(beginDate,
						userShare.getUserID(), types);
				tvRecommend.setText("" + bean.getRecommendedTarget());
				tvFood.setText(bean.getCookbook());
			} else {
				requestData();
			}
		}

	}

	/**
	 * Request code 3 is the value that handleJson switches on. The result comes back
	 * asynchronously, not from this call.
	 */
	public void requestData() {
		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		params.put("date", beginDate);
		((BaseActivity) context).requestGet(
				"http://facade.example/timeLineMeals_queryClientDayMeals.action",
				params, 3);

	}

	/**
	 * Builds one record from the current date, meal type, entered calories and displayed food
	 * text. It does not save to the database; the Handler owner receives the data.
	 */
	public void updateData() throws IOException {
		RecordEatBean bean = new RecordEatBean();
		bean.setRecordTime(beginDate);
		bean.setRecordType(type);
		bean.setConsumption(calorie);
		bean.setCookbook("" + tvFood.getText());
		// An empty recommendation or non-numeric text such as the placeholder stores 0.
		if (TextUtils.isEmpty(tvRecommend.getText().toString().trim())) {
			bean.setRecommendedTarget(0);
		} else {
			float target = 0;
			try {
				target = Float.parseFloat(tvRecommend.getText().toString());
			} catch (NumberFormatException e) {
				// 推荐热量不是数字（如“暂无数据”）时按0处理
			}
			bean.setRecommendedTarget(target);
		}

		List<RecordEatBean> list = new ArrayList<RecordEatBean>();
		list.add(bean);
		ObjectMapper mapper = new ObjectMapper();
		// Serialized as a JSON array holding one object.
		String msg = mapper.writeValueAsString(list);
		// The receiver reads what == 0 and the bundle keys msg, mobile and cid.
		Message message = new Message();
		message.what = 0;
		Bundle data = new Bundle();
		data.putString("msg", msg);
		data.putString("mobile", userShare.getPhone());
		data.putString("cid", "" + userShare.getUserID());
		message.setData(data);
		recordEatHandler.sendMessage(message);
	}

	/* 处理返回数据 */
	// 数据解析
	public void handleResult(int requestCode, HttpResult result) {
		// Only code 1 counts as success and passes the data part on to handleJson. Any other code
		// shows the server message, if there is one.
		String baseJson = result.baseJson; // 获取header部分字段
		System.out.println("-----json:------" + baseJson);
		BaseBean baseBean = LogicBase.getInstance().parseData(baseJson);
		switch (baseBean.getCode()) {
		case 1:
			// 获取map部分字段
			handleJson(requestCode, baseBean.getData());
			System.out.println("-----baseBean.getData():------"
					+ baseBean.getData());
			break;
		default:
			if (!TextUtils.isEmpty(baseBean.getMsg())) {
				ToastUtil.getInstance().showToast(context, baseBean.getMsg());
			}
			break;
		}
	}

	/**
	 * 具体处理map数据 {"list":""}
	 */
	public void handleJson(int reqeustCode, String jsonString) {
		// Case 3 answers requestData; other request codes are ignored here.
		switch (reqeustCode) {
		case 3:
			if (TextUtils.isEmpty(jsonString)) {
				ToastUtil.getInstance().showToast(context, "您没有推荐热量");
				tvRecommend.setText("暂无数据");
				tvFood.setText("暂无数据");
			}
			// 获取map部分字段
			try {
				// The flag is set once parsing succeeds, so from then on setRecommend reads the
				// network copy in eatbean instead of the local database.
				// An empty jsonString still reaches this parse after the placeholder texts are
				// set, and any JSONException is only printed.
				JSONObject jsonObject = new JSONObject(jsonString);
				List list = LogicManager.parseEatYear(jsonObject
						.optString("list"));
				// An empty or missing list leaves requestFlag and the current texts as they were.
				if (list == null || list.isEmpty()) {
					break;
				}
				eatbean = (ManagerEatBean) list.get(0);
				requestFlag = true;
				// Fills the views for whichever meal type is selected when the response arrives,
				// not when it was requested.
				if (type == 1) {
					tvRecommend.setText(""+eatbean.getZaocanCal());
					tvFood.setText(""+eatbean.getZaocanRecommend());
				}else if (type==3) {
					tvRecommend.setText(""+eatbean.getLunchCal());
					tvFood.setText(""+eatbean.getLunchRecommend());
				}else if (type==5) {
					tvRecommend.setText(""+eatbean.getDinnerCal());
					tvFood.setText(""+eatbean.getDinnerRecommend());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both outcomes hide the loading overlay before handling the result, so the overlay never
	 * stays up after a response.
	 */
	public AjaxCallBack<HttpResult> callBack = new AjaxCallBack<HttpResult>() {

		public void onSuccess(HttpResult httpResult) {
			dismissLoading();
			System.out.println("---------解析成功：---------->>");
			handleResult(httpResult.which, httpResult);
		}

		public void onFailure(int which, HttpExceptionResult result) {
			dismissLoading();
			System.out.println("---------解析失败：-------->>" + result.msg);
			handleNetErr(which, result.code);
		};
	};

	/* 无网络等异常处理 */
	public void handleNetErr(int requestCode, int errorCode) {
		// Error code 2 shows the check-network message; every other code shows a generic failure.
		if (errorCode == 2) {
			ToastUtil.getInstance().showToast(context, "请检查网络");
		} else {
			ToastUtil.getInstance().showToast(context, "请求失败");
		}
	}

	/**
	 * Raises the overlay above its siblings and sets its message; nothing happens if the layout
	 * has no page_loading view.
	 */
	protected void showLoading(String text) {
		if (loadingLayout != null) {
			loadingLayout.bringToFront();
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setClickable(false);
			TextView tv = (TextView) loadingLayout
					.findViewById(R.id.page_loading_center_tv_flag);
			tv.setText(text);
		}
	}

	protected void dismissLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
