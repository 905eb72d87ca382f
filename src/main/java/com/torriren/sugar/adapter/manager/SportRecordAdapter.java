/*
 * Lists one day's sports under a chart. Position 0 is a ManagerSportGallery drawn from
 * serverRecords and maxValue, and every later position shows one RecordSportBean. setRecords
 * replaces the records and refreshes the list. The count, item lookup and view type all offset by
 * headerCount - 1, the number of chart rows before the records. The user's height, weight and age
 * are read from UserPrefs once, in the constructor.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;

import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.helper.CommaListParser;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.helper.PreferenceHelper;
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
     * Number of view types: the chart plus one record type. headerCount - 1 is the number of
     * leading chart rows.
     */
    private int headerCount = 2;
    private boolean headerVisible = false;
    private List<String> labels = new ArrayList();
    private WheelPickerPopup recordHelper;
    /**
     * Scale handed to the chart together with serverRecords.
     */
    public int maxValue = 100;
    private int offset = 0;
    public int selectedIndex;
    /**
     * The chart's data. This class only reads it and hands it out through getServerRecords.
     */
    private List<ServerRecordSportBean> serverRecords = new ArrayList();
    private ArrayList<RecordSportBean> sportRecords = new ArrayList();
    private ArrayList<RecordSportBean> sportRecordsCopy = new ArrayList();
    private List<String> titles = new ArrayList();
    public int userAge;
    private SportItemListener callback;
    public int userHeight;
    /** The day whose sports are listed below the chart, yyyy-MM-dd. */
    public String recordDate;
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
        // Today's sports are listed; the user profile is read once, when the adapter is built.
        this.recordDate = CurrentTime.getToday();
        UserPrefs prefs = UserPrefs.getInstance(context);
        // Stored as text, parsed as a float and truncated, so "172.5" gives 172. Empty text gives
        // 0, and non-numeric text throws NumberFormatException.
        this.userHeight = TextUtils.isEmpty(prefs.getUserHeight()) ? 0 : (int) Float.parseFloat(prefs.getUserHeight());
        this.userWeight = TextUtils.isEmpty(prefs.getUserWeight()) ? 0 : (int) Float.parseFloat(prefs.getUserWeight());
        // Age in whole years from the birthday's year ("yyyy-MM-dd").
        this.userAge = TextUtils.isEmpty(prefs.getUserBirthday()) ? 0
                : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(prefs.getUserBirthday().split("-")[0]);
        this.callback = callback;
    }

    /**
     * Both lists take the given elements. Later changes to the caller's list do not show until
     * setRecords is called again.
     */
    public void setRecords(ArrayList<RecordSportBean> sportRecords) {
        this.sportRecords.clear();
        this.sportRecords.addAll(sportRecords);
        this.sportRecordsCopy.clear();
        this.sportRecordsCopy.addAll(sportRecords);
        notifyDataSetChanged();
    }

    public List<ServerRecordSportBean> getServerRecords() {
        return this.serverRecords;
    }

    /**
     * For example, three records give 3 + 2 - 1 = 4 rows: the chart, then the three records.
     */
    public int getCount() {
        return (this.sportRecords.size() + this.headerCount) - 1;
    }

    /**
     * Position 0 returns null for the chart; any other position p returns record p - 1.
     */
    public Object getItem(int arg0) {
        if (arg0 < this.headerCount - 1) {
            return null;
        }
        return this.sportRecords.get(arg0 - (this.headerCount - 1));
    }

    /**
     * Type 0 is the chart and type 1 is every record row.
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
     * Position 0 is the chart; every other row is one sport of the day, its name looked up by id in
     * the sport catalogue ("sport_id"/"sport_name", stored at start) and its minutes.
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
            // The chart is given the current serverRecords and maxValue on every bind.
            viewHolder.chartView.setData(this.serverRecords, this.maxValue);
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_manager_sport_item_layout, null);
            }
            RecordSportBean record = (RecordSportBean) getItem(position);
            PreferenceHelper prefs = PreferenceHelper.getInstance(context);
            // The catalogue is parsed from preferences on every bind. Ids and names match by
            // position in the two lists. When the id is not found, or the names list is too short,
            // the raw type is shown instead.
            List<String> names = CommaListParser.parse(prefs.getString("sport_name", ""));
            int index = CommaListParser.parse(prefs.getString("sport_id", "")).indexOf(record.getTypes());
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(
                    index >= 0 && index < names.size() ? names.get(index) : record.getTypes());
            ((TextView) convertView.findViewById(R.id.tv_hot)).setText(record.getTimes() + "分钟");
        }
        return convertView;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }
}
