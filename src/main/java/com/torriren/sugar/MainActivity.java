/*
 * Hosts the bottom tab bar. It adds five tab contents to the TabHost, each started by its own
 * intent, highlights the chosen tab's icon and text, and keeps red badges on the shop,
 * sugar-friend and mine tabs in step with stored notification tags and preferences. initListeners
 * builds the views and intents, then adds the tabs and selects the start tab. Tab clicks arrive
 * through onViewClick, and updateTabUi hands some first visits to tabHandler.
 */
package com.torriren.sugar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TabHost;
import android.widget.TextView;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.base.BaseTabActivity;
import com.torriren.sugar.framework.support.badgeview.BadgeView;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.PreferenceHelper;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.torriren.sugar.service.NetworkStatusService;
import com.torriren.sugar.service.StepCounterService;
import com.torriren.sugar.view.manager.ManagerHomeTabActivity;
import com.torriren.sugar.view.mycenter.MyCenterHomeActivity;
import com.torriren.sugar.view.shopping.ShoppingMainActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendsCommunityActivity;

public class MainActivity extends BaseTabActivity {
	private TabHost tabHost;
	/**
	 * Each tag both names its tab in the TabHost and serves as its label; updateTabUi switches
	 * tabs by these tags.
	 */
	private final String homeTag = "BSKSugarHomeActivity";
	private final String manageTag = "ManagerHomeTabActivity";
	private final String shopTag = "ShoppingMainActivity";
	private final String mineTag = "MyCenterHomeActivity";
	private final String sugarFriendTag = "SugarFriendMainActivity";
	private Intent homeIntent, manageIntent, shopIntent, mineIntent,sugarFriendIntent;
	private TextView homeIcon, manageIcon, shopIcon, mineIcon,sugarFriendIcon;
	private TextView homeText, manageText, shopText, mineText,sugarFriendText;
	
