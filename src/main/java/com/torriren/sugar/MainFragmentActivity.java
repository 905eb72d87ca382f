/*
 * Hosts the main screen with a bottom bar of four radio buttons. Only the home tab attaches a
 * fragment; the other three just switch to their pressed image. The starting tab comes from the
 * into_tab extra, default 1, and fromPush may override it. A receiver is registered in onCreate
 * and unregistered in onDestroy. It lets other screens switch tab or close this activity by
 * broadcast.
 */
package com.torriren.sugar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.ui.information.HealthInformationClassListActivity;
import com.torriren.sugar.utils.AnimUtil;

public class MainFragmentActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

	private RadioButton rb_home;
	private RadioButton rb_manageSugar;
	private RadioButton rb_freeQuestion;
	private RadioButton rb_myself;
	private RadioGroup rg;
	private FragmentManager mFragmentManager;
	private HomeFragment mHomeFragment;
	private UserSharedData mUserSharedData;
	private int intoSelect = 1;// 进入Activity时 展示的碎片
	private int fromPush;// 是否从推送消息页点击进入，1是健康资讯
	private String consId;
	private int type;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fragment);
		fromPush = getIntent().getIntExtra("fromPush", 0);
		// A push value of 1 opens the health information list on top and passes the id along,
		// while this screen still builds itself underneath.
		if(1==fromPush){//如果从推送消息进来的
			consId = getIntent().getStringExtra("id");
			intent = new Intent(this, HealthInformationClassListActivity.class);
			intent.putExtra("id", consId);
			intent.putExtra("fromPush", 1);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
		}
		mUserSharedData = UserSharedData.getInstance(getApplicationContext());
		// Tab index as setCurrentActivity reads it: 1, 2, 3 or 5.
		intoSelect = getIntent().getIntExtra("into_tab", 1);
		mFragmentManager = getSupportFragmentManager();
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_main_tab");
		filter.addAction("finish_main");
		registerReceiver(receiver, filter);
		initViews();
		init();
		// After the into_tab choice is applied, fromPush 2 moves to tab 3, while 3 and 4 go back
		// to tab 1.
		setCurrentActivity(intoSelect);
		if(2 == fromPush){
			setCurrentActivity(3);
		}else if (3 == fromPush) {
			setCurrentActivity(1);
		}else if(4 == fromPush){
			setCurrentActivity(1);
		}
	}

	/**
	 * Handles refresh_main_tab by switching to main_tab_posi, default 1. For tab 2 it also relays
	 * the to extra, default 1, as data on a goto_every broadcast. finish_main closes the activity.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent received) {
			if ("refresh_main_tab".equals(received.getAction())) {
				int posi = received.getIntExtra("main_tab_posi", 1);
				setCurrentActivity(posi);
				if (posi == 2) {
					int to = received.getIntExtra("to", 1);
					Intent gotoIntent = new Intent("goto_every");
					gotoIntent.putExtra("data", to);
					sendBroadcast(gotoIntent);
				}
			}
			if ("finish_main".equals(received.getAction())) {
				finish();
			}

		}
	};

	private void initViews() {
		rg = (RadioGroup) findViewById(R.id.buttom_rgroup);
		rb_home = (RadioButton) findViewById(R.id.activity_home_rb_home);
		rb_manageSugar = (RadioButton) findViewById(R.id.activity_home_rb_manageSugar);
		rb_freeQuestion = (RadioButton) findViewById(R.id.activity_home_rb_free_question);
		rb_myself = (RadioButton) findViewById(R.id.activity_home_rb_myself);
		rb_home.setOnClickListener(this);
		rb_manageSugar.setOnClickListener(this);
		rb_freeQuestion.setOnClickListener(this);
		rb_myself.setOnClickListener(this);
	}

	/**
	 * The home fragment is created once here and reused by every later switch to home.
	 */
	private void init() {
		mFragmentManager = getSupportFragmentManager();
		mHomeFragment = new HomeFragment();
	}

	/**
	 * 调整Tab
	 */
	private void setCurrentActivity(int index) {

		// Maps a tab index to a radio button id; 4 and any other value change nothing.
		switch (index) {
		case 1:
			onCheckedChanged(rg, R.id.activity_home_rb_home);
			break;

		case 2:
			onCheckedChanged(rg, R.id.activity_home_rb_manageSugar);
			break;

		case 3:
			onCheckedChanged(rg, R.id.activity_home_rb_free_question);
			break;
		case 5:
			onCheckedChanged(rg, R.id.activity_home_rb_myself);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// All four buttons are reset to their normal image first, so only the chosen one ends up
		// pressed.
		rb_home.setBackgroundResource(R.drawable.ic_tab_home_normal);
		rb_manageSugar.setBackgroundResource(R.drawable.ic_tab_manage_sugar_normal);
		rb_freeQuestion.setBackgroundResource(R.drawable.ic_tab_look_doctor_normal);
		rb_myself.setBackgroundResource(R.drawable.ic_tab_myself_normal);
		switch (checkedId) {
		case R.id.activity_home_rb_home:
			rb_home.setBackgroundResource(R.drawable.ic_tab_home_press);
			// If the home fragment is already attached, it is just shown. Otherwise it is added to
			// the container and executed at once, so a repeat call finds it and does not add it
			// twice.
			if (mFragmentManager.getFragments() != null && mFragmentManager.getFragments().contains(mHomeFragment)) {
				mFragmentManager.beginTransaction().show(mHomeFragment).commit();
			} else {
				mFragmentManager
						.beginTransaction()
						.add(R.id.fragment, mHomeFragment).commit();
				mFragmentManager.executePendingTransactions();
			}
			break;

		case R.id.activity_home_rb_manageSugar:
			rb_manageSugar.setBackgroundResource(R.drawable.ic_tab_manage_sugar_press);
			break;

		case R.id.activity_home_rb_free_question:
			rb_freeQuestion.setBackgroundResource(R.drawable.ic_tab_look_doctor_press);
			break;
		case R.id.activity_home_rb_myself:
			rb_myself.setBackgroundResource(R.drawable.ic_tab_myself_press);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Button clicks are routed through onCheckedChanged with the clicked button's id.
		onCheckedChanged(rg, v.getId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

}
