/*
 * Runs a one-to-one doctor consultation chat on the Hyphenate SDK. It builds the input bar, two
 * emoji pages and a push-to-talk button, shows the local conversation through ChatMessageAdapter2,
 * and turns voice, picture, camera, video, file and location input into EMMessage objects that
 * carry a shared set of user and question attributes before they are inserted into the
 * conversation. Fields are filled from intent extras or the saved-instance bundle first. setUpView
 * then derives the service end time from buyTime and units, and setupChat wires the adapter, marks
 * messages read and registers three broadcast receivers that onDestroy unregisters. Picker and
 * camera results come back through onActivityResult, keyed by the REQUEST_CODE constants.
 */
package com.torriren.sugar.view.huanxin;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SimplePagerAdapter;
import com.torriren.sugar.adapter.chat.ChatMessageAdapter2;
import com.torriren.sugar.adapter.chat.ExpressionAdapter;
import com.torriren.sugar.adapter.chat.VoicePlayer;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.bean.lookdoctor.DMyHistoryBuyBean;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ChatManager;
import com.torriren.sugar.helper.ImageOptionsHelper;
import com.torriren.sugar.helper.OnResultListener;
import com.torriren.sugar.model.database.DoctorHistoryDao;
import com.torriren.sugar.model.database.DoctorPhoneRecordDao;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.model.huanxin.utils.CommonUtils;
import com.torriren.sugar.model.huanxin.utils.ImageUtils;
import com.torriren.sugar.view.lookdoctor.DDoctorClinicActivity;
import com.torriren.sugar.view.lookdoctor.DEvaluationDoctorActivity;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.torriren.sugar.view.otherview.huanxin.PasteEditText;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.VoiceRecorder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnResultListener so that the adapter's callback lands in onResult, which opens the
 * doctor's clinic page.
 */
public class HuanxinChatActivity extends BaseActivity implements OnResultListener {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. Within this class
	 * only CAMERA, LOCAL and SELECT_FILE are launched; the other codes are only matched.
	 */
	protected static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	private static final int REQUEST_CODE_MAP = 4;
	public static final int REQUEST_CODE_TEXT = 5;
	private static final int REQUEST_CODE_VOICE = 6;
	public static final int REQUEST_CODE_PICTURE = 7;
	private static final int REQUEST_CODE_LOCATION = 8;
	public static final int REQUEST_CODE_FILE = 10;
	public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
	public static final int REQUEST_CODE_VIDEO = 14;
	private static final int REQUEST_CODE_CAMERA = 18;
	private static final int REQUEST_CODE_LOCAL = 19;

	private static final int REQUEST_CODE_GROUP_DETAIL = 21;

	private static final int REQUEST_CODE_SELECT_VIDEO = 23;
	private static final int REQUEST_CODE_SELECT_FILE = 24;

	/**
	 * Result codes read in onActivityResult for REQUEST_CODE_CONTEXT_MENU. RESULT_CODE_EXIT_GROUP
	 * finishes this screen whatever the request code was.
	 */
	public static final int RESULT_CODE_COPY = 1;

	public static final int RESULT_CODE_DELETE = 2;

	public static final int RESULT_CODE_EXIT_GROUP = 7;

	/**
	 * Set in setupChat and cleared in onDestroy, so it is non-null only while a chat screen is
	 * wired up.
	 */
	public static HuanxinChatActivity instance;

	View btnAddPicture;

	View buttonSetModeKeyboard;

	View buttonSetModeVoice;

	View buttonSend;

	private View buttonPressToSpeak;

	View bottomTimesLayout;

	View moreLayout;

	private ViewPager viewPager;

	private LinearLayout topQuestionLayout;

	LinearLayout faceContainer;

	LinearLayout buttonContainer;

	private RelativeLayout editTextLayout;

	private ProgressBar loadMoreProgress;

	private ClipboardManager clipboard;

	private InputMethodManager inputMethodManager;

	EMConversation conversation;

	private NewMessageReceiver newMsgReceiver;

	private VoiceRecorder voiceRecorder;

	ChatMessageAdapter2 adapter;

	/**
	 * Output file handed to the camera app. It is saved in onSaveInstanceState so that the
	 * REQUEST_CODE_CAMERA result can still find the photo after the activity is recreated.
	 */
	private File cameraFile;

	PopupWindow topMsgPopup;

	String phone;

	String toChatUsername;

	String docName;

	String docImgUrl;

	private String questionImage;

	Drawable[] micImages;

	/**
	 * End of the paid service window. It is computed once in setUpView and passed to the adapter,
	 * and stays null when buyTime is null.
	 */
	private Calendar serviceEndTime;

	private PowerManager.WakeLock wakeLock;

	String docId;

	private String questionDescription;

	private String question;

	String questionType;

	int chatType;

	int requestId;

	int questionPosition;

	private int isReward;

	private int phoneFlag;

	private int flag;

	private int isOver;

	private int evalFlag;

	/**
	 * Checked together with hasMoreMessagesFlag before the scroll listener loads older messages.
	 */
	private boolean loadingMore;

	private DoctorHistoryDao buyHistoryDao;

	private DoctorPhoneRecordDao phoneAskDao;

	private List<String> expressionNames;

	ImageView micImage;

	ImageView emoticonsNormal;

	ImageView emoticonsChecked;

	private ImageView questionImageView;

	private TextView titleRightText;

	private TextView recordingHint;

	private TextView topMsgsText;

	private TextView questionText;

	private TextView serviceDueText;

	ListView listView;

	PasteEditText inputEditText;

	// 显示语音消息头部的区域。
	private View recordingContainer;

	String logTag = "HuanxinChatActivity";

	/**
	 * Sent as the questionFlag attribute on each message built by the send methods below.
	 */
	String questionFlag = "3";

	String phoneAskFlag = "0";

	private String chatFlag = null;

	/**
	 * readIntentExtras overwrites this default with the extra, which is null when absent. A null
	 * value skips the service-end banner and makes isNearExpiry return false.
	 */
	private String buyTime = "";

	private int quesFlag = 0;

	int fromBuy = 0;

	private int units = 0;

	boolean isFirst = true;

	boolean emoticonsShown = false;

	/**
	 * Becomes false once a history page returns fewer than 20 messages, which stops further loads.
	 */
	private boolean hasMoreMessagesFlag = true;

	/**
	 * chatHandler goes to the adapter and also receives message 0 when the title's right text is
	 * tapped. voiceHandler is given to VoiceRecorder, and topMsgHandler gets a delayed message
	 * after each top popup.
	 */
	private Handler chatHandler = new ChatNavigationHandler(this);

	private Handler voiceHandler = new AnimationFrameHandler(this);

