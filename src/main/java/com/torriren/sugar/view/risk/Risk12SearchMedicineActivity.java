/*
 * Shows the drug catalog for picking one drug, with a letter side bar and a separate search mode.
 * onCreate builds the views and asks ApiClient for the drug list through MedicineListCallback.
 * buildSortModels files each drug name under the first letter of its pinyin and posts the letters
 * in use to the side bar on the UI thread. setSearchMode swaps between the full list and the
 * search list, and the back key leaves search mode before it leaves the screen. initTitleBar runs
 * MedicineFilterTask on a fresh single-thread executor.
 */
package com.torriren.sugar.view.risk;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.risk.SortModelAdapter;
import com.torriren.sugar.address.AppConfig;
import com.torriren.sugar.bean.risk.DrugPinyin;
import com.torriren.sugar.bean.risk.SortModel;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.PermissionUtils;
import com.torriren.sugar.helper.PinyinHelper;
import com.torriren.sugar.helper.SortModelComparator;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class Risk12SearchMedicineActivity extends BaseActivity {
	/**
	 * Intent extra read in initViews; when it equals modeAdd the search bar action reads add,
	 * otherwise cancel.
	 */
	public static String fromExtraKey = "from";

	public static int modeAdd = 1;

	public static int defaultMode = 0;

	SideBar sideBar;
	ListView allListView;
	private ListView searchListView;
	SortModelAdapter allAdapter, searchAdapter;
	List<SortModel> allModels, searchModels;

	String keyword;

	PinyinHelper pinyinHelper;
	SortModelComparator searcher;
	int fromMode = 0;
	/**
	 * Tracks which layout is visible so onKeyDown knows whether back should leave search mode or
	 * close the screen.
	 */
	private boolean inSearchMode;
	/**
	 * Handlers and listeners set in field initializers exist from construction, before onCreate
	 * uses them.
	 */
	Handler uiHandler = new SearchDelayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityStack.getInstance().addActivity(this);
		setContentLayout(R.layout.activity_risk_12_searchmedicine_layout);
		initListeners();
		requestPermissions();
	}

	@Override
	protected void initViews() {
		pinyinHelper = PinyinHelper.getInstance();
		searcher = new SortModelComparator();
		fromMode = getIntent().getIntExtra(fromExtraKey, defaultMode);
		searchModels = new ArrayList<SortModel>();
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.risk_addmedicine_title));
	}

	final void setSearchMode(boolean on) {
		this.inSearchMode = on;
		if (on) {
			PermissionUtils.showKeyboard(activity);
			findViewById(R.id.layout_content_search).setVisibility(
					View.VISIBLE);
			findViewById(R.id.layout_content).setVisibility(View.GONE);
			String actionTitle = fromMode == modeAdd ? getString(R.string.add)
					: getString(R.string.cancel);
			// The search entry row is hidden while the search bar is shown, and made visible again
			// when search mode is turned off.
			findViewById(R.id.layout_search).setVisibility(View.GONE);
			showSearchBarWithAction(
					getString(R.string.risk_addmedicine_search_hint),
					actionTitle, new SearchEditorActionListener(this),
					new SearchTextWatcher(this),
					new SearchConfirmClickListener(this), false);
		} else {
			PermissionUtils.hideKeyboard(
					activity,
					Risk12SearchMedicineActivity.this.getWindow()
							.getDecorView().getWindowToken());
			findViewById(R.id.layout_content_search).setVisibility(View.GONE);
			findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
			setLeftIconWithListener(true, new SearchButtonClickListener(this));
			findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
			hideSearchBar();
		}
	}

	@Override
	protected void initListeners() {
		sideBar = (SideBar) findViewById(R.id.sidebar);
		allListView = (ListView) findViewById(R.id.listview_all);
		allAdapter = new SortModelAdapter(activity);
		allListView.setAdapter(allAdapter);
		searchListView = (ListView) findViewById(R.id.listview_search);
		searchAdapter = new SortModelAdapter(activity);
		searchListView.setAdapter(searchAdapter);
		sideBar.setHintView((TextView) findViewById(R.id.activity_searchclicktip_tv));
		sideBar.setOnLetterChangeListener(new SearchSideBarListener(this));
		allListView.setOnItemClickListener(new SearchResultItemClickListener(
				this));
		allListView.setOnItemClickListener(itemClickListener);
		// Both lists share itemClickListener, which exists here because field initializers run
		// before onCreate.
		searchListView.setOnItemClickListener(itemClickListener);
		findViewById(R.id.layout_search).setOnClickListener(this);
		// Starts in browse mode, which also installs the left title icon listener and hides the
		// search bar.
		setSearchMode(false);
	}

	private void requestPermissions() {
		ApiClient.getInstance().queryEvaluationDrugs(activity,
				new MedicineListCallback(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new SearchResultItemClickListener2(
			this);

	// Builds sort models from drug names and updates the side bar with the letters in use
	List<SortModel> buildSortModels(List<String> catalogs) {
		// Locks on the activity, so two calls build and post their letter lists one after the
		// other.
		synchronized (this) {
			List<SortModel> sortModels = new ArrayList<SortModel>();
			List<DrugPinyin> piList = new ArrayList<DrugPinyin>();
			// One DrugPinyin per side bar letter, in side bar order; an entry is marked shown once
			// any drug name uses its letter.
			String[] ca = sideBar.getLetters();
			for (String string : ca) {
				DrugPinyin drugPinyin = new DrugPinyin();
				drugPinyin.setFirtWord(string);
				piList.add(drugPinyin);
			}
			for (int i = 0; i < catalogs.size(); i++) {
				SortModel sortModel = new SortModel();
				sortModel.setName(catalogs.get(i));
				// Takes the first pinyin character and upper-cases it; e.g. pinyin starting with a
				// gives "A", while a digit or symbol fails the [A-Z] test and is filed under "#".
				String pinyin = pinyinHelper.toPinyin(catalogs.get(i))
						.substring(0, 1).toUpperCase();
				if (pinyin.matches("[A-Z]")) {
					sortModel.setSortLetters(pinyin.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				for (int j = 0; j < piList.size(); j++) {
					DrugPinyin drugPinyin = piList.get(j);
					// Uses contains rather than equals: a side bar entry is marked when its text
					// includes the letter, so "#" is marked only if the side bar has an entry
					// containing "#".
					if (drugPinyin.getFirtWord().contains(
							sortModel.getSortLetters())) {
						drugPinyin.setShow(true);
					}
				}
				sortModels.add(sortModel);
			}

			// Keeps only the marked letters, in side bar order, so letters with no drugs are left
			// out of the array sent to the UI.
			List<String> mx = new ArrayList<String>();
			for (int i = 0; i < piList.size(); i++) {
				DrugPinyin drugPinyin = piList.get(i);
				if (drugPinyin.isShow()) {
					mx.add(drugPinyin.getFirtWord());

				}
			}
			String[] xx = new String[mx.size()];
			for (int i = 0; i < mx.size(); i++) {
				xx[i] = mx.get(i);
				Logger.error("排序", xx[i]);
			}
			// runOnUiThread lets this method be called from a worker thread; the returned models
			// keep catalog order and are not sorted here.
			runOnUiThread(new SearchListUpdateTask(this, xx));
			return sortModels;
		}
	}

	final void initTitleBar() {
		// Replaces the shared static AppConfig.networkExecutor. shutdown stops it taking new tasks
		// while tasks already queued still run, and the new one-thread pool runs
		// MedicineFilterTask. Other code that uses this executor gets the new pool afterwards.
		AppConfig.networkExecutor.shutdown();
		AppConfig.networkExecutor = Executors.newFixedThreadPool(1);
		AppConfig.networkExecutor.execute(new MedicineFilterTask(this));
	}

	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case R.id.layout_search:
			setSearchMode(true);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In search mode, back only returns to the full list; false is returned in both
			// branches once the key is handled.
			if (inSearchMode) {
				setSearchMode(false);
				return false;
			}
			finishWithAnimation();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void retryLoad() {

	}

	Handler resultHandler = new SearchResultHandler(this);
}
