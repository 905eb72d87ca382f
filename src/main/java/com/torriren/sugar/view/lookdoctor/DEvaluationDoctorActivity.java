/*
 * Lets the user rate a doctor after a consultation and send the rating with a written comment. The
 * intent's "type" extra picks the request: 0 sends it through updateQuestionEvaluate and 1 through
 * updatePhoneEvaluate, both with the same identifiers read from the intent. Three tappable layouts
 * set a level from 1 to 3, and the rating bar sets a star count. Both values start at 1 and are
 * read only when the user submits. onCommentSuccess marks the local history row as evaluated and
 * closes the screen.
 */
package com.torriren.sugar.view.lookdoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.DoctorHistoryDao;

public class DEvaluationDoctorActivity extends BaseActivity{

	private Button submitButton;
	private LinearLayout goodLayout;
	private LinearLayout normalLayout;
	private LinearLayout badLayout;
	private RatingBar starRating;//评价星级
	private EditText contentEdit;
	
	private int requestId;
	/**
	 * Read once from the intent and defaults to 0 when the extra is absent, so a missing extra
	 * takes the question path. Any value other than 0 or 1 means submit passes the empty check and
	 * then sends nothing.
	 */
	private int type;
	private String content;
	private String evaluationId;
	int questionPosition;
	int fromBuy;
	private String phone;
	
	/**
	 * 1 is good, 2 normal and 3 bad, set by the tapped layout. It stays 1 if the user never taps
	 * one.
	 */
	private int evaluationLevel = 1;//评价等级
	private int ratingStars = 1;//评分的星级
	private DoctorHistoryDao consultRecordDao;
	private UserPrefs userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_d_evaluation_doc_layout);
		// Views are looked up and listeners attached right after the layout is set, so the click
		// handler and submit methods can use these fields.
		initListeners();
	}
	
	@Override
	protected void initViews() {
		userInfo = UserPrefs.getInstance(getApplicationContext());
	   this.type = getIntent().getIntExtra("type", 0);
	   consultRecordDao = DoctorHistoryDao.getInstance(this);
	   if(type == 0){
			evaluationId = getIntent().getStringExtra("evaluationId");
			requestId = getIntent().getIntExtra("requestId",0);
			questionPosition = getIntent().getIntExtra("questionPosition", 0);
			fromBuy = getIntent().getIntExtra("fromBuy",0);
			phone = getIntent().getStringExtra("phone");
		}else if(type == 1){
			evaluationId = getIntent().getStringExtra("evaluationId");
			requestId = getIntent().getIntExtra("requestId",0);
			questionPosition = getIntent().getIntExtra("questionPosition", 0);
			phone = getIntent().getStringExtra("phone");
		}
	}

	@Override
	protected void initData() {
		setTitleText("评价");
	}

	@Override
	protected void initListeners() {
		contentEdit = (EditText) findViewById(R.id.activity_evaluation_doc_et);
		
		goodLayout = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_good);
		normalLayout = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_normal);
		badLayout = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_bad);
		
		submitButton = (Button) findViewById(R.id.activity_evaluation_doc_bt);
		
		starRating = (RatingBar) findViewById(R.id.activity_evaluation_doc_rb_star);
		starRating.setOnRatingBarChangeListener(new StarRatingListener());
		
		goodLayout.setOnClickListener(this);
		normalLayout.setOnClickListener(this);
		badLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void retryLoad() {
		
	}
	
	@Override
	protected void onViewClicked(int id) {
		switch (id) {
		case R.id.activity_evaluation_doc_ll_good:
			// The tapped option gets the selected background and the other two are reset, so after
			// any tap only one option is shown as chosen.
			evaluationLevel = 1;
			goodLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
			normalLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			badLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			break;
		case R.id.activity_evaluation_doc_ll_normal:
			evaluationLevel = 2;
			goodLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			normalLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
			badLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			break;
		case R.id.activity_evaluation_doc_ll_bad:
			evaluationLevel = 3;
			goodLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			normalLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			badLayout.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
			break;

		case R.id.activity_evaluation_doc_bt:
			PermissionUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
			// Text made only of whitespace counts as empty, and submission stops before any
			// request is made.
			if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
				showToast("请输入内容");
				return;
			}
			// Both branches re-read and trim the comment, then send the star count, level and
			// requestId as decimal strings. For example, ratingStars 4 is sent as "4", and a
			// requestId missing from the intent is sent as "0".
			if(type ==0){
				requestPermissions();
			}else if(type ==1){
				initTitleBar();
			}
			break;
		default:
			break;
		}
	}
	
	public void requestPermissions() {
		this.content = contentEdit.getText().toString().trim();
		ApiClient.getInstance().updateQuestionEvaluate(activity,evaluationId,""+ratingStars,""+evaluationLevel,content,""+requestId,new EvaluationSubmitListener(this));
	}

	public void initTitleBar() {
		this.content = contentEdit.getText().toString().trim();
		ApiClient.getInstance().updatePhoneEvaluate(activity,evaluationId,""+ratingStars,""+evaluationLevel,content,""+requestId,new PhoneHistorySubmitListener(this));
	}

	final void onCommentSuccess(){
		// Marks the history record for this phone and the current user with the flag 1. It then
		// shows a toast and closes with a push-right transition.
		consultRecordDao.updateEval(phone,userInfo.getUserId(),1);

		showToast("评论成功");
		finish();
		ActivityTransition.applyPushRightTransition(DEvaluationDoctorActivity.this);
	}
	
	/**
	 * 评分星级变化的监听
	 */
	private class StarRatingListener implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
			// The cast drops any fraction, so a rating of 4.5 is sent as 4.
			ratingStars = (int) rating;
			System.out.println("等级："+rating);
			System.out.println("星星："+ratingBar.getNumStars());
		}
	}

}
