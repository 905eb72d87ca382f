/*
 * Shows one doctor's clinic page and routes the user to consultation, purchase, chat or evaluation
 * screens. Header data comes from intent extras, while clinic details are requested from the
 * server through ApiClient with listener objects that take this activity as their target.
 * onViewClicked reads shared state fields (privateDue, questionFlag, chatState, intoFromChat and
 * the block messages) to pick a branch. updateServiceState fills the private and phone service
 * buttons, and showEvaluation fills up to three comment rows. A receiver for the "refresh_clinic"
 * action is registered in initViews and unregistered in onDestroy.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.bean.lookdoctor.DDoctorClinicBean;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.bean.lookdoctor.DServiceListBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 医生诊所界面
 */
public class DDoctorClinicActivity extends BaseActivity {

    //医生信息对象
	DDoctorClinicBean doctorInfo;
	//评价数组对象
	List<DEvaluationBean> evaluations;
	/**
	 * Service entries kept beside the evaluations; this class only allocates the list, and
	 * per-service rendering goes through updateServiceState one bean at a time.
	 */
	List<DServiceListBean> services;
	/**从聊天界面进入时为1*/
	private int intoFromChat = 0;
	String docId;//医生id
	/**
	 * Passed to the chat screen as "care" by the phone branch and by startChat; this class never
	 * assigns it, so it stays at 0 unless set elsewhere.
	 */
	int careType;
	int finishState;
	private String huanXinCode;//医生对应的环信账号
	private String phone;
	private String docName;
	private String docImgUrl;
	/**
	 * Together with chatState and privateDue, decides the free-consultation branch: the dialog
	 * opens when questionFlag is 0, or when it is nonzero and chatState is nonzero; otherwise the
	 * chat is in progress.
	 */
	int questionFlag=1;
	int chatState=0;
	/**
	 * When non-null, the free button shows this text as a toast and stops before any other check.
	 */
	String freeBlockMessage=null;

	/**
	 * Set by updateServiceState when the private service state is 0; once non-null, the private
	 * button only shows it as a toast.
	 */
	private String privateBlockMessage=null;
	private String phoneBlockMessage=null;
	private String pendingMessage=null;
	/**
	 * Copied from the private service's due value; any nonzero value blocks both the free and
	 * private flows.
	 */
	private int privateDue=0;
	private int pendingFlag=0;
	
	private DoctorHistoryDao chatDataManager;
	
	/**
	 * Backend request id handed to startChat on the free flow; stays "-1" here until set outside
	 * this class.
	 */
	String requestId="-1";//初始值为-1
	// 电话问诊标志
	private int phoneAskFlag = 0; 
	
	/**
	 * Holds the private, phone and clinic buttons so highlightButton can give all three the same
	 * width; the free button is not included.
	 */
	private List<TextView> buttonList=new ArrayList<TextView>();

	DialogHelper confirmDialog;

	SimpleDraweeView headImage;
	RatingBar docRating;
	private RatingBar commentRating1;
	private RatingBar commentRating2;
	private RatingBar commentRating3;
	TextView fieldText;
	TextView nameText;
	TextView hospitalText;
	TextView moreText;
	TextView discussSumText;
	TextView fansText;
	TextView freeButton;
	private TextView privateButton;
	private TextView phoneButton;
	private TextView clinicButton;
	private TextView commentName1;
	private TextView commentContent1;
	private TextView commentName2;
	private TextView commentContent2;
	private TextView commentName3;
	private TextView commentContent3;
	private LinearLayout commentLayout1;
	private LinearLayout commentLayout2;
	private LinearLayout commentLayout3;
	
	/** 监听刷新广播 */
	private BroadcastReceiver refreshReceiver = new ClinicRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs the base setup before the layout is set, then binds views, then starts the clinic
		// query.
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentLayout(R.layout.activity_doctor_d_clinic_layout);
		// 初始化监听
		initListeners();