	/**
	 * Numbered as in selectTab: 1 home, 2 manager, 3 sugar friend, 4 shop, 5 mine, 6 manager plus
	 * a refresh broadcast; initView reads it from the goto extra, defaulting to 1.
	 */
	private int initialTab = 1;// 默认跳转首页
	/**
	 * Read from the to extra, defaulting to 1, and sent only when selectTab reaches case 6.
	 */
	private int pendingTab;// 来源页面，切换到管家页时随广播发送
	/**
	 * Becomes 1 when a type-1 tag has a positive count and 0 when that tag is cleared; it keeps
	 * the shared shop badge showing while a type-4 update finds nothing of its own.
	 */
	private int shopBadgeState = 0; // 商城商圈通知红点显示
	/**
	 * The three badges stay null until initListeners creates them.
	 */
	BadgeView mineBadge=null;
	BadgeView sugarFriendBadge=null;
	BadgeView shopBadge=null;
	// 广播接收者
	private BroadcastReceiver refreshReceiver = new MainTabReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_main);
		initListeners();
	}
	@Override
	protected void initView() {
		// 启动服务
		if (!SessionUtils.isServiceRunning(hostActivity, "NetworkStatusService")) {
			startService(new Intent(this, NetworkStatusService.class));
		}
		if (!SessionUtils.isServiceRunning(hostActivity, "StepCounterService")) {
			startService(new Intent(this, StepCounterService.class));
		}
		// 获取从哪一个页面过来的
		pendingTab = getIntent().getIntExtra("to", 1);
		// 初始显示的底部标签
		initialTab = getIntent().getIntExtra("goto", 1);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_main_tab");
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("unread_close");
        intentFilter.addAction("unread_open");
		//推送
        intentFilter.addAction("chat_notify");
        intentFilter.addAction("mainshop_notify");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		// The pending transition is overridden only when both animations were set, and they are
		// reset right away so they apply to a single transition.
		if (ActivityTransition.enterAnim != 0
				&& ActivityTransition.exitAnim != 0) {
			Logger.error("触发暂停", "开始新Activity");
			overridePendingTransition(ActivityTransition.enterAnim,
					ActivityTransition.exitAnim);
			ActivityTransition.resetTransitionAnims();
		}
		super.onPause();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		tabHost = getTabHost();
		// 底部导航栏的ICON
		homeIcon = (TextView) findViewById(R.id.iv_home);
		manageIcon = (TextView) findViewById(R.id.iv_manage);
		sugarFriendIcon=(TextView)findViewById(R.id.iv_sugar_friend);
		shopIcon = (TextView) findViewById(R.id.iv_shop);
		mineIcon = (TextView) findViewById(R.id.iv_mycenter);
		// 底部导航栏的TEXT
		homeText = (TextView) findViewById(R.id.tv_home);
		manageText = (TextView) findViewById(R.id.tv_manage);
		sugarFriendText = (TextView) findViewById(R.id.tv_sugar_friend);
		shopText = (TextView) findViewById(R.id.tv_shop);
		mineText = (TextView) findViewById(R.id.tv_mycenter);
		// 底部导航栏上的红点
		sugarFriendBadge=new BadgeView(hostActivity, findViewById(R.id.layout_sf));
		DisplayUtil.setupBadgeSize(hostActivity,sugarFriendBadge,6,6,0,2);
		shopBadge = new BadgeView(hostActivity, findViewById(R.id.layout_shop));
		DisplayUtil.setupBadgeSize(hostActivity,shopBadge,6,6,0,2);
		mineBadge = new BadgeView(hostActivity, findViewById(R.id.layout_mine));
		DisplayUtil.setupBadgeSize(hostActivity,mineBadge,6,6,0,2);
		
		// All five containers send clicks to this activity, and onViewClick passes the clicked id
		// to updateTabUi.
		findViewById(R.id.activity_home_li_home).setOnClickListener(this);
		findViewById(R.id.activity_home_li_manageSugar).setOnClickListener(this);
		findViewById(R.id.activity_home_li_sugar_friend).setOnClickListener(this);
		findViewById(R.id.activity_home_li_shop).setOnClickListener(this);
		findViewById(R.id.activity_home_li_myself).setOnClickListener(this);
		
		// 底部导航栏对应的INTENT
		homeIntent = new Intent(this, BSKSugarHomeActivity.class);
		manageIntent = new Intent(this, ManagerHomeTabActivity.class);
		shopIntent = new Intent(this, ShoppingMainActivity.class);
		mineIntent = new Intent(this, MyCenterHomeActivity.class);
		sugarFriendIntent = new Intent(this,SugarFriendsCommunityActivity.class);
		sugarFriendIntent.putExtra( "join_sf_tyhId","10000");

		// The intents above must exist before the tabs are added, and the tabs must exist before
		// one is selected.
		addTabs();

		selectTab(initialTab);
	}

	@Override
	protected void onResume() {
		 super.onResume();
		 // 底部各标签角标的显示
		 updateBadge(UserPrefs.getInstance(hostActivity).getUserId(), 1);
		 // Type 4 runs right after type 1 so it sees the shopBadgeState type 1 just set; 1 and 4
		 // share the shop badge, 2 is sugar friend and 3 is mine.
		 updateBadge(UserPrefs.getInstance(hostActivity).getUserId(), 4);
		 updateBadge(UserPrefs.getInstance(hostActivity).getUserId(), 2);
		 updateBadge(UserPrefs.getInstance(hostActivity).getUserId(), 3);
		// 我的积分
		 updateMineBadge();
		// 糖友
		 if(UserPrefs.getInstance(this).isSugarFriendLoginDot()){
			 // Called only while the login dot flag is set, so for signed-in users this call
			 // always shows the badge.
			 updateSugarFriendBadge();
		 }
	}
	/**
	 * 根据通知标记数显示或隐藏对应标签的角标
	 * 类型1、4：商城；类型2：糖友；类型3：我的
	 */
	final void updateBadge(int tyhId,int type) {
		Logger.error("日志", "处理首页红点的显示");
		// Looks up the tag stored for this user id and type; a null result is handled like a zero
		// count.
		NotificationTagBean tagBean=NotificationTagDao.getInstance(hostActivity).find(tyhId, type);
		// Types other than 1 to 4 leave badge null, so the call does nothing.
		BadgeView badge=null;
		switch(type){
		case 1:
			badge=shopBadge;
			break;
		case 2:
			badge=sugarFriendBadge;
			break;
		case 3:
			badge=mineBadge;
			break;
		case 4:
			badge=shopBadge;
			break;
		}
		if(badge!=null){
			// A positive count shows the badge; a missing tag or a count of zero or less only
			// tries to hide it, and only a badge currently shown is hidden.
			if (tagBean != null && tagBean.getTagnum() > 0) {
				badge.show();
				if(type==1){
					shopBadgeState=1;
				}
			} else {
				if (badge != null && badge.isShown()) {
					if(type==1){
						shopBadgeState=0;
					}
					// Type 4 may hide the shop badge only if type 1 has not marked it active. For
					// example, type 1 with count 3 sets the state to 1, so a later type 4 with no
					// tag leaves the badge showing.
					if(type!=4||shopBadgeState!=1){
						badge.hide();
					}
				}
			}
		}
	}

	/**
	 * Guests see no change; for signed-in users the login dot flag decides whether the badge is
	 * shown or, if currently shown, hidden.
	 */
	private void updateSugarFriendBadge() {
		if (!UserPrefs.getInstance(this).isGuest()) {
			if (UserPrefs.getInstance(this).isSugarFriendLoginDot()) {
				sugarFriendBadge.show();
			} else {
				if (sugarFriendBadge != null && sugarFriendBadge.isShown()) {
					sugarFriendBadge.hide();
				}
			}
		}
	}

	/**
	 * Shows the mine badge for signed-in users whose score dot flag is set; this method never
	 * hides it.
	 */
	private void updateMineBadge() {
		if (!UserPrefs.getInstance(this).isGuest()) {
			if (UserPrefs.getInstance(this).isScoreSynchronousDot()) {
				mineBadge.show();
			} 
		}
	}
	private void addTabs() {
		tabHost.addTab(createTabSpec(homeTag, homeTag, homeIntent));
		tabHost.addTab(createTabSpec(manageTag, manageTag, manageIntent));
		tabHost.addTab(createTabSpec(shopTag, shopTag, shopIntent));
		tabHost.addTab(createTabSpec(mineTag, mineTag, mineIntent));
		tabHost.addTab(createTabSpec(sugarFriendTag, sugarFriendTag, sugarFriendIntent));
	}

	private TabHost.TabSpec createTabSpec(String tag, String indicatorText,
			Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(indicatorText)
				.setContent(intent);
	}

	final void selectTab(int index) {
		switch (index) {
		case 1:
			// 首页
			updateTabUi(R.id.activity_home_li_home);
			break;
		case 2:
			// 管家
			updateTabUi(R.id.activity_home_li_manageSugar);
			break;
		case 3:
			// 糖友
			updateTabUi(R.id.activity_home_li_sugar_friend);
			break;
		case 4:
			// 商城
			updateTabUi(R.id.activity_home_li_shop);
			break;
		case 5:
			// 我的
			updateTabUi(R.id.activity_home_li_myself);
			break;
		case 6: // 切换到管家页面，并通知管家页面刷新

			// Reuses case 2, so the manager tab's first-visit check applies before the broadcast
			// is sent.
			selectTab(2);
			Intent intent = new Intent("refresh_managertab");
			// Carries the source page; a to extra of 3 is sent as data 3.
			intent.putExtra("data", pendingTab);
			sendBroadcast(intent);
            
			break;
		}
	}

	/**
	 * 处理底部导航栏的
	 * ICON
	 * 文字
	 * 
	 * @param from
	 */
	private void updateTabUi(int from) {
		// 将ICON和文字置为原始状态
		homeIcon.setBackgroundResource(R.drawable.ic_tab_home_normal);
		manageIcon.setBackgroundResource(R.drawable.ic_tab_manage_sugar_normal);
		sugarFriendIcon.setBackgroundResource(R.drawable.ic_tab_sugerfriend_normal);
		shopIcon.setBackgroundResource(R.drawable.ic_tab_shop_normal);
		mineIcon.setBackgroundResource(R.drawable.ic_tab_myself_normal);
		homeText.setTextColor(getResources().getColor(R.color.text_light));
		manageText.setTextColor(getResources().getColor(R.color.text_light));
		sugarFriendText.setTextColor(getResources().getColor(R.color.text_light));
		shopText.setTextColor(getResources().getColor(R.color.text_light));
		mineText.setTextColor(getResources().getColor(R.color.text_light));
		// All tabs were reset above, so only the branch below highlights one; a deferred
		// first-visit branch leaves every tab unhighlighted and the current tab unchanged.
		switch (from) {
		case R.id.activity_home_li_home:
			tabHost.setCurrentTabByTag(homeTag);
			homeIcon.setBackgroundResource(R.drawable.ic_tab_home_press);
			homeText.setTextColor(getResources().getColor(R.color.tabtext_color));
			break;
		case R.id.activity_home_li_manageSugar:
			// While this preference is true or absent, the manager tab is not shown yet, and
			// tabHandler gets message 0 after 300 ms instead; the sugar-friend and mine branches
			// do the same with messages 2 and 1.
			if (PreferenceHelper.getInstance(getApplicationContext())
					.getBoolean("isSugarFrist446", true)) {
				tabHandler.sendEmptyMessageDelayed(0,
						300);
			} else {
				// 切换到管家
				tabHost.setCurrentTabByTag(manageTag);
				manageIcon
						.setBackgroundResource(R.drawable.ic_tab_manage_sugar_press);
				manageText.setTextColor(getResources()
						.getColor(R.color.tabtext_color));
			}
			break;
		case R.id.activity_home_li_sugar_friend:
			if (PreferenceHelper.getInstance(getApplicationContext())
					.getBoolean("isSugarFriendFrist446", true)) {
				tabHandler.sendEmptyMessageDelayed(2,
						300);
			} else {
				// Opening the sugar-friend tab clears its login dot flag, which onResume checks
				// before refreshing that badge.
				UserPrefs.getInstance(this).setSugarFriendLoginDot(false);
				tabHost.setCurrentTabByTag(sugarFriendTag);
				sugarFriendIcon.setBackgroundResource(R.drawable.ic_tab_sugerfriend_press);
				sugarFriendText.setTextColor(getResources().getColor(R.color.tabtext_color));
			}
			break;
		case R.id.activity_home_li_shop:
			// 切换到商城
			tabHost.setCurrentTabByTag(shopTag);
			shopIcon.setBackgroundResource(R.drawable.ic_tab_shop_press);
			shopText.setTextColor(getResources().getColor(R.color.tabtext_color));
			break;
		case R.id.activity_home_li_myself:
			if (PreferenceHelper.getInstance(getApplicationContext())
					.getBoolean("isCenterFrist446", true)) {
				// 第一次点击我的
				tabHandler
						.sendEmptyMessageDelayed(1, 300);
			} else {
				// 切换到我
				tabHost.setCurrentTabByTag(mineTag);
				mineIcon.setBackgroundResource(R.drawable.ic_tab_myself_press);
				mineText.setTextColor(getResources().getColor(
						R.color.tabtext_color));
			}
			break;
		default:
			// 不知道点的是谁，不做处理
			break;
		}
	}

	@Override
	protected void onViewClick(int viewId) {
		updateTabUi(viewId);
	}

	/**
	 * Created with this activity at construction; it receives the delayed first-visit messages 0,
	 * 1 and 2 from updateTabUi.
	 */
	Handler tabHandler = new MainPopupHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the stack push and the receiver registration made during setup.
		ActivityStack.getInstance().finishActivity(this);
		unregisterReceiver(refreshReceiver);

	}
}
