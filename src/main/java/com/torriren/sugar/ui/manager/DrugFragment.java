/*
 * Shows a header text and a table with one row per medication reminder, each row giving the name,
 * the dose with its unit, and the time. The constructor stores the text and the list. onCreateView
 * inflates a fresh row for every entry each time the view is built.
 */
package com.torriren.sugar.ui.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.managemedicine.ManagerDrugRemindBean;

import java.util.List;

/**
 * 
 * @ClassName: DrugFragment
 * @Description: 以表格显示用药的名称、剂量和时间
 * 
 */

public class DrugFragment extends Fragment {

	private String value;
	private TextView tv_next;
	private TableLayout drugTl;
	private List<ManagerDrugRemindBean> drugList;
	private ManagerDrugRemindBean remindDrug;

	/**
	 * Used when the system re-creates the fragment. This leaves value and drugList null, and
	 * onCreateView then adds no rows.
	 */
	public DrugFragment() {

	}

	/**
	 * Both values are kept only in fields, not in the arguments Bundle.
	 */
	public DrugFragment(String value, List<ManagerDrugRemindBean> drugList) {
		this.value = value;
		this.drugList = drugList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View nextView = inflater.inflate(R.layout.activity_manager_drug_fragment, container, false);
		tv_next = (TextView) nextView.findViewById(R.id.next);
		tv_next.setText(value);

		drugTl = (TableLayout) nextView.findViewById(R.id.activity_sugar_drug_tl);		
		
		// The null check in the loop condition skips the loop entirely, and an empty list likewise
		// gives a table with no rows.
		for (int i = 0; drugList != null && i < drugList.size(); i++) {
			remindDrug = drugList.get(i) ;
			// Rows are inflated without a parent, and addView below attaches each one to the
			// table.
			TableRow tr = (TableRow) View.inflate(getActivity(),
					R.layout.activity_manager_drug_fragment_tr, null);
			TextView tv_name = (TextView) tr.findViewById(R.id.tv_name);
			TextView tv_num = (TextView) tr.findViewById(R.id.tv_num);
			TextView tv_time = (TextView) tr.findViewById(R.id.tv_time);
			
			tv_name.setText(remindDrug.getName());
			// Dose and unit are joined with no separator between them.
			tv_num.setText(remindDrug.getDose()+remindDrug.getUnit());
			tv_time.setText(remindDrug.getTime());
			
			
			
			drugTl.addView(tr);
		}
	
		
		return nextView;

	}

}
