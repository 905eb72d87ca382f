/*
 * Screen for adding or editing a medication reminder. It collects drug, dose, unit, interval in
 * days, start and end dates, a note and daily times through popup wheel pickers, and checks them
 * on save. Guests then store the reminder locally, while other users post it through ApiClient.
 * The "from" extra sets the mode: "updateDrug" loads the stored reminder by remindId, shows the
 * delete button and asks for confirmation instead of saving at once. A local save writes record
 * rows, the reminder row and one repeating AlarmManager broadcast per time, keeping each request
 * code in MedicineRemindAlarmDao so cancelAlarms can rebuild the same PendingIntents. The click
 * handler, pickers and save path share fields such as timeList, unitIndex, beginDate, endDate and
 * switchState, and every popup goes through the single popupWindow field.
 */
package com.torriren.sugar.view.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.managemedicine.MedicineRemindAlarmBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.MedicineRemindAlarmDao;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.TakeMedicineRecordDao;
import com.torriren.sugar.view.otherview.ScrollerNumberPicker;
import com.torriren.sugar.view.risk.Risk12SearchMedicineActivity;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnSelectListener so the year and month wheels of the date popup can rebuild the month
 * and day lists. The view ids handled in onViewClicked are the ones registered with this activity
 * as click listener.
 */
public class TakeMedicineRemindActivity extends BaseActivity implements ScrollerNumberPicker.OnSelectListener {

	/**
	 * generated at system times
	 */
	private static int alarmRequestCode = -1 ;
	
	//服药周期
	private String cycle = "";
	
	//服药剂量
	private String amount = "";
	
	//药品名称
	private String drugName = "" ;
	
	//开始时间
	private String beginDate = "" ;
	
	//结束时间
	private String endDate = "" ;
	
	//备注信息
	private String remark = "";
	
	//服药时间
	private String medicalTime = "" ;
	
	//服药时间集合
	ArrayList<TakeMedicineTimeBean> timeList = new ArrayList<TakeMedicineTimeBean>() ;
	
	//剂量单位
	private int unitIndex = 0 ;
	
	//闹铃开关
	private int switchState = 0 ;
	
	//选中的日期类型
	private int dateType = 0  ;
	
	//单位集合
	private ArrayList<String> unitItems = new ArrayList<String>() ;
		
	//日期数据
	private ArrayList<String> yearItems = new ArrayList<String>() ;
	/**
	 * Month labels "01" to "12", or a shorter run for the later year. initMonths rebuilds them
	 * whenever a year is picked.
	 */
	private ArrayList<String> monthItems = new ArrayList<String>() ;
	/**
	 * Two-digit day labels from "01" up to the length of the month last picked, rebuilt by
	 * initDays.
	 */
	private ArrayList<String> dayItems = new ArrayList<String>() ;
	private ArrayList<String> hourItems = new ArrayList<String>() ;
	/**
	 * Only quarter hours are offered, so every time chosen in the picker has minutes 0, 15, 30 or
	 * 45.
	 */
	private ArrayList<String> minuteItems = new ArrayList<String>() ;	
	
	//组件
	private TextView drugNameView ;
	private TextView unitView ;
	private EditText dosageEdit ;
	private EditText gapDayEdit ;
	private TextView startDateView ;
	private TextView endDateView ;
	private EditText noteEdit ;
	/**
	 * Acts as the add-time button and opens the time popup in add mode.
	 */
	private TextView timeView ;
	private TextView switchView ;
	private TextView saveView ;
	private TextView deleteView ;
	
	private LinearLayout unitLayout ;
	/**
	 * Holds one inflated row per medication time. Its child count caps additions at ten, and its
	 * rows should stay in step with timeList.
	 */
	private LinearLayout timeContainer ;
	
	//滚动选择器
	private ScrollerNumberPicker unitPicker ;
	/**
	 * Each showDatePicker call recreates the date wheels, so these references point only at the
	 * latest popup.
	 */
	private ScrollerNumberPicker yearPicker ;
	private ScrollerNumberPicker monthPicker ;
	private ScrollerNumberPicker dayPicker ;
	/**
	 * Package-private; addTimeFromPickers reads the hour and minute wheels from the latest time
	 * popup.
	 */
	ScrollerNumberPicker hourPicker ;
	ScrollerNumberPicker minutePicker ;
	
	//弹出通用dialog
	private DialogHelper confirmDialogHelper ;
	
	//滚动选择器监听器
	private DateChangeListener selectListener ;
	/**
	 * Used only by onSelected to find the number of days in the chosen month.
	 */
	private Calendar calendar ;
	/**
	 * 0 when the time popup was opened to add a time. A non-zero state also turns the popup's
	 * cancel button into delete.
	 */
	int timeIndex = 0 ;
	
	//日期改变监听器
	public interface DateChangeListener {
	    /**
	     * Called with true after the day list is rebuilt for a new month, if a listener is set.
	     */
	    void onChanged(boolean success);

	}
	
	//PopupWindow选择器
	PopupWindow popupWindow ;

	/**
	 * Supplies the user id used as cid in the DAO calls and decides whether the guest (local)
	 * paths run.
	 */
	UserPrefs userSession ;
	TakeMedicineRecordDao recordDao ;
	
