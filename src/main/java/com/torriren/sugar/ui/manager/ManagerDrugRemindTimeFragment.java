/*
 * Lays out a list of medicine-taking times as a two-column table, with one TableRow for each pair
 * of times. Every time cell gets the same click listener from the host. Each cell's tag holds its
 * index in the list, so that listener can tell which entry was tapped.
 */
package com.torriren.sugar.ui.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.managemedicine.TakeMedicineTimeBean;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ManagerDrugRemindTimeFragment extends Fragment {
	
	private TableLayout tl_time;
	
	private ArrayList<TakeMedicineTimeBean> timeList;
	
	private View.OnClickListener onTvClick;
	
	public ManagerDrugRemindTimeFragment(){}
	
	/**
	 * Stores the list and listener by reference. With the no-argument constructor both stay null,
	 * so initView adds no rows and no cell gets a listener.
	 */
	public ManagerDrugRemindTimeFragment(ArrayList<TakeMedicineTimeBean> mTimeBeans ,View.OnClickListener onclick){
		
		timeList = mTimeBeans;
		onTvClick = onclick;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_manager_drug_remind_time_fragment_layout, null, false);
		tl_time = (TableLayout) view.findViewById(R.id.activity_manager_drug_remind_time_tl);
		initView();
		return view;
	}
	
	private void initView(){
		// A null or empty list leaves the table with no rows.
		if(timeList != null && timeList.size() != 0){
			int rawNum;
			// The row count is the list size halved and rounded up. For example, 4 times give 2
			// full rows, while 5 times give 5/2+1 = 3 rows, and the last row holds only index 4.
			if(timeList.size() % 2 == 0){
				rawNum = timeList.size() / 2;
				for(int i = 0 ; i < rawNum ; i++){
					TableRow tr = (TableRow) View.inflate(getActivity(), R.layout.activity_manager_drug_remind_time_fragment_tr, null);
					TextView tv_first = (TextView) tr.findViewById(R.id.tv_first_time);
					TextView tv_comma = (TextView) tr.findViewById(R.id.tv_douhao);
					TextView tv_second = (TextView) tr.findViewById(R.id.tv_second_time);
					TakeMedicineTimeBean t1 = timeList.get(i * 2);
					TakeMedicineTimeBean t2 = timeList.get(i * 2 + 1);
					tv_first.setText(t1.toString());
					tv_second.setText(t2.toString());
					tv_first.setOnClickListener(onTvClick);
					tv_second.setOnClickListener(onTvClick);
					// Tags are the list positions i*2 and i*2+1, so row 1 carries indices 2 and 3.
					tv_first.setTag(i * 2);
					tv_second.setTag(i * 2 + 1);
					tl_time.addView(tr);
				}
			}else{
				rawNum = timeList.size() / 2 + 1;
				for(int i = 0 ; i < rawNum ; i++){
					TableRow tr = (TableRow) View.inflate(getActivity(), R.layout.activity_manager_drug_remind_time_fragment_tr, null);
					TextView tv_first = (TextView) tr.findViewById(R.id.tv_first_time);
					TextView tv_comma = (TextView) tr.findViewById(R.id.tv_douhao);
					TextView tv_second = (TextView) tr.findViewById(R.id.tv_second_time);
					if(i == rawNum -1){//最后一行
						TakeMedicineTimeBean t1 = timeList.get(i * 2);
						tv_first.setText(t1.toString());
						// INVISIBLE rather than GONE keeps the empty second cell's space in the
						// row, so the lone time sits in the first column like the rows above it.
						tv_second.setVisibility(View.INVISIBLE);
						tv_first.setOnClickListener(onTvClick);
						tv_first.setTag(i * 2);
					}else{
						TakeMedicineTimeBean t1 = timeList.get(i * 2);
						TakeMedicineTimeBean t2 = timeList.get(i * 2 + 1);
						tv_first.setText(t1.toString());
						tv_second.setText(t2.toString());
						tv_first.setOnClickListener(onTvClick);
						tv_second.setOnClickListener(onTvClick);
						tv_first.setTag(i * 2);
						tv_second.setTag(i * 2 +1 );
					}
					tl_time.addView(tr);
				}
			}
		}
	}
}
