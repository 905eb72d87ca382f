/*
 * Lists medicine records for one date, each row showing drug, dose with unit label, time, remark
 * and a taken or not-taken status. The status depends on DateUtils2.daysBetween from the adapter's
 * date to today's formatted date and on the record's hasTakenMedicine value. Clicking the detail
 * area sends the record's ids to handler through RemindClickListener, and clicking the status area
 * goes to MedicineRecordClickListener with the row position. Callers fill the list through
 * getItems and change the date through setDate, and rows show either change only when rebound.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;
import com.torriren.sugar.framework.util.DateUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 吃药 adapter
 */
public class TakeMedicineAdapter extends BaseAdapter {

    private Context context;
    private List<TakeMedicineRecordBean> items = new ArrayList<>();
    /**
     * getView reads this back through getDate on every bind. setDate alone does not redraw rows,
     * so a redraw such as notifyDataSetChanged must follow.
     */
    private String date;

    /**
     * Indexed by the record's unit code 0 to 12, e.g. code 2 gives 毫升. A code outside that range
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] units = {
            "片", "支", "毫升", "升", "U", "粒", "克", "毫克", "滴", "个", "勺", "包", "其他"
    };

    boolean editable = false;
    Handler handler;
    Handler detailHandler;


    public TakeMedicineAdapter(Context context, String date, boolean editable, Handler handler, Handler detailHandler) {
        this.context = context;
        this.handler = handler;
        this.detailHandler = detailHandler;
        this.date = date;
        this.editable = editable;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TakeMedicineRecordBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicineViewHolder mholder;
        View view = null;
        TextView tv_name, tv_dose, tv_time, tv_note, tv_eaten;
        ImageView iv_eaten;
        LinearLayout remindLayout;
        LinearLayout saveLayout;
        final TakeMedicineRecordBean bean;
        // With an empty list an empty TakeMedicineRecordBean is bound instead of reading index
        // position; getCount returns 0 then, so this case arises only if getView is called anyway.
        if (items.size() != 0) {
            bean = items.get(position);
        } else {
            bean = new TakeMedicineRecordBean();
        }
        if (convertView != null) {
            view = convertView;
            mholder = (MedicineViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.adapter_take_medicine_layout, null);
            mholder = new MedicineViewHolder();
            mholder.nameView = (TextView) view.findViewById(R.id.tv_name);
            mholder.doseView = (TextView) view.findViewById(R.id.tv_dose);
            mholder.timeView = (TextView) view.findViewById(R.id.tv_time);
            mholder.noteView = (TextView) view.findViewById(R.id.tv_note);
            mholder.eatIcon = (ImageView) view.findViewById(R.id.iv_eat);
            mholder.eatLabel = (TextView) view.findViewById(R.id.tv_eat);
            mholder.eatLayout = (LinearLayout) view.findViewById(R.id.lv_eat);
            mholder.detailLayout = (LinearLayout) view.findViewById(R.id.lv_drug_detail);
            view.setTag(mholder);
        }
        tv_name = mholder.nameView;
        tv_dose = mholder.doseView;
        tv_time = mholder.timeView;
        tv_note = mholder.noteView;
        iv_eaten = mholder.eatIcon;
        tv_eaten = mholder.eatLabel;
        remindLayout = mholder.detailLayout;
        saveLayout = mholder.eatLayout;


        tv_name.setText(bean.getDrug());
        // The dose is the amount followed directly by the unit label, with no space.
        tv_dose.setText(bean.getAmount() + units[bean.getUnit()]);
        tv_time.setText(bean.getMedicalTime());
        tv_note.setText(bean.getRemark());
        Calendar cal = Calendar.getInstance();
        // Today comes from a fresh Calendar on each bind, so rows rebound after the day changes
        // compare against the new day.
        int daysbetween = DateUtils2.daysBetween(this.getDate(), DateUtils2.formatCalendar(cal));


        if (daysbetween >= 0) {

            // For a non-negative day count, hasTakenMedicine values 0 and -1 show the taken state,
            // and any other value shows not taken, e.g. 1 shows 未用药 in red.
            if (bean.getHasTakenMedicine() != 0 && bean.getHasTakenMedicine() != -1) {
                iv_eaten.setImageResource(R.drawable.ic_take_medicine_not_eat);
                tv_eaten.setTextColor(context.getResources().getColor(R.color.text_color_red));
                tv_eaten.setText("未用药");
            } else {
                iv_eaten.setImageResource(R.drawable.ic_take_medicine_have_eat);
                tv_eaten.setTextColor(context.getResources().getColor(R.color.tabtext_color));
                tv_eaten.setText("已用药");
            }
        } else {

            // A negative day count shows not taken whatever hasTakenMedicine holds.
            iv_eaten.setImageResource(R.drawable.ic_take_medicine_not_eat);
            tv_eaten.setTextColor(context.getResources().getColor(R.color.text_color_red));
            tv_eaten.setText("未用药");
        }
        // New listeners on each bind keep a recycled row tied to its current bean and position.
        remindLayout.setOnClickListener(new RemindClickListener(this,bean));
        saveLayout.setOnClickListener(new MedicineRecordClickListener(this,bean,position));

        return view;
    }

    static class MedicineViewHolder {
        TextView nameView;
        TextView doseView;
        TextView timeView;
        TextView noteView;
        ImageView eatIcon;
        TextView eatLabel;
        LinearLayout eatLayout;
        LinearLayout detailLayout;
    }

}
