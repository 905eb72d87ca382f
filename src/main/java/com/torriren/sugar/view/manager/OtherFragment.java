/*
 * Shows the extra records for recordDate: a sleep, smoke and drink header above a list of medicine
 * records taken from the bean passed in. The header appears only when at least one of those three
 * values is non-empty. The three-argument constructor supplies the data; the empty one leaves
 * context, recordDate and otherInfo null, and onCreateView then uses the host activity as context.
 * submitRecord either saves medicineRecord through the local DAO for guests or posts a signed
 * request, showing the loading overlay while it waits.
 */
package com.torriren.sugar.view.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.adapter.manager.TakeMedicineAdapter;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.bean.manager.ManagerOtherBean;
import com.torriren.sugar.framework.net.HttpClient2;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.database.TakeMedicineRecordDao;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {

	private ListView listView;
	private View headerView;
	protected ViewGroup loadingView;
	Context context;
	private UserPrefs userManager;
	private TextView sleepText,smokeText,drinkText;
	private ManagerOtherBean otherInfo;
	TakeMedicineAdapter medicineAdapter;
	TakeMedicineRecordBean medicineRecord;
	String recordDate;
	private TakeMedicineRecordDao medicineModel;
	public OtherFragment() {}

	public OtherFragment(Context context, String recordDate, ManagerOtherBean mOtherBean) {
		this.context = context;
		this.recordDate = recordDate;
		otherInfo = mOtherBean;
		medicineModel=TakeMedicineRecordDao.getInstance(this.context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context is null when the no-argument constructor was used; in that case the DAO is
		// also fetched with the activity as context.
		if (context == null) {
			context = getActivity();
			medicineModel = TakeMedicineRecordDao.getInstance(context);
		}
		headerView = View.inflate(context, R.layout.header_my_other_layout, null);
		View view = View.inflate(context, R.layout.activity_manager_other_fragment, null);
		listView = (ListView)view.findViewById(R.id.other_frgment_listview);
		userManager=UserPrefs.getInstance(context);
		sleepText = (TextView)headerView.findViewById(R.id.manager_other_header_sleep);
		smokeText = (TextView)headerView.findViewById(R.id.manager_other_header_smoke);
		drinkText = (TextView)headerView.findViewById(R.id.manager_other_header_drink);
		loadingView = (ViewGroup) view.findViewById(R.id.page_loading_other);
		loadingView.setVisibility(View.GONE);
		// For example, if only sleep is set, the header is added with the smoke and drink rows and
		// their dividers hidden.
		if(otherInfo != null && (!TextUtils.isEmpty(otherInfo.getSmokeInfo()) || !TextUtils.isEmpty(otherInfo.getDrinkInfo()) || !TextUtils.isEmpty(otherInfo.getSleep()))){
			listView.addHeaderView(headerView);
			sleepText.setText(otherInfo.getSleep());
			// The "支" unit is appended even to an empty smoke value, but that row is hidden in
			// that case.
			smokeText.setText(otherInfo.getSmokeInfo()+"支");
			drinkText.setText(otherInfo.getDrinkInfo());
			if(TextUtils.isEmpty(otherInfo.getSmokeInfo())){
				headerView.findViewById(R.id.smoke_ly).setVisibility(View.GONE);
				headerView.findViewById(R.id.Line1_ly).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(otherInfo.getDrinkInfo())){
				headerView.findViewById(R.id.drink_ly).setVisibility(View.GONE);
				headerView.findViewById(R.id.Line2_ly).setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(otherInfo.getSleep())){
				headerView.findViewById(R.id.sleep_ly).setVisibility(View.GONE);
			}
		}
		// successHandler and failHandler are field initializers, which run before any constructor
		// body, so both are already set here.
		medicineAdapter=new TakeMedicineAdapter(context, recordDate, true, successHandler, failHandler);
		listView.setAdapter(medicineAdapter);
		if(otherInfo != null && otherInfo.getMedicRecords()!=null){
			// The adapter's items are replaced by the bean's records, not added to them.
			medicineAdapter.getItems().clear();
			medicineAdapter.getItems().addAll(otherInfo.getMedicRecords());
			medicineAdapter.notifyDataSetChanged();
		}
        return view;
	}
	
	protected void submitRecord(String params) {
		// guests keep the record locally instead of syncing it
		if (userManager.isGuest()) {
			medicineModel.save(medicineRecord);
		} else {
			showLoading();
			RequestParams pas = new RequestParams();
			pas.put("cid", "" + userManager.getUserId());
			pas.put("mobile", userManager.getUserPhone());
			pas.put("params", params);
			// The signature covers cid, mobile and params and is computed before "sign" itself is
			// put, so it must stay after those three puts.
			String sign = SugarUtils.signRequestParams(context, pas);
			pas.put("sign", sign);
			String url = "https://api.healthapp.example/ntgMedicine_markRecord.do";
			HttpClient2.getInstance().post(url, pas,
					new TakeDrugRecordCallback(this));
		}
	}
	
	protected void showLoading(){
		if(loadingView != null){
			// Brought to the front so the overlay draws above the list.
			loadingView.bringToFront();
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setClickable(false);
		}
	}
	
	protected void hideLoading(){
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
	}
	private Handler successHandler = new UpdateDrugHandler(this);
	private Handler failHandler = new TakeDrugRecordHandler(this);
}
