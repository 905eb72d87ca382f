/*
 * Shows blood sugar records grouped into ManagerSugarListBean rows, each with a date, week text
 * and a nested swipe list of its readings. Every bind builds a fresh SugarDetailAdapter, a delete
 * menu, a delete click handler and a row click handler. The handlers capture that group's
 * position, so a delete request reports both the reading and its group. Deletion happens in two
 * steps: the listener is told through onDeleteRequested, and deleteRecord changes the local data
 * and refreshes.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.ManagerSugarListBean;
import com.torriren.sugar.bean.manager.ManagerSugarListDetailBean;
import com.torriren.sugar.view.otherview.MySwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SugarListAdapter extends BaseAdapter {
    /**
     * Package-private so the menu and click helper classes can reach the context and listener.
     */
    Context context;
    SugarDeleteListener listener;
    public interface SugarDeleteListener{
        /**
         * 子条目请求删除时回调
         * @param detailId 删除id
         * @param type 血糖类型
         * @param datetime 血糖日期
         * @param value 血糖值
         * @param position 大条目位置
         */
        void onDeleteRequested(String detailId,int type,String datetime,String value,int position);
    }
    public SugarListAdapter(Context context,SugarDeleteListener listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * Starts empty; callers fill it through getSugarLists, which returns this same backing list.
     */
    private List<ManagerSugarListBean> sugarLists=new ArrayList<ManagerSugarListBean>();

    public List<ManagerSugarListBean> getSugarLists() {
        return sugarLists;
    }
    /**
     * If a group has a single reading, the whole group is removed without checking the id.
     * Otherwise, readings whose id equals id are removed from that group and the group stays.
     * position must be a valid group index.
     */
    public void deleteRecord(int position,String id){
        // 以下为滑动删除
        if(sugarLists.get(position).getBloodSugarDetail().size()==1)
        {
            sugarLists.remove(position);

        }else {
            for (int i = 0; i < sugarLists.get(position).getBloodSugarDetail().size(); i++) {
                if (id.equals(sugarLists.get(position).getBloodSugarDetail().get(i).getBloodSugarId())) {
                    ManagerSugarListDetailBean detail = sugarLists.get(position).getBloodSugarDetail().get(i);
                    sugarLists.get(position).getBloodSugarDetail().remove(detail);
                }
            }
        }
        // Redraws every group, which rebuilds each nested adapter from the changed lists.
        this.notifyDataSetChanged();
    }

    class SugarListViewHolder {
               TextView tvTestTime;
        TextView tvWeekInfo;

        MySwipeMenuListView listView;


    }

    @Override
    public int getCount() {
        return sugarLists.size();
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
        View rowView=null;
        SugarListViewHolder viewHolder=null;
        if(convertView==null){//判空，提高效率
            viewHolder=new SugarListViewHolder();
            rowView=View.inflate(context, R.layout.adapter_sugarlist_layout, null);
            viewHolder.tvTestTime= (TextView) rowView.findViewById(R.id.item_sugarlist_tvtestTime);
            viewHolder.tvWeekInfo= (TextView) rowView.findViewById(R.id.item_sugarlist_tvweekInfo);
            viewHolder.listView= (MySwipeMenuListView) rowView.findViewById(R.id.activity_sugarlist_itemlistview);
            rowView.setTag(viewHolder);
        }else{
            viewHolder= (SugarListViewHolder) convertView.getTag();
            rowView=convertView;
        }
        final ManagerSugarListBean bean=sugarLists.get(position);
        if(bean!=null){
            viewHolder.tvTestTime.setText(bean.getTestTime());
            viewHolder.tvWeekInfo.setText(bean.getWeekInfo());
            // The nested adapter wraps the group's own detail list, so changes made by
            // deleteRecord appear on the next bind.
            final SugarDetailAdapter basepageradapter=new SugarDetailAdapter(context,bean.getBloodSugarDetail());
            viewHolder.listView.setAdapter(basepageradapter);
            SwipeDeleteMenuCreator menuCreator = new SwipeDeleteMenuCreator(this);
            viewHolder.listView.setMenuCreator(menuCreator);
            viewHolder.listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this,basepageradapter,position));
            viewHolder.listView.setOnItemClickListener(new SugarItemClickListener(this,basepageradapter));
        }
        return rowView;
    }
}
