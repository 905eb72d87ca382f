/*
 * Runs the third page of the risk questionnaire: single-choice answers are kept in int flags, and
 * multi-choice complications are read from checkboxes when the page is saved. Groups of CheckBoxes
 * are made to act like radio groups by unticking their siblings inside onCheckedChanged. Choosing
 * a fasting blood-sugar range also hides or shows the later sections through HideView, and gender
 * read from RiskCommonShare decides whether the pregnancy question appears. On a valid save, every
 * flag is written through RiskCommonShare and RiskFourActivity is started.
 */
package com.torriren.sugar.ui.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 糖尿病风险评估3
 */
public class RiskThreeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Created in initVariable; gender is read from it when deciding visibility, and every answer
     * is written through it when the page is saved.
     */
    private RiskCommonShare commonShare;
    //-----------------日常工作类型
    private int physicalType=0;
    /**
     * These four boxes act as one choice: onCheckedChanged sets physicalType to 1–4 in box order.
     * It stays 0 until a box is ticked, and doClickAction refuses to save while it is 0.
     */
    private CheckBox cb_manual_light,cb_manual_center,cb_manual_weight,cb_manual_weightest;
    //-----------------每周是否锻炼------1是;0否；2未选择
    private int flag_sport=2;
    private RadioGroup rg_sport;
    private RadioButton rb_sport_yes,rb_sport_no;
    
    //-----------------每天是否吃足量蔬菜水果------1是;0否；2未选择
    private int flag_eat=2;
    private RadioGroup rg_eat;
    private RadioButton rb_eat_yes,rb_eat_no;
    //-----------------睡眠状况------1理想;2偏少；3失眠；0未选择
    private int flag_sleep=0;
    /**
     * Made exclusive by onCheckedChanged, which sets flag_sleep to 1, 2 or 3 in box order and
     * unticks the other two.
     */
    private CheckBox cb_sleeping_ample,cb_sleeping_shortage,cb_sleeping_insomnia;
    //-----------------家族中是否有糖尿病患者------1是;0否；2未选择
    private int flag_fhistory=2;
    private RadioGroup rg_fhistory;
    private RadioButton rb_fhistory_yes,rb_fhistory_no;
    //-----------------空腹血糖值------1~4；0未选择
    private int  flag_value=0;
    /**
     * Exclusive like the sleep boxes, and each tick also calls HideView: boxes 1–3 pass 0 and box
     * 4 passes 1.
     */
    private CheckBox cb_value1,cb_value2,cb_value3,cb_value4;
    
    //-----------------血压------1正常;0高
   private int flag_press=1;
   private RadioGroup rg_press;
   private RadioButton rb_press_normal,rb_press_high;
   
    //-----------------血脂------1正常;0高
   private int flag_lipids=1;
   private RadioGroup rg_lipids;
   private RadioButton rb_lipids_normal,rb_lipids_high;
   
    //---------------年限------1~4
    private int flag_years=4;
    /**
     * Exclusive boxes; if none is ticked, the default of 4 is what gets saved.
     */
    private CheckBox cb_years1,cb_years2,cb_years3,cb_years4;
    private LinearLayout ll_years;
    
    //--------------------GAD------1阳性;2阴性;3否
    private CheckBox cb_gad_yang,cb_gad_yin,cb_gad_no;
    private LinearLayout ll_gad;
    /**
     * Stays 3 unless the yang or yin box is ticked; it is saved even while ll_gad is hidden.
     */
    private int flag_gad=3;
    
    //--------------------是否妊娠糖尿病------1是;0否
    private LinearLayout ll_gestation;
    private RadioGroup rg_gestation;
    private RadioButton rb_gestation_yes,rb_gestation_no;
    /**
     * Saved as 0 unless the yes button in rg_gestation is chosen.
     */
    private int flag_gestation=0;
    
    //-----------------病史------1是;0否；
    private int flag_shistory=0;
    private LinearLayout ll_shistory;
    /**
     * Box 5 is the "none" choice: ticking it clears boxes 1–4 and resets flag_shistory, and while
     * it is ticked, boxes 1–4 untick themselves.
     */
    private CheckBox cb_shistory1,cb_shistory2,cb_shistory3,cb_shistory4,cb_shistory5;
    
    //-----------------糖尿病并发症------
    private LinearLayout ll_sugarHistory;
    /**
     * No case in onCheckedChanged handles these boxes. Their state is only read by
     * GetComplications at save time.
     */
    private CheckBox cb_sugarHistory1,cb_sugarHistory2,cb_sugarHistory3,cb_sugarHistory4,
    				 cb_sugarHistory5,cb_sugarHistory6,cb_sugarHistory7,cb_sugarHistory8,cb_sugarHistory9;
    /**
     * Rebuilt from empty on every GetComplications call, so no previous save leaks into the next
     * one.
     */
    private String complications="";
    private LinearLayout ll_work,ll_sport,ll_eat,ll_sleep,ll_fhistory,ll_sugarvalue,
    					 ll_press,ll_lipids;
    private Button bt_save;
    /**
     * setCommonView reads commonShare, which initVariable creates, so initVariable must already
     * have run when this method reaches setCommonView. setViews must run first as well, because
     * setCommonView uses the layouts it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.activity_risk_three_layout);
        RiskSingleInstance.getInstance().addActivity(this);
        setViews();
        setCommonView();
    }

    @Override
    protected void initVariable() {
        commonShare = new RiskCommonShare(getApplicationContext());
    }

    @Override
    protected void setTitleViews() {
        titleIvRight.setVisibility(View.INVISIBLE);
        titleText.setText("评估问卷");
    }

    @Override
    protected void setViews() {
    	ll_work=(LinearLayout)findViewById(R.id.activity_risk_three_ll_work);
    	ll_sport=(LinearLayout)findViewById(R.id.activity_risk_three_ll_sport);
    	ll_eat=(LinearLayout)findViewById(R.id.activity_risk_three_ll_eat);
    	ll_sleep=(LinearLayout)findViewById(R.id.activity_risk_three_ll_sleep);
    	ll_fhistory=(LinearLayout)findViewById(R.id.activity_risk_three_ll_fhistory);
    	ll_sugarvalue=(LinearLayout)findViewById(R.id.activity_risk_three_ll_sugarvalue);
    	ll_press=(LinearLayout)findViewById(R.id.activity_risk_three_ll_press);
    	ll_lipids=(LinearLayout)findViewById(R.id.activity_risk_three_ll_lipids);
    	ll_years=(LinearLayout)findViewById(R.id.activity_risk_three_ll_years);
    	ll_gad=(LinearLayout)findViewById(R.id.activity_risk_three_ll_gad);
    	ll_gestation=(LinearLayout)findViewById(R.id.activity_risk_three_ll_gestation);
    	ll_shistory=(LinearLayout)findViewById(R.id.activity_risk_three_ll_shistory);
    	ll_sugarHistory=(LinearLayout)findViewById(R.id.activity_risk_three_ll_sugarhistory);
    	
    	cb_manual_light=(CheckBox)findViewById(R.id.risk_three_cb_manual_light);
    	cb_manual_center=(CheckBox)findViewById(R.id.risk_three_cb_manual_center);
    	cb_manual_weight=(CheckBox)findViewById(R.id.risk_three_cb_manual_weight);
    	cb_manual_weightest=(CheckBox)findViewById(R.id.risk_three_cb_manual_weightest);
    	cb_sleeping_ample=(CheckBox)findViewById(R.id.risk_three_cb_sleep_ample);
    	cb_sleeping_shortage=(CheckBox)findViewById(R.id.risk_three_cb_sleep_shortage);
    	cb_sleeping_insomnia=(CheckBox)findViewById(R.id.risk_three_cb_sleep_insomnia);
    	cb_value1=(CheckBox)findViewById(R.id.risk_three_cb_value1);
    	cb_value2=(CheckBox)findViewById(R.id.risk_three_cb_value2);
    	cb_value3=(CheckBox)findViewById(R.id.risk_three_cb_value3);
    	cb_value4=(CheckBox)findViewById(R.id.risk_three_cb_value4);
    	cb_years1=(CheckBox)findViewById(R.id.risk_three_cb_years1);
    	cb_years2=(CheckBox)findViewById(R.id.risk_three_cb_years2);
    	cb_years3=(CheckBox)findViewById(R.id.risk_three_cb_years3);
    	cb_years4=(CheckBox)findViewById(R.id.risk_three_cb_years4);
    	cb_gad_yang=(CheckBox)findViewById(R.id.risk_three_cb_gad_yang);
    	cb_gad_yin=(CheckBox)findViewById(R.id.risk_three_cb_gad_yin);
    	cb_gad_no=(CheckBox)findViewById(R.id.risk_three_cb_gad_no);
    	cb_shistory1=(CheckBox)findViewById(R.id.risk_three_cb_shistory1);
    	cb_shistory2=(CheckBox)findViewById(R.id.risk_three_cb_shistory2);
    	cb_shistory3=(CheckBox)findViewById(R.id.risk_three_cb_shistory3);
    	cb_shistory4=(CheckBox)findViewById(R.id.risk_three_cb_shistory4);
    	cb_shistory5=(CheckBox)findViewById(R.id.risk_three_cb_shistory5);
    	cb_sugarHistory1=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory1);
    	cb_sugarHistory2=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory2);
    	cb_sugarHistory3=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory3);
    	cb_sugarHistory4=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory4);
    	cb_sugarHistory5=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory5);
    	cb_sugarHistory6=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory6);
    	cb_sugarHistory7=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory7);
    	cb_sugarHistory8=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory8);
    	cb_sugarHistory9=(CheckBox)findViewById(R.id.risk_three_cb_sugarhistory9);
    	rg_sport=(RadioGroup)findViewById(R.id.activity_risk_three_rg_sport);
    	rb_sport_yes=(RadioButton)findViewById(R.id.risk_three_rb_sport_yes);
    	rb_sport_no=(RadioButton)findViewById(R.id.risk_three_rb_sport_no);
    	rg_eat=(RadioGroup)findViewById(R.id.activity_risk_three_rg_eat);
    	rb_eat_yes=(RadioButton)findViewById(R.id.risk_three_rb_eat_yes);
    	rb_eat_no=(RadioButton)findViewById(R.id.risk_three_rb_eat_no);
    	rg_fhistory=(RadioGroup)findViewById(R.id.activity_risk_three_rg_fhistory);
    	rb_fhistory_yes=(RadioButton)findViewById(R.id.risk_three_rb_fhistory_yes);
    	rb_fhistory_no=(RadioButton)findViewById(R.id.risk_three_rb_fhistory_no);
    	rg_press=(RadioGroup)findViewById(R.id.risk_three_rg_press);
    	rb_press_normal=(RadioButton)findViewById(R.id.risk_three_rb_press_normal);
    	rb_press_high=(RadioButton)findViewById(R.id.risk_three_rb_press_high);
    	rg_lipids=(RadioGroup)findViewById(R.id.risk_three_rg_lipids);
    	rb_lipids_normal=(RadioButton)findViewById(R.id.risk_three_rb_lipids_normal);
    	rb_lipids_high=(RadioButton)findViewById(R.id.risk_three_rb_lipids_high);
    	rg_gestation=(RadioGroup)findViewById(R.id.risk_three_rg_gestation);
    	rb_gestation_yes=(RadioButton)findViewById(R.id.risk_three_rb_gestation_yes);
    	rb_gestation_no=(RadioButton)findViewById(R.id.risk_three_rb_gestation_no);
        bt_save = (Button) findViewById(R.id.activity_risk_three_bt_save);
        bt_save.setOnClickListener(this);
        rg_sport.setOnCheckedChangeListener(this);
        rg_eat.setOnCheckedChangeListener(this);
        rg_fhistory.setOnCheckedChangeListener(this);
        rg_press.setOnCheckedChangeListener(this);  
        rg_lipids.setOnCheckedChangeListener(this);
        rg_gestation.setOnCheckedChangeListener(this);  
        cb_manual_light.setOnCheckedChangeListener(this);
        cb_manual_center.setOnCheckedChangeListener(this);
        cb_manual_weight.setOnCheckedChangeListener(this);
        cb_manual_weightest.setOnCheckedChangeListener(this);
        cb_sleeping_ample.setOnCheckedChangeListener(this);
        cb_sleeping_shortage.setOnCheckedChangeListener(this);
        cb_sleeping_insomnia.setOnCheckedChangeListener(this);
        cb_value1.setOnCheckedChangeListener(this);
        cb_value2.setOnCheckedChangeListener(this);
        cb_value3.setOnCheckedChangeListener(this);
        cb_value4.setOnCheckedChangeListener(this);
        cb_years1.setOnCheckedChangeListener(this);
        cb_years2.setOnCheckedChangeListener(this);
        cb_years3.setOnCheckedChangeListener(this);
        cb_years4.setOnCheckedChangeListener(this);
        cb_gad_yang.setOnCheckedChangeListener(this);
        cb_gad_yin.setOnCheckedChangeListener(this);
        cb_gad_no.setOnCheckedChangeListener(this);
        cb_shistory1.setOnCheckedChangeListener(this);
        cb_shistory2.setOnCheckedChangeListener(this);
        cb_shistory3.setOnCheckedChangeListener(this);
        cb_shistory4.setOnCheckedChangeListener(this);
        cb_shistory5.setOnCheckedChangeListener(this);
        cb_sugarHistory1.setOnCheckedChangeListener(this);
        cb_sugarHistory2.setOnCheckedChangeListener(this);
        cb_sugarHistory3.setOnCheckedChangeListener(this);
        cb_sugarHistory4.setOnCheckedChangeListener(this);
        cb_sugarHistory5.setOnCheckedChangeListener(this);
        cb_sugarHistory6.setOnCheckedChangeListener(this);
        cb_sugarHistory7.setOnCheckedChangeListener(this);
        cb_sugarHistory8.setOnCheckedChangeListener(this);
        cb_sugarHistory9.setOnCheckedChangeListener(this);
    }

    @Override
    protected void doClickAction(int id) {
        switch (id) {
        case R.id.title_iv_left:
            // Unregisters this screen from RiskSingleInstance before finishing, which mirrors the
            // addActivity call in onCreate.
            RiskSingleInstance.getInstance().removeActivity(this);
            finish();
            AnimUtil.pushRightInAndOut(this);
            break;
        case R.id.activity_risk_three_bt_save:
        	// Checks the six required answers in page order and shows a toast only for the first
        	// one that is missing. For example, with work type chosen but sport and eating
        	// unanswered, only the sport prompt appears.
        	if(physicalType==0){
        		showToast("请选择日常工作类型");
        	}else if(flag_sport==2){
        		showToast("请选择您每周是否锻炼");
        	}else if(flag_eat==2){
        		showToast("请选择您每天是否吃足量蔬菜水果");
        	}else if(flag_sleep==0){
        		showToast("请选择您的睡眠状况");
        	}else if(flag_fhistory==2){
        		showToast("请选择您家族中是否有糖尿病患者");
        	}else if(flag_value==0){
        		showToast("请选择您的空腹血糖值");
        	}else{
        		//save
        		commonShare.SavePhysicalType(physicalType);
        		commonShare.SaveSport(flag_sport);
        		commonShare.SaveEat(flag_eat);
        		commonShare.SaveSleep(flag_sleep);
        		commonShare.SaveFhistory(flag_fhistory);
        		commonShare.SaveSugarValue(flag_value);
        		// These values have defaults and are not checked above. An untouched page saves
        		// press 1, lipids 1, years 4, GAD 3, gestation 0 and history 0.
        		commonShare.SavePress(flag_press);
        		commonShare.SaveLipids(flag_lipids);
        		commonShare.SaveYears(flag_years);
        		commonShare.SaveGAD(flag_gad);
        		commonShare.SaveGestation(flag_gestation);
        		commonShare.SaveShistory(flag_shistory);
        		// Saves a comma-terminated list of ticked complication numbers, such as "3,7," or
        		// an empty string when none is ticked.
        		commonShare.SaveComplications(GetComplications());
        		
				// This activity is not finished here, so it stays under RiskFourActivity and is
				// shown again when the user comes back.
				Intent intent=new Intent(this,RiskFourActivity.class);
				startActivity(intent);
				AnimUtil.pushLeftInAndOut(this);
        	}
            break;
        default:
            break;
        }
    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.risk_three_cb_manual_light:// 体力活动较轻
				// The guard matters because unticking the siblings below fires this method again
				// for each of them with isChecked false. Without it those calls would overwrite
				// physicalType with the sibling's number.
				if(isChecked){
					physicalType=1;
					// Setting an already ticked box to true changes nothing, so CompoundButton
					// sends no new callback and there is no recursion.
					cb_manual_light.setChecked(true);
					cb_manual_center.setChecked(false);
					cb_manual_weight.setChecked(false);
					cb_manual_weightest.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_manual_center:// 中等体力活动
				if(isChecked){
					physicalType=2;
					cb_manual_light.setChecked(false);
					cb_manual_center.setChecked(true);
					cb_manual_weight.setChecked(false);
					cb_manual_weightest.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_manual_weight:// 体力活动较重
				if(isChecked){
					physicalType=3;
					cb_manual_light.setChecked(false);
					cb_manual_center.setChecked(false);
					cb_manual_weight.setChecked(true);
					cb_manual_weightest.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_manual_weightest:// 体力活动负荷极重的
				if(isChecked){
					physicalType=4;
					cb_manual_light.setChecked(false);
					cb_manual_center.setChecked(false);
					cb_manual_weight.setChecked(false);
					cb_manual_weightest.setChecked(true);
				}
				break;
				
			// Same pattern as the work-type boxes: ample, short and insomnia map to flag_sleep 1,
			// 2 and 3.
			case R.id.risk_three_cb_sleep_ample:// 睡眠充足
				if(isChecked){
					flag_sleep=1;
					cb_sleeping_ample.setChecked(true);
					cb_sleeping_shortage.setChecked(false);
					cb_sleeping_insomnia.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_sleep_shortage:// 睡眠偏少
				if(isChecked){
					flag_sleep=2;
					cb_sleeping_ample.setChecked(false);
					cb_sleeping_shortage.setChecked(true);
					cb_sleeping_insomnia.setChecked(false);
				}
				break;	
			case R.id.risk_three_cb_sleep_insomnia:// 失眠
				if(isChecked){
					flag_sleep=3;
					cb_sleeping_ample.setChecked(false);
					cb_sleeping_shortage.setChecked(false);
					cb_sleeping_insomnia.setChecked(true);
				}
				break;	
			
			case R.id.risk_three_cb_value1:
				if(isChecked){
					// HideView runs before flag_value is set. Ranges 1–3 collapse the years, GAD,
					// pregnancy, history and complication sections.
					HideView(0);
					flag_value=1;
					cb_value1.setChecked(true);
					cb_value2.setChecked(false);
					cb_value3.setChecked(false);
					cb_value4.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_value2:
				if(isChecked){
					HideView(0);
					flag_value=2;
					cb_value1.setChecked(false);
					cb_value2.setChecked(true);
					cb_value3.setChecked(false);
					cb_value4.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_value3:
				if(isChecked){
					HideView(0);
					flag_value=3;
					cb_value1.setChecked(false);
					cb_value2.setChecked(false);
					cb_value3.setChecked(true);
					cb_value4.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_value4:
				if(isChecked){
					// Only the fourth range reopens the complications section and, for women, the
					// pregnancy question.
					HideView(1);
					flag_value=4;
					cb_value1.setChecked(false);
					cb_value2.setChecked(false);
					cb_value3.setChecked(false);
					cb_value4.setChecked(true);
				}
				break;
				
			// Years boxes 1–4 map directly to flag_years 1–4; this choice does not change
			// visibility.
			case R.id.risk_three_cb_years1:
				if(isChecked){
					flag_years=1;
					cb_years1.setChecked(true);
					cb_years2.setChecked(false);
					cb_years3.setChecked(false);
					cb_years4.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_years2:
				if(isChecked){
					flag_years=2;
					cb_years1.setChecked(false);
					cb_years2.setChecked(true);
					cb_years3.setChecked(false);
					cb_years4.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_years3:
				if(isChecked){
					flag_years=3;
					cb_years1.setChecked(false);
					cb_years2.setChecked(false);
					cb_years3.setChecked(true);
					cb_years4.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_years4:
				if(isChecked){
					flag_years=4;
					cb_years1.setChecked(false);
					cb_years2.setChecked(false);
					cb_years3.setChecked(false);
					cb_years4.setChecked(true);
				}
				break;
				
			// Yang, yin and none map to flag_gad 1, 2 and 3.
			case R.id.risk_three_cb_gad_yang:// 阳性
				if(isChecked){
					flag_gad=1;
					cb_gad_yang.setChecked(true);
					cb_gad_yin.setChecked(false);
					cb_gad_no.setChecked(false);
				}
				break;	
			case R.id.risk_three_cb_gad_yin:// 阴性
				if(isChecked){
					flag_gad=2;
					cb_gad_yang.setChecked(false);
					cb_gad_yin.setChecked(true);
					cb_gad_no.setChecked(false);
				}
				break;	
			case R.id.risk_three_cb_gad_no:// 否
				if(isChecked){
					flag_gad=3;
					cb_gad_yang.setChecked(false);
					cb_gad_yin.setChecked(false);
					cb_gad_no.setChecked(true);
				}
				break;	
				
			// These history cases run on both ticking and unticking. When box 5 is ticked, the box
			// is forced back off; that nested callback finds it already off and sends nothing
			// more. Otherwise flag_shistory becomes 1.
			case R.id.risk_three_cb_shistory1:
				if(cb_shistory5.isChecked()==false){
					flag_shistory=1;
				}else{
					cb_shistory1.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_shistory2:
				if(cb_shistory5.isChecked()){
					cb_shistory2.setChecked(false);
				}else{
					flag_shistory=1;
				}
				break;
			case R.id.risk_three_cb_shistory3:
				if(cb_shistory5.isChecked()==false){
					flag_shistory=1;
				}else{
					cb_shistory3.setChecked(false);
				}
				break;
			case R.id.risk_three_cb_shistory4:
				if(cb_shistory5.isChecked()==false){
					flag_shistory=1;
				}else{
					cb_shistory4.setChecked(false);
				}
				break;
			// Unticking the four other boxes fires their cases, which see box 5 still ticked and
			// keep them off. Unticking box 5 itself leaves flag_shistory as it is.
			case R.id.risk_three_cb_shistory5:// 无：清除其他选项
				if(cb_shistory5.isChecked()==true){
					cb_shistory1.setChecked(false);
					cb_shistory2.setChecked(false);
					cb_shistory3.setChecked(false);
					cb_shistory4.setChecked(false);
					flag_shistory=0;
				}
				break;
		default:
			break;
		}
	}
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	switch (group.getId()){
    		case R.id.activity_risk_three_rg_sport://每周是否锻炼？
    			// A cleared group reports checkedId -1, which matches neither branch, so the flag
    			// keeps its last value. The extra isChecked test repeats what checkedId already
    			// says.
    			if(checkedId==R.id.risk_three_rb_sport_yes){
    				if(rb_sport_yes.isChecked()){
    					flag_sport=1;
    				}
    			}else if(checkedId==R.id.risk_three_rb_sport_no){
    				if(rb_sport_no.isChecked()){
    					flag_sport=0;
    				}
    			}
    			break;
    		case R.id.activity_risk_three_rg_eat://每天是否吃足量蔬菜水果？
    			if(checkedId==R.id.risk_three_rb_eat_yes){
    				if(rb_eat_yes.isChecked()){
    					flag_eat=1;
    				}
    			}else if(checkedId==R.id.risk_three_rb_eat_no){
    				if(rb_eat_no.isChecked()){
    					flag_eat=0;
    				}
    			}
    			break;
    		case R.id.activity_risk_three_rg_fhistory://家族中是否有糖尿病患者？
    			if(checkedId==R.id.risk_three_rb_fhistory_yes){
    				if(rb_fhistory_yes.isChecked()){
    					flag_fhistory=1;
    				}
    			}else if(checkedId==R.id.risk_three_rb_fhistory_no){
    				if(rb_fhistory_no.isChecked()){
    					flag_fhistory=0;
    				}
    			}
    			break;
    			
    		case R.id.risk_three_rg_press:// 高血压
    			if(checkedId==R.id.risk_three_rb_press_normal){
    				if(rb_press_normal.isChecked()){
    					flag_press=1;
    				}
    			}else if(checkedId==R.id.risk_three_rb_press_high){
    				if(rb_press_high.isChecked()){
    					flag_press=0;
    				}
    			}
    			break;
    			
    		case R.id.risk_three_rg_lipids:// 高血脂
    			if(checkedId==R.id.risk_three_rb_lipids_normal){//正常
    				if(rb_lipids_normal.isChecked()){
    					flag_lipids=1;
    				}
    			}else if(checkedId==R.id.risk_three_rb_lipids_high){
    				if(rb_lipids_high.isChecked()){
    					flag_lipids=0;
    				}
    			}
    			break;
    		
    		case R.id.risk_three_rg_gestation:// 是否妊娠糖尿病
    			if(checkedId==R.id.risk_three_rb_gestation_yes){
    				if(rb_gestation_yes.isChecked()){
    					flag_gestation=1;
    				}
    			}else if(checkedId==R.id.risk_three_rb_gestation_no){
    				if(rb_gestation_no.isChecked()){
    					flag_gestation=0;
    				}
    			}
    			break;
    	}
    }
    
    /**
     * Shows the pregnancy question only for gender 1 and hides it for gender 0; any other value
     * leaves the layout's own visibility.
     */
    public void setCommonView(){
  		if(commonShare.GetGender()==0){//男性
  			ll_gestation.setVisibility(View.GONE);
  		}else if(commonShare.GetGender()==1){//女性
  			ll_gestation.setVisibility(View.VISIBLE);
  		}
  		// Decides by the view's actual visibility, not by gender again. That way the two
  		// background drawables swap between the history and complication sections whenever the
  		// pregnancy row is shown.
  		if(ll_gestation.getVisibility()==View.VISIBLE){//女性
  			ll_shistory.setBackgroundResource(R.drawable.ic_risk_three_item_bg);					
  			ll_sugarHistory.setBackgroundResource(R.drawable.ic_gold_file_item_bg);	
  		}else{
  			ll_shistory.setBackgroundResource(R.drawable.ic_gold_file_item_bg);					
  			ll_sugarHistory.setBackgroundResource(R.drawable.ic_risk_three_item_bg);	
  		}
    }
    
    /**
     * 0 hides all five dependent sections. 1 shows only the complication section plus, depending
     * on gender, the pregnancy row. Neither branch makes ll_years, ll_gad or ll_shistory visible,
     * and any other flag value changes nothing.
     */
    public void HideView(int flag){
    	if(flag==0){// 非糖尿病
    		ll_years.setVisibility(View.GONE);
    		ll_gad.setVisibility(View.GONE);
    		ll_gestation.setVisibility(View.GONE);
    		ll_shistory.setVisibility(View.GONE);
    		ll_sugarHistory.setVisibility(View.GONE);
    	}else if(flag==1){// 糖尿病
    		ll_years.setVisibility(View.GONE);
    		ll_gad.setVisibility(View.GONE);
    		ll_shistory.setVisibility(View.GONE);
    		ll_sugarHistory.setVisibility(View.VISIBLE);
    		// Repeats the gender test from setCommonView, so choosing range 4 restores the
    		// pregnancy row for women after ranges 1–3 hid it.
    		if(commonShare.GetGender()==0){//男性
    			ll_gestation.setVisibility(View.GONE);
    		}else if(commonShare.GetGender()==1){//女性
    			ll_gestation.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    /**
     * Appends each ticked complication's number followed by a comma in box order. With boxes 2 and
     * 5 ticked it returns "2,5,"; with none ticked it returns an empty string. The result is also
     * left in the complications field.
     */
    public String GetComplications(){
    	complications="";
    	if(cb_sugarHistory1.isChecked()){
    		complications=complications+"1,";
    	}
    	if(cb_sugarHistory2.isChecked()){
    		complications=complications+"2,";
    	}
    	if(cb_sugarHistory3.isChecked()){
    		complications=complications+"3,";
    	}
    	if(cb_sugarHistory4.isChecked()){
    		complications=complications+"4,";
    	}
    	if(cb_sugarHistory5.isChecked()){
    		complications=complications+"5,";
    	}
    	if(cb_sugarHistory6.isChecked()){
    		complications=complications+"6,";
    	}
    	if(cb_sugarHistory7.isChecked()){
    		complications=complications+"7,";
    	}
    	if(cb_sugarHistory8.isChecked()){
    		complications=complications+"8,";
    	}
    	if(cb_sugarHistory9.isChecked()){
    		complications=complications+"9,";
    	}
		return complications;
    }
    
}
