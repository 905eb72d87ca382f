/*
 * Shows the details of one finished risk assessment. The report object from the launching Intent
 * is read into fields, and the layout's views are looked up. bindRptDetail then turns each coded
 * field of the report into readable Chinese text, showing or hiding rows as values are present.
 * When the Intent's isFrom extra is 1, bindDiagnosisInfo also builds a one-sentence illness
 * history, lists the nonzero lab values and fills a drug list. Three buttons open the eating plan
 * screen, the home or health-score screen, or a reassessment confirmation dialog. The navigation
 * methods start the next screen and then finish every activity registered in AppActivityStack.
 */
package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.risk.DrugUsageAdapter;
import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.bean.risk.RptDetailBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.view.HealthyEatingIndexActivity;
import com.torriren.sugar.view.LevelHealthScoreActivity;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for one assessment report, read-only apart from its navigation buttons.
 */
public class RiskOKConfirmResultDetailsActivity extends BaseActivity {
	private TextView nameTxt,genderTxt,ageTxt,heightTxt,glomerulusTxt,hdlTxt,dragUsageTxt,
			weightTxt,bmiTxt,bmiStandardTxt,physicalTypeTxt,sportCalorieTxt,warmPromptTxt,
			familyTxt,fpgValTxt,bpStatusTxt,lipidStatusTxt,illnessRecordsTxt,spTxt,dpTxt,
			fpgTxt,p2gTxt,ghbTxt,finsTxt,p2insTxt,uaTxt,tgTxt,tcTxt,ldlTxt,vldlTxt,bunTxt,uaerTxt;
	/**
	 * Report taken from the "resultunrisk" extra in initViews. Every binding and click path
	 * dereferences its RptDetailBean without a null check, so the extra must be present.
	 */
	ResultRiskBean resultRisk;
	private SimpleDraweeView avatarImg;
	private LinearLayout unbtnsLayout,dragUsageLayout,dateLayout,sexLayout;
	private ScrollListView drugListView;
	private DialogHelper confirmDialog;
	/**
	 * Value of the "mRiskResultDetailsTime" extra. When it is null or empty the action buttons are
	 * shown; otherwise they are hidden. It is also forwarded to the eating plan screen.
	 */
	private String detailsTime;
	/**
	 * Value of the "isFrom" extra, defaulting to 0. Only 1 shows the dated diagnosis section and
	 * calls bindDiagnosisInfo.
	 */
	private int fromSource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here means the AppActivityStack finishAll calls in the navigation methods below
		// also close this screen.
		AppActivityStack.getInstance().addActivity(this);
		// The layout must be set before initListeners, because every findViewById there reads from
		// it. bindRptDetail then needs both those views and resultRisk, which initViews has to
		// have filled by this point.
		setContentLayout(R.layout.activity_risk_resultunconfirmdetail_layout);
		initListeners();
		bindRptDetail();
	}
	
	@Override
	protected void initViews() {
		// The three extras are read here, and nowhere else, so later methods see only these
		// snapshot values.
		resultRisk=(ResultRiskBean) getIntent().getSerializableExtra("resultunrisk");
		detailsTime=getIntent().getStringExtra("mRiskResultDetailsTime");
		fromSource=getIntent().getIntExtra("isFrom", 0);
		confirmDialog = new DialogHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText("评估详情");
	}

	@Override
	protected void initListeners() {
		nameTxt=(TextView) findViewById(R.id.activity_result_undetailname_txt);
		genderTxt=(TextView) findViewById(R.id.activity_result_undetailgender_txt);
		ageTxt=(TextView) findViewById(R.id.activity_result_undetailage_txt);
		heightTxt=(TextView) findViewById(R.id.activity_result_undetailheight_txt);
		weightTxt=(TextView) findViewById(R.id.activity_result_undetailweight_txt);
		bmiStandardTxt=(TextView) findViewById(R.id.activity_result_undetailbmistandard_txt);
		familyTxt=(TextView) findViewById(R.id.activity_result_undetailfamily_txt);
		fpgValTxt=(TextView) findViewById(R.id.activity_result_undetailfpgval_txt);
		bpStatusTxt=(TextView) findViewById(R.id.activity_result_undetailbpstatus_txt);
		lipidStatusTxt=(TextView) findViewById(R.id.activity_result_undetaillipidstatus_txt);
		bmiTxt=(TextView) findViewById(R.id.activity_result_undetailbim_txt);
		physicalTypeTxt=(TextView) findViewById(R.id.activity_risk_undetailphysicalType_txt);
		sportCalorieTxt=(TextView) findViewById(R.id.activity_risk_undetailsportCalorie_txt);
		warmPromptTxt=(TextView) findViewById(R.id.activity_result_undetailwarmprompt_txt);
		illnessRecordsTxt=(TextView) findViewById(R.id.activity_risk_theillnessrecords_txt);
		fpgTxt=(TextView) findViewById(R.id.activity_risk_detailfpg_txt);
		p2gTxt=(TextView) findViewById(R.id.activity_risk_detailp2g_txt);
		ghbTxt=(TextView) findViewById(R.id.activity_risk_detailghb_txt);
		finsTxt=(TextView) findViewById(R.id.activity_risk_detailfins_txt);
		p2insTxt=(TextView) findViewById(R.id.activity_risk_detailp2ins_txt);
		uaTxt=(TextView) findViewById(R.id.activity_risk_detailua_txt);
		glomerulusTxt=(TextView) findViewById(R.id.activity_risk_glomerulus_txt);
		hdlTxt=(TextView) findViewById(R.id.activity_risk_detailhdl_txt);
		dragUsageTxt=(TextView) findViewById(R.id.risk_detail_dragusage_txt);
		spTxt=(TextView) findViewById(R.id.activity_risk_detailsp_txt);
		dpTxt=(TextView) findViewById(R.id.activity_risk_detaildp_txt);
		tgTxt=(TextView) findViewById(R.id.activity_risk_detailtg_txt);
		tcTxt=(TextView) findViewById(R.id.activity_risk_detailtc_txt);
		ldlTxt=(TextView) findViewById(R.id.activity_risk_detailldl_txt);
		vldlTxt=(TextView) findViewById(R.id.activity_risk_detailvldl_txt);
		bunTxt=(TextView) findViewById(R.id.activity_risk_detailbun_txt);
		uaerTxt=(TextView) findViewById(R.id.activity_risk_detailuaer_txt);
		avatarImg=(SimpleDraweeView) findViewById(R.id.activity_result_undetail_img);
		unbtnsLayout=(LinearLayout) findViewById(R.id.activity_risk_unbtns_li);
		sexLayout=(LinearLayout) findViewById(R.id.activity_result_undetail_sexli);
		drugListView=(ScrollListView) findViewById(R.id.activity_detaildruginfo_listview);
		dragUsageLayout=(LinearLayout) findViewById(R.id.risk_detail_dragusage_li);
		dateLayout=(LinearLayout) findViewById(R.id.activity_risk_dateli);
		
		// An empty time means the report is fresh rather than opened from history, so the eating
		// plan, home and reassess buttons are offered.
		if (TextUtils.isEmpty(detailsTime)) {
			unbtnsLayout.setVisibility(View.VISIBLE);
		}else {
			unbtnsLayout.setVisibility(View.GONE);
		}
			
		findViewById(R.id.activity_risk_uneatprecept_btn).setOnClickListener(this);
		findViewById(R.id.activity_risk_undetailsbskmainpage_btn).setOnClickListener(this);
		findViewById(R.id.activity_risk_undetailsagain_btn).setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(int id) {
		switch (id) {
		case R.id.activity_risk_uneatprecept_btn:
			Intent intent=new Intent(this,HealthyEatingIndexActivity.class);
			// The time is forwarded only when present, so the eating plan screen gets no
			// "mChooseTime" extra for a fresh report.
			if (!TextUtils.isEmpty(detailsTime)) {
				intent.putExtra("mChooseTime", detailsTime);
			}
			// The evaluation id is concatenated into a String extra, so the receiving screen must
			// read it with getStringExtra.
			intent.putExtra("myHealthyEatingevalId", ""+resultRisk.getRptDetail().getEvalId());
			intent.putExtra("myHealthyEatingisSelf", resultRisk.getRptDetail().getIsSelf());
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.activity_risk_undetailsbskmainpage_btn:
			// isSelf 1 goes straight to MainActivity. Any other value first sets the
			// "isFormatScore" preference, broadcasts "refresh_home" and then opens the
			// health-score screen through requestPermissions.
			if (resultRisk.getRptDetail().getIsSelf()==1){
				goToHomeOrStart(1);
			}else {
				PreferenceHelper.getInstance(activity).putFlag("isFormatScore",true);
				sendBroadcast(new Intent("refresh_home"));
				requestPermissions();
			}
			
			break;
		case R.id.activity_risk_undetailsagain_btn:
			showReassessDialog();
			break;
		}
	}
	
	/**
	 * Fills the top part of the screen from the report. Each coded integer is matched against
	 * fixed values, and a code outside the listed ones leaves that TextView with whatever text the
	 * layout gave it.
	 */
	private void bindRptDetail() {
		RptDetailBean mRptDetailBean=resultRisk.getRptDetail();
		// Gender 0 gets the male icon and background. Every other value, not just 1, gets the
		// female ones.
		if (mRptDetailBean.getGender()==0) {
			genderTxt.setBackgroundResource(R.drawable.ic_man_white);
			sexLayout.setBackgroundResource(R.drawable.bg_shape_sugar_friend_male);
		} else {
			genderTxt.setBackgroundResource(R.drawable.ic_women_white);
			sexLayout.setBackgroundResource(R.drawable.bg_shape_sugar_friend_female);
		}
		ageTxt.setText(""+mRptDetailBean.getAge());
		heightTxt.setText(""+mRptDetailBean.getHeight());
		weightTxt.setText(""+mRptDetailBean.getWeight());
		bmiTxt.setText(""+mRptDetailBean.getBmi());
		// Builds one sentence from BMI, its description and the suitable weight range. For
		// example, a BMI of 22.5 with range 50 and 65 gives "您的BMI值为22.5，…，标准体重范围是：50kg-65kg".
		bmiStandardTxt.setText("您的BMI值为"+mRptDetailBean.getBmi()+
				"，"+mRptDetailBean.getBmiMean()+"，标准体重范围是："+mRptDetailBean.getSuitWeightMin()+"kg"
				+"-"+mRptDetailBean.getSuitWeightMax()+"kg");
		if (mRptDetailBean.getPhysicalType() ==1) {
			physicalTypeTxt.setText("极轻体力活动");
		}else if (mRptDetailBean.getPhysicalType() ==2) {
			physicalTypeTxt.setText("轻体力活动");
		}else if (mRptDetailBean.getPhysicalType() ==3) {
			physicalTypeTxt.setText("中等体力活动");
		}else if (mRptDetailBean.getPhysicalType() ==4) {
			physicalTypeTxt.setText("重体力活动");
		}
		
		// For isSelf 1 both the prompt row and the calorie line are hidden. Otherwise exactly one
		// of the two is shown.
		if (mRptDetailBean.getIsSelf()==1) {
			findViewById(R.id.activity_result_undetailwarmprompt_li).setVisibility(View.GONE);
			sportCalorieTxt.setVisibility(View.GONE);
		}else {
			// sportCalorie is a String, so null and the literal "0" are both treated as missing.
			// In that case a fixed advice text replaces the calorie figure.
			if (mRptDetailBean.getSportCalorie()==null || mRptDetailBean.getSportCalorie().equals("0")) {
				findViewById(R.id.activity_result_undetailwarmprompt_li).setVisibility(View.VISIBLE);
				sportCalorieTxt.setVisibility(View.GONE);
				warmPromptTxt.setText("因为您属于劳动强度较大的人群，具体每日运动建议在专业人士指导下进行。");
			}else {
				findViewById(R.id.activity_result_undetailwarmprompt_li).setVisibility(View.GONE);
				sportCalorieTxt.setVisibility(View.VISIBLE);
				sportCalorieTxt.setText("推荐您每日消耗热量为："+mRptDetailBean.getSportCalorie()+"kcal");
			}
		}
		
		if (mRptDetailBean.getIsFhistory()==0) {
			familyTxt.setText("家族中没有糖尿病患者");
		}else if(mRptDetailBean.getIsFhistory()==1) {
			familyTxt.setText("家族中有糖尿病患者");
		}
		// fpgVal is a band code, not a measurement. 0 means unknown and 1 to 4 map to rising
		// fasting glucose ranges.
		if (mRptDetailBean.getFpgVal()==0) {
			fpgValTxt.setText("空腹血糖不知道");
		}else if(mRptDetailBean.getFpgVal()==1) {
			fpgValTxt.setText("空腹血糖3.9-5.6mmol/L");
		}else if(mRptDetailBean.getFpgVal()==2) {
			fpgValTxt.setText("空腹血糖5.6-6.1mmol/L");
		}else if(mRptDetailBean.getFpgVal()==3) {
			fpgValTxt.setText("空腹血糖6.1-7.0mmol/L");
		}else if(mRptDetailBean.getFpgVal()==4) {
			fpgValTxt.setText("空腹血糖>=7.0mmol/L");
		}
		if (mRptDetailBean.getBpStatus()==0) {
			bpStatusTxt.setText("血压正常");
		}else if(mRptDetailBean.getBpStatus()==1){
			bpStatusTxt.setText("血压异常");
		}
		if (mRptDetailBean.getLipidStatus()==0) {
			lipidStatusTxt.setText("血脂正常");
		}else if(mRptDetailBean.getLipidStatus()==1){
			lipidStatusTxt.setText("血脂异常");
		}
		
		// With isSelf 1 the name becomes a fixed label and the avatar is left untouched. Otherwise
		// the account data from getDbHelper supplies the avatar and name.
		if (mRptDetailBean.getIsSelf()==1) {
			nameTxt.setText("朋友");
		}else {
			avatarImg.setImageURI(getDbHelper().getAvatarUrl());
			nameTxt.setText(getDbHelper().getPhone());
			// The name falls back in order: nickname, then masked phone, then a "not filled in"
			// placeholder. The plain phone set just above is always overwritten by one of these.
			if (TextUtils.isEmpty(getDbHelper().getNickName())) {
				if (!TextUtils.isEmpty(getDbHelper().getPhone())) {
					nameTxt.setText(SugarUtils.maskPhone(getDbHelper().getPhone()));
				}else {
					nameTxt.setText("未填写");
				}
			}else {
				nameTxt.setText(getDbHelper().getNickName());
			}
		}
		
		if (fromSource==1) {
			dateLayout.setVisibility(View.VISIBLE);
			bindDiagnosisInfo();
		}else {
			dateLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Builds the illness history sentence and the lab and drug sections; it is only called when
	 * fromSource is 1. Each fragment carries its own leading or trailing punctuation, so changing
	 * the concatenation order below breaks the sentence.
	 */
	private void bindDiagnosisInfo() {
		RptDetailBean rptMainBean=resultRisk.getRptDetail();
		// The default covers any modyType other than 1 to 4.
		String modyType="未确诊";
		String complicat="";
		String isAf="",isAp="";
		String isFetation="";
		String isInsulin="";
		String isSmoke="",isDrink="";
		String year="";
		
		if (rptMainBean.getModyType() == 1) {
			modyType="妊娠糖尿病";
		}else if (rptMainBean.getModyType() == 2) {
			modyType="一型糖尿病";
		}else if (rptMainBean.getModyType() == 3) {
			modyType="二型糖尿病";
		}else if (rptMainBean.getModyType() == 4) {
			modyType="其他特殊类型";
		}
		
		// Computes how long ago the diagnosis was as whole days between today and the diagnosis
		// date. Both sides are parsed from day-only strings, so the time of day drops out.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cd = Calendar.getInstance();
			cd.setTime(sdf.parse(rptMainBean.getDiagnosisTime()));
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateNow = sdf.parse(SugarUtils.formatDate("yyyy-MM-dd", new Date()));
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date datePast = sdf.parse(cd.get(Calendar.YEAR) + "-"
					+ (cd.get(Calendar.MONTH) + 1)
					+ "-" + cd.get(Calendar.DAY_OF_MONTH));
			long time = dateNow.getTime() - datePast.getTime();
			// Integer division truncates to whole days. For example, 800 days gives year2 2 and
			// days2 70, so the text reads " (2年70天).". A fixed 365-day year ignores leap days.
			long day = time / (24 * 60 * 60 * 1000);
			
			long year2 = day / 365;
			long days2 = day % 365;
			year=" ("+year2+"年"+""+days2+"天).";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// An empty complication reads as undiagnosed. The literal undiagnosed value only gets a
		// full stop, and any other value is prefixed with "有".
		if (TextUtils.isEmpty(rptMainBean.getComplication())){
			complicat="未确诊。";
		}else if (rptMainBean.getComplication().equals("未确诊")) {
			complicat=rptMainBean.getComplication()+"。";
		}else {
			complicat="有"+rptMainBean.getComplication()+"。";
		}
		
		if (rptMainBean.getIsAf()==1) {
			isAf="有房颤，";
		}else {
			isAf="无房颤，";
		}
		
		if (rptMainBean.getIsAp()==1) {
			isAp="有牙周炎";
		}else {
			isAp="无牙周炎";
		}
		
		// The pregnancy-plan fragment applies only when gender is 1 and age is 18 to 50 inclusive.
		// Codes other than 1 to 3 read as no plan.
		if (rptMainBean.getGender()==1 && rptMainBean.getAge()>=18 && rptMainBean.getAge()<=50) {
			if (rptMainBean.getIsFetation()==1) {
				isFetation="，备孕计划中";
			}else if (rptMainBean.getIsFetation()==2) {
				isFetation="，备孕计划小于4个月";
			}else if (rptMainBean.getIsFetation()==3) {
				isFetation="，备孕计划大于4个月";
			}else {
				isFetation="，无备孕计划";
			}
		}else {
			isFetation="";
		}
		
		if (rptMainBean.getIsInsulin()==1) {
			isInsulin="。目前在使用胰岛素。";
		}else {
			isInsulin="。目前没有在使用胰岛素。";
		}
		
		if (rptMainBean.getIsSmoke()==1) {
			isSmoke="吸烟，";
		}else {
			isSmoke="不吸烟，";
		}
		
		if (rptMainBean.getIsDrink()==1) {
			isDrink="饮酒，";
		}else {
			isDrink="不饮酒，";
		}
		
		String incomeName="";
		if (rptMainBean.getIncome()==1) {
			incomeName="年收入3万以下。";
		}else if (rptMainBean.getIncome()==2) {
			incomeName="年收入3-5万。";
		}else if (rptMainBean.getIncome()==3) {
			incomeName="年收入5-10万。";
		}else if (rptMainBean.getIncome()==4) {
			incomeName="年收入10万以上。";
		}else {
			incomeName="年收入不知道。";
		}
		
		// The diagnosis date is shown through SugarUtils.normalizeDate, while year holds the
		// duration computed above.
		illnessRecordsTxt.setText(modyType+"确诊时间为 "+SugarUtils.normalizeDate("yyyy-MM-dd", rptMainBean.getDiagnosisTime())
				+year+"并发症"+complicat
				+isAf+isAp+isFetation+isInsulin+isSmoke+isDrink+incomeName
				);
		
		// When all sixteen lab values are exactly 0, the lab heading and its container are both
		// hidden.
		if (rptMainBean.getSp()==0 && rptMainBean.getDp()==0 && rptMainBean.getFpg()==0 &&
				rptMainBean.getP2g()==0 && rptMainBean.getGhb()==0 && rptMainBean.getFins()==0 &&
				rptMainBean.getP2ins()==0 && rptMainBean.getTg()==0 && rptMainBean.getTc()==0 &&
				rptMainBean.getHdl()==0 && rptMainBean.getLdl()==0 && rptMainBean.getVldl()==0 &&
				rptMainBean.getUa()==0 && rptMainBean.getBun()==0 && rptMainBean.getUaer()==0
				&& rptMainBean.getGf()==0) {
			
			findViewById(R.id.activity_risk_detaildatafile_txt).setVisibility(View.GONE);
			findViewById(R.id.activity_risk_detaildatafile_li).setVisibility(View.GONE);
		}else {
			// Each nonzero value makes its own row visible and shows the value with two decimals.
			// A value of 0 leaves its row at the layout's visibility, so 0 counts as not measured.
			if (rptMainBean.getSp()!=0) {
				findViewById(R.id.activity_risk_detailsp_li).setVisibility(View.VISIBLE);
				spTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getSp()));
			}
			if (rptMainBean.getDp()!=0) {
				findViewById(R.id.activity_risk_detaildp_li).setVisibility(View.VISIBLE);
				dpTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getDp()));
			}
			if (rptMainBean.getFpg()!=0) {
				findViewById(R.id.activity_risk_detailfpg_li).setVisibility(View.VISIBLE);
				fpgTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getFpg()));
			}
			if (rptMainBean.getP2g()!=0) {
				findViewById(R.id.activity_risk_detailp2g_li).setVisibility(View.VISIBLE);
				p2gTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getP2g()));
			}
			if (rptMainBean.getGhb()!=0) {
				findViewById(R.id.activity_risk_detailghb_li).setVisibility(View.VISIBLE);
				ghbTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getGhb()));
			}
			if (rptMainBean.getFins()!=0) {
				findViewById(R.id.activity_risk_detailfins_li).setVisibility(View.VISIBLE);
				finsTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getFins()));
			}
			if (rptMainBean.getP2ins()!=0) {
				findViewById(R.id.activity_risk_detailp2ins_li).setVisibility(View.VISIBLE);
				p2insTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getP2ins()));
			}
			if (rptMainBean.getTg()!=0) {
				findViewById(R.id.activity_risk_detailtgli).setVisibility(View.VISIBLE);
				tgTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getTg()));
			}
			if (rptMainBean.getTc()!=0) {
				findViewById(R.id.activity_risk_detailtc_li).setVisibility(View.VISIBLE);
				tcTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getTc()));
			}
			if (rptMainBean.getHdl()!=0) {
				findViewById(R.id.activity_risk_detailhdl_li).setVisibility(View.VISIBLE);
				hdlTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getHdl()));
			}
			if (rptMainBean.getLdl()!=0) {
				findViewById(R.id.activity_risk_detailldl_li).setVisibility(View.VISIBLE);
				ldlTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getLdl()));
			}
			if (rptMainBean.getVldl()!=0) {
				findViewById(R.id.activity_risk_detailvldl_li).setVisibility(View.VISIBLE);
				vldlTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getVldl()));
			}
			if (rptMainBean.getUa()!=0) {
				findViewById(R.id.activity_risk_detailua_li).setVisibility(View.VISIBLE);
				uaTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getUa()));
			}
			if (rptMainBean.getBun()!=0) {
				findViewById(R.id.activity_risk_detailbun_li).setVisibility(View.VISIBLE);
				bunTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getBun()));
			}
			if (rptMainBean.getUaer()!=0) {
				findViewById(R.id.activity_risk_detailuaer_li).setVisibility(View.VISIBLE);
				uaerTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getUaer()));
			}
			if (rptMainBean.getGf()!=0) {
				findViewById(R.id.activity_risk_glomerulus_li).setVisibility(View.VISIBLE);
				glomerulusTxt.setText(""+SugarUtils.formatTwoDecimals(rptMainBean.getGf()));
			}
		}
		
		// A null or empty drug list hides both the heading and the list. Otherwise the list is
		// handed to DrugUsageAdapter for display in the ScrollListView.
		if (rptMainBean.getDrugUsage()==null || rptMainBean.getDrugUsage().size()==0) {
			dragUsageTxt.setVisibility(View.GONE);
			dragUsageLayout.setVisibility(View.GONE);
		}else {
			dragUsageTxt.setVisibility(View.VISIBLE);
			dragUsageLayout.setVisibility(View.VISIBLE);
			DrugUsageAdapter usageAdapter=new DrugUsageAdapter(activity,rptMainBean.getDrugUsage());
			drugListView.setAdapter(usageAdapter);
		}
		
	}
	
	/**
	 * The dialog's confirm and cancel handling lives in ConfirmDetailsCallback, which receives
	 * this activity.
	 */
	private void showReassessDialog() {
		confirmDialog.showDialog("是否确定要再评估一次\n并重新构建健康分？\n本次记录可在个人中心－评估报告中查看"
				, "确定", "取消", new ConfirmDetailsCallback(this));
	}
	
	/**
	 * Opens the health-score screen with come_int 2, then clears every activity registered in
	 * AppActivityStack.
	 */
	public void requestPermissions() {
		Intent intent = new Intent(this, LevelHealthScoreActivity.class);
		intent.putExtra("come_int",2);
		intent.putExtra("come_from",LevelHealthScoreActivity.comeFromRisk);
		startActivity(intent);
		// finishAll also closes this screen, since onCreate registered it. The transition call
		// afterwards still applies to this activity's exit.
		AppActivityStack.getInstance().finishAll();
		ActivityTransition.applyPushRightTransition(this);
	}
	
	/**
	 * Status 1 opens MainActivity and any other value opens Risk1StartActivity. In both cases the
	 * registered activities are cleared afterwards.
	 */
	public void goToHomeOrStart(int status) {
		if (status == 1) {
			startActivity(new Intent(RiskOKConfirmResultDetailsActivity.this, MainActivity.class));
		}else {
			startActivity(new Intent(RiskOKConfirmResultDetailsActivity.this, Risk1StartActivity.class));

		}
		AppActivityStack.getInstance().finishAll();
		ActivityTransition.applySlideInTransition(this);
	}

	/**
	 * Same navigation as requestPermissions except that come_int is 1, so LevelHealthScoreActivity
	 * can tell the two entry paths apart.
	 */
	public void initTitleBar() {
		Intent intent=new Intent(this, LevelHealthScoreActivity.class);
		intent.putExtra("come_int", 1);
		intent.putExtra("come_from",LevelHealthScoreActivity.comeFromRisk);
		startActivity(intent);
		AppActivityStack.getInstance().finishAll();
		ActivityTransition.applyPushRightTransition(this);
	}

	@Override
	protected void retryLoad() {
		
	}

}
