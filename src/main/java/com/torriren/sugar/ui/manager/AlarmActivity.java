/*
 * Lets the user pick one of six built-in reminder sounds and returns the choice to the caller.
 * initVariable builds the sound list, marks the entry whose name matches the incoming "alarmName"
 * extra, and wraps the list in the adapter that setViews attaches to the ListView. Each item click
 * moves the selection, records the name and raw sound id, and plays that sound as a preview. Both
 * the back key and the left title icon stop playback and send the name and id back as result code
 * 1 before finishing.
 */
package com.torriren.sugar.ui.manager;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.AlarmRemindAdapter;
import com.torriren.sugar.bean.managemedicine.AlarmBean;
import com.torriren.sugar.utils.AnimUtil;

import java.util.ArrayList;

/**
 * 
 * @ClassName: AlarmActivity
 * @Description: 闹钟选择页
 * 
 */
public class AlarmActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lv;
	private ArrayList<AlarmBean> alarmList;
	private AlarmRemindAdapter adapter;
	private AlarmBean yeye;
	private AlarmBean nainai;
	private AlarmBean forget;
	private AlarmBean guanren;
	private AlarmBean child;
	private AlarmBean health;

	private AlarmBean alarmBean;
	/**
	 * alarmSource starts at 0 and only changes on an item click, so leaving without a click
	 * returns 0 as the sound id.
	 */
	private int alarmSource;
	private String alarmName;

	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.acrivity_alarm_remind);
		setViews();
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("铃声提醒");
	}

	@Override
	protected void setViews() {

		lv = (ListView) findViewById(R.id.lv);
		// The adapter is created in initVariable, so that method must have run before this line
		// for the list to show any entries.
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

	}

	@Override
	protected void initVariable() {
		alarmName = "";
		alarmName = getIntent().getStringExtra("alarmName");

		alarmList = new ArrayList<AlarmBean>();
		alarmBean = new AlarmBean();
		alarmList = new ArrayList<AlarmBean>();
		yeye = new AlarmBean("爷爷该吃药啦", R.raw.music05, false);
		nainai = new AlarmBean("奶奶该吃药啦", R.raw.music06, false);
		forget = new AlarmBean("老是忘了吃药", R.raw.music04, false);
		guanren = new AlarmBean("官人吃药啦", R.raw.music02, false);
		child = new AlarmBean("吃药啦_童声", R.raw.music01, true); // 选中当前默认的童声
		health = new AlarmBean("健康提醒童声", R.raw.music03, false);
		alarmList.clear();
		alarmList.add(yeye);
		alarmList.add(nainai);
		alarmList.add(forget);
		alarmList.add(guanren);
		alarmList.add(child);
		alarmList.add(health);
		ArrayList<AlarmBean> tempList = new ArrayList<AlarmBean>();
		// Only the entry whose name equals alarmName stays selected. If the extra is missing or
		// matches nothing, every entry ends up unselected, including the child voice that was set
		// true above. For alarmName "官人吃药啦", only index 3 is selected.
		for (int i = 0; i < alarmList.size(); i++) {
			AlarmBean bean = alarmList.get(i);
			if (null != alarmName && alarmName.equals(bean.getName())) {
				bean.setSelect(true);
				tempList.add(bean);
			} else {
				bean.setSelect(false);
				tempList.add(bean);
			}
		}
		alarmList = tempList;

		adapter = new AlarmRemindAdapter(AlarmActivity.this, alarmList);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			/**
			 * 回调该页面的选中结果(名称及铃声)
			 */
			pressBack();
			finish();
			AnimUtil.pushRightInAndOut(AlarmActivity.this);
			break;

		default:
			break;
		}

	}

	/**
	 * Stops any playing preview and sets result code 1 with the chosen name and sound id. The
	 * caller still has to call finish for the result to be delivered.
	 */
	private void pressBack() {
		checkMediaPlayer(mp);
		Intent data = new Intent(AlarmActivity.this,
				ManagerDrugRemindHomeActivity.class);
		data.putExtra("alarmName", alarmName);
		data.putExtra("alarmSource", alarmSource);
		setResult(1, data);
	}

	/**
	 * 重写返回按钮时间，将该页面的选中铃声传递给"闹钟提醒页"
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressBack();
			finish();
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 
	 * @Description:listview所有的条目选择事件响应
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(AlarmActivity.this, position + "", Toast.LENGTH_SHORT)
				.show();
		ArrayList<AlarmBean> tempList = new ArrayList<AlarmBean>();
		// Rebuilds the list so only the clicked position is selected, and saves its name and raw
		// id as the result to return.
		for (int i = 0; i < alarmList.size(); i++) {
			AlarmBean bean = alarmList.get(i);
			if (position == i) {
				bean.setSelect(true);
				tempList.add(bean);

				/**
				 * 选中
				 */
				alarmName = bean.getName();
				alarmSource = bean.getSourceId();

			} else {
				bean.setSelect(false);
				tempList.add(bean);
			}
		}
		alarmList = tempList;
		adapter.notifyDataSetChanged();

		// Stops the previous preview only if it is still playing, then plays the clicked sound
		// from its raw resource.
		checkMediaPlayer(mp);
		mp = MediaPlayer.create(AlarmActivity.this, alarmList
				.get(position).getSourceId());
		mp.start();

	}

	private void checkMediaPlayer(MediaPlayer mPlay) {
		if (null != mPlay && mPlay.isPlaying()) {
			mPlay.stop();
		}
	}
}
