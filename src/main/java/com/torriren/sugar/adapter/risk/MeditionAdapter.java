/*
 * Lists added medications with a name and a delete button per row. The adapter does not remove
 * items itself. Each delete tap goes through DeleteClickListener, which posts the bean's id to the
 * Handler passed in. The owner of that handler must then update the list and refresh the adapter.
 */
package com.torriren.sugar.adapter.risk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.RistAddMeditionBean;

import java.util.List;

public class MeditionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the caller's list drives getCount and getView and must be kept in step
     * with the displayed rows.
     */
    private List<RistAddMeditionBean> meditions;
    /**
     * Package-visible so DeleteClickListener can send its message through it.
     */
    Handler handler;

    public MeditionAdapter(Context context, List<RistAddMeditionBean> meditions, Handler handler) {
        this.context = context;
        this.meditions = meditions;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return meditions.size();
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
        MeditionViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(context,R.layout.activity_rist_addmedition_item,null);
            holder = new MeditionViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MeditionViewHolder) convertView.getTag();
        }

        final RistAddMeditionBean bean = meditions.get(position);
        holder.name.setText(bean.getName());
        // A fresh listener on each bind keeps a recycled row's button tied to the bean now shown.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, bean));
        return convertView;
    }

    class MeditionViewHolder{
        TextView name;
        Button deleteButton;
        public MeditionViewHolder(View convertView) {
            name = (TextView)convertView.findViewById(R.id.adapter_rist_name_txt);
            deleteButton = (Button)convertView.findViewById(R.id.adapter_rist_name_delete);
        }
    }
}