	/**
	 * Registered in setupChat for the "closeChat" and "phoneAsk" actions.
	 */
	private BroadcastReceiver closeChatReceiver = new ChatEventReceiver(this);

	/**
	 * Registered in setupChat for the "msgAsk" action.
	 */
	private BroadcastReceiver msgAskReceiver = new MessageAckReceiver(this);

	private Handler topMsgHandler = new ChatDialogHandler(this);

	/**
	 * The order matters. setUpView reads buyTime, flag and units, and setupChat needs the views
	 * and toChatUsername. On restore the extras are read again and the camera path recovered; when
	 * no path was saved, new File(null) throws NullPointerException, which the catch absorbs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_huan_xin_chat);

		if (savedInstanceState != null) {
			readIntentExtras();
			try {
				String cameraFilePath = savedInstanceState.getString("cameraFilePath");
				cameraFile = new File(cameraFilePath);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}

		setUpView();
		initListeners();
		setupChat();
	}

	/**
	 * Fills the fields from the intent and obtains the two DAO singletons that isNearExpiry and
	 * NewMessageReceiver query.
	 */
	@Override
	protected void initViews() {
		readIntentExtras();
		buyHistoryDao = DoctorHistoryDao.getInstance(this);
		phoneAskDao = DoctorPhoneRecordDao.getInstance(this);
	}

	/**
	 * Absent string extras become null and absent int extras become 0. An empty docName is
	 * replaced by SugarUtils.maskPhone(phone). The keys "chartflag", "isover", "eval" and "type"
	 * differ from the field names, and onSaveInstanceState reuses the same keys.
	 */
	private void readIntentExtras() {
		toChatUsername = getIntent().getStringExtra("toChatUsername");
		phone = getIntent().getStringExtra("phone");
		chatFlag = getIntent().getStringExtra("chartflag");
		docName = getIntent().getStringExtra("docName");
		if (TextUtils.isEmpty(docName)) {
			docName = SugarUtils.maskPhone(phone);
		}
		docImgUrl = getIntent().getStringExtra("docImgUrl");
		questionImage = getIntent().getStringExtra("questionImage");
		docId = getIntent().getStringExtra("docId");
		isReward = getIntent().getIntExtra("isReward", 0);
		requestId = getIntent().getIntExtra("requestId", 0);
		quesFlag = getIntent().getIntExtra("quesFlag", 0);
		fromBuy = getIntent().getIntExtra("fromBuy", 0);
		questionPosition = getIntent().getIntExtra("questionPosition", 0);
		questionDescription = getIntent().getStringExtra("questionDescription");
		question = getIntent().getStringExtra("question");
		phoneAskFlag = getIntent().getStringExtra("phoneAskFlag");
		phoneFlag = getIntent().getIntExtra("phoneFlag", 0);
		flag = getIntent().getIntExtra("flag", 0);
		buyTime = getIntent().getStringExtra("buyTime");
		units = getIntent().getIntExtra("units", 0);
		isOver = getIntent().getIntExtra("isover", 0);
		evalFlag = getIntent().getIntExtra("eval", 0);
		questionType = getIntent().getStringExtra("type");
	}

	@Override
	protected void initListeners() {

		registerClickListeners();

	}

