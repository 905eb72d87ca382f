/*
 * Hosts five record tabs (sugar, pressure, eating, sport, other) in a TabHost, each running its
 * own activity, and switches among them from a bottom row of radio buttons. Every tab change goes
 * through onCheckedChanged, which selectTab and the default branch of onViewClick call directly.
 * It stores the chosen index in insertFlag, and the title-bar buttons pass that index on to
 * LinesValueActivity and ManagerSugarTableActivity. On the sugar tab the title can show the bound
 * meter's state, which updateTitleForDevice and updateConnectionStatus build from UserPrefs and
 * connectService. The broadcast receiver registered in initView is released in onDestroy together
 * with the service listener.
 */
package com.torriren.sugar.view.manager;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.base.BaseActivity2;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.view.machine.yicheng.service.ConnectService;

public class ManagerHomeTabActivity extends BaseActivity2  implements RadioGroup.OnCheckedChangeListener{
	ConnectService connectService;
	private TabHost tabHost;
	private RadioGroup tabGroup;
	private RadioButton sugarRadio, pressRadio, eatRadio, sportRadio, otherRadio;
	private TextView rightTextView,rightIconView;
	/**
	 * Each tag is both the tab's key for setCurrentTabByTag and its indicator text; switching
	 * always goes by tag.
	 */
	private final String sugarTabTag = "ManagerSugerNewActivityone";
	private final String pressTabTag  = "ManagerPressActivityone";
	private final String eatTabTag  = "ManageEatActivity";
	private final String sportTabTag = "ManageSportActivity";
	private final String otherTabTag = "ManageOtherActivity";
	private Intent sugarIntent, pressIntent, eatIntent, sportIntent,otherIntent;
	private LinearLayout titleRightLayout;
	private String fromSource;
	/**
	 * True only between onResume and onPause; updateConnectionStatus launches the Bluetooth enable
	 * request only while it is true.
	 */
	private boolean resumed;
	/**
	 * Starting-tab numbers for selectTab, 1 to 5; both default to 1, the sugar tab, when the
	 * launching intent omits them.
	 */
	private int intoManage=1,testSugar=1;
	/**
	 * Index of the selected tab, 0 for sugar through 4 for other, set in onCheckedChanged; it is
	 * one less than the matching selectTab number.
	 */
	int insertFlag = 0;
	/**
	 * Only the value 1 makes selecting the sugar tab rewrite the title with device status.
	 */
	int needsDeviceStatus = 0;
	private BroadcastReceiver tabReceiver = new  TabBroadcastReceiver (this);
	private Handler tabHandler = new  TabConnectHandler (this) ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("管血糖", "onCreate" );
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_manager_home_layout);
		// initListeners below needs tabHost, because initTabs adds the five tabs to it.
		tabHost = getTabHost();
		initListeners();
	}

	@Override
	protected void initView() {
		intoManage = this.getIntent().getIntExtra("into_manage", 1); // 设置默认tab
		testSugar =  this.getIntent().getIntExtra("testsugar", 1); // 设置默认tab
		fromSource =  this.getIntent().getStringExtra("from");
		// The receiver listens for refresh_managertab and RequestTitleBindDevice until onDestroy
		// unregisters it.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("refresh_managertab");
		iFilter.addAction("RequestTitleBindDevice");
		registerReceiver(tabReceiver, iFilter);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		tabGroup = (RadioGroup) findViewById(R.id.buttom_rgroup);
		sugarRadio = (RadioButton) findViewById(R.id.activity_manage_home_rb_sugar);
		pressRadio = (RadioButton) findViewById(R.id.activity_manage_home_rb_press);
		eatRadio = (RadioButton) findViewById(R.id.activity_manage_home_rb_eat);
		sportRadio = (RadioButton) findViewById(R.id.activity_manage_home_rb_sport);
		otherRadio = (RadioButton) findViewById(R.id.activity_manage_home_rb_other);
		rightIconView = (TextView) findViewById(R.id.activity_manager_title_iv_right);
		rightTextView = (TextView) findViewById(R.id.activity_manager_title_tv_right);
		titleRightLayout = (LinearLayout) findViewById(R.id.activity_manager_title_lv_right);

		// The radio ids have no case in onViewClick, so their clicks reach its default branch and
		// switch tabs through onCheckedChanged.
		sugarRadio.setOnClickListener(this);
		pressRadio.setOnClickListener(this);
		eatRadio.setOnClickListener(this);
		sportRadio.setOnClickListener(this);
		otherRadio.setOnClickListener(this);

		rightIconView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		titleRightLayout.setOnClickListener(this);

		tabHandler.sendEmptyMessageDelayed(0, 500);
		// Intents must exist before initTabs hands them to the tab specs, and the tabs must exist
		// before selectTab switches to one by tag.
		initIntents();
		initTabs();
		// A launch whose from extra is "testsugar" opens the tab numbered by testsugar; every
		// other launch uses into_manage.
		if (fromSource!=null&&"testsugar".equals(fromSource)) {
			
			selectTab(testSugar);
		}else{
			
			selectTab(intoManage);
		}
		findViewById(R.id.title_tv_left).setOnClickListener(new DeviceSelectClickListener(this));
	}
	/**
	 * 初始化Intent
	 */
	private void initIntents() {
		sugarIntent = new Intent(this, ManagerSugarActivity.class);
		pressIntent = new Intent(this, ManagerPressActivity.class);
		eatIntent = new Intent(this, ManagerEatActivity.class);
		sportIntent = new Intent(this, ManagerSportActivity.class);
		otherIntent = new Intent(this, ManagerOtherActivity.class);
	}

	/**
	 * 初始化tab
	 */
	private void initTabs() {

		TabHost.TabSpec tab = null;
		tab = createTabSpec(sugarTabTag, sugarTabTag, sugarIntent);
		tabHost.addTab(tab);
		tab = createTabSpec(pressTabTag, pressTabTag, pressIntent);
		tabHost.addTab(tab);
		tab = createTabSpec(eatTabTag, eatTabTag, eatIntent);
		tabHost.addTab(tab);
		tab = createTabSpec(sportTabTag, sportTabTag, sportIntent);
		tabHost.addTab(tab);
		tab = createTabSpec(otherTabTag, otherTabTag, otherIntent);
		tabHost.addTab(tab);
	}

	private TabHost.TabSpec createTabSpec(String tabTag, String text, Intent intent) {
		return tabHost.newTabSpec(tabTag).setIndicator(text).setContent(intent);
	}

	/**
	 * Maps 1 to 5 onto the sugar, pressure, eating, sport and other radio ids and routes through
	 * onCheckedChanged. For example, 3 selects the eating tab and sets insertFlag to 2. Values
	 * outside 1 to 5 change nothing.
	 */
	final void selectTab(int type) {

		switch (type) {
		case 1:
			onCheckedChanged(tabGroup, R.id.activity_manage_home_rb_sugar);
			break;
		case 2:
			onCheckedChanged(tabGroup, R.id.activity_manage_home_rb_press);
			break;
		case 3:
			onCheckedChanged(tabGroup, R.id.activity_manage_home_rb_eat);
			break;
		case 4:
			onCheckedChanged(tabGroup, R.id.activity_manage_home_rb_sport);
			break;
		case 5:
			onCheckedChanged(tabGroup, R.id.activity_manage_home_rb_other);
			break;
		}
	
	}
	ServiceConnection serviceConnection = new  HomeTabServiceConnection(this);
  
	protected void onResume() {
		super.onResume();
		Logger.error("管血糖", "onResume" );
		// While the sugar tab is current, each resume re-runs its selection, which refreshes the
		// device title when needsDeviceStatus is 1. Other tabs are left as they were.
		if(insertFlag ==0){
			selectTab(insertFlag+1);
		}
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	ConnectService.ConnectListener connectCallback = new HomeTabStatusListener(this);
	
	@Override
	protected void onViewClick(int resId) {
		switch(resId){
		case R.id.activity_manager_title_iv_right:
		case R.id.activity_manager_title_lv_right:
			// The current tab index travels to the next screen as the insertFlag extra.
			Intent intent2= new Intent(this,LinesValueActivity.class);
			intent2.putExtra("insertFlag", insertFlag);
			startActivity(intent2);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.activity_manager_title_tv_right:
			Intent intent3= new Intent(this,ManagerSugarTableActivity.class);
			intent3.putExtra("insertFlag", insertFlag);
			startActivity(intent3);
			ActivityTransition.applySlideInTransition(this);
			break;
		case R.id.activity_manager_title_tv_text:
			// A reconnect needs all four conditions: connectService present, a stored device
			// address, the sugar tab showing, and both location permissions granted. If any one is
			// missing, the click ends silently. This view only gets its click listener in
			// updateConnectionStatus's not-connected branch.
			if(connectService!= null){
				if (!TextUtils.isEmpty(UserPrefs.getInstance(connectService).getBindedDeviceAddress())
						&&  this.insertFlag==0) {
					if(!PermissionUtils.hasPermission(hostActivity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
							!PermissionUtils.hasPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION))
						break;
					connectService.connectBoundDevice();
				}
			}
			break;
		default:
			// Any id without a case here still resets the colors and the title in
			// onCheckedChanged, but leaves insertFlag and the current tab unchanged.
			onCheckedChanged(tabGroup, resId);
			break;
		}
		
	}

	/**
	 * Runs by direct call, not through a listener on tabGroup. It first resets all five radio
	 * colors and the title text, then highlights the chosen radio, switches the TabHost by tag and
	 * sets insertFlag. Sugar and other show rightTextView and hide titleRightLayout; pressure,
	 * eating and sport do the reverse.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
			Logger.error("管血糖", "onCheckedChanged"+insertFlag );
		sugarRadio.setTextColor(getResources().getColor(R.color.txtcolor));
		
		pressRadio.setTextColor(getResources().getColor(R.color.txtcolor));
		eatRadio.setTextColor(getResources().getColor(R.color.txtcolor));
		sportRadio.setTextColor(getResources().getColor(R.color.txtcolor));
		otherRadio.setTextColor(getResources().getColor(R.color.txtcolor));
		((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.mainmanage_txt));
		switch (checkedId) {
		case R.id.activity_manage_home_rb_sugar:
			insertFlag = 0;
			tabHost.setCurrentTabByTag(sugarTabTag);
			sugarRadio.setTextColor(getResources().getColor(R.color.tabtext_color));
			titleRightLayout.setVisibility(View.GONE);
			rightTextView.setVisibility(View.VISIBLE);
			if (needsDeviceStatus == 1) {
				updateTitleForDevice();
			}
			break;
		case R.id.activity_manage_home_rb_press:
			insertFlag = 1;
			tabHost.setCurrentTabByTag(pressTabTag);
			pressRadio.setTextColor(getResources().getColor(R.color.tabtext_color));
			titleRightLayout.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
			break;
		case R.id.activity_manage_home_rb_eat:
			insertFlag = 2;
			tabHost.setCurrentTabByTag(eatTabTag);
			eatRadio.setTextColor(getResources().getColor(R.color.tabtext_color));
			titleRightLayout.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
			break;
		case R.id.activity_manage_home_rb_sport:
			insertFlag = 3;
			tabHost.setCurrentTabByTag(sportTabTag);
			sportRadio.setTextColor(getResources().getColor(R.color.tabtext_color));
			titleRightLayout.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
			break;
		case R.id.activity_manage_home_rb_other:
			insertFlag = 4;
			tabHost.setCurrentTabByTag(otherTabTag);
			otherRadio.setTextColor(getResources().getColor(R.color.tabtext_color));
			titleRightLayout.setVisibility(View.GONE);
			rightTextView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	
	/**
	 * Picks the title by stored device type. Type 3 shows an unbound label when no address is
	 * stored, otherwise the live connection state. Type 0 shows the live state only when an
	 * address is stored. Types 4 and 5 append bind_status1 when status is 0 and bind_status0
	 * otherwise. For any other type, the default title set by onCheckedChanged stays.
	 */
	final void updateTitleForDevice() {
		int type = UserPrefs.getInstance(this).getLastestDeviceType();
		int status = UserPrefs.getInstance(connectService).getLastestDeviceStatus();
		Logger.error("打印：", "deviceType："+type+"status："+status);
		switch (type) {
		case 3:
			if(TextUtils.isEmpty(UserPrefs.getInstance(connectService).getBindedDeviceAddress()))
                ((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.machine_yicheng5d8b_short)
                        + getString(R.string.machine_aal_bind_status0));
            else{
            	
                updateConnectionStatus();
            }
			break;
		case 0:
			if(!TextUtils.isEmpty(UserPrefs.getInstance(connectService).getBindedDeviceAddress()))
				updateConnectionStatus();
			break;
		case 4:
			((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.machine_junjiename)
					+ (status == 0?getString(R.string.machine_aal_bind_status1): getString(R.string.machine_aal_bind_status0)));
			break;
		case 5:
			((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.machine_aal)
					+ (status == 0?getString(R.string.machine_aal_bind_status1): getString(R.string.machine_aal_bind_status0)));
			break;
		}
		
	}
	
	/**
	 * Sorts connectService states into three title texts: not connected, connected (8 to 13) and
	 * connecting (3 and 6). States outside these lists leave the title alone, and nothing happens
	 * when connectService is null.
	 */
	private void updateConnectionStatus() {
		if(connectService!= null){
			switch (connectService.getConnectState()) {
			case -2:
			case -1:
			case 0:
			case 1:
			case 2:
			case 4:
			case 5:
			case 7:
				((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.machine_yicheng5d8b_short)
		                  + getString(R.string.yicheng_status_not_connected));
				// 点击重连
				findViewById(R.id.activity_manager_title_tv_text).setOnClickListener(this);
				 
				// Only the not-connected branch makes the title clickable for reconnecting. State
				// 1 also shows a toast. State 0 asks the system to enable Bluetooth, but only
				// while resumed, using request code 10002, which onActivityResult handles.
				if(connectService.getConnectState() == 1){
					ToastUtil.getInstance().showShort(getString(R.string.yicheng_sync_not_tip));
				}else if(connectService.getConnectState()==0){
					if(resumed)
						startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10002);
				}
				break;
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
				Logger.error("打印：", "怡成已连接");
				((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.machine_yicheng5d8b_short)
		                  + getString(R.string.yicheng_status_connected));
				break;
			case 3:
			case 6:
				((TextView)findViewById(R.id.activity_manager_title_tv_text)).setText(getString(R.string.machine_yicheng5d8b_short)
		                  + getString(R.string.yicheng_status_connectting));
				break;
			}
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initView. release runs before the listener is removed.
		unregisterReceiver(tabReceiver);	
		if(connectService!=null){
			connectService.release();
			connectService.removeConnectListener(this, connectCallback);
		}
	};
	/**
	 * 后退按钮
	 */
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sends refresh_main_tab with goto 1 and returns false without calling super, so this
		// activity's own back handling is skipped and the key is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("refresh_main_tab");
			intent.putExtra("goto", 1);
			this.sendBroadcast(intent);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // 10002 comes from updateConnectionStatus. resultCode is not checked, so
		 // onBluetoothEnabled runs whether or not the user agreed.
		 if (requestCode == 10002 ) {
			 if(connectService!=null){
				 connectService.onBluetoothEnabled();
			 }
			}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
