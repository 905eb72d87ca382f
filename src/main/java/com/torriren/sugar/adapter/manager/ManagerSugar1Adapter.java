/*
 * Feeds a ListView exactly three fixed rows: a ManagerSugarTopView showing the stored
 * ManagerSugarBean, a title row built from a layout, and a TestSugarView that receives
 * recordSugarHandler together with the measurement time and type. The setters only store values,
 * and each getView call reads them back through the getters. A caller therefore updates the data
 * first and then asks the list to redraw.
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
import com.torriren.sugar.bean.manager.ManagerSugarBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.ui.manager.ManagerSugarTopView;
import com.torriren.sugar.ui.test.TestSugarView;
import com.torriren.sugar.utils.LogUtil;

/**
 * 管理的血糖第一页adapter
 */
public class ManagerSugar1Adapter extends BaseAdapter {

    private Context context;
    private Handler recordSugarHandler;
    private Handler clickTitleHandler;
    private UserSharedData user_share;
    /**
     * Starts as an empty bean so getSugarData returns an object before setSugarData is first
     * called.
     */
    private ManagerSugarBean managerSugarBean = new ManagerSugarBean();
    private String testDateTime;
    private String sugarType;

    /**
     * Row type ids; they run from 0 to 2 so they fit the range getViewTypeCount declares.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    public ManagerSugar1Adapter(Context context, Handler recordSugarHandler, Handler clickTitleHandler) {
        this.context = context;
        this.recordSugarHandler = recordSugarHandler;
        this.clickTitleHandler = clickTitleHandler;
        user_share = UserSharedData.getInstance(context);
    }

    @Override
    public int getCount() {
        // The row count does not depend on the data; every row exists even when nothing has been
        // set.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_1;
        } else if (position == 1) {
            return TYPE_2;
        } else {
            return TYPE_3;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the ListView hand back only a convertView of the same type, which keeps
        // the casts on getTag in getView valid.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item objects or ids; their content comes from the adapter's own fields.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 设置血糖数据
     *
     * @param managerSugarBean
     */
    public void setSugarData(ManagerSugarBean managerSugarBean) {
        this.managerSugarBean = managerSugarBean;
    }

    public ManagerSugarBean getSugarData() {
        return managerSugarBean;
    }

    /**
     * 设置血糖测量时间
     *
     * @param testDateTime
     */
    public void setTestDateTime(String testDateTime) {
        this.testDateTime = testDateTime;
    }

    public String getTestDateTime() {
        return testDateTime;
    }

    /**
     * 设置血糖测量类型
     *
     * @param sugarType 测量的血糖类型
     */
    public void setSugarType(String sugarType) {
        this.sugarType = sugarType;
    }

    public String getSugarType() {
        return sugarType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2 = null;
        if (getItemViewType(position) == TYPE_1) {
            ManagerSugarTopView managerSugarTopView;
            // The top view is both the row and its own tag, so a recycled row is found again
            // through getTag.
            if (convertView == null) {
                managerSugarTopView = new ManagerSugarTopView(context);
                convertView = managerSugarTopView;
                convertView.setTag(managerSugarTopView);
            } else {
                managerSugarTopView = (ManagerSugarTopView) convertView.getTag();
            }
            LogUtil.e("血糖", getSugarData().getGalleryBeans().size() + "");
            // Data is pushed on every call, so recycled top views also show the latest bean.
            managerSugarTopView.setData(getSugarData());
        } else if (getItemViewType(position) == TYPE_2) {
            // Only this branch fills holder2; for the other rows it stays null and the code after
            // the branches is skipped.
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = View.inflate(context,
                        R.layout.adapter_manager_sugar_item2_layout, null);
                holder2.lvTitle = (LinearLayout) convertView.findViewById(R.id.lv_title);
                holder2.ivTop = (ImageView) convertView
                        .findViewById(R.id.iv_top);
                holder2.tvValue = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder2.ivBottom = (ImageView) convertView
                        .findViewById(R.id.iv_bottom);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
        } else if (getItemViewType(position) == TYPE_3) {
            TestSugarView testSugarView;
            if (convertView == null) {
                // The constructor already takes the time and type, and setData below passes them
                // again so a recycled view is refreshed too.
                testSugarView = new TestSugarView(context, recordSugarHandler,getTestDateTime(),getSugarType());
                convertView = testSugarView;
                convertView.setTag(testSugarView);
            } else {
                testSugarView = (TestSugarView) convertView.getTag();
            }
            testSugarView.setData(getTestDateTime(),getSugarType());
        }

        if (holder2 != null) {
            holder2.tvValue.setText("添加血糖值");
        }
        if (holder2 != null) {
            holder2.lvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        return convertView;
    }

    static class ViewHolder2 {
        LinearLayout lvTitle;
        ImageView ivTop;
        TextView tvValue;
        ImageView ivBottom;
    }
}