	//访问参数
	private String fromSource = "" ;
	/**
	 * Appended to a bare yyyy-MM-dd date so the start covers the whole first day and the end the
	 * whole last day.
	 */
	String startTimeSuffix = " 00:00:00" ;
	String endTimeSuffix = " 23:59:59" ;
	/**
	 * The stored reminder loaded in edit mode. It keeps its default when findRemind returns null.
	 */
	private MedicineRemindBean remindBean = new MedicineRemindBean() ;
	/**
	 * Filled by fillRemindBean from the form fields and used by the local save path.
	 */
	MedicineRemindBean newRemindBean = new MedicineRemindBean() ;
	
	/**
	 * Id of the edited reminder. It stays -1 outside edit mode and keys the alarm, record and
	 * reminder lookups.
	 */
	int remindId = -1 ;

	//服药记录Id
	private int recordId = -1 ;
	
	//剂量单位
	private String[] unitNames = {"片","支","毫升","升","U","粒","克","毫克","滴","个","勺","包","其他"} ;
	
	/**
	 * 同步标识
	 */
	boolean syncFlag = false ;
	
	private boolean reminderFlag = false ;
	
	/**
	 * 1 means the alarm switch is on and 0 off, the reverse of switchState. It is written into
	 * each new alarm row and, in edit mode, back to the database on each toggle.
	 */
	private int alarmFlag = 1 ; 
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListeners reads fromSource, remindId and switchState, which initViews sets, so
        // initViews must have run before initListeners.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_take_medicine_remind_layout);
        initListeners();
    }
    
    /**
	 * 获取页面传过来的参数等等
	 */
	@Override
	protected void initViews() {
		confirmDialogHelper = new DialogHelper(activity) ;
		userSession = UserPrefs.getInstance(this) ;
		recordDao = TakeMedicineRecordDao.getInstance(activity) ;
		Intent intent = getIntent() ;
		// Only "updateDrug" selects edit mode. Any other value, or null, means adding.
		fromSource = intent.getStringExtra("from") ;
		
		/**
		 * 从编辑药品过来的，读取这些参数值
		 * remindid：提醒表的id
		 * recordid：记录表的id
		 */
		if ("updateDrug".equals(fromSource)) {
			remindId = intent.getIntExtra("remindid",0) ;
			recordId = intent.getIntExtra("recordid", 0) ;
			
			//判断提醒信息是否在数据库中存在，根据cid和remindid进行联合查询
			if (MedicineRemindAlarmDao.getInstance(activity).findByCidAndRemindId(userSession.getUserId(), remindId).size() == 0) {
				//当数据库中没有提醒信息的时候，则将提醒信息保存进数据库
				System.out.println("设置没有的闹钟：：：：：：：");
				// No alarm rows exist for this reminder yet, so they are created now from the
				// stored reminder. alarmFlag is set to 0 first, so the rows are stored as off and
				// the switch shows off.
				MedicineRemindBean bean = MedicineRemindDao.getInstance(activity).findRemind(remindId, userSession.getUserId()) ;
				alarmFlag = 0 ;
				switchState = 1 ;
				// scheduleAlarms still registers the AlarmManager alarms; alarmFlag changes only
				// what is stored with them.
				scheduleAlarms(bean) ;
			} else {
				System.out.println("数据库中有闹钟信息：：：：");
				// Otherwise the stored flag decides the switch: flag 1 shows on (switchState 0),
				// and any other value shows off.
				alarmFlag = MedicineRemindAlarmDao.getInstance(activity).getAlarmFlag(userSession.getUserId(), remindId) ;
				if (alarmFlag == 1) {
					switchState = 0 ;
				} else {
					switchState = 1 ;
				}
			}
		    
		}
		// Picker lists are built once here. The day list starts with the length of the current
		// month and is rebuilt when a month is chosen.
		initUnits() ;
		// Two years are offered, the current one and the next. The full month list fits because
		// the current year is selected first.
		initYears() ;
		initMonths(Calendar.getInstance().get(Calendar.YEAR)) ;
		initDays(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)) ;
		initHours() ;
		initMinutes() ;
	}

	@Override
	protected void initData() {
		setTitleText("服药提醒");
	}

	@Override
	protected void initListeners() {
		//初始化组件
		drugNameView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_edt_name) ; 
		dosageEdit = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_dose) ;
		gapDayEdit = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_gapday) ;
		noteEdit = (EditText) findViewById(R.id.activity_manager_add_drug_remind_edt_note) ;
		unitView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_unit) ;
		timeView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_time) ;
		startDateView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_start_date) ;
		endDateView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_end_date) ;
		switchView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_switch) ;
		saveView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_save) ;
		deleteView = (TextView) findViewById(R.id.activity_manager_add_drug_remind_tv_delete) ;
		unitLayout = (LinearLayout) findViewById(R.id.activity_manager_add_drug_remind_lv_unit) ;
		if ("updateDrug".equals(fromSource)) {
			deleteView.setVisibility(View.VISIBLE);
		} else {
			deleteView.setVisibility(View.GONE);
		}
		timeContainer = (LinearLayout) findViewById(R.id.activity_manager_add_drug_remind_lv_content) ;
		
		// The phone input type brings up a numeric keypad. It still allows characters such as + or
		// *, which the save check rejects with regexes.
		dosageEdit.setInputType(InputType.TYPE_CLASS_PHONE) ;
		gapDayEdit.setInputType(InputType.TYPE_CLASS_PHONE) ;
		
		
		//根据remindId从数据库中获取相应的数据表
		if ("updateDrug".equals(fromSource)) {
			// Loads the reminder again to fill the form. When it is null, the fields keep their
			// empty defaults and unitIndex 0, so the unit label shows the first name.
			remindBean = MedicineRemindDao.getInstance(activity).findRemind(remindId, userSession.getUserId()) ;
			if (remindBean != null) {
				drugName = remindBean.getDrug() ;
				amount = remindBean.getAmount() + "" ;
				unitIndex = remindBean.getUnit() ;
				medicalTime = remindBean.getMedicalTime() ;
				beginDate = remindBean.getBeginDate() ;
				endDate = remindBean.getEndDate() ;
				cycle = remindBean.getCycle() + "" ;
				remark = remindBean.getRemark() ;
				
			}
			drugNameView.setText(drugName);
			dosageEdit.setText(amount);
			unitView.setText(unitNames[unitIndex]);
			//解析时间
			timeList = DateUtils2.parseMedicalTimes(medicalTime) ;
			// Rows are inflated from the same list object that timeList now holds, so later
			// additions and the save path work on the loaded times as well.
			showTimeViews(timeList) ;
			startDateView.setText(beginDate);
			endDateView.setText(endDate);
			gapDayEdit.setText(cycle);
			noteEdit.setText(remark);
		} 
		// switchState 0 is drawn as on. A new reminder keeps its default 0.
		if (switchState == 0) {
			//表示开启，设置为开
			switchView.setBackgroundResource(R.drawable.ic_take_medicine_remind_on);
		} else {
			//设置为关
			switchView.setBackgroundResource(R.drawable.ic_take_medicine_remind_off);
		}
		
		findViewById(R.id.activity_manager_add_drug_remind_lv_start_date).setOnClickListener(this) ;
		findViewById(R.id.activity_manager_add_drug_remind_lv_end_date).setOnClickListener(this) ;
		drugNameView.setOnClickListener(this) ;	
		timeView.setOnClickListener(this) ;
		startDateView.setOnClickListener(this) ;
		endDateView.setOnClickListener(this) ;
		saveView.setOnClickListener(this) ;
		deleteView.setOnClickListener(this) ;
		switchView.setOnClickListener(this) ;
		unitLayout.setOnClickListener(this) ;
		
	}

	@Override
	protected void retryLoad() {
		
	}
    
	/**
	 * 所有点击事件集中处理
	 */
	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
		// Tapping the name opens the medicine search screen; the chosen name comes back through
		// onActivityResult.
		case R.id.activity_manager_add_drug_remind_edt_name:
			//添加药品
			Intent intent = new Intent(activity,Risk12SearchMedicineActivity.class) ;
			intent.putExtra(Risk12SearchMedicineActivity.fromExtraKey, Risk12SearchMedicineActivity.modeAdd) ;
			startActivityForResultThrottled(intent, 0);
			break;
		case R.id.activity_manager_add_drug_remind_lv_start_date:
		case R.id.activity_manager_add_drug_remind_tv_start_date:
			// Hides any open soft keyboard before the popup covers the screen.
			toggleKeyboard(startDateView) ;
			showDatePicker(0) ;
			break ;
		case R.id.activity_manager_add_drug_remind_lv_end_date:
		case R.id.activity_manager_add_drug_remind_tv_end_date:
			toggleKeyboard(endDateView) ;
			showDatePicker(1) ;
			break ;
		case R.id.activity_manager_add_drug_remind_lv_unit:
			toggleKeyboard(unitLayout) ;
			showUnitPicker() ;
			break ;
		case R.id.activity_manager_add_drug_remind_tv_save:
			System.out.println("选择的时间一共有" + timeList.size() + "个");
			// Text fields are re-read from the views on each save attempt. beginDate, endDate and
			// unitIndex are not, since only the pickers or the loaded reminder set them.
			drugName = drugNameView.getText().toString().trim() ;
			amount = dosageEdit.getText().toString().trim();
			cycle = gapDayEdit.getText().toString().trim() ;
			remark = noteEdit.getText().toString().trim() ;
			// The saved times come from timeList, not from the rows on screen.
			medicalTime = DateUtils2.formatMedicalTimes(timeList) ;
			// Checks run in a fixed order, and only the first one that fails is reported.
			if ("".equals(drugName)) {
				showToast("请填写药品名称");
			} else {
				if ("".equals(amount)) {
					showToast("请选择服用剂量");
				} else {
					if (unitIndex == -1) {
						showToast("请选择剂量单位");
					} else {
						if ("".equals(medicalTime)) {
							showToast("请选择服药时间");
						} else {
							if ("".equals(beginDate)) {
								showToast("请选择服药开始时间");
							} else {
								if ("".equals(endDate)) {
									showToast("请选择服药结束日期");
								} else if ("".equals(cycle)) {
									showToast("请填写间隔天数");
								} else if (!amount.matches("\\d+(\\.\\d+)?") || !cycle.matches("[1-9]\\d{0,8}")) {
									showToast("请填写正确的服用剂量和间隔天数");
								} else {
									//保存用药提醒记录
									if ("updateDrug".equals(fromSource)) {
										// Editing only opens a confirm dialog with mode 0.
										// TakeMedicineCompleteCallback receives the user's answer.
										showConfirmDialog("注：修改设置将导致您的历史记录全部更改", 0, "确定", "取消");
									} else {
										//保存
										saveRemind() ;
									}
								}
							}
						}
					}
				}
			}
			break ;
		case R.id.activity_manager_add_drug_remind_tv_switch:
			//开启和关闭闹铃
			if (switchState == 0) {
				//将状态设置为关闭
				switchView.setBackgroundResource(R.drawable.ic_take_medicine_remind_off);
				// Turning off: in edit mode the new flag is written at once, without waiting for
				// save. When adding, the flag is only stored with the alarm rows created later.
				alarmFlag = 0 ;
				if ("updateDrug".equals(fromSource)) {
					//更新数据库表中的alarmFlag
					MedicineRemindAlarmDao.getInstance(activity).updateAlarmFlag(alarmFlag, userSession.getUserId(), remindId);
				}
				switchState = 1 ;
			} else {
				//设置为打开
				switchView.setBackgroundResource(R.drawable.ic_take_medicine_remind_on);
				alarmFlag = 1 ;
				if ("updateDrug".equals(fromSource)) {
					//更新数据库表中的alarmFlag
					MedicineRemindAlarmDao.getInstance(activity).updateAlarmFlag(alarmFlag, userSession.getUserId(), remindId);
				}
				switchState = 0 ;
			}
			break ;
		case R.id.activity_manager_add_drug_remind_tv_delete:
			// Delete is shown only in edit mode, so this toast covers an "addDrug" caller. The
			// confirm dialog uses mode 1.
			if ("addDrug".equals(fromSource)) {
				showToast("您不应该删除信息");
			} else {
				//提出删除对话框
				showConfirmDialog("是否删除记录", 1, "删除", "取消");
			}
			break ;
		case R.id.activity_manager_add_drug_remind_tv_time:
			// A new time can be added only while fewer than ten rows are shown, loaded rows
			// included.
			if (timeContainer.getChildCount() < 10) {
				toggleKeyboard(timeView) ;
				// State 0 opens the time popup in add mode, with a cancel button.
				showTimeSelector(0, timeView) ;
			} else {
				showToast("亲，这种药是不是吃的太频繁了？");
			}	
			break ;
		
		case R.id.unit_ok:
			//剂量单位的确认按钮
			popupWindow.dismiss() ;
			// The stored unit is the picker index. It lines up with unitNames because initUnits
			// adds the same names in the same order.
			unitView.setText(unitPicker.getSelectedValue()) ;
			unitIndex = unitPicker.getSelectedIndex() ;
			break ;
		case R.id.unit_cancel:
			popupWindow.dismiss() ;
			break ;
		case R.id.ok:
			//日期的确认按钮
			if (dateType == 0) {
				// A start date needs a value in all three wheels. The field stores yyyy-MM-dd,
				// while the label adds the start-of-day time.
				if (!"".equals(yearPicker.getSelectedValue()) && !"".equals(monthPicker.getSelectedValue()) && !"".equals(dayPicker.getSelectedValue())) {
					popupWindow.dismiss() ;
					beginDate = yearPicker.getSelectedValue() + "-" + monthPicker.getSelectedValue() + "-" + dayPicker.getSelectedValue() ;
					startDateView.setText(beginDate + " 00:00:00") ;
				} else {
					showToast("亲，日期还没选完呢");
				}
			}
			if (dateType == 1) {
				if (!"".equals(yearPicker.getSelectedValue()) && !"".equals(monthPicker.getSelectedValue()) && !"".equals(dayPicker.getSelectedValue())) {
					endDate = yearPicker.getSelectedValue() + "-" + monthPicker.getSelectedValue() + "-" + dayPicker.getSelectedValue() ;
					// When compareDates gives a negative result for (beginDate, endDate), the end
					// date is refused and the popup stays open for another choice.
					if (DateUtils2.compareDates(beginDate, endDate) < 0) {
						showToast("选择的日期不能小于" + beginDate);
					} else {
						popupWindow.dismiss() ;
						endDate = yearPicker.getSelectedValue() + "-" + monthPicker.getSelectedValue() + "-" + dayPicker.getSelectedValue() ;
						// The label shows the end-of-day time, while the field keeps the bare date
						// for fillRemindBean to extend.
						endDateView.setText(endDate + " 23:59:59") ;
					}
				} else {
					showToast("亲，日期还没选完呢");
				}
				
			}
		break ;
		case R.id.cancel :
			//日期的取消按钮
			popupWindow.dismiss() ;
			break ;
		default:
			break ;
		}
	}
    
	/**
	 * 删除用药提醒记录，游客在本地删除，否则请求后台api删除
	 */
	final void requestPermissions() {
		// The guest branch shows the success toast first. cancelAlarms reads the stored request
		// codes before it deletes their rows, and the broadcasts go out before finish. Signed-in
		// users send remindId and syncFlag as strings ("true" or "false"), and
		// TakeMedicineDeleteCallback handles the reply.
		if (userSession.isGuest()) {
			showToast(getString(R.string.tip_delete_suc));
			//删除服药记录
			recordDao.deleteByCidAndRemindId(userSession.getUserId(), remindId) ;
			//将提醒信息数据表中的信息删除
			MedicineRemindDao.getInstance(activity).deleteRemind(remindId, userSession.getUserId()) ;
			//根据remindId取消闹钟
			cancelAlarms() ;
			//发送刷新主页选项卡的广播
			sendBroadcast(new Intent("refresh_medicine_record"));
			sendBroadcast(new Intent("refresh_medicine"));
			finish() ;
			ActivityTransition.applyPushRightTransition(this);
		} else {
			ApiClient.getInstance().deleteMedicineRemind(activity, remindId + "", syncFlag + "", new TakeMedicineDeleteCallback(this));
		}
	}
	
	/**
	 * Local save path used for guests. It builds newRemindBean and writes record rows in one
	 * transaction, then the reminder row and the alarms. Finally it broadcasts refreshes and
	 * closes the screen.
	 */
	final void initTitleBar() {
		fillRemindBean() ;
		if (userSession.isGuest()) {
			// Guest reminders are stored with status 0 instead of the 1 that fillRemindBean sets.
			newRemindBean.setStatus(0) ;
		}
		Log.e("add==", newRemindBean.getBeginDate() + "==" + newRemindBean.getEndDate());
		//将服药记录插入到对应的表中
		Calendar calendar = DateUtils2.parseDate(newRemindBean.getBeginDate(), "yyyy-MM-dd") ;
		// All record inserts share one transaction. If any save throws, the transaction ends
		// without being marked successful, so none of the rows remain, and the method returns
		// before the reminder and alarms are written.
		recordDao.getDatabase().beginTransaction() ;
		try {
			TakeMedicineRecordBean bean = new TakeMedicineRecordBean() ;
			bean.setCid(userSession.getUserId());
			bean.setAmount(newRemindBean.getAmount()) ;
			bean.setBeginDate(newRemindBean.getBeginDate());
			bean.setDrug(newRemindBean.getDrug()) ;
			bean.setHasTakenMedicine(-1) ;
			bean.setEatDate(DateUtils2.formatDate(calendar));
			bean.setRemark(newRemindBean.getRemark()) ;
			bean.setUnit(newRemindBean.getUnit()) ;
			bean.setRemindId(newRemindBean.getRemindId()) ;
			// One bean object is reused and saved once per time, so each time gets its own row for
			// the start date. Only medicalTime differs between rows.
			for (TakeMedicineTimeBean timeBean : timeList) {
				// Hour and minute are zero-padded to HH:mm. For example, hour 8 and minute 0 give
				// "08:00", and hour 14 and minute 30 give "14:30".
				bean.setMedicalTime((timeBean.getHour()>=10?timeBean.getHour():("0" + timeBean.getHour())) + ":" + (timeBean.getMinutes()>=10?timeBean.getMinutes():("0" + timeBean.getMinutes())));
				recordDao.save(bean) ;
			}
			calendar.add(Calendar.DATE, newRemindBean.getCycle());
			recordDao.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("add==", "save record failed", e);
			showToast("添加失败");
			return;
		} finally {
			recordDao.getDatabase().endTransaction();
		}
		//保存到用药提醒数据库表中
		MedicineRemindDao.getInstance(activity).saveRemind(UserPrefs.getInstance(activity).getUserId(), newRemindBean);
		//设置闹钟
		scheduleAlarms(newRemindBean) ;
		//发送刷新主页选项卡的广播
		sendBroadcast(new Intent("refresh_medicine_record"));
		sendBroadcast(new Intent("refresh_medicine"));
		showToast("添加成功");
		finishWithAnimation() ;
	}
	
	/**
	 * 保存用药提醒
	 */
	final void saveRemind() {
		// Guests save on the device. Other users send a hand-built JSON body: drug and remark are
		// escaped with JSONObject.quote, while amount, unit, clientId and cycle go in as bare
		// values. For example, drug A, amount 2, unit 0 and cycle 1 give
		// {"drug":"A","amount":2,"unit":0,...,"cycle":1}, with the dates carrying the start and
		// end suffixes.
		if (userSession.isGuest()) {
			initTitleBar();
			//刷新前面界面
			sendBroadcast(new Intent("refresh_medicine"));
			sendBroadcast(new Intent("refresh_medicine_record"));
		} else {
			//网络保存药品提醒信息
			String req = "{\"drug\":" + JSONObject.quote(drugName) + ",\"amount\":" + amount + ",\"unit\":" + unitIndex + ",\"clientId\":" + userSession.getUserId() + ",\"beginDate\":\"" + beginDate + startTimeSuffix +"" +
			"\",\"endDate\":\"" + endDate + endTimeSuffix + "\",\"medicalTime\":\"" + medicalTime +"" +
					"\",\"remark\":" + JSONObject.quote(remark) + ",\"cycle\":" + cycle+ "}" ;
			// TakeMedicineAddCallback handles the server's reply.
			ApiClient.getInstance().addMedicineRemind(activity, req, new TakeMedicineAddCallback(this));
		}
	}

    
	/**
	 * 取消闹钟
	 */
	final void cancelAlarms() {
		// 初始化闹铃管理器
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		
		//定义action
		Intent intent = new Intent("medicine_remind_alarm_clock");
		//根据离线id获取这条服药提醒管理的requestCode
		List<Integer> requestCodes = MedicineRemindAlarmDao.getInstance(activity).findRequestCodes(userSession.getUserId(), remindId) ;
		// Each stored request code rebuilds a PendingIntent with the same action. AlarmManager
		// matches on request code and intent action, not extras, so these cancel the alarms set in
		// scheduleAlarms before their rows are deleted.
		for (int i = 0 ;i < requestCodes.size() ; i++) {
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCodes.get(i), intent, 0);
			alarmManager.cancel(pendingIntent);
		}
		//在数据表中将这条服药提醒记录删除
		MedicineRemindAlarmDao.getInstance(activity).deleteByRemindId(userSession.getUserId(), remindId) ;
	}
	
	/**
	 * 设置闹钟
	 */
    void scheduleAlarms(MedicineRemindBean bean) {
		// A null bean, such as a reminder that was not found, schedules nothing.
		if (bean != null) {
			// Repeat interval in milliseconds, computed as a long. A cycle of 2 gives 172,800,000.
			// A cycle below 1 is taken as 1 day.
			long cycle1 = 24L*60*60*1000 * Math.max(1, bean.getCycle()) ;
			//服药时间集合
			ArrayList<TakeMedicineTimeBean> timeList = DateUtils2.parseMedicalTimes(bean.getMedicalTime()) ;
			// One repeating alarm is created per parsed time. The local timeList hides the field
			// of the same name.
			for (TakeMedicineTimeBean timeBean : timeList) {
				//每天每次都生成一个requestCode用于闹钟的提醒
				alarmRequestCode = Math.max(alarmRequestCode, (int) (System.currentTimeMillis() - 1371901625143L));
				//设置闹钟提醒信息
				Intent intent = new Intent("medicine_remind_alarm_clock");
				intent.putExtra("startDate", bean.getBeginDate()) ;
				intent.putExtra("endDate", bean.getEndDate());
				intent.putExtra("hour", timeBean.getHour());
				intent.putExtra("minute", timeBean.getMinutes());
				// The notification text joins the time, drug, amount and unit name, so
				// bean.getUnit() must be a valid index into unitNames.
				intent.putExtra("content", timeBean.toString() + "  " + bean.getDrug() + "   " + bean.getAmount() + unitNames[bean.getUnit()]);
				intent.putExtra("remindid",bean.getRemindId());
				intent.putExtra("cid",userSession.getUserId());
				// alarmRequestCode is static. It is first raised to at least a value from the
				// current time less a fixed offset, then incremented here, so each alarm gets a
				// code larger than the previous one in this process. cancelAlarms needs that code
				// later.
				alarmRequestCode ++ ;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(this, alarmRequestCode, intent, 0);
				// 初始化闹铃管理器
				AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// 开始开启一个Repeating闹铃
				Calendar calendar = Calendar.getInstance();
				//设置闹钟的时间和分钟
				calendar.set(Calendar.HOUR_OF_DAY, timeBean.getHour());
				calendar.set(Calendar.MINUTE, timeBean.getMinutes());
				calendar.set(Calendar.SECOND, 0) ;
				calendar.set(Calendar.MILLISECOND, 0) ;
				// The first trigger is the next occurrence of the time. If it is now 09:00 and the
				// time is 08:00, it moves to 08:00 tomorrow; a time equal to now also moves a day.
				if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}
				// The alarm then repeats every cycle days from that first trigger. The start and
				// end dates travel only as extras and do not bound the schedule here.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), cycle1 , pendingIntent);
				//保存一份cid相同的记录信息，但是requestCode不同的
				MedicineRemindAlarmBean alarmBean = new MedicineRemindAlarmBean() ;
				// Each alarm gets its own row with the same remindId, so cancelAlarms can find
				// every request code of the reminder.
				alarmBean.setRequestCode(alarmRequestCode);
				alarmBean.setMedicilTime(timeBean.toString());
				alarmBean.setRemindId(bean.getRemindId());
				alarmBean.setCid(bean.getClientId());
				// The alarm is registered whatever the switch state; this stored flag is the only
				// record of it.
				alarmBean.setAlarmFlag(alarmFlag);
				MedicineRemindAlarmDao.getInstance(activity).insert(alarmBean) ;
			}	
		}
	}

	/**
	 * 设置用药提醒记录
	 */
	final void fillRemindBean() {
		newRemindBean.setDrug(drugName) ;
		// The dose is parsed as a double and truncated to int, so "2.5" is stored as 2.
		newRemindBean.setAmount((int) Double.parseDouble(amount));
		newRemindBean.setUnit(unitIndex) ;
		newRemindBean.setMedicalTime(medicalTime);
		// A 10-character value is taken as a bare yyyy-MM-dd date and gets the time suffix; a
		// value of any other length is kept as given.
		if (beginDate.length() == 10) {
			newRemindBean.setBeginDate(beginDate + startTimeSuffix) ;
		} else {
			newRemindBean.setBeginDate(beginDate);
		}
		if (endDate.length() == 10) {
			newRemindBean.setEndDate(endDate + endTimeSuffix) ;
		} else {
			newRemindBean.setEndDate(endDate);
		}
		// Cannot overflow, because the save check limits cycle to at most nine digits with a first
		// digit of 1-9.
		newRemindBean.setCycle(Integer.parseInt(cycle));
		newRemindBean.setRemark(remark);
		newRemindBean.setClientId(userSession.getUserId());
		// Status 1 is the default; the guest path overrides it to 0.
		newRemindBean.setStatus(1);
	}
	
	/**
	 * Adds one row per time to timeContainer without touching timeList, so the caller passes the
	 * list that timeList already holds.
	 */
	private void showTimeViews(ArrayList<TakeMedicineTimeBean> list) {
		if (list != null) {
			for (TakeMedicineTimeBean bean : list) {
				View v = View.inflate(this, R.layout.activity_take_medicine_time_layout, null) ;
				TextView view = (TextView) v.findViewById(R.id.activity_manager_add_drug_time_tv_time) ;
				String tag = bean.toString() ;
				// The bean in the tag links the row to its entry in timeList for the row's click
				// listener.
				view.setTag(bean);
				view.setText(tag);
				// Loaded rows use TakeMedicineTimeTextClickListener, while rows added later use
				// the Alt variant.
				view.setOnClickListener(new TakeMedicineTimeTextClickListener(this, view)) ;
				timeContainer.addView(v);
				System.out.println("服药时间个数+1：："+ timeContainer.getChildCount());
			}
		}
	}
	
	/**
	 * Reads the latest hour and minute wheels, so it must run while the popup built by
	 * showTimeSelector is current. It adds both a row and the matching timeList entry.
	 */
	final void addTimeFromPickers() {
		// Wheel values are zero-padded strings such as "08" and "45", which parseInt reads as 8
		// and 45.
		int hour = Integer.parseInt(hourPicker.getSelectedValue()) ;
		int minute = Integer.parseInt(minutePicker.getSelectedValue()) ;
		//construct the time view and then add them to the time container
		View v = View.inflate(this, R.layout.activity_take_medicine_time_layout, null) ;
		final TextView view = (TextView) v.findViewById(R.id.activity_manager_add_drug_time_tv_time) ;
		//这个是选中的药品时间
		TakeMedicineTimeBean bean = new TakeMedicineTimeBean(hour,minute) ;
		String tag = bean.toString() ;
		view.setTag(bean);
		view.setText(tag);
		view.setOnClickListener(new TakeMedicineTimeTextClickListenerAlt(this, view)) ;
		timeContainer.addView(v);
		/**
		 * 把当前选中的时间添加到集合中
		 */
		timeList.add(bean) ;
		System.out.println("服药时间个数+1：："+ timeContainer.getChildCount());
	}
	
	/**
	 * 选择剂量单位
	 */
	private void showUnitPicker() {
		View view = LayoutInflater.from(this).inflate(R.layout.wheelview_drug_unit, null) ;
		// Every popup replaces the shared popupWindow field, and the OK and cancel handlers
		// dismiss whichever popup is stored there.
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true) ;
		unitPicker = (ScrollerNumberPicker) view.findViewById(R.id.unit) ;
		view.findViewById(R.id.wheelview_drug_unit_layout).setOnClickListener(new TakeMedicineDismissClickListener2(this));
		unitPicker.setValues(unitItems) ;
		// The wheel always starts on the first unit, not on the current unitIndex.
		unitPicker.setSelection(0) ;
		TextView okView = (TextView) view.findViewById(R.id.unit_ok) ;
		TextView cancelView = (TextView) view.findViewById(R.id.unit_cancel) ;
		okView.setOnClickListener(this) ;
		cancelView.setOnClickListener(this) ;
		popupWindow.setFocusable(true) ;
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0) ;
	}

    /**
     * 选择日期控件
     */
	private void showDatePicker(int state) {
		// dateType tells the OK handler whether the picked date is the start (0) or the end (1).
		dateType = state ;
		View view = LayoutInflater.from(this).inflate(R.layout.wheelview_year_month_day, null) ;
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true) ;
		yearPicker = (ScrollerNumberPicker) view.findViewById(R.id.year) ;
		monthPicker = (ScrollerNumberPicker) view.findViewById(R.id.month) ;
		dayPicker = (ScrollerNumberPicker) view.findViewById(R.id.day) ;
		view.findViewById(R.id.wheelview_year_month_day_layout).setOnClickListener(new TakeMedicineDismissClickListenerAlt(this));
		yearPicker.setValues(yearItems) ;
		monthPicker.setValues(monthItems) ;
		dayPicker.setValues(dayItems) ;
		yearPicker.setSelection(0) ;
		// Calendar.MONTH is zero-based, matching a list that starts at "01". The day index is
		// today's date minus one for the same reason.
		monthPicker.setSelection(Calendar.getInstance().get(Calendar.MONTH)) ;
		dayPicker.setSelection(Calendar.getInstance().get(Calendar.DATE) - 1) ;
		// Only the year and month wheels report selections; changing the day does not call
		// onSelected.
		yearPicker.setOnSelectListener(this);
		monthPicker.setOnSelectListener(this);
		TextView okView = (TextView) view.findViewById(R.id.ok) ;
		TextView cancelView = (TextView) view.findViewById(R.id.cancel) ;
		okView.setOnClickListener(this) ;
		cancelView.setOnClickListener(this) ;
		popupWindow.setFocusable(true) ;
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0) ;
	}
    
	/**
	 * 选择服药时间控件
	 */
	void showTimeSelector(int state,TextView timeView) {
		// Kept for the popup's listeners; state 0 means adding a new time.
		timeIndex = state ;
		//加载当前的时间TextView
		TakeMedicineTimeBean bean = (TakeMedicineTimeBean) timeView.getTag() ;
		View view = LayoutInflater.from(this).inflate(R.layout.wheelview_drug_self, null) ;
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true) ;
		hourPicker = (ScrollerNumberPicker) view.findViewById(R.id.hour) ;
		minutePicker = (ScrollerNumberPicker) view.findViewById(R.id.minutes) ;
		
		view.findViewById(R.id.wheelview_drug_self_layout).setOnClickListener(new TakeMedicineDismissClickListenerSecond(this));
		hourPicker.setValues(hourItems) ;
		minutePicker.setValues(minuteItems) ;
		hourPicker.setSelection(0) ;
		// Both wheels start at 00:00 rather than at the time being edited.
		minutePicker.setSelection(0) ;
		TextView okView = (TextView) view.findViewById(R.id.self_ok) ;
		TextView cancelView = (TextView) view.findViewById(R.id.self_cancel) ;
		// Outside add mode the cancel button reads delete. Either label goes to the same remove
		// listener, which gets the row view and its bean.
		if (state == 0) {
			cancelView.setText("取消");
		} else {
			cancelView.setText("删除");
		}
		// Confirm goes to TakeMedicineTimeConfirmListener with the original bean and view.
		okView.setOnClickListener(new TakeMedicineTimeConfirmListener(this, bean, timeView)) ;
		cancelView.setOnClickListener(new TakeMedicineTimeRemoveListener(this, timeView, bean)) ;
		popupWindow.setFocusable(true) ;
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0) ;
	}
	
	/**
	 * 显示通用确认是否提交的dialog
	 * @param str
	 * @param mode 0为修改，1为删除
	 */
	private void showConfirmDialog(String str,int mode,String okText,String cancelText) {
		// mode goes to TakeMedicineCompleteCallback with the dialog result: 0 for the edit
		// confirmation and 1 for delete.
		confirmDialogHelper.showDialog(str, okText,cancelText,new TakeMedicineCompleteCallback(this, mode));
	}
	
	/**
	 * 剂量单位集合
	 */
	private void initUnits() {
		// The order must match unitNames, because the picker index is stored as unitIndex and
		// later used to index unitNames.
		unitItems.add("片");
		unitItems.add("支");
		unitItems.add("毫升");
		unitItems.add("升");
		unitItems.add("U");
		unitItems.add("粒");
		unitItems.add("克");
		unitItems.add("毫克");
		unitItems.add("滴");
		unitItems.add("个");
		unitItems.add("勺");
		unitItems.add("包");
		unitItems.add("其他");
	}

	/**
	 * 初始化年份集合
	 */
	private void initYears() {
		yearItems.clear() ;
		Calendar calendar = Calendar.getInstance() ;
		int currentYear = calendar.get(Calendar.YEAR) ;
		System.out.println(currentYear + "");
		// Two entries: the current year and the next.
		for (int i = 0 ; i <= 1 ;i++) {
			yearItems.add((currentYear + i) + "");
		}
	}
	
	/**
	 * 初始化月份
	 */
	private void initMonths(int year) {
		monthItems.clear() ;
		Calendar calendar = Calendar.getInstance() ;
		int currentYear = calendar.get(Calendar.YEAR) ;
		int currentMonth = calendar.get(Calendar.MONTH) ;
		// For the current year all twelve months are listed. For any other year, only months up to
		// the current month number are listed: in June, the later year offers "01" to "06".
		if (year == currentYear) {
			for (int i = 1 ; i < 13 ;i++) {
				if (i < 10) {
					monthItems.add("0"+ i);
				} else {
					monthItems.add(i + "");
				}
				calendar.add(Calendar.MONTH, 1) ;
			}
		} else {
			for (int i = 1 ;i < currentMonth + 2 ;i++) {
				if (i < 10) {
					monthItems.add("0" + i) ;
				} else {
					monthItems.add(i + "") ;
				}
			}
		}
	}
	
	/**
	 * 初始化日
	 */
	private void initDays(int day) {
		dayItems.clear() ;
		// Builds labels from "01" up to the given count, so 30 gives "01" through "30".
		for (int i = 1 ;i < day +1 ;i++) {
			if (i < 10) {
				dayItems.add("0" + i) ;
			} else {
				dayItems.add(i + "");
			}
		}
	}
	
	/**
	 * 初始化小时集合
	 */
	private void initHours() {
		hourItems.clear() ;
		// Hours 00 to 23 in 24-hour form.
		for (int i = 0 ;i < 24;i++) {
			if (i < 10) {
				hourItems.add("0" + i) ;
			} else {
				hourItems.add(i + "") ;
			} 
		}
	}
	
	/**
	 * 初始化分钟集合
	 */
	private void initMinutes() {
		minuteItems.clear() ;
		minuteItems.add("00");
		minuteItems.add("15");
		minuteItems.add("30");
		minuteItems.add("45");
	}
	
	/**
	 * Intermediate scroll positions are ignored; the lists change only once a wheel settles in
	 * onSelected.
	 */
	@Override
	public void onScrolling(int pickerIndex,String value) {
		
	}

	@Override
	public void onSelected(int pickerIndex, String value) {
		System.out.println("endSelect::::::" + value) ;
		System.out.println("endSelect::::::" + value.length()) ;
		// The wheel is identified by value length, not pickerIndex. Four-character years rebuild
		// the month list, and two-character months rebuild the day list.
		if (value.length() > 3) {
			//重新加载，改变月份集合
			monthItems.clear() ;
			// The day list stays as it was when only the year changes.
			int year = Integer.parseInt(value) ;
			initMonths(year) ;
			monthPicker.setValues(monthItems);
			monthPicker.setSelection(0) ;
		} else {
			calendar = Calendar.getInstance() ;
			// Day 1 of the chosen year and month is parsed to get the month's length from
			// getActualMaximum; February of a leap year gives 29.
			String time = yearPicker.getSelectedValue() + "-" + value + "-" + "1" ;
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			Date data;
			try {
				dayItems.clear() ;
				data = sdf.parse(time);
				calendar.setTime(data) ;
				int day = calendar.getActualMaximum(Calendar.DATE) ;
				initDays(day) ;
				dayPicker.setValues(dayItems);
				// Index 1 preselects day "02".
				dayPicker.setSelection(1) ;
				if (selectListener != null)
					// 日期改变
	                selectListener.onChanged(true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 收起输入法
	 */
	private void toggleKeyboard(View editView) {
		// Showing and then hiding the keyboard on the view's window leaves it closed before a
		// popup opens.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(editView.getWindowToken(), 0) ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result with data sets the name, whatever the request or result code. A
		// missing extra leaves the name empty.
		if (data != null) {
			String medicineName = data.getStringExtra("addMedicineName");
			drugNameView.setText(medicineName);
		}
	}
}
