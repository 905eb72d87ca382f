/*
 * Builds a free question to a doctor in a text box capped at 600 characters. The user can tap tags
 * that append summaries of their profile, latest blood sugar, medication reminders and last week
 * of exercise, each built from local stores. The summaries are rebuilt in every onResume, so data
 * entered after a "fill it now" dialog is used on return. When opened with a positive "id" extra,
 * an unfinished question is restored once and its tags are highlighted by matching its text.
 * Submitting sends the whole text and the user name through createFreeQuestion.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryFreeBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.ManagerSugarGalleryBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.SportNameConfig;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.DoctorFreeAskDao;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.SportRecordDao;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 免费咨询界面
 */
public class DFreeAskActivity extends BaseActivity implements TextWatcher{

	EditText questionEdit;//提问内容
	private DialogHelper dialogHelper;
	private TextView numberText;//提问字符统计文字
	private TextView baseInfoView;//基本信息隐私标签
	private TextView sugarInfoView;//血糖信息隐私标签
	private TextView drugInfoView;//用药信息隐私标签
	private TextView dietInfoView;//饮食信息隐私标签
	private TextView sportInfoView;//运动信息隐私标签
	
	private String testTime = "";//测量时间
	private double sugarValue = 0;//血糖值	
	private String from = "";//从哪里得来信息
	private String sugarType = "";//血糖类型
	
	private UserPrefs userInfo;
	
	private String baseInfoText;//基本信息内容
	private String sugarInfoText;//血糖信息内容
	private String drugInfoText;//用药信息内容
	private String dietInfoText;//饮食习惯内容
	private String sportInfoText;//运动习惯内容
	
	private boolean baseInfoSelected=false;//基本信息已选中
	private boolean sugarInfoSelected=false;//血糖信息已选中
	private boolean drugInfoSelected=false;//用药信息已选中
	private boolean dietInfoSelected=false;//饮食习惯已选中
	private boolean sportInfoSelected=false;//运动信息习惯已选中
	
	/**
	 * Set in beforeTextChanged and read in afterTextChanged to check the 600-character limit.
	 */
	private CharSequence previousText;//最近的输入
	private int selectionStart;//光标开始位置
	private int selectionEnd;//光标结束位置
	
