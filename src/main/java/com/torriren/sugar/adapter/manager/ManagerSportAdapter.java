/*
 * Shows one day's sport records in a list and lets the user pick the day, add, edit or delete a
 * record, then save the whole day back through the hosting activity. The list starts with four
 * fixed rows (a summary view, a divider, a static layout and a date/add header), followed by one
 * swipe-to-delete row per record and one trailing row. Adding and editing go through a shared
 * popup with two wheel pickers, one for sport type and one for minutes. Every change rebuilds the
 * full list of types and times and passes it with the calorie total and current date to the
 * activity's saveRecordSport.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.bean.manager.SportInfoBean;
import com.torriren.sugar.dao.manager.ServerDao;
import com.torriren.sugar.dao.manager.ServerDaoImpl;
import com.torriren.sugar.ui.manager.ManagerSportDetailListActivity;
import com.torriren.sugar.ui.manager.ManagerSportNew1Activity;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.SelectTimeListener;
import com.torriren.sugar.utils.SelectTimeUtil;
import com.torriren.sugar.utils.StrSplitAndTogetUtil;
import com.torriren.sugar.utils.TimeUtil;
import com.torriren.sugar.utils.ToastUtil;
import com.torriren.sugar.view.ScrollDeleteSlideView;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.manager.ManagerSportTopView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerSportAdapter extends BaseAdapter {

	ServerDao mServerDao;

	/**
	 * Records for the selected day. They are shown in reverse order, so row 0 of the record
	 * section is the last element.
	 */
	private ArrayList<SportInfoBean> mRecords = new ArrayList<>();

	/**
	 * After setSportRecordData this is the same list object as mRecords, so removing or adding
	 * here also changes what the list shows.
	 */
	private ArrayList<SportInfoBean> mUploadRecords = new ArrayList<>();

	private List<ServerRecordSportBean> mServerRecordSportBeans = new ArrayList<ServerRecordSportBean>();

	/**
	 * Stores the caller's list by reference in both record fields; no copy is made.
	 */
	public void setSportRecordData(ArrayList<SportInfoBean> recordSports) {
		this.mRecords = recordSports;
		this.mUploadRecords = recordSports;
		this.notifyDataSetChanged();
	}

	public List<ServerRecordSportBean> getSportData() {
		return this.mServerRecordSportBeans;
	}

	public void addData() {

	}

	private ManagerSportNew1Activity mContext;

	/**
	 * Java runs field initializers before this body, so mSportTypes is already filled when it is
	 * copied into mSports. mSports supplies the type picker's items. mCalories holds the
	 * R.array.sport_times values as strings; these are the minutes picker's items and are matched
	 * against a record's time in updateSport.
	 */
	public ManagerSportAdapter(ManagerSportNew1Activity context) {
		mContext = context;
		mSelectTimeUtil = new SelectTimeUtil(mContext);
		mDate = TimeUtil.getCurrentDate();
		mYear = TimeUtil.getCurrentYear();
		mMonth = TimeUtil.getCurrentMonth();
		mDay = TimeUtil.getCurrentDay();
		mServerDao = new ServerDaoImpl(mContext);
		LogUtil.e("运动记录", mSportTypes.length + "  " + mSportKs.length);
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			for (int j = 0; j < mSportTypes.length; j++) {
				mSports.add(mSportTypes[j]);
			}
			jsonObject.put("data", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		int[] calories = mContext.getResources().getIntArray(R.array.sport_times);
		for (int calorie : calories) {
			mCalories.add(calorie + "");
		}
	}

	/**
	 * 大卡
	 */
	public int bigCalorie;

	/**
	 * 最大运动时间
	 */
	public int maxSport = 100;

	/**
	 * 运动选择弹出窗
	 */
	private PopupWindow mSelectPopupWindow;
	private View mSelectView;
	/**
	 * 当前滑开的记录项
	 */
	private ScrollDeleteSlideView mSlideView;
	private ScrollerNumberPicker mSportName;
	private ScrollerNumberPicker mSportTime;
	private int mSelectSport = 0;
	private int mSelectTime = 0;
	private int mEditPostion = 0;

	/** 选择日期相关 */
	private SelectTimeUtil mSelectTimeUtil;
	public String mDate;
	public int mYear;
	public int mMonth;
	public int mDay;

	public class Item2Holder {

		public Item2Holder(View view) {
		}
	}

	public class Item3Holder {
		LinearLayout layout_add_sport;
		TextView tv_date;

		public Item3Holder(View view) {
			layout_add_sport = (LinearLayout) view.findViewById(R.id.layout_add_sport);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
		}
	}

	public class Item4Holder {
		Button btn_sport;

		public Item4Holder(View view) {
			btn_sport = (Button) view.findViewById(R.id.btn_sport);
		}
	}

	/**
	 * Sport names indexed by type code minus one. Type codes are 1-based, so type 1 is the first
	 * name.
	 */
	private String[] mSportTypes = new String[] { "散步", "健步走", "慢跑", "快走", "跑步(8km/h)", "跑步(12km/h)", "跑步(16km/h)", "游泳", "登山",
			"钓鱼", "广场舞", "太极类运动", "台球", "羽毛球", "乒乓球", "足球", "自行车<16km/h", "自行车(20km/h)", "门球", "轮滑", "蛙泳", "仰泳", "自由泳 ", "蝶泳",
			"激烈/重度健美操", "快速健美操", "慢速健美操", "网球(软式网球)", "排球(沙滩排球)", "高尔夫球", "有氧拳击操", "打沙包拳击", "对练拳击", "摔跤", "武术",
			"散打", "跆拳道", "空手道", "健身气功", "帆船(板)运动", "比赛帆船(板)", "竞走", "跳高", "撑竿跳高", "跳远", "推铅球", "铁饼", "链球",
			"比赛足球", "比赛羽毛球", "毽球", "漂流", "冲浪", "风帆冲浪", "潜水", "摩托艇", "体操(艺术体操)", "蹦床", "健美(肌肉练习)", "木兰拳、剑、扇",
			"向上攀岩", "摩托车", "射箭", "射击", "弓弩", "棒球", "手球", "曲棍球", "垒球", "壁球", "保龄球", "动力伞", "牵引伞", "橄榄球", "花样滑冰",
			"冰上舞蹈", "速度滑冰", "滑雪", "越野赛", "滑板", "滑水", "赛艇", "赛马", "中度举重", "剧烈举重", "飞镖", "击剑", "拳击", "仰卧起坐",
			"篮球" };

	/**
	 * Per-sport rates in the same order as mSportTypes, one value per name. Each rate is divided
	 * by 30 with integer division and then multiplied by minutes. Example: 慢跑 gives 160 / 30 = 5,
	 * and 30 minutes gives 150.
	 */
	private int[] mSportKs = new int[] { 60, // 散步
			120, // 健步走
			160, // 慢跑
			150, // 快走
			240, // 跑步(8km/h)
			350, // 跑步(12km/h)
			480, // 跑步(16km/h)
			180, // 游泳
			200, // 登山
			90, // 钓鱼
			100, // 广场舞
			120, // 太极类运动
			75, // 台球
			135, // 羽毛球
			120, // 乒乓球
			210, // 足球
			120, // 自行车<16km/h
			180, // 自行车(20km/h)
			90, // 门球
			230, // 轮滑
			300, // 蛙泳
			230, // 仰泳
			300, // 自由泳
			330, // 蝶泳
			240, // 激烈/重度健美操
			300, // 快速健美操
			240, // 慢速健美操
			210, // 网球(软式网球)
			120, // 排球(沙滩排球)
			130, // 高尔夫球
			300, // 有氧拳击操
			180, // 打沙包拳击
			270, // 对练拳击
			180, // 摔跤
			180, // 武术
			180, // 散打
			300, // 跆拳道
			300, // 空手道
			120, // 健身气功
			90, // 帆船(板)运动
			150, // 比赛帆船(板)
			190, // 竞走
			180, // 跳高
			180, // 撑竿跳高
			180, // 跳远
			120, // 推铅球
			120, // 铁饼
			120, // 链球
			300, // 比赛足球
			210, // 比赛羽毛球
			200, // 毽球
			150, // 漂流
			50, // 冲浪
			90, // 风帆冲浪
			210, // 潜水
			75, // 摩托艇
			140, // 体操(艺术体操)
			105, // 蹦床
			60, // 健美(肌肉练习)
			120, // 木兰拳、剑、扇
			330, // 向上攀岩
			70, // 摩托车
			100, // 射箭
			75, // 射击
			75, // 弓弩
			150, // 棒球
			360, // 手球
			210, // 曲棍球
			150, // 垒球
			360, // 壁球
			90, // 保龄球
			240, // 动力伞
			110, // 牵引伞
			110, // 橄榄球
			210, // 花样滑冰
			200, // 冰上舞蹈
			450, // 速度滑冰
			210, // 滑雪
			270, // 越野赛
			150, // 滑板
			180, // 滑水
			360, // 赛艇
			300, // 赛马
			90, // 中度举重
			180, // 剧烈举重
			75, // 飞镖
			180, // 击剑
			360, // 拳击
			360, // 仰卧起坐
			360, // 篮球
	};

	private ArrayList<String> mSports = new ArrayList<>();

	private ArrayList<String> mCalories = new ArrayList<>();

	/**
	 * Parallel string lists of type codes and minutes. They are cleared and rebuilt from
	 * mUploadRecords before every save.
	 */
	private List<String> mUploadSports = new ArrayList<>();
	private List<String> mUploadTimes = new ArrayList<>();

	/**
	 * 记录部分
	 */
	private static class ItemHolder {
		ViewGroup deleteHolder;
		TextView tv_name;
		TextView tv_hot;

		ItemHolder(ScrollDeleteSlideView view) {

			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			tv_name = (TextView) view.findViewById(R.id.tv_title);
			tv_hot = (TextView) view.findViewById(R.id.tv_hot);
		}
	}

	/**
	 * Four header rows, one row per record, and one trailing row. Example: with 3 records the
	 * count is 8; positions 4–6 are records and position 7 is the trailing row.
	 */
	@Override
	public int getCount() {
		return mRecords.size() + mItemTypeNums - 1;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		// Only record rows return a bean, using the same unreversed offset of 4; header rows and
		// the last row return null.
		if (position >= mItemTypeNums - 2) {
			if (position == getCount() - 1) {
				LogUtil.e("最后一项", "fafafafaf");
			} else {
				int tpostion = position - (mItemTypeNums - 2);
				obj = mRecords.get(tpostion);
			}
		}
		return obj;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0–3 each get their own type and every later position gets type 4. The six
		// types reported below therefore fit every value returned here.
		return position >= mItemTypeNums - 2 ? mItemTypeNums - 2 : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int mItemTypeNums = 6;

	@Override
	public int getViewTypeCount() {
		return mItemTypeNums;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		LogUtil.e("类型", type + "");

		if (type == 0) {// 顶部信息

			ManagerSportTopView managerSportTopView;
			if (convertView == null) {
				// The summary view receives the adapter itself, and its data is refreshed on every
				// bind, not only when it is created.
				managerSportTopView = new ManagerSportTopView(mContext, this);
				convertView = managerSportTopView;
				convertView.setTag(managerSportTopView);
			} else {
				managerSportTopView = (ManagerSportTopView) convertView.getTag();
			}
			managerSportTopView.setData(getSportData());
		} else if (type == 1) {// 分割线
			if (convertView == null) {
				convertView = new LinearLayout(mContext);
				// A fixed 10-pixel-high gray divider. Nothing in it depends on the data, so a
				// recycled view is returned unchanged.
				convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.sport_gray));
			}
		} else if (type == 2) {
			Item2Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.adapter_manager_sport_item2_layout, null);
				holder = new Item2Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Item2Holder) convertView.getTag();
			}

		} else if (type == 3) { // 时间运动顶部
			final Item3Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.adapter_manager_sport_item3_layout, null);
				holder = new Item3Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Item3Holder) convertView.getTag();
			}
			holder.tv_date.setText(mDate);
			holder.tv_date.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The picker starts from the stored year, month and day. Choosing a date
					// updates all three fields and reloads the list.
					mSelectTimeUtil.selectYearMonthDay(holder.tv_date, mYear, mMonth, mDay, new SelectTimeListener() {
						@Override
						public void setTime(String year, String month, String day, String hour, String minute) {
							mYear = Integer.valueOf(year);
							mMonth = Integer.valueOf(month);
							mDay = Integer.valueOf(day);
							// The date string is built from the picker's strings exactly as they
							// are returned, so its padding matches whatever the picker produced.
							mDate = year + "-" + month + "-" + day;
							ManagerSportAdapter.this.notifyDataSetChanged();

							// Asks the activity to fetch records for the new date; the adapter
							// keeps showing the old records until new data is set.
							mContext.requestDaySportInfo(mDate);
						}
					});
				}
			});

			holder.layout_add_sport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(mDate)) {
						ToastUtil.getInstance().showToast(mContext, R.string.sport_tip_date_null);
					} else {
						// -1 tells updateSport to run in add mode instead of editing an existing
						// record.
						mEditPostion = -1;
						updateSport(holder.layout_add_sport);
					}
				}
			});
		} else if (type == 4) { // 记录

			ScrollDeleteSlideView slideView = (ScrollDeleteSlideView) convertView;
			final ItemHolder holder;
			if (slideView == null) {
				View itemView = View.inflate(mContext, R.layout.adapter_manager_sport_item_layout, null);

				slideView = new ScrollDeleteSlideView(mContext);
				slideView.setContentView(itemView);
				holder = new ItemHolder(slideView);
				// Keeps at most one row open: when any row reports a slide, the previously open
				// row is collapsed. A status of 2 records this row as the open one.
				slideView.setOnSlideListener(new ScrollDeleteSlideView.OnSlideListener() {
					@Override
					public void onSlide(View view, int status) {
						if (mSlideView != null && mSlideView != view) {
							mSlideView.shrink();
						}
						if (status == 2) {
							mSlideView = (ScrollDeleteSlideView) view;

						}
					}
				});

				slideView.setTag(holder);
			} else {
				holder = (ItemHolder) slideView.getTag();
			}

			// Recycled rows may still carry a click listener for another record, so it is cleared
			// before binding.
			slideView.setOnClickListener(null);

			// Offset of this row inside the record section. Example: position 5 gives 1.
			int tposition = position - (mItemTypeNums - 2);
			int size = mRecords.size();
			if (size > tposition) {
				// 记录按倒序显示
				final int showPostion = size - tposition - 1;
				LogUtil.e("正常", tposition + " 倒序" + showPostion + "   " + size);
				final SportInfoBean record = mRecords.get(showPostion);
				// The slide view is attached to the record at the unreversed index, not to the one
				// whose text is shown.
				SportInfoBean record_slide = mRecords.get(tposition);

				record_slide.setSlideView(slideView);
				record_slide.getSlideView().shrink();// 收缩一下
				record_slide.getSlideView().setDragEnable(true);// 设置可以拖动

				holder.tv_name.setText(mSportTypes[record.getTypeInt() - 1]);
				// Calorie text for the row: the rate is divided by 30 with integer division,
				// multiplied by minutes, and followed by the sport_qianka string.
				holder.tv_hot.setText((mSportKs[record.getTypeInt() - 1] / 30 * record.getTimeInt()) + mContext.getString(R.string.sport_qianka));

				record_slide.getSlideView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEditPostion = showPostion;
						updateSport(holder.tv_name);
					}
				});

				holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deleting removes the shown record from the shared list, then saves the
						// whole remaining list with a recomputed total. The view is not refreshed
						// here; the list changes only when new data is set or notifyDataSetChanged
						// is called.
						mUploadSports.clear();
						mUploadTimes.clear();
						mUploadRecords.remove(showPostion);
						int circleSum = 0;

						for (int i = 0; i < mUploadRecords.size(); i++) {
							SportInfoBean recordBean = mUploadRecords.get(i);
							mUploadSports.add(recordBean.getType() + "");
							mUploadTimes.add(recordBean.getTime() + "");
							circleSum += (mSportKs[recordBean.getTypeInt() - 1] / 30 * recordBean.getTimeInt());
						}
						mContext.saveRecordSport(StrSplitAndTogetUtil.getString(mUploadSports), StrSplitAndTogetUtil.getString(mUploadTimes), mDate, circleSum);

					}
				});

				slideView.setVisibility(View.VISIBLE);
			} else {
				// The trailing row, where tposition equals the record count, is kept in the layout
				// but made invisible.
				slideView.setVisibility(View.INVISIBLE);
			}
			convertView = slideView;
		} else {
			final Item4Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.adapter_manager_sport_item4_layout, null);
				holder = new Item4Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Item4Holder) convertView.getTag();
			}

			LogUtil.e("显示", "TMD  " + getCount());
			holder.btn_sport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the detail list screen through the activity's animated start.
					mContext.startActivityWithAnim(new Intent(mContext, ManagerSportDetailListActivity.class));
				}
			});
			convertView.setOnTouchListener(null);
		}
		return convertView;

	}

	// 添加或编辑运动记录
	private void updateSport(View view) {
		LogUtil.e("点击", mEditPostion + "");
		// In edit mode, both pickers are preset from the record being edited. If no minutes entry
		// matches the record's time, mSelectTime keeps its previous value.
		if (mEditPostion > -1) {
			mSelectSport = mRecords.get(mEditPostion).getTypeInt() - 1;
			for (int i = 0; i < mCalories.size(); i++) {
				if (mCalories.get(i).equals(mRecords.get(mEditPostion).getTime() + "")) {
					mSelectTime = i;
				}
			}
		}
		// Runs when the popup's OK button is pressed. It reads both picker selections back into
		// the fields before deciding whether to add or edit.
		showSelectorPopWindow(view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectPopupWindow.dismiss();
				mSelectSport = mSportName.getSelected();
				mSelectTime = mSportTime.getSelected();
				int time = Integer.valueOf(mSportTime.getSelectedText());
				// The integer division happens before the conversion to float. Example: 160 / 30
				// gives 5.0, not 5.33.
				float c = mSportKs[mSelectSport] / 30;
				if (mEditPostion > -1) {
					LogUtil.e("编辑", "dd");
					SportInfoBean recordBean = mRecords.get(mEditPostion);
					// An edit is accepted in two cases: the type is unchanged and the minutes
					// changed, or the type changed to one not already in the day's list. Otherwise
					// the "already added" toast is shown.
					if ((recordBean.getTypeInt() == mSelectSport + 1 && recordBean.getTimeInt() != time) || (!isHas(mSelectSport + 1) && recordBean.getTypeInt() != mSelectSport + 1)) {
						mUploadRecords.get(mEditPostion).setTypeInt(mSelectSport + 1);
						mUploadRecords.get(mEditPostion).setTimeInt(time);
						mUploadRecords.get(mEditPostion).setCalorie(time * c);
						upload();
					} else {
						ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.sport_add_sport_has));
					}

				} else {
					LogUtil.e("添加", "dd");
					// Only one record per sport type is allowed in a day. isHas shows its own
					// toast when the type is already present.
					if (!isHas(mSelectSport + 1)) {
						SportInfoBean recordBean = new SportInfoBean();
						recordBean.setTypeInt(mSelectSport + 1);
						recordBean.setTimeInt(time);
						recordBean.setCalorie(time * c);
						mUploadRecords.add(recordBean);
						upload();
					}

				}

			}

		});
	}

	/**
	 * Sends the full current list, not just the changed record, together with the summed calories
	 * and mDate.
	 */
	private void upload() {
		int circleSum = 0;
		mUploadSports.clear();
		mUploadTimes.clear();
		for (SportInfoBean recordBean : mUploadRecords) {
			mUploadSports.add(recordBean.getTypeInt() + "");
			mUploadTimes.add(recordBean.getTimeInt() + "");
			// The same per-record formula as the row text, so the saved total equals the sum of
			// the shown values.
			circleSum += (mSportKs[recordBean.getTypeInt() - 1] / 30 * recordBean.getTimeInt());
		}
		mContext.saveRecordSport(StrSplitAndTogetUtil.getString(mUploadSports), StrSplitAndTogetUtil.getString(mUploadTimes), mDate, circleSum);
	}

	// 遍历集合判断是否存在相同运动
	private boolean isHas(int type) {
		// Checks against mRecords, which is the same list as mUploadRecords once data has been
		// set.
		boolean isHas = false;
		for (SportInfoBean recordBean : mRecords) {
			if (recordBean.getTypeInt() == type) {
				ToastUtil.getInstance().showToast(mContext, mContext.getResources().getString(R.string.sport_add_sport_has));
				isHas = true;
			}
		}
		return isHas;
	}

	/**
	 * 运动选择弹出框
	 * 
	 * @param v
	 * @param clickListener
	 */
	private void showSelectorPopWindow(View v, View.OnClickListener clickListener) {
		// The popup is built only once, so the OK listener from the first call stays attached for
		// later calls. This works because the listener reads only adapter fields, such as
		// mEditPostion, at click time.
		if (mSelectPopupWindow == null) {
			mSelectView = LayoutInflater.from(mContext).inflate(R.layout.wheelview_personal_edit_data, null);
			mSelectView.setPadding(10, 0, 10, 0);
			mSelectPopupWindow = new PopupWindow(mSelectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			mSelectPopupWindow.setFocusable(true);
			mSelectPopupWindow.setOutsideTouchable(true);
			mSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mSportName = (ScrollerNumberPicker) mSelectView.findViewById(R.id.activity_personal_edit_data_wv);
			mSportTime = (ScrollerNumberPicker) mSelectView.findViewById(R.id.activity_personal_edit_data_wv_dot);
			mSelectView.findViewById(R.id.activity_personal_edit_data_tv_ok).setOnClickListener(clickListener);
			mSportName.setDefault(mSelectSport);
			((TextView) mSelectView.findViewById(R.id.activity_personal_edit_data_tv_danwei)).setText(mContext.getString(R.string.minute));
			mSelectView.findViewById(R.id.activity_personal_edit_data_tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelectPopupWindow.dismiss();
				}
			});
		}
		// On every call, both pickers get their data again and their defaults are set from
		// mSelectSport and mSelectTime, which updateSport has just prepared.
		mSportTime.setVisibility(View.VISIBLE);
		mSportName.setData(mSports);
		mSportTime.setData(mCalories);

		mSportName.setDefault(mSelectSport);
		mSportTime.setDefault(mSelectTime);
		mSelectPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

	}
}
