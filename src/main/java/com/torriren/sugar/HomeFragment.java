/*
 * Drives the app's home screen: an arc gauge plus a centre panel that cycles through four views
 * (latest blood-sugar reading, today's food intake, today's exercise, and a habits panel with a
 * medicine-reminder marquee). setViews sends an update check, then either uploads today's step
 * count or fetches the home data. Server replies arrive in handleJson by request code and chain in
 * a fixed order: home data (0), unread count (4), medicine reminders (3). The reminders are stored
 * locally, scheduled as alarms and turned into the marquee text. Each render goes through
 * testHandler, which sets progressDegree and starts MyThread to step the arc through
 * progressHandler. homeLoc, clickFlag, progressDegree and homeBean are shared between these
 * pieces.
 */
package com.torriren.sugar;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.bean.BSKHomeBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindAlarmBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindHomeShowBean;
import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;
import com.torriren.sugar.bean.personalcenter.SetCheckUpdate;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.HomeAddEatDBHelper;
import com.torriren.sugar.db.MedicineRemindAlarmDBHelper;
import com.torriren.sugar.db.MedicineRemindDBHelper;
import com.torriren.sugar.db.StepDBHelper;
import com.torriren.sugar.logic.LogicDrug;
import com.torriren.sugar.logic.LogicHome;
import com.torriren.sugar.logic.LogicSet;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.service.StepCounterService;
import com.torriren.sugar.ui.information.HealthInformationClassListActivity;
import com.torriren.sugar.ui.lookdoctor.DCommunityHospitalLocationActivity;
import com.torriren.sugar.ui.lookdoctor.DCommunityHospitalMainActivity;
import com.torriren.sugar.ui.lookdoctor.DFreeAskActivity;
import com.torriren.sugar.ui.manager.ManagerDrinkRemindActivity;
import com.torriren.sugar.ui.manager.ManagerHelpActivity;
import com.torriren.sugar.ui.manager.ManagerSleepRemindActivity;
import com.torriren.sugar.ui.manager.TakeMedicineActivity;
import com.torriren.sugar.ui.mycenter.UpdateDialogActivity;
import com.torriren.sugar.ui.risk.RiskFirstActivity;
import com.torriren.sugar.ui.test.TestEatActivity;
import com.torriren.sugar.ui.test.TestSportActivity;
import com.torriren.sugar.ui.test.TestSugarActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.CalendarUtil;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.SPHelper;
import com.torriren.sugar.utils.ViewUtils;
import com.torriren.sugar.framework.support.views.MarqueeTextView;
import com.torriren.sugar.view.ArcProgress;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views that register this fragment as their click listener are dispatched by id in doClickAction;
 * the broadcast receiver and several Handlers feed the same render path.
 */
@SuppressLint({ "NewApi", "ResourceAsColor",
		"HandlerLeak" })
public class HomeFragment extends BaseFragment {
	private String TAG = "BSKSugarHomeActivity";
	private ImageView help;
	// Selects the panel through homeLoc%4: 1 is sugar, 2 is eat, 3 is sport and 0 is habits. It
	// starts at 1 and each top-view tap adds one, so three taps give 4, which maps to 0 and shows
	// the habits panel.
	private int homeLoc = 1;	
	// Starts false and is set true by MyThread only when the arc animation ends, so panel switches
	// and eat taps are ignored while the gauge is still moving; it is written from that background
	// thread.
	private boolean clickFlag = false;
	private MyThread mThread ;
	private ArcProgress progress ; 
	private String sugarType = "";
	// Holds 2 while the habits centre view is attached, so the sugar branch of testHandler knows
	// to swap the centre back; the refresh broadcast overwrites it from its extra, which defaults
	// to 0.
	private int num_stype = 1;
	private LinearLayout llAddEat,llButtomEat,llButtomSport,llButtomSugar,llCircleCenter,
						llCenterSugar,llCenterOther;
	private ImageView imgTest,imgAddEat,imgLowEat;
	private TextView tvTextFlag,tvCenterTitle,tvCenterValueBig,tvCenterValueSmal,
			tvCenterUnit,tvSugarType,tvSugarTime,tvEatRecommend,tvSportRecommend,tvSportRemain;
	
	private RelativeLayout rlTopView,rlCircle,rlAskDoctor,rlTest,rlToday,rlHos,rlRisk;
	private Button btnNewRecord;
	
	private BSKHomeBean homeBean ;
	
	// The get*Progress methods fill this as a fraction, where 0.25 and 0.75 mark the edges of the
	// target band; testHandler then turns it into a 0–100 percentage that MyThread reads.
	private double progressDegree ;
	private double realValue ;
	private TextView Other_Getup,Other_Sleep,Other_Drink,Other_Smoke;
	private RelativeLayout rlsleep,rltakemedicine,rldrink;
	private MarqueeTextView tvMedicine;
	private UserSharedData userShare;
	private HomeAddEatDBHelper addEatDBHelper ;
	private MedicineRemindDBHelper medicineRemindDBHelper;
	private MedicineRemindAlarmDBHelper medicineAlarmDBHelper ;
	private StepDBHelper stepDBHelper ;
	private String todayTime ;
	// Today's step count, read from the local step table in initVariable; it is uploaded by
	// sendSteps and added to the manual sport calories.
	private int steps;
	// Target step count derived from the recommended sport calories in the sport branch of
	// testHandler.
	private int allSteps;
	private SetCheckUpdate checkBean;
	private String url,content;
	private int versionCode,getCode;
	