	int historyId;
	/**
	 * Guards the restore in onResume, which runs on every return to the screen. Without it, the
	 * saved topic would be appended again each time.
	 */
	private boolean historyRestored=false;//未完成提问已恢复
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_d_free_ask_layout);
		initListeners();
	}
	
	@Override
	protected void initData() {
		setTitleText(getString(R.string.lookdoctormainwentxt));
		setRightTextWithListener(true,"提交", new AskSubmitClickListener(this));
		setLeftIconWithListener(true, new AskCloseClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume, so a tag whose data was just added elsewhere stops showing the
		// fill dialog. The sugar text is already cleaned inside initTitleBar.
		baseInfoText=cleanText(requestPermissions());
		sugarInfoText=initTitleBar();
		drugInfoText=cleanText(buildDrugInfo(userInfo.getUserId()));
		sportInfoText=cleanText(buildSportInfo());
		historyId=getIntent().getIntExtra("id",0);
		// The draft is restored only for a positive id. It is looked up by the current user's id
		// and the id as a string.
		if(historyId>0&&!historyRestored){
		historyRestored=true;
		DMyHistoryFreeBean bean= DoctorFreeAskDao.getInstance(activity).getUnfinishedAsk(UserPrefs.getInstance(activity).getUserId(), historyId+"");
		if(bean!=null){
			// Tags are highlighted from the same topic string before it is appended to the box.
			highlightTags(bean.getTopic());
			questionEdit.getText().append(bean.getTopic());
		}
		}
	}
	
	private void highlightTags(String topic){
		// The base tag matches only if its whole generated text is present, so any profile change
		// since the draft was saved leaves it unselected. The other tags match the fixed openings
		// written by initTitleBar, buildDrugInfo and buildSportInfo, so those openings must change
		// in both places.
		if(!TextUtils.isEmpty(baseInfoText)&&topic.contains(baseInfoText)){
			baseInfoSelected=true;
			baseInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
		}else{
			baseInfoSelected=false;
			baseInfoView.setBackgroundResource(R.drawable.bg_shape_sf_oval);
		}
		if(topic.contains("最近一条血糖值")){
			sugarInfoSelected=true;
			sugarInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
		}else{
			sugarInfoSelected=false;
			sugarInfoView.setBackgroundResource(R.drawable.bg_shape_sf_oval);
		}
		if(topic.contains("用药情况")){
			drugInfoSelected=true;
			drugInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
		}else{
			drugInfoSelected=false;
			drugInfoView.setBackgroundResource(R.drawable.bg_shape_sf_oval);
		}
		if(topic.contains("最近一周平均每日进行")){
			sportInfoSelected=true;
			sportInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
		}else{
			sportInfoSelected=false;
			sportInfoView.setBackgroundResource(R.drawable.bg_shape_sf_oval);
		}
	}
	
	@Override
	protected void initViews() {
		dialogHelper=new DialogHelper(activity);
		// Prefill values are read only when launched from "main". Otherwise from stays empty and
		// initListeners leaves the box blank.
		if("main".equals(getIntent().getStringExtra("from"))){
			from=getIntent().getStringExtra("from");
			testTime=getIntent().getStringExtra("testtime");
			sugarValue=getIntent().getDoubleExtra("val", 0);
			sugarType=getIntent().getStringExtra("sugartype");
		}
		userInfo = UserPrefs.getInstance(getApplicationContext());
		Calendar cal=Calendar.getInstance();
	}
	
	/**
	 * 基本信息
	 */
	private String requestPermissions() {
		StringBuilder info=new StringBuilder();
		// Name, birthday, height and weight must all be present. Otherwise an empty string is
		// returned, and tapping the tag opens the fill dialog with type 1.
		if(!TextUtils.isEmpty(userInfo.getUserName())&&!TextUtils.isEmpty(userInfo.getUserBirthday())&&!TextUtils.isEmpty(userInfo.getUserHeight())&&!TextUtils.isEmpty(userInfo.getUserWeight())){
			info.append("我叫" + userInfo.getUserName() + ",");
			// Age is only the difference of calendar years, so a user whose birthday has not yet
			// come this year is counted one year older.
			info.append("今年"
					+ (Calendar.getInstance().get(Calendar.YEAR) - DateUtils2
							.parseDate(userInfo.getUserBirthday(), "yyyy-MM-dd")
							.get(Calendar.YEAR)) + "岁，");
			// Sex code 0 gives 男; any other value gives 女.
			info.append("性别"
					+ (userInfo.getUserSex() == 0 ? "男" : "女") + ",");
			info.append("身高" + userInfo.getUserHeight() + "cm，");
			info.append("体重" + userInfo.getUserWeight() + "kg;");}
		return info.toString();
	}

	/**
	 * 最近一条血糖信息
	 */
	private String initTitleBar() {
		BloodSugarDao bloodSugarDao = BloodSugarDao.getInstance(this);
		// 获取最近条血糖值
		ManagerSugarGalleryBean latestXueTangData = bloodSugarDao.getLatestRecord(userInfo.getUserId());
		if(latestXueTangData!=null){
			StringBuilder sugarInfo=new StringBuilder();
			// highlightTags searches for this opening when it restores a draft.
			sugarInfo.append("最近一条血糖值:");
			sugarInfo.append(latestXueTangData.getValue()+"mmol\n");
			// An unknown measurement type gives an empty meal name, leaving only the time before
			// the full stop.
			sugarInfo.append("测量时间："+latestXueTangData.getTime()+" "+ mealTimeName(latestXueTangData.getType()) + "。");
			return cleanText(sugarInfo.toString());
		}else{
			return "";
		}
		
	}
	
	private String buildDrugInfo(int userId){
		// The current timestamp is passed so the DAO can pick reminders relative to now. Each
		// reminder's toString goes on its own line under the 用药情况 heading, and nothing is returned
		// when there are none.
		String date = DateUtils2.formatDate(Calendar.getInstance(),
				"yyyy-MM-dd HH:mm:ss");
		List<MedicineRemindBean> lstRemindBean = MedicineRemindDao
				.getInstance(this).queryRecentReminds(date,userId);
		StringBuilder stringBuilder=new StringBuilder();
		if (lstRemindBean != null && lstRemindBean.size() > 0) {
			stringBuilder.append("用药情况：");
			stringBuilder.append("\n");
			for (int i = 0; i < lstRemindBean.size(); i++) {
				stringBuilder.append(lstRemindBean.get(i).toString()+"");
				stringBuilder.append("\n");
			}
		}
		return stringBuilder.toString();
	}
	
	
	/**
	 * 过滤特殊字符
	 */
	String cleanText(String text){
    	 // Swaps 【 and 】 for square brackets, removes 『 and 』, and trims, so 【x】 becomes [x].
    	 String careerWords = text.replaceAll("【", "[").replaceAll("】", "]").replaceAll("!", "!");
    	 Pattern pattern = Pattern.compile("[『』]");
         Matcher m = pattern.matcher(careerWords);
         careerWords = m.replaceAll("");
         return careerWords.trim();
    }
	
	/**
	 * 获取运动习惯
	 */
	private String buildSportInfo(){
		DecimalFormat df = new DecimalFormat("######0.00");
		Calendar cal = Calendar.getInstance();
		String today = DateUtils2.formatDate(cal, "yyyy-MM-dd");
		// The query window runs from seven days before today up to today, both as yyyy-MM-dd.
		cal.add(Calendar.DAY_OF_MONTH, -7);
		String weekDayAgo = DateUtils2.formatDate(cal, "yyyy-MM-dd");
		ManagerSportBean recentSportData = SportRecordDao.getInstance(this).getSportChartData(userInfo.getUserId(), weekDayAgo, today);
		if(recentSportData!=null
				&&recentSportData.getList()!=null
				&&recentSportData.getList().size()>0){
			// Steps are estimated as average kilocalories divided by 0.033 and truncated. For
			// example, an average of 66 prints as "66.00" kcal and 2000 steps.
			return "最近一周平均每日进行"+df.format(averageCalorie(recentSportData.getList()))+"千卡运动," +
					"约"+(int)(averageCalorie(recentSportData.getList())/0.033)+"步，" +
					"最常运动为"+mostFrequentSport(recentSportData.getList())+"。";
		}
		return "";
	}
	
	/**
	 * Adds sport and step calories for each entry and divides by the number of entries, not by
	 * seven. Entries of 40 and 80 give 60 however many days are missing, and an empty list gives
	 * 0.
	 */
	private double averageCalorie(List<ServerRecordSportBean> data){
		double total = 0D;
		for (int i = 0; i < data.size(); i++) {
			ServerRecordSportBean vo = data.get(i);
			total += (vo.getCalorie()+vo.getStepCalorie());
		} 
		//计算平均值
		if(data.size()!=0){
			total = total/(double)data.size();
		}
		return total;
	}
	 
	 
	 private String mostFrequentSport(List<ServerRecordSportBean> data){
	 	HashMap<String, Integer> map = new HashMap<String, Integer>();
	 	String mostSport = null;
	 	int count = 0;
	 	for (int i = 0; i < data.size(); i++) {
	 		ServerRecordSportBean vo = data.get(i);
	 		for (int j = 0; j < vo.getSportInfo().size(); j++) {
				RecordSportBean info = vo.getSportInfo().get(j);
				// Entries with a blank type are skipped. The rest are mapped to a display name
				// through indexOfSport, so raw types with the same index count as one sport.
				if(TextUtils.isEmpty(info.getTypes().toString().trim())){
					continue;
				}
				String type = SportNameConfig.SPORT_NAMES[HealthScoreCalculator.getInstance(this).indexOfSport(info.getTypes().toString().trim())];
				if(map.containsKey(type)){
					map.put(type, map.get(type)+1);
				}else{
					map.put(type, 1);
				}
			}
		}
	 	// Only a strictly greater count replaces the leader, so on a tie the HashMap iteration
	 	// order decides. With no counted entries the result is null.
	 	for (Map.Entry<String, Integer> entry : map.entrySet()) {
	 		if(entry.getValue()>count){
	 			mostSport = entry.getKey();
	 			count = entry.getValue();
	 		}
		} 
	 	Log.e("最常运动====", mostSport+"次数=="+count);
	 	return mostSport;
	 }
	
	@Override
	protected void initListeners() {
		questionEdit = (EditText) findViewById(R.id.activity_free_ask_et_question);
		numberText = (TextView) findViewById(R.id.activity_free_ask_tv_number);
		baseInfoView = (TextView) findViewById(R.id.activity_free_ask_tv_baseinfo);
		sugarInfoView = (TextView) findViewById(R.id.activity_free_ask_tv_sugarinfo);
		drugInfoView = (TextView) findViewById(R.id.activity_free_ask_tv_druginfo);
		dietInfoView = (TextView) findViewById(R.id.activity_free_ask_tv_dietinfo);
		sportInfoView = (TextView) findViewById(R.id.activity_free_ask_tv_sportinfo);

		baseInfoView.setOnClickListener(this);
		sugarInfoView.setOnClickListener(this);
		drugInfoView.setOnClickListener(this);
		dietInfoView.setOnClickListener(this);
		sportInfoView.setOnClickListener(this);
		
		// Relies on from having been read from the intent before this runs. The text is set before
		// the watchers are attached.
		if("main".equals(from)){
			questionEdit.setText("医生您好，我在（"+testTime+"）测量了一次（"+sugarType+"）血糖，测量结果为（"+sugarValue+"mmol）。您怎么看？");
		}else{
			questionEdit.setText("");
		}
		questionEdit.addTextChangedListener(this);
		questionEdit.addTextChangedListener(new AskTextWatcher(this));
	}
	
	@Override
	protected void retryLoad() {

	}
	
	@Override
	protected void onViewClicked(int id) {
		switch (id) {
		case R.id.activity_free_ask_tv_baseinfo://基本信息
			// A selected tag ignores further taps. Only highlightTags clears a selection.
			if(baseInfoSelected){
				
			}else{
				if(TextUtils.isEmpty(baseInfoText)){
					showFillDialog("无（基本信息）记录，是否现在去填写？", 1);
				}else{
					appendToQuestion(baseInfoText);
					baseInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
					baseInfoSelected=true;
				}
			}
			break;
		case R.id.activity_free_ask_tv_sugarinfo://血糖信息
			if(sugarInfoSelected){
				
			}else{
				if(TextUtils.isEmpty(sugarInfoText)){
					showFillDialog("无（最近血糖）记录，是否现在去填写？", 2);
				}else{
					appendToQuestion(sugarInfoText);
					sugarInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
					sugarInfoSelected=true;
				}
			}
			
			break;
		case R.id.activity_free_ask_tv_druginfo://用药信息
			if(drugInfoSelected){
				
			}else{
				if(TextUtils.isEmpty(drugInfoText)){
					showFillDialog("无（用药情况）记录，是否现在去填写？", 3);
				}else{
					appendToQuestion(drugInfoText);
					drugInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
					drugInfoSelected=true;
				}
			}
			
			break;
		case R.id.activity_free_ask_tv_dietinfo://饮食习惯
			if(dietInfoSelected){
				
			}else{
				if(TextUtils.isEmpty(dietInfoText)){
					showFillDialog("无（饮食习惯）记录，是否现在去填写？", 4);
				}else{
					appendToQuestion(dietInfoText);
					dietInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
					dietInfoSelected=true;
				}
			}
			break;
		case R.id.activity_free_ask_tv_sportinfo://运动习惯
			if(sportInfoSelected){
				
			}else{
				if(TextUtils.isEmpty(sportInfoText)){
					showFillDialog("无（运动习惯）记录，是否现在去填写？", 5);
				}else{
					appendToQuestion(sportInfoText);
					sportInfoView.setBackgroundResource(R.drawable.bg_shape_gray_line_free_press);
					sportInfoSelected=true;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提问内容追加文字
	 */
	private void appendToQuestion(String text){
		// A newline separates the new block from existing text, and an empty box gets no leading
		// newline.
		if(questionEdit.getText().length()>0){
			questionEdit.append("\n");
		}
		SpannableString spanText = new SpannableString(text);
		// The colour span covers exactly the appended text and is exclusive at both ends, so
		// characters typed right before or after it stay uncoloured.
		spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.free_ask_tips)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		questionEdit.append(spanText);
		
	}
	
	/**
	 * 显示填写提示框
	 */
	private void showFillDialog(String text, int type) {
		// The type, from 1 to 5, tells AskActionListener which missing record the user was asked
		// to fill.
		dialogHelper.showDialog("", 0, text, 
				"是", "否", new AskActionListener(this, type));
	}
	
	final void submitQuestion(){
		// Sends the plain string of the box, so the tag colour spans are not part of the request.
		ApiClient.getInstance().createFreeQuestion(activity,
				questionEdit.getText().toString(), userInfo.getUserName(),new AddFreeCallback(this));
	}

	public void requestQuestionDetail(final int position){
		// The position argument is sent to closeQuestion as the question id string.
		ApiClient.getInstance().closeQuestion(activity,""+position,new DeleteFreeCallback(this));
	}
	
	/**
	 * 测量类型
	 */
	public String mealTimeName(int type){
		String mealType = "";
		switch (type) {
		case 1:
			mealType = "空腹";
			break;
		case 2:
			mealType = "餐后";
			break;
		case 10:
			mealType = "早餐前";
			break;
		case 11:
			mealType = "早餐后";
			break;
		case 12:
			mealType = "午餐前";
			break;
		case 13:
			mealType = "午餐后";
			break;
		case 14:
			mealType = "晚餐前";
			break;
		case 15:
			mealType = "晚餐后";
			break;
		case 16:
			mealType = "睡前";
			break;
		case 17:
			mealType = "凌晨";
			break;
		}
		return mealType; 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Shows the current length against the limit, for example 42/600.
		numberText.setText(s.length()+"/600");
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = questionEdit.getSelectionStart();
		selectionEnd = questionEdit.getSelectionEnd();
		// Over 600 characters, the excess characters before the caret are deleted and
		// the text is reset. setText runs the watchers again.
		if(previousText.length() > 600){
			showToast("您输入的字数已经超过了限制！");
			// With 605 characters and the caret at the end, excess is 5 and positions 600 to 605
			// are deleted. With the caret at 3, the start clamps to 0 and the first 5 characters
			// go, including some after the caret.
			int excess = s.length() - 600;
			int deleteStart = Math.max(0, selectionEnd - excess);
			s.delete(deleteStart, deleteStart + excess);
			int tempSelection = deleteStart;
			questionEdit.setText(s);
			questionEdit.setSelection(tempSelection);
		}
	}
}
