/*
 * Lists red packets together with a status marker. The amount, title, expiry and minimum-spend
 * bindings follow the same steps as the plain red packet list, and a sixth view in the holder gets
 * a background chosen from the packet's numeric status. Callers fill the list from getItems before
 * the list view asks getCount and getView.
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

public class RedPacketStatusAdapter extends BaseAdapter
{

    private Context context;
    
    /**
     * No-argument constructor leaves context unset; getView inflates rows and reads strings
     * through context, so only instances built with the Context constructor can render rows.
     */
    public RedPacketStatusAdapter()
    {
    }

    public RedPacketStatusAdapter(Context context)
    {
        this.context = context;
    }
    
    public List<PersonRedPacketBean> getItems()
    {
        return items;
    }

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
            arg1 = View.inflate(context, R.layout.adapter_redpacket_not_content_item_layout, null);
            // ViewHolder looks up the six child views once; the row keeps it as its tag.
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
                // Split point for the amount: a par shown as "8.25" yields integer part "8" and
                // decimal part ".25".
                int index = par.lastIndexOf(".");
                Logger.error("小数点", par.substring(0,par.lastIndexOf("."))+"   "+String.valueOf(bean.getPar()));
                if (index > 0) {
                    holder.integerPart.setText(par.substring(0,par.lastIndexOf(".")));
                    holder.decimalPart.setText(par.substring(par.lastIndexOf("."),par.length()));
                }else {
                    // Values without a dot after the first character are shown whole, with ".0" as
                    // the decimal part.
                    holder.integerPart.setText(""+bean.getPar());
                    holder.decimalPart.setText(".0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
           //设置红包标题
            holder.title.setText(bean.getSource());
           //设置使用日期字段
            if (TextUtils.isEmpty(bean.getExpiresTime())) {
                holder.useTime.setText(context.getString(R.string.red_expirestime_all));
            }else {
            	try {
	                // Only the part before the first space of the expiry value is shown after the
	                // prefix string; the catch falls back to the full value.
	                String[] comletime = bean.getExpiresTime().split(" ");
	                holder.useTime.setText(context.getString(R.string.red_expirestime_to)+comletime[0]);
				} catch (Exception e) {
					e.printStackTrace();
					 holder.useTime.setText(context.getString(R.string.red_expirestime_to)+bean.getExpiresTime());
				}
            }
            //设置状态图片
            if (bean.getStatus() == 2) {
            	 // Status 2 selects the null-style marker drawable.
            	 holder.statusView.setBackgroundResource(R.drawable.ic_shoppingcar_choose_red_null);
            }else if (bean.getStatus() == 1 || bean.getStatus() == 0 ) {
            	// Statuses 1 and 0 both select the used-style marker; other status values set no
            	// background in this call.
            	holder.statusView.setBackgroundResource(R.drawable.ic_shoppingcar_choose_red_used);
            }
           //设置使用限制
           holder.limit.setText(context.getString(R.string.mycenter_vip_buyman)+bean.getLimitMoney()+context.getString(R.string.mycenter_vip_used));
        }
        // The row is returned whether or not the bean was null; a null entry binds nothing.
        return arg1;
    }

    class ViewHolder
    {
        TextView integerPart, decimalPart, limit, title, useTime;

        View statusView;

        ViewHolder(View view)
        {
            integerPart = (TextView) view.findViewById(R.id.tv_par1);
            decimalPart = (TextView) view.findViewById(R.id.tv_par2);
            title = (TextView) view.findViewById(R.id.tv_title);
            useTime = (TextView) view.findViewById(R.id.tv_use_time);
            limit = (TextView) view.findViewById(R.id.tv_limit);
            statusView = view.findViewById(R.id.v_status);
        }
    }

}
