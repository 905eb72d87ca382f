/*
 * Shows a list of complication-risk entries handed in by the caller through a
 * ConfirmResultGroupAdapter whose selection events go to ComplicationSelectListener. The list
 * arrives as the serializable extra "data" and a tip flag as the int extra "isRemind".
 */
package com.torriren.sugar.view.risk;

import android.os.Bundle;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.risk.ConfirmResultGroupAdapter;
import com.torriren.sugar.bean.risk.ConfirmResultComplicationBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.helper.PopupHelper;

import java.util.List;

/**
 * 描述：并发症风险评估（全部并发症点击查看全部时跳转至此处）
 */
public class RiskOKAllBingfazhengListActivity extends BaseActivity {
	private ListView listView;

	private ConfirmResultGroupAdapter adapter;
	private List<ConfirmResultComplicationBean> complications;
	private int remindFlag;

	PopupHelper requestHelper;
	@SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_listview_simple);
        initListeners();
    }

	@Override
	protected void initViews() {
		requestHelper = new PopupHelper(activity);
		complications = (List<ConfirmResultComplicationBean>) getIntent().getSerializableExtra("data");
		remindFlag = getIntent().getIntExtra("isRemind", 0);
		Logger.error("传过来了吗", remindFlag +"");
		// A missing list shows an error toast and finishes; onCreate still calls initListeners
		// afterwards, which is why that method checks complications for null.
		if(complications == null){
			ToastUtil.getInstance().showResId(R.string.risk_detail_all_bingfazheng_error);
			finishWithAnimation();
		}
	}

	@Override
	protected void initData() {
		setTitle(R.string.risk_detail_all_bingfazheng_title);
	}

	@Override
	protected void initListeners() {
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ConfirmResultGroupAdapter(activity, new ComplicationSelectListener(this));
		listView.setAdapter(adapter);
		if(complications != null && complications.size() > 0){
			// The adapter's own list is replaced in place; an empty or missing list leaves it as
			// it was.
			adapter.getBeans().clear();
			adapter.getBeans().addAll(complications);
		}
		// Tips show only when isRemind was 1; a missing extra defaults to 0 and hides them.
		adapter.setTipVisible(remindFlag == 1);
		adapter.notifyDataSetChanged();
	}

	@Override   
	protected void onViewClicked(int id) {
		
	}
	
	@Override
	protected void retryLoad() {
		
	}

}