		// Loads clinic info at creation; onResume calls this again, so the query also runs each
		// time the screen returns to the foreground.
		requestPermissions();
	}
	@Override
	protected void initViews() {
		// Everything below reads the extras once; missing string extras stay null, and
		// intoFromChat defaults to 0.
		confirmDialog = new DialogHelper(activity);
		/**从上一个Activity传入数据*/
		docId = getIntent().getStringExtra("docId");//获得传入的docId
		phone = getIntent().getStringExtra("phone");
		huanXinCode = getIntent().getStringExtra("huanXinCode");
		docName = getIntent().getStringExtra("docName");
		docImgUrl = getIntent().getStringExtra("docImgUrl");
		intoFromChat = getIntent().getIntExtra("intoFromChat", 0);
		doctorInfo = new DDoctorClinicBean();
		// 初始化集合类
		evaluations = new ArrayList<DEvaluationBean>();
		services = new ArrayList<DServiceListBean>();
		chatDataManager = DoctorHistoryDao.getInstance(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_clinic");
		registerReceiver(refreshReceiver, intentFilter);

	}

	@Override
	protected void initData() {
		setBackEnabled(true);
		// With no "docName" extra, docName is null and the title becomes "null的诊所".
		setTitleText(docName + "的诊所");
	}


	final View.OnClickListener createClickListener() {
		return new ClinicBuyClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestPermissions();
	}
	@Override
	protected void initListeners() {
		 // Cleared first so that a repeat call does not add the three buttons a second time.
		 buttonList.clear();
		/** 获取控件 */
		headImage = (SimpleDraweeView) findViewById(R.id.activity_doc_clinic_img_head);
		// 医生的星星评价
		docRating = (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_star);
		commentRating1 = (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_comment_star01);
		commentRating2 = (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_comment_star02);
		commentRating3 = (RatingBar) findViewById(R.id.activity_doctor_clinic_rb_comment_star03);
		fieldText = (TextView) findViewById(R.id.activity_doc_clinic_tv_field);
		nameText = (TextView) findViewById(R.id.activity_doc_clinic_tv_name);
		hospitalText = (TextView) findViewById(R.id.activity_doc_clinic_tv_hospital);
		moreText = (TextView) findViewById(R.id.activity_my_clinic_tv_more);
		commentName1 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_01);
		commentContent1 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_01);
		commentName2 = (TextView)findViewById(R.id.activity_my_clinic_tv_comment_phone_02);
		commentContent2 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_02);
		commentName3 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_phone_03);
		commentContent3 = (TextView) findViewById(R.id.activity_my_clinic_tv_comment_con_03);
		// 总评论数
		discussSumText = (TextView) findViewById(R.id.activity_my_clinic_tv_discussSumNum);

		commentLayout1 = (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_01);
		commentLayout2 = (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_02);
		commentLayout3 = (LinearLayout) findViewById(R.id.activity_my_clinic_ll_comment_03);
		/** 给控件添加监听事件 */
		//监听每创建的服务类型的按钮
		findViewById(R.id.activity_doc_clinic_rv_free).setOnClickListener(this);
		findViewById(R.id.activity_doc_clinic_rv_private).setOnClickListener(this);
		findViewById(R.id.activity_doc_clinic_rv_phone).setOnClickListener(this);
		findViewById(R.id.activity_doc_clinic_rv_menzhen).setOnClickListener(this);
		//免费咨询
		freeButton = (TextView) findViewById(R.id.activity_doc_clinic_tv_free);
		privateButton = (TextView) findViewById(R.id.activity_doc_clinic_tv_private);
		phoneButton = (TextView) findViewById(R.id.activity_doc_clinic_tv_phone);
		clinicButton = (TextView) findViewById(R.id.activity_doc_clinic_tv_menzhen);
		fansText = (TextView) findViewById(R.id.activity_doc_clinic_tv_fans);
		buttonList.add(privateButton);
		buttonList.add(phoneButton);
		buttonList.add(clinicButton);
		
		freeButton.setOnClickListener(this);
		privateButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		clinicButton.setOnClickListener(this);
		moreText.setOnClickListener(this);
		fansText.setOnClickListener(this);
		
		// Uses docImgUrl and docName, which only initViews assigns, so they must be read from the
		// intent before this runs or the header stays blank.
		headImage.setImageURI(docImgUrl);
		nameText.setText(docName);
	}
	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {
			case R.id.activity_doc_clinic_tv_free:
				// Each service case first requires a logged-in session; if the check fails the
				// click does nothing further here.
				if (SessionUtils.ensureLoggedIn(activity, true)) {
					if (freeBlockMessage != null) {
						showToast(freeBlockMessage);
						return;
					}
					// The two sides differ in one place: with questionFlag nonzero and chatState
					// 0, coming from chat only warns, while coming from elsewhere opens the chat
					// with the stored requestId and an empty description.
					if (intoFromChat == 1) {
						if (privateDue == 0) {
							if (questionFlag == 0) {
								// 申请免费提问
								showFreeConsultDialog();
							}else{
								if(chatState == 0){
									showToast("对话正在进行，不能重复操作");
								}else{
									showFreeConsultDialog();
								}

							}
						} else {
							showToast("对话正在进行，不能重复操作");
						}
					} else {
						if (privateDue == 0) {
							if (questionFlag == 0) {
								// 申请免费提问
								showFreeConsultDialog();
							}else{
								if(chatState == 0){
									startChat(requestId,"");
								}else{
									showFreeConsultDialog();
								}

							}
						} else {
							showToast("对话正在进行，不能重复操作");
						}
					}

				}
				break;
			case R.id.activity_doc_clinic_tv_private:
				if (SessionUtils.ensureLoggedIn(activity, true)) {
					if (privateBlockMessage != null) {
						showToast(privateBlockMessage);
						return;
					}
					if (privateDue == 0) {
						//intoFromChat 1代表从聊天记录界面进入
						if(intoFromChat == 1 && questionFlag == 1 && chatState == 0){
							showToast("对话正在进行，不能重复操作");
							return;
						}
						//跳转到购买服务界面
						Intent intent=new Intent(this,DBuyServiceActivity.class);
						// Service id 2 matches the private-doctor case in updateServiceState.
						intent.putExtra("serviceId", 2);
						intent.putExtra("docId",docId);
						intent.putExtra("docName",docName);
						intent.putExtra("docImgUrl",docImgUrl);
						intent.putExtra("huanXinCode",huanXinCode);
						// 传入这个参数给购买服务界面
						intent.putExtra("phone",phone);
						intent.putExtra("intoFromChat",intoFromChat);
						intent.putExtra("phoneFlag",doctorInfo.getPhoneFlag());
						startActivity(intent);//开始转跳
						ActivityTransition.applySlideInTransition(this);
					} else {
						if (intoFromChat == 1) {
							showToast("对话正在进行，不能重复操作");
						} else {
							showToast("已经购买服务");
						}
					}
				}
				break;
			case R.id.activity_doc_clinic_tv_phone:
				if (SessionUtils.ensureLoggedIn(activity, true)) {
					// A phone flag of 0 disables the phone service before any other check,
					// including the block message.
					if (doctorInfo.getPhoneFlag() == 0) {
						showToast("此项服务正在升级");
						return;
					}
					if (intoFromChat == 1) {
						// When opened from chat, this screen hands the phone request back through
						// the "phoneAsk" broadcast and closes instead of starting a new flow.
						sendBroadcast(new Intent("phoneAsk"));
						finish();
						ActivityTransition.applyPushRightTransition(this);
						break;
					}
					if (phoneBlockMessage != null) {
						showToast(phoneBlockMessage);
					}else{
						// Outside test mode the chat is not opened; the app only broadcasts a
						// request to log in to the chat server.
						if (AppConfig.isTestMode == false) {
							//连接环信的聊天服务器
							showToast("正在为您连接聊天服务器");
							//广播通知登录环信服务器
							sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
						}else{
							//查询本地数据库中与该医生的记录
							Object history = chatDataManager
									.getByPhone(huanXinCode,getDbHelper().getUserId());
							if (history!=null) {
								//跳转到聊天界面
								Intent intent = new Intent(this,HuanxinChatActivity.class);
								intent.putExtra("docName", docName);
								intent.putExtra("docImgUrl", docImgUrl);
								intent.putExtra("docId",docId);
								intent.putExtra("toChatUsername",huanXinCode);//要聊天的医生的环信账号
								intent.putExtra("phone", phone);
								intent.putExtra("quesFlag", 3);//3代表电话咨询问题
								intent.putExtra("requestId", 0);
								intent.putExtra("fromBuy", 1);
								intent.putExtra("chartflag","phone");//询问的问题类型，phone:电话
								intent.putExtra("care", careType);
								startActivity(intent);
								ActivityTransition.applySlideInTransition(this);

							}else {
								//本地没有记录，则先请求后台创建一个新的对话
								phoneAskFlag = 1;
								requestPhoneService();
								// Breaks out before the transition at the end of the case, since
								// no screen has been started yet; the purchase result arrives
								// through BuyServiceListener.
								break;
							}
						}
					}
					// Runs after the block-message toast and the test-mode broadcast as well, not
					// only after a chat screen is started.
					ActivityTransition.applySlideInTransition(this);
				}
				break;
			case R.id.activity_doc_clinic_tv_menzhen:
				showToast("社区内上门诊疗服务未开启哟");
				break;
			case R.id.activity_my_clinic_tv_more:
				// 更多评价
				if (doctorInfo.getDiscussSumNum() == 0) {
					showToast("没有更多评价");
				} else {
					Intent intent = new Intent(this,DUserEvaluationActivity.class);
					intent.putExtra("docId", docId);
					intent.putExtra("rank", 4);
					startActivity(intent);
					ActivityTransition.applySlideInTransition(this);
				}
				break;
			case R.id.activity_net_error_tv_error:
				// The error view is hidden before the clinic query is sent again.
				hideNetError();
				requestPermissions();
				break;

			default:
				break;
		}
	}

	/** 请求电话问诊服务 */
	final void requestPhoneService() {
		showLoading();
		// Buys service "2" with "-1" as the last argument for this doctor, and a loading indicator
		// is shown until the listener responds.
		ApiClient.getInstance().buyServiceByPay(activity, docId, "2","-1",new BuyServiceListener(this));
	}
	/**
	 * 从服务器获取诊所信息
	 */
	public void requestPermissions() {
		// Despite its name, this only queries the doctor's clinic info; ClinicInfoListener
		// receives the response.
		ApiClient.getInstance().queryDoctorClinic(activity, docId,new ClinicInfoListener(this));
	}
	
	/**
	 * 关注医生
	 */
	public void showEvaluations() {
		// Sends a follow request for this doctor; FollowListener handles the reply.
		ApiClient.getInstance().attentionDoctor(activity, docId, new FollowListener(this));
	}
	
	/**
	 * 取消关注医生
	 */
	public void loadEvaluations() {

		// Sends an unfollow request for this doctor; UnfollowListener handles the reply.
		ApiClient.getInstance().cancelAttentionDoctor(activity, docId, new UnfollowListener(this));
	}
	void highlightButton(TextView textView){
		// Measures the given view, then forces that width onto every button in buttonList. For
		// example, if the phone button measures 120 px, the private, phone and clinic buttons all
		// become 120 px wide.
		int width=DisplayUtil.measureViewWidth(textView);
		for (int i = 0; i < buttonList.size(); i++) {
			DisplayUtil.setViewWidth(width, buttonList.get(i));
		}
	}

    /**
     *  检查网络是否可用
     * @param context
     * @return  true表示网络可用,false表示网络不可用
     */
	public static boolean isNetworkAvailable(Context context)
	{
		// A null context, or no active network, gives false; otherwise the active network's
		// availability is returned.
		if (context != null)
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null)
			{
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * 进入聊天界面
	 *
	 * @param requestId 问题对应的后台requestId
	 * @param questionDescript
	 */
	void startChat(String requestId, String questionDescript) {//发起会话
		// When offline, the else branch also switches the app out of test mode, so later chat
		// attempts take the chat-server login path.
		if (isNetworkAvailable(this)) {
			if (AppConfig.isTestMode == false) {
				//连接环信的聊天服务器
				showToast("正在为您连接聊天服务器");
				//广播通知登录环信服务器
				sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
				return;
			}

			Intent intent = new Intent(this, HuanxinChatActivity.class);
			intent.putExtra("docName", docName);
			intent.putExtra("docImgUrl", docImgUrl);
			intent.putExtra("docId", docId);
			intent.putExtra("toChatUsername", huanXinCode);//要聊天的医生的环信账号
			intent.putExtra("phone", phone);//设置传入电话给HuanxinChatActivity

			// Question flag 4 is used for this path, while the phone branch of onViewClicked sends
			// 3.
			intent.putExtra("quesFlag", 4);
			intent.putExtra("requestId", requestId);

			intent.putExtra("fromBuy", 1);

			intent.putExtra("phoneFlag",doctorInfo.getPhoneFlag());
			intent.putExtra("care", careType);

			intent.putExtra("units", -1);
			intent.putExtra("isover", 1);

			intent.putExtra("eval", 0);
			// 传入当前时间
			intent.putExtra("buyTime",DateUtils2.formatCalendar(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss"));

			// A pending phone request replaces the caller's description with a fixed voice-call
			// question and sets "phoneAskFlag" to "1"; the flag is cleared so later chats send the
			// caller's text.
			if(phoneAskFlag == 1){
				intent.putExtra("phoneAskFlag", "1");
				intent.putExtra("questionDescription","医生你好，是否有时间语音通话？");
				phoneAskFlag = 0;
			}else{
				intent.putExtra("questionDescription",questionDescript);//作为对话的内容
				intent.putExtra("phoneAskFlag", "0");
			}
			intent.putExtra("type", "2");
			startActivity(intent);
			ActivityTransition.applySlideInTransition(this);
		} else {//手机没有联网
			AppConfig.isTestMode = false;
			showToast("手机当前没有联网，请您检查网络");
		}

	}


	public void updateServiceState(DServiceListBean service) {
		// Only ids 2 (private doctor) and 4 (phone) change the UI; any other id is ignored.
		int serviceId=service.getServiceId();
		switch (serviceId) {
			//私人医生
			case 2:
				System.out.println("私人医生");
				privateDue=service.getDue();
				// Re-enabled first, so that only the branches below decide whether it ends up
				// disabled.
				privateButton.setEnabled(true);
				if (service.getState() == 0) {
					privateBlockMessage="亲，该医生关闭了私人医生服务";
					privateButton.setText("未开启");
					privateButton.setBackgroundResource(R.drawable.bg_gray_selector);
					privateButton.setEnabled(false);
				}else {
					// Example: state 1, due 0 and price 30 give a green enabled button reading
					// "￥30"; price 0 gives a grey disabled "未开启"; a nonzero due shows "已购买"
					// whatever the price.
					if (privateDue==0) {
						if (service.getPrice()==0) {
							//未开启私人医生服务
							privateButton.setText("未开启");
							privateButton.setBackgroundResource(R.drawable.bg_gray_selector);
							privateButton.setEnabled(false);
						}else {//显示私人医生服务价格
							privateButton.setBackgroundResource(R.drawable.bg_green_selector);
							privateButton.setText("￥"+service.getPrice());
						}
					}else {
						privateButton.setBackgroundResource(R.drawable.bg_green_selector);
						privateButton.setText("已购买");
					}
				}
				break;
			//电话问诊
			case 4:
				// Unlike the private service, the phone due value is local and not stored in a
				// field, and only due == 1 counts as purchased.
				int due=service.getDue();
				phoneButton.setEnabled(true);
				if (service.getState() == 0) {
					phoneBlockMessage="亲，该医生关闭了电话咨询服务";
					phoneButton.setText("未开启");
					phoneButton.setBackgroundResource(R.drawable.bg_gray_selector);
					phoneButton.setEnabled(false);
				}else {
					// When purchased, only the text changes; the background keeps whatever it had
					// before.
					if (due==1) {
						phoneButton.setText("已购买");
					}else {
						if (service.getPrice()==0) {
							//未开启电话问诊
							phoneButton.setText("未开启");
							phoneButton.setBackgroundResource(R.drawable.bg_gray_selector);
							phoneButton.setEnabled(false);
						}else {//显示电话问诊服务价格
							phoneButton.setText("￥"+service.getPrice());
							phoneButton.setBackgroundResource(R.drawable.bg_green_selector);
						}
					}
				}
				break;
			default:
				break;
		}

		}

	/**显示医生的评价信息*/
	public void showEvaluation() {
		// A null or empty list leaves all three comment rows as they are.
		if (evaluations==null||evaluations.size()==0) {
			return;
		}
		
		// Indices start at 1 to match showEvaluation's cases, so with five evaluations the first
		// three fill the rows and indices 4 and 5 fall through to the default branch.
		for (int i = 1; i <= evaluations.size(); i++) {
			showEvaluation(i,evaluations.get(i-1));
		}
	}
	
	/**显示医生的评价信息
	 * @param index 评价的序号 1为最上面的评价
	 * @param evaluation 对应于index的一条评价
	 */
	public void showEvaluation(int index,DEvaluationBean evaluation) {
		switch (index) {
		case 1://第一条评价
			commentLayout1.setVisibility(View.VISIBLE);
			// A client name is shown as is; otherwise the phone number is shown through
			// SugarUtils.maskPhone; if both are empty, the name label keeps its previous text.
			if (!TextUtils.isEmpty(evaluation.getClientName())) {
				commentName1.setText(evaluation.getClientName()+"  评论：");
			}else {
				String phone=evaluation.getClientPhone();
				if (!TextUtils.isEmpty(phone)) {
					commentName1.setText(SugarUtils.maskPhone(phone)+"  评论：");
				}
			}
			commentRating1.setRating((float) evaluation.getStar());
			// The empty-string concatenation turns a null content into the text "null" instead of
			// passing null to setText.
			commentContent1.setText(evaluation.getContent() + "");
			break;
		case 2://第二条评价
			commentLayout2.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(evaluation.getClientName())) {
				commentName2.setText(evaluation.getClientName()+"  评论：");
			}else {
				String phone=evaluation.getClientPhone();
				if (!TextUtils.isEmpty(phone)) {
					commentName2.setText(SugarUtils.maskPhone(phone)+"  评论：");
				}
			}
			commentRating2.setRating((float) evaluation.getStar());
			commentContent2.setText(evaluation.getContent() + "");
			break;
		case 3://第三条评价
			commentLayout3.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(evaluation.getClientName())) {
				commentName3.setText(evaluation.getClientName()+"  评论：");
			}else {
				String phone=evaluation.getClientPhone();
				if (!TextUtils.isEmpty(phone)) {
					commentName3.setText(SugarUtils.maskPhone(phone)+"  评论：");
				}
			}
			commentRating3.setRating((float) evaluation.getStar());
			commentContent3.setText(evaluation.getContent() + "");
			break;
		default:
			break;
		}
	}

	/** 监听返回信息 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with result 102 is forwarded, passing 102 on to this screen's own
		// caller.
		if (requestCode == 10 && resultCode == 102) {
			setResult(102);
		}
	}

	/** 申请免费咨询 */
	private void showFreeConsultDialog() {
		// ClinicDialogListener handles the "确定" and "取消" buttons of this dialog.
		confirmDialog.showDialog("温馨提示", 0, "是否申请免费咨询", "确定", "取消", new ClinicDialogListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initViews; unregistering a receiver that was never
		// registered throws IllegalArgumentException, so initViews must have run before the
		// activity is destroyed.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void retryLoad() {

	}
}
