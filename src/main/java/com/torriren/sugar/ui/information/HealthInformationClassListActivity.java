/*
 * Presents a two-tab screen: a paged list of health articles whose first item is shown as a header
 * image and title, and a list of notices. Article pages are fetched with request code 0 and
 * notices with request code 1, and handleJson fills the matching list. The isCandyFrist and
 * isInformFrist flags keep a tab switch from fetching again once a response has arrived. Scrolling
 * past the end of the article list asks for the next page. A launch from a push notification also
 * opens that article's detail screen at once.
 */
package com.torriren.sugar.ui.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.information.InformationClassListAdapter;
import com.torriren.sugar.adapter.information.InformationNoticeListAdapter;
import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.bean.information.InformationNoticeBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicHealthInformation;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.personalcenter.LoginActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.SPHelper;
import com.torriren.sugar.view.otherview.WaderListView;
import com.jky.struct2.bitmap.FinalBitmap;
import com.jky.struct2.bitmap.FinalBitmapManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HealthInformationClassListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener {

	private WaderListView lvInformation;
	private ListView lvNoticeInfo;

	/**
	 * Read from preferences, defaulting to 800. The header image is given a quarter of it, e.g.
	 * 800 gives 200.
	 */
	private int height;
	private List<InformationClassBean> informatioClass;

	private InformationClassListAdapter adapter;

	private ImageView ivHead;
	/**
	 * Set on every scroll and compared with the list size when scrolling stops, to decide whether
	 * to load another page.
	 */
	private int lastItem;// 记录最后显示的条目标识
	private List<InformationClassBean> list;
	/**
	 * Sent as the page parameter. onScrollStateChanged increments it before each request after the
	 * first.
	 */
	private int page = 1;

	private FinalBitmap finalBmp;
	private TextView tvTitle;
	private String headId;

	/**
	 * Stays true until the first non-empty article page arrives, which supplies the header and
	 * creates the adapter.
	 */
	private boolean isFrist = true;
	private int fromPush;
	private String consId;
	
	private UserSharedData userShare;
	private List<InformationNoticeBean> infoNoticeList=new ArrayList<InformationNoticeBean>();
	private InformationNoticeListAdapter noticeAdapter;
	private boolean isCandyFrist=true;
	private boolean isInformFrist=true;
	/**
	 * Unread notice count from the launching Intent. Any non-zero value shows the red dot on the
	 * title bar.
	 */
	private int noreadcount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_healthinformation_class_list_layout);

		finalBmp = FinalBitmapManager.getFinalBitmapManager(this).getFinalBitmap("img_big");

		setViews();
	}

	@Override
	protected void initVariable() {
		userShare=UserSharedData.getInstance(this);
		fromPush = getIntent().getIntExtra("fromPush", 0);
		noreadcount=getIntent().getIntExtra("noreadcount", 0);
		// The detail screen is started on top right away, while this list still builds underneath
		// for when the user comes back.
		if (fromPush == 1) {
			consId = getIntent().getStringExtra("id");
			Intent detailIntent = new Intent(HealthInformationClassListActivity.this, SugarHomeWebActivity.class);
			detailIntent.putExtra("id", consId);
			startActivity(detailIntent);
			AnimUtil.pushLeftInAndOut(HealthInformationClassListActivity.this);
		}

		height = SPHelper.make(getApplicationContext()).getIntData("height", 800);
		list = new ArrayList<InformationClassBean>();
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);

		titleText.setVisibility(View.GONE);
		rgTitle.setVisibility(View.VISIBLE);
		if(noreadcount!=0){
			redcricle_in.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setViews() {
		showLoading();
		lvInformation = (WaderListView) findViewById(R.id.activity_healthinformation_class_list_lv);
		lvNoticeInfo=(ListView)findViewById(R.id.activity_healthinformation_notice_list_lv);
		ivHead = (ImageView) findViewById(R.id.activity_healthinformation_class_list_iv_head);
		tvTitle = (TextView) findViewById(R.id.activity_healthinformation_class_list_tv_title);

		RelativeLayout.LayoutParams linear = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
		linear.height = height / 4;
		ivHead.setLayoutParams(linear);
		titleIvLeft.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		
		lvInformation.initLoadingViews(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
		lvInformation.setOnItemClickListener(this);
		lvInformation.setOnScrollListener(this);
		// The adapter is still null at this point. The first article page creates it and attaches
		// it in handleJson.
		lvInformation.setAdapter(adapter);
		
		// Starts over an empty list; the notices response replaces both the list and the adapter.
		noticeAdapter=new InformationNoticeListAdapter(infoNoticeList, this);
		lvNoticeInfo.setAdapter(noticeAdapter);
		
		// Page 1 is requested as soon as the views exist, without waiting for the article tab to
		// be chosen.
		sendRequest();
		rgTitle.setOnCheckedChangeListener(this);

	}

	private void sendRequest() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("page", "" + page);
		requestGet("http://www.vendor.example/api/zx/zx_xt.php", params, 0);
	}

	private void requestNotices(){
		showLoading();
		HttpParams params=new HttpParams();
		params.put("cid", ""+userShare.getUserID());
		params.put("mobile", userShare.getPhone());
		requestGet("https://facade.vendor.example/ipushMsg_queryMessages.do", params, 1);
	}
	
	
	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		switch (reqeustCode) {
		case 0:
			// Cleared on every code-0 reply, including an empty one, so choosing the article tab
			// again does not refetch.
			isCandyFrist=false;
			try {
				if (TextUtils.isEmpty(jsonString)) {
					// An empty body adds nothing to the list and switches the list footer to mode
					// 3.
					lvInformation.showFooterView(3);
				} else {
					informatioClass = LogicHealthInformation.parseInformation(jsonString);
					list.addAll(informatioClass);
					// On the first page the first article becomes the header. list then becomes a
					// subList view of the rest, so a page of 10 shows 1 as the header and 9 in the
					// list. Later pages added to that view are appended to the backing list.
					if (isFrist) {
						if (TextUtils.isEmpty(list.get(0).getLitpic())) {
							ivHead.setImageResource(R.drawable.ic_information_default);
						} else {
							finalBmp.display(ivHead, "http://news.vendor.example" + list.get(0).getLitpic(),
									R.drawable.ic_top_big_default);
						}
						headId = list.get(0).getId();
						tvTitle.setText(list.get(0).getTitle());
						isFrist = false;

						list = list.subList(1, list.size());
						adapter = new InformationClassListAdapter(getApplicationContext(), list);
						lvInformation.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
					dismissLoading();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			isInformFrist=false;
			// An empty body keeps the current notices, which start as an empty list.
			if(!"".equals(jsonString)){
				infoNoticeList=LogicHealthInformation.parseNotices(jsonString);
			}
			// Loading the notices hides the unread dot and broadcasts so that screens listening
			// for this action can refresh.
			redcricle_in.setVisibility(View.GONE);
			sendBroadcast(new Intent("refresh_home_healthinformation"));
			// A new adapter is needed because infoNoticeList now points to a different list object
			// than the old adapter holds.
			noticeAdapter=new InformationNoticeListAdapter(infoNoticeList, this);
			lvNoticeInfo.setAdapter(noticeAdapter);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void doClickAction(int viewID) {
		switch (viewID) {
		case R.id.activity_healthinformation_class_list_iv_head:
			Intent detailIntent = new Intent(HealthInformationClassListActivity.this, SugarHomeWebActivity.class);
			// headId is the id of the first article, taken when the first page set up the header.
			String url = "http://www.vendor.example/api/zx/zx_find1.php?id=" + headId;
			detailIntent.putExtra("url", url);
			startActivity(detailIntent);
			AnimUtil.pushLeftInAndOut(HealthInformationClassListActivity.this);
			break;
		case R.id.title_iv_left:
			Intent intent;
			// getFlag true leads to MainActivity and false to LoginActivity. Either way this
			// screen stays on the stack.
			if(userShare.getFlag()){
				intent=new Intent(this, MainActivity.class);
			}else{
				intent=new Intent(this, LoginActivity.class);
			}
			startActivity(intent);
			AnimUtil.pushRightInAndOut(this);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 is ignored, and the other positions map to list index position minus 1, e.g.
		// tapping position 3 opens list.get(2).
		if (arg2 > 0 && arg2 <= list.size()) {
			Intent detailIntent = new Intent(HealthInformationClassListActivity.this, SugarHomeWebActivity.class);
			String url = "http://www.vendor.example/api/zx/zx_find1.php?id=" + list.get(arg2 - 1).getId();
			detailIntent.putExtra("url", url);
			startActivity(detailIntent);
			AnimUtil.pushLeftInAndOut(HealthInformationClassListActivity.this);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible 5 and 8 visible gives 11.
		lastItem = firstVisibleItem + visibleItemCount - 2;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 9 articles in list, stopping the scroll with lastItem at 9 or more requests the
		// next page and shows the footer in mode 1.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItem > list.size() - 1) {
			page++;
			sendRequest();
			lvInformation.showFooterView(1);
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		switch (requestCode) {
		case 0:
			lvInformation.hideFooter();
			// Only article requests get a toast. Error code 2 asks the user to connect, and any
			// other code reports a connection error.
			if (errorCode == 2) {
				showToast("请连接网络！");
			} else {
				showToast("网络连接错误！");
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// The article tab shows its list and loads it only if no article reply has come yet. The
		// notice tab hides the article list and fetches notices only the first time.
		case R.id.candyconsult_checked:
			lvInformation.setVisibility(View.VISIBLE);
			candyconsult_checked.setChecked(true);
			inform_checked.setChecked(false);
		
			if(isCandyFrist){
				sendRequest();
			}
			break;
		case R.id.inform_checked:
			lvInformation.setVisibility(View.GONE);
			inform_checked.setChecked(true);
			candyconsult_checked.setChecked(false);
			if(isInformFrist){
				System.out.println("第一次点击");
				requestNotices();
			}else{
				System.out.println("已经点击了,不再请求数据");
			}
			break;

		default:
			break;
		}
	}
}
