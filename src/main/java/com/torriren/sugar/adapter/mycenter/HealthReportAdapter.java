/*
 * Lists assessment reports, showing only each report's creation time. The list given to the
 * constructor is kept by reference and read on every count and bind, so it must not be null.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.AssessReportBean;

import java.util.List;

public class HealthReportAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<AssessReportBean> reports;

    public HealthReportAdapter(Context context, List<AssessReportBean> reports) {
        this.context = context;
        this.reports = reports;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportHolder reportHolder;
        // A row is inflated only when there is no view to reuse; the holder kept in the tag saves
        // the id lookup on reused rows.
        if (convertView == null) {
            reportHolder = new ReportHolder();
            convertView = inflater.inflate(R.layout.adapter_health_report_list_item, null);
            reportHolder.dateView = (TextView) convertView.findViewById(R.id.adapter_health_repot_tv_date);
            convertView.setTag(reportHolder);
        } else {
            reportHolder = (ReportHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the creation time into text whatever its type;
        // a null time shows as "null".
        reportHolder.dateView.setText(reports.get(position).getCreateTime() + "");

        return convertView;
    }

    class ReportHolder {
        TextView dateView;

    }
}
