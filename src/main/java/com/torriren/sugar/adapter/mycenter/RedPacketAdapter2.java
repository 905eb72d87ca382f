/*
 * Lists a user's red packets, showing each one's amount split into whole and fractional parts, its
 * source as the title, an expiry line and the minimum spend needed to use it. Callers fill the
 * list from getItems; getView inflates or reuses a row, keeping its five text views in a
 * ViewHolder built from the row.
 */
package com.torriren.sugar.adapter.mycenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;
import com.torriren.sugar.framework.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter2 extends BaseAdapter
{

    private Context context;

    public RedPacketAdapter2(Context context)
    {
        this.context = context;
    }
    
    public List<PersonRedPacketBean> getItems()
    {
        return items;
    }

    /**
     * Created once and exposed by reference through getItems; rows are read by position from it in
     * getView.
     */
    private List<PersonRedPacketBean> items = new ArrayList<PersonRedPacketBean>();

    @Override
    public int getCount()
    {

        return items.size();
    }

    @Override
    public Object getItem(int arg0)
    {

        return null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2)
    {
        ViewHolder holder = null;
        if (arg1 == null)
        {
            // The ViewHolder constructor does all lookups once per inflated row; the holder is
            // then stored as the tag for reuse.
            arg1 = View.inflate(context, R.layout.adapter_redpacket_content_item_layout, null);
            holder = new ViewHolder(arg1);
            arg1.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)arg1.getTag();
        }
        
        PersonRedPacketBean bean = items.get(arg0);
        if (bean != null)
        {
           //设置红包金额，前面的整数和小数部分需要分开设置的
            try {
                String par = String.valueOf(bean.getPar());
                // Last dot position; for a par of 12.5 the string "12.5" gives index 2, integer
                // part "12" and decimal part ".5", with the dot kept in the decimal view.
                int index = par.lastIndexOf(".");
                Logger.error("小数点", par.substring(0,par.lastIndexOf("."))+"   "+String.valueOf(bean.getPar()));
                if (index > 0) {
                    holder.integerPart.setText(par.substring(0,par.lastIndexOf(".")));
                    holder.decimalPart.setText(par.substring(par.lastIndexOf("."),par.length()));
                }else {
                    // No dot after the first character: the whole value goes in the integer view
                    // and ".0" is supplied for the decimal view.
                    holder.integerPart.setText(""+bean.getPar());
                    holder.decimalPart.setText(".0");
                }
            } catch (Exception e) {
                // Any failure while splitting leaves both amount views as they were, and the row
                // still binds the remaining fields.
                e.printStackTrace();
            }
           //设置红包标题
            holder.title.setText(bean.getSource());
           //设置使用日期字段
            if (TextUtils.isEmpty(bean.getExpiresTime())) {
                holder.useTime.setText(context.getString(R.string.red_expirestime_all));
            }else {
            	try {
	                // Only the text before the first space is shown, so an expiry value like "day
	                // time" displays just "day" after the prefix string.
	                String[] comletime = bean.getExpiresTime().split(" ");
	                holder.useTime.setText(context.getString(R.string.red_expirestime_to)+comletime[0]);
				} catch (Exception e) {
					e.printStackTrace();
					 holder.useTime.setText(context.getString(R.string.red_expirestime_to)+bean.getExpiresTime());
				}
            }
           //设置使用限制
           holder.limit.setText(context.getString(R.string.mycenter_vip_buyman)+bean.getLimitMoney()+context.getString(R.string.mycenter_vip_used));
        }
        return arg1;
    }
    
    class ViewHolder
    {
        TextView integerPart, decimalPart, limit, title, useTime;

        ViewHolder(View view)
        {
            integerPart = (TextView) view.findViewById(R.id.tv_par1);
            decimalPart = (TextView) view.findViewById(R.id.tv_par2);
            title = (TextView) view.findViewById(R.id.tv_title);
            useTime = (TextView) view.findViewById(R.id.tv_use_time);
            limit = (TextView) view.findViewById(R.id.tv_limit);
        }
    }

}
