/*
 * Hosts five management screens as intent-backed tabs of a TabHost: sugar, pressure, eating, sport
 * and other. A row of radio buttons switches between them. onCreate reads the launch extras,
 * builds the views and intents, adds the tabs, registers a receiver for "goto_every" broadcasts
 * and then picks the starting tab. Every tab switch goes through onCheckedChanged, which
 * highlights the chosen button, shows the matching title-bar action and records insertFlag for the
 * line or table screen those actions open. A first-run guide popup appears after a short delay and
 * stays until the user taps it.
 */
package com.torriren.sugar.ui.manager;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.ImageOOMUtils;
import com.torriren.sugar.utils.LogUtil;
import com.torriren.sugar.utils.SPHelper;

/**
 * 控糖：第二个tab
 */
public class ManagerHomeTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private String TAG = "ManagerHomeTabActivity";

	@SuppressWarnings("deprecation")
	private TabHost tabHost;
	private RadioGroup rg;
	private RadioButton rb_mgSugar;
	private RadioButton rb_mgPress;
	private RadioButton rb_mgEat;
	private RadioButton rb_mgSport;
	private RadioButton rb_mgOther;

	private ImageView bt_left;
	private ImageView bt_right;
	private TextView tvTable;

	private UserSharedData userShare;
	private String url;
	private String result;

	/**
	 * Each tag also serves as the tab's indicator label. setCurrentTabByTag finds tabs by exactly
	 * these strings.
	 */
	private final String TAB_MANAGESUGAR = "ManagerSugerNewActivityone";
	private final String TAB_MANAGEPRESS = "ManagerPressActivityone";
	private final String TAB_MANAGEEAT = "ManageEatActivity";
	private final String TAB_MANAGESPORT = "ManageSportActivity";
	private final String TAB_MANAGESLEEP = "ManageMedicineActivity";
	private final String TAB_MANAGEOTHER = "ManageOtherActivity";
	private Intent mMgSugarIntent;
	private Intent mMgPressIntent;
	private Intent mMgEatIntent;
	private Intent mMgSportIntent;
	private Intent mMgOtherIntent;
	private int intoSelect = 1;// 该值用于判断是以那个标签页打开该界面
	private int fromTestSugarSelect = 1;// 如果是从测试血糖进的界面,进哪个界面
	/**
	 * Index of the last chosen sugar, pressure, eating or sport tab, from 0 to 3, sent as the
	 * "insertFlag" extra by the title-bar actions. Choosing the other tab leaves it unchanged.
	 */
	private int insertFlag = 0;
	private String FROM_FLAG;

	private boolean thred_flag;
	private LayoutInflater inflater;
	private PopupWindow popLead;
	private View popViewLead;
	private ImageView ivLead;
	/**
	 * Read from the "isSugarFrist" preference, which defaults to true. When true, InitViews
	 * schedules the guide popup.
	 */
	private boolean isFrist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_home_layout);

		tabHost = getTabHost();
		userShare = UserSharedData.getInstance(this.getApplicationContext());
		// Both tab extras default to 1, the sugar tab. fromTestSugarSelect is used only when the
		// "from" extra equals "testsugar".
		intoSelect = this.getIntent().getIntExtra("into_manage", 1);
		fromTestSugarSelect = this.getIntent().getIntExtra("testsugar", 1);
		FROM_FLAG = this.getIntent().getStringExtra("from");
		isFrist = SPHelper.make(this.getApplicationContext()).getBooleanData("isSugarFrist", true);
		// Order matters here. setupIntent needs the intents built by InitIntent, and
		// setCurrentActivity needs the radio buttons from InitViews and the tabs already added,
		// since tabs are looked up by tag.
		InitViews();
		InitIntent();
		setupIntent();
		// 全局广播接收到跳转tab的广播
		this.registerReceiver(mReceiver, new IntentFilter("goto_every"));

		if (FROM_FLAG != null && "testsugar".equals(FROM_FLAG)) {
			setCurrentActivity(fromTestSugarSelect);
		} else {
			setCurrentActivity(intoSelect);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver lives exactly as long as the
		// activity.
		this.unregisterReceiver(mReceiver);
	}

	/**
	 * findView
	 */
	private void InitViews() {
		rg = (RadioGroup) this.findViewById(R.id.buttom_rgroup);
		rb_mgSugar = (RadioButton) this.findViewById(R.id.activity_manage_home_rb_sugar);
		rb_mgPress = (RadioButton) this.findViewById(R.id.activity_manage_home_rb_press);
		rb_mgEat = (RadioButton) this.findViewById(R.id.activity_manage_home_rb_eat);
		rb_mgSport = (RadioButton) this.findViewById(R.id.activity_manage_home_rb_sport);
		rb_mgOther = (RadioButton) this.findViewById(R.id.activity_manage_home_rb_other);
		bt_left = (ImageView) this.findViewById(R.id.activity_manager_title_iv_left);
		bt_right = (ImageView) this.findViewById(R.id.activity_manager_title_iv_right);
		tvTable = (TextView) this.findViewById(R.id.activity_manager_title_tv_right);

		rb_mgSugar.setOnClickListener(this);
		rb_mgPress.setOnClickListener(this);
		rb_mgEat.setOnClickListener(this);
		rb_mgSport.setOnClickListener(this);
		rb_mgOther.setOnClickListener(this);
		bt_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
		tvTable.setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		popViewLead = inflater.inflate(R.layout.pop_sugar_lead_layout, null);
		ivLead = (ImageView) popViewLead.findViewById(R.id.pop_home_lead_iv_background);
		ivLead.setImageBitmap(new ImageOOMUtils(this).getBitmap(R.drawable.ic_sugar_lead_backgrond));
		ivLead.setOnClickListener(this);
		if (isFrist) {
			// Deferred by 300 ms instead of shown here, because showAtLocation anchors to the
			// decor view, which is not yet attached to a window during onCreate.
			mHandler.sendEmptyMessageDelayed(0, 300);
		}
	}

	/**
	 * 全局广播接收器
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("goto_every".equals(action)) {
				// A missing extra yields 0, which matches no case and is ignored. Data 1 selects
				// tab 1 (sugar), 2 selects tab 3 (eating) and 3 selects tab 4 (sport). After each
				// switch a second broadcast named for that screen is sent.
				int go = intent.getIntExtra("data", 0);
				LogUtil.e("收到的广播", go + "");
				switch (go) {
				case 1:// 血糖
					ManagerHomeTabActivity.this.setCurrentActivity(1);
					ManagerHomeTabActivity.this.sendBroadcast(new Intent("sugar_top"));
					break;
				case 2:// 饮食
					ManagerHomeTabActivity.this.setCurrentActivity(3);
					ManagerHomeTabActivity.this.sendBroadcast(new Intent("eat_press_top"));
					break;
				case 3:// 运动
					ManagerHomeTabActivity.this.setCurrentActivity(4);
					ManagerHomeTabActivity.this.sendBroadcast(new Intent("sport_top"));
					break;

				}
			}
		}
	};

	/**
	 * Only message 0 is handled. It opens the guide popup on the main thread once the delay from
	 * InitViews has passed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setLeadPopupWindow();
				break;
			}
		};
	};

	/**
	 * 初始化所有intent
	 */
	private void InitIntent() {
		mMgSugarIntent = new Intent(this, ManagerNewSugar1Activity.class);
		mMgPressIntent = new Intent(this, ManagerPressActivity.class);
		mMgEatIntent = new Intent(this, ManagerEatActivity.class);
		mMgSportIntent = new Intent(this, ManagerSportNew1Activity.class);
		mMgOtherIntent = new Intent(this, ManagerOtherActivity.class);
	}

	/**
	 * 设置标签页
	 */
	private void setupIntent() {
		// Tabs are added in this order: sugar, pressure, eating, sport, other. Each uses its TAB_
		// constant as tag and label.
		@SuppressWarnings("deprecation")
		TabHost localTabHost = this.tabHost;
		localTabHost.addTab(buildTabSpec(TAB_MANAGESUGAR, TAB_MANAGESUGAR, mMgSugarIntent));
		localTabHost.addTab(buildTabSpec(TAB_MANAGEPRESS, TAB_MANAGEPRESS, mMgPressIntent));
		localTabHost.addTab(buildTabSpec(TAB_MANAGEEAT, TAB_MANAGEEAT, mMgEatIntent));
		localTabHost.addTab(buildTabSpec(TAB_MANAGESPORT, TAB_MANAGESPORT, mMgSportIntent));
		localTabHost.addTab(buildTabSpec(TAB_MANAGEOTHER, TAB_MANAGEOTHER, mMgOtherIntent));
	}

	@SuppressWarnings("deprecation")
	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, final Intent content) {
		return this.tabHost.newTabSpec(tag).setIndicator(resLabel).setContent(content);
	}

	/**
	 * 设置指引弹窗
	 */
	private void setLeadPopupWindow() {
		// The popup covers the whole screen over the decor view. Tapping its image is handled in
		// onClick, which dismisses it and clears the first-run flag.
		popLead = new PopupWindow(popViewLead, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popLead.setBackgroundDrawable(new BitmapDrawable());
		popLead.setOutsideTouchable(true);
		popLead.setFocusable(true);
		popLead.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		Log.e("设置遮罩的PopupWindow", "");
	}

	/**
	 * 选择对应的标签页
	 * 
	 * @param intoSelect
	 */
	private void setCurrentActivity(int intoSelect) {
		// Maps 1 to 5 onto the five radio buttons by calling onCheckedChanged directly. Any other
		// value changes nothing. For example, 3 selects the eating tab and sets insertFlag to 2.
		switch (intoSelect) {
		case 1:
			onCheckedChanged(rg, R.id.activity_manage_home_rb_sugar);
			break;
		case 2:
			onCheckedChanged(rg, R.id.activity_manage_home_rb_press);
			break;
		case 3:
			onCheckedChanged(rg, R.id.activity_manage_home_rb_eat);
			break;
		case 4:
			onCheckedChanged(rg, R.id.activity_manage_home_rb_sport);
			break;
		case 5:
			onCheckedChanged(rg, R.id.activity_manage_home_rb_other);
			break;
		}
	}

	/**
	 * 选项改变监听
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 初始化按钮

		rb_mgSugar.setBackgroundResource(R.drawable.ic_managet_tab_normal);
		rb_mgPress.setBackgroundResource(R.drawable.ic_managet_tab_normal);
		rb_mgEat.setBackgroundResource(R.drawable.ic_managet_tab_normal);
		rb_mgSport.setBackgroundResource(R.drawable.ic_managet_tab_normal);
		rb_mgOther.setBackgroundResource(R.drawable.ic_managet_tab_normal);

		// 判断执行哪一个
		switch (checkedId) {
		// The sugar tab shows the text table action and hides the right icon, while pressure,
		// eating and sport do the reverse. An unknown id leaves every button on the normal
		// background and the current tab unchanged.
		case R.id.activity_manage_home_rb_sugar:
			insertFlag = 0;
			tabHost.setCurrentTabByTag(TAB_MANAGESUGAR);
			rb_mgSugar.setBackgroundResource(R.drawable.ic_managet_tab_press);
			bt_right.setVisibility(View.GONE);
			tvTable.setVisibility(View.VISIBLE);
			break;
		case R.id.activity_manage_home_rb_press:
			insertFlag = 1;
			tabHost.setCurrentTabByTag(TAB_MANAGEPRESS);
			rb_mgPress.setBackgroundResource(R.drawable.ic_managet_tab_press);
			bt_right.setVisibility(View.VISIBLE);
			tvTable.setVisibility(View.GONE);
			break;
		case R.id.activity_manage_home_rb_eat:
			insertFlag = 2;
			tabHost.setCurrentTabByTag(TAB_MANAGEEAT);
			rb_mgEat.setBackgroundResource(R.drawable.ic_managet_tab_press);
			bt_right.setVisibility(View.VISIBLE);
			tvTable.setVisibility(View.GONE);
			break;
		case R.id.activity_manage_home_rb_sport:
			insertFlag = 3;
			tabHost.setCurrentTabByTag(TAB_MANAGESPORT);
			rb_mgSport.setBackgroundResource(R.drawable.ic_managet_tab_press);
			bt_right.setVisibility(View.VISIBLE);
			tvTable.setVisibility(View.GONE);
			break;
		// Choosing this tab keeps insertFlag and the title-bar action visibility from the previous
		// selection.
		case R.id.activity_manage_home_rb_other:
			tabHost.setCurrentTabByTag(TAB_MANAGEOTHER);
			rb_mgOther.setBackgroundResource(R.drawable.ic_managet_tab_press);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Radio button clicks fall to default, where the view id is passed as checkedId. Tapping a
		// button therefore switches tabs by the same path as setCurrentActivity.
		switch (v.getId()) {
		case R.id.activity_manager_title_iv_left:// 左上角“返回键”
			this.finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_manager_title_iv_right:// 右上角图标
			// insertFlag tells the opened screen which of tabs 0 to 3 was last selected.
			Intent intent = new Intent(this, LinesValueActivity.class);
			intent.putExtra("insertFlag", insertFlag);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_manager_title_tv_right:// 右上角“表格”图标
			Intent intent1 = new Intent(this, ManagerSugarTableActivity.class);
			intent1.putExtra("insertFlag", insertFlag);
			startActivity(intent1);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.pop_home_lead_iv_background:
			// popLead is set at this point, since this image is only visible inside the popup.
			// Storing false stops the guide from being scheduled on later launches.
			popLead.dismiss();
			SPHelper.make(this.getApplicationContext()).setBooleanData("isSugarFrist", false);
			break;
		default:
			onCheckedChanged(rg, v.getId());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl = false;
		// Back skips super.onKeyDown, so this method does not finish the activity itself. Instead
		// it sends a "refresh_main_tab" broadcast carrying position 1 and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.e("点击返回", "fafaf");
			Intent intent = new Intent("refresh_main_tab");
			intent.putExtra("main_tab_posi", 1);
			this.sendBroadcast(intent);
			return bl;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
