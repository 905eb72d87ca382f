package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.WheelPickerPopup;
import com.torriren.sugar.view.manager.ManagerSportActivity;
import com.torriren.sugar.view.manager.ManagerSportGallery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportRecordAdapter extends BaseAdapter {
    private ManagerSportActivity activity;
    private Context context;
    /**
     * Every use subtracts 1, so there is effectively one header row at position 0, followed by the
     * records.
     */
    private int headerCount = 2;
    private boolean headerVisible = false;
    private List<String> labels = new ArrayList();
    private WheelPickerPopup recordHelper;
    public int maxValue = 100;
    private int offset = 0;
    public int selectedIndex;
    private List<ServerRecordSportBean> serverRecords = new ArrayList();
    private ArrayList<RecordSportBean> sportRecords = new ArrayList();
    private ArrayList<RecordSportBean> sportRecordsCopy = new ArrayList();
    private List<String> titles = new ArrayList();
    public int userAge;
    private SportItemListener callback;
    public int userHeight;
    public String userId;
    public int userWeight;

    public interface SportItemListener {
    }

    public class SportViewHolder {
        ManagerSportGallery chartView = new ManagerSportGallery(SportRecordAdapter.this.context);
    }

    public SportRecordAdapter(ManagerSportActivity activity, Context context, SportItemListener callback) {
        this.activity = activity;
        this.context = context;
        this.recordHelper = new WheelPickerPopup(this.context);
        // The user profile is read once, when the adapter is built.
        UserPrefs prefs = UserPrefs.getInstance(context);
        this.userId = prefs.getUserId() + "";
        this.userHeight = TextUtils.isEmpty(prefs.getUserHeight()) ? 0 : (int) Float.parseFloat(prefs.getUserHeight());
        this.userWeight = TextUtils.isEmpty(prefs.getUserWeight()) ? 0 : (int) Float.parseFloat(prefs.getUserWeight());
        // Age in whole years from the birthday's year ("yyyy-MM-dd").
        this.userAge = TextUtils.isEmpty(prefs.getUserBirthday()) ? 0
                : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(prefs.getUserBirthday().split("-")[0]);
        this.callback = callback;
    }

    /**
     * Both lists copy the caller's elements, so later changes to the caller's list are not shown
     * until setRecords is called again.
     */
    public void setRecords(ArrayList<RecordSportBean> sportRecords) {
        this.sportRecords.clear();
        this.sportRecords.addAll(sportRecords);
        this.sportRecordsCopy.clear();
        this.sportRecordsCopy.addAll(sportRecords);
        notifyDataSetChanged();
    }

    /**
     * The chart draws this same list, so the caller fills it through this reference and then
     * refreshes.
     */
    public List<ServerRecordSportBean> getServerRecords() {
        return this.serverRecords;
    }

    public int getCount() {
        // The count is the number of records plus the one header row, so an empty list still shows
        // the chart.
        return (this.sportRecords.size() + this.headerCount) - 1;
    }

    /**
     * Position 0 is the header and has no item. Position n maps to record n − 1.
     */
    public Object getItem(int arg0) {
        if (arg0 < this.headerCount - 1) {
            return null;
        }
        return this.sportRecords.get(arg0 - (this.headerCount - 1));
    }

    /**
     * Position 0 is type 0 and every other position is type 1, matching the two view types.
     */
    public int getItemViewType(int position) {
        if (position < this.headerCount - 1) {
            return position;
        }
        return this.headerCount - 1;
    }

    public int getViewTypeCount() {
        return this.headerCount;
    }

    public long getItemId(int arg0) {
        return (long) arg0;
    }

    /**
     * Only the header row of type 0 is built here. For record rows, convertView is returned
     * exactly as it was passed in.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        SportViewHolder viewHolder;
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                viewHolder = new SportViewHolder();
                convertView = viewHolder.chartView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SportViewHolder) convertView.getTag();
            }
            // The chart is re-fed the server records and maxValue on every bind.
            viewHolder.chartView.setData(this.serverRecords, this.maxValue);
        }
        return convertView;
    }

    /**
     * Setting the flag does not refresh the list.
     */
    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }
}