	/**
	 * 初始化控件
	 */
	protected void setUpView() {
		topQuestionLayout = (LinearLayout) findViewById(R.id.activity_chat_ll_top_question);
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		questionImageView = (ImageView) findViewById(R.id.activity_chat_queation_img);
		titleRightText = (TextView) findViewById(R.id.activity_chat_title_right);
		questionText = (TextView) findViewById(R.id.activity_chat_queation_tv);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		topMsgsText = (TextView) findViewById(R.id.activity_chat_tv_top_msgs);
		listView = (ListView) findViewById(R.id.list);
		inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
		btnAddPicture = findViewById(R.id.btn_add_picture);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		buttonSend = findViewById(R.id.btn_send);
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
		bottomTimesLayout = findViewById(R.id.activity_chat_buttom_ll_times);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		// 表情图标（两个）
		emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		moreLayout = findViewById(R.id.more);
		serviceDueText = (TextView) findViewById(R.id.activity_huan_xin_chat_tv_server_due);

		if (buyTime != null) {
			// 根据购买时间和服务单位计算服务到期时间
			Calendar oneMoreCal = DateUtils2.parseCalendar(buyTime, "yyyy-MM-dd HH:mm:ss");
			// flag 2 adds nothing, units -1 or 0 add two hours, 1 adds a day, 2 a month and 3 a
			// year, and any larger value adds that many days. Any other negative value adds
			// nothing. For example, a purchase at 10:00 with units 7 ends at 10:00 seven days
			// later.
			if (flag == 2) {
				oneMoreCal.add(Calendar.MINUTE, 0);
			} else if (units == -1) {
				oneMoreCal.add(Calendar.HOUR, 2);
			} else if (units == 0) {
				oneMoreCal.add(Calendar.HOUR, 2);
			} else if (units == 1) {
				oneMoreCal.add(Calendar.DATE, 1);
			} else if (units == 2) {
				oneMoreCal.add(Calendar.MONTH, 1);
			} else if (units == 3) {
				oneMoreCal.add(Calendar.YEAR, 1);
			} else if (units > 3) {
				oneMoreCal.add(Calendar.DATE, units);
			}
			// Cloning keeps serviceEndTime independent of the working calendar.
			serviceEndTime = (Calendar) oneMoreCal.clone();

			// When DateUtils2.compareCalendar(now, end) is positive, the banner shows the end
			// formatted to the minute. Otherwise the banner is hidden, so the expired text set in
			// that branch is not displayed.
			if (DateUtils2.compareCalendar(Calendar.getInstance(), serviceEndTime) > 0) {
				serviceDueText.setVisibility(View.VISIBLE);
				serviceDueText.setText("本次服务将于" + DateUtils2.formatCalendar(serviceEndTime, "yyyy年MM月dd日 HH:mm") + "到期");
			} else {
				serviceDueText.setVisibility(View.GONE);
				serviceDueText.setText("本次服务已经过期");
			}
		} else {
			serviceDueText.setVisibility(View.GONE);
		}

		// Fourteen recording-animation frames, in order from 01 to 14.
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01), getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05), getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07), getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10), getResources().getDrawable(R.drawable.record_animate_11), getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13), getResources().getDrawable(R.drawable.record_animate_14) };

		// 表情list
		expressionNames = buildExpressionNames(35);
		// The 35 names are split across two grid pages by createExpressionPage.
		List<View> list = new ArrayList<View>();
		View gv1 = createExpressionPage(1);
		View gv2 = createExpressionPage(2);
		list.add(gv1);
		list.add(gv2);

		SimplePagerAdapter pagerAdapter = new SimplePagerAdapter();
		pagerAdapter.setViews(list);
		viewPager.setAdapter(pagerAdapter);

		// VoiceRecorder reports through voiceHandler, and the touch listener on the speak button
		// drives start, cancel and stop.
		voiceRecorder = new VoiceRecorder(voiceHandler);
		buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener());
		inputEditText.setOnTouchListener(new ChatTouchListener(this));
		inputEditText.addTextChangedListener(new ChatTextWatcher(this));

		// These three views route their taps to onViewClicked through the activity's click
		// listener, as registerClickListeners does for the input bar.
		titleRightText.setOnClickListener(this);
		emoticonsNormal.setOnClickListener(this);
		emoticonsChecked.setOnClickListener(this);
	}

	/**
	 * Refreshes the unread badge at the top of the screen. The badge is hidden at zero; otherwise
	 * it shows the SDK's total unread count across all conversations, so 3 unread gives 消息(3). The
	 * count is queried twice.
	 */
	public void requestPermissions() {
		if (getUnreadCount() == 0) {
			topMsgsText.setVisibility(View.GONE);
		} else {
			topMsgsText.setVisibility(View.VISIBLE);
			topMsgsText.setText("消息(" + getUnreadCount() + ")");
		}

	}

	/**
	 * 初始化聊天
	 */
	private void setupChat() {
		// The extra may be null or empty, and "0" is the fallback.
		if (TextUtils.isEmpty(phoneAskFlag)) {
			phoneAskFlag = "0";
		}

		Logger.error(logTag, toChatUsername + " <> " + getDbHelper().getUserId());

		// Published only once the chat's views and fields are in place.
		instance = this;

		questionText.setText(question);
		Logger.error(logTag, "isReward" + "----" + isReward);
		// Values other than 0 and 1 leave the question header as the layout sets it.
		if (isReward == 0) {
			topQuestionLayout.setVisibility(View.GONE);
		} else if (isReward == 1) {
			topQuestionLayout.setVisibility(View.VISIBLE);
		}
		titleRightText.setText("医生主页");
		// questionImage is a relative path that is appended to a fixed base address.
		ImageLoader.getInstance().displayImage("https://doc.clinic.example/" + questionImage, questionImageView, ImageOptionsHelper.createOptionsForResource(R.drawable.ic_default_background_icon));

		// 制作剪贴板
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// A screen-dim wake lock, acquired while a voice message is being recorded. It is released
		// on touch-up, on a start failure and in onPause.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

		// Defaults to 1. The send methods switch a message to group chat only when this is 2.
		chatType = getIntent().getIntExtra("chatType", 1);

		if (chatType == 1) { // 单聊
			// This fallback runs only when docName is still empty. It keeps characters 0 to 2 and
			// 7 to 10 of phone with four stars between, so an eleven-digit number shows three
			// digits, ****, then four digits. phone must then have at least 11 characters, or
			// substring throws.
			String chatName = TextUtils.isEmpty(docName) ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : docName;

			((TextView) findViewById(R.id.name)).setText(chatName);
		}

		adapter = new ChatMessageAdapter2(activity, toChatUsername, chatType, docImgUrl, serviceEndTime, units, evalFlag, chatHandler);
		adapter.setOnResultListener(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MessageScrollListener());

		conversation = ChatManager.getInstance().getConversation2(toChatUsername);

		if (conversation != null) {

			// The unread count is read before markAllMessagesAsRead sets it to zero, so the app's
			// notification counter drops by exactly the number of messages now seen.
			NotificationTagDao.getInstance(activity).reduceChatUnread(conversation.getUnreadMsgCount());

			conversation.markAllMessagesAsRead();

			final int msgCount = conversation.getAllMessages().size();
			if (msgCount > 0) {
				// Scrolls to the newest message.
				listView.setSelection(msgCount - 1);
			}
		}

		listView.setOnTouchListener(new ChatPanelTouchListener(this));

		newMsgReceiver = new NewMessageReceiver();

		// With priority 5 on these ordered broadcasts, NewMessageReceiver can abort "newMsg"
		// before lower-priority receivers see it.
		IntentFilter intentFilter = new IntentFilter("newMsg");
		intentFilter.setPriority(5);
		registerReceiver(newMsgReceiver, intentFilter);
		IntentFilter intentFilter1 = new IntentFilter("msgAsk");
		intentFilter1.setPriority(5);
		registerReceiver(msgAskReceiver, intentFilter1);

		// 注册接收删除会话消息
		IntentFilter cfilter = new IntentFilter();
		cfilter.addAction("closeChat");
		cfilter.addAction("phoneAsk");
		registerReceiver(closeChatReceiver, cfilter);

		// When a forwarded message id is passed in, that message is sent again into this chat.
		String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		if (forward_msg_id != null) {
			forwardMessage(forward_msg_id);
		}

		// A question description passed in becomes the first text sent when the screen opens.
		if (!TextUtils.isEmpty(questionDescription)) {
			sendText(questionDescription);
		}

		// An image left in the shared AppConfig.imageUri is sent, and the field is then cleared so
		// the image is sent only once.
		if (AppConfig.imageUri != null) {

			sendImageUri(AppConfig.imageUri);

			AppConfig.imageUri = null;

		}
	}

	/**
	 * The buttons of the input bar and the more panel; their taps reach onViewClicked.
	 */
	private void registerClickListeners() {
		int[] ids = {R.id.btn_send, R.id.btn_picture, R.id.btn_take_picture, R.id.btn_phone,
				R.id.btn_file, R.id.btn_comment};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onViewClicked(int viewId) {

		// Every tap first hides the bottom times row and the soft keyboard.
		bottomTimesLayout.setVisibility(View.GONE);
		PermissionUtils.hideSoftInput(activity, getWindow().getDecorView().getWindowToken());
		switch (viewId) {
		case R.id.activity_chat_title_right:
			chatHandler.sendEmptyMessage(0);
			break;
		// Gallery and camera both require the storage-write and camera checks to return true;
		// otherwise the tap ends here.
		case R.id.btn_picture:
			if (PermissionUtils.checkPermission(HuanxinChatActivity.this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
					PermissionUtils.checkPermission(HuanxinChatActivity.this.activity, Manifest.permission.CAMERA)) {
				pickImage();
			}
			break;
		case R.id.btn_take_picture:
			if (PermissionUtils.checkPermission(HuanxinChatActivity.this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
					PermissionUtils.checkPermission(HuanxinChatActivity.this.activity, Manifest.permission.CAMERA)) {
				// initTitleBar is the method that launches camera capture.
				initTitleBar();
			}
			break;
		case R.id.btn_phone:
			showToast("此项服务正在升级");
			break;
		case R.id.btn_file:
			pickFile();

			break;
		case R.id.btn_comment:
			// 医生评价

			Intent intent = new Intent(this, DEvaluationDoctorActivity.class);
			// docId is passed under the key "evaluationId".
			intent.putExtra("phone", phone);
			intent.putExtra("evaluationId", docId);
			intent.putExtra("requestId", requestId);
			intent.putExtra("fromBuy", fromBuy);
			intent.putExtra("questionPosition", questionPosition);

			startActivity(intent);
			ActivityTransition.applySlideInTransition(HuanxinChatActivity.this);

			break;
		case R.id.btn_send:// 发送
			sendText(inputEditText.getText().toString());
			break;
		case R.id.iv_emoticons_checked: // 点击隐藏表情框

			// Hides the emoji pages, restores the button grid and closes the more panel.
			emoticonsShown = false;
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);

			break;
		case R.id.iv_emoticons_normal: // 点击显示表情框

			// Opens the more panel showing the emoji pages instead of the buttons, and hides the
			// keyboard.
			emoticonsShown = true;

			moreLayout.setVisibility(View.VISIBLE);
			emoticonsNormal.setVisibility(View.INVISIBLE);
			emoticonsChecked.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			faceContainer.setVisibility(View.VISIBLE);

			hideKeyboard();

			break;
		default:
			break;
		}

	}

	/**
	 * Looks up the stored message by id and sends it again; only text and image bodies are
	 * handled, and other types are ignored.
	 */
	protected void forwardMessage(String forward_msg_id) {
		final EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
		EMMessage.Type type = forward_msg.getType();
		switch (type) {
		case TXT:
			// 获取消息内容，发送消息
			String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
			sendText(content);
			break;
		case IMAGE:
			// 发送图片
			String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
			// When the full-size image file is gone, the thumbnail path from ImageUtils is sent
			// instead.
			if (filePath != null) {
				File file = new File(filePath);
				if (!file.exists()) {
					// 不存在大图发送缩略图
					filePath = ImageUtils.getThumbnailImagePath(filePath);
				}
				sendImage(filePath);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The checks run in sequence rather than as one switch. Result code 1000 broadcasts clinic and
	 * message refreshes, RESULT_CODE_EXIT_GROUP finishes and returns, context-menu results copy or
	 * delete, and only then is RESULT_OK dispatched on the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1000) {
			sendBroadcast(new Intent("refresh_clinic"));
			sendBroadcast(new Intent("refreshMessage"));
		}
		if (resultCode == RESULT_CODE_EXIT_GROUP) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case RESULT_CODE_COPY: // 复制消息

				// An image message is copied as the EASEMOBIMG marker followed by its local path;
				// the paste branch below strips the marker and sends the image. Any other body is
				// cast to a text body.
				EMMessage copyMsg = adapter.getMessage2(data.getIntExtra("position", -1));
				if (copyMsg.getType() == EMMessage.Type.IMAGE) {
					EMImageMessageBody i = (EMImageMessageBody) copyMsg.getBody();
					clipboard.setText("EASEMOBIMG" + i.getLocalUrl());
				} else {
					clipboard.setText(((EMTextMessageBody) copyMsg.getBody()).getMessage());
				}
				break;
			case RESULT_CODE_DELETE: // 删除消息
				// Removes the message from the local conversation, refreshes, and selects the row
				// before the deleted one, so deleting position 5 leaves row 4 selected.
				EMMessage deleteMsg = adapter.getMessage2(data.getIntExtra("position", -1));
				conversation.removeMessage(deleteMsg.getMsgId());
				adapter.refresh();
				listView.setSelection(data.getIntExtra("position", adapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_EMPTY_HISTORY) { // 清空消息
				// The second argument true also deletes the stored messages, not just the
				// conversation entry.
				EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
				adapter.refresh();

			} else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
				// Uses the path chosen in initTitleBar, which may have been restored after
				// recreation.
				if (cameraFile != null && cameraFile.exists())
					sendImage(cameraFile.getAbsolutePath());

			} else if (requestCode == REQUEST_CODE_SELECT_VIDEO) { // 发送选中的视频
				int duration = data.getIntExtra("dur", 0);
				String videoPath = data.getStringExtra("path");
				// The thumbnail is written as a JPEG to a new file in the SDK image directory. The
				// app's video icon is used when no frame can be extracted, and the finally block
				// closes the stream and recycles the bitmap whatever happens.
				File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
				Bitmap bitmap = null;
				FileOutputStream fos = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
					if (bitmap == null) {
						EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
					}
					fos = new FileOutputStream(file);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bitmap != null)
						bitmap.recycle();
				}

				// The "dur" extra is divided by 1000 using integer division, so 4500 becomes 4.
				sendVideo(videoPath, file.getAbsolutePath(), duration / 1000);
			} else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendImageUri(selectedImage);
					}
				}

			} else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 发送选中的文件
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						sendFile(uri);
					}
				}

			} else if (requestCode == REQUEST_CODE_MAP) { // 地图
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				// A missing or empty address only shows a toast. Otherwise the more panel is
				// toggled before the location is sent.
				if (locationAddress != null && !locationAddress.equals("")) {
					more(moreLayout);
					sendLocation(latitude, longitude, "", locationAddress);
				} else {
					showToast("无法获取到您的位置信息！");
				}
			} else if (requestCode == REQUEST_CODE_TEXT || requestCode == REQUEST_CODE_VOICE || requestCode == REQUEST_CODE_PICTURE || requestCode == REQUEST_CODE_LOCATION) {
				resendMessage();
			} else if (requestCode == REQUEST_CODE_VIDEO || requestCode == REQUEST_CODE_FILE) {
				resendMessage();
			} else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) {
				// 粘贴
				if (!TextUtils.isEmpty(clipboard.getText())) {
					String pasteText = clipboard.getText().toString();
					// Only clipboard text that carries the image marker is acted on; plain text is
					// ignored in this branch.
					if (pasteText.startsWith("EASEMOBIMG")) {
						String imagePath = pasteText.replace("EASEMOBIMG", "");
						sendImage(imagePath);
					}
				}
			} else if (conversation.getAllMsgCount() > 0) {
				adapter.refresh();
				setResult(RESULT_OK);
			} else if (requestCode == REQUEST_CODE_GROUP_DETAIL) {
				adapter.refresh();

			}
		}
	}

	/**
	 * 照相获取图片
	 */
	public void initTitleBar() {
		if (!CommonUtils.isExitsSdcard()) {
			showToast("SD卡不存在，不能拍照");
			return;
		}

		// The file name joins toChatUsername and the current millisecond time, so each capture
		// gets a new file. Parent directories are created before the camera writes to it.
		cameraFile = new File(PathUtil.getInstance().getImagePath(), toChatUsername + System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If no app can handle the capture intent, a resource toast is shown instead.
			if (intent.resolveActivity(getPackageManager()) != null) {
				// From API 24 the camera gets a content URI from the app's FileProvider together
				// with a read grant; earlier versions get a plain file URI.
				if (android.os.Build.VERSION.SDK_INT >= 24) {
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Uri cameraUri = FileProvider.getUriForFile(activity, "com.torriren.sugar.fileprovider", cameraFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				} else {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				}
				startActivityForResult(intent, REQUEST_CODE_CAMERA);

			} else {
				showToastRes(R.string.msg_no_camera);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void pickFile() {
		// Accepts any openable content of any MIME type; the result comes back as
		// REQUEST_CODE_SELECT_FILE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
	}

	/**
	 * 从图库获取图片
	 */
	public void pickImage() {
		Intent intent;
		// Below API 19 this opens a content picker filtered to images; otherwise it picks from the
		// external image store. Both return REQUEST_CODE_LOCAL.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);

	}

	void sendText(String content) {

		// Empty text is dropped; the send itself runs in SendMessageTask.
		if (content.length() > 0) {
			new SendMessageTask(this, content).execute();
		}
	}

	/**
	 * Warns when a message falls within the last 15 minutes of a day, month or year plan. The
	 * buyTime field only gates the check; the purchase time and units come from the cached
	 * purchase record for this chat partner. Units other than 1, 2 or 3 return false, as do parse
	 * failures. Example: units 1 bought at 09:00 ends at 09:00 the next day, so a message at 08:50
	 * gives 10 minutes and returns true. Any minutesBetween result of 15 or less counts.
	 */
	boolean isNearExpiry(long msgTime) {
		if (buyTime == null) {
			return false;
		}
		DMyHistoryBuyBean cache = buyHistoryDao.getByPhone(toChatUsername, getDbHelper().getUserId());
		if (cache == null) {
			return false;
		}
		// These locals shadow the fields of the same names.
		String buyTime = cache.getBuyTime();
		int units = cache.getUnits();
		Logger.error(logTag, "服务的单位" + units);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date buyTimeDate = sdf.parse(buyTime);
			Calendar tempCal = Calendar.getInstance();
			tempCal.setTime(buyTimeDate);

			Logger.error(logTag, "buyTime::::" + cache.getBuyTime());

			if (units == 1) {
				tempCal.add(Calendar.DATE, 1);
			} else if (units == 2) {
				tempCal.add(Calendar.MONTH, 1);
			} else if (units == 3) {
				tempCal.add(Calendar.YEAR, 1);
			} else {
				return false;
			}
			String endDate = sdf.format(tempCal.getTime());
			Logger.error(logTag, "endDate::::" + endDate);
			int minutes = DateUtils2.minutesBetween(sdf.format(msgTime), endDate);
			Logger.error(logTag, "服务还剩多少分钟：：：" + minutes);
			if (minutes <= 15) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns silently when the recorded file is missing. The message gets nine attributes that
	 * sendImage, sendVideo, sendLocation and sendFile also set: user name, questionFlag,
	 * questionId, phoneAsk "0", chatter id, head image, name, mobile and questionType. It is
	 * inserted into the local conversation, the list scrolls to the end and RESULT_OK is set.
	 * Exceptions, including a non-numeric length, are printed and dropped.
	 */
	private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			// The length arrives as text from the recorder's stop call and is parsed back to an
			// int here.
			final EMMessage message = EMMessage.createVoiceSendMessage(filePath, Integer.parseInt(length), toChatUsername);
			if (chatType == 2)
				message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("userName", "" + getDbHelper().getUserName());
			message.setAttribute("questionFlag", questionFlag);
			message.setAttribute("questionId", "" + requestId);
			message.setAttribute("phoneAsk", "0");
			message.setAttribute("chatterID", "" + getDbHelper().getUserId());
			message.setAttribute("headImage", getDbHelper().getHeadImage());
			message.setAttribute("name", getDbHelper().getUserName());
			message.setAttribute("mobile", getDbHelper().getMobile());
			message.setAttribute("type", questionType);

			// The near-expiry warning is only a toast; the message is inserted either way.
			if (isNearExpiry((message.getMsgTime()))) {
				showToast("您的服务马上过期了");
			}

			conversation.insertMessage(message);

			adapter.refresh();
			listView.setSelection(listView.getCount() - 1);
			setResult(RESULT_OK);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the same attributes as sendVoice, but questionId is stored as the int value. There is
	 * no file-existence check and no group-chat switch.
	 */
	private void sendImage(String imagePath) {
		final EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
		message.setAttribute("userName", "" + getDbHelper().getUserName());
		message.setAttribute("questionFlag", questionFlag);
		message.setAttribute("questionId", requestId);
		message.setAttribute("phoneAsk", "0");
		message.setAttribute("chatterID", "" + getDbHelper().getUserId());
		message.setAttribute("headImage", getDbHelper().getHeadImage());
		message.setAttribute("name", getDbHelper().getUserName());
		message.setAttribute("mobile", getDbHelper().getMobile());
		message.setAttribute("type", questionType);

		conversation.insertMessage(message);

		if (isNearExpiry((message.getMsgTime()))) {
			showToast("您的服务马上过期了");
		}

		listView.setAdapter(adapter);
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
		setResult(RESULT_OK);
	}

	/**
	 * Works like sendVoice for a video file, its thumbnail path and a length in seconds. It
	 * returns silently when the video file is missing.
	 */
	private void sendVideo(String filePath, String thumbPath, int length) {
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			final EMMessage message = EMMessage.createVideoSendMessage(filePath, thumbPath, length, toChatUsername);
			if (chatType == 2)
				message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("userName", "" + getDbHelper().getUserName());
			message.setAttribute("questionFlag", questionFlag);
			message.setAttribute("questionId", "" + requestId);
			message.setAttribute("phoneAsk", "0");
			message.setAttribute("chatterID", "" + getDbHelper().getUserId());
			message.setAttribute("headImage", getDbHelper().getHeadImage());
			message.setAttribute("name", getDbHelper().getUserName());
			message.setAttribute("mobile", getDbHelper().getMobile());
			message.setAttribute("type", questionType);

			conversation.insertMessage(message);
			if (isNearExpiry((message.getMsgTime()))) {
				showToast("您的服务马上过期了");
			}
			listView.setAdapter(adapter);
			adapter.refresh();
			listView.setSelection(listView.getCount() - 1);
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column. A missing column,
	 * an empty cursor or the literal text "null" shows 找不到图片. When the resolver returns no cursor,
	 * the URI's own path is treated as a file. The cursor is closed before sending.
	 */
	private void sendImageUri(Uri selectedImage) {

		Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
		if (cursor != null) {
			String picturePath = null;
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst() && columnIndex >= 0) {
				picturePath = cursor.getString(columnIndex);
			}
			cursor.close();

			if (picturePath == null || picturePath.equals("null")) {
				showToast("找不到图片");
				return;
			}
			sendImage(picturePath);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				showToast("找不到图片");
				return;

			}
			sendImage(file.getAbsolutePath());
		}

	}

	/**
	 * Builds a location message from the coordinates and address with the common attributes. The
	 * list is updated through notifyDataSetChanged rather than the adapter's refresh.
	 */
	private void sendLocation(double latitude, double longitude, String imagePath, String locationAddress) {
		final EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
		if (chatType == 2)
			message.setChatType(EMMessage.ChatType.GroupChat);
		message.setAttribute("userName", "" + getDbHelper().getUserName());
		message.setAttribute("questionFlag", questionFlag);
		message.setAttribute("questionId", "" + requestId);
		message.setAttribute("phoneAsk", "0");
		message.setAttribute("chatterID", "" + getDbHelper().getUserId());
		message.setAttribute("headImage", getDbHelper().getHeadImage());
		message.setAttribute("name", getDbHelper().getUserName());
		message.setAttribute("mobile", getDbHelper().getMobile());
		message.setAttribute("type", questionType);

		conversation.insertMessage(message);
		if (isNearExpiry((message.getMsgTime()))) {
			showToast("您的服务马上过期了");
		}
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setSelection(listView.getCount() - 1);
		setResult(RESULT_OK);
	}

	private void sendFile(Uri uri) {
		String filePath = null;
		// Content URIs are resolved through the DATA column and file URIs give their path
		// directly; any other scheme leaves the path null and ends at 文件不存在. Query errors are
		// printed and also leave the path null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			try {
				Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		if (filePath == null) {
			showToast("文件不存在");
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			showToast("文件不存在");
			return;
		}
		// The limit is 10 × 1024 × 1024 = 10,485,760 bytes, so a file of exactly that size passes
		// and 10,485,761 bytes is refused.
		if (file.length() > 10 * 1024 * 1024) {
			showToast("文件不能大于10M");
			return;
		}

		final EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);

		if (chatType == 2)
			message.setChatType(EMMessage.ChatType.GroupChat);
		message.setAttribute("userName", "" + getDbHelper().getUserName());
		message.setAttribute("questionFlag", questionFlag);
		message.setAttribute("questionId", "" + requestId);
		message.setAttribute("phoneAsk", "0");
		message.setAttribute("chatterID", "" + getDbHelper().getUserId());
		message.setAttribute("headImage", getDbHelper().getHeadImage());
		message.setAttribute("name", getDbHelper().getUserName());
		message.setAttribute("mobile", getDbHelper().getMobile());
		message.setAttribute("type", questionType);

		conversation.insertMessage(message);
		if (isNearExpiry((message.getMsgTime()))) {
			showToast("您的服务马上过期了");
		}
		listView.setAdapter(adapter);
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
		setResult(RESULT_OK);

	}

	/**
	 * 切换到按住说话模式
	 * 
	 * @param v
	 */
	public void setModeVoice(View v) {

		// Hides the text field and the more panel and resets the emoji icons, so only the speak
		// button and the keyboard toggle remain. v is the tapped voice toggle, which is hidden.
		editTextLayout.setVisibility(View.GONE);
		hideKeyboard();
		moreLayout.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.VISIBLE);
		buttonPressToSpeak.setVisibility(View.VISIBLE);

		emoticonsNormal.setVisibility(View.VISIBLE);
		emoticonsChecked.setVisibility(View.INVISIBLE);
		buttonContainer.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
	}

	public void setModeKeyboard(View v) {
		// Reverses setModeVoice: the text field and the voice toggle come back, while the speak
		// button and the tapped toggle v are hidden.
		editTextLayout.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);
		// 弹出软键盘
		inputEditText.requestFocus();
		buttonPressToSpeak.setVisibility(View.GONE);

	}

	/**
	 * Works as a three-way toggle. A closed panel opens on the button grid; an open panel showing
	 * emojis switches to buttons and resets the emoji icons; an open panel showing buttons closes.
	 */
	public void more(View view) {
		if (moreLayout.getVisibility() == View.GONE) {
			hideKeyboard();
			moreLayout.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonsNormal.setVisibility(View.VISIBLE);
				emoticonsChecked.setVisibility(View.INVISIBLE);
			} else {
				moreLayout.setVisibility(View.GONE);
			}

		}

	}

	public void editClick(View v) {
		// Tapping the text field scrolls to the newest message and closes an open more panel.
		listView.setSelection(listView.getCount() - 1);
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Page 1 holds ee_1 to ee_20 and page 2 holds ee_21 to the last name, ee_35 with 35 names.
	 * Each page ends with a delete_expression cell, giving 21 and 16 cells. Any other page number
	 * gets only the delete cell, and expressionNames must hold at least 20 names or subList
	 * throws.
	 */
	private View createExpressionPage(int page) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gridview = ((ExpandGridView) view.findViewById(R.id.gridview));

		List<String> subList = new ArrayList<String>();
		if (page == 1) {
			subList.addAll(expressionNames.subList(0, 20));
		} else if (page == 2) {
			subList.addAll(expressionNames.subList(20, expressionNames.size()));
		}
		subList.add("delete_expression");

		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, subList);

		gridview.setAdapter(expressionAdapter);

		gridview.setOnItemClickListener(new ExpressionClickListener(HuanxinChatActivity.this, expressionAdapter));
		return view;
	}

	public List<String> buildExpressionNames(int maxCount) {
		// Names run from ee_1 to ee_maxCount; a maxCount of 0 or less gives an empty list.
		List<String> names = new ArrayList<String>();
		for (int i = 1; i <= maxCount; i++) {
			names.add("ee_" + i);
		}
		return names;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.error("----", "onDestroy");
		// Clears the static instance and unregisters the three receivers. Any exception from the
		// first two unregistrations is ignored.
		instance = null;
		try {
			unregisterReceiver(newMsgReceiver);
			newMsgReceiver = null;
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(msgAskReceiver);
			msgAskReceiver = null;
		} catch (Exception e) {
		}

		unregisterReceiver(closeChatReceiver);
	}

	/**
	 * Scans every message for the "eval_tips" attribute and counts a hit only when
	 * DateUtils2.compareDate(buyTime, message time) is positive. A failed attribute lookup is
	 * printed and treated as no tip.
	 */
	public boolean hasEvalTip() {
		boolean hasTipMsg = false;
		for (EMMessage msg : conversation.getAllMessages()) {
			String tip = null;
			try {
				if (msg != null) {
					tip = msg.getStringAttribute("eval_tips");
				}
			} catch (HyphenateException e) {
				e.printStackTrace();
			}

			String buyTime1 = DateUtils2.formatTime(msg.getMsgTime(), "yyyy-MM-dd HH:mm:ss");
			if (DateUtils2.compareDate(buyTime, buyTime1, "yyyy-MM-dd HH:mm:ss") > 0) {
				if ("eval_tips".equals(tip)) {
					hasTipMsg = true;
				}
			}

		}
		return hasTipMsg;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.error("lallajvjjvjfhhfd", "isover:" + isOver + "eval:" + evalFlag);

		// Inserts one local evaluation reminder when the service is not over, not yet evaluated,
		// has no reminder already and flag is not 2. Units -1 picks the free-trial title. Once
		// inserted, hasEvalTip can find the reminder on later resumes, provided its time compares
		// after buyTime. The adapter is refreshed on every resume.
		if (isOver == 0 && evalFlag == 0 && !hasEvalTip()) {
			if (!(flag == 2)) {

				String eval_tip_title = units == -1 ? getResources().getString(R.string.free_try_server) : getResources().getString(R.string.private_doctor_server);

				String eval_tip = eval_tip_title + getResources().getString(R.string.eval_tips_content) + getResources().getString(R.string.eval_tips_name) + getResources().getString(R.string.eval_tips_content_end);
				EMMessage message = EMMessage.createTxtSendMessage(eval_tip, toChatUsername);
				message.setAttribute("eval_tips", "eval_tips");
				conversation.insertMessage(message);
			}
		}

		adapter.refresh();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Leaving the screen releases the recording wake lock, stops voice playback and discards
		// an unfinished recording.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (VoicePlayer.isPlaying() && VoicePlayer.getInstance() != null) {
			VoicePlayer.getInstance().stopPlayVoice();
		}

		if (voiceRecorder.isRecording()) {
			voiceRecorder.discardRecording();
			recordingContainer.setVisibility(View.INVISIBLE);
		}
	}

	// 键盘事件取消
	final void hideKeyboard() {
		// Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or when no
		// view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 返回键退出
	public void back(View view) {
		// Finishes with the push-right transition.
		finish();
		ActivityTransition.applyPushRightTransition(this);
	}

	@Override
	public void onBackPressed() {
		// The first Back press only closes an open more panel; a later press leaves the screen.
		if (moreLayout.getVisibility() == View.VISIBLE) {
			moreLayout.setVisibility(View.GONE);
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The same partner, matched by the "userId" extra, keeps this screen. A different partner
		// finishes it and starts a fresh one with the new intent.
		String userId = intent.getStringExtra("userId");
		if (toChatUsername.equals(userId)) {
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	public int getUnreadCount() {
		// Returns the SDK's unread total across all conversations and logs it.
		int unread = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		Logger.error(logTag, unread + "");
		return unread;

	}

	// 顶部信息弹窗
	private void showTopMsgPopup(String name, String msg) {
		// Creates a new full-width popup on every call and shows it under the top bar. The name
		// and message are filled in after it is shown, and message 0 is posted to topMsgHandler
		// after 5000 ms.
		View customView = getLayoutInflater().inflate(R.layout.pop_chat_top_msg, null, false);

		topMsgPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (!isFinishing() && (topMsgPopup != null) && !topMsgPopup.isShowing()) {
			topMsgPopup.showAsDropDown(findViewById(R.id.top_bar));
		}

		TextView nameView = (TextView) customView.findViewById(R.id.pop_chat_top_tv_name);
		TextView msgView = (TextView) customView.findViewById(R.id.pop_chat_top_tv_msg);

		nameView.setText(name + "：");
		msgView.setText(msg);

		Logger.error(logTag, "name-->" + name + "  msg-->" + msg);

		topMsgPopup.setFocusable(true);
		topMsgPopup.setOutsideTouchable(true);
		topMsgPopup.setTouchable(true);

		topMsgHandler.sendEmptyMessageDelayed(0, 5000);

	}

	@Override
	public void onResult(Object result, int historyBuy, int reuqestId, String errorMsg) {
		// Ignores its arguments. It opens the clinic page with the doctor's id, the name and image
		// under both key pairs, the phone, the chat id and intoFromChat set to 1.
		Intent intent;

		intent = new Intent(this, DDoctorClinicActivity.class);
		intent.putExtra("docId", docId);

		intent.putExtra("DoctorsClinicName", docName);

		intent.putExtra("docName", docName);
		intent.putExtra("DoctorsClinicImgUrl", docImgUrl);
		intent.putExtra("docImgUrl", docImgUrl);

		intent.putExtra("intoFromChat", 1);

		intent.putExtra("phone", phone);
		intent.putExtra("huanXinCode", toChatUsername);

		startActivity(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Mirrors onSaveInstanceState key by key. It runs after onCreate, so the values used in
		// setUpView and setupChat come from readIntentExtras, not from here.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			chatFlag = savedInstanceState.getString("chartflag");

			docName = savedInstanceState.getString("docName");
			docImgUrl = savedInstanceState.getString("docImgUrl");
			questionImage = savedInstanceState.getString("questionImage");
			docId = savedInstanceState.getString("docId");
			isReward = savedInstanceState.getInt("isReward", 0);
			requestId = savedInstanceState.getInt("requestId", 0);
			quesFlag = savedInstanceState.getInt("quesFlag", 0);

			fromBuy = savedInstanceState.getInt("fromBuy", 0);

			questionPosition = savedInstanceState.getInt("questionPosition", 0);
			questionDescription = savedInstanceState.getString("questionDescription");
			question = savedInstanceState.getString("question");
			toChatUsername = savedInstanceState.getString("toChatUsername");

			phoneAskFlag = savedInstanceState.getString("phoneAskFlag");

			phoneFlag = savedInstanceState.getInt("phoneFlag", 0);

			flag = savedInstanceState.getInt("flag", 0);
			buyTime = savedInstanceState.getString("buyTime");
			units = savedInstanceState.getInt("units", 0);
			isOver = savedInstanceState.getInt("isover", 0);
			evalFlag = savedInstanceState.getInt("eval", 0);
			questionType = savedInstanceState.getString("type");

			String cameraFilePath = savedInstanceState.getString("cameraFilePath");
			if (cameraFilePath != null) {
				cameraFile = new File(cameraFilePath);
			}
		}
	}

	/*
	 * 保存Activity的状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves every field read from the intent under the same key, plus the camera file path
		// when a capture was started.
		super.onSaveInstanceState(outState);
		outState.putString("chartflag", chatFlag);

		outState.putString("docName", docName);
		outState.putString("docImgUrl", docImgUrl);
		outState.putString("questionImage", questionImage);
		outState.putString("docId", docId);
		outState.putInt("isReward", isReward);
		outState.putInt("requestId", requestId);
		outState.putInt("quesFlag", quesFlag);
		outState.putInt("fromBuy", fromBuy);

		outState.putInt("questionPosition", questionPosition);
		outState.putString("questionDescription", questionDescription);
		outState.putString("question", question);
		outState.putString("toChatUsername", toChatUsername);

		outState.putString("phoneAskFlag", phoneAskFlag);

		outState.putInt("phoneFlag", phoneFlag);

		outState.putInt("flag", flag);
		outState.putString("buyTime", buyTime);
		outState.putInt("units", units);
		outState.putInt("isover", isOver);

		outState.putInt("eval", evalFlag);

		outState.putString("type", questionType);

		if (cameraFile != null) {
			System.out.println("保存拍照地址");
			outState.putString("cameraFilePath", cameraFile.getAbsolutePath());
		}

	}

	private void resendMessage() {
	}

	@Override
	protected void initData() {
	}

	private class MessageScrollListener implements android.widget.AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When scrolling stops with the first row visible, loads up to 20 older messages
			// before the adapter's first message; both chat types make the same call. A failure,
			// for example an empty adapter, only hides the spinner.
			if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (view.getFirstVisiblePosition() == 0) && !loadingMore && hasMoreMessagesFlag) {
				loadMoreProgress.setVisibility(View.VISIBLE);

				List<EMMessage> messages;
				try {
					if (chatType == 1) {
						messages = conversation.loadMoreMsgFromDB(adapter.getMessage2(0).getMsgId(), 20);
					} else {
						messages = conversation.loadMoreMsgFromDB(adapter.getMessage2(0).getMsgId(), 20);
					}
				} catch (Exception e1) {
					loadMoreProgress.setVisibility(View.GONE);
					return;
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}

				// A short or empty page ends paging; for example, 12 messages clears
				// hasMoreMessagesFlag.
				if (messages.size() != 0) {
					adapter.notifyDataSetChanged();
					if (messages.size() != 20) {
						hasMoreMessagesFlag = false;
					}
				} else {
					hasMoreMessagesFlag = false;
				}
				loadMoreProgress.setVisibility(View.GONE);
				loadingMore = false;

			}
		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		}

	}

	/**
	 * touch事件处理
	 * 
	 */
	class VoiceTouchListener implements View.OnTouchListener {
		/**
		 * On down, recording starts when storage exists and the audio check passes, the wake lock
		 * is held and playback stops; a start failure undoes this and returns false. Moving above
		 * the button's top edge (y < 0) switches the hint to release-to-cancel. On up, the overlay
		 * is hidden, the lock released, and the clip is either discarded (y < 0) or stopped and
		 * sent when its length is positive.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!CommonUtils.isExitsSdcard()) {
					showToast("发送语音需要sdcard支持！");
					return false;
				}

				if (PermissionUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {

					try {
						v.setPressed(true);
						wakeLock.acquire();
						if (VoicePlayer.isPlaying()) {
							VoicePlayer.getInstance().stopPlayVoice();
						}
						recordingContainer.setVisibility(View.VISIBLE);
						recordingHint.setText("手指上滑，取消发送");
						recordingHint.setBackgroundColor(Color.TRANSPARENT);

						voiceRecorder.startRecording(null, toChatUsername, activity);
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld()) {
							wakeLock.release();
						}
						recordingContainer.setVisibility(View.INVISIBLE);

						Logger.error("权限", "请去设置里开启应用的录音权限哦");

						PermissionUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO);
						PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
						return false;
					}

				}

				return true;
			case MotionEvent.ACTION_MOVE:
				if (event.getY() < 0) {
					recordingHint.setText("松开手指，取消发送");
					recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText("手指上滑，取消发送");
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
				if (event.getY() < 0) {
					// discard the recorded audio.
					voiceRecorder.discardRecording();

				} else {
					// stop recording and send voice file
					try {
						int length = voiceRecorder.stopRecoding();
						if (length > 0) {
							sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(toChatUsername), Integer.toString(length), false);
						} else {
							showToast("录音时间太短");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showToast("发送失败，请检测服务器是否连接");
					}

				}
				return true;

			default:
				return false;
			}
		}
	}

	/**
	 * Handles the ordered "newMsg" broadcast, which carries the sender ("from") and the message
	 * id. A sender with no purchase record triggers "refreshMessage". phoneAsk "1" records a phone
	 * request for this chat when the stored flag is 2, and "2" triggers "refreshMessage" and
	 * "closeFree". Group messages are keyed by their target.
	 */
	private class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String username = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");
			Logger.error(" 消息页面新消息", "" + msgId);
			Logger.error("", username + "  " + msgId);
			EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
			if (buyHistoryDao.getByPhone(username, getDbHelper().getUserId()) == null) {
				sendBroadcast(new Intent("refreshMessage"));
			}
			if (message != null) {
				try {
					String phoneAsk = message.getStringAttribute("phoneAsk");
					if ("1".equals(phoneAsk)) {
						if (username.equals(toChatUsername) && phoneAskDao.getPhoneRecordFlag(msgId) == 2) {
							phoneAskDao.insertPhoneRecord(msgId, "" + message.getMsgTime(), 1);
						}
					} else if ("2".equals(phoneAsk)) {
						sendBroadcast(new Intent("refreshMessage"));
						sendBroadcast(new Intent("closeFree"));
					}
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				if (message.getChatType() == EMMessage.ChatType.GroupChat) {
					username = message.getTo();
				}
				// 非当前会话的消息显示顶部弹窗
				if (!username.equals(toChatUsername)) {
					try {
						String senderName = message.getStringAttribute("userName");
						requestPermissions();
						if (message.getType() == EMMessage.Type.TXT) {
							if (TextUtils.isEmpty(senderName)) {
								showTopMsgPopup(toChatUsername, ((EMTextMessageBody) message.getBody()).getMessage());
							} else {
								showTopMsgPopup(senderName, ((EMTextMessageBody) message.getBody()).getMessage());
							}
						} else {
							// Non-text messages show a fixed new-reply line, and senderName may be
							// empty here.
							showTopMsgPopup(senderName, "您有一条新的回复");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				if (username.equals(toChatUsername)) {
					// A message for this chat lowers the app's notification count by one and marks
					// the conversation read.
					NotificationTagDao.getInstance(activity).reduceChatUnread(1);
					if (conversation != null) {
						conversation.markAllMessagesAsRead();
					}
				}
			}
			adapter.refresh();
			listView.setSelection(listView.getCount() - 1);
			// Stops lower-priority receivers of "newMsg" once this chat has handled it, including
			// when the message id was not found.
			abortBroadcast();
		}
	}


	@Override
	protected void retryLoad() {
	}
}
