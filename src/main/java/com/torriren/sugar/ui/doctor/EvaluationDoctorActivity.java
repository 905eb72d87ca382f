/*
 * Lets a patient rate a doctor after an image-and-text consultation or a phone consultation, with
 * a rank and a required text comment. initVariable reads the doctor, request and list-position ids
 * from the launching Intent, branching on the "type" extra. The three rank panels set rank and
 * swap their backgrounds. The submit button sends the rating through uploadData or
 * uploadPhoneData, which pick request code 0 or 1. handleResult uses that code to decide which
 * result code, broadcast and local database update follow a successful reply.
 */
package com.torriren.sugar.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.db.DoctorMyHistorDBHelper;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;

/**
 * 评价医生：图文咨询的评价 电话问诊的评价
 * 
 * 好评 中评 差评
 * 
 */
public class EvaluationDoctorActivity extends BaseActivity {
	private EditText et;
	private LinearLayout llGood, llNormal, llBad;
	/**
	 * Rank 1, 2 or 3 matches the good, neutral and bad panels in doClickAction; starting at 1
	 * means a user who never taps a panel submits a good rating.
	 */
	private int rank = 1;
	private UserSharedData userShare;
	private Button btUpload;
	private String content;
	private String doctorPhone;// 评价的是谁

	private int docId = 0;
	private int requestId = 0;
	private int questionPosition = 0;// 那一条问题列表
	private int fromBuy;

	/**
	 * Any value other than 0 or 1 leaves every id at 0, and the submit button then does nothing
	 * after the empty-text check.
	 */
	private int type;// 0从网络问诊过来的 1 从电话问诊过来的

	private DoctorMyHistorDBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_evaluation_doc_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		dbHelper = new DoctorMyHistorDBHelper(EvaluationDoctorActivity.this);
		type = getIntent().getIntExtra("type", 0);

		if (type == 0) {// 该部分为图文咨询
			docId = getIntent().getIntExtra("evaluationId", 0);
			// doctorPhone and fromBuy are read only in this branch because handleResult uses them
			// only for request code 0, which only uploadData sends.
			doctorPhone = getIntent().getStringExtra("doctorPhone");
			requestId = getIntent().getIntExtra("requestId", 0);
			questionPosition = getIntent().getIntExtra("questionPosition", 0);
			fromBuy = getIntent().getIntExtra("fromBuy", 0);
		} else if (type == 1) {// 该部分为电话问诊
			docId = getIntent().getIntExtra("evaluationId", 0);
			requestId = getIntent().getIntExtra("requestId", 0);
			questionPosition = getIntent().getIntExtra("questionPosition", 0);
		}
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("评价");
	}

	@Override
	protected void setViews() {
		et = (EditText) findViewById(R.id.activity_evaluation_doc_et);
		llGood = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_good);
		llNormal = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_normal);
		llBad = (LinearLayout) findViewById(R.id.activity_evaluation_doc_ll_bad);
		btUpload = (Button) findViewById(R.id.activity_evaluation_doc_bt);

		llGood.setOnClickListener(this);
		llNormal.setOnClickListener(this);
		llBad.setOnClickListener(this);
		btUpload.setOnClickListener(this);

	}

	@Override
	protected void doClickAction(int resId) {
		switch (resId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(EvaluationDoctorActivity.this);
			break;
		case R.id.activity_evaluation_doc_ll_good:
			// Each panel case sets rank and gives the select background to exactly one panel, so
			// the highlighted panel always matches the rank that will be sent.
			rank = 1;
			llGood.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
			llNormal.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			llBad.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);

			break;
		case R.id.activity_evaluation_doc_ll_normal:
			rank = 2;
			llGood.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			llNormal.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
			llBad.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			break;
		case R.id.activity_evaluation_doc_ll_bad:
			rank = 3;
			llGood.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			llNormal.setBackgroundResource(R.drawable.ic_evaluate_doc_item_normal);
			llBad.setBackgroundResource(R.drawable.ic_evaluate_doc_item_select);
			break;
		case R.id.activity_evaluation_doc_bt:

			// The keyboard is hidden before the empty check, so it closes even when the submit is
			// rejected.
			KeyBoard.demissKeyBoard(getApplicationContext(), et);

			// The text is trimmed before the check, so input made only of whitespace counts as
			// empty and no request is sent.
			if (TextUtils.isEmpty(et.getText().toString().trim())) {
				showToast("请输入内容");
				return;
			}

			if (type == 0) {
				uploadData();
			} else if (type == 1) {
				uploadPhoneData();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 提交图文咨询的评价
	 * 
	 */
	public void uploadData() {
		showLoading();

		// The trimmed text is kept in the content field and sent as appraiseInfo.content.
		content = et.getText().toString().trim();

		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("appraiseInfo.clientId", userShare.getUserID() + "");
		params.put("appraiseInfo.doctorId", docId + "");
		params.put("appraiseInfo.rank", rank + "");
		params.put("appraiseInfo.content", content);
		// The consultation id goes under pictureConsultingId here; uploadPhoneData sends the same
		// requestId as questionId, to another endpoint, with request code 1.
		params.put("appraiseInfo.pictureConsultingId", requestId + "");
		requestGet("http://doc.clinic.example/bsk_doctor/pictureConsulting!updateQuestionEvaluateState.action", params, 0);
	}

	/**
	 * 提交电话问诊的评价
	 * 
	 */
	public void uploadPhoneData() {
		showLoading();

		content = et.getText().toString().trim();

		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("appraiseInfo.clientId", userShare.getUserID() + "");
		params.put("appraiseInfo.doctorId", docId + "");
		params.put("appraiseInfo.rank", rank + "");
		params.put("appraiseInfo.content", content);
		params.put("appraiseInfo.questionId", requestId + "");
		requestGet("http://doc.clinic.example/bsk_doctor/phoneConsulting!updateEvaluateState.action", params, 1);
	}

	@Override
	protected void handleResult(int requestCode, String json, boolean isResultSuccess) {
		super.handleResult(requestCode, json, isResultSuccess);
		// The reply is parsed whatever isResultSuccess says; only code 1 counts as success, and
		// any other code shows the failure toast and keeps the screen open so the user can submit
		// again.
		BaseBean bean = LogicBase.getInstance().parseData(json);
		if (bean.getCode() == 1) {
			if (requestCode == 0) {// 图文
				// Result code 101 is set only for image-and-text evaluations, for the Activity
				// that started this one.
				setResult(101);
				// When fromBuy is 0, a "refreshMessage" broadcast goes out and the local history
				// row for this doctor phone and user is set to evaluation state 1.
				if (fromBuy == 0) {
					Intent intent = new Intent("refreshMessage");
					sendBroadcast(intent);
					dbHelper.updateEvalState(doctorPhone, userShare.getUserID(), 1);//更新评价状态
				}
			} else if (requestCode == 1) {//电话问诊 
				Intent intent = new Intent("refresh_phone_history");
				// The list position from the launching Intent goes back in the broadcast so the
				// receiver knows which phone-history row was rated.
				intent.putExtra("position", questionPosition);
				sendBroadcast(intent);
			}
			showToast("评论成功");
			finish();
			AnimUtil.pushRightInAndOut(EvaluationDoctorActivity.this);
		} else {
			showToast("评论失败");
		}
	}
}
