/*
 * Feeds a list with two fixed pages. Position 0 is a ManagerSugarGalleryView filled from the
 * current ManagerSugarBean, and position 1 is a BluetoothSugarView driven by the shared Handler
 * and the current date key. getView reads both values only at bind time, so after setSugarBean or
 * setDateKey the adapter has to be redrawn.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.manager.BluetoothSugarView;
import com.torriren.sugar.view.manager.ManagerSugarGalleryView;

public class ManagerPagerAdapter extends BaseAdapter {

    private Context context;
    final int VIEW_TYPE_GALLERY =0;
    final int VIEW_TYPE_ANALYSIS = 1;
    /**
     * Starts as an empty bean, so getView can call getGalleryBeans before setSugarBean is first
     * called.
     */
    private ManagerSugarBean sugarBean = new ManagerSugarBean();
    private String dateKey;
    private Handler handler;
    public ManagerPagerAdapter(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }



    public void setSugarBean(ManagerSugarBean sugarBean) {
        this.sugarBean = sugarBean;
    }

    public ManagerSugarBean getSugarBean() {
        return this.sugarBean;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public String getDateKey() {
        return dateKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Each view stores itself as its tag, so a recycled convertView is cast straight back from
        // getTag; this relies on getItemViewType keeping the two page types apart.
        if(getItemViewType(position)==VIEW_TYPE_GALLERY){
            ManagerSugarGalleryView galleryView = null;
            if(convertView==null){
                convertView = galleryView = new ManagerSugarGalleryView(context);
                convertView.setTag(convertView);
            }else{
                galleryView = (ManagerSugarGalleryView) convertView.getTag();
            }
            Logger.error("血糖",getSugarBean().getGalleryBeans().size()+"");
            // With an empty gallery list the view is left untouched, so a reused gallery page
            // keeps its earlier data.
            if(getSugarBean().getGalleryBeans().size()>0) {
                galleryView.setSugarBean(getSugarBean());
                galleryView.applyTypeFilter();
            }
        }else {
            BluetoothSugarView bluetoothView = null;
            if(convertView==null){
                // The date key is passed at creation and again through setTestTime below, so later
                // date changes reach a reused page too.
                convertView = bluetoothView= new BluetoothSugarView(context,handler,getDateKey(),0);
                convertView.setTag(convertView);
            }else {
                bluetoothView = (BluetoothSugarView) convertView.getTag();
            }
            bluetoothView.setTestTime(getDateKey());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Fixed at two pages; getItemViewType maps position 0 to the gallery and every other
        // position to the Bluetooth page.
        return 2;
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
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_GALLERY;
        } else {
            return VIEW_TYPE_ANALYSIS;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