	private View popViewLead;
	private PopupWindow popLead;
	private ImageView imgLead1,imgLead2,imgLead3;
	private RelativeLayout ivLead1,ivLead2,ivLead3;
	// First-run flag read from preferences; while true, setViews schedules the three-step guide
	// popup.
	private boolean isFrist ;
	// Unread count from request 4, passed to the information list opened from the title icon.
	private int noreadcount;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentViewRes(R.layout.activity_bsk_sugar_home_layout);
		// Read before setViews, because setViews decides from it whether to schedule the guide
		// popup.
		isFrist = SPHelper.make(mContext).getBSKBooleanData("isBSKSugarFrist",true);
		setViews();
	}
	@Override
	protected void initVariable() {
		try {
			// The installed version code, later compared with the server's code in handleJson case
			// 5; if the lookup fails it stays 0, so any positive server code triggers the update
			// dialog.
			getCode = mContext.getPackageManager().getPackageInfo("com.torriren.sugar", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mThread = new MyThread();
		userShare = UserSharedData.getInstance(mContext) ;
		homeBean = new BSKHomeBean();
		addEatDBHelper = new HomeAddEatDBHelper(mContext);
		medicineRemindDBHelper = new MedicineRemindDBHelper(mContext);
		medicineAlarmDBHelper = new MedicineRemindAlarmDBHelper(mContext);
		stepDBHelper = new StepDBHelper(mContext);
		
		// These five actions are the only ones the receiver branches on; the same receiver is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_home");
		filter.addAction("close_all_activity");
		filter.addAction("new_record");
		filter.addAction("refresh_medicine");
		filter.addAction("refresh_home_healthinformation");
		// From Android 13, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this
		// receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver, filter);
		}
		
		// todayTime is a yyyy-MM-dd date. It serves as the key for today's steps and is also sent
		// as the smoke upload time.
		format = new SimpleDateFormat("yyyy-MM-dd");
		todayTime = format.format(new Date());
		// Today's row for the current user gives the step count that decides, in setViews, between
		// uploading steps and fetching home data directly.
		steps = stepDBHelper.queryStepBean(userShare.getUserID(), todayTime).getStepNum();
		// startStepService only reports whether StepCounterService is already running; the service
		// is started here only when it is not.
		if(!startStepService()){
			Intent service = new Intent(mContext,StepCounterService.class);
			getActivity().startService(service);
		}
	}
	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.INVISIBLE);
		titleIvRight.setVisibility(View.VISIBLE);
		titleIvRight.setImageResource(R.drawable.ic_home_activity_right_icon);
		titleText.setText("首页");
	}

	@SuppressLint("ResourceType") protected void setViews() {
		// The update check (request 5) is sent first, before any view is looked up; its reply is
		// handled independently of the home data chain.
		sendRequest();
		rlTopView = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_topview);
		rlCircle = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_circle);
		rlCircle.setBackgroundResource(R.anim.img_back);
		rlAskDoctor = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_askdoctor);
		rlTest = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_record_blood);
		rlToday = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_today);
		rlHos = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_hos);
		rlRisk = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_risk);
		
		
		rlsleep = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_sleep);
		rltakemedicine = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_takemedicine);
		rldrink = (RelativeLayout) mView.findViewById(R.id.activity_bsk_home_rl_drink);
		
		help = (ImageView) mView.findViewById(R.id.activity_bsk_home_rl_record_help);
		llAddEat = (LinearLayout) mView.findViewById(R.id.activity_bsk_home_ll_add_eat);
		llCircleCenter = (LinearLayout) mView.findViewById(R.id.activity_bsk_home_ll_circie_center);
		llButtomSugar = (LinearLayout) mView.findViewById(R.id.activity_bsk_home_ll_buttom_sugar);
		llButtomEat = (LinearLayout) mView.findViewById(R.id.activity_bsk_home_ll_buttom_eat);
		llButtomSport = (LinearLayout) mView.findViewById(R.id.activity_bsk_home_ll_buttom_sport);
		// The sugar centre layout is inflated detached. The eat and sport panels reuse this same
		// view and change only its texts; llCenterOther is the alternative centre for the habits
		// panel.
		llCenterSugar = (LinearLayout) View.inflate(mContext, R.layout.view_home_circie_sugar,null);
		progress = (ArcProgress)mView.findViewById(R.id.activity_bsk_home_arcprogress);
		imgTest = (ImageView) mView.findViewById(R.id.activity_bsk_home_img_test);
		imgAddEat = (ImageView) mView.findViewById(R.id.activity_bsk_home_img_add_eat);
		imgLowEat = (ImageView) mView.findViewById(R.id.activity_bsk_home_img_low_eat);
		tvTextFlag = (TextView) mView.findViewById(R.id.activity_bsk_home_tv_test_flag);
		tvCenterTitle = (TextView) llCenterSugar.findViewById(R.id.view_home_center_tv_title);
		tvCenterValueBig = (TextView) llCenterSugar.findViewById(R.id.view_home_center_tv_value_big);
		tvCenterValueSmal = (TextView) llCenterSugar.findViewById(R.id.view_home_center_tv_value_smal);
		tvCenterUnit = (TextView) llCenterSugar.findViewById(R.id.view_home_center_tv_unit);
		llCenterOther = (LinearLayout) View.inflate(mContext, R.layout.view_home_circie_other,null);
		
		Other_Getup = (TextView) llCenterOther.findViewById(R.id.view_home_center_tv_value_getuptime);
		Other_Sleep = (TextView) llCenterOther.findViewById(R.id.view_home_center_tv_value_sleeptime);
		Other_Drink = (TextView) llCenterOther.findViewById(R.id.view_home_center_tv_value_drinktime);
		Other_Smoke = (TextView) llCenterOther.findViewById(R.id.view_home_center_tv_value_smoketime);
		tvMedicine = (MarqueeTextView) llCenterOther.findViewById(R.id.view_home_center_tv_value_medicine);
		// Gives the marquee the measured width of the circle so its text scrolls within that
		// width.
		ViewUtils.setViewWidth(ViewUtils.measureWidth(rlCircle), tvMedicine);
		
		inflater = LayoutInflater.from(mContext);
		// Builds the three-step guide content; all six of its views send taps to doClickAction,
		// which advances or closes the guide.
		popViewLead = inflater.inflate(R.layout.pop_sugar_back_layout, null);
		
		ivLead1 = (RelativeLayout) popViewLead.findViewById(R.id.pop_home_lead_iv_background1);
		ivLead2 = (RelativeLayout) popViewLead.findViewById(R.id.pop_home_lead_iv_background2);
		ivLead3 = (RelativeLayout) popViewLead.findViewById(R.id.pop_home_lead_iv_background3);
		imgLead1 = (ImageView) popViewLead.findViewById(R.id.pop_home_lead_iv_img1);
		imgLead2 = (ImageView) popViewLead.findViewById(R.id.pop_home_lead_iv_img2);
		imgLead3 = (ImageView) popViewLead.findViewById(R.id.pop_home_lead_iv_img3);
		ivLead1.setOnClickListener(this);
		ivLead2.setOnClickListener(this);
		ivLead3.setOnClickListener(this);
		imgLead1.setOnClickListener(this);
		imgLead2.setOnClickListener(this);
		imgLead3.setOnClickListener(this);
		// On first run, the guide is posted through mHandler with a 300 ms delay instead of being
		// shown inside this call.
		if(isFrist){
			mHandler.sendEmptyMessageDelayed(0, 300);
		}
		// homeLoc is still 1 here, so the sugar centre is attached; the branches follow the same
		// mapping as testHandler.
		if(homeLoc%4==1){
			llCircleCenter.addView(llCenterSugar);
		}else if(homeLoc%4==2){
			llCircleCenter.addView(llCenterSugar);
		}else if(homeLoc%4==3){
			llCircleCenter.addView(llCenterSugar);
		}else if(homeLoc%4==0){
			llCircleCenter.addView(llCenterOther);
		}
		
		tvSugarType = (TextView) mView.findViewById(R.id.activity_bsk_home_tv_buttom_sugar_type);
		tvSugarTime = (TextView) mView.findViewById(R.id.activity_bsk_home_tv_buttom_sugar_time);
		tvEatRecommend = (TextView) mView.findViewById(R.id.activity_bsk_home_tv_buttom_eat_recommend) ;
		tvSportRecommend = (TextView) mView.findViewById(R.id.activity_bsk_home_tv_buttom_spotr_recommend);
		tvSportRemain = (TextView) mView.findViewById(R.id.activity_bsk_home_tv_buttom_sport_remain);
		btnNewRecord = (Button)mView.findViewById(R.id.activity_bsk_home_new_record);
		
		// The ask-doctor button, the add-eat row and the three habit shortcuts start hidden;
		// testHandler sets their visibility for each panel.
		rlAskDoctor.setVisibility(View.INVISIBLE);
		llAddEat.setVisibility(View.INVISIBLE);

		rlsleep.setVisibility(View.INVISIBLE);
		rltakemedicine.setVisibility(View.INVISIBLE);
		rldrink.setVisibility(View.INVISIBLE);


		rlTopView.setOnClickListener(this);
		rlTest.setOnClickListener(this);
		rlAskDoctor.setOnClickListener(this);
		
		imgAddEat.setOnClickListener(this);
		imgLowEat.setOnClickListener(this);
		
		rlToday.setOnClickListener(this);
		rlHos.setOnClickListener(this);
		rlRisk.setOnClickListener(this);
		rlsleep.setOnClickListener(this);
		rldrink.setOnClickListener(this);
		rltakemedicine.setOnClickListener(this);
		help.setOnClickListener(this);
		
		// Once the user's risk flag is set, the risk-assessment entry is removed from the layout.
		if(userShare.getRisk()){
			rlRisk.setVisibility(View.GONE);
		}else{
			rlRisk.setVisibility(View.VISIBLE);
		}
		// The decrease-eat icon is shown only while this user's stored add count is above 0.
		if(addEatDBHelper.getTimes(userShare.getUserID())>0){
			imgLowEat.setVisibility(View.VISIBLE);
		}else{
			imgLowEat.setVisibility(View.INVISIBLE);
		}
		// The new_record preference drives the badge button; tapping the hospital entry clears it,
		// and the new_record broadcast re-reads it.
		if(SPHelper.make(mContext).getBooleanData("new_record", false)){
			btnNewRecord.setVisibility(View.VISIBLE);
		}else{
			btnNewRecord.setVisibility(View.GONE);
		}
		// With no steps today, home data is requested at once (request 0). Otherwise the steps are
		// uploaded first (request 1), and its reply calls requestHome, so the home figures include
		// the uploaded steps.
		if(steps==0){
			requestHome();
		}else{
			sendSteps();
		}
	}
	
	// Routes every registered click by view id; the panel switch and the eat buttons work only
	// while clickFlag is true.
	protected void doClickAction(int viewId){
		switch(viewId){
		case R.id.activity_bsk_home_rl_record_help:
			Intent intent = new Intent(mContext,ManagerHelpActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;
		case R.id.activity_bsk_home_topview://左右切换内容
			// Only one switch is taken per finished animation: clickFlag is cleared here and
			// restored by MyThread, and testHandler re-renders for the new homeLoc.
			if(clickFlag){
				clickFlag = false;
				TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF,-0.5f,
						Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
				animation.setDuration(0);
				animation.setRepeatMode(Animation.REVERSE);
				// For example, homeLoc 1 becomes 2, so the next render shows the eat panel.
				homeLoc++;
				testHandler.sendEmptyMessageDelayed(0, 0);
			}
			break;
		// Passes the latest reading's time and value with the label set by setSugarValue, so the
		// question is tied to that reading.
		case R.id.activity_bsk_home_rl_askdoctor:
			Intent ask = new Intent(mContext,DFreeAskActivity.class);
			ask.putExtra("type", 0);
			ask.putExtra("from", "main");
			ask.putExtra("testtime", homeBean.getTestTime());
			ask.putExtra("val", homeBean.getVal());
			ask.putExtra("sugartype", sugarType);
			startActivity(ask);
			break;

		case R.id.activity_bsk_home_rl_takemedicine:
			Intent takeintent = new Intent(mContext,TakeMedicineActivity.class);
			startActivity(takeintent);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;

		case R.id.activity_bsk_home_rl_sleep:
			Intent sleepintent = new Intent(mContext,ManagerSleepRemindActivity.class);
			startActivity(sleepintent);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;

		// The action button opens the recorder matching the current panel; on the habits panel it
		// logs a cigarette instead.
		case R.id.activity_bsk_home_rl_record_blood:
			if(homeLoc%4==1){
				Intent i = new Intent(mContext,TestSugarActivity.class);
				startActivity(i);
				AnimUtil.pushLeftInAndOut(getActivity());
			}else if(homeLoc%4==2){
				Intent i = new Intent(mContext,TestEatActivity.class);
				startActivity(i);
				AnimUtil.pushLeftInAndOut(getActivity());
			}else if(homeLoc%4==3){
				Intent i = new Intent(mContext,TestSportActivity.class);
				startActivity(i);
				AnimUtil.pushLeftInAndOut(getActivity());
			}else if(homeLoc%4==0){
				// Elapsed time since the saved smoke time is split into days, hours and minutes.
				// For example, 10:00:00 to 10:20:00 gives 1,200,000 ms, so 0 days, 0 hours and 20
				// minutes; the warning popup opens only within 30 minutes, and any other gap opens
				// the smoker popup.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date = df.format(new Date());
				try {
					// With no smoke time saved yet, the smoker popup opens directly and no date is
					// parsed.
					if(TextUtils.isEmpty(userShare.getSmokeTime())){
						showPopWindow2();
						return;
					}
					Date d1 = df.parse(date);
					Date d2 = df.parse(userShare.getSmokeTime());  
					long diff = d1.getTime() - d2.getTime(); 
					long days = diff / (1000 * 60 * 60 * 24); 

					long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);  
					long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);  
					if(days==0){
						if(hours==0){
							if(minutes<=30){
								showPopWindow();
							}else{
								showPopWindow2();
							}
						}else{
							showPopWindow2();
						}
					}else{
						showPopWindow2();
					}
				} catch (Exception e) {
				} 
			}

			break;

		case R.id.activity_bsk_home_rl_drink:
			Intent intentdrink = new Intent(mContext,ManagerDrinkRemindActivity.class);
			startActivity(intentdrink);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;

		// updateData(id, 1) records an added portion and shows the decrease icon; each stored
		// portion adds one thirtieth of the recommended calories in the eat panel.
		case R.id.activity_bsk_home_img_add_eat:
			if(clickFlag){
				clickFlag = false;
				imgLowEat.setVisibility(View.VISIBLE);
				addEatDBHelper.updateData(userShare.getUserID(), 1);
				testHandler.sendEmptyMessageDelayed(0, 0);
			}
			break;
		// updateData(id, 0) is used to take a portion back; once the stored count drops to 0 or
		// below, the decrease icon is removed.
		case R.id.activity_bsk_home_img_low_eat:
			if(clickFlag){
				clickFlag = false;
				addEatDBHelper.updateData(userShare.getUserID(), 0);
				if(addEatDBHelper.getTimes(userShare.getUserID())<=0){
					imgLowEat.setVisibility(View.GONE);
				}
				testHandler.sendEmptyMessageDelayed(0, 0);
			}
			break;

		case R.id.activity_bsk_home_rl_today:
			Intent todayintent = new Intent(mContext,TodayEatActivity.class);
			startActivity(todayintent);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;
		// Opening the hospital entry clears the new-record badge; users with getIsJoinHospital 0
		// go to the hospital location picker, and all others go to the hospital main page.
		case R.id.activity_bsk_home_rl_hos:
			SPHelper.make(mContext).setBooleanData("new_record", false);
			btnNewRecord.setVisibility(View.GONE);
			Intent hosIntent;
			if(homeBean.getIsJoinHospital()==0){
				hosIntent = new Intent(mContext,DCommunityHospitalLocationActivity.class);
			}else{
				hosIntent = new Intent(mContext,DCommunityHospitalMainActivity.class);
			}
			startActivity(hosIntent);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;
		case R.id.activity_bsk_home_rl_risk:
			Intent risk = new Intent(mContext,RiskFirstActivity.class);
			startActivity(risk);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;
		// The error layout's retry hides it and restarts the home data chain.
		case R.id.activity_net_error_ll:
			dismissErrorLayout();
			requestHome();
			break;
		case R.id.title_iv_right:
			Intent intentinformation = new Intent(mContext,HealthInformationClassListActivity.class);
			intentinformation.putExtra("noreadcount",noreadcount);
			startActivity(intentinformation);
			AnimUtil.pushLeftInAndOut(getActivity());
			break;


		// In the smoker popup, the no option only dismisses and shows a toast; the other option
		// uploads a cigarette through request 2, whose reply dismisses the popup.
		case R.id.heavy_smoke_no_li:
			popupWindow.dismiss();
			showToast("不吸烟了");
			break;

		case R.id.heavy_smoke_li:
			sendSmoke();		
			break;

		// The warning popup's buttons follow the same split: ok only dismisses, and cancel records
		// a cigarette.
		case R.id.dialog_prompt_btn_ok:
			popupWindow.dismiss();
			showToast("不吸烟了");
			break;
		case R.id.dialog_prompt_btn_cancel:
			sendSmoke();		
			break;

		// Tapping the first or second guide background reveals the next step; the remaining guide
		// cases dismiss the popup and store false for isBSKSugarFrist so the guide is not shown on
		// later starts.
		case R.id.pop_home_lead_iv_background1:
			ivLead1.setVisibility(View.GONE);
			ivLead2.setVisibility(View.VISIBLE);
			ivLead3.setVisibility(View.GONE);
			break;
		case R.id.pop_home_lead_iv_background2:
			ivLead1.setVisibility(View.GONE);
			ivLead2.setVisibility(View.GONE);
			ivLead3.setVisibility(View.VISIBLE);
			break;
		case R.id.pop_home_lead_iv_background3:
			popLead.dismiss();
			SPHelper.make(mContext).setBSKBooleanData("isBSKSugarFrist", false);
		case R.id.pop_home_lead_iv_img1:
			popLead.dismiss();
			SPHelper.make(mContext).setBSKBooleanData("isBSKSugarFrist", false);
		case R.id.pop_home_lead_iv_img2:
			popLead.dismiss();
			SPHelper.make(mContext).setBSKBooleanData("isBSKSugarFrist", false);
		case R.id.pop_home_lead_iv_img3:
			popLead.dismiss();
			SPHelper.make(mContext).setBSKBooleanData("isBSKSugarFrist", false);
			break;
		}
	}
	// Renders the panel for homeLoc%4 on the main thread and sets progressDegree as a fraction.
	// The shared tail then rounds it, scales it to a percentage and starts a fresh MyThread for
	// the arc.
	private Handler testHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(homeLoc%4==1){
				// Both centres are removed before the sugar one is added, so the view is never
				// added while it already has a parent, which addView would reject.
				if(num_stype==2){
					llCircleCenter.removeView(llCenterOther);
					llCircleCenter.removeView(llCenterSugar);
					llCircleCenter.addView(llCenterSugar);
				}
				llAddEat.setVisibility(View.INVISIBLE);
				llButtomSugar.setVisibility(View.VISIBLE);
				llButtomEat.setVisibility(View.GONE);
				llButtomSport.setVisibility(View.GONE);
				rlsleep.setVisibility(View.INVISIBLE);
				rltakemedicine.setVisibility(View.INVISIBLE);
				rldrink.setVisibility(View.INVISIBLE);
				imgTest.setImageResource(R.drawable.activity_img_recordblood);
				tvTextFlag.setText("记血糖");
				tvTextFlag.setTextColor(getResources().getColor(R.color.bsk_home_test_sugar));
				tvCenterTitle.setText("最新血糖");
				tvCenterUnit.setText("mmol/L");
				double value = homeBean.getVal();
				// The reading is split at the decimal point into a large whole part and a small
				// fraction; for example 6.8 shows "6" and ".8".
				if(String.valueOf(value).indexOf(".")==-1){//是否包含小数点
					tvCenterValueBig.setText(""+homeBean.getVal());
					tvCenterValueSmal.setVisibility(View.GONE);
				}else{
					String sugarValue = String.valueOf(value);
					tvCenterValueBig.setText(""+sugarValue.substring(0, sugarValue.indexOf(".")));
					tvCenterValueSmal.setVisibility(View.VISIBLE);
					tvCenterValueSmal.setText("."+sugarValue.substring(sugarValue.indexOf(".")+1, sugarValue.length()));
				}
				setSugarValue();
				tvSugarTime.setText(""+homeBean.getTestTime());
				getSugarProgress();
			}else if(homeLoc%4==2){
				// The eat panel shows consumed calories plus one thirtieth of the recommendation
				// for each stored portion; for example 1200 consumed, 1800 recommended and 3
				// portions show 1380.0.
				double recommend = homeBean.getMealsRecommendCal();
				int addTimes = addEatDBHelper.getTimes(userShare.getUserID());
				Log.e(TAG, addTimes+"--->");
				llButtomSugar.setVisibility(View.GONE);
				llButtomEat.setVisibility(View.VISIBLE);
				llButtomSport.setVisibility(View.GONE);
				llAddEat.setVisibility(View.VISIBLE);
				rlAskDoctor.setVisibility(View.INVISIBLE);
				rlsleep.setVisibility(View.INVISIBLE);
				rltakemedicine.setVisibility(View.INVISIBLE);
				rldrink.setVisibility(View.INVISIBLE);
				imgTest.setImageResource(R.drawable.ic_bsk_home_test_eat);
				tvTextFlag.setText("记饮食");
				tvTextFlag.setTextColor(getResources().getColor(R.color.bsk_home_test_eat));
				tvCenterTitle.setText("今日已摄入");
				tvCenterUnit.setText("kcal");
				if(addTimes>0){
					BigDecimal bg = new BigDecimal(homeBean.getMealsConsumedCal()+addTimes*recommend/30);
					tvCenterValueBig.setText(""+bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
				}else{
					tvCenterValueBig.setText(""+homeBean.getMealsConsumedCal());
				}
				tvCenterValueSmal.setVisibility(View.GONE);
				tvEatRecommend.setText("推荐热量:"+homeBean.getMealsRecommendCal());
				// With no recommendation the arc stays empty, and getEatProgress is not called,
				// because its bands would all be zero.
				if(homeBean.getMealsRecommendCal()==0){
					progressDegree = 0;
				}else{
					getEatProgress();
				}
			}else if(homeLoc%4==3){
				// The score returned by the step upload is announced once and then reset, so later
				// renders of this panel stay quiet.
				if(stepScore!=0){
					showToast("运动数据记录成功！积分＋"+stepScore);
					stepScore=0;
				}
				// Converts the recommended calories to steps at 33 per thousand, truncated: 300
				// kcal gives 300000/33, which is 9090 steps.
				allSteps = (int) (homeBean.getSportRecommendCal()*1000/33);
				Log.e(TAG, allSteps+"  "+steps);
				llButtomSugar.setVisibility(View.GONE);
				llButtomEat.setVisibility(View.GONE);
				llButtomSport.setVisibility(View.VISIBLE);
				rlAskDoctor.setVisibility(View.INVISIBLE);
				llAddEat.setVisibility(View.INVISIBLE);

				rlsleep.setVisibility(View.INVISIBLE);
				rltakemedicine.setVisibility(View.INVISIBLE);
				rldrink.setVisibility(View.INVISIBLE);
				imgTest.setImageResource(R.drawable.activity_img_recordexercise);
				tvTextFlag.setText("记运动");
				tvTextFlag.setTextColor(getResources().getColor(R.color.bsk_home_test_sport));
				tvCenterTitle.setText("今日运动");
				tvCenterUnit.setText("最佳:"+homeBean.getSportRecommendCal()+"kcal");
				Log.e(TAG, ""+(homeBean.getSportConsumedCal()+steps*0.033));
				// Manual calories plus steps times 0.033; for example 50 + 5000*0.033 = 215.0. The
				// text is then parsed back and rounded to two decimals before " kcal" is added.
				tvCenterValueBig.setText(""+(homeBean.getSportConsumedCal()+steps*0.033));
				BigDecimal bg = new BigDecimal(Double.valueOf(tvCenterValueBig.getText().toString()));
				tvCenterValueBig.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+" kcal");
				tvCenterValueSmal.setVisibility(View.GONE);
				tvSportRecommend.setText(""+steps+"步");
				if(allSteps==0){
					tvSportRemain.setText("剩余步数:"+0);
				}
				// Remaining steps never go below 0: with a target of 9090 and 5000 steps taken,
				// 4090 are shown.
				if(allSteps<=steps){
					tvSportRemain.setText("剩余步数:"+0);
				}else
					tvSportRemain.setText("剩余步数:"+(allSteps-steps));
				// Without a recommended value the arc is either empty or full, depending on
				// whether any activity is counted.
				if(homeBean.getSportRecommendCal()==0){
					if((homeBean.getSportConsumedCal()+steps*0.33)==0){
						progressDegree = 0;
					}else{
						progressDegree = 1;
					}
				}else{
					getSportProgress();
				}
				Log.e(TAG, progressDegree+"-->progressDegree");
			}else if(homeLoc%4==0){
				// Marks the habits centre as attached, swaps it in and shows the sleep, medicine
				// and drink shortcuts.
				num_stype=2;
				llCircleCenter.removeView(llCenterSugar);
				llCircleCenter.addView(llCenterOther);
				llButtomSugar.setVisibility(View.GONE);
				llButtomEat.setVisibility(View.GONE);
				llButtomSport.setVisibility(View.GONE);
				rlAskDoctor.setVisibility(View.INVISIBLE);
				llAddEat.setVisibility(View.INVISIBLE);
				
				rlsleep.setVisibility(View.VISIBLE);
				rltakemedicine.setVisibility(View.VISIBLE);
				rldrink.setVisibility(View.VISIBLE);
				imgTest.setImageResource(R.drawable.btn_smoke);
				tvTextFlag.setText("吸烟");
				tvTextFlag.setTextColor(getResources().getColor(R.color.bsk_home_test_smoke));
				// Missing values show a dash placeholder instead of an empty field.
				if(TextUtils.isEmpty(homeBean.getWeakUpTime())){
					Other_Getup.setText("— —");
				}else{
					Other_Getup.setText(homeBean.getWeakUpTime());
				}
				if(TextUtils.isEmpty(homeBean.getSleepTime())){
					Other_Sleep.setText("— —");
				}else{
					Other_Sleep.setText(homeBean.getSleepTime());
				}
				if(TextUtils.isEmpty(homeBean.getDrinkInfo())){
					Other_Drink.setText("— —");
				}else{
					Other_Drink.setText(homeBean.getDrinkInfo());
				}
				if(TextUtils.isEmpty(homeBean.getSmokeInfo())){
					Other_Smoke.setText("— —");
				}else{
					Other_Smoke.setText(homeBean.getSmokeInfo()+"支");
				}
				
				// The habits panel has no gauge, so MyThread sends a single 0 and re-enables
				// clicks at once.
				progressDegree = 0 ;
			}
			// Rounds half-up to two decimals, scales and caps the value: 0.4567 becomes 0.46, then
			// 46.0, and 1.2 becomes 100.
			BigDecimal bg = new BigDecimal(progressDegree);
			progressDegree = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			progressDegree = progressDegree*100;
			progressDegree = progressDegree>=100? 100:progressDegree;
			Log.e(TAG, progressDegree+"-->progressDegree");
			if(mThread!=null||mThread.isAlive()){
				mThread = null ;
			}
			mThread = new MyThread();
			mThread.start();
		}
	};
	// Maps the latest reading onto the arc in three bands: low readings fill 0–0.25, the normal
	// range fills 0.25–0.75, and high readings fill 0.75–1, reaching 1 at 30.0. The ask-doctor
	// button shows only outside the normal range.
	private void getSugarProgress() {
		// This local int is the type code and is separate from the sugarType label field.
		int sugarType = homeBean.getType();
		realValue = homeBean.getVal()*10;
		// Types 1, 10, 12, 14 and 16 use a normal range of 3.9–6.1; for example type 1 with 5.0
		// gives 1.1/2.2*0.5+0.25, which is 0.5.
		if(sugarType==1||sugarType==10||sugarType==12||sugarType==14||sugarType==16){
			if(homeBean.getVal()<=3.9){
				rlAskDoctor.setVisibility(View.VISIBLE);
				progressDegree = homeBean.getVal()/3.9*0.25;
			}else if(homeBean.getVal()>3.9&&homeBean.getVal()<=6.1){
				rlAskDoctor.setVisibility(View.GONE);
				progressDegree = (homeBean.getVal()-3.9)/(6.1-3.9)*0.5+0.25;
			}else if(homeBean.getVal()>6.1){
				rlAskDoctor.setVisibility(View.VISIBLE);
				progressDegree = (homeBean.getVal()-6.1)/23.9*0.25+0.75;
			}
		}else{
			// All other types use 3.9–8.0 as normal; for example 10.0 gives (10-8)/22*0.25+0.75,
			// about 0.77, shown as 77.
			if(homeBean.getVal()<=3.9){
				rlAskDoctor.setVisibility(View.VISIBLE);
				progressDegree = homeBean.getVal()/3.9*0.25;
			}else if(homeBean.getVal()>3.9&&homeBean.getVal()<=8){
				rlAskDoctor.setVisibility(View.GONE);
				progressDegree = (homeBean.getVal()-3.9)/4.1*0.5+0.25;
			}else if(homeBean.getVal()>8){
				rlAskDoctor.setVisibility(View.VISIBLE);
				progressDegree = (homeBean.getVal()-8)/22*0.25+0.75;
			}
		}
		
	}
	
	// Reacts to app broadcasts: it reloads the home data, sends the user to the launcher,
	// refreshes the badge, rebuilds the medicine marquee or re-requests the unread count.
	@SuppressLint("HandlerLeak")
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("refresh_home".equals(intent.getAction())) {
				
				// A main_drink_refresh extra of 1 swaps the centre back to the sugar view before
				// reloading.
				if(intent.getIntExtra("main_drink_refresh", 0)==1){
					llCircleCenter.removeView(llCenterOther);
					llCircleCenter.removeView(llCenterSugar);
					llCircleCenter.addView(llCenterSugar);
				}
				num_stype = intent.getIntExtra("num_stype", 0);
				showLoading();
				requestHome();
				
			}else if ("close_all_activity".equals(intent.getAction())) {
				// Starts the launcher's home screen before the process call that follows.
				Intent intent1 = new Intent(Intent.ACTION_MAIN);  
				intent1.addCategory(Intent.CATEGORY_HOME);  
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				android.os.Process.killProcess(0);
			}else if("new_record".equals(intent.getAction())){
				// Re-reads the stored flag instead of taking it from the intent, so the badge
				// follows the preference.
				if(SPHelper.make(mContext).getBooleanData("new_record", false)){
					btnNewRecord.setVisibility(View.VISIBLE);
				}else{
					btnNewRecord.setVisibility(View.GONE);
				}
			}else if("refresh_medicine".equals(intent.getAction())){
				// Rebuilds the marquee from the local reminder table without a network request.
				setMedicineRemindHanler.sendEmptyMessage(0);
			}else if("refresh_home_healthinformation".equals(intent.getAction())){
				// The unread reply in turn requests the medicine reminders, so this also refreshes
				// them.
				requestUunread();
			}
		}
	};
	
	// Static, so it is shared by every instance in the process. Each alarm takes one above the
	// larger of the last code and a time-based value, so PendingIntents get distinct codes and do
	// not replace one another, since extras are ignored when intents are matched.
	private static int ALARM_REQUESTCODE = -1;
	private SimpleDateFormat format;
	// Replaces the whole local reminder table with the given list; an empty list leaves the table
	// empty.
	protected void saveMedicineReminds(List<MedicineRemindBean> medicineList) {
		medicineRemindDBHelper.deleteTable();
		for(int i = 0;i < medicineList.size(); i++){
			MedicineRemindBean bean = medicineList.get(i);
			medicineRemindDBHelper.insertRemindDrug(bean);
		}
	}

	// Scores intake against a band of ±10% of the recommendation, with 5000 as the top of the arc.
	// For 2000 recommended the band is 1800–2200, so 2000 gives 0.5 and 3600 gives
	// (1400/2800)*0.25+0.75, which is 0.875.
	private void getEatProgress() {
		double recommend = homeBean.getMealsRecommendCal();
		double minCal = homeBean.getMealsRecommendCal()*0.9;
		double maxCal = homeBean.getMealsRecommendCal()*1.1;
		double realCal ;
		int addTimes = addEatDBHelper.getTimes(userShare.getUserID());
		if(addTimes!=-10){
			realCal = homeBean.getMealsConsumedCal()+addTimes*recommend/30;
		}else{
			realCal = homeBean.getMealsConsumedCal();
		}
		realValue = realCal;
		if(realCal<=minCal){
			progressDegree = realCal/minCal*0.25;
		}else if(realCal>minCal&&realCal<=maxCal){
			progressDegree = (realCal-minCal)/(maxCal-minCal)*0.5+0.25;
		}else if(realCal>maxCal){
			progressDegree = (realCal-maxCal)/(5000-maxCal)*0.25+0.75;
		}
		
	}
	// Scores activity against a band of 50%–150% of the recommendation. For 300 recommended the
	// band is 150–450, so 215 gives (65/300)*0.5+0.25, about 0.36.
	private void getSportProgress() {
		double real = homeBean.getSportConsumedCal()+steps*0.033;//手动+自动
		realValue = real ;
		double minCal = homeBean.getSportRecommendCal()*0.5;
		double maxCal = homeBean.getSportRecommendCal()*1.5;
		if(real<=minCal){
			progressDegree = real/minCal*0.25;
		}else if(real>minCal&&real<=maxCal){
			progressDegree = (real-minCal)/(maxCal-minCal)*0.5+0.25;
		}else if(real>maxCal){
			progressDegree = (real-maxCal)/(5000-maxCal)*0.25+0.75;
		}
		
	}
	// Animates the arc off the main thread by posting one integer percentage per step to
	// progressHandler, because the view may only be changed on the main thread; clickFlag is set
	// true when the loop ends.
	class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			int i = 0;
			// A zero target sends a single 0 and re-enables clicks without sleeping.
			if(progressDegree==0){
				clickFlag = true;
				Message msg = new Message();
				msg.obj=0;
				progressHandler.sendMessage(msg);
			}else{
				/**按比例均分进度延迟**/
				int time ;
				// The delay is spread over the target, so the whole sweep takes about one second:
				// 46 percent gives 21 ms per step, about 0.97 s in all.
				time = (int) (1000/progressDegree);				
				while (i < progressDegree && i < 100) {
					i+=1;
					if(i!=progressDegree&&i==100){
						
					}
					try {
						Thread.sleep(time);
						Message msg = new Message();
						msg.obj=i;
						progressHandler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				clickFlag = true;
			}
		}
	}
	/**更新圆弧进度**/
	private Handler progressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Both senders place an Integer in obj (0 or the loop counter), so this unboxing
			// matches them.
			int pro = (Integer) msg.obj;
			progress.setProgress(pro);
		}
	};
	/**晚点再进行弹窗**/
	Handler mHandler = new Handler(){
		// Message 0 shows the guide popup that setViews scheduled on first run.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setLeadPopupWindow();
				break;
			default:
				break;
			}
		};
	}; 
	//请求数据
	protected void sendRequest() {
		// Update check with request code 5; its handler dismisses the loading indicator shown
		// here.
		showLoading();
		HttpParams params = new HttpParams();
		params.put("fileName", "BSKSugar");
		params.put("m_area", Constants.m_area+"");
		requestGet("http://api.service.example/su_checkSoftwareUpdate.do", params, 5);
	}
	// A full-screen, focusable guide overlay; the guide taps and its final case dismiss it.
	private void setLeadPopupWindow(){
		popLead = new PopupWindow(popViewLead, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popLead.setBackgroundDrawable(new BitmapDrawable());
		popLead.setOutsideTouchable(true);
		popLead.setFocusable(true);
		popLead.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		Log.e("设置遮罩的PopupWindow", "");
	}
	// Request 3, the last step of the home chain; its reply stores the reminders and schedules
	// alarms.
	private void requestDrugRemind(){
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		requestGet("http://api.service.example/ntgMedicine_queryReminds.do", params, 3);
	}
	// Request 0, which starts the chain home data → unread count → medicine reminders.
	private void requestHome(){
		showRequestLoading();
		HttpParams params = new HttpParams();
		params.put("mobile", userShare.getPhone());
		params.put("cid", ""+userShare.getUserID());
		requestGet("http://api.service.example/ntimeLine_queryClientWelcomeInfo.do", params, 0);
	}
	// Request 1; its reply stores the step score and then calls requestHome.
	private void sendSteps() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("mobile", userShare.getPhone());
		params.put("cid", ""+userShare.getUserID());
		params.put("stepCount", ""+steps);
		// The calorie figure uses the same factor as the sport panel: 5000 steps send 165.0.
		params.put("calorie", ""+steps*0.033);
		requestPost("http://api.service.example/ntgStep_uploadSportStep.do", params, 1);
	}
	// Logs one cigarette with request code 2; its reply saves the current time, which the
	// 30-minute check reads.
	private void sendSmoke() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("mobile", userShare.getPhone());
		params.put("cid", ""+userShare.getUserID());
		params.put("amount", "1");
		// Only the yyyy-MM-dd date is sent as the upload time, not the time of day.
		params.put("uploadTime", ""+todayTime);
		requestPost("http://api.service.example/ntimeLine_addNTgSmoke.do", params, 2);
	}
	// Request 4; its reply updates the red dot and then requests the medicine reminders.
	private void requestUunread() {
		HttpParams params = new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		requestPost("http://api.service.example/ipushMsg_queryUnreadCount.do", params, 4);
	}
	// Each request code picks its parser, and several cases start the next request, which keeps
	// the fixed order of the home chain.
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch(reqeustCode){
		case 0:
			homeBean = LogicHome.parseBskHome(jsonString);
			// A non-zero score from the home data is announced as the daily login bonus.
			if(homeBean.getScore()!=0){
				showToast("每日登陆，积分＋"+homeBean.getScore());
			}
			testHandler.sendEmptyMessage(0);
			requestUunread();
			break;
		// If the reply cannot be parsed, stepScore stays as it was; the home data is reloaded
		// either way.
		case 1:
			try {
				stepScore = new JSONObject(jsonString).optInt("score");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			requestHome();
			break;
		// Saves the current time as the last smoke time before reloading and puts the sugar centre
		// back in place.
		case 2:
			DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = df2.format(new Date());
			userShare.saveSmokeTime(date);
			showToast("添加成功");
			popupWindow.dismiss();
			requestHome();
			llCircleCenter.removeView(llCenterOther);
			llCircleCenter.removeView(llCenterSugar);
			llCircleCenter.addView(llCenterSugar);
			break;
		case 3:
			dismissErrorLayout();
			List<MedicineRemindBean> medicineList = new ArrayList<MedicineRemindBean>();
			// An empty reply leaves remindBeans unchanged, so the previous list is saved again.
			if(!"".equals(jsonString)){
				medicineList = LogicDrug.parseMedicineRemind(jsonString);
				remindBeans = medicineList;
			}
			medicineRemindHandler.sendEmptyMessage(0);
			break;
		// requestDrugRemind sits outside the try, so the chain goes on even if the count cannot be
		// parsed.
		case 4:
			try {
				noreadcount = new JSONObject(jsonString).optInt("count");
				if(noreadcount!=0){
					redcricle.setVisibility(View.VISIBLE);
				}else{
					redcricle.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			requestDrugRemind();
			break;
		// Shows the update dialog only when the installed code is below the server code; an empty
		// server code leaves versionCode at its last value, 0 until one is set.
		case 5:
			try {
				dismissLoading();
				checkBean = LogicSet.parseCheckUpdate(jsonString);
				if(!TextUtils.isEmpty(checkBean.getVersionCode())){
					versionCode = Integer.valueOf(checkBean.getVersionCode());
				}
				url = checkBean.getUrl();
				content = checkBean.getContent();
				LogUtil.e("当前版本", getCode+"");
				if(getCode<versionCode){
					Intent updateintent = new Intent(mContext, UpdateDialogActivity.class);
					// Starting an activity with FLAG_ACTIVITY_NEW_TASK lets it run outside the
					// current task.
					updateintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					updateintent.putExtra("msg", content);
					updateintent.putExtra("isUpdate", checkBean.getIsUpdate());
					updateintent.putExtra("requesturl", url);
					startActivity(updateintent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	// Any failed request shows the error layout, whose retry restarts the home chain; errorCode -1
	// gets the check-network toast and every other code gets a generic failure toast.
	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		showErrorLayout();
		if(errorCode==-1){
			showToast("请检查网络");
		}else{
			showToast("请求失败");
		}
		
	}
	
	// Maps the reading's type code to a label on screen and in sugarType, which the ask-doctor
	// intent sends; unknown codes keep the previous label.
	public void setSugarValue(){
		switch (homeBean.getType()) {
		case 1:
			tvSugarType.setText("空腹");
			sugarType = "空腹";
			break;
		case 2:
			tvSugarType.setText("餐后");
			sugarType = "餐后";
			break;
		case 10:
			tvSugarType.setText("早餐前");
			sugarType = "早餐前" ;
			break;
		case 11:
			tvSugarType.setText("早餐后");
			sugarType = "早餐后";
			break;
		case 12:
			tvSugarType.setText("午餐前");
			sugarType = "午餐前";
			break;
		case 13:
			tvSugarType.setText("午餐后");
			sugarType = "午餐后";
			break;
		case 14:
			tvSugarType.setText("晚餐前");
			sugarType = "晚餐前";
			break;
		case 15:
			tvSugarType.setText("晚餐后");
			sugarType = "晚餐后";
			break;
		case 16:
			tvSugarType.setText("睡前");
			sugarType = "睡前";
			break;
		case 17:
			tvSugarType.setText("凌晨");
			sugarType = "凌晨";
			break;

		default:
			break;
		}
	}
	
	// Holds whichever smoke popup opened last; the click handlers and the reply to request 2
	// dismiss this instance.
	private PopupWindow popupWindow ;
	private LayoutInflater inflater ;
	// The fixed seed makes the smoker images appear in the same order each time the fragment is
	// created.
	private Random rand = new Random(47);
	private ImageView smokeImg ;
	
	
	/**弹出警告弹窗**/
	private void showPopWindow(){
		
		// Warning popup used when the last cigarette was within 30 minutes; its two buttons are
		// handled in doClickAction.
		View view = View.inflate(mContext, R.layout.dialog_heavy_smoker_layout, null);
		view.setPadding(10, 0, 10, 0);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
		Button ok = (Button) view.findViewById(R.id.dialog_prompt_btn_ok);
		Button cancel = (Button) view.findViewById(R.id.dialog_prompt_btn_cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		
	}
	/**弹出烟民弹窗**/
	private void showPopWindow2(){
		
		// Smoker popup with a random image from imgs; its two rows are handled in doClickAction.
		View view = View.inflate(mContext, R.layout.dialog_heavy_real_smoker_layout, null);
		view.setPadding(10, 0, 10, 0);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
		LinearLayout ok = (LinearLayout) view.findViewById(R.id.heavy_smoke_no_li);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.heavy_smoke_li);
		smokeImg = (ImageView) view.findViewById(R.id.smoke_img);
		
		// nextInt(size) gives an index from 0 to 19, matching the 20 entries of imgs.
		int img = rand.nextInt(size);
		smokeImg.setImageResource(imgs[img]);
		
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		
	}
	
	// The latest parsed reminder list, read by medicineRemindHandler and setAlarmHanler.
	List<MedicineRemindBean> remindBeans = new ArrayList<MedicineRemindBean>();
	// Alarm rows already stored for the user; an empty list is what allows scheduling.
	List<MedicineRemindAlarmBean> alarmBeans = new ArrayList<MedicineRemindAlarmBean>();
	// Score from the step upload reply, announced once by the sport panel.
	private int stepScore = 0;
	// Schedules alarms for every reminder in remindBeans.
	private Handler setAlarmHanler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			for (int i = 0; i < remindBeans.size(); i++) {
				setMedicineRemindAlarms(remindBeans.get(i));
			}
		};
	};
	// Builds the marquee from today's reminders in the local table. Each reminder becomes one
	// entry per time parsed from its stored time string; entries whose gap from now is zero or
	// more are kept, sorted and joined as time, drug, amount and unit.
	private Handler setMedicineRemindHanler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			String resultStr = "";

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			List<MedicineRemindBean> showRemindBeans = medicineRemindDBHelper.queryRemindMedicines(userShare.getUserID(),CalendarUtil.calendarToString2(calendar));
			List<MedicineRemindHomeShowBean> showBeans = new ArrayList<MedicineRemindHomeShowBean>();
			for(MedicineRemindBean medicineRemindBean:showRemindBeans){
				Set<TakeMedicineTimeBean> timeBeanSet = CalendarUtil.splitString(medicineRemindBean.getMedicalTime());
				for (TakeMedicineTimeBean takeMedicineTimeBean : timeBeanSet) {
					MedicineRemindHomeShowBean bean = new MedicineRemindHomeShowBean();
					bean.setAccount(medicineRemindBean.getAccount());
					// The full timestamp is today's date plus the time with :00 seconds, so it can
					// be compared and parsed with df.
					bean.setMedicalTime(CalendarUtil.calendarToString2(calendar)+ " "+ takeMedicineTimeBean.toString()+ ":00");
					bean.setDrug(medicineRemindBean.getDrug());
					bean.setRemindId(medicineRemindBean.getRemindId());
					bean.setUnit(medicineRemindBean.getUnit());
					showBeans.add(bean);
				}
			}
			//筛选尚未过时的提醒并排序
			List<MedicineRemindHomeShowBean> resultBeans = new ArrayList<MedicineRemindHomeShowBean>();
			Date date = new Date();
			String todayDate  = df.format(date);
			for (MedicineRemindHomeShowBean medicineRemindHomeShowBean : showBeans) {
				// Only entries with a non-negative getGapMinutes from the current time are kept.
				int num = CalendarUtil.getGapMinutes(todayDate, medicineRemindHomeShowBean.getMedicalTime());
				if(num>=0){
					resultBeans.add(medicineRemindHomeShowBean);
				}
			}
			// Sorting relies on the Comparable order of MedicineRemindHomeShowBean.
			Collections.sort(resultBeans);
			for (MedicineRemindHomeShowBean medicineRemindHomeShowBean : resultBeans) {
				Date resultdate;
				try {
					// The hour and minute are read back from the timestamp to format the time; an
					// entry that fails to parse is skipped.
					resultdate = df.parse(medicineRemindHomeShowBean.getMedicalTime());
					Calendar cal = Calendar.getInstance();
					cal.setTime(resultdate);
					int hour = cal.get(Calendar.HOUR_OF_DAY);
					int minute = cal.get(Calendar.MINUTE);
					TakeMedicineTimeBean timeBean = new TakeMedicineTimeBean();
					timeBean.setHour(hour);
					timeBean.setMinutes(minute);
					// The unit code indexes units directly, so codes 0 to 12 are covered.
					resultStr = resultStr +
							timeBean.toString()+ " "+
							medicineRemindHomeShowBean.getDrug()+ " "+
							medicineRemindHomeShowBean.getAccount()+
							units[medicineRemindHomeShowBean.getUnit()]+ " ";
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			System.out.println("最后的结果：：：："+resultStr);
			// With nothing left for today, a fixed message is shown instead of an empty marquee.
			if("".equals(resultStr)){
				tvMedicine.setText("今天已无用药提醒");
				return;
			}
			tvMedicine.setText(resultStr);
		}
	};
	// Stores the fetched reminders, schedules alarms and rebuilds the marquee, in that order.
	private Handler medicineRemindHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			saveMedicineReminds(remindBeans);
			alarmBeans = medicineAlarmDBHelper.queryAlarmBeans(userShare.getUserID());
			// Alarms are scheduled only when reminders exist and no alarm rows are stored, so
			// while any row exists, later reminder lists are saved but not rescheduled.
			if(remindBeans.size()!=0&&alarmBeans.size()==0){
				setAlarmHanler.sendEmptyMessage(0);
			}else{
				System.out.println("本地已经有闹钟，不需要设置闹钟");
			}
			// The marquee is rebuilt whether or not alarms were scheduled.
			setMedicineRemindHanler.sendEmptyMessage(0);
		};
	};
	// Unit labels indexed by the reminder's unit code, 13 entries in all.
	private String[] units = { "片", "支", "毫升", "升", "U", "粒", "克", "毫克","滴","个", "勺", "包","其他" };
	private int[] imgs = {R.drawable.img0001,R.drawable.img0002,R.drawable.img0003,R.drawable.img0004,R.drawable.img0005,
			R.drawable.img0006,R.drawable.img0007,R.drawable.img0008,R.drawable.img0009,R.drawable.img0010,R.drawable.img0011,
			R.drawable.img0012,R.drawable.img0013,R.drawable.img0014,R.drawable.img0015,R.drawable.img0016,R.drawable.img0017,
			R.drawable.img0018,R.drawable.img0019,R.drawable.img0020};
	// Upper bound for the random image index in showPopWindow2.
	private int size = imgs.length;
	private boolean isExit = false;
	public Handler exitHandler =new Handler(){
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};
	
	// Returns true only if StepCounterService appears among up to 30 running services; an empty
	// list returns false. Newer Android versions report only the caller's own services, which
	// still includes this one.
	private boolean startStepService(){
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) getActivity().getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(30);
		if(serviceList.size()>0){
			for(int i = 0;i<serviceList.size();i++){
				if(serviceList.get(i).service.getClassName().equals(StepCounterService.class.getName())){
					isRunning =true;
					break;
				}
			}
		}else{
			return false;
		}
		return isRunning;
	}
	
	// Sets one repeating wake-up alarm for each time of a reminder and records each alarm's
	// request code in the local alarm table.
	private void setMedicineRemindAlarms(MedicineRemindBean remindBean) {
		// The repeat interval is cycle days in milliseconds: a cycle of 2 gives 172,800,000.
		long interval = 24L * 60 * 60 * 1000 * remindBean.getCycle();
		Set<TakeMedicineTimeBean> drugTimeSet = CalendarUtil.splitString(remindBean.getMedicalTime());
		for (TakeMedicineTimeBean timeBean : drugTimeSet) {
			// Keeps the shared code increasing and above a time-based floor, so codes stay
			// distinct within the process.
			ALARM_REQUESTCODE = Math.max(ALARM_REQUESTCODE, (int) (System.currentTimeMillis()-1371901625143l));
			Intent intent = new Intent("medicine_remind_alarm_clock");
			intent.putExtra("startDate", remindBean.getBeginDate());
			intent.putExtra("endDate", remindBean.getEndDate());
			intent.putExtra("hour", timeBean.getHour());
			intent.putExtra("minute", timeBean.getMinutes());
			intent.putExtra("content", timeBean.toString() + "  " + remindBean.getDrug() + "   " + remindBean.getAccount()
					+ units[remindBean.getUnit()]);
			intent.putExtra("remindid", remindBean.getRemindId());
			intent.putExtra("cid", userShare.getUserID());
			ALARM_REQUESTCODE = ALARM_REQUESTCODE + 1;
			// Each broadcast carries the dates, time, text and ids that the receiver for
			// medicine_remind_alarm_clock reads.
			PendingIntent pi = PendingIntent.getBroadcast(mContext, ALARM_REQUESTCODE, intent, 0);
			AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, timeBean.getHour());
			calendar.set(Calendar.MINUTE, timeBean.getMinutes());
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// A time already past today starts tomorrow; at 12:30, an 08:00 dose first fires at
			// 08:00 the next day.
			if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			// RTC_WAKEUP fires at wall-clock time even if the device is asleep, then repeats every
			// interval.
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pi);

			// The stored row's request code can later identify this alarm; its cid comes from the
			// reminder's client id, not from userShare.
			MedicineRemindAlarmBean remindAlarmBean = new MedicineRemindAlarmBean();
			remindAlarmBean.setRequestCode(ALARM_REQUESTCODE);
			remindAlarmBean.setMedicilTime(timeBean.toString());
			remindAlarmBean.setRemindId(remindBean.getRemindId());
			remindAlarmBean.setCid(remindBean.getClientId());
			remindAlarmBean.setAlarmFlag(0);
			medicineAlarmDBHelper.insertMedicineRemindAlarm(remindAlarmBean);
		}
	}
	
	// Unregisters the receiver registered in initVariable, so broadcasts stop reaching a destroyed
	// fragment.
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
}
